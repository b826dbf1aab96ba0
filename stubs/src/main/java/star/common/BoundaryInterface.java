// Stand-in for the STAR-CCM+ host class star.common.BoundaryInterface: an interface that joins two boundaries, with an interface boundary in each region.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class BoundaryInterface extends Interface
{
  private Boundary _parent0;
  private Boundary _parent1;
  private InterfaceBoundary _boundary0;
  private InterfaceBoundary _boundary1;

  public BoundaryInterface(ClientServerObjectKey key)
  {
    super(key);
  }

  /** Joins the two boundaries and makes the interface boundary of each region. */
  void join(Boundary boundary0, Boundary boundary1)
  {
    _parent0 = boundary0;
    _parent1 = boundary1;
    setRegions(boundary0.getRegion(), boundary1.getRegion());
    _boundary0 = boundary0.getRegion().getBoundaryManager().createObject(InterfaceBoundary.class, getPresentationName());
    _boundary1 = boundary1.getRegion().getBoundaryManager().createObject(InterfaceBoundary.class, getPresentationName());
    _boundary0.setInterface(this);
    _boundary1.setInterface(this);
  }

  /** Direct: it joins two boundaries. */
  public boolean isDirect()
  {
    return _parent0 != null && _parent1 != null;
  }

  public Boundary getParentBoundary0()
  {
    return _parent0;
  }

  public Boundary getParentBoundary1()
  {
    return _parent1;
  }

  public InterfaceBoundary getInterfaceBoundary0()
  {
    return _boundary0;
  }

  public InterfaceBoundary getInterfaceBoundary1()
  {
    return _boundary1;
  }
}
