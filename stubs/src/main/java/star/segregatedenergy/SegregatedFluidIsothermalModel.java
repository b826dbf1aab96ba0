// Stand-in for the STAR-CCM+ host class star.segregatedenergy.SegregatedFluidIsothermalModel: keeps the temperature of the continuum.
package star.segregatedenergy;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;
import star.common.ScalarPhysicalQuantity;

public class SegregatedFluidIsothermalModel extends Model
{
  public SegregatedFluidIsothermalModel(ClientServerObjectKey key)
  {
    super(key);
  }

  public ScalarPhysicalQuantity getContinuumTemperature()
  {
    return (ScalarPhysicalQuantity) getClientServerObject("ContinuumTemperature");
  }
}
