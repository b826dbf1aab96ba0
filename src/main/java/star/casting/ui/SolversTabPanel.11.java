package star.casting.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.VetoableChangeListener;
import java.util.Collection;
import java.util.HashMap;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import star.base.neo.NeoComboBox;
import star.common.Dimensions;
import star.common.Simulation;
import star.common.Units;
import star.locale.Localizer;
import star.locale.annotation.StarField;

public class SolversTabPanel extends StarCastPanel {
    @StarField("This selection will clear the existing data.\n")
    private static final String CLEAR_DATA = Localizer.getField("CLEAR_DATA");
    @StarField("Do you want to continue ?")
    private static final String CONTINUE_MESSAGE = Localizer.getField("CONTINUE_MESSAGE");
    @StarField("Warning")
    private static final String WARNING = Localizer.getField("WARNING");
    LocalizeDictionary _diction = LocalizeDictionary.instance();

    class SolverCriteriaPanel extends StarCastPanel {
        JList _conditionLst;
        JButton _copyBtn;
        JButton _deleteBtn;
        JButton _modifyBtn;
        JTextField _condNameTxt;
        DefaultListModel _conditionMdl;
        NeoComboBox _solverCbx;
        ConditionPanel _tablePnl;
        OptionListener _optionListener;
        OptionItemListener _optionItemListener;
        CastPropertyComponent _propertyPnl;
        HashMap<String, JComponent[]> _editorList;
        ConditionSettings[] _settings;
        ConditionSettings _curWorkingCondition = null;
        CastEnergyAsymptoticPanel _critAsymptoticPnl;
        JScrollPane _cflPnl;
        private String _preOption = null;
        private ConditionSettings _preCondition = null;
        private boolean _ignoreOptionChangedEvent = false;
        private boolean _ignoreTypeChangedEvent = false;
        private boolean _ignoreConditionChangedEvent = false;

        class OptionListener implements ActionListener {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (SolverCriteriaPanel.this._ignoreOptionChangedEvent) {
                    return;
                }
                NeoComboBox source = (NeoComboBox) e.getSource();
                String localProperty = source.getName();
                String localOption = (String) source.getSelectedItem();
                String option = localOption;
                int selectedRow = SolverCriteriaPanel.this._propertyPnl.findRow(localProperty);
                JComponent cell = (JComponent) SolverCriteriaPanel.this._propertyPnl.getFieldComponentAt(selectedRow,
                        2);
                if (option.contains("Table")) {
                    String propertyName = SolversTabPanel.this._diction.lookupLocalToEnglish(localProperty);
                    PropertyEntry property = SolverCriteriaPanel.this._curWorkingCondition.getProperty(propertyName);
                    SolverCriteriaPanel.this._tablePnl.setVisible(true);
                    SolverCriteriaPanel.this._cflPnl.setVisible(false);
                    if (property == null) {
                        ConditionModel model = SolverCriteriaPanel.this.createModel(SolverCriteriaPanel.this._curWorkingCondition,
                                propertyName, option);
                        String units = SolverCriteriaPanel.this._tablePnl.getUnits();
                        SolverCriteriaPanel.this._curWorkingCondition.addProperty(propertyName, option, units, model);
                        SolverCriteriaPanel.this._tablePnl.setModel(model);
                        SolverCriteriaPanel.this._preOption = option;
                    } else {
                        String units = SolverCriteriaPanel.this._tablePnl.getUnits();
                        if (property._value instanceof ConditionModel) {
                            ConditionModel model = (ConditionModel) property._value;
                            String modelName = model.getName();
                            String tableName = propertyName + "." + option;
                            if (modelName.equals(propertyName)) {
                                SolverCriteriaPanel.this._tablePnl.setModel(model);
                                SolverCriteriaPanel.this._preOption = option;
                            } else if (SolverCriteriaPanel.this.tableHasContents(model)) {
                                String msg = SolversTabPanel.CLEAR_DATA;
                                msg = msg + SolversTabPanel.CONTINUE_MESSAGE;
                                int rc = JOptionPane.showConfirmDialog(SolverCriteriaPanel.this, msg,
                                        SolversTabPanel.WARNING, 0, 3);
                                if (rc == 0) {
                                    ConditionModel newModel = SolverCriteriaPanel.this.createModel(SolverCriteriaPanel.this._curWorkingCondition,
                                            propertyName, option);
                                    SolverCriteriaPanel.this._curWorkingCondition.removeProperty(propertyName);
                                    SolverCriteriaPanel.this._curWorkingCondition.addProperty(propertyName, option,
                                            units, newModel);
                                    SolverCriteriaPanel.this._tablePnl.setModel(newModel);
                                    SolverCriteriaPanel.this._preOption = option;
                                } else if (SolverCriteriaPanel.this._preOption != null) {
                                    source.setSelectedItem(SolverCriteriaPanel.this._preOption);
                                } else {
                                    SolverCriteriaPanel.this._preOption = option;
                                }
                            } else {
                                ConditionModel newModel = SolverCriteriaPanel.this.createModel(SolverCriteriaPanel.this._curWorkingCondition,
                                        propertyName, option);
                                SolverCriteriaPanel.this._curWorkingCondition.removeProperty(propertyName);
                                SolverCriteriaPanel.this._curWorkingCondition.addProperty(propertyName, option, units,
                                        newModel);
                                SolverCriteriaPanel.this._tablePnl.setModel(newModel);
                                SolverCriteriaPanel.this._preOption = option;
                            }
                        } else {
                            ConditionModel newModel = SolverCriteriaPanel.this.createModel(SolverCriteriaPanel.this._curWorkingCondition,
                                    propertyName, option);
                            SolverCriteriaPanel.this._curWorkingCondition.removeProperty(propertyName);
                            SolverCriteriaPanel.this._curWorkingCondition.addProperty(propertyName, option, units,
                                    newModel);
                            SolverCriteriaPanel.this._tablePnl.setModel(newModel);
                            SolverCriteriaPanel.this._preOption = option;
                        }
                    }
                    SolverCriteriaPanel.this._tablePnl.show(ConditionPanel.DISPLAY_TYPE.TABLE);
                    cell.setEnabled(false);
                } else if (option.equals("Asymptotic")) {
                    String propertyName = SolversTabPanel.this._diction.lookupLocalToEnglish(localProperty);
                    PropertyEntry property = SolverCriteriaPanel.this._curWorkingCondition.getProperty(propertyName);
                    SolverCriteriaPanel.this._tablePnl.setVisible(false);
                    SolverCriteriaPanel.this._cflPnl.setVisible(true);
                    SolverCriteriaPanel.this._tablePnl.show(ConditionPanel.DISPLAY_TYPE.CONSTANT);
                    cell.setEnabled(false);
                    SolverCriteriaPanel.this._critAsymptoticPnl.setPropertyComponent("Asymptotic", true);
                    if (property != null && !(property._value instanceof CastParameterSet)) {
                        CastParameterSet cps = SolverCriteriaPanel.this._critAsymptoticPnl.getCastParameterSet();
                        String[] cpsAllowableProperty = cps.getAllowableProperty();
                        int cflRow = 0;
                        for (String cpsProp : cpsAllowableProperty) {
                            Object obj = cps.getDefaultValue(cpsProp);
                            SolverCriteriaPanel.this._critAsymptoticPnl._propertyPnl.setValueAt(obj, cflRow, 1);
                            cflRow++;
                        }
                    }
                } else {
                    SolverCriteriaPanel.this._tablePnl.setVisible(false);
                    SolverCriteriaPanel.this._cflPnl.setVisible(false);
                    SolverCriteriaPanel.this._tablePnl.show(ConditionPanel.DISPLAY_TYPE.CONSTANT);
                    if (!option.equals("Constant") && !option.equals("Minimum")) {
                        cell.setEnabled(false);
                    } else {
                        cell.setEnabled(true);
                    }
                }
                SolverCriteriaPanel.this.repaint();
                SolverCriteriaPanel.this._dirtyState = true;
            }
        }

        class OptionItemListener implements ItemListener {
            @Override
            public void itemStateChanged(ItemEvent e) {
                if (SolverCriteriaPanel.this._ignoreOptionChangedEvent) {
                    return;
                }
                if (e.getStateChange() != 1) {
                    SolverCriteriaPanel.this._preOption = e.getItem().toString();
                }
            }
        }

        class ConditionListListener implements ListSelectionListener {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                JList source = (JList) e.getSource();
                if (source.getValueIsAdjusting()) {
                    return;
                }
                if (SolverCriteriaPanel.this._ignoreConditionChangedEvent) {
                    return;
                }
                SolverCriteriaPanel.this.loadProperty(source);
            }
        }

        private void loadProperty(JList source) {
            _ignoreTypeChangedEvent = true;
            _ignoreOptionChangedEvent = true;
            _ignoreConditionChangedEvent = true;
            Object selectedValue = source.getSelectedValue();
            _curWorkingCondition = (ConditionSettings) selectedValue;
            Simulation sim = _simDataObj.getSimulation();
            ConditionDboAdaptor adaptor = new ConditionDboAdaptor(sim);
            ConditionDbo dbo = adaptor.findDbo(_curWorkingCondition, _wizard._db);
            if (dbo != null) {
                adaptor.dboToCondition(dbo, _curWorkingCondition);
                Object obj = _conditionLst.getSelectedValue();
                int inx = _conditionMdl.indexOf(obj);
                _conditionMdl.removeElement(obj);
                _conditionMdl.add(inx, _curWorkingCondition);
                _conditionLst.setSelectedIndex(inx);
                loadCondition(_curWorkingCondition);
            }
            conditionListButtonsLogic();
            _condNameTxt.setText(_curWorkingCondition._name);
            String typeName = _curWorkingCondition.getTypeName();
            for (ConditionSettings condition : _settings) {
                String name = condition.getTypeName();
                if (typeName.equals(name)) {
                    _solverCbx.setSelectedItem(condition);
                    break;
                }
            }
            setPropertyFrame(_curWorkingCondition, false);
            String[] properties = _curWorkingCondition.getAllowableProperty();
            int i = 0;
            for (String propName : properties) {
                if (propName.equals("N/A")) {
                    break;
                }
                PropertyEntry property = _curWorkingCondition.getProperty(propName);
                JComponent cell = (JComponent) _propertyPnl.getFieldComponentAt(i, 2);
                String localOption = property._option;
                _propertyPnl.setValueAt(localOption, i, 1);
                if (property._option.contains("Table")) {
                    ConditionModel model = (ConditionModel) property._value;
                    String[] tableUnits = _curWorkingCondition.getTableUnits(propName, localOption);
                    _tablePnl.setAllowableUnits(tableUnits);
                    _tablePnl.setModel(model);
                } else if (property._option.equals("Asymptotic")) {
                    if (property._value != null && property._value instanceof CastParameterSet) {
                        CastParameterSet cps = (CastParameterSet) property._value;
                        _critAsymptoticPnl.setPropertyComponent("Asymptotic", true);
                        _critAsymptoticPnl.repaint();
                        String[] cflProps = cps.getAllowableProperty();
                        for (int k = 0; k < cflProps.length && !cflProps[k].equals("N/A"); k++) {
                            Object obj = cps.getProperty(cflProps[k]).getValue();
                            _critAsymptoticPnl._propertyPnl.setValueAt(obj, k, 1);
                        }
                    }
                    cell.setEnabled(false);
                } else {
                    _propertyPnl.setValueAt(property._value, i, 2);
                }
                i++;
            }
            if (!properties[0].equals("N/A")) {
                _propertyPnl.setSelectedRow(0);
            } else {
                _tablePnl.show(ConditionPanel.DISPLAY_TYPE.CONSTANT);
            }
            repaint();
            _preCondition = _curWorkingCondition;
            _ignoreOptionChangedEvent = false;
            _ignoreTypeChangedEvent = false;
            _ignoreConditionChangedEvent = false;
        }

        private ConditionModel createModel(ConditionSettings condition_, String propertyName_, String option_) {
            ConditionModel model = null;
            String[] header = condition_.getTableHeader(propertyName_, option_);
            String[] localHdr = header;
            if (header != null) {
                String tableName = propertyName_ + "." + option_;
                model = new ConditionModel(20, header.length);
                model.setName(tableName);
                model.setHeader(localHdr);
            }
            return model;
        }

        private void loadCondition(ConditionSettings condition_) {
            CastConditionFactory.ConditionType typeId = condition_.getTypeId();
            CastConditionFactory factory = CastConditionFactory.instance();
            _curWorkingCondition = factory.build(typeId);
            _curWorkingCondition.setSimulationObject(_simDataObj);
            _curWorkingCondition.copy(condition_);
            setPropertyFrame(_curWorkingCondition, true);
        }

        void setPropertyFrame(ConditionSettings condition_, boolean reset_) {
            String[] properties = condition_.getAllowableProperty();
            _propertyPnl.clear();
            for (String property : properties) {
                JComponent[] comp = _editorList.get(property);
                if (comp == null) {
                    break;
                }
                _propertyPnl.addRow(comp);
                if (comp[1] instanceof NeoComboBox) {
                    NeoComboBox box = (NeoComboBox) comp[1];
                    String localProperty = property;
                    box.setName(localProperty);
                    if (reset_) {
                        box.setSelectedIndex(0);
                        comp[2].setEnabled(false);
                    }
                    ActionListener[] listeners = box.getActionListeners();
                    if (listeners.length == 0) {
                        box.addItemListener(_optionItemListener);
                        box.addActionListener(_optionListener);
                    }
                }
            }
            repaint();
        }

        class PropertySettingListener implements VetoableChangeListener {
            @Override
            public void vetoableChange(PropertyChangeEvent evt) {
                int selectedRow = SolverCriteriaPanel.this._propertyPnl.getSelectedRow();
                String localProp = (String) SolverCriteriaPanel.this._propertyPnl.getValueAt(selectedRow, 0);
                String localOption = (String) SolverCriteriaPanel.this._propertyPnl.getValueAt(selectedRow, 1);
                String option = SolversTabPanel.this._diction.lookupLocalToEnglish(localOption);
                JComponent cell = (JComponent) SolverCriteriaPanel.this._propertyPnl.getFieldComponentAt(selectedRow,
                        2);
                if (option.equals("Asymptotic")) {
                    String propName = SolversTabPanel.this._diction.lookupLocalToEnglish(localProp);
                    PropertyEntry property = SolverCriteriaPanel.this._curWorkingCondition.getProperty(propName);
                    cell.setEnabled(false);
                    if (property != null && property._value instanceof CastParameterSet) {
                        CastParameterSet cps = (CastParameterSet) property._value;
                        SolverCriteriaPanel.this._critAsymptoticPnl.setPropertyComponent("Asymptotic", true);
                        SolverCriteriaPanel.this._critAsymptoticPnl.repaint();
                        String[] cpsAllowableProperty = cps.getAllowableProperty();
                        int cflRow = 0;
                        for (String cpsProp : cpsAllowableProperty) {
                            Object obj = cps.getProperty(cpsProp).getValue();
                            SolverCriteriaPanel.this._critAsymptoticPnl._propertyPnl.setValueAt(obj, cflRow, 1);
                            cflRow++;
                        }
                    }
                    SolverCriteriaPanel.this._tablePnl.setVisible(false);
                    SolverCriteriaPanel.this._cflPnl.setVisible(true);
                } else {
                    SolverCriteriaPanel.this._tablePnl.setVisible(false);
                    SolverCriteriaPanel.this._cflPnl.setVisible(false);
                    SolverCriteriaPanel.this._tablePnl.show(ConditionPanel.DISPLAY_TYPE.CONSTANT);
                    if (!option.equals("Constant") && !option.equals("Minimum")) {
                        cell.setEnabled(false);
                    } else {
                        cell.setEnabled(true);
                    }
                }
            }
        }

        void loadDatabase() {
            _ignoreConditionChangedEvent = true;
            _conditionMdl.clear();
            Simulation sim = _simDataObj.getSimulation();
            Dimensions dims = new Dimensions();
            Collection<ConditionDbo> conditions = _wizard._db.getConditions();
            sim.getUnitsManager().getPreferredUnits(dims.getDimensions());
            int itemCount = _solverCbx.getItemCount();
            _settings = new ConditionSettings[itemCount];
            for (int i = 0; i < itemCount; i++) {
                Object itemAt = _solverCbx.getItemAt(i);
                _settings[i] = (ConditionSettings) itemAt;
            }
            CastConditionFactory factory = CastConditionFactory.instance();
            for (ConditionDbo cond : conditions) {
                ConditionSettings boundType = findConditionType(cond, _settings);
                if (boundType == null) {
                    continue;
                }
                CastConditionFactory.ConditionType typeId = boundType.getTypeId();
                ConditionSettings newCondition = factory.build(typeId);
                newCondition.setSimulationObject(_simDataObj);
                newCondition._name = cond._name;
                newCondition._type = cond._type;
                int propIndex = 0;
                String[] properties = newCondition.getAllowableProperty();
                for (String property : properties) {
                    if (property.equals("N/A")) {
                        break;
                    }
                    PropertyDbo condProp = findProperty(property, cond);
                    String propName = condProp._name;
                    String option = condProp._option;
                    String value = condProp._value;
                    if (option.equals("Asymptotic")) {
                        String parameterType = condProp._parameterType;
                        _critAsymptoticPnl.setPropertyComponent("Asymptotic", true);
                        _critAsymptoticPnl.repaint();
                        CastParameterSet newCps = _critAsymptoticPnl.getCastParameterSet();
                        int paramCnt = condProp._paramList.size();
                        if (paramCnt != 0) {
                            String[] cpsProp = newCps.getAllowableProperty();
                            for (int cpsIndex = 0; cpsIndex < cpsProp.length; cpsIndex++) {
                                ParameterDbo param = findParameterProperty(cpsProp[cpsIndex], condProp);
                                Units unit = SolversTabPanel.this.propertyUnitStringToUnits(sim, param._units);
                                boolean setInteger = false;
                                if (cpsProp[cpsIndex].equals("Number of Samples")) {
                                    setInteger = true;
                                }
                                Object val = SolversTabPanel.this.propertyValueStringToObject(param._value, unit,
                                        setInteger);
                                if (val != null) {
                                    newCps.addProperty(cpsProp[cpsIndex], param._option, param._units, val);
                                }
                            }
                            String units = _critAsymptoticPnl.getUnits();
                            newCondition.addProperty(propName, option, units, newCps);
                        }
                    } else {
                        Units unit = SolversTabPanel.this.propertyUnitStringToUnits(sim, condProp._units);
                        boolean setInteger = false;
                        if (property.equals("Maximum Inner Iteration") || property.equals("Minimum Inner Iteration")) {
                            setInteger = true;
                        }
                        Object val = SolversTabPanel.this.propertyValueStringToObject(value, unit, setInteger);
                        if (val != null) {
                            newCondition.addProperty(propName, option, condProp._units, val);
                        }
                    }
                    propIndex++;
                }
                _conditionMdl.addElement(newCondition);
            }
            _ignoreConditionChangedEvent = false;
            updateConditionCell();
            setSelectedConditions();
        }

        void setSelectedConditions() {
        }

        private void conditionListButtonsLogic() {
            if (_conditionLst.getSelectedIndex() == -1) {
                _copyBtn.setEnabled(false);
                _deleteBtn.setEnabled(false);
                _modifyBtn.setEnabled(false);
            } else {
                _copyBtn.setEnabled(true);
                _deleteBtn.setEnabled(true);
                _modifyBtn.setEnabled(true);
            }
        }

        PropertyDbo findProperty(String name_, ConditionDbo condition_) {
            PropertyDbo found = null;
            PropertyDbo item = null;
            for (int i = 0; i < condition_._propertyList.size(); i++) {
                item = (PropertyDbo) condition_._propertyList.get(i);
                if (name_.equals(item._name)) {
                    found = item;
                    break;
                }
                if (item._name.equals("Maximum Physical Time")) {
                    if (name_.contains(item._name) && item._option.equals("N/A")) {
                        item._option = "Constant";
                        found = item;
                        return found;
                    }
                } else if (item._name.equals("Maximum Inner Iteration") && name_.contains(item._name)
                        && item._option.equals("N/A")) {
                    item._option = "Constant";
                    found = item;
                    return found;
                }
                if (found == null) {
                    if (name_.equals("Maximum Time Step")) {
                        found = new PropertyDbo();
                        found._name = "Maximum Time Step";
                        found._option = "Constant";
                        found._units = "No";
                        found._value = "0.0";
                    }
                    if (name_.equals("Minimum Inner Iteration")) {
                        found = new PropertyDbo();
                        found._name = "Minimum Inner Iteration";
                        found._option = "Constant";
                        found._units = "No";
                        found._value = "5";
                    }
                    if (name_.equals("Mass Error Rate")) {
                        found = new PropertyDbo();
                        found._name = "Mass Error Rate";
                        found._option = "Off";
                        found._units = "/s";
                        found._value = "1.0";
                    }
                    if (name_.equals("Energy Criterion")) {
                        found = new PropertyDbo();
                        found._name = "Energy Criterion";
                        found._option = "Off";
                        found._units = "No";
                        found._value = "10.0";
                    }
                }
            }
            return found;
        }

        ParameterDbo findParameterProperty(String name_, PropertyDbo property_) {
            ParameterDbo found = null;
            ParameterDbo item = null;
            for (int i = 0; i < property_._paramList.size(); i++) {
                item = (ParameterDbo) property_._paramList.get(i);
                if (name_.equals(item._name)) {
                    found = item;
                    break;
                }
            }
            if (found == null) {
                if (name_.equals("Min-Max Limit")) {
                    found = new ParameterDbo();
                    found._name = "Min-Max Limit";
                    found._option = "N/A";
                    found._units = "No";
                    found._value = "1";
                }
                if (name_.equals("Number of Samples")) {
                    found = new ParameterDbo();
                    found._name = "Number of Samples";
                    found._option = "N/A";
                    found._units = "No";
                    found._value = "10";
                }
            }
            return found;
        }
    }
}
