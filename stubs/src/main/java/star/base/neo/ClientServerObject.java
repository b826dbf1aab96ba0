// Stand-in for the STAR-CCM+ host class star.base.neo.ClientServerObject: keeps named values and named children.
package star.base.neo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class ClientServerObject implements CsoKeyProvider
{
  private final ClientServerObject _parent;
  private final Map<String, Object> _values = new HashMap<>();
  private final Map<String, ClientServerObject> _named = new HashMap<>();
  private final List<ClientServerObject> _children = new ArrayList<>();
  private final NeoSubject _changed = new NeoSubject();
  private final NeoSubject _propertyChanged = new NeoSubject();
  private String _presentationName;

  public ClientServerObject(ClientServerObjectKey key)
  {
    _parent = key == null ? null : key.getParent();
    _presentationName = getClass().getSimpleName();
  }

  public ClientServerObject getParent()
  {
    return _parent;
  }

  /** The topmost owner of this object: the simulation that holds it, or the object itself where nothing owns it. */
  public ClientServerObject getRoot()
  {
    ClientServerObject root = this;
    while (root.getParent() != null)
    {
      root = root.getParent();
    }
    return root;
  }

  /** Creates an object of the given class through its (ClientServerObjectKey) constructor, owned and kept by this one. */
  public <T> T newChild(Class<T> type)
  {
    try
    {
      T child = type.getConstructor(ClientServerObjectKey.class).newInstance(new ClientServerObjectKey(this));
      _children.add((ClientServerObject) child);
      getChangedObservable().notifyObservers(child);
      return child;
    }
    catch (ReflectiveOperationException e)
    {
      throw new IllegalArgumentException("cannot create " + type.getName(), e);
    }
  }

  /** Drops a child that this object keeps. */
  public void removeChild(ClientServerObject child)
  {
    _children.remove(child);
    _named.values().remove(child);
    getChangedObservable().notifyObservers(child);
  }

  /** The children of the given class. */
  public <T> Vector<T> getObjectsOf(Class<T> type)
  {
    Vector<T> found = new Vector<>();
    for (ClientServerObject c : _children)
    {
      if (type.isInstance(c))
      {
        found.add(type.cast(c));
      }
    }
    return found;
  }

  /** The objects that this one keeps. */
  public Collection<Object> getChildren()
  {
    return new ArrayList<Object>(_children);
  }

  public int getChildrenCount()
  {
    return _children.size();
  }

  /** The child of the given class, or null where there is none. */
  public <T> T has(Class<T> type)
  {
    Vector<T> found = getObjectsOf(type);
    return found.isEmpty() ? null : found.get(0);
  }

  /** The child of the given class, created on first use. */
  public <T> T get(Class<T> type)
  {
    T found = has(type);
    return found != null ? found : newChild(type);
  }

  /** The child of that name, created on first use with the type that this class's getter of that name returns. */
  public ClientServerObject getClientServerObject(String name)
  {
    ClientServerObject child = _named.get(name);
    if (child == null)
    {
      Class<?> type = ClientServerObject.class;
      for (Method m : getClass().getMethods())
      {
        if (m.getName().equals("get" + name) && m.getParameterCount() == 0 && ClientServerObject.class.isAssignableFrom(m.getReturnType()))
        {
          type = m.getReturnType();
        }
      }
      child = (ClientServerObject) newChild(type);
      child.setPresentationName(name);
      _named.put(name, child);
    }
    return child;
  }

  public void set(String name, Object value)
  {
    _values.put(name, value);
    firePropertyChange(name);
  }

  public Object getObject(String name)
  {
    return _values.get(name);
  }

  public double getDouble(String name)
  {
    Object v = _values.get(name);
    return v == null ? 0.0 : ((Number) v).doubleValue();
  }

  public int getInt(String name)
  {
    Object v = _values.get(name);
    return v == null ? 0 : ((Number) v).intValue();
  }

  public boolean getBoolean(String name)
  {
    return Boolean.TRUE.equals(_values.get(name));
  }

  public String getString(String name)
  {
    Object v = _values.get(name);
    return v == null ? "" : v.toString();
  }

  public String getPresentationName()
  {
    return _presentationName;
  }

  public void setPresentationName(String name)
  {
    _presentationName = name;
    firePropertyChange("PresentationName");
  }

  public NeoSubject getChangedObservable()
  {
    return _changed;
  }

  public NeoSubject getPropertyChangeObservable()
  {
    return _propertyChanged;
  }

  public void firePropertyChange(String name)
  {
    _propertyChanged.notifyObservers(name);
  }

  public String asJournalSymbol()
  {
    return _parent == null ? "simulation_0" : _parent.journalChild(this);
  }

  public String journalChild(ClientServerObject child)
  {
    return asJournalSymbol() + ".getObject(\"" + child.getPresentationName() + "\")";
  }

  @Override
  public String toString()
  {
    return _presentationName;
  }
}
