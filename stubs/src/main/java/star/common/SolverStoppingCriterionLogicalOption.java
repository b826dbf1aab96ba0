// Stand-in for the STAR-CCM+ host class star.common.SolverStoppingCriterionLogicalOption.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class SolverStoppingCriterionLogicalOption extends EnumeratedOption
{
  public SolverStoppingCriterionLogicalOption(ClientServerObjectKey key)
  {
    super(key);
  }
}
