// Stand-in for the STAR-CCM+ host class star.vof.MacroPorosityPureThermalModel: keeps its solid cell indicator profile.
package star.vof;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;

public class MacroPorosityPureThermalModel extends Model
{
  public MacroPorosityPureThermalModel(ClientServerObjectKey key)
  {
    super(key);
  }

  public SolidCellIndicatorProfile getSolidCellIndicatorProfile()
  {
    return (SolidCellIndicatorProfile) getClientServerObject("SolidCellIndicatorProfile");
  }
}
