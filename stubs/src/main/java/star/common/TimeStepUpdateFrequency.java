// Stand-in for the STAR-CCM+ host class star.common.TimeStepUpdateFrequency.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class TimeStepUpdateFrequency extends ClientServerObject
{
  public TimeStepUpdateFrequency(ClientServerObjectKey key)
  {
    super(key);
  }
}
