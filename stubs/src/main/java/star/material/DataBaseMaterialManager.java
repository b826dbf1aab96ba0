// Stand-in for the STAR-CCM+ host class star.material.DataBaseMaterialManager: holds database materials, or further managers of them.
package star.material;

import java.util.Collection;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

public class DataBaseMaterialManager extends ClientServerObjectManager
{
  public DataBaseMaterialManager(ClientServerObjectKey key)
  {
    super(key);
  }

  public Collection<DataBaseMaterial> getMaterials()
  {
    return getObjectsOf(DataBaseMaterial.class);
  }

  public void removeMaterial(DataBaseMaterial material)
  {
    removeObjects(material);
  }
}
