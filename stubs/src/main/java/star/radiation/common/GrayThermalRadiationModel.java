// Stand-in for the STAR-CCM+ host class star.radiation.common.GrayThermalRadiationModel: holds the thermal environment.
package star.radiation.common;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObject;
import star.common.Model;

public class GrayThermalRadiationModel extends Model
{
  public GrayThermalRadiationModel(ClientServerObjectKey key)
  {
    super(key);
  }

  /** Holds the thermal environment settings, such as the RadiationTemperature. */
  public ClientServerObject getThermalEnvironmentManager()
  {
    return getClientServerObject("ThermalEnvironmentManager");
  }
}
