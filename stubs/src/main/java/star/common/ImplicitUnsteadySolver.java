// Stand-in for the STAR-CCM+ host class star.common.ImplicitUnsteadySolver: keeps its time step.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class ImplicitUnsteadySolver extends Solver
{
  public ImplicitUnsteadySolver(ClientServerObjectKey key)
  {
    super(key);
  }

  public ScalarPhysicalQuantity getTimeStep()
  {
    return (ScalarPhysicalQuantity) getClientServerObject("TimeStep");
  }
}
