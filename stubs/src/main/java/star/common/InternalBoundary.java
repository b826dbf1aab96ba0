// Stand-in for the STAR-CCM+ host class star.common.InternalBoundary.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class InternalBoundary extends BoundaryType
{
  public InternalBoundary(ClientServerObjectKey key)
  {
    super(key);
  }
}
