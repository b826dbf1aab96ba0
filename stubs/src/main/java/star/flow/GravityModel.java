// Stand-in for the STAR-CCM+ host class star.flow.GravityModel: enabled on a continuum, it gives the continuum its gravity reference value.
package star.flow;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;
import star.common.PhysicsContinuum;

public class GravityModel extends Model
{
  public GravityModel(ClientServerObjectKey key)
  {
    super(key);
    if (getParent() != null && getParent().getParent() instanceof PhysicsContinuum)
    {
      ((PhysicsContinuum) getParent().getParent()).getReferenceValues().get(Gravity.class);
    }
  }
}
