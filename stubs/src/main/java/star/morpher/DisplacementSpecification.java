// Stand-in for the STAR-CCM+ host class star.morpher.DisplacementSpecification: keeps what drives a displacement; a grid velocity gives the boundary a grid velocity profile.
package star.morpher;

import star.base.neo.ClientServerObjectKey;
import star.common.Boundary;
import star.common.EnumeratedOption;
import star.common.PhysicsValueManager;

public class DisplacementSpecification extends EnumeratedOption
{
  public enum Type
  {
    GRID_VELOCITY
  }

  public DisplacementSpecification(ClientServerObjectKey key)
  {
    super(key);
  }

  public void setSelected(Type type)
  {
    setSelected(type.ordinal());
  }

  /** A grid velocity gives the boundary a grid velocity profile; another choice takes it away. */
  @Override
  public void setSelected(int selected)
  {
    super.setSelected(selected);
    PhysicsValueManager values = ((Boundary) getParent().getParent()).getValues();
    GridVelocityProfile profile = values.has(GridVelocityProfile.class);
    if (selected == Type.GRID_VELOCITY.ordinal())
    {
      values.get(GridVelocityProfile.class);
    }
    else if (profile != null)
    {
      values.removeChild(profile);
    }
  }
}
