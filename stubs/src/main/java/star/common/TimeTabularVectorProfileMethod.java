// Stand-in for the STAR-CCM+ host class star.common.TimeTabularVectorProfileMethod: a vector profile read from three columns ("XData", "YData", "ZData") of a table.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class TimeTabularVectorProfileMethod extends ProfileMethod
{
  public TimeTabularVectorProfileMethod(ClientServerObjectKey key)
  {
    super(key);
  }

  public void setTable(Table table)
  {
    set("Table", table);
  }

  public void setXData(String column)
  {
    set("XData", column);
  }

  public void setYData(String column)
  {
    set("YData", column);
  }

  public void setZData(String column)
  {
    set("ZData", column);
  }

  public EnumeratedOption getInterpolationOption()
  {
    return (EnumeratedOption) getClientServerObject("InterpolationOption");
  }
}
