// Stand-in for the STAR-CCM+ host class star.flow.MassFlowRateProfile.
package star.flow;

import star.base.neo.ClientServerObjectKey;
import star.common.Profile;

public class MassFlowRateProfile extends Profile
{
  public MassFlowRateProfile(ClientServerObjectKey key)
  {
    super(key);
  }
}
