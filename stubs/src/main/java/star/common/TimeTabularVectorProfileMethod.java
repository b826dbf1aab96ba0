// Stand-in for the STAR-CCM+ host class star.common.TimeTabularVectorProfileMethod.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class TimeTabularVectorProfileMethod extends ProfileMethod
{
  public TimeTabularVectorProfileMethod(ClientServerObjectKey key)
  {
    super(key);
  }
}
