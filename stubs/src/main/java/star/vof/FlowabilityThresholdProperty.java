// Stand-in for the STAR-CCM+ host class star.vof.FlowabilityThresholdProperty.
package star.vof;

import star.base.neo.ClientServerObjectKey;
import star.material.MaterialProperty;

public class FlowabilityThresholdProperty extends MaterialProperty
{
  public FlowabilityThresholdProperty(ClientServerObjectKey key)
  {
    super(key);
  }
}
