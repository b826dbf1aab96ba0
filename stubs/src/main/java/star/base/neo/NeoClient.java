// Stand-in for the STAR-CCM+ host class star.base.neo.NeoClient.
package star.base.neo;

public class NeoClient
{
}
