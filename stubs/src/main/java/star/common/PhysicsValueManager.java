// Stand-in for the STAR-CCM+ host class star.common.PhysicsValueManager.
package star.common;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;
import star.radiation.common.ExternalEmissivityProfile;

public class PhysicsValueManager extends ClientServerObjectManager
{
  public PhysicsValueManager(ClientServerObjectKey key)
  {
    super(key);
  }

  /**
   * As ClientServerObject.has; besides, the values of a boundary have an external emissivity while its region's continuum
   * has a radiation model, and only then.
   */
  @Override
  public <T> T has(Class<T> type)
  {
    T found = super.has(type);
    if (type == ExternalEmissivityProfile.class && getParent() instanceof Boundary && ((Boundary) getParent()).getRegion() != null)
    {
      return !((Boundary) getParent()).getRegion().radiates() ? null : found != null ? found : newChild(type);
    }
    return found;
  }
}
