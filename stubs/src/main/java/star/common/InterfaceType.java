// Stand-in for the STAR-CCM+ host class star.common.InterfaceType.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class InterfaceType extends ClientServerObject
{
  public InterfaceType(ClientServerObjectKey key)
  {
    super(key);
  }
}
