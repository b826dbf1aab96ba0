// Stand-in for the STAR-CCM+ host class star.common.DataSetManager: keeps the monitors that a plot draws its data from.
package star.common;

import java.util.ArrayList;
import java.util.List;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.report.Monitor;

public class DataSetManager extends ClientServerObject
{
  private final List<Monitor> _providers = new ArrayList<>();

  public DataSetManager(ClientServerObjectKey key)
  {
    super(key);
  }

  public void addDataProvider(Monitor monitor)
  {
    if (!_providers.contains(monitor))
    {
      _providers.add(monitor);
    }
  }
}
