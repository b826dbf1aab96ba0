// Stand-in for the STAR-CCM+ host class star.radiation.common.RadiationTemperature.
package star.radiation.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class RadiationTemperature extends ClientServerObject
{
  public RadiationTemperature(ClientServerObjectKey key)
  {
    super(key);
  }
}
