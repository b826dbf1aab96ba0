// Stand-in for the STAR-CCM+ host class star.energy.HeatFluxProfile.
package star.energy;

import star.base.neo.ClientServerObjectKey;
import star.common.Profile;

public class HeatFluxProfile extends Profile
{
  public HeatFluxProfile(ClientServerObjectKey key)
  {
    super(key);
  }
}
