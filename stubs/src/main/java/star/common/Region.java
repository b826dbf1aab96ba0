// Stand-in for the STAR-CCM+ host class star.common.Region.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class Region extends ClientServerObject
{
  public Region(ClientServerObjectKey key)
  {
    super(key);
  }
}
