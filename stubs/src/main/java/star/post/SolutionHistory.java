// Stand-in for the STAR-CCM+ host class star.post.SolutionHistory: keeps what it records (scalar and vector functions) and whether it records by itself.
package star.post;

import java.util.Vector;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.common.FieldFunction;
import star.common.PartGroup;
import star.common.StarUpdate;

public class SolutionHistory extends ClientServerObject
{
  public SolutionHistory(ClientServerObjectKey key)
  {
    super(key);
  }

  public void setAutoRecord(boolean on)
  {
    set("AutoRecord", on);
  }

  /** The scalar field functions to record. */
  public void setScalars(Vector<?> functions)
  {
    set("Scalars", new Vector<Object>(functions));
  }

  /** The vector field functions to record. */
  public void setVectors(Vector<?> functions)
  {
    set("Vectors", new Vector<Object>(functions));
  }

  @SuppressWarnings("unchecked")
  public Vector<FieldFunction> getScalars()
  {
    Object v = getObject("Scalars");
    return v == null ? new Vector<FieldFunction>() : new Vector<FieldFunction>((Vector<FieldFunction>) v);
  }

  @SuppressWarnings("unchecked")
  public Vector<FieldFunction> getVectors()
  {
    Object v = getObject("Vectors");
    return v == null ? new Vector<FieldFunction>() : new Vector<FieldFunction>((Vector<FieldFunction>) v);
  }

  /** When it records. */
  public StarUpdate getUpdate()
  {
    return (StarUpdate) getClientServerObject("Update");
  }

  /** The regions it records. */
  public PartGroup getRegions()
  {
    return (PartGroup) getClientServerObject("Regions");
  }
}
