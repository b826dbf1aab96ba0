// Stand-in for the STAR-CCM+ host class star.multiphase.FractionSolidCurveProperty.
package star.multiphase;

import star.base.neo.ClientServerObjectKey;
import star.material.MaterialProperty;

public class FractionSolidCurveProperty extends MaterialProperty
{
  public FractionSolidCurveProperty(ClientServerObjectKey key)
  {
    super(key);
  }
}
