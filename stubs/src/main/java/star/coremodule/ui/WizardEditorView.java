// Stand-in for the STAR-CCM+ host class star.coremodule.ui.WizardEditorView: the editor view that shows a wizard panel, in a window of its own.
package star.coremodule.ui;

import java.awt.GraphicsEnvironment;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.JFrame;

public class WizardEditorView
{
  private final JComponent _panel;
  private final String _title;
  private boolean _opened;

  public WizardEditorView(JComponent panel, String title)
  {
    _panel = panel;
    _title = title;
  }

  public JComponent getPanel()
  {
    return _panel;
  }

  /** Shows the panel in a window and makes the view the active one. Without a screen there is no window; the view is open all the same. */
  public void open()
  {
    if (!GraphicsEnvironment.isHeadless())
    {
      JFrame frame = new JFrame(_title);
      frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
      frame.add(_panel);
      frame.addWindowListener(new WindowAdapter()
      {
        @Override
        public void windowActivated(WindowEvent e)
        {
          componentActivated();
        }

        @Override
        public void windowDeactivated(WindowEvent e)
        {
          componentDeactivated();
        }

        @Override
        public void windowClosed(WindowEvent e)
        {
          _opened = false;
        }
      });
      frame.pack();
      frame.setVisible(true);
    }
    _opened = true;
    componentActivated();
  }

  public boolean isOpened()
  {
    return _opened;
  }

  public void componentActivated()
  {
  }

  public void componentDeactivated()
  {
  }
}
