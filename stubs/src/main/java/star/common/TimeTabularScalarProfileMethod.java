// Stand-in for the STAR-CCM+ host class star.common.TimeTabularScalarProfileMethod: a profile read from a column ("Data") of a table.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class TimeTabularScalarProfileMethod extends ProfileMethod
{
  public TimeTabularScalarProfileMethod(ClientServerObjectKey key)
  {
    super(key);
  }

  public Table getTable()
  {
    return (Table) getObject("Table");
  }

  public void setTable(Table table)
  {
    set("Table", table);
  }

  /** The column of the table that gives the values. */
  public void setData(String column)
  {
    set("Data", column);
  }

  public EnumeratedOption getInterpolationOption()
  {
    return (EnumeratedOption) getClientServerObject("InterpolationOption");
  }
}
