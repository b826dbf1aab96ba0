// Stand-in for the STAR-CCM+ host class star.userdefinedeos.UserDefinedDrhoDTProperty.
package star.userdefinedeos;

import star.base.neo.ClientServerObjectKey;
import star.material.MaterialProperty;

public class UserDefinedDrhoDTProperty extends MaterialProperty
{
  public UserDefinedDrhoDTProperty(ClientServerObjectKey key)
  {
    super(key);
  }
}
