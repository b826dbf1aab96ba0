// Stand-in for the STAR-CCM+ host class star.common.AdaptiveTimeStepInitializationOption.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class AdaptiveTimeStepInitializationOption extends EnumeratedOption
{
  public AdaptiveTimeStepInitializationOption(ClientServerObjectKey key)
  {
    super(key);
  }
}
