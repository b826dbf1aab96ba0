// Stand-in for the STAR-CCM+ host class star.vis.ScalarDisplayQuantity: keeps the field function and units that a scalar displayer shows.
package star.vis;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.common.FieldFunction;
import star.common.Units;

public class ScalarDisplayQuantity extends ClientServerObject
{
  public ScalarDisplayQuantity(ClientServerObjectKey key)
  {
    super(key);
  }

  public void setFieldFunction(FieldFunction function)
  {
    set("FieldFunction", function);
  }

  public void setUnits(Units units)
  {
    set("Units", units);
  }
}
