// Stand-in for the STAR-CCM+ host class star.base.neo.NeoErrorManager.
package star.base.neo;

public class NeoErrorManager
{
}
