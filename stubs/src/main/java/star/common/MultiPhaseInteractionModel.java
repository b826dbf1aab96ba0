// Stand-in for the STAR-CCM+ host class star.common.MultiPhaseInteractionModel: the model that holds a continuum's phase interactions.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class MultiPhaseInteractionModel extends Model
{
  public MultiPhaseInteractionModel(ClientServerObjectKey key)
  {
    super(key);
  }

  public PhaseInteractionManager getPhaseInteractionManager()
  {
    return get(PhaseInteractionManager.class);
  }

  public PhaseInteraction createPhaseInteraction()
  {
    return getPhaseInteractionManager().createObject(PhaseInteraction.class, "Phase Interaction");
  }

  public void removePhaseInteraction(PhaseInteraction interaction)
  {
    getPhaseInteractionManager().removeObjects(interaction);
  }
}
