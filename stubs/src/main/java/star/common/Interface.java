// Stand-in for the STAR-CCM+ host class star.common.Interface: an interface between two regions, with its type and values.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class Interface extends ClientServerObject
{
  private Region _region0;
  private Region _region1;

  public Interface(ClientServerObjectKey key)
  {
    super(key);
  }

  void setRegions(Region region0, Region region1)
  {
    _region0 = region0;
    _region1 = region1;
  }

  public Region getRegion0()
  {
    return _region0;
  }

  public Region getRegion1()
  {
    return _region1;
  }

  /** The interface's type (ContactInterface, InternalInterface), a plain InterfaceType until one is set. */
  public InterfaceType getInterfaceType()
  {
    return get(InterfaceType.class);
  }

  public void setInterfaceType(Class<? extends InterfaceType> type)
  {
    InterfaceType old = has(InterfaceType.class);
    if (old == null || old.getClass() != type)
    {
      if (old != null)
      {
        removeChild(old);
      }
      newChild(type);
    }
  }

  public EnumeratedOption getTopology()
  {
    return (EnumeratedOption) getClientServerObject("Topology");
  }

  public PhysicsValueManager getValues()
  {
    return get(PhysicsValueManager.class);
  }
}
