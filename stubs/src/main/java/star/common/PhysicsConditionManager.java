// Stand-in for the STAR-CCM+ host class star.common.PhysicsConditionManager.
package star.common;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;
import star.radiation.common.RadiationTransferOption;

public class PhysicsConditionManager extends ClientServerObjectManager
{
  public PhysicsConditionManager(ClientServerObjectKey key)
  {
    super(key);
  }

  /**
   * As ClientServerObject.has; besides, the conditions of a region have a radiation transfer option while its continuum
   * has a radiation model, and only then.
   */
  @Override
  public <T> T has(Class<T> type)
  {
    T found = super.has(type);
    if (type == RadiationTransferOption.class && getParent() instanceof Region)
    {
      return !((Region) getParent()).radiates() ? null : found != null ? found : newChild(type);
    }
    return found;
  }
}
