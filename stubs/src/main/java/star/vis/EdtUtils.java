// Stand-in for the STAR-CCM+ host class star.vis.EdtUtils.
package star.vis;

public class EdtUtils
{
}
