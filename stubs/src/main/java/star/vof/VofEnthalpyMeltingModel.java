// Stand-in for the STAR-CCM+ host class star.vof.VofEnthalpyMeltingModel: keeps its settings.
package star.vof;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;

public class VofEnthalpyMeltingModel extends Model
{
  public VofEnthalpyMeltingModel(ClientServerObjectKey key)
  {
    super(key);
  }

  public void setUrf(double urf)
  {
    set("Urf", urf);
  }
}
