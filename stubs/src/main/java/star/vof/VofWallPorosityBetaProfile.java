// Stand-in for the STAR-CCM+ host class star.vof.VofWallPorosityBetaProfile.
package star.vof;

import star.base.neo.ClientServerObjectKey;
import star.common.Profile;

public class VofWallPorosityBetaProfile extends Profile
{
  public VofWallPorosityBetaProfile(ClientServerObjectKey key)
  {
    super(key);
  }
}
