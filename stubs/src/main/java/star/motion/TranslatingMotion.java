// Stand-in for the STAR-CCM+ host class star.motion.TranslatingMotion.
package star.motion;

import star.base.neo.ClientServerObjectKey;

public class TranslatingMotion extends Motion
{
  public TranslatingMotion(ClientServerObjectKey key)
  {
    super(key);
  }
}
