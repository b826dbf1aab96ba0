// Stand-in for the STAR-CCM+ host class star.energy.HeatTransferCoefficientProfile.
package star.energy;

import star.base.neo.ClientServerObjectKey;
import star.common.Profile;

public class HeatTransferCoefficientProfile extends Profile
{
  public HeatTransferCoefficientProfile(ClientServerObjectKey key)
  {
    super(key);
  }
}
