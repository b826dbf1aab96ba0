// Stand-in for the STAR-CCM+ host class star.energy.SpecificHeatEnthalpyMethod.
package star.energy;

import star.base.neo.ClientServerObjectKey;
import star.material.MaterialPropertyMethod;

public class SpecificHeatEnthalpyMethod extends MaterialPropertyMethod
{
  public SpecificHeatEnthalpyMethod(ClientServerObjectKey key)
  {
    super(key);
  }
}
