// Stand-in for the STAR-CCM+ host class star.common.FluidRegion.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class FluidRegion extends RegionType
{
  public FluidRegion(ClientServerObjectKey key)
  {
    super(key);
  }
}
