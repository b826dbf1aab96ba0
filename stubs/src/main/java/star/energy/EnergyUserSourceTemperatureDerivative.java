// Stand-in for the STAR-CCM+ host class star.energy.EnergyUserSourceTemperatureDerivative.
package star.energy;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class EnergyUserSourceTemperatureDerivative extends ClientServerObject
{
  public EnergyUserSourceTemperatureDerivative(ClientServerObjectKey key)
  {
    super(key);
  }
}
