// Stand-in for the STAR-CCM+ host class star.common.ScalarSolverBase: the base of a scalar transport solver.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class ScalarSolverBase extends Solver
{
  public ScalarSolverBase(ClientServerObjectKey key)
  {
    super(key);
  }
}
