// Stand-in for the STAR-CCM+ host class star.common.PhaseInteractionManager.
package star.common;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

public class PhaseInteractionManager extends ClientServerObjectManager
{
  public PhaseInteractionManager(ClientServerObjectKey key)
  {
    super(key);
  }
}
