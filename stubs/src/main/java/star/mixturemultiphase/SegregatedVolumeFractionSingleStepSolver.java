// Stand-in for the STAR-CCM+ host class star.mixturemultiphase.SegregatedVolumeFractionSingleStepSolver.
package star.mixturemultiphase;

import star.base.neo.ClientServerObjectKey;
import star.common.Solver;

public class SegregatedVolumeFractionSingleStepSolver extends Solver
{
  public SegregatedVolumeFractionSingleStepSolver(ClientServerObjectKey key)
  {
    super(key);
  }
}
