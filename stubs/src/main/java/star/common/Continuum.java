// Stand-in for the STAR-CCM+ host class star.common.Continuum.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class Continuum extends ClientServerObject
{
  public Continuum(ClientServerObjectKey key)
  {
    super(key);
  }
}
