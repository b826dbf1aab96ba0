// Stand-in for the STAR-CCM+ host class star.vof.CarmanKozenyMushyZonePermeabilityMethod.
package star.vof;

import star.base.neo.ClientServerObjectKey;
import star.material.MaterialPropertyMethod;

public class CarmanKozenyMushyZonePermeabilityMethod extends MaterialPropertyMethod
{
  public CarmanKozenyMushyZonePermeabilityMethod(ClientServerObjectKey key)
  {
    super(key);
  }
}
