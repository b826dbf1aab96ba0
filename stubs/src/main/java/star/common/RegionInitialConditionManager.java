// Stand-in for the STAR-CCM+ host class star.common.RegionInitialConditionManager.
package star.common;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

public class RegionInitialConditionManager extends ClientServerObjectManager
{
  public RegionInitialConditionManager(ClientServerObjectKey key)
  {
    super(key);
  }
}
