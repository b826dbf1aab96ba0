// Stand-in for the STAR-CCM+ host class star.coremodule.objectselector.SelectionEvent: the selection of a selector changed.
package star.coremodule.objectselector;

import java.util.EventObject;

public class SelectionEvent extends EventObject
{
  public SelectionEvent(Object source)
  {
    super(source);
  }
}
