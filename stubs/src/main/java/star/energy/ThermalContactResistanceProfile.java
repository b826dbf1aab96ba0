// Stand-in for the STAR-CCM+ host class star.energy.ThermalContactResistanceProfile.
package star.energy;

import star.base.neo.ClientServerObjectKey;
import star.common.Profile;

public class ThermalContactResistanceProfile extends Profile
{
  public ThermalContactResistanceProfile(ClientServerObjectKey key)
  {
    super(key);
  }
}
