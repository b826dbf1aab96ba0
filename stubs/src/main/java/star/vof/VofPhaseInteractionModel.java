// Stand-in for the STAR-CCM+ host class star.vof.VofPhaseInteractionModel: keeps the primary and secondary phases of the interaction.
package star.vof;

import star.base.neo.ClientServerObjectKey;
import star.common.EulerianPhase;
import star.common.Model;

public class VofPhaseInteractionModel extends Model
{
  public VofPhaseInteractionModel(ClientServerObjectKey key)
  {
    super(key);
  }

  public void setPrimaryPhase(EulerianPhase phase)
  {
    set("PrimaryPhase", phase);
  }

  public void setSecondaryPhase(EulerianPhase phase)
  {
    set("SecondaryPhase", phase);
  }
}
