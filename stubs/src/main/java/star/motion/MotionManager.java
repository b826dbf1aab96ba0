// Stand-in for the STAR-CCM+ host class star.motion.MotionManager.
package star.motion;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

public class MotionManager extends ClientServerObjectManager
{
  public MotionManager(ClientServerObjectKey key)
  {
    super(key);
  }
}
