// Stand-in for the STAR-CCM+ host class star.flow.VolumeFractionProfile.
package star.flow;

import star.base.neo.ClientServerObjectKey;
import star.common.Profile;

public class VolumeFractionProfile extends Profile
{
  public VolumeFractionProfile(ClientServerObjectKey key)
  {
    super(key);
  }
}
