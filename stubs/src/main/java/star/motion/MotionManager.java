// Stand-in for the STAR-CCM+ host class star.motion.MotionManager: keeps the motions, the "Stationary" one from the start.
package star.motion;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

public class MotionManager extends ClientServerObjectManager
{
  public MotionManager(ClientServerObjectKey key)
  {
    super(key);
    createObject(StationaryMotion.class, "Stationary");
  }

  public <T extends Motion> T createMotion(Class<T> type, String name)
  {
    return createObject(type, name);
  }

  public void remove(Motion motion)
  {
    removeObjects(motion);
  }
}
