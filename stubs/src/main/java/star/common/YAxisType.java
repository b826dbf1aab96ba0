// Stand-in for the STAR-CCM+ host class star.common.YAxisType.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class YAxisType extends ClientServerObject
{
  public YAxisType(ClientServerObjectKey key)
  {
    super(key);
  }
}
