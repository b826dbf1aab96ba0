// Stand-in for the STAR-CCM+ host class star.common.AdaptiveTimeStepChangeFactorBounds.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class AdaptiveTimeStepChangeFactorBounds extends ClientServerObject
{
  public AdaptiveTimeStepChangeFactorBounds(ClientServerObjectKey key)
  {
    super(key);
  }
}
