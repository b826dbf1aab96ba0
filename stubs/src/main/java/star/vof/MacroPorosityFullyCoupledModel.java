// Stand-in for the STAR-CCM+ host class star.vof.MacroPorosityFullyCoupledModel: keeps its void pressure.
package star.vof;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;
import star.common.ScalarPhysicalQuantity;

public class MacroPorosityFullyCoupledModel extends Model
{
  public MacroPorosityFullyCoupledModel(ClientServerObjectKey key)
  {
    super(key);
  }

  public ScalarPhysicalQuantity getVoidPressure()
  {
    return (ScalarPhysicalQuantity) getClientServerObject("VoidPressure");
  }
}
