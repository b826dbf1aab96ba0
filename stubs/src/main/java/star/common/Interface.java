// Stand-in for the STAR-CCM+ host class star.common.Interface.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class Interface extends ClientServerObject
{
  public Interface(ClientServerObjectKey key)
  {
    super(key);
  }
}
