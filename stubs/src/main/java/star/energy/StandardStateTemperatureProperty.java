// Stand-in for the STAR-CCM+ host class star.energy.StandardStateTemperatureProperty.
package star.energy;

import star.base.neo.ClientServerObjectKey;
import star.material.MaterialProperty;

public class StandardStateTemperatureProperty extends MaterialProperty
{
  public StandardStateTemperatureProperty(ClientServerObjectKey key)
  {
    super(key);
  }
}
