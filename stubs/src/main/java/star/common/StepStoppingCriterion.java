// Stand-in for the STAR-CCM+ host class star.common.StepStoppingCriterion: the maximum-steps criterion.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class StepStoppingCriterion extends SolverStoppingCriterion
{
  public StepStoppingCriterion(ClientServerObjectKey key)
  {
    super(key);
  }
}
