// Stand-in for the STAR-CCM+ host class star.vof.MushyZonePermeabilityModel.
package star.vof;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;

public class MushyZonePermeabilityModel extends Model
{
  public MushyZonePermeabilityModel(ClientServerObjectKey key)
  {
    super(key);
  }
}
