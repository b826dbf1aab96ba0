package star.casting.ui;

import java.awt.Component;
import java.awt.Font;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

import star.coremodule.SimulationProcessObject;
import star.coremodule.ui.BasicDialog;
import star.locale.Localizer;
import star.locale.annotation.StarDialog;
import star.locale.annotation.StarField;

/*
 * Display a dialog box with a program message.
 *
 */
@StarDialog(title = "Program Not Found")
public class ProgramMessageDialog extends BasicDialog<SimulationProcessObject>
{

  @StarField("Application Program")
  private static final String PROGRAM = Localizer.getField("PROGRAM");

  @StarField("not found.")
  private static final String NOT_FOUND = Localizer.getField("NOT_FOUND");


  @StarField("Try installing")
  private static final String MESSAGE = Localizer.getField("MESSAGE");

  /**
   * Defaults to empty rather than null, so the labels never show "null".
   */
  private String  _packageName = "";

  /**
   * Stays empty with the one-argument constructor, which gives a blank second line.
   */
  private String  _errMessage = "";

  //The options for the dialog
  private static final String OPTIONS[] = 
  {
    LBL_OK,
  };


  /**
   * Constructor.
   */
  public  ProgramMessageDialog(String packageName)
  {
    _packageName = packageName;
  }

  public  ProgramMessageDialog(String packageName, String errMsg)
  {
    _packageName = packageName;
    _errMessage = errMsg;

  }

  /**
   * Get the buttons array for the dialog.
   *
   * @return an array of buttons for the dialog.
   */
  @Override
  protected Object[] getOptions()
  {
    return OPTIONS;
  }

  /**
   * Get the content of the Jpanel.
   *
   * @param simDataObj the object to start the dialog.
   * @return the Component which is the content of the Jpanel.
   */
  @Override
  protected Component getContent(SimulationProcessObject simDataObj)
  {
    JPanel              jPanel = new JPanel();

    jPanel.setLayout(new BoxLayout(jPanel, BoxLayout.PAGE_AXIS));

    Font f = new Font("SansSerif", Font.PLAIN, 12);
    // Produces, for example, Application Program "foo" not found. when the default field texts are
    // used.
    JLabel message = new JLabel(PROGRAM + " \"" + _packageName +"\" " + NOT_FOUND);
    message.setFont(f);
    // An X alignment of 0.5 centres each label within the page-axis box.
    message.setAlignmentX(0.5f);

    JLabel message2 = new JLabel(_errMessage);
    message2.setFont(f);
    message2.setAlignmentX(0.5f);

    // 5-pixel gaps sit above each label.
    jPanel.add(Box.createVerticalStrut(5));
    jPanel.add(message);
    jPanel.add(Box.createVerticalStrut(5));
    jPanel.add(message2);

    return jPanel;
  }

}
