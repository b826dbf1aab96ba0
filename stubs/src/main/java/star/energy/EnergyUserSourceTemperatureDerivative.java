// Stand-in for the STAR-CCM+ host class star.energy.EnergyUserSourceTemperatureDerivative: a profile of region values.
package star.energy;

import star.base.neo.ClientServerObjectKey;
import star.common.Profile;

public class EnergyUserSourceTemperatureDerivative extends Profile
{
  public EnergyUserSourceTemperatureDerivative(ClientServerObjectKey key)
  {
    super(key);
  }
}
