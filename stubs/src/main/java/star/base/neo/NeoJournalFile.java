// Stand-in for the STAR-CCM+ host class star.base.neo.NeoJournalFile: the file that a journal is written to.
package star.base.neo;

import java.io.File;

public class NeoJournalFile
{
  private final File _file;

  public NeoJournalFile(File file)
  {
    _file = file;
  }

  public File getFile()
  {
    return _file;
  }
}
