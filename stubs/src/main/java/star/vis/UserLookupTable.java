// Stand-in for the STAR-CCM+ host class star.vis.UserLookupTable: a colour map made by the plug-in, keeping its values.
package star.vis;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.DoubleVector;

public class UserLookupTable extends LookupTable
{
  public UserLookupTable(ClientServerObjectKey key)
  {
    super(key);
  }

  public void setValues(DoubleVector values)
  {
    set("Values", values);
  }
}
