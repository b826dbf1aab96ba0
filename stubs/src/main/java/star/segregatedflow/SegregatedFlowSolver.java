// Stand-in for the STAR-CCM+ host class star.segregatedflow.SegregatedFlowSolver.
package star.segregatedflow;

import star.base.neo.ClientServerObjectKey;
import star.common.Solver;

public class SegregatedFlowSolver extends Solver
{
  public SegregatedFlowSolver(ClientServerObjectKey key)
  {
    super(key);
  }
}
