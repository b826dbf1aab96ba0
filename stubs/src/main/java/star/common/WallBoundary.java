// Stand-in for the STAR-CCM+ host class star.common.WallBoundary.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class WallBoundary extends BoundaryType
{
  public WallBoundary(ClientServerObjectKey key)
  {
    super(key);
  }
}
