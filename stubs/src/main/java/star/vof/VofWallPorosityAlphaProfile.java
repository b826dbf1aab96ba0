// Stand-in for the STAR-CCM+ host class star.vof.VofWallPorosityAlphaProfile.
package star.vof;

import star.base.neo.ClientServerObjectKey;
import star.common.Profile;

public class VofWallPorosityAlphaProfile extends Profile
{
  public VofWallPorosityAlphaProfile(ClientServerObjectKey key)
  {
    super(key);
  }
}
