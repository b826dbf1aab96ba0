// Stand-in for the STAR-CCM+ host class star.common.Boundary.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class Boundary extends ClientServerObject
{
  public Boundary(ClientServerObjectKey key)
  {
    super(key);
  }
}
