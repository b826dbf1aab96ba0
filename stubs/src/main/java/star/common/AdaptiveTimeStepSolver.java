// Stand-in for the STAR-CCM+ host class star.common.AdaptiveTimeStepSolver.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class AdaptiveTimeStepSolver extends Solver
{
  public AdaptiveTimeStepSolver(ClientServerObjectKey key)
  {
    super(key);
  }
}
