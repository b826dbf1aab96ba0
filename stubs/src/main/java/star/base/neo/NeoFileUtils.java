// Stand-in for the STAR-CCM+ host class star.base.neo.NeoFileUtils.
package star.base.neo;

public class NeoFileUtils
{
}
