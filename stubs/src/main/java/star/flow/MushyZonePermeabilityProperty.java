// Stand-in for the STAR-CCM+ host class star.flow.MushyZonePermeabilityProperty: a material property whose method is the Carman-Kozeny one (CarmanKozenyMushyZonePermeabilityMethod) until another is selected.
package star.flow;

import star.base.neo.ClientServerObjectKey;
import star.material.MaterialProperty;
import star.vof.CarmanKozenyMushyZonePermeabilityMethod;

public class MushyZonePermeabilityProperty extends MaterialProperty
{
  /** The plug-in casts the property's method to CarmanKozenyMushyZonePermeabilityMethod without selecting one. */
  public MushyZonePermeabilityProperty(ClientServerObjectKey key)
  {
    super(key);
    setMethod(CarmanKozenyMushyZonePermeabilityMethod.class);
  }
}
