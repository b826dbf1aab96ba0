// Stand-in for the STAR-CCM+ host class star.common.PhaseInteraction: an interaction between phases and the models enabled on it.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class PhaseInteraction extends ClientServerObject
{
  public PhaseInteraction(ClientServerObjectKey key)
  {
    super(key);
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
