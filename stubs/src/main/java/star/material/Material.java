// Stand-in for the STAR-CCM+ host class star.material.Material.
package star.material;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class Material extends ClientServerObject
{
  public Material(ClientServerObjectKey key)
  {
    super(key);
  }
}
