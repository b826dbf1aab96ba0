// Stand-in for the STAR-CCM+ host class star.common.TimeStepUpdateFrequency: keeps the start, period and stop of an update in time steps.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class TimeStepUpdateFrequency extends ClientServerObject
{
  public TimeStepUpdateFrequency(ClientServerObjectKey key)
  {
    super(key);
  }

  public int getStart()
  {
    return getInt("Start");
  }

  public void setStart(int value)
  {
    set("Start", value);
  }

  public int getTimeSteps()
  {
    return getInt("TimeSteps");
  }

  public void setTimeSteps(int value)
  {
    set("TimeSteps", value);
  }

  public boolean getStopEnabled()
  {
    return getBoolean("StopEnabled");
  }

  public void setStopEnabled(boolean value)
  {
    set("StopEnabled", value);
  }

  public int getStopTimeStep()
  {
    return getInt("StopTimeStep");
  }

  public void setStopTimeStep(int value)
  {
    set("StopTimeStep", value);
  }
}
