// Stand-in for the STAR-CCM+ host class star.vis.VisRegistry.
package star.vis;

public class VisRegistry
{
}
