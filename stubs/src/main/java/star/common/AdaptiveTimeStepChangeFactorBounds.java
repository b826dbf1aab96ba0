// Stand-in for the STAR-CCM+ host class star.common.AdaptiveTimeStepChangeFactorBounds: the bounds of the time-step change factor.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class AdaptiveTimeStepChangeFactorBounds extends ClientServerObject
{
  public AdaptiveTimeStepChangeFactorBounds(ClientServerObjectKey key)
  {
    super(key);
  }

  public void setMinimumChangeFactor(double factor)
  {
    set("MinimumChangeFactor", factor);
  }

  public void setMaximumChangeFactor(double factor)
  {
    set("MaximumChangeFactor", factor);
  }
}
