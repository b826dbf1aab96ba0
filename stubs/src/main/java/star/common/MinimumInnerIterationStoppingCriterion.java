// Stand-in for the STAR-CCM+ host class star.common.MinimumInnerIterationStoppingCriterion.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class MinimumInnerIterationStoppingCriterion extends SolverStoppingCriterion
{
  public MinimumInnerIterationStoppingCriterion(ClientServerObjectKey key)
  {
    super(key);
  }
}
