// Stand-in for the STAR-CCM+ host class star.vof.MassErrorRateModel.
package star.vof;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;

public class MassErrorRateModel extends Model
{
  public MassErrorRateModel(ClientServerObjectKey key)
  {
    super(key);
  }
}
