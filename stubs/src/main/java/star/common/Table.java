// Stand-in for the STAR-CCM+ host class star.common.Table: a table of named columns, held by the TableManager.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class Table extends ClientServerObject
{
  public Table(ClientServerObjectKey key)
  {
    super(key);
  }
}
