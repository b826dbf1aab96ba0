// Stand-in for the STAR-CCM+ host class star.userdefinedeos.UserDefinedEosModel: keeps whether the material is compressible.
package star.userdefinedeos;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;

public class UserDefinedEosModel extends Model
{
  public UserDefinedEosModel(ClientServerObjectKey key)
  {
    super(key);
  }

  public boolean getCompressible()
  {
    return getBoolean("Compressible");
  }

  public void setCompressible(boolean compressible)
  {
    set("Compressible", compressible);
  }
}
