// Stand-in for the STAR-CCM+ host class star.common.InnerIterationStoppingCriterion.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class InnerIterationStoppingCriterion extends SolverStoppingCriterion
{
  public InnerIterationStoppingCriterion(ClientServerObjectKey key)
  {
    super(key);
  }
}
