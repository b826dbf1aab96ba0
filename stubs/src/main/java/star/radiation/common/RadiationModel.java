// Stand-in for the STAR-CCM+ host class star.radiation.common.RadiationModel.
package star.radiation.common;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;

public class RadiationModel extends Model
{
  public RadiationModel(ClientServerObjectKey key)
  {
    super(key);
  }
}
