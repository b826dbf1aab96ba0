// Stand-in for the STAR-CCM+ host class star.energy.AmbientTemperatureProfile.
package star.energy;

import star.base.neo.ClientServerObjectKey;
import star.common.Profile;

public class AmbientTemperatureProfile extends Profile
{
  public AmbientTemperatureProfile(ClientServerObjectKey key)
  {
    super(key);
  }
}
