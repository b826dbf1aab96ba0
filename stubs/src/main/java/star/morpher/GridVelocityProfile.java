// Stand-in for the STAR-CCM+ host class star.morpher.GridVelocityProfile.
package star.morpher;

import star.base.neo.ClientServerObjectKey;
import star.common.Profile;

public class GridVelocityProfile extends Profile
{
  public GridVelocityProfile(ClientServerObjectKey key)
  {
    super(key);
  }
}
