// Stand-in for the STAR-CCM+ host class star.common.EnabledTimeRange.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class EnabledTimeRange extends ClientServerObject
{
  public EnabledTimeRange(ClientServerObjectKey key)
  {
    super(key);
  }
}
