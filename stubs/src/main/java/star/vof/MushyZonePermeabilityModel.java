// Stand-in for the STAR-CCM+ host class star.vof.MushyZonePermeabilityModel: a phase model that comes with the average mushy-zone permeability model on its continuum.
package star.vof;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.common.Continuum;
import star.common.Model;

public class MushyZonePermeabilityModel extends Model
{
  /** The plug-in reads the average model from the melt continuum but never enables it. */
  public MushyZonePermeabilityModel(ClientServerObjectKey key)
  {
    super(key);
    ClientServerObject owner = getParent();
    while (owner != null && !(owner instanceof Continuum))
    {
      owner = owner.getParent();
    }
    if (owner != null)
    {
      ((Continuum) owner).enable(AverageMushyZonePermeabilityModel.class);
    }
  }
}
