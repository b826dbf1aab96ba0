package star.casting.ui;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.ComboPopup;

import org.openide.util.actions.SystemAction;

import star.casting.actions.AccessMaterialDataBaseAction;
import star.common.Region;
import star.common.UserFieldFunction;
import star.coremodule.SimulationProcessObject;
import star.coremodule.StarCcmHost;
import star.coremodule.ui.WizardCastingMultiviewDesc;
import star.material.MaterialDataBaseManager;

/**
 * The wizard opened as CastingWizardAction opens it behind its licence check, on a stand-in simulation read from a
 * sample file. The wizard builds Swing dialogs, which need a display (the tests tagged "wizard" run on a virtual one);
 * a modal dialog that is shown is closed at once, with the answer given beforehand if any, and its message kept, so that
 * no test waits on one. A file chooser's answer is a File: the file chosen. Its other members are what the tests share:
 * a user's steps in the tabs, which wait for the work that a step hands to the wizard's background tasks, and look-ups
 * of the tabs' widgets and of what the steps made.
 */
class WizardFixture implements AWTEventListener
{
  final SimulationProcessObject _spo;
  final CastingWizardPanel _wizard;
  final List<String> _messages = new CopyOnWriteArrayList<String>();
  final ConcurrentLinkedQueue<Object> _answers = new ConcurrentLinkedQueue<Object>();
  /** The fixture opened last: it alone closes dialogs (one that a failed test did not close still listens). */
  private static volatile WizardFixture _current;
  /** How long a wait for the wizard's background work may take. */
  private static final long TIMEOUT = 20_000_000_000L;

  WizardFixture(Path dir, String sample) throws Exception
  {
    this(dir, sample, spo -> { });
  }

  /** Does what the user did in the host before opening the wizard (the host's menu actions) first. */
  WizardFixture(Path dir, String sample, Consumer<SimulationProcessObject> before) throws Exception
  {
    // This is set before the listener is added, so a listener left by an earlier fixture stops
    // closing dialogs from here on.
    _current = this;
    // The listener is added before the sample opens and the wizard is built, so modal dialogs
    // shown while they do are closed as well.
    Toolkit.getDefaultToolkit().addAWTEventListener(this, AWTEvent.COMPONENT_EVENT_MASK);
    // The sample is copied into the test's directory, so whatever the wizard writes lands there;
    // Files.copy fails if the target already exists.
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

  /** Runs the work on the event dispatch thread, then what the work handed on to the event thread. */
  void act(Runnable work) throws Exception
  {
    onEdt(work);
    // The event queue runs in order, so this empty run ends only after the work that the first run
    // posted with invokeLater.
    onEdt(() -> { });
  }

  /** Waits until the condition holds, for the work that the wizard hands to background tasks. */
  void waitFor(BooleanSupplier condition, String what) throws Exception
  {
    long end = System.nanoTime() + TIMEOUT;
    while (!condition.getAsBoolean() && System.nanoTime() < end)
    {
      // Each round lets the event thread drain its queue, then sleeps 25 ms.
      SwingUtilities.invokeAndWait(() -> { });
      Thread.sleep(25);
    }
    // A condition that came true just as time ran out still passes.
    if (!condition.getAsBoolean())
    {
      throw new AssertionError("timed out waiting for " + what);
    }
  }

  /**
   * Waits until the wizard's background work is over, and the event thread's work that it posted: each of its tasks
   * (SwingWorker) back in their pool or, for the Regions, Boundaries and Interfaces tabs' assignment queues, waiting
   * for the next assignment, three times running. A task that sleeps, waits for a dialog or for the event thread is
   * busy. An operation's end (its finish) comes before the events that it fires to the other tabs and before the queue
   * takes the next assignment.
   */
  void waitForTasks() throws Exception
  {
    long end = System.nanoTime() + TIMEOUT;
    // Any busy check resets the count, so three idle checks in a row, about 20 ms apart, are
    // needed.
    for (int idle = 0; idle < 3; idle = tasksIdle() ? idle + 1 : 0)
    {
      if (System.nanoTime() > end)
      {
        throw new AssertionError("timed out waiting for the wizard's background tasks");
      }
      onEdt(() -> { });
      Thread.sleep(20);
    }
  }

  private static boolean tasksIdle()
  {
    for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet())
    {
      // SwingWorker's pool threads carry names that begin with "SwingWorker".
      if (thread.getKey().getName().startsWith("SwingWorker") && !waitingForWork(thread.getValue()))
      {
        return false;
      }
    }
    return true;
  }

  /** The task's thread waits in its pool for a task (getTask), or in a queue worker's own wait() for an assignment. */
  private static boolean waitingForWork(StackTraceElement[] stack)
  {
    int i = 0;
    // The frames of Object (its wait()) come first in a waiting thread's stack.
    while (i < stack.length && stack[i].getClassName().equals("java.lang.Object"))
    {
      i++;
    }
    // The thread is waiting only if it is inside Object.wait() (i > 0) called directly from a
    // queue worker.
    if (i > 0 && i < stack.length && stack[i].getClassName().endsWith("$QueueWorker"))
    {
      return true;
    }
    for (StackTraceElement frame : stack)
    {
      // A pool thread with nothing to do waits inside ThreadPoolExecutor.getTask.
      if (frame.getMethodName().equals("getTask"))
      {
        return true;
      }
    }
    return false;
  }

  // ---------------------------------------------------------------------------------------------------- the steps

  /** Before the wizard: the sample's casting materials imported in the host (the start's material database import). */
  static void importMaterials(SimulationProcessObject spo)
  {
    MaterialDataBaseManager mgr = spo.getSimulation().get(MaterialDataBaseManager.class);
    SystemAction.get(AccessMaterialDataBaseAction.class).createCastingDB(mgr)
      .importCastingProperties(Path.of("stubs/samples/materials.xml").toAbsolutePath().toString());
  }

  /** The wizard on the sample, its casting materials imported before, with the Casting tab's three choices made. */
  static WizardFixture open(Path dir, String sample, String mould, String process, String simType) throws Exception
  {
    return new WizardFixture(dir, sample, WizardFixture::importMaterials).casting(mould, process, simType);
  }

  /** Shows the Casting tab and picks the mould, process and simulation type in its combo boxes. */
  WizardFixture casting(String mould, String process, String simType) throws Exception
  {
    // Tab 1 is the Casting tab; each pick waits for the tasks before the next pick is made.
    show(1);
    choose("_moldTypeNeoCbx", mould);
    choose("_castingProcessNeoCbx", process);
    choose("_simTypeNeoCbx", simType);
    return this;
  }

  /** Picks the item of the Casting tab's combo box (_moldTypeNeoCbx, _castingProcessNeoCbx, _simTypeNeoCbx). */
  void choose(String combo, Object item) throws Exception
  {
    choose((JComboBox<?>) field(tab(1), combo), item);
  }

  void choose(JComboBox<?> box, Object item) throws Exception
  {
    onEdt(() -> box.setSelectedItem(item));
    waitForTasks();
  }

  /** Shows the wizard's tab, as a click on it does. */
  void show(int tab) throws Exception
  {
    onEdt(() -> _wizard._baseTabPne.setSelectedIndex(tab));
    waitForTasks();
  }

  void click(AbstractButton button) throws Exception
  {
    act(button::doClick);
  }

  /** Types the text into the Casting tab's field and presses Enter: the field's key listeners hear the key released. */
  void enter(String name, String text) throws Exception
  {
    JTextField field = (JTextField) field(tab(1), name);
    // The event is built but never posted; the listeners are called directly on the event thread.
    KeyEvent enter = new KeyEvent(field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n');
    act(() -> {
      field.setText(text);
      for (KeyListener l : field.getKeyListeners())
      {
        l.keyReleased(enter);
      }
    });
  }

  /** Shows the Regions tab and assigns the materials to the regions of the table's rows, in order. */
  WizardFixture materials(String... materials) throws Exception
  {
    show(3);
    for (int row = 0; row < materials.length; row++)
    {
      material(row, materials[row]);
    }
    return this;
  }

  /** Picks the material in the row's material cell of the Regions tab, as the user does, and waits for the assignment. */
  void material(int row, String material) throws Exception
  {
    RegionsTabPanel regions = tab(3);
    // The flag is reset before the pick, so the wait sees this assignment's end and not an earlier
    // one.
    regions._finish = false;
    onEdt(() -> {
      regions._regionTbl.setRowSelectionInterval(row, row);
      regions._regionTbl.editCellAt(row, 1);
      ((JComboBox<?>) regions._regionTbl.getEditorComponent()).setSelectedItem(material);
    });
    waitFor(() -> regions._finish, "the material assignment");
    waitForTasks();
  }

  /**
   * Picks the item in the combo-box cell of a Regions, Boundaries or Interfaces tab's table with a click in its popup
   * list, and waits for the tab's assignment.
   */
  void pick(SelectionTable table, int row, int col, Object item) throws Exception
  {
    StarCastPanel panel = (StarCastPanel) SwingUtilities.getAncestorOfClass(StarCastPanel.class, table);
    declared(panel.getClass(), "_finish").setBoolean(panel, false);
    click(table, row, col, item);
    waitFor(() -> (Boolean) field(panel, "_finish"), "the assignment of " + item);
    waitForTasks();
  }

  /** Picks the item in the table's combo-box cell with a click in its popup list, once the wizard's window is active. */
  void click(SelectionTable table, int row, int col, Object item) throws Exception
  {
    // the queue of the tab's assignments runs while the wizard's window is active; a dialog deactivated the window,
    // and the click into it activates it again (the virtual display has no window manager that would)
    if (field(SwingUtilities.getAncestorOfClass(StarCastPanel.class, table), "_qWorker") == null)
    {
      onEdt(() -> _wizard.firePropertyChange("CASTING_ACTIVATED", false, true));
    }
    act(() -> {
      table.setRowSelectionInterval(row, row);
      table.editCellAt(row, col);
      JComboBox<?> box = (JComboBox<?>) table.getEditorComponent();
      box.setSelectedItem(item);
      // The combo UI gives its popup as accessible child 0; the release goes to the popup's list,
      // as a click in the list would.
      JList<?> list = ((ComboPopup) box.getUI().getAccessibleChild(box, 0)).getList();
      MouseEvent release = new MouseEvent(list, MouseEvent.MOUSE_RELEASED, 0, 0, 0, 0, 1, false);
      for (MouseListener l : list.getMouseListeners())
      {
        l.mouseReleased(release);
      }
    });
  }

  /** The items that the table cell's combo box offers when the user opens the cell. */
  List<String> offered(JTable table, int row, int col) throws Exception
  {
    List<String> found = new ArrayList<>();
    onEdt(() -> {
      table.editCellAt(row, col);
      found.addAll(items(((JComboBox<?>) table.getEditorComponent()).getModel()));
      // Editing is cancelled, so the cell keeps its value.
      table.getCellEditor().cancelCellEditing();
    });
    return found;
  }

  /** Picks a property's option in a condition's property sheet; the tab reacts on the event thread afterwards. */
  void option(CastPropertyComponent sheet, int row, String option) throws Exception
  {
    act(() -> ((JComboBox<?>) sheet.getFieldComponentAt(row, 1)).setSelectedItem(option));
  }

  /** Makes a condition with the tab's library: Reset, the type picked and the name typed, the settings made, Create. */
  <T extends StarCastPanel> void create(T tab, JComboBox<?> types, String name, String type, Step<T> settings)
    throws Exception
  {
    // The settings run off the event thread, so that they can wait for what their steps hand on.
    onEdt(((AbstractButton) field(tab, "_resetBtn"))::doClick);
    onEdt(() -> {
      types.setSelectedItem(item(types.getModel(), type));
      ((JTextField) field(tab, "_condNameTxt")).setText(name);
    });
    settings.run(tab);
    // Create is clicked without waiting for what it hands on; the caller waits if it needs to.
    onEdt(((AbstractButton) field(tab, "_createBtn"))::doClick);
  }

  /** The settings of a condition made in a tab. */
  interface Step<T>
  {
    void run(T tab) throws Exception;
  }

  Region region(String name)
  {
    return (Region) _spo.getSimulation().getRegionManager().getObject(name);
  }

  UserFieldFunction function(String name)
  {
    return (UserFieldFunction) _spo.getSimulation().getFieldFunctionManager().getObject(name);
  }

  /** A field of the object (a tab's widget), declared in its class or a superclass. */
  static Object field(Object owner, String name)
  {
    try
    {
      return declared(owner.getClass(), name).get(owner);
    }
    catch (IllegalAccessException e)
    {
      throw new IllegalStateException(e);
    }
  }

  private static Field declared(Class<?> type, String name)
  {
    // The subclass is searched first, so its field hides a superclass field of the same name.
    for (Class<?> c = type; c != null; c = c.getSuperclass())
    {
      try
      {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
      }
      catch (NoSuchFieldException e)
      {
        // in the superclass
      }
    }
    throw new IllegalArgumentException(type.getName() + " has no field " + name);
  }

  /** The item of the combo box's or list's model that shows as that text. */
  static Object item(ListModel<?> items, String text)
  {
    for (int i = 0; i < items.getSize(); i++)
    {
      // Items are matched on String.valueOf, and the first match wins.
      if (String.valueOf(items.getElementAt(i)).equals(text))
      {
        return items.getElementAt(i);
      }
    }
    throw new AssertionError(text + " is not offered");
  }

  /** The items of the combo box's or list's model as they show. */
  static List<String> items(ListModel<?> items)
  {
    List<String> found = new ArrayList<>();
    for (int i = 0; i < items.getSize(); i++)
    {
      found.add(String.valueOf(items.getElementAt(i)));
    }
    return found;
  }

  /** Closes the simulation, as the host does: the wizard's listeners on the host's Save and Save As then save nothing more. */
  void close()
  {
    // The listener is removed first, so dialogs that appear while the simulation closes are not
    // handled.
    Toolkit.getDefaultToolkit().removeAWTEventListener(this);
    _spo.close();
  }

  @Override
  public void eventDispatched(AWTEvent event)
  {
    // Only the current fixture acts, and only when a modal dialog is shown.
    if (this == _current && event.getID() == ComponentEvent.COMPONENT_SHOWN && event.getSource() instanceof Dialog
        && ((Dialog) event.getSource()).isModal())
    {
      Dialog dialog = (Dialog) event.getSource();
      JOptionPane pane = find(dialog, JOptionPane.class);
      // A dialog without an option pane, such as a file chooser, is recorded by its title.
      _messages.add(pane == null ? dialog.getTitle() : String.valueOf(pane.getMessage()));
      // Each modal dialog takes the next answer in order, whether or not it can use it, so an
      // answer meant for a file chooser is used up by any modal dialog shown before it.
      Object answer = _answers.poll();
      // closed a moment later: a dialog that a background task shows (the Regions tab's material assignment) could
      // otherwise be closed before its show() waits for it, and that task would wait for ever
      javax.swing.Timer close = new javax.swing.Timer(100, e -> {
        // Without an answer, the option pane is closed with no value set.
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
      // The timer closes the dialog once, 100 ms after it is shown.
      close.setRepeats(false);
      close.start();
    }
  }

  /**
   * The search is depth-first and returns the first match, or null if there is none.
   */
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
