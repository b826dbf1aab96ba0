// Stand-in for the STAR-CCM+ host class star.mixturemultiphase.MmpUserSourcePressureDerivative: a profile of region values.
package star.mixturemultiphase;

import star.base.neo.ClientServerObjectKey;
import star.common.Profile;

public class MmpUserSourcePressureDerivative extends Profile
{
  public MmpUserSourcePressureDerivative(ClientServerObjectKey key)
  {
    super(key);
  }
}
