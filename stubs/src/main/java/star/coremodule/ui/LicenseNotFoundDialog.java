// Stand-in for the STAR-CCM+ host class star.coremodule.ui.LicenseNotFoundDialog: a dialog that names the feature whose licence is missing.
package star.coremodule.ui;

import java.awt.Component;

import javax.swing.JLabel;

public class LicenseNotFoundDialog extends BasicDialog<Object>
{
  private final String _feature;

  public LicenseNotFoundDialog(String feature)
  {
    _feature = feature;
  }

  @Override
  protected Object[] getOptions()
  {
    return new Object[] {LBL_OK};
  }

  @Override
  protected Component getContent(Object obj)
  {
    return new JLabel(_feature);
  }
}
