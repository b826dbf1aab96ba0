// Stand-in for the STAR-CCM+ host class star.vof.SegregatedVofSolver: holds its sub-solvers.
package star.vof;

import star.base.neo.ClientServerObjectKey;
import star.common.Solver;
import star.common.SolverManager;

public class SegregatedVofSolver extends Solver
{
  public SegregatedVofSolver(ClientServerObjectKey key)
  {
    super(key);
  }

  /** The manager of its sub-solvers. */
  public SolverManager getSubSolverManager()
  {
    return get(SolverManager.class);
  }
}
