// Stand-in for the STAR-CCM+ host interface star.base.neo.CsoKeyProvider.
package star.base.neo;

public interface CsoKeyProvider
{
}
