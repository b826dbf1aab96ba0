package star.casting.ui;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.ComponentEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import star.coremodule.SimulationProcessObject;
import star.coremodule.StarCcmHost;
import star.coremodule.ui.WizardCastingMultiviewDesc;

/**
 * The wizard opened as CastingWizardAction opens it behind its licence check, on a stand-in simulation read from a
 * sample file. The wizard builds Swing dialogs, which need a display (the tests tagged "wizard" run on a virtual one);
 * a modal dialog that is shown is closed at once, with the answer given beforehand if any, and its message kept, so that
 * no test waits on one. A file chooser's answer is a File: the file chosen.
 */
class WizardFixture implements AWTEventListener
{
  final SimulationProcessObject _spo;
  final CastingWizardPanel _wizard;
  final List<String> _messages = new CopyOnWriteArrayList<String>();
  final ConcurrentLinkedQueue<Object> _answers = new ConcurrentLinkedQueue<Object>();
  /** The fixture opened last: it alone closes dialogs (one that a failed test did not close still listens). */
  private static volatile WizardFixture _current;

  WizardFixture(Path dir, String sample) throws Exception
  {
    this(dir, sample, spo -> { });
  }

  /** Does what the user did in the host before opening the wizard (the host's menu actions) first. */
  WizardFixture(Path dir, String sample, Consumer<SimulationProcessObject> before) throws Exception
  {
    _current = this;
    Toolkit.getDefaultToolkit().addAWTEventListener(this, AWTEvent.COMPONENT_EVENT_MASK);
    _spo = StarCcmHost.open(Files.copy(Path.of("stubs/samples", sample), dir.resolve(sample)).toFile());
    before.accept(_spo);
    // on the event dispatch thread, where the host performs its menu actions and the wizard's own later work runs
    CastingWizardPanel[] wizard = new CastingWizardPanel[1];
    SwingUtilities.invokeAndWait(() -> {
      wizard[0] = new CastingWizardPanel(_spo);
      new WizardCastingMultiviewDesc(_spo, wizard[0]).notifyOpen();
    });
    _wizard = wizard[0];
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

  /** Closes the simulation, as the host does: the wizard's listeners on the host's Save and Save As then save nothing more. */
  void close()
  {
    Toolkit.getDefaultToolkit().removeAWTEventListener(this);
    _spo.close();
  }

  @Override
  public void eventDispatched(AWTEvent event)
  {
    if (this == _current && event.getID() == ComponentEvent.COMPONENT_SHOWN && event.getSource() instanceof Dialog
        && ((Dialog) event.getSource()).isModal())
    {
      Dialog dialog = (Dialog) event.getSource();
      JOptionPane pane = find(dialog, JOptionPane.class);
      _messages.add(pane == null ? dialog.getTitle() : String.valueOf(pane.getMessage()));
      Object answer = _answers.poll();
      // closed a moment later: a dialog that a background task shows (the Regions tab's material assignment) could
      // otherwise be closed before its show() waits for it, and that task would wait for ever
      javax.swing.Timer close = new javax.swing.Timer(100, e -> {
        if (pane != null && answer != null)
        {
          pane.setValue(answer);
        }
        JFileChooser chooser = find(dialog, JFileChooser.class);
        if (chooser != null && answer instanceof File)
        {
          chooser.setSelectedFile((File) answer);
          chooser.approveSelection();
        }
        dialog.dispose();
      });
      close.setRepeats(false);
      close.start();
    }
  }

  private static <T> T find(Container c, Class<T> type)
  {
    for (Component child : c.getComponents())
    {
      if (type.isInstance(child))
      {
        return type.cast(child);
      }
      if (child instanceof Container)
      {
        T found = find((Container) child, type);
        if (found != null)
        {
          return found;
        }
      }
    }
    return null;
  }
}
