// Stand-in for the STAR-CCM+ host class star.common.RegionManager: holds the regions of a simulation and numbers them and their boundaries.
package star.common;

import java.util.Collection;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

public class RegionManager extends ClientServerObjectManager
{
  private int _count;

  public RegionManager(ClientServerObjectKey key)
  {
    super(key);
  }

  public Collection<Region> getRegions()
  {
    return getObjectsOf(Region.class);
  }

  /** The next index for a region or boundary made under this manager (1, 2, ... in the order they are made), else 0. */
  static int nextIndex(ClientServerObject owner)
  {
    return owner instanceof RegionManager ? ++((RegionManager) owner)._count : 0;
  }
}
