// Stand-in for the STAR-CCM+ host class star.common.PhaseInitialConditionsManager: holds a region's initial conditions per phase, by name.
package star.common;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

public class PhaseInitialConditionsManager extends ClientServerObjectManager
{
  public PhaseInitialConditionsManager(ClientServerObjectKey key)
  {
    super(key);
  }

  /** The initial conditions of the phase of that name, made on first use. */
  public PhaseInitialConditions getPhaseInitialConditions(String name)
  {
    PhaseInitialConditions conditions = (PhaseInitialConditions) hasObject(name);
    return conditions != null ? conditions : createObject(PhaseInitialConditions.class, name);
  }
}
