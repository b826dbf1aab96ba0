// Stand-in for the STAR-CCM+ host class star.material.EulerianMultiPhaseModel: the model that holds a continuum's phases.
package star.material;

import star.base.neo.ClientServerObjectKey;
import star.common.Continuum;
import star.common.EulerianPhase;
import star.common.EulerianPhaseManager;
import star.common.Model;
import star.common.MultiPhaseInteractionModel;

public class EulerianMultiPhaseModel extends Model
{
  /** Comes with the multiphase interaction model on its continuum: the plug-in reads that model from a multiphase continuum but never enables it. */
  public EulerianMultiPhaseModel(ClientServerObjectKey key)
  {
    super(key);
    ((Continuum) getParent().getParent()).enable(MultiPhaseInteractionModel.class);
  }

  public EulerianPhaseManager getPhaseManager()
  {
    return get(EulerianPhaseManager.class);
  }

  public EulerianPhase createPhase()
  {
    return getPhaseManager().createObject(EulerianPhase.class, "Phase");
  }

  public void removePhase(EulerianPhase phase)
  {
    getPhaseManager().removeObjects(phase);
  }
}
