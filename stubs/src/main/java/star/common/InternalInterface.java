// Stand-in for the STAR-CCM+ host class star.common.InternalInterface.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class InternalInterface extends InterfaceType
{
  public InternalInterface(ClientServerObjectKey key)
  {
    super(key);
  }
}
