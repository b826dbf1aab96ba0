// Stand-in for the STAR-CCM+ host class star.common.MinimumInnerIterationStoppingCriterion: keeps the minimum number of inner iterations.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class MinimumInnerIterationStoppingCriterion extends SolverStoppingCriterion
{
  public MinimumInnerIterationStoppingCriterion(ClientServerObjectKey key)
  {
    super(key);
  }

  public void setMinimumNumberInnerIterations(int iterations)
  {
    set("MinimumNumberInnerIterations", iterations);
  }
}
