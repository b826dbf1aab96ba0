// Stand-in for the STAR-CCM+ host class star.energy.EnergyUserVolumeSourceOption.
package star.energy;

import star.base.neo.ClientServerObjectKey;
import star.common.EnumeratedOption;

public class EnergyUserVolumeSourceOption extends EnumeratedOption
{
  public EnergyUserVolumeSourceOption(ClientServerObjectKey key)
  {
    super(key);
  }
}
