// Stand-in for the STAR-CCM+ host class star.common.ContinuumManager: holds the continua of a simulation.
package star.common;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

public class ContinuumManager extends ClientServerObjectManager
{
  public ContinuumManager(ClientServerObjectKey key)
  {
    super(key);
  }

  public <T extends Continuum> T createContinuum(Class<T> type)
  {
    return createObject(type, type.getSimpleName());
  }
}
