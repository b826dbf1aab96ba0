// Stand-in for the STAR-CCM+ host class star.common.DeltaTimeUpdateFrequency: keeps the start, period and stop of an update in physical time.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

public class DeltaTimeUpdateFrequency extends ClientServerObject
{
  public DeltaTimeUpdateFrequency(ClientServerObjectKey key)
  {
    super(key);
  }

  public ScalarPhysicalQuantity getStartQuantity()
  {
    return (ScalarPhysicalQuantity) getClientServerObject("StartQuantity");
  }

  public ScalarPhysicalQuantity getDeltaTime()
  {
    return (ScalarPhysicalQuantity) getClientServerObject("DeltaTime");
  }

  public ScalarPhysicalQuantity getStopQuantity()
  {
    return (ScalarPhysicalQuantity) getClientServerObject("StopQuantity");
  }

  public boolean getStopEnabled()
  {
    return getBoolean("StopEnabled");
  }

  public void setStopEnabled(boolean value)
  {
    set("StopEnabled", value);
  }
}
