// Stand-in for the STAR-CCM+ host class star.energy.StaticTemperatureProfile.
package star.energy;

import star.base.neo.ClientServerObjectKey;
import star.common.Profile;

public class StaticTemperatureProfile extends Profile
{
  public StaticTemperatureProfile(ClientServerObjectKey key)
  {
    super(key);
  }
}
