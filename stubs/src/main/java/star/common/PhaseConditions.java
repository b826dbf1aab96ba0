// Stand-in for the STAR-CCM+ host class star.common.PhaseConditions.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class PhaseConditions extends ClientServerObject
{
  public PhaseConditions(ClientServerObjectKey key)
  {
    super(key);
  }
}
