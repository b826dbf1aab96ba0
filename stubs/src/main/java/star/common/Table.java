// Stand-in for the STAR-CCM+ host class star.common.Table: a table of named columns, held by the TableManager.
package star.common;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class Table extends ClientServerObject
{
  private final List<String> _columnNames = new ArrayList<>();
  private final List<List<Object>> _rows = new ArrayList<>();

  public Table(ClientServerObjectKey key)
  {
    super(key);
  }

  /** Loads the data from where the table reads them (see FileTable); a table that reads from nowhere keeps its data. */
  public void extract()
  {
  }

  public int getNumRows()
  {
    return _rows.size();
  }

  public int getNumColumns()
  {
    return _columnNames.size();
  }

  public Object getTableDataItem(int row, int column)
  {
    return _rows.get(row).get(column);
  }

  /**
   * Writes the table as comma-separated text: the quoted column names, then one line per row. A relative file name is
   * taken in the directory of the simulation's file (its "File" value), where the host runs the simulation.
   */
  public void export(String fileName)
  {
    File file = new File(fileName);
    File simFile = (File) getRoot().getObject("File");
    if (!file.isAbsolute() && simFile != null)
    {
      file = new File(simFile.getAbsoluteFile().getParentFile(), fileName);
    }
    try (PrintWriter out = new PrintWriter(new FileWriter(file)))
    {
      List<String> quoted = new ArrayList<>();
      for (String name : _columnNames)
      {
        quoted.add("\"" + name + "\"");
      }
      out.println(String.join(",", quoted));
      for (List<Object> row : _rows)
      {
        List<String> items = new ArrayList<>();
        for (Object item : row)
        {
          items.add(String.valueOf(item));
        }
        out.println(String.join(",", items));
      }
    }
    catch (IOException e)
    {
      throw new IllegalStateException("cannot write " + fileName, e);
    }
  }

  /** Replaces the data: the column names and the rows. */
  protected void setData(List<String> columnNames, List<List<Object>> rows)
  {
    _columnNames.clear();
    _columnNames.addAll(columnNames);
    _rows.clear();
    _rows.addAll(rows);
    firePropertyChange("Data");
  }
}
