// Stand-in for the STAR-CCM+ host class star.common.InterfaceBoundary: the boundary that an interface makes in one of its regions.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class InterfaceBoundary extends Boundary
{
  private BoundaryInterface _interface;

  public InterfaceBoundary(ClientServerObjectKey key)
  {
    super(key);
  }

  void setInterface(BoundaryInterface dbi)
  {
    _interface = dbi;
  }

  public boolean interfaceIsDirect()
  {
    return _interface != null && _interface.isDirect();
  }
}
