// Stand-in for the STAR-CCM+ host class star.common.FileTable.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class FileTable extends Table
{
  public FileTable(ClientServerObjectKey key)
  {
    super(key);
  }
}
