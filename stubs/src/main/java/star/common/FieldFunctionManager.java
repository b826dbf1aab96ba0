// Stand-in for the STAR-CCM+ host class star.common.FieldFunctionManager.
package star.common;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

public class FieldFunctionManager extends ClientServerObjectManager
{
  public FieldFunctionManager(ClientServerObjectKey key)
  {
    super(key);
  }
}
