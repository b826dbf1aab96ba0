// Stand-in for the STAR-CCM+ host class star.vof.MetznerSlurryViscosityMethod: keeps the settings of the slurry viscosity method.
package star.vof;

import star.base.neo.ClientServerObjectKey;
import star.material.MaterialPropertyMethod;

public class MetznerSlurryViscosityMethod extends MaterialPropertyMethod
{
  public MetznerSlurryViscosityMethod(ClientServerObjectKey key)
  {
    super(key);
  }

  public void setUseSwitchingFunction(boolean use)
  {
    set("UseSwitchingFunction", use);
  }

  public void setSlurryViscosityCriticalSolidFraction(double fraction)
  {
    set("SlurryViscosityCriticalSolidFraction", fraction);
  }
}
