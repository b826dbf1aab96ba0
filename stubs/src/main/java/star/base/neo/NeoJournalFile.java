// Stand-in for the STAR-CCM+ host class star.base.neo.NeoJournalFile.
package star.base.neo;

public class NeoJournalFile
{
}
