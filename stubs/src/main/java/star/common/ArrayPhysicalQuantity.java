// Stand-in for the STAR-CCM+ host class star.common.ArrayPhysicalQuantity: an array of values.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.DoubleVector;

public class ArrayPhysicalQuantity extends ClientServerObject
{
  public ArrayPhysicalQuantity(ClientServerObjectKey key)
  {
    super(key);
  }

  public void setArray(DoubleVector values)
  {
    set("Array", values);
  }
}
