// Stand-in for the STAR-CCM+ host class star.material.MaterialPropertyManager: the properties of a material.
package star.material;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

public class MaterialPropertyManager extends ClientServerObjectManager
{
  public MaterialPropertyManager(ClientServerObjectKey key)
  {
    super(key);
  }

  /** The property of that class, created on first use. */
  public <T extends MaterialProperty> T getMaterialProperty(Class<T> type)
  {
    return get(type);
  }
}
