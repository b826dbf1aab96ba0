// Stand-in for the STAR-CCM+ host class star.vof.AverageSlurryViscosityModel: keeps its settings.
package star.vof;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;

public class AverageSlurryViscosityModel extends Model
{
  public AverageSlurryViscosityModel(ClientServerObjectKey key)
  {
    super(key);
  }

  public void setSlurryViscosityURF(double urf)
  {
    set("SlurryViscosityURF", urf);
  }
}
