// Stand-in for the STAR-CCM+ host class star.userdefinedeos.UserDefinedDrhoDpProperty.
package star.userdefinedeos;

import star.base.neo.ClientServerObjectKey;
import star.material.MaterialProperty;

public class UserDefinedDrhoDpProperty extends MaterialProperty
{
  public UserDefinedDrhoDpProperty(ClientServerObjectKey key)
  {
    super(key);
  }
}
