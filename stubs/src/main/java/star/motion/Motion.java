// Stand-in for the STAR-CCM+ host class star.motion.Motion.
package star.motion;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class Motion extends ClientServerObject
{
  public Motion(ClientServerObjectKey key)
  {
    super(key);
  }
}
