// Stand-in for the STAR-CCM+ host class star.base.report.ExpressionReport: keeps its definition.
package star.base.report;

import star.base.neo.ClientServerObjectKey;

public class ExpressionReport extends Report
{
  public ExpressionReport(ClientServerObjectKey key)
  {
    super(key);
  }

  public void setDefinition(String definition)
  {
    set("Definition", definition);
  }
}
