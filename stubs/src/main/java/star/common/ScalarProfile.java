// Stand-in for the STAR-CCM+ host class star.common.ScalarProfile: a scalar profile.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class ScalarProfile extends Profile
{
  public ScalarProfile(ClientServerObjectKey key)
  {
    super(key);
  }
}
