// Stand-in for the STAR-CCM+ host class star.common.RegionType.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class RegionType extends ClientServerObject
{
  public RegionType(ClientServerObjectKey key)
  {
    super(key);
  }
}
