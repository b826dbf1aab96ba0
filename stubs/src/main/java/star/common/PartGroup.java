// Stand-in for the STAR-CCM+ host class star.common.PartGroup: the parts (regions, boundaries, derived parts) that an object is applied to.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Keeps parts in insertion order: addPart and addParts skip entries already held (by equals),
 * setObjects replaces them all, and getObjects returns a copy.
 */
public class PartGroup extends ClientServerObject
{
  private final List<Object> _objects = new ArrayList<>();

  public PartGroup(ClientServerObjectKey key)
  {
    super(key);
  }

  public void setObjects(Collection<?> objects)
  {
    _objects.clear();
    _objects.addAll(objects);
  }

  public void addPart(ClientServerObject part)
  {
    if (!_objects.contains(part))
    {
      _objects.add(part);
    }
  }

  public void setObjects(Object... objects)
  {
    setObjects(Arrays.asList(objects));
  }

  public void addParts(Collection<?> parts)
  {
    for (Object part : parts)
    {
      if (!_objects.contains(part))
      {
        _objects.add(part);
      }
    }
  }

  public Collection<Object> getObjects()
  {
    return new ArrayList<>(_objects);
  }

  public Collection<Object> getParts()
  {
    return getObjects();
  }

  /** The part of that name, or null. */
  public ClientServerObject hasObject(String name)
  {
    for (Object o : _objects)
    {
      if (o instanceof ClientServerObject && ((ClientServerObject) o).getPresentationName().equals(name))
      {
        return (ClientServerObject) o;
      }
    }
    return null;
  }
}
