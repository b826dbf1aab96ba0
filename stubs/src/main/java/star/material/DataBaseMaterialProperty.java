// Stand-in for the STAR-CCM+ host's database material properties (DataBaseMaterialPropertyDensity, ...): a property of a database material, holding its methods by name.
package star.material;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

public class DataBaseMaterialProperty extends ClientServerObjectManager
{
  /** A property named N is held under the name DataBaseMaterialPropertyN. */
  static final String PREFIX = "DataBaseMaterialProperty";

  public DataBaseMaterialProperty(ClientServerObjectKey key)
  {
    super(key);
  }

  /** The class DataBaseMaterialProperty&lt;name&gt; where there is one, else this one. */
  static Class<? extends DataBaseMaterialProperty> typeOf(String name)
  {
    try
    {
      return Class.forName(DataBaseMaterialProperty.class.getName() + name).asSubclass(DataBaseMaterialProperty.class);
    }
    catch (ClassNotFoundException e)
    {
      return DataBaseMaterialProperty.class;
    }
  }

  public ClientServerObject getMethod(String name)
  {
    return getObject(name);
  }
}
