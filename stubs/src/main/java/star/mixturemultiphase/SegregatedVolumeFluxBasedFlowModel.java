// Stand-in for the STAR-CCM+ host class star.mixturemultiphase.SegregatedVolumeFluxBasedFlowModel: holds its settings.
package star.mixturemultiphase;

import star.base.neo.ClientServerObjectKey;
import star.common.ScalarPhysicalQuantity;
import star.common.Model;

public class SegregatedVolumeFluxBasedFlowModel extends Model
{
  public SegregatedVolumeFluxBasedFlowModel(ClientServerObjectKey key)
  {
    super(key);
  }

  public ScalarPhysicalQuantity getMinAbsolutePressure()
  {
    return (ScalarPhysicalQuantity) getClientServerObject("MinAbsolutePressure");
  }
}
