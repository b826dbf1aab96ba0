// Stand-in for the STAR-CCM+ host class star.radiation.s2s.S2sModel.
package star.radiation.s2s;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;

public class S2sModel extends Model
{
  public S2sModel(ClientServerObjectKey key)
  {
    super(key);
  }
}
