// Stand-in for the STAR-CCM+ host interface star.base.neo.CsoKeyProvider: an object of the simulation, as a selector gives it back.
package star.base.neo;

public interface CsoKeyProvider
{
}
