// Stand-in for the STAR-CCM+ host class star.energy.VolumetricHeatSourceProfile.
package star.energy;

import star.base.neo.ClientServerObjectKey;
import star.common.Profile;

public class VolumetricHeatSourceProfile extends Profile
{
  public VolumetricHeatSourceProfile(ClientServerObjectKey key)
  {
    super(key);
  }
}
