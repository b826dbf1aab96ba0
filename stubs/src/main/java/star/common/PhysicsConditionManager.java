// Stand-in for the STAR-CCM+ host class star.common.PhysicsConditionManager.
package star.common;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

public class PhysicsConditionManager extends ClientServerObjectManager
{
  public PhysicsConditionManager(ClientServerObjectKey key)
  {
    super(key);
  }
}
