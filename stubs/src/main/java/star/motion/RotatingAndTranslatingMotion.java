// Stand-in for the STAR-CCM+ host class star.motion.RotatingAndTranslatingMotion: keeps an axis, a rotation rate and a translation velocity.
package star.motion;

import star.base.neo.ClientServerObjectKey;
import star.common.ScalarPhysicalQuantity;
import star.common.VectorPhysicalQuantity;

public class RotatingAndTranslatingMotion extends Motion
{
  public RotatingAndTranslatingMotion(ClientServerObjectKey key)
  {
    super(key);
  }

  public VectorPhysicalQuantity getAxisDirection()
  {
    return (VectorPhysicalQuantity) getClientServerObject("AxisDirection");
  }

  public VectorPhysicalQuantity getAxisOrigin()
  {
    return (VectorPhysicalQuantity) getClientServerObject("AxisOrigin");
  }

  public ScalarPhysicalQuantity getRotationRate()
  {
    return (ScalarPhysicalQuantity) getClientServerObject("RotationRate");
  }

  public VectorPhysicalQuantity getTranslationVelocity()
  {
    return (VectorPhysicalQuantity) getClientServerObject("TranslationVelocity");
  }
}
