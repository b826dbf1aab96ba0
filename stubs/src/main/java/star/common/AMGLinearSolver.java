// Stand-in for the STAR-CCM+ host class star.common.AMGLinearSolver.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class AMGLinearSolver extends Solver
{
  public AMGLinearSolver(ClientServerObjectKey key)
  {
    super(key);
  }
}
