package star.casting.ui;

import java.awt.BorderLayout;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.HashMap;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import star.base.neo.NeoComboBox;
import star.common.Simulation;
import star.coremodule.SimulationProcessObject;
import star.locale.Localizer;
import star.locale.annotation.StarField;

public class SolversTabPanel extends StarCastPanel
{
    public class TabChangeListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent evt)
        {
            UpdateHeightTask task = new UpdateHeightTask();
            task.execute();
        }
    }


    @StarField("Solvers")
    private static final String TOOL_TIP_TEXT = Localizer.getField("TOOL_TIP_TEXT");
    @StarField("Mdls")
    private static final String PHYSICAL_MODELS_TAB_PANEL = Localizer.getField("PHYSICAL_MODELS_TAB_PANEL");
    @StarField("This selection will clear the existing data.\n")
    private static final String CLEAR_DATA = Localizer.getField("CLEAR_DATA");
    @StarField("Do you want to continue ?")
    private static final String CONTINUE_MESSAGE = Localizer.getField("CONTINUE_MESSAGE");
    @StarField("Warning")
    private static final String WARNING = Localizer.getField("WARNING");


    LocalizeDictionary _diction = LocalizeDictionary.instance();
    LayoutConstraint _constr;
    GridBagLayout _layout;

    JTabbedPane _tabPane;

    SolverSettingPanel _settingPnl;

class SolverSettingPanel extends StarCastPanel
    {
        public class TabChangeListener implements ChangeListener
        {
            public void stateChanged(ChangeEvent evt)
            {
                if (_dirtyState)                    // avoid updating when Condition !have been updated
                {
                    _ignoreOptionChangedEvent = true;
                    _ignoreConditionChangedEvent = true;

                    Simulation sim = _simDataObj.getSimulation();
                    ConditionDboAdaptor adaptor = new ConditionDboAdaptor(sim);

                    ConditionDbo dbo = adaptor.findDbo(_curWorkingCondition, _wizard._db);

                    if (dbo != null)
                    {
                        adaptor.dboToCondition(dbo, _curWorkingCondition);

                        Object obj =_conditionLst.getSelectedValue();
                        int inx = _conditionMdl.indexOf(obj);
                        _conditionMdl.removeElement(obj);
                        _conditionMdl.add(inx, _curWorkingCondition);
                        _conditionLst.setSelectedIndex(inx);

                        _propertyPnl.setSelectedRow(0);
                        loadProperty(_conditionLst);

                        conditionListButtonsLogic();
                    }

                    _ignoreOptionChangedEvent = false;
                    _ignoreConditionChangedEvent = false;

                    _dirtyState = false;
                }
            }
        }

        JList _conditionLst;
        DefaultListModel _conditionMdl;
        ConditionPanel _tablePnl;

        CastTimeStepCfl _cflPnlOrig;
        CastCflFlowPanel _cflPnlFlow;
        CastCflEnergyPanel  _cflPnlEnergy;
        CastCflVofPanel _cflPnlVof;
        CastCflMeltSolidPanel _cflPnlMeltSolid;
        JScrollPane _cflPnl;

        CastPropertyComponent _propertyPnl;

        ConditionSettings _curWorkingCondition = null;
        NeoComboBox _source = null;
        private String _preOption = null;
        private boolean _ignoreOptionChangedEvent = false;
        private boolean _ignoreConditionChangedEvent = false;

        class TableValueChangedListener implements VetoableChangeListener
        {
            public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException
            {
                _dirtyState = true;
            }
        }

        class OptionRunnable implements Runnable
        {
            private void setEnabledCflProperties(boolean b)
            {
                String[] arr = {"Flow","Volume of Fluid", "Energy", "Melting/Solidification"};
                int cflRow;
                for (int i = 0; i < arr.length; i++)
                {
                    cflRow = _propertyPnl.findRow(arr[i]);
                    _propertyPnl.setEnabledRow(cflRow, b);
                    JComponent cell3 = (JComponent)_propertyPnl.getFieldComponentAt(cflRow, 2);
                    cell3.setEnabled(false);
                }
            }

            private void setupNewTableModel(String propertyName, String option)
            {
                ConditionModel newModel = createModel(_curWorkingCondition, propertyName, option);

                String[] tableUnits = _curWorkingCondition.getTableUnits(propertyName, option);
                int[] tableCols = _curWorkingCondition.getAssociatedColumns(propertyName, option);

                String units = _tablePnl.getUnits();
                newModel.setColumnsUnitsGroup(tableCols);
                _tablePnl.setAllowableUnits(tableUnits);

                _tablePnl.setModel(newModel);
                _curWorkingCondition.removeProperty(propertyName);
                _curWorkingCondition.addProperty(propertyName, option, units, newModel);
                _preOption = option;

            }

            private void setupParameterSetView(String propertyName, String option, PropertyEntry property)
            {
                CastParameterSet cps = null;
                Simulation sim = _simDataObj.getSimulation();
                if (propertyName.equals("Time Steps"))
                {
                    cps = _cflPnlOrig.getCastParameterSet();
                }
                else if (propertyName.equals("Flow"))
                {
                    cps = _cflPnlFlow.getCastParameterSet();
                }
                else if (propertyName.equals("Energy"))
                {
                    cps = _cflPnlEnergy.getCastParameterSet();
                }
                else if (propertyName.equals("Volume of Fluid"))
                {
                    cps = _cflPnlVof.getCastParameterSet();
                }
                else if (propertyName.equals("Melting/Solidification"))
                {
                    cps = _cflPnlMeltSolid.getCastParameterSet();
                }
                String[] cpsAllowableProperty = cps.getAllowableProperty();
                int cflRow = 0;
                for (String str : cpsAllowableProperty)
                {
                    Object obj = cps.getDefaultValue(str);
                    if (propertyName.equals("Time Steps"))
                    {
                        _cflPnlOrig._propertyPnl.setValueAt(obj, cflRow, 1);
                    }
                    else if (propertyName.equals("Flow"))
                    {
                        _cflPnlFlow._propertyPnl.setValueAt(obj, cflRow, 1);
                    }
                    else if (propertyName.equals("Energy"))
                    {
                         _cflPnlEnergy._propertyPnl.setValueAt(obj, cflRow, 1);
                    }
                    else if (propertyName.equals("Volume of Fluid"))
                    {
                        _cflPnlVof._propertyPnl.setValueAt(obj, cflRow, 1);
                    }
                    else if (propertyName.equals("Melting/Solidification"))
                    {
                        _cflPnlMeltSolid._propertyPnl.setValueAt(obj, cflRow, 1);
                    }
                    String units = PropertyUnits.getUnits(str);
                    cflRow++;
                }
                String units = PropertyUnits.getPreferredUnits(sim);
                if (property == null)
                {
                    _curWorkingCondition.removeProperty(propertyName);
                }
                _curWorkingCondition.addProperty(propertyName, option, units, cps);
            }

            public void run()
            {
                String localProperty = _source.getName();
                String localOption = (String)_source.getSelectedItem();
                String option = localOption;
                String propertyName =  SolversTabPanel.this._diction.lookupLocalToEnglish(localProperty);
                PropertyEntry property = _curWorkingCondition.getProperty(propertyName);
                int r = _propertyPnl.findRow(localProperty);
                JComponent cell3 = (JComponent)_propertyPnl.getFieldComponentAt(r, 2);

                if (option.contains("Table"))
                {
                    _tablePnl.setVisible(true);
                    _cflPnl.setVisible(false);

                    if (property == null)
                    {
                        ConditionModel model = createModel(_curWorkingCondition, propertyName, option);

                        String[] tableUnits = _curWorkingCondition.getTableUnits(propertyName, option);
                        _tablePnl.setAllowableUnits(tableUnits);

                        _tablePnl.setModel(model);

                        String currentUnits = _tablePnl.getCurrentUnits();

                        updateModelUnits(model, currentUnits);
                        _curWorkingCondition.addProperty(propertyName, option, currentUnits, model);
                        _preOption = option;
                    }
                    else
                    {
                        if (property._value instanceof ConditionModel)
                        {
                            ConditionModel model = ((ConditionModel)property._value);
                            String modelName = model.getName();
                            String tableName = propertyName + "." + option;
                            if (modelName.equals(propertyName))
                            {
                                _tablePnl.setModel(model);
                                _preOption = option;
                            }
                            else
                            {
                                if (tableHasContents(model))
                                {
                                    String msg = SolversTabPanel.CLEAR_DATA+SolversTabPanel.CONTINUE_MESSAGE;
                                    int rc = JOptionPane.showConfirmDialog(SolverSettingPanel.this,msg, SolversTabPanel.WARNING,JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
                                    if (rc == JOptionPane.YES_OPTION)
                                    {
                                        setupNewTableModel(propertyName, option);
                                    }
                                    else
                                    {
                                        if (_preOption != null)
                                        {
                                            _source.setSelectedItem(_preOption);
                                            if (_preOption.equals("Constant"))
                                            {
                                                _tablePnl.show(ConditionPanel.DISPLAY_TYPE.CONSTANT);
                                                _ignoreOptionChangedEvent = false;
                                                return;
                                            }
                                            _ignoreOptionChangedEvent = false;
                                        }
                                        else
                                        {
                                            _preOption = option;
                                        }
                                    }
                                }
                                else
                                {
                                    setupNewTableModel(propertyName, option);
                                }
                            }
                        }
                        else
                        {
                            setupNewTableModel(propertyName, option);
                        }
                    }
                    _tablePnl.show(ConditionPanel.DISPLAY_TYPE.TABLE);

                    cell3.setEnabled(false);

                    setEnabledCflProperties(false);
                }
                else if ((option.equals("Constant")) || (option.equals("Condition Off")))
                {
                    _tablePnl.setVisible(false);
                    _cflPnl.setVisible(false);
                    _tablePnl.show(ConditionPanel.DISPLAY_TYPE.CONSTANT);
                    if (option.equals("Constant"))
                    {
                        cell3.setEnabled(true);
                        setEnabledCflProperties(false);
                    }
                    else
                        cell3.setEnabled(false);
                }
                else if ((option.equals("Automatic")) || (option.equals("Condition On")))
                { 
                    _tablePnl.setVisible(false);
                    _cflPnl.setVisible(true);
                    _tablePnl.show(ConditionPanel.DISPLAY_TYPE.CONSTANT);
                    cell3.setEnabled(false);


                    if (propertyName.equals("Time Steps"))
                    {
                        _cflPnlOrig.setPropertyComponent("Gravity Casting", true);
                        _cflPnl.setViewportView(_cflPnlOrig);
                    }
                    else if (propertyName.equals("Flow"))
                    {
                        _cflPnlFlow.setPropertyComponent("Flow", true);
                        _cflPnl.setViewportView(_cflPnlFlow);
                    }
                    else if (propertyName.equals("Energy"))
                    {
                        _cflPnlEnergy.setPropertyComponent("Energy", true);
                        _cflPnl.setViewportView(_cflPnlEnergy);
                    }
                    else if (propertyName.equals("Volume of Fluid"))
                    {
                        _cflPnlVof.setPropertyComponent("Volume of Fluid", true);
                        _cflPnl.setViewportView(_cflPnlVof);
                    }
                    else
                    {
                        _cflPnlMeltSolid.setPropertyComponent("Melting/Solidification", true);
                        _cflPnl.setViewportView(_cflPnlMeltSolid);
                    }
                    if (property != null)
                    {
                        if (property._value instanceof CastParameterSet)
                        {
                            CastParameterSet cps = (CastParameterSet) property._value;
                            Simulation sim = _simDataObj.getSimulation();
                            String[] cpsAllowableProperty = cps.getAllowableProperty();
                            int cflRow = 0;
                            for (String str : cpsAllowableProperty)
                            {
                                Object obj = null;
                                if (propertyName.equals("Time Steps"))
                                {
                                    obj = _cflPnlOrig._propertyPnl.getValueAt(cflRow, 1);
                                }
                                else if (propertyName.equals("Flow"))
                                {
                                    obj = _cflPnlFlow._propertyPnl.getValueAt(cflRow, 1);
                                }
                                else if (propertyName.equals("Energy"))
                                {
                                    obj = _cflPnlEnergy._propertyPnl.getValueAt(cflRow, 1);
                                }
                                else if (propertyName.equals("Volume of Fluid"))
                                {
                                    obj = _cflPnlVof._propertyPnl.getValueAt(cflRow, 1);
                                }
                                else if (propertyName.equals("Melting/Solidification"))
                                {
                                    obj = _cflPnlMeltSolid._propertyPnl.getValueAt(cflRow, 1);
                                }
                                String units = PropertyUnits.getUnits(str);
                                cps.removeProperty(str);
                                cps.addProperty(str, "N/A", units, obj);
                                cflRow++;
                            }
                            String units = PropertyUnits.getPreferredUnits(sim);
                            _curWorkingCondition.removeProperty(propertyName);
                            _curWorkingCondition.addProperty(propertyName, option, units, cps);
                        }
                        else
                        {
                            setupParameterSetView(propertyName, option, property);
                        }
                    }
                    else
                    {
                        setupParameterSetView(propertyName, option, property);
                    }

                    if (option.equals("Automatic"))
                        setEnabledCflProperties(true);
                }
                SolverSettingPanel.this.repaint();
                _dirtyState = true;
            }
        }
    }

    class SolverCriteriaPanel extends StarCastPanel
    {
        class OptionItemListener implements ItemListener
        {
            public void itemStateChanged(ItemEvent e) 
            {
                if (_ignoreOptionChangedEvent)
                    return;

                if (e.getStateChange() != ItemEvent.SELECTED)
                    _preOption = e.getItem().toString();
            }
        }

        class ConditionListListener implements ListSelectionListener
        {
            public void valueChanged(ListSelectionEvent e)
            {
                JList source = (JList) e.getSource();
                if (source.getValueIsAdjusting())
                    return;
                if (_ignoreConditionChangedEvent)
                {
                    return;
                }
                else
                    loadProperty(source);
            }
        }

        class ResetConditionListener implements ActionListener
        {
            public void actionPerformed(ActionEvent e)
            {
                resetSetting();
            }
        }

        GridBagLayout _layout;
        LayoutConstraint _constr;
        JPanel _settingPnl;
        JPanel _topPnl;
        JPanel _midPnl;
        JPanel _botPnl;
        JList _conditionLst;
        JButton _copyBtn;
        JButton _deleteBtn;
        JButton _createBtn;
        JButton _modifyBtn;
        JButton _resetBtn;
        JScrollPane _spane;
        JSplitPane _bottomSpane;

        JTextField _condNameTxt;
        JTextField[] _viewerList;
        DefaultListModel _conditionMdl;
        NeoComboBox _solverCbx;

        String _simType = null;

        ConditionPanel _tablePnl;
        OptionListener _optionListener;

        OptionItemListener _optionItemListener;
        CastPropertyComponent _propertyPnl;
        CastPropertyComponent _selectionPropertyPnl;
        EditorViewModel _editorViewMdl;
        NumberTable _selectionTable;

        HashMap<String, JComponent[]> _editorList;
        ConditionSettings _sourceCondition = null;
        ConditionSettings[] _settings;
        ConditionSettings _curWorkingCondition = null;
        CastEnergyAsymptoticPanel _critAsymptoticPnl;

        JScrollPane _cflPnl;

        int _longestPropertyList = 1;
        
        int _oid = -1;

        int _selectedRow = -1;

        private final static int SELECTION_TABLE_ROW_HEIGHT = 20;

        boolean _loadDb = true;

        boolean _simulationTypeSelectedFlag = false;

        private String _preOption = null;
        private ConditionSettings _preCondition = null;
        private boolean _ignoreOptionChangedEvent = false;
        private boolean _ignoreTypeChangedEvent = false;
        private boolean _ignoreConditionChangedEvent = false;
        private HashMap<CastConditionFactory.ConditionType, ConditionSettings> _allCondition;


        public SolverCriteriaPanel(SimulationProcessObject spo)
        {
            super(spo);

            setName(SolversTabPanel.PHYSICAL_MODELS_TAB_PANEL);
            _helpText = SolversTabPanel.TOOL_TIP_TEXT;

            _editorList = new HashMap<String, JComponent[]>(5);

            _allCondition = new HashMap<CastConditionFactory.ConditionType, ConditionSettings>(25);

            initComponents();
        }

        protected void buildWidgets()
        {
            _layout = new GridBagLayout();
            _constr = new LayoutConstraint();
            setLayout(new BorderLayout());

            _settingPnl = new JPanel();
            buildMainPanel();
            add(_settingPnl, BorderLayout.CENTER);
        }

        protected void addHandlers()
        {
            _propertyPnl.addVetoableChangeListener(new PropertySettingListener());

            _createBtn.addActionListener(new SaveConditionListener());
            _deleteBtn.addActionListener(new DeleteConditionListener());
            _copyBtn.addActionListener(new CopyConditionListener());

            _optionListener = new OptionListener();
            _optionItemListener = new OptionItemListener();

            ConditionListListener listListener = new ConditionListListener();

            _conditionLst.addListSelectionListener(listListener);
            _conditionLst.addKeyListener(new ConditionListDeleteKeyListener());

            FileActionListener fileListener = new FileActionListener(_simDataObj, _tablePnl);
            _tablePnl._fileBtn.addActionListener(fileListener);

            _resetBtn.addActionListener(new ResetConditionListener());

            _modifyBtn.addActionListener(new ModifyConditionListener());

            // Add the tab change listener.
            SolversTabPanel.this._tabPane.addChangeListener(new TabChangeListener());
        }

        private void buildMainPanel()
        {
            _settingPnl.setLayout(new BorderLayout());

            _topPnl = new JPanel();
            buildTopPanel();

            _midPnl = new JPanel();
            buildMiddlePanel();
            _botPnl = new JPanel();
            buildBottomPanel();

            JSplitPane spane = new JSplitPane();
            spane.setOrientation(JSplitPane.VERTICAL_SPLIT);
            _bottomSpane = new JSplitPane();
            _bottomSpane.setOrientation(JSplitPane.VERTICAL_SPLIT);

            spane.setTopComponent(_topPnl);
            spane.setBottomComponent(_bottomSpane);
            _bottomSpane.setTopComponent(_midPnl);
            _bottomSpane.setBottomComponent(_botPnl);

            _settingPnl.add(spane);
        }
    }

}
