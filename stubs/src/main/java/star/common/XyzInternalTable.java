// Stand-in for the STAR-CCM+ host class star.common.XyzInternalTable.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class XyzInternalTable extends Table
{
  public XyzInternalTable(ClientServerObjectKey key)
  {
    super(key);
  }
}
