package star.casting.ui;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import star.base.neo.ClientServerObject;
import star.base.neo.NeoComboBox;
import star.base.neo.NeoIntegerField;
import star.base.neo.NeoObserver;
import star.base.neo.NeoSubject;
import star.common.AutoSave;
import star.common.DeltaTimeUpdateFrequency;
import star.common.FieldFunction;
import star.common.ScalarPhysicalQuantity;
import star.common.Simulation;
import star.common.StarUpdate;
import star.common.Units;
import star.common.ui.DoubleWithUnitsField;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.post.SolutionHistory;

public class PostTabPanel extends StarCastPanel
{   
   @StarField("Assign Materials to all regions to activate this tab") private static final String ASSIGN_REGION = Localizer.getField("ASSIGN_REGION");
   
 // Component declarations 

    JTabbedPane _mainTabPane;

 // monitor handler helpers

    JButton _scalarBtn;
    JButton _vectorBtn;

 // Labels

    JLabel _triggerTypeLl;
    JLabel _postTriggerTypeLl;
    JLabel _bkDeltaLbl;
    JLabel _bkFreqLbl;
    JLabel _bkFileLbl;
    JLabel _bkIterLbl;
    JLabel _postStartLbl;
    JLabel _postFreqLbl;
    JLabel _postDeltaLbl;
    JLabel _postStart2Lbl;
    JLabel _postIterLbl;
    JLabel _bkStartLbl;
    JLabel _bkStart2Lbl;


    JCheckBox _backupCx;
    JCheckBox _postCx;

    JCheckBox _bkStopCx;
    JCheckBox _postStopCx;

    NeoIntegerField _bkFreqIfd;
    NeoIntegerField _bkFileIfd;
    NeoIntegerField _bkStartIfd;
    NeoIntegerField _bkStopIfd;
    NeoIntegerField _bkIterIfd;
    DoubleWithUnitsField _bkDeltaDfd;
    DoubleWithUnitsField _bkStartDfd;
    DoubleWithUnitsField _bkStopDfd;

    NeoIntegerField _postFreqIfd;
    NeoIntegerField _postStartIfd;
    NeoIntegerField _postIterIfd;
    NeoIntegerField _postStopIfd;
    DoubleWithUnitsField _postDeltaDfd;
    DoubleWithUnitsField _postStartDfd;
    DoubleWithUnitsField _postStopDfd;


    NeoComboBox<String> _triggerTypeNeoCbx = null;
    NeoComboBox<String> _postTriggerTypeNeoCbx = null;

    ArrayList<JComponent> _compArray;

 // monitor handler declarations


    FunctionsDialog _scalarDlg = null;
    FunctionsDialog _vectorDlg = null;

    boolean _initialize = true;

    String _simType = null;
    boolean _simulationTypeSelectedFlag = false;
    boolean _materialsAllSetFlag = false;

    CreateTransientOperation _transientOp = null;
    Simulation _sim = null;
    Vector<NeoSubject> _autoSaveNeoSubjects = new Vector<NeoSubject>();
    
    LocalizeDictionary _diction;

// ----------------------------------------------------------------------------Support Class----------------------------------------------------------------------------------------------

    class ItemSelectionListener implements ItemListener
    {
       public void itemStateChanged(ItemEvent e)
       {
          if ((e.getStateChange() == ItemEvent.SELECTED) || (e.getStateChange() == ItemEvent.DESELECTED))
          {
             JCheckBox item = (JCheckBox) e.getItem();
             String checkBoxLbl = item.getText();

          // Get English string
          
             final String action = _diction.lookupLocalToEnglish(checkBoxLbl);

             new CreateReportMonitorPlotOperation(action,
                                                  e.getStateChange()).execute(); 
          }
       }
    }
// ----------------------------------------------------------------------------Support Class----------------------------------------------------------------------------------------------

    class BackupChangeListener implements ItemListener
    {
       public void itemStateChanged(ItemEvent e)
       {
          if(e.getStateChange() != ItemEvent.SELECTED) return;

          Object item = e.getItem();

          updateBackupState(item.toString());      
       }
    }
// ----------------------------------------------------------------------------Support Class----------------------------------------------------------------------------------------------


    class ProcessChangeListener implements ItemListener
    {
       public void itemStateChanged(ItemEvent e)
       {
          if(e.getStateChange() != ItemEvent.SELECTED) return;

          Object item = e.getItem();

          updatePostState(item.toString());      
       }
    }
// ----------------------------------------------------------------------------Support Class----------------------------------------------------------------------------------------------


    class ScalarActionListener implements ActionListener
    {
       public void actionPerformed(ActionEvent e)
       {
          Point point = _scalarBtn.getLocationOnScreen();

          _scalarDlg.setLocation(point);
          _scalarDlg.setVisible(true);
       }
    } // end - class ScalarActionListener

// ----------------------------------------------------------------------------Support Class----------------------------------------------------------------------------------------------

    class VectorActionListener implements ActionListener
    {
       public void actionPerformed(ActionEvent e)
       {
          Point point = _vectorBtn.getLocationOnScreen();

          _vectorDlg.setLocation(point);
          _vectorDlg.setVisible(true);
       }
    } // end - class VectorActionListener

// ----------------------------------------------------------------------------tabsActivation----------------------------------------------------------------------------------------------

    private void tabsActivationBaseOnMaterialsAllSet()
    {

       boolean simTypeSet = (_simType != null);

       boolean state = (simTypeSet && _materialsAllSetFlag);

       _mainTabPane.setEnabled(state);

       for(JComponent comp : _compArray)
       {
          if(comp instanceof JCheckBox)
          {
             JCheckBox box = (JCheckBox) comp;
             box.setEnabled(state);
          }
       }

       if(state)
       {
          boolean isIsoTherm = _simType.equals("Isothermal Filling");

          ArrayList<JComponent> compArray = _compArray;

          compArray.get(2).setEnabled(!isIsoTherm);
          compArray.get(4).setEnabled(!isIsoTherm);
          compArray.get(6).setEnabled(!isIsoTherm);
          compArray.get(9).setEnabled(!isIsoTherm);
       }

       if(!_materialsAllSetFlag)
          _mainTabPane.setToolTipTextAt(0, ASSIGN_REGION);
       else
          _mainTabPane.setToolTipTextAt(0, "");

       if(_initialize) 
          _initialize = false;
    } // end - method tabsActivation

// ----------------------------------------------------------------------------vetoableChange----------------------------------------------------------------------------------------------

    @Override
    public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException
    {
       String propName = evt.getPropertyName();
       Object obj = evt.getNewValue();

       if(propName.equals("Simulation Type") && (obj instanceof String))
       {
          String value = (String)obj;
          
           _simType = value;

          if (_simType == null) return;

          if (_simType.equals("- Not Selected -"))
              _simulationTypeSelectedFlag = false;
          else
              _simulationTypeSelectedFlag = true;

       }

       if(propName.equals("MaterialsFromRegion") && (obj instanceof Boolean))
       {
          Boolean val = (Boolean)obj;

          _materialsAllSetFlag = val;

          activateBaseTabPanelIconAt(10, _materialsAllSetFlag);

          tabsActivationBaseOnMaterialsAllSet();
       }
    }  // end - vetoableChange

// ----------------------------------------------------------------------------PostEnableListener----------------------------------------------------------------------------------------------

    public class PostEnableListener implements ItemListener
    {
       public void itemStateChanged(ItemEvent e)
       {
          Object item = e.getItem();
          JCheckBox box = (JCheckBox) item;
          boolean b = box.isSelected();

          _simDataObj.getSimulation();

          SolutionHistory solHist = getCastingSolutionHistory();
          StarUpdate starUpdate = solHist.getUpdate();

          starUpdate.setEnabled(b);

          postSetEnabled(b);
       }
    }

// ----------------------------------------------------------------------------BackupEnableListener----------------------------------------------------------------------------------------------

    public class BackupEnableListener implements ItemListener
    {
       public void itemStateChanged(ItemEvent e)
       {
          Object item = e.getItem();
          JCheckBox box = (JCheckBox) item;
          boolean b = box.isSelected();

          Simulation sim = _simDataObj.getSimulation();
          AutoSave backup = sim.getSimulationIterator().getAutoSave();
          StarUpdate starUpdate = backup.getStarUpdate();

          starUpdate.setEnabled(b);

          backupSetEnabled(b);
       }
    }

// ----------------------------------------------------------------------------backupSetEnabled----------------------------------------------------------------------------------------------
    
    private void backupSetEnabled(boolean state)
    {
       _triggerTypeLl.setEnabled(state);
       _triggerTypeNeoCbx.setEnabled(state);



       _bkIterIfd.setEnabled(state);
       _bkIterLbl.setEnabled(state);
       _bkIterIfd.setEnabled(state);

       _bkFreqLbl.setEnabled(state);
       _bkFreqIfd.setEnabled(state);  
       
       
       
       _bkDeltaLbl.setEnabled(state);
       _bkDeltaDfd.setEnabled(state);
       
       
       
       _bkStartLbl.setEnabled(state);
       _bkStartIfd.setEnabled(state);
       
       _bkStart2Lbl.setEnabled(state);
       _bkStartDfd.setEnabled(state);
       
      
       _bkFileLbl.setEnabled(state);
       _bkFileIfd.setEnabled(state);

       
       _bkStopCx.setEnabled(state);
       
       if(state)
       {
           _bkStopIfd.setEnabled(_bkStopCx.isSelected());
           _bkStopDfd.setEnabled(_bkStopCx.isSelected());
       }
       else
       {
           _bkStopIfd.setEnabled(false);
           _bkStopDfd.setEnabled(false);
       }
       

    }

// ----------------------------------------------------------------------------postSetEnabled----------------------------------------------------------------------------------------------

    private void postSetEnabled(boolean state)
    {
       _postTriggerTypeLl.setEnabled(state);
       _postTriggerTypeNeoCbx.setEnabled(state);
             

       _postIterLbl.setEnabled(state);
       _postIterIfd.setEnabled(state);
       
       
       _postFreqLbl.setEnabled(state);
       _postFreqIfd.setEnabled(state);

       
       _postDeltaLbl.setEnabled(state);
       _postDeltaDfd.setEnabled(state);

       _postStartLbl.setEnabled(state);
       _postStartIfd.setEnabled(state);
       
       _postStart2Lbl.setEnabled(state);
       _postStartDfd.setEnabled(state);
       
      
      
       _postStopCx.setEnabled(state);

       if(state)
       {
           _postStopIfd.setEnabled(_postStopCx.isSelected());
           _postStopDfd.setEnabled(_postStopCx.isSelected());
       }
       else
       {
           _postStopIfd.setEnabled(false);
           _postStopDfd.setEnabled(false);
       }
    }

// ----------------------------------------------------------------------------PostEnableStopListener----------------------------------------------------------------------------------------------

     public class PostEnableStopListener implements ItemListener
    {
       public void itemStateChanged(ItemEvent e)
       {
          Object item = e.getItem();
          JCheckBox box = (JCheckBox) item;
          boolean b = box.isSelected();

          SolutionHistory solHist = getCastingSolutionHistory();

          final StarUpdate starUpdate = solHist.getUpdate();

          Object obj;

          obj = _postTriggerTypeNeoCbx.getSelectedItem();
          
          final String selectedStr = (String) obj;

          if(selectedStr.equals("Iteration"))
          {
              starUpdate.getIterationUpdateFrequency().setStopEnabled(b);
              _postStopIfd.setEnabled(b);
          }
          else if(selectedStr.equals("Time Step"))
          {
              starUpdate.getTimeStepUpdateFrequency().setStopEnabled(b);
              _postStopIfd.setEnabled(b);
          }
          else if(selectedStr.equals("Delta Time"))
          {
              starUpdate.getDeltaTimeUpdateFrequency().setStopEnabled(b);
              _postStopDfd.setEnabled(b);
          }
       }
    }


// ----------------------------------------------------------------------------BackupEnableStopListener----------------------------------------------------------------------------------------------

    public class BackupEnableStopListener implements ItemListener
    {
       public void itemStateChanged(ItemEvent e)
       {
          Object item = e.getItem();
          JCheckBox box = (JCheckBox) item;
          boolean b = box.isSelected();

          Simulation sim = _simDataObj.getSimulation();
          AutoSave backup = sim.getSimulationIterator().getAutoSave();
          final StarUpdate starUpdate = backup.getStarUpdate();

          Object obj;

          obj = _triggerTypeNeoCbx.getSelectedItem();

          final String selectedStr = (String) obj;
          if(selectedStr.equals("Iteration"))
          {
              starUpdate.getIterationUpdateFrequency().setStopEnabled(b);
              _bkStopIfd.setEnabled(b);
          }
          else if(selectedStr.equals("Time Step"))
          {
              starUpdate.getTimeStepUpdateFrequency().setStopEnabled(b);
              _bkStopIfd.setEnabled(b);
          }
          else if(selectedStr.equals("Delta Time"))
          {
              starUpdate.getDeltaTimeUpdateFrequency().setStopEnabled(b);
              _bkStopDfd.setEnabled(b);
          }

       }
    }


// ----------------------------------------------------------------------------TextFocusListener----------------------------------------------------------------------------------------------

    private class TextFocusListener extends FocusAdapter
    {
       @Override
       public void focusGained(FocusEvent evt)
       {
       }

      
       @Override
       public void focusLost(FocusEvent evt)
       {
          Object obj =  evt.getSource();

          _transientOp.setTextFieldObject(obj);
          SwingUtilities.invokeLater(new Runnable() 
                            {
                                public void run()
                                {
                                    _transientOp.execute();
                                }
                            });


       }
    } // end - class TextFocusListener

// ----------------------------------------------------------------------------updateStarUpdate----------------------------------------------------------------------------------------------

    private void updateStarUpdate(String updateTypeStr, String argStr)
    {
       int i;
       double dbl;

       StarUpdate update = getStarUpdate(updateTypeStr);

       if(argStr.equals("Iterations") || argStr.equals("TimeSteps"))
       {
          ClientServerObject freq = null;

          if(argStr.equals("Iterations"))
          {
             freq = update.getIterationUpdateFrequency();

             i = freq.getInt(argStr);

             if(updateTypeStr.equals("AutoSave"))
             {
                _bkIterLbl.setVisible(true);
                _bkIterIfd.setVisible(true);
                _bkIterIfd.setValue(i);

                _bkFreqLbl.setVisible(false);
                _bkFreqIfd.setVisible(false);

                _bkDeltaLbl.setVisible(false);
                _bkDeltaDfd.setVisible(false);
             }
             else
             {
                _postIterLbl.setVisible(true);
                _postIterIfd.setVisible(true);
                _postIterIfd.setValue(i);

                _postFreqLbl.setVisible(false);
                _postFreqIfd.setVisible(false);

                _postDeltaLbl.setVisible(false);
                _postDeltaDfd.setVisible(false);
             }

          }
          else if(argStr.equals("TimeSteps"))
          {
             freq = update.getTimeStepUpdateFrequency();

             i = freq.getInt(argStr);

             if(updateTypeStr.equals("AutoSave"))
             {
                _bkIterLbl.setVisible(false);
                _bkIterIfd.setVisible(false);

                _bkFreqLbl.setVisible(true);
                _bkFreqIfd.setVisible(true);
                _bkFreqIfd.setValue(i);

                _bkDeltaLbl.setVisible(false);
                _bkDeltaDfd.setVisible(false);

             }
             else
             {
                _postIterLbl.setVisible(false);
                _postIterIfd.setVisible(false);

                _postFreqLbl.setVisible(true);
                _postFreqIfd.setVisible(true);
                _postFreqIfd.setValue(i);

                _postDeltaLbl.setVisible(false);
                _postDeltaDfd.setVisible(false);
             }
          }
       }
       else if(argStr.equals("DeltaTime"))

       {
          DeltaTimeUpdateFrequency dtf;

          dtf = update.getDeltaTimeUpdateFrequency();

          ScalarPhysicalQuantity spq = dtf.getDeltaTime();

          dbl = spq.getValue();
          Units unit = spq.getUnits();

          if(updateTypeStr.equals("AutoSave"))
          {
             _bkFreqLbl.setVisible(false);
             _bkFreqIfd.setVisible(false);

             _bkIterLbl.setVisible(false);
             _bkIterIfd.setVisible(false);

             _bkDeltaLbl.setVisible(true);
             _bkDeltaDfd.setVisible(true);
             _bkDeltaDfd.set(dbl, unit);
          }
          else
          {
             _postFreqLbl.setVisible(false);
             _postFreqIfd.setVisible(false);

             _postIterLbl.setVisible(false);
             _postIterIfd.setVisible(false);

             _postDeltaLbl.setVisible(true);
             _postDeltaDfd.setVisible(true);
             _postDeltaDfd.set(dbl, unit);
          }
       }
       else if(argStr.equals("StartQuantity"))

       {
          DeltaTimeUpdateFrequency dtf;

          dtf = update.getDeltaTimeUpdateFrequency();

          ScalarPhysicalQuantity spq = dtf.getStartQuantity();

          dbl = spq.getValue();
          Units unit = spq.getUnits();

          if(updateTypeStr.equals("AutoSave"))
          {

             _bkStart2Lbl.setVisible(true);
             _bkStartDfd.setVisible(true);
             _bkStartDfd.set(dbl, unit);

             _bkStartLbl.setVisible(false);
             _bkStartIfd.setVisible(false);

          }
          else
          {
             _postStart2Lbl.setVisible(true);
             _postStartDfd.setVisible(true);
             _postStartDfd.set(dbl, unit);

             _postStartLbl.setVisible(false);
             _postStartIfd.setVisible(false);

          }
       }
       
       else if(argStr.equals("Start"))
        {
            ClientServerObject freq = null;

            int selectedIndex = update.getUpdateModeOption().getSelected();
            String tag = update.getUpdateModeOption().getTag(selectedIndex);
            String option = _diction.lookupLocalToEnglish(tag);

            if (option.equals("Iteration"))
            {
                freq = update.getIterationUpdateFrequency();
            }
            else if (option.equals("Time Step"))
            {
                freq = update.getTimeStepUpdateFrequency();
            }

            int ival = freq.getInt(argStr);

            if(updateTypeStr.equals("AutoSave"))
            {

                _bkStartLbl.setVisible(true);
                _bkStartIfd.setVisible(true);
                _bkStartIfd.setValue(ival);

                _bkStart2Lbl.setVisible(false);
                _bkStartDfd.setVisible(false);
            }
            else
            {
                _postStartLbl.setVisible(true);
                _postStartIfd.setVisible(true);
                _postStartIfd.setValue(ival);

                _postStart2Lbl.setVisible(false);
                _postStartDfd.setVisible(false);
            }
        }
       else if(argStr.equals("Enabled"))
       {
          boolean b = update.getBoolean(argStr);

          if(updateTypeStr.equals("AutoSave"))
          {
             _backupCx.setSelected(b);
             backupSetEnabled(b);
          }
          else
          {
             _postCx.setSelected(b);
             postSetEnabled(b);
          }

       }
       else if(argStr.equals("UpdateModeInput"))
       {

            int selectedIndex = update.getUpdateModeOption().getSelected();
            String tag = update.getUpdateModeOption().getTag(selectedIndex);

            if(updateTypeStr.equals("AutoSave"))
            {
                _triggerTypeNeoCbx.setSelectedItem(tag);
            }
            else
            {
                _postTriggerTypeNeoCbx.setSelectedItem(tag);
            }
       }
       else if(argStr.equals("StopEnabled"))
       {
           int selectedIndex = update.getUpdateModeOption().getSelected();
           String tag = update.getUpdateModeOption().getTag(selectedIndex);
           String option = _diction.lookupLocalToEnglish(tag);
           boolean state = false;

           if(option.equals("Iteration"))
           {
               state = update.getIterationUpdateFrequency().getStopEnabled();

           }
           else if(option.equals("Time Step"))
           {
               state = update.getTimeStepUpdateFrequency().getStopEnabled();
           }
           else if(option.equals("Delta Time"))
           {
              state = update.getDeltaTimeUpdateFrequency().getStopEnabled();
           }
         
           
           if(updateTypeStr.equals("AutoSave"))
           {
              _bkStopCx.setSelected(state);
              _bkStopIfd.setEnabled(state);
              _bkStopDfd.setEnabled(state);
           }
           else
           {
              _postStopCx.setSelected(state);
              _postStopIfd.setEnabled(state);
              _postStopDfd.setEnabled(state);
           }
       }
       
       else if (argStr.equals("StopIteration") || argStr.equals("StopTimeStep"))
       {
          ClientServerObject freq = null;
          
          if(argStr.equals("StopIteration"))
          {
             freq = update.getIterationUpdateFrequency();
             
          }
          else if(argStr.equals("StopTimeStep"))
          {
             freq = update.getTimeStepUpdateFrequency();
          }
          i = freq.getInt(argStr);

          if(updateTypeStr.equals("AutoSave"))
          {
             _bkStopIfd.setVisible(true);
             _bkStopIfd.setValue(i);

             _bkStopDfd.setVisible(false);
          }
          else
          {
             _postStopIfd.setVisible(true);
             _postStopIfd.setValue(i); 

             _postStopDfd.setVisible(false);
          }       
       }
       else if (argStr.equals("StopQuantity"))
       {
          DeltaTimeUpdateFrequency dtf;

          dtf = update.getDeltaTimeUpdateFrequency();

          ScalarPhysicalQuantity spq = dtf.getStopQuantity();

          dbl = spq.getValue();
          Units unit = spq.getUnits();

          if(updateTypeStr.equals("AutoSave"))
          {

             _bkStopIfd.setVisible(false);

             _bkStopDfd.setVisible(true);
             _bkStopDfd.set(dbl, unit);

          }
          else
          {
           
             _postStopIfd.setVisible(false);

             _postStopDfd.setVisible(true);
             _postStopDfd.set(dbl, unit);
          }
       }

    } // end - method updateStarUpdate

// ----------------------------------------------------------------------------TransientChangeObserver----------------------------------------------------------------------------------------------

    private class TransientChangeObserver extends NeoObserver
    {
       public void update(NeoSubject source, Object arg)
       {
 
          if (arg instanceof String)
          {
             String argStr = (String) arg;
             int i; 

             if(argStr.equals("MaxAutosavedFiles"))
             {
                AutoSave backup = _sim.getSimulationIterator().getAutoSave();
                
                i = backup.getInt(argStr); 

                _bkFileIfd.setValue(i);
                
             }
             else if(argStr.equals("Scalars"))
             {
                Vector<FieldFunction> ffVtr = getCastingSolutionHistory().getScalars();

                _scalarDlg.setSilentEvent(true);

                Object[] toArray = ffVtr.toArray();

                _scalarDlg.setSelectedItems(toArray);
             
                _scalarDlg.setSelectedSource();
             }
             else if(argStr.equals("Vectors"))
             {
                Vector<FieldFunction> ffVtr = getCastingSolutionHistory().getVectors();

                _vectorDlg.setSilentEvent(true);

                Object[] toArray = ffVtr.toArray();

                _vectorDlg.setSelectedItems(toArray);
             
                _vectorDlg.setSelectedSource();
             
             }
             else if(!argStr.equals("RegionsInput"))
             {
                // Route the change to the backup or to the solution history controls
                boolean autoSaveFlag = false;
                  for(NeoSubject nsb : _autoSaveNeoSubjects)
                  {
                      if(source == nsb)
                      {
                          autoSaveFlag = true;
                          break;
                      }
                  }
                  if(autoSaveFlag)
                    updateStarUpdate("AutoSave", argStr);
                  else
                    updateStarUpdate("SolutionHistory", argStr);
             }
          }
       }
    } // end - class TransientChangeObserver

} // end - class PostTabPanel
