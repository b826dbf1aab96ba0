// Stand-in for the STAR-CCM+ host class star.vof.SurfaceTensionModel.
package star.vof;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;

public class SurfaceTensionModel extends Model
{
  public SurfaceTensionModel(ClientServerObjectKey key)
  {
    super(key);
  }
}
