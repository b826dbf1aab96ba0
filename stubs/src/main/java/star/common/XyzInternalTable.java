// Stand-in for the STAR-CCM+ host class star.common.XyzInternalTable: a table of field function values on parts; the stand-in computes no values.
package star.common;

import java.util.Vector;

import star.base.neo.ClientServerObjectKey;

public class XyzInternalTable extends Table
{
  public XyzInternalTable(ClientServerObjectKey key)
  {
    super(key);
  }

  public TableUpdate getTableUpdate()
  {
    return (TableUpdate) getClientServerObject("TableUpdate");
  }

  public void setFieldFunctions(Vector<PrimitiveFieldFunction> functions)
  {
    set("FieldFunctions", functions);
  }

  public PartGroup getParts()
  {
    return (PartGroup) getClientServerObject("Parts");
  }
}
