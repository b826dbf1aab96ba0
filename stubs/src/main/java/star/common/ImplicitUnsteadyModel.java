// Stand-in for the STAR-CCM+ host class star.common.ImplicitUnsteadyModel.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class ImplicitUnsteadyModel extends Model
{
  public ImplicitUnsteadyModel(ClientServerObjectKey key)
  {
    super(key);
  }
}
