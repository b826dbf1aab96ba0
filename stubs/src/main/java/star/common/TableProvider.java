// Stand-in for the STAR-CCM+ host interface star.common.TableProvider: something that offers a table to pick.
package star.common;

public interface TableProvider
{
  Table getTable();
}
