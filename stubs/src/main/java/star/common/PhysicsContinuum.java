// Stand-in for the STAR-CCM+ host class star.common.PhysicsContinuum: a continuum with its models, reference values and regions.
package star.common;

import java.util.Vector;

import star.base.neo.ClientServerObjectKey;

public class PhysicsContinuum extends Continuum
{
  private final Vector<Region> _regions = new Vector<>();

  public PhysicsContinuum(ClientServerObjectKey key)
  {
    super(key);
  }

  public ReferenceValueManager getReferenceValues()
  {
    return get(ReferenceValueManager.class);
  }

  public Vector<Region> getRegions()
  {
    return new Vector<>(_regions);
  }

  /** Puts the region into this continuum, out of the one that held it; a region in a continuum has initial conditions. */
  public void add(Region region)
  {
    if (region.getPhysicsContinuum() != null)
    {
      region.getPhysicsContinuum().erase(region);
    }
    _regions.add(region);
    region.setContinuum(this);
    region.get(RegionInitialConditionManager.class);
    getChangedObservable().notifyObservers(region);
  }

  public void erase(Region region)
  {
    if (_regions.remove(region))
    {
      region.setContinuum(null);
      getChangedObservable().notifyObservers(region);
    }
  }
}
