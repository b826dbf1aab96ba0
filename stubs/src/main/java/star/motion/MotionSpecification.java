// Stand-in for the STAR-CCM+ host class star.motion.MotionSpecification.
package star.motion;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class MotionSpecification extends ClientServerObject
{
  public MotionSpecification(ClientServerObjectKey key)
  {
    super(key);
  }
}
