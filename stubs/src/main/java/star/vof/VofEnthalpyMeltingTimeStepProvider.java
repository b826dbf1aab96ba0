// Stand-in for the STAR-CCM+ host class star.vof.VofEnthalpyMeltingTimeStepProvider: a time-step provider, named "Melting-Solidification Condition" when made.
package star.vof;

import star.base.neo.ClientServerObjectKey;
import star.common.TimeStepProvider;

public class VofEnthalpyMeltingTimeStepProvider extends TimeStepProvider
{
  public VofEnthalpyMeltingTimeStepProvider(ClientServerObjectKey key)
  {
    super(key);
    setPresentationName("Melting-Solidification Condition");
  }
}
