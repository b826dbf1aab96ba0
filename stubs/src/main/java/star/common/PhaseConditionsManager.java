// Stand-in for the STAR-CCM+ host class star.common.PhaseConditionsManager: holds a boundary's conditions per phase or phase interaction, by name.
package star.common;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

public class PhaseConditionsManager extends ClientServerObjectManager
{
  public PhaseConditionsManager(ClientServerObjectKey key)
  {
    super(key);
  }

  /** The phase conditions of that phase or phase interaction name, made on first use. */
  public PhaseConditions getPhaseConditions(String name)
  {
    PhaseConditions conditions = (PhaseConditions) hasObject(name);
    return conditions != null ? conditions : createObject(PhaseConditions.class, name);
  }

  public PhaseConditions getPhaseConditions(EulerianPhase phase)
  {
    return getPhaseConditions(phase.getPresentationName());
  }
}
