// Stand-in for the STAR-CCM+ host class star.material.MaterialDataBaseManager: holds the material databases of a simulation.
package star.material;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

public class MaterialDataBaseManager extends ClientServerObjectManager
{
  public MaterialDataBaseManager(ClientServerObjectKey key)
  {
    super(key);
  }

  public MaterialDataBase newMaterialDataBase()
  {
    return createObject(MaterialDataBase.class, "MaterialDataBase");
  }
}
