// Stand-in for the STAR-CCM+ host class star.common.FieldFunction.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class FieldFunction extends ClientServerObject
{
  public FieldFunction(ClientServerObjectKey key)
  {
    super(key);
  }
}
