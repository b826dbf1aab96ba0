// Stand-in for the STAR-CCM+ host class star.vof.PureThermalModel.
package star.vof;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;

public class PureThermalModel extends Model
{
  public PureThermalModel(ClientServerObjectKey key)
  {
    super(key);
  }
}
