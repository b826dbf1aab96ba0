// Stand-in for the STAR-CCM+ host class star.mixturemultiphase.SegregatedEnergyTimeStepMethod.
package star.mixturemultiphase;

import star.base.neo.ClientServerObjectKey;
import star.material.MaterialPropertyMethod;

public class SegregatedEnergyTimeStepMethod extends MaterialPropertyMethod
{
  public SegregatedEnergyTimeStepMethod(ClientServerObjectKey key)
  {
    super(key);
  }
}
