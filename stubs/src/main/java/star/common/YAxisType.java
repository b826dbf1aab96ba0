// Stand-in for the STAR-CCM+ host class star.common.YAxisType: keeps the field function plotted on a y axis.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class YAxisType extends ClientServerObject
{
  public YAxisType(ClientServerObjectKey key)
  {
    super(key);
  }

  public FieldFunction getFieldFunction()
  {
    return (FieldFunction) getObject("FieldFunction");
  }

  public void setFieldFunction(FieldFunction function)
  {
    set("FieldFunction", function);
  }
}
