// Stand-in for the STAR-CCM+ host class star.common.UserFieldFunction.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class UserFieldFunction extends FieldFunction
{
  public UserFieldFunction(ClientServerObjectKey key)
  {
    super(key);
  }
}
