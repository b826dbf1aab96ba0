// Stand-in for the STAR-CCM+ host class star.common.SymmetryBoundary.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class SymmetryBoundary extends BoundaryType
{
  public SymmetryBoundary(ClientServerObjectKey key)
  {
    super(key);
  }
}
