// Stand-in for the STAR-CCM+ host class star.segregatedenergy.SegregatedFluidIsothermalModel.
package star.segregatedenergy;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;

public class SegregatedFluidIsothermalModel extends Model
{
  public SegregatedFluidIsothermalModel(ClientServerObjectKey key)
  {
    super(key);
  }
}
