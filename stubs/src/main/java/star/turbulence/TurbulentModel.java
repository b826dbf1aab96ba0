// Stand-in for the STAR-CCM+ host class star.turbulence.TurbulentModel.
package star.turbulence;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;

public class TurbulentModel extends Model
{
  public TurbulentModel(ClientServerObjectKey key)
  {
    super(key);
  }
}
