// Stand-in for the STAR-CCM+ host class star.vof.CarmanKozenyMushyZonePermeabilityMethod: keeps the settings of the mushy-zone permeability method.
package star.vof;

import star.base.neo.ClientServerObjectKey;
import star.material.MaterialPropertyMethod;
import star.common.ScalarPhysicalQuantity;

public class CarmanKozenyMushyZonePermeabilityMethod extends MaterialPropertyMethod
{
  public CarmanKozenyMushyZonePermeabilityMethod(ClientServerObjectKey key)
  {
    super(key);
  }

  public ScalarPhysicalQuantity getSecondaryDendriteArmSpacing()
  {
    return (ScalarPhysicalQuantity) getClientServerObject("SecondaryDendriteArmSpacing");
  }

  public void setUseSwitchingFunction(boolean use)
  {
    set("UseSwitchingFunction", use);
  }

  public void setCriticalSolidFraction(double fraction)
  {
    set("CriticalSolidFraction", fraction);
  }
}
