// Stand-in for the STAR-CCM+ host class star.motion.RotatingMotion: keeps an axis and a rotation rate.
package star.motion;

import star.base.neo.ClientServerObjectKey;
import star.common.ScalarPhysicalQuantity;
import star.common.VectorPhysicalQuantity;

public class RotatingMotion extends Motion
{
  public RotatingMotion(ClientServerObjectKey key)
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
}
