// Stand-in for the STAR-CCM+ host class star.energy.PolynomialSpecificHeat.
package star.energy;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class PolynomialSpecificHeat extends ClientServerObject
{
  public PolynomialSpecificHeat(ClientServerObjectKey key)
  {
    super(key);
  }
}
