// Stand-in for the STAR-CCM+ host interface star.coremodule.objectselector.SelectionListener: is told when the selection of a selector changes.
package star.coremodule.objectselector;

public interface SelectionListener
{
  void selectionChanged(SelectionEvent e);
}
