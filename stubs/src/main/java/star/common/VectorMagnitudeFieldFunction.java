// Stand-in for the STAR-CCM+ host class star.common.VectorMagnitudeFieldFunction.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class VectorMagnitudeFieldFunction extends FieldFunction
{
  public VectorMagnitudeFieldFunction(ClientServerObjectKey key)
  {
    super(key);
  }
}
