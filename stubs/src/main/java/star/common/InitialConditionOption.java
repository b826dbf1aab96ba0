// Stand-in for the STAR-CCM+ host class star.common.InitialConditionOption.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class InitialConditionOption extends EnumeratedOption
{
  public InitialConditionOption(ClientServerObjectKey key)
  {
    super(key);
  }
}
