// Stand-in for the STAR-CCM+ host class star.coremodule.objectselector.SelectorDescriptor.
package star.coremodule.objectselector;

public class SelectorDescriptor
{
}
