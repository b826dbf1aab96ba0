/*
 * Shows a read-only text summary of the casting process conditions chosen in a selection list.
 * vetoableChange reacts when an event carries a DoubleSelectionList as its new value, and passes
 * that list's selected values to updateView. updateView compares each value's string form with six
 * localized process names. For each match it appends a block of property lines built from fixed
 * default text. The only state involved is the text area created in buildWidgets, which updateView
 * clears and refills.
 */
package star.casting.ui;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;

import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

import star.locale.Localizer;
import star.locale.annotation.StarField;

/**
 * This class shows the condition property of the selected condition(s)
 */

public class PropertiesPanel extends StarCastPanel implements VetoableChangeListener {

  @StarField("Properties")
  private static final String TITLE = Localizer.getField("TITLE");

  /**
   * The six process names below are compared with a condition's toString in updateView, so a match
   * depends on the localized text; any other string adds no lines.
   */
  @StarField("Bridgman Casting")
  private static final String BRIDGMAN = Localizer.getField("BRIDGMAN");

  @StarField("Centrifugal Casting")
  private static final String CENTRIFUGAL = Localizer.getField("CENTRIFUGAL");

  @StarField("Counter Pressure Die Casting")
  private static final String COUNTER = Localizer.getField("COUNTER");

  @StarField("Die Cycle Warm Up")
  private static final String WARMUP = Localizer.getField("WARMUP");

  @StarField("High Pressure Die Casting")
  private static final String PRESSURE = Localizer.getField("PRESSURE");

  @StarField("Tilt Casting")
  private static final String TILT = Localizer.getField("TILT");

  /**
   * The property labels end in two spaces so that each value appended after them reads apart from
   * its label.
   */
  @StarField("Process type:  ")
  private static final String PROCESS_TYPE = Localizer.getField("PROCESS_TYPE");

  @StarField("Start time:  ")
  private static final String START_TIME = Localizer.getField("START_TIME");

  @StarField("Center of rotation:  ")
  private static final String CENTER_ROTATE =Localizer.getField("CENTER_ROTATE");

  @StarField("Direction of rotation:  ")
  private static final String DIRECTION_ROTATE = Localizer.getField("DIRECTION_ROTATE");

  @StarField("Start Position:  ")
  private static final String START_POS = Localizer.getField("START_POS");

  @StarField("Motion Vector:  ")
  private static final String MOTION_VECTOR = Localizer.getField("MOTION_VECTOR");

  @StarField("Movement direction of piston:  ")
  private static final String PISTON = Localizer.getField("PISTON");

  @StarField("Melt Level:  ")
  private static final String MELT_LEVEL = Localizer.getField("MELT_LEVEL");

  @StarField("Start angle:  ")
  private static final String START_ANGLE = Localizer.getField("START_ANGLE");

  /**
   * Assigned only in buildWidgets, so updateView needs buildWidgets to have run first.
   */
  JTextArea propText;

  /**
   * Constructor.
   */
  PropertiesPanel() {
    initComponents();
  }

  @Override
  protected void buildWidgets() {
    TitledBorder border = new TitledBorder(TITLE);
    setBorder(border);
    // Made read-only because it only displays the lines the show methods append.
    propText = new JTextArea();
    setLayout(new BorderLayout());
    add(propText);
    propText.setEditable(false);
  }

  /**
   * show the properties of the selected condition(s)
   *
   * @param condList selected condition(s)
   */
  void updateView(Object[] condList) {
    // Clearing first makes each call replace the previous summary; an empty array leaves the area
    // blank.
    propText.setText("");
    // Blocks are appended in list order, so selecting Tilt and Bridgman gives the Tilt lines
    // followed by the Bridgman lines, and a repeated entry is shown twice.
    for (Object condition: condList) {
      String type = condition.toString();
      if (type.equals(BRIDGMAN)) {
        showBrigmanProperty();
      }
      else if (type.equals(CENTRIFUGAL)) {
          showCentrifugalProperty();
      }
      else if (type.equals(COUNTER)) {
        showCounterProperty();
      }
      else if (type.equals(WARMUP)) {
        showWarmUpProperty();
      }
      else if (type.equals(PRESSURE)) {
        showPressureProperty();
      }
      else if (type.equals(TILT)) {
        showTiltProperty();
      }
    }
  }

  /**
   * Displays all the Bridgman Casting properties
   */
  private void showBrigmanProperty() {
    // The values are constant text and are not read from the condition, so the Start time line
    // always reads "Start time:  0.0s" whatever is selected.
    String item1 = PROCESS_TYPE + BRIDGMAN + "\n";
    String item2 = START_TIME + "0.0s \n";
    String item3 = START_POS + "0,0,0 \n";
    String item4 = MOTION_VECTOR + "0,0,1 \n";
    propText.append(item1);
    propText.append(item2);
    propText.append(item3);
    propText.append(item4);
  }

  /**
   * Displays all the Centrifugal Casting properties
   */
  private void showCentrifugalProperty() {
    String item1 = PROCESS_TYPE + CENTRIFUGAL + "\n";
    String item2 = START_TIME + "0.0s \n";
    String item3 = CENTER_ROTATE + "0,0,0 \n";
    String item4 = DIRECTION_ROTATE + "0,0,1 \n";
    propText.append(item1);
    propText.append(item2);
    propText.append(item3);
    propText.append(item4);
  }

  /**
   * Displays all the Counter Pressure Casting properties
   */
  private void showCounterProperty() {
    // Counter pressure, warm up and the other process-type-only blocks add a single line naming
    // the process.
    String item1 = PROCESS_TYPE + COUNTER  + "\n";
    propText.append(item1);
  }

  /**
   * Displays all the Warm Up properties
   */
  private void showWarmUpProperty() {
    String item1 = PROCESS_TYPE + WARMUP + "\n";
    propText.append(item1);
  }

  /**
   * Displays all the High Pressure properties
   */
  private void showPressureProperty() {
    String item1 = PROCESS_TYPE + PRESSURE + "\n";
    // As in the other show methods, each item before the last carries its own trailing newline,
    // and the items are appended in a fixed order.
    String item2 = PISTON + "1 \n";
    String item3 = MELT_LEVEL;
    propText.append(item1);
    propText.append(item2);
    propText.append(item3);
  }

  /**
   * Displays all the Tilt Casting properties
   */
  private void showTiltProperty() {
    String item1 = PROCESS_TYPE + TILT + "\n";
    String item2 = START_ANGLE + "0 \n";
    String item3 = START_TIME + "0.0s \n";
    String item4 = CENTER_ROTATE + "0,0,0 \n";
    String item5 = DIRECTION_ROTATE + "0,0,1 \n";
    propText.append(item1);
    propText.append(item2);
    propText.append(item3);
    propText.append(item4);
    propText.append(item5);
  }

  /* (non-Javadoc)
   * @see
   * java.beans.VetoableChangeListener#vetoableChange
   * (java.beans.PropertyChangeEvent)
   */
  @Override
  public void vetoableChange(PropertyChangeEvent evt)
    throws PropertyVetoException {
    // The method never throws PropertyVetoException, so it only refreshes the view and never
    // blocks the change; events whose new value is not a DoubleSelectionList leave the text
    // unchanged.
    Object obj = evt.getNewValue();
    if (obj instanceof DoubleSelectionList) {
      Object[] condition = ((DoubleSelectionList) obj).getSelectedValues();
      updateView(condition);
    }
  }
}
