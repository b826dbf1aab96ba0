// Stand-in for the STAR-CCM+ host class star.common.PhaseConditions: the conditions and values of one phase on a boundary.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class PhaseConditions extends ClientServerObject
{
  public PhaseConditions(ClientServerObjectKey key)
  {
    super(key);
  }

  public PhysicsConditionManager getPhaseConditionManager()
  {
    return get(PhysicsConditionManager.class);
  }

  public PhasePhysicsValueManager getPhaseValueManager()
  {
    return get(PhasePhysicsValueManager.class);
  }
}
