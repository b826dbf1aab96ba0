// Stand-in for the STAR-CCM+ host class star.vof.MetznerSlurryViscosityMethod.
package star.vof;

import star.base.neo.ClientServerObjectKey;
import star.material.MaterialPropertyMethod;

public class MetznerSlurryViscosityMethod extends MaterialPropertyMethod
{
  public MetznerSlurryViscosityMethod(ClientServerObjectKey key)
  {
    super(key);
  }
}
