// Stand-in for the STAR-CCM+ host class star.common.PhaseInteractionManager: holds the phase interactions of a continuum.
package star.common;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

public class PhaseInteractionManager extends ClientServerObjectManager
{
  public PhaseInteractionManager(ClientServerObjectKey key)
  {
    super(key);
  }

  public PhaseInteraction getPhaseInteraction(String name)
  {
    return (PhaseInteraction) getObject(name);
  }
}
