// Stand-in for the STAR-CCM+ host class star.userdefinedeos.UserDefinedDensityProperty.
package star.userdefinedeos;

import star.base.neo.ClientServerObjectKey;
import star.material.MaterialProperty;

public class UserDefinedDensityProperty extends MaterialProperty
{
  public UserDefinedDensityProperty(ClientServerObjectKey key)
  {
    super(key);
  }
}
