// Stand-in for the STAR-CCM+ host class star.motion.TranslatingMotion: keeps a translation velocity.
package star.motion;

import star.base.neo.ClientServerObjectKey;
import star.common.VectorPhysicalQuantity;

public class TranslatingMotion extends Motion
{
  public TranslatingMotion(ClientServerObjectKey key)
  {
    super(key);
  }

  public VectorPhysicalQuantity getTranslationVelocity()
  {
    return (VectorPhysicalQuantity) getClientServerObject("TranslationVelocity");
  }
}
