// Stand-in for the STAR-CCM+ host class star.material.SinglePhaseLiquidModel: holds the model's material.
package star.material;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;

public class SinglePhaseLiquidModel extends Model
{
  public SinglePhaseLiquidModel(ClientServerObjectKey key)
  {
    super(key);
  }

  /** The material of the model, created on first use. */
  public Material getMaterial()
  {
    return get(SinglePhaseLiquid.class);
  }

  /** Puts a new material made from the database material in the place of the given one. */
  public Material replaceMaterial(SinglePhaseLiquid material, DataBaseMaterial dataBaseMaterial)
  {
    removeChild(material);
    SinglePhaseLiquid replacement = newChild(SinglePhaseLiquid.class);
    replacement.makeFrom(dataBaseMaterial);
    return replacement;
  }
}
