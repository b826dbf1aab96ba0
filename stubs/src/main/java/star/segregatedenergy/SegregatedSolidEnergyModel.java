// Stand-in for the STAR-CCM+ host class star.segregatedenergy.SegregatedSolidEnergyModel.
package star.segregatedenergy;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;

public class SegregatedSolidEnergyModel extends Model
{
  public SegregatedSolidEnergyModel(ClientServerObjectKey key)
  {
    super(key);
  }
}
