// Stand-in for the STAR-CCM+ host class star.base.neo.NeoJournal.
package star.base.neo;

public class NeoJournal
{
}
