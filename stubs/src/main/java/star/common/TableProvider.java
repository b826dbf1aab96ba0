// Stand-in for the STAR-CCM+ host interface star.common.TableProvider.
package star.common;

public interface TableProvider
{
}
