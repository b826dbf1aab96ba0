// Stand-in for the STAR-CCM+ host class star.mixturemultiphase.MmpUserSourcePressureDerivative.
package star.mixturemultiphase;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class MmpUserSourcePressureDerivative extends ClientServerObject
{
  public MmpUserSourcePressureDerivative(ClientServerObjectKey key)
  {
    super(key);
  }
}
