// Stand-in for the STAR-CCM+ host class star.material.MaterialProperty: a material property given by the method selected for it.
package star.material;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class MaterialProperty extends ClientServerObject
{
  private MaterialPropertyMethod _method;

  public MaterialProperty(ClientServerObjectKey key)
  {
    super(key);
  }

  /** Selects the method of that class; a method is created on first use and then kept with its settings. */
  public void setMethod(Class<? extends MaterialPropertyMethod> type)
  {
    _method = get(type);
    firePropertyChange("Method");
  }

  /** The selected method, or null where none has been selected. */
  public MaterialPropertyMethod getMethod()
  {
    return _method;
  }
}
