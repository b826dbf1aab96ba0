// Stand-in for the STAR-CCM+ host class star.common.EnabledTimeRange: the start and stop times of a time-step provider.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class EnabledTimeRange extends ClientServerObject
{
  public EnabledTimeRange(ClientServerObjectKey key)
  {
    super(key);
  }

  public ScalarPhysicalQuantity getStartTime()
  {
    return (ScalarPhysicalQuantity) getClientServerObject("StartTime");
  }

  public ScalarPhysicalQuantity getStopTime()
  {
    return (ScalarPhysicalQuantity) getClientServerObject("StopTime");
  }

  public void setEnableStop(boolean enable)
  {
    set("EnableStop", enable);
  }
}
