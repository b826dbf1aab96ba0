// Stand-in for the STAR-CCM+ host class star.coremodule.objectselector.SelectionEvent.
package star.coremodule.objectselector;

public class SelectionEvent
{
}
