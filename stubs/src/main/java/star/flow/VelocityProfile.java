// Stand-in for the STAR-CCM+ host class star.flow.VelocityProfile.
package star.flow;

import star.base.neo.ClientServerObjectKey;
import star.common.Profile;

public class VelocityProfile extends Profile
{
  public VelocityProfile(ClientServerObjectKey key)
  {
    super(key);
  }
}
