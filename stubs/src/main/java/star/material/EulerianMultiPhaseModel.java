// Stand-in for the STAR-CCM+ host class star.material.EulerianMultiPhaseModel.
package star.material;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;

public class EulerianMultiPhaseModel extends Model
{
  public EulerianMultiPhaseModel(ClientServerObjectKey key)
  {
    super(key);
  }
}
