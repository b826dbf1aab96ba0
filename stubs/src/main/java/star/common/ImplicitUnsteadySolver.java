// Stand-in for the STAR-CCM+ host class star.common.ImplicitUnsteadySolver.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class ImplicitUnsteadySolver extends Solver
{
  public ImplicitUnsteadySolver(ClientServerObjectKey key)
  {
    super(key);
  }
}
