// Stand-in for the STAR-CCM+ host class star.common.TableManager: holds the tables of a simulation.
package star.common;

import java.io.File;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

public class TableManager extends ClientServerObjectManager
{
  public TableManager(ClientServerObjectKey key)
  {
    super(key);
  }

  /**
   * Creates a table that reads the given file, named after the file without its extension. A relative file name is
   * taken in the directory of the simulation's file (its "File" value), where the host runs the simulation.
   */
  public Table createFromFile(String fileName)
  {
    File file = new File(fileName);
    File simFile = (File) getParent().getObject("File");
    if (!file.isAbsolute() && simFile != null)
    {
      file = new File(simFile.getAbsoluteFile().getParentFile(), fileName);
    }
    String name = file.getName();
    int dot = name.lastIndexOf('.');
    FileTable table = createObject(FileTable.class, dot > 0 ? name.substring(0, dot) : name);
    table.set("File", file);
    return table;
  }

  /** Creates a table of that class under the name it gives itself. */
  public <T extends Table> T createTable(Class<T> type)
  {
    return createObject(type);
  }
}
