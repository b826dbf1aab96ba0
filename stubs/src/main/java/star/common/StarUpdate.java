// Stand-in for the STAR-CCM+ host class star.common.StarUpdate.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class StarUpdate extends ClientServerObject
{
  public StarUpdate(ClientServerObjectKey key)
  {
    super(key);
  }
}
