// Stand-in for the STAR-CCM+ host class star.base.neo.ClientServerObjectManager: keeps a list of named objects until they are removed.
package star.base.neo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ClientServerObjectManager extends ClientServerObject
{
  private final List<ClientServerObject> _objects = new ArrayList<>();

  public ClientServerObjectManager(ClientServerObjectKey key)
  {
    super(key);
  }

  /** Creates an object of the given class under the name that it gives itself (made unique), and keeps it. */
  public <T extends ClientServerObject> T createObject(Class<T> type)
  {
    return createObject(type, null);
  }

  /** Creates an object of the given class, named with the first free name from the given base name, and keeps it. */
  public <T extends ClientServerObject> T createObject(Class<T> type, String name)
  {
    T obj = newChild(type);
    String base = name != null ? name : obj.getPresentationName();
    String unique = base;
    for (int i = 2; hasObject(unique) != null; i++)
    {
      unique = base + " " + i;
    }
    obj.setPresentationName(unique);
    _objects.add(obj);
    getChangedObservable().notifyObservers(obj);
    return obj;
  }

  public Collection<ClientServerObject> getObjects()
  {
    return new ArrayList<>(_objects);
  }

  public boolean isEmpty()
  {
    return _objects.isEmpty();
  }

  /** The object of that name, or null where there is none. */
  public ClientServerObject hasObject(String name)
  {
    for (ClientServerObject o : _objects)
    {
      if (o.getPresentationName().equals(name))
      {
        return o;
      }
    }
    return null;
  }

  /** Whether there is an object of that name. */
  public boolean has(String name)
  {
    return hasObject(name) != null;
  }

  /** The object of that name; an error where there is none. */
  public ClientServerObject getObject(String name)
  {
    ClientServerObject o = hasObject(name);
    if (o == null)
    {
      throw new IllegalArgumentException("no object named " + name + " in " + getPresentationName());
    }
    return o;
  }

  public void removeObjects(Collection<? extends ClientServerObject> objects)
  {
    for (ClientServerObject o : new ArrayList<>(objects))
    {
      _objects.remove(o);
      removeChild(o);
    }
  }

  public void removeObjects(ClientServerObject... objects)
  {
    removeObjects(java.util.Arrays.asList(objects));
  }
}
