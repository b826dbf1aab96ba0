// Stand-in for the STAR-CCM+ host class star.common.PhaseConditionsManager.
package star.common;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

public class PhaseConditionsManager extends ClientServerObjectManager
{
  public PhaseConditionsManager(ClientServerObjectKey key)
  {
    super(key);
  }
}
