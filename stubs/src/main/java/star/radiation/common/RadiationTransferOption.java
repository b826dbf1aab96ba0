// Stand-in for the STAR-CCM+ host class star.radiation.common.RadiationTransferOption: an option that is on or off.
package star.radiation.common;

import star.base.neo.ClientServerObjectKey;
import star.common.EnumeratedOption;

public class RadiationTransferOption extends EnumeratedOption
{
  public RadiationTransferOption(ClientServerObjectKey key)
  {
    super(key);
  }

  public void setOptionEnabled(boolean enabled)
  {
    set("OptionEnabled", enabled);
  }
}
