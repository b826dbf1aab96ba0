// Stand-in for the STAR-CCM+ host class star.common.FileTable: a table read from a CSV file.
package star.common;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import star.base.neo.ClientServerObjectKey;

public class FileTable extends Table
{
  public FileTable(ClientServerObjectKey key)
  {
    super(key);
  }

  public File getFile()
  {
    return (File) getObject("File");
  }

  /** Reads the file as Table.export writes it: the quoted column names, then rows of numbers (other items kept as text). */
  @Override
  public void extract()
  {
    List<String> lines;
    try
    {
      lines = Files.readAllLines(getFile().toPath());
    }
    catch (IOException e)
    {
      throw new IllegalStateException("cannot read " + getFile(), e);
    }
    List<String> columnNames = new ArrayList<>();
    List<List<Object>> rows = new ArrayList<>();
    for (String line : lines)
    {
      if (line.trim().isEmpty())
      {
        continue;
      }
      List<Object> items = new ArrayList<>();
      for (String item : line.split(","))
      {
        String text = item.trim().replace("\"", "");
        try
        {
          items.add(Double.valueOf(text));
        }
        catch (NumberFormatException e)
        {
          items.add(text);
        }
      }
      if (columnNames.isEmpty())
      {
        for (Object name : items)
        {
          columnNames.add(name.toString());
        }
      }
      else
      {
        rows.add(items);
      }
    }
    setData(columnNames, rows);
  }
}
