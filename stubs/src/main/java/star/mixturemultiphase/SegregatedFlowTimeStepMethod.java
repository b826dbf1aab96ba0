// Stand-in for the STAR-CCM+ host class star.mixturemultiphase.SegregatedFlowTimeStepMethod.
package star.mixturemultiphase;

import star.base.neo.ClientServerObjectKey;
import star.material.MaterialPropertyMethod;

public class SegregatedFlowTimeStepMethod extends MaterialPropertyMethod
{
  public SegregatedFlowTimeStepMethod(ClientServerObjectKey key)
  {
    super(key);
  }
}
