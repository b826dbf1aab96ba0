// Stand-in for the STAR-CCM+ host class star.material.MaterialTable: the values of a material property against temperature (K).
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

  /** Sets the columns "Temperature (K)" and the given one, and the rows from the text "temperature value temperature value ...". */
  void setPairs(String column, String pairs)
  {
    String[] items = pairs.trim().split("\\s+");
    List<List<Object>> rows = new ArrayList<>();
    for (int i = 0; i + 1 < items.length; i += 2)
    {
      rows.add(List.of(Double.valueOf(items[i]), Double.valueOf(items[i + 1])));
    }
    setData(List.of("Temperature (K)", column), rows);
  }

  /** The rows as the text that setPairs reads. */
  String getPairs()
  {
    StringBuilder pairs = new StringBuilder();
    for (int row = 0; row < getNumRows(); row++)
    {
      pairs.append(' ').append(getTableDataItem(row, 0)).append(' ').append(getTableDataItem(row, 1));
    }
    return pairs.toString().trim();
  }
}
