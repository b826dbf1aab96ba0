// Stand-in for the STAR-CCM+ host class star.vof.SegregatedVofSolver.
package star.vof;

import star.base.neo.ClientServerObjectKey;
import star.common.Solver;

public class SegregatedVofSolver extends Solver
{
  public SegregatedVofSolver(ClientServerObjectKey key)
  {
    super(key);
  }
}
