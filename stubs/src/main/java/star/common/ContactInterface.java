// Stand-in for the STAR-CCM+ host class star.common.ContactInterface.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class ContactInterface extends InterfaceType
{
  public ContactInterface(ClientServerObjectKey key)
  {
    super(key);
  }
}
