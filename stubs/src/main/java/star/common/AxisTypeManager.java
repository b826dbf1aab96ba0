// Stand-in for the STAR-CCM+ host class that holds the y types of an XY plot, each made on first use.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

public class AxisTypeManager extends ClientServerObjectManager
{
  public AxisTypeManager(ClientServerObjectKey key)
  {
    super(key);
  }

  /** The y type of that name, made on first use. */
  public YAxisType getAxisType(String name)
  {
    ClientServerObject type = hasObject(name);
    return type != null ? (YAxisType) type : createObject(YAxisType.class, name);
  }
}
