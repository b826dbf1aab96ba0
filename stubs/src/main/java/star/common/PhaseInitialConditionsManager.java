// Stand-in for the STAR-CCM+ host class star.common.PhaseInitialConditionsManager.
package star.common;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

public class PhaseInitialConditionsManager extends ClientServerObjectManager
{
  public PhaseInitialConditionsManager(ClientServerObjectKey key)
  {
    super(key);
  }
}
