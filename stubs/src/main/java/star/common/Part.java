// Stand-in for the STAR-CCM+ host class star.common.Part: a part with the parts it is made from.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.vis.Scene;

public class Part extends ClientServerObject
{
  public Part(ClientServerObjectKey key)
  {
    super(key);
  }

  public PartGroup getInputParts()
  {
    return (PartGroup) getClientServerObject("InputParts");
  }

  /** Shows the part's widget in that scene, or hides it. */
  public void setShowWidgetInScene(boolean show, Scene scene)
  {
    set("WidgetScene", show ? scene : null);
  }

  /** Takes the settings of the other part. */
  public void copyProperties(Part other)
  {
    getInputParts().setObjects(other.getInputParts().getObjects());
  }
}
