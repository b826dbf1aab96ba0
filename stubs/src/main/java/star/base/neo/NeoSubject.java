// Stand-in for the STAR-CCM+ host class star.base.neo.NeoSubject: tells its observers of a change.
package star.base.neo;

import java.util.ArrayList;
import java.util.List;

public class NeoSubject
{
  private final List<NeoObserver> _observers = new ArrayList<>();

  public void addObserver(NeoObserver o)
  {
    if (!_observers.contains(o))
    {
      _observers.add(o);
    }
  }

  public void notifyObservers(Object arg)
  {
    for (NeoObserver o : new ArrayList<>(_observers))
    {
      o.update(this, arg);
    }
  }
}
