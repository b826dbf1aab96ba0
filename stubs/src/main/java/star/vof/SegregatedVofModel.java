// Stand-in for the STAR-CCM+ host class star.vof.SegregatedVofModel: keeps its settings.
package star.vof;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;

public class SegregatedVofModel extends Model
{
  public SegregatedVofModel(ClientServerObjectKey key)
  {
    super(key);
  }

  public void setIsHighlyCompressible(boolean highlyCompressible)
  {
    set("IsHighlyCompressible", highlyCompressible);
  }
}
