// Stand-in for the STAR-CCM+ host interface star.common.MaterialTableProvider.
package star.common;

public interface MaterialTableProvider
{
}
