// Stand-in for the STAR-CCM+ host class star.flow.EosDensityLimits: the density limits of an equation of state, with their cut-off pressure.
package star.flow;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.common.ScalarPhysicalQuantity;

public class EosDensityLimits extends ClientServerObject
{
  public EosDensityLimits(ClientServerObjectKey key)
  {
    super(key);
  }

  public ScalarPhysicalQuantity getCutOffPressure()
  {
    return (ScalarPhysicalQuantity) getClientServerObject("CutOffPressure");
  }
}
