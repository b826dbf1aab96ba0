// Stand-in for the STAR-CCM+ host class star.base.neo.NeoGui.
package star.base.neo;

public class NeoGui
{
}
