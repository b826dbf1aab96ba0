// Stand-in for the STAR-CCM+ host class star.base.neo.NeoJournal: the journal of a simulation's commands; the stand-in host records none.
package star.base.neo;

public class NeoJournal
{
  private NeoJournalFile _defaultJournalFile;

  /** The journal that records the simulation's commands: none in the stand-in host. */
  public static NeoJournal getJournal(ClientServerObject simulation)
  {
    return null;
  }

  public NeoJournalFile getDefaultJournalFile()
  {
    return _defaultJournalFile;
  }
}
