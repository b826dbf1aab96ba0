// Stand-in for the STAR-CCM+ host class star.vof.SegregatedVofModel.
package star.vof;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;

public class SegregatedVofModel extends Model
{
  public SegregatedVofModel(ClientServerObjectKey key)
  {
    super(key);
  }
}
