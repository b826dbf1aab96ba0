// Stand-in for the STAR-CCM+ host class star.base.neo.ClientServerObjectKey: names the object that owns a new object.
package star.base.neo;

public class ClientServerObjectKey
{
  private final ClientServerObject _parent;

  public ClientServerObjectKey(ClientServerObject parent)
  {
    _parent = parent;
  }

  public ClientServerObject getParent()
  {
    return _parent;
  }
}
