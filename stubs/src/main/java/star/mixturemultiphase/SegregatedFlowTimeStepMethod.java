// Stand-in for the STAR-CCM+ host class star.mixturemultiphase.SegregatedFlowTimeStepMethod: a time-step provider, named "Flow (Segregated Time Step)" when made.
package star.mixturemultiphase;

import star.base.neo.ClientServerObjectKey;
import star.common.TimeStepProvider;

public class SegregatedFlowTimeStepMethod extends TimeStepProvider
{
  public SegregatedFlowTimeStepMethod(ClientServerObjectKey key)
  {
    super(key);
    setPresentationName("Flow (Segregated Time Step)");
  }
}
