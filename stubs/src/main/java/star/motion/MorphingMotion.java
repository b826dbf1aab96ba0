// Stand-in for the STAR-CCM+ host class star.motion.MorphingMotion.
package star.motion;

import star.base.neo.ClientServerObjectKey;

public class MorphingMotion extends Motion
{
  public MorphingMotion(ClientServerObjectKey key)
  {
    super(key);
  }
}
