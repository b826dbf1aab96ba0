// Stand-in for the STAR-CCM+ host class star.flow.ConstantDensityModel.
package star.flow;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;

public class ConstantDensityModel extends Model
{
  public ConstantDensityModel(ClientServerObjectKey key)
  {
    super(key);
  }
}
