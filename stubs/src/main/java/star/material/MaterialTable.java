// Stand-in for the STAR-CCM+ host class star.material.MaterialTable.
package star.material;

import star.base.neo.ClientServerObjectKey;
import star.common.Table;

public class MaterialTable extends Table
{
  public MaterialTable(ClientServerObjectKey key)
  {
    super(key);
  }
}
