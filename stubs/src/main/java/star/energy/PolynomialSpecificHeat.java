// Stand-in for the STAR-CCM+ host class star.energy.PolynomialSpecificHeat: a specific heat method.
package star.energy;

import star.base.neo.ClientServerObjectKey;
import star.material.MaterialPropertyMethod;

public class PolynomialSpecificHeat extends MaterialPropertyMethod
{
  public PolynomialSpecificHeat(ClientServerObjectKey key)
  {
    super(key);
  }
}
