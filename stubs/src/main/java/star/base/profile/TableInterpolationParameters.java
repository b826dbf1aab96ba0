// Stand-in for the STAR-CCM+ host class star.base.profile.TableInterpolationParameters: the table and columns that a value is interpolated from.
package star.base.profile;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.common.Table;

public class TableInterpolationParameters extends ClientServerObject
{
  public TableInterpolationParameters(ClientServerObjectKey key)
  {
    super(key);
  }

  public Table getTable()
  {
    return (Table) getObject("Table");
  }

  public Table getMaterialTable()
  {
    return (Table) getObject("MaterialTable");
  }
}
