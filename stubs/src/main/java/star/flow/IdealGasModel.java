// Stand-in for the STAR-CCM+ host class star.flow.IdealGasModel: keeps whether it limits the density, and its density limits.
package star.flow;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;

public class IdealGasModel extends Model
{
  public IdealGasModel(ClientServerObjectKey key)
  {
    super(key);
  }

  public void setDensityLimiting(boolean on)
  {
    set("DensityLimiting", on);
  }

  public EosDensityLimits getDensityLimits()
  {
    return (EosDensityLimits) getClientServerObject("DensityLimits");
  }
}
