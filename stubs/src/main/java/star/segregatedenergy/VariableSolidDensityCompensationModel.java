// Stand-in for the STAR-CCM+ host class star.segregatedenergy.VariableSolidDensityCompensationModel.
package star.segregatedenergy;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;

public class VariableSolidDensityCompensationModel extends Model
{
  public VariableSolidDensityCompensationModel(ClientServerObjectKey key)
  {
    super(key);
  }
}
