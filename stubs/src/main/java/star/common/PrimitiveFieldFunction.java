// Stand-in for the STAR-CCM+ host class star.common.PrimitiveFieldFunction.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class PrimitiveFieldFunction extends FieldFunction
{
  public PrimitiveFieldFunction(ClientServerObjectKey key)
  {
    super(key);
  }
}
