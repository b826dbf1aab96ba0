// Stand-in for the STAR-CCM+ host class star.vof.AverageMushyZonePermeabilityModel.
package star.vof;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;

public class AverageMushyZonePermeabilityModel extends Model
{
  public AverageMushyZonePermeabilityModel(ClientServerObjectKey key)
  {
    super(key);
  }
}
