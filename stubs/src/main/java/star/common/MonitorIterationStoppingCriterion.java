// Stand-in for the STAR-CCM+ host class star.common.MonitorIterationStoppingCriterion: a criterion on a monitor, with its kind and the settings of that kind.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class MonitorIterationStoppingCriterion extends SolverStoppingCriterion
{
  public MonitorIterationStoppingCriterion(ClientServerObjectKey key)
  {
    super(key);
  }

  public MonitorIterationStoppingCriterionOption getCriterionOption()
  {
    return (MonitorIterationStoppingCriterionOption) getClientServerObject("CriterionOption");
  }

  /** The settings of the selected kind of criterion. */
  public ClientServerObject getCriterionType()
  {
    if (getCriterionOption().getSelected() == MonitorIterationStoppingCriterionOption.Type.ASYMPTOTIC.ordinal())
    {
      return get(MonitorIterationStoppingCriterionAsymptoticType.class);
    }
    return get(MonitorIterationStoppingCriterionMinLimitType.class);
  }

  public SolverStoppingCriterionLogicalOption getLogicalOption()
  {
    return (SolverStoppingCriterionLogicalOption) getClientServerObject("LogicalOption");
  }
}
