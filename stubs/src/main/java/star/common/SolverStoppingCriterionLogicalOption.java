// Stand-in for the STAR-CCM+ host class star.common.SolverStoppingCriterionLogicalOption: how a criterion combines with the others.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class SolverStoppingCriterionLogicalOption extends EnumeratedOption
{
  public SolverStoppingCriterionLogicalOption(ClientServerObjectKey key)
  {
    super(key);
  }

  public enum Type
  {
    AND
  }

  public void setSelected(Type type)
  {
    setSelected(type.ordinal());
  }
}
