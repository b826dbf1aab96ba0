// Stand-in for the STAR-CCM+ host class star.vof.MacroPorosityFullyCoupledModel.
package star.vof;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;

public class MacroPorosityFullyCoupledModel extends Model
{
  public MacroPorosityFullyCoupledModel(ClientServerObjectKey key)
  {
    super(key);
  }
}
