// Stand-in for the STAR-CCM+ host class star.mixturemultiphase.SegregatedEnergyTimeStepMethod: a time-step provider, named "Energy (Segregated Time Step)" when made.
package star.mixturemultiphase;

import star.base.neo.ClientServerObjectKey;
import star.common.TimeStepProvider;

public class SegregatedEnergyTimeStepMethod extends TimeStepProvider
{
  public SegregatedEnergyTimeStepMethod(ClientServerObjectKey key)
  {
    super(key);
    setPresentationName("Energy (Segregated Time Step)");
  }
}
