// Stand-in for the STAR-CCM+ host class star.passivescalar.PassiveScalarSolver.
package star.passivescalar;

import star.base.neo.ClientServerObjectKey;
import star.common.Solver;

public class PassiveScalarSolver extends Solver
{
  public PassiveScalarSolver(ClientServerObjectKey key)
  {
    super(key);
  }
}
