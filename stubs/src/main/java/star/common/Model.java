// Stand-in for the STAR-CCM+ host class star.common.Model: a model that a continuum, phase or interaction holds.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class Model extends ClientServerObject
{
  public Model(ClientServerObjectKey key)
  {
    super(key);
  }
}
