// Stand-in for the STAR-CCM+ host class star.flow.ReferencePressure: the reference pressure of a continuum, a value with its units.
package star.flow;

import star.base.neo.ClientServerObjectKey;
import star.common.ScalarPhysicalQuantity;

public class ReferencePressure extends ScalarPhysicalQuantity
{
  public ReferencePressure(ClientServerObjectKey key)
  {
    super(key);
  }
}
