// Stand-in for the STAR-CCM+ host class star.energy.TotalTemperatureProfile.
package star.energy;

import star.base.neo.ClientServerObjectKey;
import star.common.Profile;

public class TotalTemperatureProfile extends Profile
{
  public TotalTemperatureProfile(ClientServerObjectKey key)
  {
    super(key);
  }
}
