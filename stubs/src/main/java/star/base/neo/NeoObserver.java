// Stand-in for the STAR-CCM+ host class star.base.neo.NeoObserver: is told of a change of a NeoSubject.
package star.base.neo;

public abstract class NeoObserver
{
  public abstract void update(NeoSubject o, Object arg);
}
