// Stand-in for the STAR-CCM+ host interface star.common.MaterialTableProvider: something that offers a material table to pick.
package star.common;

public interface MaterialTableProvider
{
  Table getMaterialTable();
}
