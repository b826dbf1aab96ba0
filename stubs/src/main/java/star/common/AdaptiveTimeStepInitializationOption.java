// Stand-in for the STAR-CCM+ host class star.common.AdaptiveTimeStepInitializationOption: names how the first time step is given.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class AdaptiveTimeStepInitializationOption extends EnumeratedOption
{
  public static final String SPECIFIED = "SPECIFIED";

  public AdaptiveTimeStepInitializationOption(ClientServerObjectKey key)
  {
    super(key);
  }
}
