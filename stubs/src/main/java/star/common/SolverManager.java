// Stand-in for the STAR-CCM+ host class star.common.SolverManager.
package star.common;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

public class SolverManager extends ClientServerObjectManager
{
  public SolverManager(ClientServerObjectKey key)
  {
    super(key);
  }
}
