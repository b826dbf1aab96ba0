// Stand-in for the STAR-CCM+ host class star.common.MonitorIterationStoppingCriterionOption: the kind of a monitor criterion.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class MonitorIterationStoppingCriterionOption extends EnumeratedOption
{
  public MonitorIterationStoppingCriterionOption(ClientServerObjectKey key)
  {
    super(key);
  }

  public enum Type
  {
    MINIMUM, ASYMPTOTIC
  }

  public void setSelected(Type type)
  {
    setSelected(type.ordinal());
  }
}
