// Stand-in for the STAR-CCM+ host class star.motion.RotatingMotion.
package star.motion;

import star.base.neo.ClientServerObjectKey;

public class RotatingMotion extends Motion
{
  public RotatingMotion(ClientServerObjectKey key)
  {
    super(key);
  }
}
