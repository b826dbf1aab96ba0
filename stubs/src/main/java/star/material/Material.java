// Stand-in for the STAR-CCM+ host class star.material.Material: a material of a model, with its properties and the database material it was made from.
package star.material;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class Material extends ClientServerObject
{
  public Material(ClientServerObjectKey key)
  {
    super(key);
  }

  public MaterialPropertyManager getMaterialProperties()
  {
    return get(MaterialPropertyManager.class);
  }

  /** The database material this material was made from (see the models' replaceMaterial), or null. */
  public DataBaseMaterial getDataBaseMaterial()
  {
    return (DataBaseMaterial) getObject("DataBaseMaterial");
  }

  /** Makes this the material of the database material, named after its title. */
  void makeFrom(DataBaseMaterial dataBaseMaterial)
  {
    set("DataBaseMaterial", dataBaseMaterial);
    setPresentationName(dataBaseMaterial.getTitle().trim());
  }
}
