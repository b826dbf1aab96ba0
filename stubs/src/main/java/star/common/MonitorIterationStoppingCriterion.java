// Stand-in for the STAR-CCM+ host class star.common.MonitorIterationStoppingCriterion.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class MonitorIterationStoppingCriterion extends SolverStoppingCriterion
{
  public MonitorIterationStoppingCriterion(ClientServerObjectKey key)
  {
    super(key);
  }
}
