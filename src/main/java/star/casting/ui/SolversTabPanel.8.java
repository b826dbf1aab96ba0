package star.casting.ui;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.util.HashMap;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import star.common.Simulation;
import star.coremodule.actions.SimulationLockOperation;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.locale.annotation.StarOperation;

/**
 * This panel contains the two parts for solvers setting defined condition panel
 * definition and solver phase condition assignment.
 * 
 */
public class SolversTabPanel extends StarCastPanel
{
    
    @StarField("Fluid Energy URF") 
    private static final String FLUID_ENERGY = Localizer.getField("FLUID_ENERGY");
    
    @StarField("Solid Energy URF") 
    private static final String SOLID_ENERGY = Localizer.getField("SOLID_ENERGY");
    
    @StarField("This condition cannot be deleted because it is in use.") 
    private static final String DELETE_MESSAGE = Localizer.getField("DELETE_MESSAGE");
    
    @StarField("Error") 
    private static final String ERROR = Localizer.getField("ERROR");
    
    @StarField("The new condition name is already being used.") 
    private static final String NAME_USED = Localizer.getField("NAME_USED");
    
    @StarField("The Condition name is empty.  Please enter a name.") 
    private static final String NAME_MESSAGE = Localizer.getField("NAME_MESSAGE");
    
    SolverPhasePanel _phasePnl;      
    
    /*
     * This class creates a panel for a user to create solver phase conditions.
     */
    class SolverSettingPanel extends StarCastPanel
    {
        JList  _conditionLst;
        // Modify the updated condition
        JButton _modifyBtn;
        JTextField _condNameTxt;

        DefaultListModel _conditionMdl;
        String  _simType = null;    // selected simulation type
        String  _processType = null; // selected process type
        ConditionPanel _tablePnl;

        //flow, energy, vof, melt/solid.  These are the parameterset property components
        CastTimeStepCfl   _cflPnlOrig;  
        CastCflFlowPanel   _cflPnlFlow;
        CastCflEnergyPanel   _cflPnlEnergy;
        CastCflVofPanel   _cflPnlVof;
        CastCflMeltSolidPanel   _cflPnlMeltSolid;
        
        CastPropertyComponent  _propertyPnl;
        HashMap<String, JComponent[]>  _editorList;

        ConditionSettings  _curWorkingCondition = null;
        int  _oid = -1;
        int  _selectedRow = -1;
                
        //flag indicating whether a simulation type is selected.
        boolean  _simulationTypeSelectedFlag = false;  
        
        private boolean _ignoreConditionChangedEvent = false;

 
        /*
         * Solver Condition save Listener.
         */
        class SaveConditionListener implements ActionListener
        {
        	@Override
            public void actionPerformed(ActionEvent e)
            {
                _ignoreConditionChangedEvent = true;
                String name = _condNameTxt.getText();
                name = name.trim();
                if (name.length() == 0)
                {
                    JOptionPane.showMessageDialog(SolverSettingPanel.this, NAME_MESSAGE, ERROR, JOptionPane.WARNING_MESSAGE);
                    return;                    
                }

                Simulation sim = _simDataObj.getSimulation();
                ConditionSettings tmpCondition = _curWorkingCondition;
                CastConditionFactory.ConditionType  typeId = _curWorkingCondition.getTypeId();
                CastConditionFactory factory = CastConditionFactory.instance();
                ConditionSettings newCondition = factory.build(typeId);
                newCondition.setSimulationObject(_simDataObj);
                newCondition.copy(_curWorkingCondition);
                _curWorkingCondition = newCondition;
                String newName = _wizard._db.getConditionName(name);                
                _curWorkingCondition.setName(newName);
                String  properties[] = _curWorkingCondition.getAllowableProperty();
                String  unitsList[] = null;
                for (int i =0; i < properties.length; i++)
                {
                    if (properties[i].equals("N/A"))
                    {
                        break;
                    }
                    
                    CastParameterSetFactory f;
                    CastParameterSet         newCps;
                    String units = null;
                    String option = (String) _propertyPnl.getValueAt(i, 1);
                    Object valueAt = null;

                    if (option.contains("Table"))
                    {
                        ConditionModel model = _tablePnl.getCurrentModel();
                        if (!tableHasContents(model))
                        {
                            _curWorkingCondition = tmpCondition;
                            showMissingTable(properties[i]);
                            return;
                        }
                    }
                    else if (option.equals("Automatic") || (option.equals("Condition On"))) // condition On  
                    {
                        CastParameterSetFactory.ParameterSetType pst = null;
                        if (properties[i].equals("Time Steps"))
                        {
                            pst = CastParameterSetFactory.ParameterSetType.CAST_GRAVITY;
                        }
                        else if (properties[i].equals("Flow"))
                        {
                            pst = CastParameterSetFactory.ParameterSetType.CAST_FLOW;
                        }
                        else if (properties[i].equals("Volume of Fluid"))
                        {
                            pst = CastParameterSetFactory.ParameterSetType.CAST_VOF;
                        }
                        else if (properties[i].equals("Energy"))
                        {
                            pst = CastParameterSetFactory.ParameterSetType.CAST_ENERGY;
                        }
                        else if (properties[i].equals("Melting/Solidification"))
                        {
                            pst = CastParameterSetFactory.ParameterSetType.CAST_MELT_SOLID;
                        }
                        f = CastParameterSetFactory.instance();
                        newCps = f.build(pst);
                        newCps.setSimulationObject(_simDataObj);

                        String[] cpsProp = newCps.getAllowableProperty();
                        for (int m = 0; m < cpsProp.length; m++)
                        {
                            Object obj = null;

                            if (properties[i].equals("Time Steps"))
                            {
                                obj =  _cflPnlOrig._propertyPnl.getValueAt(m, 1);
                            }
                            else if (properties[i].equals("Flow"))
                            {
                                obj =  _cflPnlFlow._propertyPnl.getValueAt(m, 1);
                            }
                            else if (properties[i].equals("Volume of Fluid"))
                            {
                                obj =  _cflPnlVof._propertyPnl.getValueAt(m, 1);
                            }
                            else if (properties[i].equals("Energy"))
                            {
                                obj =  _cflPnlEnergy._propertyPnl.getValueAt(m, 1);
                            }
                            else if (properties[i].equals("Melting/Solidification"))
                            {
                                obj =  _cflPnlMeltSolid._propertyPnl.getValueAt(m, 1);
                            }
                            units = PropertyUnits.getUnits(cpsProp[m]);
                            newCps.removeProperty(cpsProp[m]);
                            newCps.addProperty(cpsProp[m], "N/A", units, obj);
                        }
                        units = PropertyUnits.getPreferredUnits(sim);
                        _curWorkingCondition.removeProperty(properties[i]);
                        _curWorkingCondition.addProperty(properties[i], option, units, newCps);
                    }                    
                    else
                    {
                        valueAt = _propertyPnl.getValueAt(i, 2);
                        _curWorkingCondition.removeProperty(properties[i]);
                        units = PropertyUnits.getUnits(properties[i]);
                        _curWorkingCondition.addProperty(properties[i], option, units, valueAt);
                    }
                }                
                
                Object selectedCondition = _conditionLst.getSelectedValue();
                if (selectedCondition != null)
                {
                    ConditionSettings condition = (ConditionSettings) selectedCondition;
                    restoreConditionSetting(condition);
                }
                
                _conditionMdl.addElement(_curWorkingCondition);
                _oid = -1;
                saveDatabase(_curWorkingCondition);
                updateConditionCell();
                _curWorkingCondition = tmpCondition;
                _modifyBtn.setEnabled(false);
                _ignoreConditionChangedEvent = false;
                resetSetting();
            }
        }
        /*
         * Solver Condition copy Listener.
         */
         
        class CopyConditionListener implements ActionListener
        {
        	@Override
            public void actionPerformed(ActionEvent e)
            {
                Object   obj = _conditionLst.getSelectedValue();
                ConditionSettings selectedCondition = (ConditionSettings ) obj;
                CastConditionFactory.ConditionType  typeId = selectedCondition.getTypeId();
                CastConditionFactory factory = CastConditionFactory.instance();
                _curWorkingCondition = factory.build(typeId);
                _curWorkingCondition.setSimulationObject(_simDataObj);
                _curWorkingCondition.copy(selectedCondition);                
                String newName = _wizard._db.getConditionName(selectedCondition._name);
                _curWorkingCondition.setName(newName);                
                _oid = -1;
                saveDatabase(_curWorkingCondition);
                _conditionMdl.addElement(_curWorkingCondition);
                updateConditionCell();
            }
        }
        
        class DeleteConditionListener implements ActionListener
        {
        	@Override
            public void actionPerformed(ActionEvent e)
            {
                _ignoreConditionChangedEvent = true;

                boolean okToDelete = false;
                Object obj = _conditionLst.getSelectedValue();
                ConditionSettings condition = (ConditionSettings) obj;

                // check if this condition can be deleted
                ConditionDbo dbo = new ConditionDbo(_wizard._db);
                dbo._name = condition._name;
                PhaseSelectionDbo searchDbo;
                ConditionDbo condObj = (ConditionDbo) _wizard._db.findByName(dbo);
                if (condObj != null)
                {
                    searchDbo = new PhaseSelectionDbo(_wizard._db);

                    // condition setting associate id
                    searchDbo._settingOid = condObj._oid;
                    PhaseSelectionDbo foundSelection = (PhaseSelectionDbo) _wizard._db.isConditionInUsed(searchDbo);
                    if (foundSelection != null)
                    {
                        JOptionPane.showMessageDialog(SolversTabPanel.this, DELETE_MESSAGE, ERROR, JOptionPane.WARNING_MESSAGE);
                    }
                    else
                    {
                        okToDelete = true;
                    }
                }

                if (okToDelete)
                {
                    _conditionMdl.removeElement(obj);
                    _wizard._db.delete(condObj);
                    
                    SwingUtilities.invokeLater(new Runnable()
                    {
                    	@Override
						public void run()
                        {
                            updateConditionCell();
                            resetSetting();
                        }
                    });
                }

                _ignoreConditionChangedEvent = false;
            }
        }
        
        /*
         * Handle the user reset the setting.
         */
         
        class ResetConditionListener implements ActionListener
        {
        	@Override
            public void actionPerformed(ActionEvent e)
            {
                resetSetting();
            }
        }
        
        /*
         * Handle user press the modify button of the Solver Condition panel.
         */
         
        class ModifyConditionListener implements ActionListener
        {
        	@Override
            public void actionPerformed(ActionEvent e)
            {
                // Modify selected condition in the list:
                String oldName = _curWorkingCondition.getName();
                String newName = _condNameTxt.getText();
                newName = newName.trim();
                
                if (newName.length() == 0)
                {
                    JOptionPane.showMessageDialog(SolverSettingPanel.this, NAME_MESSAGE, ERROR, JOptionPane.WARNING_MESSAGE);
                    return;                    
                }
                
                if (!oldName.equals(newName))
                {
                    String uniqueName = _wizard._db.getConditionName(newName);
                    if (!newName.equals(uniqueName))
                    {
                        JOptionPane.showMessageDialog(SolverSettingPanel.this, NAME_USED, ERROR, JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                }
                
                CastParameterSetFactory f;
                CastParameterSet         newCps;
                Simulation sim = _simDataObj.getSimulation();
                _curWorkingCondition.setName(newName);
                
                ConditionDbo  condDbo = new ConditionDbo(_wizard._db);
                condDbo._name = oldName;
                ConditionDbo condition = (ConditionDbo) _wizard._db.findByName(condDbo);
                _oid = condition._oid;

                String  properties[] = _curWorkingCondition.getAllowableProperty();
                for (int i =0; i < properties.length; i++)
                {
                    if (properties[i].equals("N/A"))
                    {
                        continue;
                    }
                    
                    String units = null;
                    String option = (String) _propertyPnl.getValueAt(i, 1);
                    Object valueAt = null;

                    if (option.contains("Table"))
                    {
                        ConditionModel model = _tablePnl.getCurrentModel();
                        if ((model != null))
                        {
                            if (!tableHasContents(model))
                            {
                                showMissingTable(properties[i]);
                                return;
                            }
                        }
                    }
                    else if (option.equals("Automatic") || (option.equals("Condition On"))) // condition On  
                    {
                        CastParameterSetFactory.ParameterSetType pst = null;
                        if (properties[i].equals("Time Steps"))
                        {
                            pst = CastParameterSetFactory.ParameterSetType.CAST_GRAVITY;
                        }
                        else if (properties[i].equals("Flow"))
                        {
                            pst = CastParameterSetFactory.ParameterSetType.CAST_FLOW;
                        }
                        else if (properties[i].equals("Volume of Fluid"))
                        {
                            pst = CastParameterSetFactory.ParameterSetType.CAST_VOF;
                        }
                        else if (properties[i].equals("Energy"))
                        {
                            pst = CastParameterSetFactory.ParameterSetType.CAST_ENERGY;
                        }
                        else if (properties[i].equals("Melting/Solidification"))
                        {
                            pst = CastParameterSetFactory.ParameterSetType.CAST_MELT_SOLID;
                        }
                        f = CastParameterSetFactory.instance();
                        newCps = f.build(pst);
                        newCps.setSimulationObject(_simDataObj);

                        String[] cpsProp = newCps.getAllowableProperty();
                        for (int m = 0; m < cpsProp.length; m++)
                        {
                            Object obj = null;

                            if (properties[i].equals("Time Steps"))
                            {
                                obj =  _cflPnlOrig._propertyPnl.getValueAt(m, 1);
                            }
                            else if (properties[i].equals("Flow"))
                            {
                                obj =  _cflPnlFlow._propertyPnl.getValueAt(m, 1);
                            }
                            else if (properties[i].equals("Volume of Fluid"))
                            {
                                obj =  _cflPnlVof._propertyPnl.getValueAt(m, 1);
                            }
                            else if (properties[i].equals("Energy"))
                            {
                                obj =  _cflPnlEnergy._propertyPnl.getValueAt(m, 1);
                            }
                            else if (properties[i].equals("Melting/Solidification"))
                            {
                                obj =  _cflPnlMeltSolid._propertyPnl.getValueAt(m, 1);
                            }
                            units = PropertyUnits.getUnits(cpsProp[m]);
                            newCps.removeProperty(cpsProp[m]);
                            newCps.addProperty(cpsProp[m], "N/A", units, obj);
                        }
                        units = PropertyUnits.getPreferredUnits(sim);
                        _curWorkingCondition.removeProperty(properties[i]);
                        _curWorkingCondition.addProperty(properties[i], option, units, newCps);
                    }                    
                    else
                    {
                        valueAt = _propertyPnl.getValueAt(i, 2);
                        _curWorkingCondition.removeProperty(properties[i]);
                        units = PropertyUnits.getUnits(properties[i]);
                        _curWorkingCondition.addProperty(properties[i], option, units, valueAt);
                    }
                }                
                _wizard._db.delete(condition);
                saveDatabase(_curWorkingCondition);
                _ignoreConditionChangedEvent = true;
                Object   obj = _conditionLst.getSelectedValue();
                int inx = _conditionMdl.indexOf(obj);
                ConditionSettings selectedItem = (ConditionSettings) obj;
                selectedItem._properties.clear();
                selectedItem.copy(_curWorkingCondition);
                _conditionLst.setSelectedIndex(inx);
                _ignoreConditionChangedEvent = false;
                updateConditionCell();
                try
                {
                    int tmpRow = _selectedRow;
                    _phasePnl._solverTbl.clearSelection();
                    _phasePnl._solverTbl.setRowSelectionInterval(tmpRow, tmpRow);
                }
                catch (IllegalArgumentException ie)
                {
                    // the previously selected row is no longer valid
                }

                UpdateTask task = new UpdateTask();
                task.execute();
                _conditionLst.repaint();
            }
        }

        /*
         * Restore a condition setting from the database when the panel is dirty.
         */
        public void restoreConditionSetting(ConditionSettings condition)
        {
            if (_dirtyState)
            {
                Simulation sim = _simDataObj.getSimulation();
                ConditionDboAdaptor adaptor = new ConditionDboAdaptor(sim);
                ConditionDbo dbo = adaptor.findDbo(condition, _wizard._db);
                
                if (dbo != null)
                {
                    adaptor.dboToCondition(dbo, condition);
                    
                    Object obj = _conditionLst.getSelectedValue();
                    _conditionMdl.removeElement(obj);
                    _conditionMdl.addElement(condition);
                }
            }
        }
        class UpdateTask extends SwingWorker<SolversTableModel, Object>
        {
            int row = 0;
            boolean initialize = true;
            
            @Override
            protected SolversTableModel doInBackground()
                throws Exception
            {
                
                for (int row = 0; row < _phasePnl._solverMdl.getRowCount(); row++)
                {
                    Object cell1 = _phasePnl._solverMdl.getValueAt(row, 0);
                    Object cell2 = _phasePnl._solverMdl.getValueAt(row, 1);

                    if (cell2 != null)
                    {
                        ConditionSettings condition = (ConditionSettings) cell2;
                        String name = condition.getName();
                        ConditionSettings modCondition = findSelectedCondition(name, _conditionMdl);
                        if (_curWorkingCondition.getName().equals(name))
                        {
                            String keyString = (String) cell1;
                            ModifySolverConditionOperation op = new ModifySolverConditionOperation(modCondition, keyString);
                            op.execute();
                            Thread.sleep(250);
                        }
                    }
                }

                return _phasePnl._solverMdl;

            }

        }
        @StarOperation(title="Solver Condition to SolverPhase Modify Op")
        public class ModifySolverConditionOperation extends SimulationLockOperation
        {
            ConditionSettings _condition = null;
            String _keyString;

            public ModifySolverConditionOperation(ConditionSettings condition_, String keyString_)
            {
                super(SolverSettingPanel.this._simDataObj);
                _condition = condition_;
                _keyString = keyString_;
                _condition.setSimulationObject(SolverSettingPanel.this._simDataObj);
            }

            protected void performAction()
            {
                if (_phasePnl != null)
                {
                    int currentRow = _phasePnl._solverTbl.getSelectedRow();
                    if (currentRow >= 0)
                    {
                        String phaseName = (String) _phasePnl._solverTbl.getValueAt(currentRow, 0);
                        _condition.setSolverPhaseName(phaseName);
                    }

                    _condition.execute(_phasePnl._settingPropertyPnl);
                }
            }
        }
        
        private void updateModelUnits(ConditionModel model_, String units_)
        {
            int[] cols = model_.getColumnsUnitsGroup();
            for (int col : cols)
            {
               model_.setColumnUnits(col, units_);
            }
        }
        
        /**
         * Records the selected simulation type or process type; a process type
         * change re-enables the CFL property components.
         */
         @Override
         public void vetoableChange(PropertyChangeEvent evt)
            throws PropertyVetoException
        {
            String  propName = evt.getPropertyName();
            Object  obj = evt.getNewValue();
            String  str;

            //this function occurred when user make a change of simulation type.
            if (propName.equals("Simulation Type") && (obj instanceof String))
            {
                str = (String) obj;
                if (str.equals("- Not Selected -"))
                {
                    _simulationTypeSelectedFlag = false;
                }
                else
                {
                    _simulationTypeSelectedFlag = true;
                }

                _simType = str;
                if (str == null)
                {
                    return;
                }
            }

            if (propName.equals("Process Type") && (obj instanceof String))
            {
                str = (String) obj;
                _processType = str;
                
                _cflPnlOrig.setPropertyComponent("Gravity Casting", true);
                _cflPnlOrig.setPropertyComponent("Flow", true);
                _cflPnlOrig.setPropertyComponent("Volume of Fluid", true);
                _cflPnlOrig.setPropertyComponent("Energy", true);
                _cflPnlOrig.setPropertyComponent("Melting/Solidification", true);
            }
        }
        
        /**
         * This class keeps the fluid and solid energy URF check boxes
         * in the same checked state.
         * 
         */ 
        class SolverStateListener implements ItemListener
        {
             @Override
            public void itemStateChanged(ItemEvent e)
            {
                Object item = e.getItem();
                if (item instanceof JCheckBox)
                {
                    JCheckBox selectedItem = (JCheckBox) item;
                    String name = selectedItem.getName();
                    boolean state = selectedItem.isSelected();
                    if (name.equals(SOLID_ENERGY))
                    {
                        JComponent[] get = _editorList.get(FLUID_ENERGY);
                        JCheckBox box = (JCheckBox) get[1];
                        box.setSelected(state);
                    }
                    else if (name.equals(FLUID_ENERGY))
                    {
                        JComponent[] get = _editorList.get(SOLID_ENERGY);
                        JCheckBox box = (JCheckBox) get[1];
                        box.setSelected(state);
                    }
                }
            }
        }
    }
}
