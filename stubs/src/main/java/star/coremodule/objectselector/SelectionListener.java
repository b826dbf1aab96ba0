// Stand-in for the STAR-CCM+ host interface star.coremodule.objectselector.SelectionListener.
package star.coremodule.objectselector;

public interface SelectionListener
{
}
