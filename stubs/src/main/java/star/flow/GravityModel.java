// Stand-in for the STAR-CCM+ host class star.flow.GravityModel.
package star.flow;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;

public class GravityModel extends Model
{
  public GravityModel(ClientServerObjectKey key)
  {
    super(key);
  }
}
