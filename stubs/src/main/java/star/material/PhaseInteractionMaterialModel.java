// Stand-in for the STAR-CCM+ host class star.material.PhaseInteractionMaterialModel: the model that holds a phase interaction's material.
package star.material;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;

public class PhaseInteractionMaterialModel extends Model
{
  public PhaseInteractionMaterialModel(ClientServerObjectKey key)
  {
    super(key);
  }

  /** The material of the model, created on first use. */
  public Material getMaterial()
  {
    return get(PhaseInteractionMaterial.class);
  }
}
