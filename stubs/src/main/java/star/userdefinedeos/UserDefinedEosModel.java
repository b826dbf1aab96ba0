// Stand-in for the STAR-CCM+ host class star.userdefinedeos.UserDefinedEosModel.
package star.userdefinedeos;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;

public class UserDefinedEosModel extends Model
{
  public UserDefinedEosModel(ClientServerObjectKey key)
  {
    super(key);
  }
}
