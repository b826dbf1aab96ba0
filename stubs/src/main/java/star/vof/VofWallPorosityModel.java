// Stand-in for the STAR-CCM+ host class star.vof.VofWallPorosityModel.
package star.vof;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;

public class VofWallPorosityModel extends Model
{
  public VofWallPorosityModel(ClientServerObjectKey key)
  {
    super(key);
  }
}
