// Stand-in for the STAR-CCM+ host class star.flow.SlurryViscosityProperty: a material property whose method is the Metzner one (MetznerSlurryViscosityMethod) until another is selected.
package star.flow;

import star.base.neo.ClientServerObjectKey;
import star.material.MaterialProperty;
import star.vof.MetznerSlurryViscosityMethod;

public class SlurryViscosityProperty extends MaterialProperty
{
  /** The plug-in casts the property's method to MetznerSlurryViscosityMethod without selecting one. */
  public SlurryViscosityProperty(ClientServerObjectKey key)
  {
    super(key);
    setMethod(MetznerSlurryViscosityMethod.class);
  }
}
