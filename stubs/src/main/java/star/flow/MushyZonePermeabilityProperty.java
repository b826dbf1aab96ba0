// Stand-in for the STAR-CCM+ host class star.flow.MushyZonePermeabilityProperty.
package star.flow;

import star.base.neo.ClientServerObjectKey;
import star.material.MaterialProperty;

public class MushyZonePermeabilityProperty extends MaterialProperty
{
  public MushyZonePermeabilityProperty(ClientServerObjectKey key)
  {
    super(key);
  }
}
