// Stand-in for the STAR-CCM+ host class star.turbulence.RansTurbulenceModel.
package star.turbulence;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;

public class RansTurbulenceModel extends Model
{
  public RansTurbulenceModel(ClientServerObjectKey key)
  {
    super(key);
  }
}
