// Stand-in for the STAR-CCM+ host class star.material.DataBaseMaterial.
package star.material;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class DataBaseMaterial extends ClientServerObject
{
  public DataBaseMaterial(ClientServerObjectKey key)
  {
    super(key);
  }
}
