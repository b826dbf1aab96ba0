// Stand-in for the STAR-CCM+ host class star.motion.MotionSpecification: the motion of a region, the simulation's "Stationary" one until another is set; a morphing motion gives the region's boundaries a morpher specification.
package star.motion;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.common.Boundary;
import star.common.Region;
import star.common.Simulation;
import star.morpher.MorpherSpecification;

public class MotionSpecification extends ClientServerObject
{
  public MotionSpecification(ClientServerObjectKey key)
  {
    super(key);
  }

  /** The motion set on this region; until one is set, the simulation's "Stationary" motion. */
  public Motion getMotion()
  {
    Motion motion = (Motion) getObject("Motion");
    ClientServerObject owner = getParent();
    while (motion == null && owner != null)
    {
      if (owner instanceof Simulation)
      {
        motion = (Motion) ((Simulation) owner).get(MotionManager.class).getObject("Stationary");
      }
      owner = owner.getParent();
    }
    return motion;
  }

  public void setMotion(Motion motion)
  {
    set("Motion", motion);
    if (motion instanceof MorphingMotion && getParent() != null && getParent().getParent() instanceof Region)
    {
      for (Boundary boundary : ((Region) getParent().getParent()).getBoundaryManager().getBoundaries())
      {
        boundary.getConditions().get(MorpherSpecification.class);
      }
    }
  }
}
