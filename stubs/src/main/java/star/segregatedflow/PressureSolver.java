// Stand-in for the STAR-CCM+ host class star.segregatedflow.PressureSolver.
package star.segregatedflow;

import star.base.neo.ClientServerObjectKey;
import star.common.Solver;

public class PressureSolver extends Solver
{
  public PressureSolver(ClientServerObjectKey key)
  {
    super(key);
  }
}
