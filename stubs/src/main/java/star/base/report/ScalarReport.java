// Stand-in for the STAR-CCM+ host class star.base.report.ScalarReport: keeps its field function, parts and units.
package star.base.report;

import star.base.neo.ClientServerObjectKey;
import star.common.FieldFunction;
import star.common.PartGroup;
import star.common.Units;

public class ScalarReport extends Report
{
  public ScalarReport(ClientServerObjectKey key)
  {
    super(key);
  }

  public void setScalar(FieldFunction function)
  {
    set("FieldFunction", function);
  }

  public PartGroup getParts()
  {
    return (PartGroup) getClientServerObject("Parts");
  }

  public void setUnits(Units units)
  {
    set("Units", units);
  }
}
