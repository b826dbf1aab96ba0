// Stand-in for the STAR-CCM+ host class star.radiation.common.GrayThermalRadiationModel.
package star.radiation.common;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;

public class GrayThermalRadiationModel extends Model
{
  public GrayThermalRadiationModel(ClientServerObjectKey key)
  {
    super(key);
  }
}
