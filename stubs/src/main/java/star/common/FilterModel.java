// Stand-in for the STAR-CCM+ host class star.common.FilterModel.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class FilterModel extends Model
{
  public FilterModel(ClientServerObjectKey key)
  {
    super(key);
  }
}
