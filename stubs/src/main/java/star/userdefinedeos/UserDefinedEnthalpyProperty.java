// Stand-in for the STAR-CCM+ host class star.userdefinedeos.UserDefinedEnthalpyProperty.
package star.userdefinedeos;

import star.base.neo.ClientServerObjectKey;
import star.material.MaterialProperty;

public class UserDefinedEnthalpyProperty extends MaterialProperty
{
  public UserDefinedEnthalpyProperty(ClientServerObjectKey key)
  {
    super(key);
  }
}
