// Stand-in for the STAR-CCM+ host class star.radiation.common.EmissivityProfile.
package star.radiation.common;

import star.base.neo.ClientServerObjectKey;
import star.common.Profile;

public class EmissivityProfile extends Profile
{
  public EmissivityProfile(ClientServerObjectKey key)
  {
    super(key);
  }
}
