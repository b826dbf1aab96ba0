// Stand-in for the STAR-CCM+ host class star.common.SolidRegion.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class SolidRegion extends RegionType
{
  public SolidRegion(ClientServerObjectKey key)
  {
    super(key);
  }
}
