// Stand-in for the STAR-CCM+ host class star.radiation.common.ExternalEmissivityProfile.
package star.radiation.common;

import star.base.neo.ClientServerObjectKey;
import star.common.Profile;

public class ExternalEmissivityProfile extends Profile
{
  public ExternalEmissivityProfile(ClientServerObjectKey key)
  {
    super(key);
  }
}
