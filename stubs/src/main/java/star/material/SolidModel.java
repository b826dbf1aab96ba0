// Stand-in for the STAR-CCM+ host class star.material.SolidModel: holds the model's material.
package star.material;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;

public class SolidModel extends Model
{
  public SolidModel(ClientServerObjectKey key)
  {
    super(key);
  }

  /** The material of the model, created on first use. */
  public Material getMaterial()
  {
    return get(Solid.class);
  }

  /** Puts a new material made from the database material in the place of the given one. */
  public Material replaceMaterial(Solid material, DataBaseMaterial dataBaseMaterial)
  {
    removeChild(material);
    Solid replacement = newChild(Solid.class);
    replacement.makeFrom(dataBaseMaterial);
    return replacement;
  }
}
