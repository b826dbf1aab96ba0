// Stand-in for the STAR-CCM+ host class star.post.SolutionHistoryManager: holds the solution histories, each named after its file.
package star.post;

import java.io.File;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

public class SolutionHistoryManager extends ClientServerObjectManager
{
  public SolutionHistoryManager(ClientServerObjectKey key)
  {
    super(key);
  }

  /** A solution history written to that file, named after the file without its extension. */
  public SolutionHistory createForFile(String path, boolean b1, boolean b2)
  {
    String name = new File(path).getName();
    int dot = name.lastIndexOf('.');
    SolutionHistory history = createObject(SolutionHistory.class, dot > 0 ? name.substring(0, dot) : name);
    history.set("File", path);
    return history;
  }
}
