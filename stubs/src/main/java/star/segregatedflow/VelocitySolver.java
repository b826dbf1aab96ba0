// Stand-in for the STAR-CCM+ host class star.segregatedflow.VelocitySolver.
package star.segregatedflow;

import star.base.neo.ClientServerObjectKey;
import star.common.Solver;

public class VelocitySolver extends Solver
{
  public VelocitySolver(ClientServerObjectKey key)
  {
    super(key);
  }
}
