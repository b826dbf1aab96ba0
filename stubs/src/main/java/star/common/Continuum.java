// Stand-in for the STAR-CCM+ host class star.common.Continuum: a continuum and the models enabled on it.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class Continuum extends ClientServerObject
{
  public Continuum(ClientServerObjectKey key)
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

  /** The stand-in has no rules on which models go together: any model class can be enabled. */
  public boolean isModelCompatible(Class<?> type)
  {
    return Model.class.isAssignableFrom(type);
  }
}
