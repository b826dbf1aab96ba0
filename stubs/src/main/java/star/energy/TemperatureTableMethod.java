// Stand-in for the STAR-CCM+ host class star.energy.TemperatureTableMethod.
package star.energy;

import star.base.neo.ClientServerObjectKey;
import star.material.MaterialPropertyMethod;

public class TemperatureTableMethod extends MaterialPropertyMethod
{
  public TemperatureTableMethod(ClientServerObjectKey key)
  {
    super(key);
  }
}
