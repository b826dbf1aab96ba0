// Stand-in for the STAR-CCM+ host class star.vof.FlowStopSolidFractionProfile.
package star.vof;

import star.base.neo.ClientServerObjectKey;
import star.common.Profile;

public class FlowStopSolidFractionProfile extends Profile
{
  public FlowStopSolidFractionProfile(ClientServerObjectKey key)
  {
    super(key);
  }
}
