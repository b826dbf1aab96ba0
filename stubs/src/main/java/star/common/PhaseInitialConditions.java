// Stand-in for the STAR-CCM+ host class star.common.PhaseInitialConditions: the initial conditions of one phase in a region.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class PhaseInitialConditions extends ClientServerObject
{
  public PhaseInitialConditions(ClientServerObjectKey key)
  {
    super(key);
  }

  public RegionInitialConditionManager getRegionInitialConditionManager()
  {
    return get(RegionInitialConditionManager.class);
  }
}
