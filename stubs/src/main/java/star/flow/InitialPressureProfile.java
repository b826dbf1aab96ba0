// Stand-in for the STAR-CCM+ host class star.flow.InitialPressureProfile.
package star.flow;

import star.base.neo.ClientServerObjectKey;
import star.common.Profile;

public class InitialPressureProfile extends Profile
{
  public InitialPressureProfile(ClientServerObjectKey key)
  {
    super(key);
  }
}
