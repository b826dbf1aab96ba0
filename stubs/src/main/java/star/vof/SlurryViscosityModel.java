// Stand-in for the STAR-CCM+ host class star.vof.SlurryViscosityModel.
package star.vof;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;

public class SlurryViscosityModel extends Model
{
  public SlurryViscosityModel(ClientServerObjectKey key)
  {
    super(key);
  }
}
