// Stand-in for the STAR-CCM+ host class star.vof.VofPhaseInteractionModel.
package star.vof;

import star.base.neo.ClientServerObjectKey;
import star.common.Model;

public class VofPhaseInteractionModel extends Model
{
  public VofPhaseInteractionModel(ClientServerObjectKey key)
  {
    super(key);
  }
}
