// Stand-in for the STAR-CCM+ host class star.common.BoundaryManager: holds the boundaries of a region.
package star.common;

import java.util.Collection;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

public class BoundaryManager extends ClientServerObjectManager
{
  public BoundaryManager(ClientServerObjectKey key)
  {
    super(key);
  }

  public Collection<Boundary> getBoundaries()
  {
    return getObjectsOf(Boundary.class);
  }
}
