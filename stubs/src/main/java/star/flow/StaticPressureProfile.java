// Stand-in for the STAR-CCM+ host class star.flow.StaticPressureProfile.
package star.flow;

import star.base.neo.ClientServerObjectKey;
import star.common.Profile;

public class StaticPressureProfile extends Profile
{
  public StaticPressureProfile(ClientServerObjectKey key)
  {
    super(key);
  }
}
