// Stand-in for the STAR-CCM+ host class star.common.IterationUpdateFrequency: keeps the start, period and stop of an update in iterations.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/**
 * Each accessor pair shares one property name, read by getInt or getBoolean, written by set.
 */
public class IterationUpdateFrequency extends ClientServerObject
{
  public IterationUpdateFrequency(ClientServerObjectKey key)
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

  public int getIterations()
  {
    return getInt("Iterations");
  }

  public void setIterations(int value)
  {
    set("Iterations", value);
  }

  public boolean getStopEnabled()
  {
    return getBoolean("StopEnabled");
  }

  public void setStopEnabled(boolean value)
  {
    set("StopEnabled", value);
  }

  public int getStopIteration()
  {
    return getInt("StopIteration");
  }

  public void setStopIteration(int value)
  {
    set("StopIteration", value);
  }
}
