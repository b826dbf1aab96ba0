// Stand-in for the STAR-CCM+ host class star.common.BoundaryType.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class BoundaryType extends ClientServerObject
{
  public BoundaryType(ClientServerObjectKey key)
  {
    super(key);
  }
}
