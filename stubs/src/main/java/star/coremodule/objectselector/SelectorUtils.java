// Stand-in for the STAR-CCM+ host class star.coremodule.objectselector.SelectorUtils.
package star.coremodule.objectselector;

public class SelectorUtils
{
}
