// Stand-in for the STAR-CCM+ host class star.common.ModelManager: holds the models enabled on a continuum, phase or phase interaction.
package star.common;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

public class ModelManager extends ClientServerObjectManager
{
  public ModelManager(ClientServerObjectKey key)
  {
    super(key);
  }

  /** The model of that class, or null where there is none. */
  public <T extends Model> T hasModel(Class<T> type)
  {
    return getObjectsOf(type).isEmpty() ? null : getObjectsOf(type).get(0);
  }

  /** The model of that class; an error where there is none. */
  public <T extends Model> T getModel(Class<T> type)
  {
    T model = hasModel(type);
    if (model == null)
    {
      throw new IllegalArgumentException("no model " + type.getSimpleName() + " in " + getParent());
    }
    return model;
  }

  /** Adds a model of that class where there is none yet. */
  <T extends Model> T enable(Class<T> type)
  {
    T model = hasModel(type);
    return model != null ? model : createObject(type, type.getSimpleName());
  }

  void disable(Model model)
  {
    removeObjects(model);
  }
}
