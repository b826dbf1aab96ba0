// Stand-in for the STAR-CCM+ host class star.energy.EnergyUserVolumeSourceOption: keeps the selected kind of energy source.
package star.energy;

import star.base.neo.ClientServerObjectKey;
import star.common.EnumeratedOption;

public class EnergyUserVolumeSourceOption extends EnumeratedOption
{
  public enum Type
  {
    NONE, VOLUMETRIC_HEAT_SOURCE
  }

  public EnergyUserVolumeSourceOption(ClientServerObjectKey key)
  {
    super(key);
  }

  public void setSelected(Type type)
  {
    setSelected(type.ordinal());
  }
}
