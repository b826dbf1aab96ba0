// Stand-in for the STAR-CCM+ host class star.flow.WallVelocityProfile.
package star.flow;

import star.base.neo.ClientServerObjectKey;
import star.common.Profile;

public class WallVelocityProfile extends Profile
{
  public WallVelocityProfile(ClientServerObjectKey key)
  {
    super(key);
  }
}
