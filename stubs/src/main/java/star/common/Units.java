// Stand-in for the STAR-CCM+ host class star.common.Units: a unit of measure, held by the UnitsManager.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class Units extends ClientServerObject
{
  public Units(ClientServerObjectKey key)
  {
    super(key);
  }
}
