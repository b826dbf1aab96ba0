// Stand-in for the STAR-CCM+ host class star.common.Boundary: a boundary of a region with its type, conditions and values.
package star.common;

import java.util.Vector;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.material.EulerianMultiPhaseModel;

public class Boundary extends ClientServerObject
{
  private final int _index;

  public Boundary(ClientServerObjectKey key)
  {
    super(key);
    _index = RegionManager.nextIndex(getRegion() == null ? null : getRegion().getParent());
  }

  public int getIndex()
  {
    return _index;
  }

  /** The region whose boundary manager holds this boundary, or null. */
  public Region getRegion()
  {
    ClientServerObject manager = getParent();
    return manager != null && manager.getParent() instanceof Region ? (Region) manager.getParent() : null;
  }

  /** The boundary's type (WallBoundary, InletBoundary, ...), a plain BoundaryType until one is set. */
  public BoundaryType getBoundaryType()
  {
    return get(BoundaryType.class);
  }

  public void setBoundaryType(Class<? extends BoundaryType> type)
  {
    BoundaryType old = has(BoundaryType.class);
    if (old == null || old.getClass() != type)
    {
      if (old != null)
      {
        removeChild(old);
      }
      newChild(type);
    }
  }

  public PhysicsConditionManager getConditions()
  {
    return get(PhysicsConditionManager.class);
  }

  /** As ClientServerObject.has; besides, a boundary of a region whose continuum has phases has phase conditions. */
  @Override
  public <T> T has(Class<T> type)
  {
    if (type == PhaseConditionsManager.class && getRegion() != null && getRegion().getPhysicsContinuum() != null
        && getRegion().getPhysicsContinuum().getModelManager().hasModel(EulerianMultiPhaseModel.class) != null)
    {
      T found = super.has(type);
      return found != null ? found : newChild(type);
    }
    return super.has(type);
  }

  public PhysicsValueManager getValues()
  {
    return get(PhysicsValueManager.class);
  }

  /** The interfaces of the simulation that join this boundary or were made on it. */
  public Vector<BoundaryInterface> getDependentInterfaces()
  {
    Vector<BoundaryInterface> found = new Vector<>();
    InterfaceManager mgr = getRoot().has(InterfaceManager.class);
    if (mgr != null)
    {
      for (BoundaryInterface dbi : mgr.getObjectsOf(BoundaryInterface.class))
      {
        if (dbi.getParentBoundary0() == this || dbi.getParentBoundary1() == this
            || dbi.getInterfaceBoundary0() == this || dbi.getInterfaceBoundary1() == this)
        {
          found.add(dbi);
        }
      }
    }
    return found;
  }
}
