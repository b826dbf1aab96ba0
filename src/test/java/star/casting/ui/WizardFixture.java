package star.casting.ui;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import star.coremodule.SimulationProcessObject;
import star.coremodule.StarCcmHost;
import star.coremodule.ui.WizardCastingMultiviewDesc;

/**
 * The wizard opened as CastingWizardAction opens it behind its licence check, on a stand-in simulation read from a
 * sample file. The wizard builds Swing dialogs, which need a display (the tests tagged "wizard" run on a virtual one);
 * a modal dialog that opens is closed at once, with the answer given beforehand if any, and its message kept, so that
 * no test waits on one.
 */
class WizardFixture implements AWTEventListener
{
  final SimulationProcessObject _spo;
  final CastingWizardPanel _wizard;
  final List<String> _messages = new CopyOnWriteArrayList<String>();
  final ConcurrentLinkedQueue<Object> _answers = new ConcurrentLinkedQueue<Object>();

  WizardFixture(Path dir, String sample) throws Exception
  {
    Toolkit.getDefaultToolkit().addAWTEventListener(this, AWTEvent.WINDOW_EVENT_MASK);
    _spo = StarCcmHost.open(Files.copy(Path.of("stubs/samples", sample), dir.resolve(sample)).toFile());
    _wizard = new CastingWizardPanel(_spo);
    new WizardCastingMultiviewDesc(_spo, _wizard).notifyOpen();
  }

  @SuppressWarnings("unchecked")
  <T extends StarCastPanel> T tab(int index)
  {
    return (T) _wizard._panelList[index];
  }

  /** Runs the work on the event dispatch thread, as a user's click does, and waits for it. */
  void onEdt(Runnable work) throws Exception
  {
    SwingUtilities.invokeAndWait(work);
  }

  /** Waits until the condition holds, for the work that the wizard hands to background tasks. */
  void waitFor(BooleanSupplier condition, String what) throws Exception
  {
    for (int i = 0; i < 200 && !condition.getAsBoolean(); i++)
    {
      SwingUtilities.invokeAndWait(() -> { });
      Thread.sleep(25);
    }
    if (!condition.getAsBoolean())
    {
      throw new AssertionError("timed out waiting for " + what);
    }
  }

  void close()
  {
    Toolkit.getDefaultToolkit().removeAWTEventListener(this);
  }

  @Override
  public void eventDispatched(AWTEvent event)
  {
    if (event.getID() == WindowEvent.WINDOW_OPENED && event.getSource() instanceof Dialog
        && ((Dialog) event.getSource()).isModal())
    {
      Dialog dialog = (Dialog) event.getSource();
      JOptionPane pane = find(dialog);
      _messages.add(pane == null ? dialog.getTitle() : String.valueOf(pane.getMessage()));
      Object answer = _answers.poll();
      if (pane != null && answer != null)
      {
        pane.setValue(answer);
      }
      dialog.dispose();
    }
  }

  private static JOptionPane find(Container c)
  {
    for (Component child : c.getComponents())
    {
      if (child instanceof JOptionPane)
      {
        return (JOptionPane) child;
      }
      if (child instanceof Container)
      {
        JOptionPane found = find((Container) child);
        if (found != null)
        {
          return found;
        }
      }
    }
    return null;
  }
}
