// Stand-in for the STAR-CCM+ host class star.common.Coordinate.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class Coordinate extends ClientServerObject
{
  public Coordinate(ClientServerObjectKey key)
  {
    super(key);
  }
}
