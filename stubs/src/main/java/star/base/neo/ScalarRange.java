// Stand-in for the STAR-CCM+ host class star.base.neo.ScalarRange.
package star.base.neo;

public class ScalarRange
{
}
