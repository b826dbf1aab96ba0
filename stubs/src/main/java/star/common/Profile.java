// Stand-in for the STAR-CCM+ host class star.common.Profile: a quantity given by one of its profile methods.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class Profile extends ClientServerObject
{
  public Profile(ClientServerObjectKey key)
  {
    super(key);
  }
}
