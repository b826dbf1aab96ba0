// Stand-in for the STAR-CCM+ host class star.vof.AverageSlurryViscosityModel.
package star.vof;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;

public class AverageSlurryViscosityModel extends Model
{
  public AverageSlurryViscosityModel(ClientServerObjectKey key)
  {
    super(key);
  }
}
