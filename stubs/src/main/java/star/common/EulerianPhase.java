// Stand-in for the STAR-CCM+ host class star.common.EulerianPhase: a phase and the models enabled on it.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class EulerianPhase extends ClientServerObject
{
  public EulerianPhase(ClientServerObjectKey key)
  {
    super(key);
  }

  /** The phase manager that holds this phase. */
  public EulerianPhaseManager getManager()
  {
    return (EulerianPhaseManager) getParent();
  }

  public ModelManager getModelManager()
  {
    return get(ModelManager.class);
  }

  public <T extends Model> T enable(Class<T> type)
  {
    return getModelManager().enable(type);
  }

  public void disableModel(Model model)
  {
    getModelManager().disable(model);
  }
}
