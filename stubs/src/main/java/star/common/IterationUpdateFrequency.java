// Stand-in for the STAR-CCM+ host class star.common.IterationUpdateFrequency.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class IterationUpdateFrequency extends ClientServerObject
{
  public IterationUpdateFrequency(ClientServerObjectKey key)
  {
    super(key);
  }
}
