// Stand-in for the STAR-CCM+ host class star.metrics.CellQualityRemediationModel.
package star.metrics;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;

public class CellQualityRemediationModel extends Model
{
  public CellQualityRemediationModel(ClientServerObjectKey key)
  {
    super(key);
  }
}
