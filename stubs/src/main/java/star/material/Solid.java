// Stand-in for the STAR-CCM+ host class star.material.Solid.
package star.material;

import star.base.neo.ClientServerObjectKey;

public class Solid extends Material
{
  public Solid(ClientServerObjectKey key)
  {
    super(key);
  }
}
