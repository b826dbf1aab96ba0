// Stand-in for the STAR-CCM+ host class star.coremodule.objectselector.ModelDescriptor.
package star.coremodule.objectselector;

public class ModelDescriptor
{
}
