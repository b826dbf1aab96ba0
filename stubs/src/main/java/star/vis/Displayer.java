// Stand-in for the STAR-CCM+ host class star.vis.Displayer: what a scene shows of which parts; it draws nothing.
package star.vis;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.common.PartGroup;

public class Displayer extends ClientServerObject
{
  public Displayer(ClientServerObjectKey key)
  {
    super(key);
  }

  public static final int VISIBILITY_OFF = 0;
  public static final int VISIBILITY_ON = 1;

  /** Makes the displayer ready: the stand-in has nothing to prepare. */
  public void initialize()
  {
  }

  public void setVisibilityOverrideMode(int mode)
  {
    set("VisibilityOverrideMode", mode);
  }

  public PartGroup getParts()
  {
    return (PartGroup) getClientServerObject("Parts");
  }
}
