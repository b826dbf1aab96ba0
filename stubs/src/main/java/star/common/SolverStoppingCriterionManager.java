// Stand-in for the STAR-CCM+ host class star.common.SolverStoppingCriterionManager.
package star.common;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

public class SolverStoppingCriterionManager extends ClientServerObjectManager
{
  public SolverStoppingCriterionManager(ClientServerObjectKey key)
  {
    super(key);
  }
}
