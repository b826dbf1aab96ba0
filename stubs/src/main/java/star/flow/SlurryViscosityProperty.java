// Stand-in for the STAR-CCM+ host class star.flow.SlurryViscosityProperty.
package star.flow;

import star.base.neo.ClientServerObjectKey;
import star.material.MaterialProperty;

public class SlurryViscosityProperty extends MaterialProperty
{
  public SlurryViscosityProperty(ClientServerObjectKey key)
  {
    super(key);
  }
}
