// Stand-in for the STAR-CCM+ host class star.energy.WallThermalOption.
package star.energy;

import star.base.neo.ClientServerObjectKey;
import star.common.EnumeratedOption;

public class WallThermalOption extends EnumeratedOption
{
  public WallThermalOption(ClientServerObjectKey key)
  {
    super(key);
  }
}
