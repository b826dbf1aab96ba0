// Stand-in for the STAR-CCM+ host class star.multiphase.FractionSolidCurveTemperatureTableMethod.
package star.multiphase;

import star.base.neo.ClientServerObjectKey;
import star.material.MaterialPropertyMethod;

public class FractionSolidCurveTemperatureTableMethod extends MaterialPropertyMethod
{
  public FractionSolidCurveTemperatureTableMethod(ClientServerObjectKey key)
  {
    super(key);
  }
}
