// Stand-in for the STAR-CCM+ host class star.material.EulerianMultiPhaseModel: the model that holds a continuum's phases.
package star.material;

import star.base.neo.ClientServerObjectKey;
import star.common.EulerianPhase;
import star.common.EulerianPhaseManager;
import star.common.Model;

public class EulerianMultiPhaseModel extends Model
{
  public EulerianMultiPhaseModel(ClientServerObjectKey key)
  {
    super(key);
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
