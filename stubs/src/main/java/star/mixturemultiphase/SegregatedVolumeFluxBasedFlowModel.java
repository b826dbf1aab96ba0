// Stand-in for the STAR-CCM+ host class star.mixturemultiphase.SegregatedVolumeFluxBasedFlowModel.
package star.mixturemultiphase;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;

public class SegregatedVolumeFluxBasedFlowModel extends Model
{
  public SegregatedVolumeFluxBasedFlowModel(ClientServerObjectKey key)
  {
    super(key);
  }
}
