package star.casting.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import star.base.neo.NeoComboBox;
import star.common.Simulation;
import star.coremodule.actions.SimulationLockOperation;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.locale.annotation.StarOperation;

public class SolversTabPanel extends StarCastPanel 
{
    @StarField( "This condition cannot be deleted because it is in use." )
    private static final String DELETE_MESSAGE              = Localizer.getField( "DELETE_MESSAGE" );
    @StarField( "Error" )
    private static final String ERROR                       = Localizer.getField( "ERROR" );
    @StarField( "The new condition name is already being used." )
    private static final String NAME_USED                   = Localizer.getField( "NAME_USED" );    
    @StarField( "The Condition name is empty.  Please enter a name." )    
    private static final String NAME_MESSAGE                = Localizer.getField( "NAME_MESSAGE" );


    public class TabChangeListener implements ChangeListener 
    {
        public void stateChanged(ChangeEvent evt) 
        {
            UpdateHeightTask task = new UpdateHeightTask();
            task.execute();
        }
    }

    SolverPhasePanel                        _phasePnl;

    class SolverCriteriaPanel extends StarCastPanel 
    {
        JList                               _conditionLst;

        JButton                             _modifyBtn;

        JTextField                          _condNameTxt;
        DefaultListModel                    _conditionMdl;
        NeoComboBox                      _solverCbx;
        String                              _simType                        = null;
        ConditionPanel                      _tablePnl;
        CastPropertyComponent               _propertyPnl;
        ConditionSettings                   _curWorkingCondition            = null;
        CastEnergyAsymptoticPanel           _critAsymptoticPnl;
        JScrollPane                         _cflPnl;
        int                                 _oid                            = -1;
        int                                 _selectedRow                    = -1;
        boolean                             _simulationTypeSelectedFlag     = false;

        private boolean _ignoreOptionChangedEvent   = false;
        private boolean _ignoreConditionChangedEvent = false;
        
        ConditionSettings findConditionType(ConditionDbo cond_, ConditionSettings[] list_) 
        {
            ConditionSettings found = null;
            for (ConditionSettings setting : list_) 
            {
                if (cond_._type.equals("Cast Stop Condition")) {
                    cond_._type = "STOP_CONDITION";
                }
                
                CastConditionFactory.ConditionType typeId = setting._typeId;
                CastConditionFactory factory = CastConditionFactory.instance();
                CastConditionFactory.ConditionType conditionType = factory.find(cond_._type);
                
                if (typeId == conditionType) 
                {
                    found = setting;
                    break;
                }
            }
            return found;
        }

        private boolean tableHasContents(DefaultTableModel dtm) 
        {
            int rCnt = dtm.getRowCount();
            int cCnt = dtm.getColumnCount();
            boolean hasContents = false;

            for (int i=0 ; i < rCnt && !hasContents ; i++) 
            {
                for (int j=0 ; j < cCnt ; j++) 
                {
                    Object valueAt = dtm.getValueAt(i, j);
                    String str = (String)valueAt;
                    
                    if (valueAt != null && !str.isEmpty()) 
                    {
                        hasContents = true;
                        break;
                    }
                }
            }
            return hasContents;
        }
        
        public void updateConditionCell() 
        {
            TableColumnModel columnModel = _phasePnl._solverTbl.getColumnModel();
            TableColumn column3 = columnModel.getColumn(2);
            Vector<ConditionSettings> criteria = getConditionList();
            NeoComboBoxEditor conditionEditor = new NeoComboBoxEditor(_phasePnl._solverTbl, criteria, _phasePnl._criteriaListener, _phasePnl._conditionMouseListener, 2);

            column3.setCellEditor(conditionEditor);
        }


        private void resetSetting() 
        {
            _ignoreOptionChangedEvent = true;
            _ignoreConditionChangedEvent = true;
            _conditionLst.clearSelection();
            _ignoreConditionChangedEvent = false;
            Object item = _solverCbx.getSelectedItem();
            ConditionSettings condition = (ConditionSettings)item;
            loadCondition(condition);
            
            String[] allowableProperty = condition.getAllowableProperty();
            int row = 0;
            
            for (String property : allowableProperty) 
            {
                Object defaultValue = condition.getDefaultValue(property);
                if (defaultValue != null)
                    _propertyPnl.setValueAt(defaultValue, row, 2);
                row++;
            }
            
            conditionListButtonsLogic();
            _tablePnl.show(ConditionPanel.DISPLAY_TYPE.CONSTANT);
            _cflPnl.setVisible(false);
            
            _critAsymptoticPnl.setPropertyComponent("Asymptotic", true);
            _critAsymptoticPnl.repaint();
            CastParameterSet cps = _critAsymptoticPnl.getCastParameterSet();
            String[] cpsAllowableProperty = cps.getAllowableProperty();
            
            int cflRow = 0;
            
            for (String property : cpsAllowableProperty) 
            {
                Object obj = cps.getDefaultValue(property);
                _critAsymptoticPnl._propertyPnl.setValueAt(obj, cflRow, 1);
                cflRow++;
            }
            
            _ignoreOptionChangedEvent = false;
        }
        
        class SaveConditionListener implements ActionListener 
        {
            public void actionPerformed(ActionEvent e) 
            {
                _ignoreConditionChangedEvent = true;
                String name = _condNameTxt.getText();
                name = name.trim();
                
                if (name.length() == 0) 
                {
                    JOptionPane.showMessageDialog(SolverCriteriaPanel.this, NAME_MESSAGE, ERROR, JOptionPane.WARNING_MESSAGE);
                    return;
                }
                
                ConditionSettings tmpCondition = _curWorkingCondition;
                CastConditionFactory.ConditionType typeId = _curWorkingCondition.getTypeId();
                CastConditionFactory factory = CastConditionFactory.instance();
                ConditionSettings newCondition = factory.build(typeId);
                newCondition.setSimulationObject(_simDataObj);
                newCondition.copy(_curWorkingCondition);
                
                _curWorkingCondition = newCondition;
                String newName = _wizard._db.getConditionName(name);
                _curWorkingCondition.setName(newName);
                
                String[] properties = _curWorkingCondition.getAllowableProperty();
                
                for (int i = 0; i < properties.length; i++) 
                {
                    if (properties[i].equals("N/A")) 
                    {
                        break;
                    }
                    
                    String units;
                    String option = (String) _propertyPnl.getValueAt(i, 1);
                    Object valueAt = null;
                    
                    if (option.equals("Asymptotic")) 
                    {
                        CastParameterSetFactory.ParameterSetType pst = CastParameterSetFactory.ParameterSetType.CAST_ENERGY_ASYMPTOTIC;
                        CastParameterSetFactory f = CastParameterSetFactory.instance();
                        CastParameterSet newCps = f.build(pst);
                        newCps.setSimulationObject(_simDataObj);
                        String[] cpsProp = newCps.getAllowableProperty();
                        
                        for (int m = 0; m < cpsProp.length; m++) 
                        {
                            Object obj = _critAsymptoticPnl._propertyPnl.getValueAt(m, 1);
                            units = PropertyUnits.getUnits(cpsProp[m]);
                            newCps.addProperty(cpsProp[m], "N/A", units, obj);
                        }
                        
                        units = _critAsymptoticPnl.getUnits();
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
                    ConditionSettings condition = (ConditionSettings)selectedCondition;
                    restoreConditionSetting(condition);
                }
                _conditionMdl.addElement(_curWorkingCondition);
                _oid = -1;
                saveDatabase(_curWorkingCondition);
                updateConditionCell();
                
                _conditionLst.clearSelection();
                _curWorkingCondition = tmpCondition;
                _modifyBtn.setEnabled(false);
                _ignoreConditionChangedEvent = false;
                resetSetting(); 
            }
        }
        
        class CopyConditionListener implements ActionListener 
        {
            public void actionPerformed(ActionEvent e) 
            {
                Object obj = _conditionLst.getSelectedValue();
                ConditionSettings selectedCondition = (ConditionSettings) obj;
                CastConditionFactory.ConditionType typeId = selectedCondition.getTypeId();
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
            public void actionPerformed(ActionEvent e) 
            {
                _ignoreConditionChangedEvent = true;
                boolean okToDelete = false;
                Object obj = _conditionLst.getSelectedValue();
                ConditionSettings condition = (ConditionSettings) obj;
                ConditionDbo dbo = new ConditionDbo(_wizard._db);
                dbo._name = condition._name;

                ConditionDbo condObj = (ConditionDbo)_wizard._db.findByName(dbo);
                
                if (condObj != null) 
                {
                    PhaseSelectionDbo searchDbo = new PhaseSelectionDbo(_wizard._db);
                    searchDbo._settingOid = -1;
                    searchDbo._criteriaOid = condObj._oid;
                    
                    PhaseSelectionDbo foundSelection = (PhaseSelectionDbo)_wizard._db.isConditionInUsed(searchDbo);
                    
                    if(foundSelection != null) 
                    {
                        JOptionPane.showMessageDialog(SolversTabPanel.this, DELETE_MESSAGE, ERROR, JOptionPane.WARNING_MESSAGE);
                    } else 
                    {
                        okToDelete = true;
                    }
                }
                
                if (okToDelete) 
                {
                    _conditionMdl.removeElement(obj);
                    _wizard._db.delete(condObj);
                    
                    SwingUtilities.invokeLater(new Runnable() {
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
        
        class ResetConditionListener implements ActionListener 
        {
            public void actionPerformed(ActionEvent e) 
            {
                 resetSetting();
            }
        }


        class ModifyConditionListener implements ActionListener 
        {
            public void actionPerformed(ActionEvent e) 
            {
                String oldName = _curWorkingCondition.getName();
                String newName = _condNameTxt.getText();
                newName = newName.trim();

                if (newName.length() == 0) 
                {
                    JOptionPane.showMessageDialog(SolverCriteriaPanel.this, NAME_MESSAGE, ERROR, JOptionPane.WARNING_MESSAGE);
                    return;
                }

                if (!oldName.equals(newName)) 
                {
                    String uniqueName = _wizard._db.getConditionName(newName);
                    if (!newName.equals(uniqueName)) 
                    {
                        JOptionPane.showMessageDialog(SolverCriteriaPanel.this, NAME_USED, ERROR, JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                }
                _curWorkingCondition.setName(newName);
                ConditionDbo condDbo = new ConditionDbo(_wizard._db);
                condDbo._name = oldName;
                ConditionDbo condition = (ConditionDbo) _wizard._db.findByName(condDbo);
                
                _oid = condition._oid;
                String[] properties = _curWorkingCondition.getAllowableProperty();
                
                for (int i = 0; i < properties.length; i++) 
                {
                    if (properties[i].equals("N/A")) 
                    {
                        continue;
                    }

                    String units;
                    String option = (String) _propertyPnl.getValueAt(i, 1);
                    Object valueAt = null;

                    if (option.equals("Asymptotic")) 
                    {
                        CastParameterSetFactory.ParameterSetType pst = null;
                        _critAsymptoticPnl.getCastParameterSet();
                        pst = CastParameterSetFactory.ParameterSetType.CAST_ENERGY_ASYMPTOTIC;
                        
                        CastParameterSetFactory f = CastParameterSetFactory.instance();
                        CastParameterSet newCps = f.build(pst);
                        newCps.setSimulationObject(_simDataObj);
                        String[] cpsProp = newCps.getAllowableProperty();
                        
                        for (int m = 0; m < cpsProp.length; m++) 
                        {
                            Object obj = _critAsymptoticPnl._propertyPnl.getValueAt(m, 1);
                            units = PropertyUnits.getUnits(cpsProp[m]);
                            newCps.addProperty(cpsProp[m], "N/A", units, obj);
                        }
                        
                        units = _critAsymptoticPnl.getUnits();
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
                
                //update the condition list and the table cell form
                Object obj = _conditionLst.getSelectedValue();
                int inx = _conditionMdl.indexOf( obj );
                ConditionSettings selectedItem = (ConditionSettings)obj;
                selectedItem._properties.clear();
                selectedItem.copy( _curWorkingCondition );

                _conditionLst.setSelectedIndex(inx);
                _ignoreConditionChangedEvent = false;
                
                updateConditionCell();
                try
                {
                    int tmpRow = _selectedRow;
                    
                    _phasePnl._solverTbl.clearSelection();
                    _phasePnl._solverTbl.setRowSelectionInterval( tmpRow, tmpRow );
                }
                catch( IllegalArgumentException ex )
                {
                    // Ignore 
                }
                
                UpdateTask task = new UpdateTask();
                
                task.execute();
                _conditionLst.repaint();
            }
        }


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
            int row=0;
            boolean initialize =true;

            @Override
            protected SolversTableModel doInBackground() throws Exception 
            {
                for (int row = 0; row < _phasePnl._solverMdl.getRowCount(); row++) 
                {
                    Object cell1 = _phasePnl._solverMdl.getValueAt(row, 0);
                    Object cell2 = _phasePnl._solverMdl.getValueAt(row, 2);

                    if (cell2 != null) 
                    {
                        ConditionSettings condition = (ConditionSettings)cell2;
                        String name = condition.getName();
                        findSelectedCondition(name, _conditionMdl);
                        
                        if (_curWorkingCondition.getName().equals(name)) 
                        {
                            String keyString = (String)cell1;
                            ModifyStoppingConditionOperation op = new ModifyStoppingConditionOperation(condition, keyString);
                            op.execute();
                            Thread.sleep(250);
                        }
                    }
                }
                return _phasePnl._solverMdl;
            }
        }


        @StarOperation( title = "Stopping Condition to SolverPhase Modify Op")
        public class ModifyStoppingConditionOperation extends SimulationLockOperation 
        {
            ConditionSettings _condition = null;
            String _keyString;

            public ModifyStoppingConditionOperation(ConditionSettings condition_, String keyString_) 
            {
                super(_simDataObj);
                _condition = condition_;
                _keyString = keyString_;
                _condition.setSimulationObject(_simDataObj);
            }

            protected void performAction() 
            {
                if (_phasePnl != null)
                    _condition.execute(_keyString);
            }
        }

        public void vetoableChange( PropertyChangeEvent evt ) throws PropertyVetoException 
        {
            String propName = evt.getPropertyName();

            if (propName.equals("Simulation Type")) 
            {
                Object obj = evt.getNewValue();

                if (obj instanceof String) 
                {
                    String str = (String) obj;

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
            }
        }

        public class TabChangeListener implements ChangeListener 
        {

            public void stateChanged(ChangeEvent evt) 
            {
                if (_dirtyState) 
                {
                    _ignoreOptionChangedEvent = true;
                    _ignoreConditionChangedEvent = true;
                    Simulation sim = _simDataObj.getSimulation();
                    ConditionDboAdaptor adaptor = new ConditionDboAdaptor(sim);
                    ConditionDbo dbo = adaptor.findDbo(_curWorkingCondition, _wizard._db);
                    
                    if (dbo != null) 
                    {
                        adaptor.dboToCondition(dbo, _curWorkingCondition);
                        Object obj = _conditionLst.getSelectedValue();
                        int inx = _conditionMdl.indexOf( obj );

                        _conditionMdl.removeElement(obj);
                        _conditionMdl.add(inx, _curWorkingCondition);
                        _conditionLst.setSelectedIndex(inx);
                        
                        _propertyPnl.setSelectedRow(0);
                        loadProperty((JList)_conditionLst);
                        conditionListButtonsLogic();
                    }
                    _ignoreOptionChangedEvent = false;
                    _ignoreConditionChangedEvent = false;
                    _dirtyState = false;
                }
            }
        }
    }
}
