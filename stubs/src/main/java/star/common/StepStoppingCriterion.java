// Stand-in for the STAR-CCM+ host class star.common.StepStoppingCriterion.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class StepStoppingCriterion extends SolverStoppingCriterion
{
  public StepStoppingCriterion(ClientServerObjectKey key)
  {
    super(key);
  }
}
