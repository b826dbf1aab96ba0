// Stand-in for the STAR-CCM+ host class star.material.SolidModel.
package star.material;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;

public class SolidModel extends Model
{
  public SolidModel(ClientServerObjectKey key)
  {
    super(key);
  }
}
