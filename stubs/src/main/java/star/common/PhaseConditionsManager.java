// Stand-in for the STAR-CCM+ host class star.common.PhaseConditionsManager: holds a boundary's conditions per phase or phase interaction of its continuum, by name.
package star.common;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;
import star.material.EulerianMultiPhaseModel;

public class PhaseConditionsManager extends ClientServerObjectManager
{
  public PhaseConditionsManager(ClientServerObjectKey key)
  {
    super(key);
  }

  /** Whether the boundary's continuum has a phase or phase interaction of that name. */
  @Override
  public boolean has(String name)
  {
    PhysicsContinuum pc = ((Boundary) getParent()).getRegion().getPhysicsContinuum();
    EulerianMultiPhaseModel phases = pc == null ? null : pc.getModelManager().hasModel(EulerianMultiPhaseModel.class);
    MultiPhaseInteractionModel interactions = pc == null ? null : pc.getModelManager().hasModel(MultiPhaseInteractionModel.class);
    return (phases != null && phases.getPhaseManager().has(name))
        || (interactions != null && interactions.getPhaseInteractionManager().has(name));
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
