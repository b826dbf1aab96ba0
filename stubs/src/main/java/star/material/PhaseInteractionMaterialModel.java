// Stand-in for the STAR-CCM+ host class star.material.PhaseInteractionMaterialModel.
package star.material;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;

public class PhaseInteractionMaterialModel extends Model
{
  public PhaseInteractionMaterialModel(ClientServerObjectKey key)
  {
    super(key);
  }
}
