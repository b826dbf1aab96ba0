// Stand-in for the STAR-CCM+ host class star.vof.AverageMushyZonePermeabilityModel: keeps the settings of the mushy-zone permeability model.
package star.vof;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;
import star.common.ScalarPhysicalQuantity;

public class AverageMushyZonePermeabilityModel extends Model
{
  public AverageMushyZonePermeabilityModel(ClientServerObjectKey key)
  {
    super(key);
  }

  public ScalarPhysicalQuantity getMaxPorousViscousResistance()
  {
    return (ScalarPhysicalQuantity) getClientServerObject("MaxPorousViscousResistance");
  }

  public void setUseForchheimerTerm(boolean use)
  {
    set("UseForchheimerTerm", use);
  }

  public void setErgunCoefficient(double coefficient)
  {
    set("ErgunCoefficient", coefficient);
  }

  public void setMushyZonePermeabilityURF(double urf)
  {
    set("MushyZonePermeabilityURF", urf);
  }
}
