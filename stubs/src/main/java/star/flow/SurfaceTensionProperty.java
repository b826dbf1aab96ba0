// Stand-in for the STAR-CCM+ host class star.flow.SurfaceTensionProperty.
package star.flow;

import star.base.neo.ClientServerObjectKey;
import star.material.MaterialProperty;

public class SurfaceTensionProperty extends MaterialProperty
{
  public SurfaceTensionProperty(ClientServerObjectKey key)
  {
    super(key);
  }
}
