// Stand-in for the STAR-CCM+ host class star.common.TimeTabularScalarProfileMethod.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class TimeTabularScalarProfileMethod extends ProfileMethod
{
  public TimeTabularScalarProfileMethod(ClientServerObjectKey key)
  {
    super(key);
  }
}
