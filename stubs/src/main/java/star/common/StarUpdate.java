// Stand-in for the STAR-CCM+ host class star.common.StarUpdate: whether an update runs, and its mode and frequencies.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class StarUpdate extends ClientServerObject
{
  /** Starts on "Iteration", the host's first trigger. */
  public StarUpdate(ClientServerObjectKey key)
  {
    super(key);
    getUpdateModeOption().setSelected(1);
  }

  public void setEnabled(boolean enabled)
  {
    set("Enabled", enabled);
  }

  public StarUpdateModeOption getUpdateModeOption()
  {
    return (StarUpdateModeOption) getClientServerObject("UpdateModeOption");
  }

  public IterationUpdateFrequency getIterationUpdateFrequency()
  {
    return (IterationUpdateFrequency) getClientServerObject("IterationUpdateFrequency");
  }

  public TimeStepUpdateFrequency getTimeStepUpdateFrequency()
  {
    return (TimeStepUpdateFrequency) getClientServerObject("TimeStepUpdateFrequency");
  }

  public DeltaTimeUpdateFrequency getDeltaTimeUpdateFrequency()
  {
    return (DeltaTimeUpdateFrequency) getClientServerObject("DeltaTimeUpdateFrequency");
  }
}
