// Stand-in for the STAR-CCM+ host class star.motion.RotatingAndTranslatingMotion.
package star.motion;

import star.base.neo.ClientServerObjectKey;

public class RotatingAndTranslatingMotion extends Motion
{
  public RotatingAndTranslatingMotion(ClientServerObjectKey key)
  {
    super(key);
  }
}
