// Stand-in for the STAR-CCM+ host class star.common.DeltaTimeUpdateFrequency.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class DeltaTimeUpdateFrequency extends ClientServerObject
{
  public DeltaTimeUpdateFrequency(ClientServerObjectKey key)
  {
    super(key);
  }
}
