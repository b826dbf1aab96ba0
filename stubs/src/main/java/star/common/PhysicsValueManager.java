// Stand-in for the STAR-CCM+ host class star.common.PhysicsValueManager.
package star.common;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

public class PhysicsValueManager extends ClientServerObjectManager
{
  public PhysicsValueManager(ClientServerObjectKey key)
  {
    super(key);
  }
}
