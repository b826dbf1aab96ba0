// Stand-in for the STAR-CCM+ host class star.material.MaterialTable: the values of a material property against temperature (K), the values first (the Regions tab reads column 0 as the density, column 1 as the temperature).
package star.material;

import java.util.ArrayList;
import java.util.List;

import star.base.neo.ClientServerObjectKey;
import star.common.Table;

public class MaterialTable extends Table
{
  public MaterialTable(ClientServerObjectKey key)
  {
    super(key);
  }

  /** Sets the columns, the given one then "Temperature (K)", and the rows from the text "temperature value temperature value ...". */
  void setPairs(String column, String pairs)
  {
    String[] items = pairs.trim().split("\\s+");
    List<List<Object>> rows = new ArrayList<>();
    for (int i = 0; i + 1 < items.length; i += 2)
    {
      rows.add(List.of(Double.valueOf(items[i + 1]), Double.valueOf(items[i])));
    }
    setData(List.of(column, "Temperature (K)"), rows);
  }

  /** The rows as the text that setPairs reads. */
  String getPairs()
  {
    StringBuilder pairs = new StringBuilder();
    for (int row = 0; row < getNumRows(); row++)
    {
      pairs.append(' ').append(getTableDataItem(row, 1)).append(' ').append(getTableDataItem(row, 0));
    }
    return pairs.toString().trim();
  }
}
