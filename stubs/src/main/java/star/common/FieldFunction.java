// Stand-in for the STAR-CCM+ host class star.common.FieldFunction: a named function of the simulation, scalar (type 0) or vector (type 1).
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class FieldFunction extends ClientServerObject
{
  public FieldFunction(ClientServerObjectKey key)
  {
    super(key);
  }

  public String getFunctionName()
  {
    return getString("FunctionName");
  }

  /** The function's type: 0 scalar, 1 vector. */
  public EnumeratedOption getTypeOption()
  {
    return (EnumeratedOption) getClientServerObject("TypeOption");
  }

  /** The magnitude of this function, made on first use: a function that has a magnitude is a vector one. */
  public VectorMagnitudeFieldFunction getMagnitudeFunction()
  {
    getTypeOption().setSelected(1);
    return (VectorMagnitudeFieldFunction) getClientServerObject("MagnitudeFunction");
  }
}
