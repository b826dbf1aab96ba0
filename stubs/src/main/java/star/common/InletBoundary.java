// Stand-in for the STAR-CCM+ host class star.common.InletBoundary.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class InletBoundary extends BoundaryType
{
  public InletBoundary(ClientServerObjectKey key)
  {
    super(key);
  }
}
