// Stand-in for the STAR-CCM+ host class star.mixturemultiphase.MmpUserSource.
package star.mixturemultiphase;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class MmpUserSource extends ClientServerObject
{
  public MmpUserSource(ClientServerObjectKey key)
  {
    super(key);
  }
}
