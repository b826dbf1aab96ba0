// Stand-in for the STAR-CCM+ host class star.segregatedflow.FlowStopOption: an option that is on or off.
package star.segregatedflow;

import star.base.neo.ClientServerObjectKey;
import star.common.EnumeratedOption;

public class FlowStopOption extends EnumeratedOption
{
  public FlowStopOption(ClientServerObjectKey key)
  {
    super(key);
  }

  public void setOptionEnabled(boolean enabled)
  {
    set("OptionEnabled", enabled);
  }

  public boolean getOptionEnabled()
  {
    return getBoolean("OptionEnabled");
  }
}
