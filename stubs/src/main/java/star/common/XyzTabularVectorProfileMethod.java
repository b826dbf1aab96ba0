// Stand-in for the STAR-CCM+ host class star.common.XyzTabularVectorProfileMethod: a vector profile read from three columns ("XData", "YData", "ZData") of a table.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class XyzTabularVectorProfileMethod extends ProfileMethod
{
  public XyzTabularVectorProfileMethod(ClientServerObjectKey key)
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
}
