// Stand-in for the STAR-CCM+ host class star.common.InnerIterationStoppingCriterion: keeps the maximum number of inner iterations.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class InnerIterationStoppingCriterion extends SolverStoppingCriterion
{
  public InnerIterationStoppingCriterion(ClientServerObjectKey key)
  {
    super(key);
  }

  public void setMaximumNumberInnerIterations(int iterations)
  {
    set("MaximumNumberInnerIterations", iterations);
  }
}
