// Stand-in for the STAR-CCM+ host class star.common.PhasePhysicsValueManager.
package star.common;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

public class PhasePhysicsValueManager extends ClientServerObjectManager
{
  public PhasePhysicsValueManager(ClientServerObjectKey key)
  {
    super(key);
  }
}
