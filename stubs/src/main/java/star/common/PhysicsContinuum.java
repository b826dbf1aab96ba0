// Stand-in for the STAR-CCM+ host class star.common.PhysicsContinuum.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class PhysicsContinuum extends Continuum
{
  public PhysicsContinuum(ClientServerObjectKey key)
  {
    super(key);
  }
}
