// Stand-in for the STAR-CCM+ host class star.common.Region: a region with its type, boundaries, conditions and values, in at most one continuum.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.radiation.common.RadiationModel;

public class Region extends ClientServerObject implements Comparable<Region>
{
  private final int _index;
  private PhysicsContinuum _continuum;

  public Region(ClientServerObjectKey key)
  {
    super(key);
    _index = RegionManager.nextIndex(getParent());
  }

  public int getIndex()
  {
    return _index;
  }

  /** The region's type (FluidRegion, SolidRegion), a plain RegionType until one is set. */
  public RegionType getRegionType()
  {
    return get(RegionType.class);
  }

  public void setRegionType(Class<? extends RegionType> type)
  {
    RegionType old = has(RegionType.class);
    if (old == null || old.getClass() != type)
    {
      if (old != null)
      {
        removeChild(old);
      }
      newChild(type);
    }
  }

  public BoundaryManager getBoundaryManager()
  {
    return get(BoundaryManager.class);
  }

  public PhysicsConditionManager getConditions()
  {
    return get(PhysicsConditionManager.class);
  }

  public PhysicsValueManager getValues()
  {
    return get(PhysicsValueManager.class);
  }

  /** The continuum that holds this region, or null. */
  public PhysicsContinuum getPhysicsContinuum()
  {
    return _continuum;
  }

  void setContinuum(PhysicsContinuum continuum)
  {
    _continuum = continuum;
  }

  /**
   * Whether the region's continuum has a radiation model: while it has, the region's conditions have a radiation transfer
   * option and its boundaries' values an external emissivity.
   */
  boolean radiates()
  {
    return _continuum != null && _continuum.getModelManager().hasModel(RadiationModel.class) != null;
  }

  /** Regions sort by their presentation names. */
  @Override
  public int compareTo(Region other)
  {
    return getPresentationName().compareTo(other.getPresentationName());
  }
}
