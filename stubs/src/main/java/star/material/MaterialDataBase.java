// Stand-in for the STAR-CCM+ host class star.material.MaterialDataBase.
package star.material;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class MaterialDataBase extends ClientServerObject
{
  public MaterialDataBase(ClientServerObjectKey key)
  {
    super(key);
  }
}
