// Stand-in for the STAR-CCM+ host class star.common.EulerianPhaseManager.
package star.common;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

public class EulerianPhaseManager extends ClientServerObjectManager
{
  public EulerianPhaseManager(ClientServerObjectKey key)
  {
    super(key);
  }
}
