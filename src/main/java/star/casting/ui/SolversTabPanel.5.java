package star.casting.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.border.EtchedBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import star.base.neo.NeoComboBox;
import star.base.neo.TitledSeparator;
import star.casting.ui.CastConditionFactory.ConditionType;
import star.common.Dimensions;
import star.common.DoubleVectorWithUnits;
import star.common.DoubleWithUnits;
import star.common.Simulation;
import star.common.ui.DoubleVectorWithUnitsField;
import star.common.ui.DoubleWithUnitsField;
import star.coremodule.SimulationProcessObject;
import star.coremodule.actions.SimulationLockOperation;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.locale.annotation.StarOperation;

public class SolversTabPanel extends StarCastPanel
{

    @StarField("Solvers")
    private static final String TOOL_TIP_TEXT = Localizer.getField("TOOL_TIP_TEXT");
    @StarField("Mdls")
    private static final String PHYSICAL_MODELS_TAB_PANEL = Localizer.getField("PHYSICAL_MODELS_TAB_PANEL");
    @StarField("Default_Condition")
    private static final String DEFAULT_CONDITION = Localizer.getField("DEFAULT_CONDITION");
    @StarField("<html>Reset the property section to its default state.  This action <br>does not reset the property values of an existing condition.")
    private static final String RESET_MESSAGE = Localizer.getField("RESET_MESSAGE");

    LocalizeDictionary _diction = LocalizeDictionary.instance();
    LayoutConstraint _constr;
    GridBagLayout _layout;
    JTabbedPane _tabPane;
    SolverSettingPanel _settingPnl;

    public class TabChangeListener implements ChangeListener
    {

        @Override
        public void stateChanged(ChangeEvent evt)
        {
            UpdateHeightTask task = new UpdateHeightTask();
            task.execute();
        }
    }
//<editor-fold defaultstate="collapsed" desc="Solver Physics Panel">

    /**
     * A class that creates a panel containing the Solver Physics information.
     */
    class SolverPhasePanel extends StarCastPanel
    {

        JTable _solverTbl;
        ConditionSettings _selectedCondition2 = null;
        ConditionSettings _selectedConditionCrit = null;

        boolean _ignoreSelectionChangedEvent = false;
        boolean _markForTerminate = false;
        boolean _conditionEvent = false;
        int _invokeCnt = 0;

        @StarOperation(title = "Stopping Criteria Assignment Operation")
        public class CastingCriteriaConditionOperation extends SimulationLockOperation{

            ConditionSettings cs = null;
            public CastingCriteriaConditionOperation (ConditionSettings obj){
                super(SolverPhasePanel.this._simDataObj);
                cs = obj;
                cs.setSimulationObject(SolverPhasePanel.this._simDataObj);
            }
            protected void performAction(){
                int currentRow = _solverTbl.getSelectedRow();
                String phaseName = (String)_solverTbl.getValueAt(currentRow, 0);
                String condName = _selectedConditionCrit._name;
                cs.execute(condName);
                addSelectionToDatabase(phaseName, condName);
            }
        }

        class UpdateCellTask extends SwingWorker<Void, Void>
        {
            @Override
            public Void doInBackground()
            {
                if (_conditionEvent)
                {
                    loadSelectionProperty(_selectedCondition2);
                    CastingSolverConditionOperation op = new CastingSolverConditionOperation(_selectedCondition2);
                    op.execute();
                }
                else
                {
                    loadCriteriaProperty(_selectedConditionCrit);
                    CastingCriteriaConditionOperation op2 = new CastingCriteriaConditionOperation(_selectedConditionCrit);
                    op2.execute();
                }
                _ignoreSelectionChangedEvent = false;
                return null;
            }
        }

//<editor-fold defaultstate="collapsed" desc="Listeners">
        class ConditionMouseListener implements MouseListener
        {

            @Override
            public void mouseClicked(MouseEvent e)
            {
            }

            @Override
            public void mousePressed(MouseEvent e)
            {
                _markForTerminate = true;
            }

            @Override
            public void mouseReleased(MouseEvent e)
            {
                if (_markForTerminate)
                {
                    _solverTbl.editingStopped(null);
                    _markForTerminate = false;
                    _invokeCnt = 0;
                }
            }

            @Override
            public void mouseEntered(MouseEvent e)
            {
            }

            @Override
            public void mouseExited(MouseEvent e)
            {
            }
        }
//</editor-fold>
//<editor-fold defaultstate="collapsed" desc="Custom Renderer">
        /**
         * The custom renderer to correctly render the styles of the table.
         */
        class CustomRenderer extends DefaultTableCellRenderer
        {

            public CustomRenderer()
            {
            }

            @Override
            public Component getTableCellRendererComponent(JTable tbl, Object valObj,
                boolean isSelected, boolean hasFocus, int row, int col)
            {
                Component rendComp = super.getTableCellRendererComponent(tbl, valObj, isSelected, hasFocus, row, col);
                if (isSelected)
                {
                    if (col == 0)
                        setBorder(new EtchedBorder(EtchedBorder.RAISED));
                    if (col == 1 || col == 2)
                        setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
                }
                return rendComp;
            }
        }
//</editor-fold>
    }
//</editor-fold>

//<editor-fold defaultstate="collapsed" desc="Constructors & Panel Initializers">
    /**
     * Constructs a bottom panel for the GUI.
     */
    class SolverSettingPanel extends StarCastPanel
    {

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
        JLabel _condNameLbl;
        JTextField _condNameTxt;
        JTextField[] _viewerList;

        DefaultListModel _conditionMdl;

        NeoComboBox _solverCbx;

        String _simType = null;
        String _processType = null;

        ConditionPanel _tablePnl;
        OptionListener _optionListener;
        OptionItemListener _optionItemListener;

        CastTimeStepCfl _cflPnlOrig;
        CastCflFlowPanel _cflPnlFlow;
        CastCflEnergyPanel _cflPnlEnergy;
        CastCflVofPanel _cflPnlVof;
        CastCflMeltSolidPanel _cflPnlMeltSolid;
        JScrollPane _cflPnl;

        CastPropertyComponent _propertyPnl;
        CastPropertyComponent _selectionPropertyPnl;
        EditorViewModel _editorViewMdl;
        NumberTable _selectionTable;
        HashMap<String, JComponent[]> _editorList;
        ConditionSettings _sourceCondition = null;

        ConditionSettings[] _settings;
        ConditionSettings _curWorkingCondition = null;
        NeoComboBox _source = null;
        int _longestPropertyList = 1;

        int _oid = -1;
        int _selectedRow = -1;
        private static final int SELECTION_TABLE_ROW_HEIGHT = 20;

        boolean _loadDb = true;
        boolean _simulationTypeSelectedFlag = false;

        private String _preOption = null;
        private ConditionSettings _preCondition = null;
        private boolean _ignoreOptionChangedEvent = false;
        private boolean _ignoreTypeChangedEvent = false;
        private boolean _ignoreConditionChangedEvent = false;
        private SolverStateListener _solverListener;
        private HashMap<ConditionType, ConditionSettings> _allCondition;

        /**
         * Creates the solver setting sub-panel to interact with solver
         * conditions.
         *
         * @param spo the simulation data object from the main GUI.
         */
        
        public SolverSettingPanel(SimulationProcessObject spo)
        {
            super(spo);
            setName(SolversTabPanel.PHYSICAL_MODELS_TAB_PANEL);
            _helpText = SolversTabPanel.TOOL_TIP_TEXT;
            _editorList = new HashMap<String, JComponent[]>(5);
            _allCondition = new HashMap<ConditionType, ConditionSettings>(25);
            initComponents();
        }

        /**
         * Sets up the panel by building its layout and widgets.
         */
        @Override
        protected void buildWidgets()
        {
            _layout = new GridBagLayout();
            _constr = new LayoutConstraint();           
            setLayout(new BorderLayout());
            _settingPnl = new JPanel();
            buildMainPanel();
            add(_settingPnl, BorderLayout.CENTER);
        }

        /**
         * Adds the listeners to each of the components.
         */
        @Override
        protected void addHandlers()
        {
            _propertyPnl.addVetoableChangeListener(new PropertySettingListener());
            _createBtn.addActionListener(new SaveConditionListener());
            _deleteBtn.addActionListener(new DeleteConditionListener());
            _copyBtn.addActionListener(new CopyConditionListener());
            _optionListener = new OptionListener();
            _optionItemListener = new OptionItemListener();
            _conditionLst.addListSelectionListener(new ConditionListListener());
            _conditionLst.addKeyListener(new ConditionListDeleteKeyListener());
            FileActionListener fileListener = new FileActionListener(_simDataObj, _tablePnl);
            _tablePnl._fileBtn.addActionListener(fileListener);
            _resetBtn.addActionListener(new ResetConditionListener());
            _modifyBtn.addActionListener(new ModifyConditionListener());
            _tabPane.addChangeListener(new TabChangeListener());
            _tablePnl.addVetoableChangeListener(new TableValueChangedListener());
        }

        public Vector<ConditionSettings> getConditionList()
        {
            int size = _conditionMdl.size();
            Vector<ConditionSettings> vector = new Vector<ConditionSettings>(size);
            for (int i = 0; i < size; i++)
            {
                Object elementAt = _conditionMdl.elementAt(i);
                ConditionSettings condition = (ConditionSettings) elementAt;
                vector.add(condition);
            }
            return vector;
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
            _bottomSpane.setDividerLocation(350);
            _settingPnl.add(spane);
        }

        private void buildTopPanel()
        {
            _topPnl.setLayout(_layout);

            _conditionMdl = new DefaultListModel();
            String conditionStr = _diction.lookupEnglishToLocal("Conditions");
            TitledSeparator t1 = new TitledSeparator(conditionStr);
            _conditionLst = new JList(_conditionMdl);
            _conditionLst.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            _conditionLst.setFixedCellHeight(20);

            JScrollPane spane = new JScrollPane();
            spane.setViewportView(_conditionLst);
            spane.setPreferredSize(new Dimension(200, 100));
            String deleteStr = _diction.lookupEnglishToLocal("Delete");
            String copyStr = _diction.lookupEnglishToLocal("Copy");
            _deleteBtn = new JButton(deleteStr);
            _copyBtn = new JButton(copyStr);

            _constr.set(0, 0, 3, 1, 1, 0, GridBagConstraints.HORIZONTAL, null);
            _topPnl.add(t1, _constr);

            _constr.set(0, 1, 3, 1, 1, 1, GridBagConstraints.BOTH, null);
            _topPnl.add(spane, _constr);

            _constr.set(0, 2, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, null);
            _topPnl.add(_copyBtn, _constr);

            _constr.set(1, 2, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, null);
            _topPnl.add(_deleteBtn, _constr);
        }

        private void buildMiddlePanel()
        {
            _midPnl.setLayout(_layout);
            _midPnl.setPreferredSize(new Dimension(200, 100));

            String nameStr = _diction.lookupEnglishToLocal("Name");
            _condNameLbl = new JLabel(nameStr);
            _condNameLbl.setHorizontalAlignment(SwingConstants.RIGHT);
            _condNameTxt = new JTextField(DEFAULT_CONDITION);
            _solverCbx = new NeoComboBox();

            String[] header =
            {
                "Properties", "Options", "Values"
            };
            String[] localHdr = _diction.lookupEnglishToLocal(header);
            _propertyPnl = new CastPropertyComponent();
            _propertyPnl.setHeader(localHdr);
            _spane = new JScrollPane();
            _spane.setViewportView(_propertyPnl);

            JPanel buttonPnl = new JPanel();
            buttonPnl.setLayout(_layout);
            String createStr = _diction.lookupEnglishToLocal("Create");
            String modifyStr = _diction.lookupEnglishToLocal("Modify");
            String resetStr = _diction.lookupEnglishToLocal("Reset");
            _createBtn = new JButton(createStr);
            _modifyBtn = new JButton(modifyStr);
            _resetBtn = new JButton(resetStr);
            _resetBtn.setToolTipText(RESET_MESSAGE);

            Insets inset = new Insets(10, 2, 2, 5);
            Insets inset2 = new Insets(10, 2, 2, 2);
            Insets inset3 = new Insets(5, 2, 2, 5);

            _constr.set(0, 1, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, inset);
            _midPnl.add(_condNameLbl, _constr);

            _constr.set(1, 1, 1, 1, 15, 0, GridBagConstraints.HORIZONTAL, inset);
            _midPnl.add(_condNameTxt, _constr);

            _constr.set(0, 4, 2, 1, 1, 1, GridBagConstraints.BOTH, inset2);
            _midPnl.add(_spane, _constr);

            _constr.set(0, 5, 2, 1, 1, 0, GridBagConstraints.HORIZONTAL, null);
            _midPnl.add(buttonPnl, _constr);

            _constr.set(0, 0, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, null);
            buttonPnl.add(_createBtn, _constr);

            _constr.set(1, 0, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, null);
            buttonPnl.add(_modifyBtn, _constr);

            _constr.set(2, 0, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, null);
            buttonPnl.add(_resetBtn, _constr);

        }

        private void buildBottomPanel()
        {
            _botPnl.setLayout(_layout);
            _botPnl.setPreferredSize(new Dimension(200, 100));

            _tablePnl = new ConditionPanel();
            _tablePnl.setSimulation(_simDataObj.getSimulation());
            _tablePnl.setPreferredSize(new Dimension(200, 200));
            _constr.set(0, 0, 1, 1, 1, 1, GridBagConstraints.BOTH, null);
            _botPnl.add(_tablePnl, _constr);
            _modifyBtn.setEnabled(false);

            _cflPnlOrig = new CastTimeStepCfl(_simDataObj, true);
            _cflPnlOrig.setPreferredSize(new Dimension(200, 200));

            _cflPnlFlow = new CastCflFlowPanel(_simDataObj, true);
            _cflPnlFlow.setPreferredSize(new Dimension(200, 200));

            _cflPnlEnergy = new CastCflEnergyPanel(_simDataObj, true);
            _cflPnlEnergy.setPreferredSize(new Dimension(200, 200));

            _cflPnlVof = new CastCflVofPanel(_simDataObj, true);
            _cflPnlVof.setPreferredSize(new Dimension(200, 200));

            _cflPnlMeltSolid = new CastCflMeltSolidPanel(_simDataObj, true);
            _cflPnlMeltSolid.setPreferredSize(new Dimension(200, 200));

            _cflPnl = new JScrollPane();
            _cflPnl.setViewportView(_cflPnlOrig);
            _botPnl.add(_cflPnl, _constr);

            buildProperties();
        }

        private void buildProperties()
        {
            Simulation sim = _simDataObj.getSimulation();
            Dimensions dims = new Dimensions();
            /*
             * Set the default units.
             */
            sim.getUnitsManager().getPreferredUnits(dims.getDimensions());

            ConditionType[] conditions =
            {
                ConditionType.SOLVER_CONDITION
            };
            ArrayList<ConditionSettings> sortConditions = new ArrayList<ConditionSettings>();
            int i = 0;

            CastConditionFactory factory = CastConditionFactory.instance();
            for (ConditionType condition : conditions)
            {
                ConditionSettings cond = factory.build(condition);
                cond.setSimulationObject(_simDataObj);
                _allCondition.put(condition, cond);
                i++;
                sortConditions.add(cond);
                String[] allowableProperty = cond.getAllowableProperty();
                if (allowableProperty.length > _longestPropertyList)
                    _longestPropertyList = allowableProperty.length;

                for (String propName : allowableProperty)
                {
                    JComponent[] comp = new JComponent[3];

                    String localName = propName;
                    JTextField field1 = new JTextField(localName);

                    field1.setEditable(false);
                    field1.setBackground(Color.WHITE);
                    comp[0] = field1;

                    String tip = cond.getToolTip(propName);
                    if (tip != null)
                        field1.setToolTipText(tip);
                    String[] options = cond.getAllowableOptions(propName);
                    {
                        String[] localOptions = options;
                        if (options.length == 1)
                        {
                            if (options[0].equals("CHECK"))
                            {
                                String off = "Solver Off";
                                JCheckBox box = new JCheckBox(off);
                                box.setName(propName);
                                box.setBackground(Color.WHITE);
                                comp[1] = box;
                            }
                            else if (options[0].equals("On"))
                            {
                                String on = "Solver On";
                                JTextField txt = new JTextField(on);
                                comp[1] = txt;
                            }
                            else if (options[0].equals("Constant"))
                            {
                                JTextField txt = new JTextField(localOptions[0]);
                                txt.setEditable(false);
                                comp[1] = txt;
                            }
                        }
                        else
                        {
                            NeoComboBox<String> box = new NeoComboBox(options);
                            comp[1] = box;
                        }

                        Object objType = cond.getDefaultValue(propName);

                        if (objType instanceof DoubleWithUnits)
                        {
                            DoubleWithUnits value = (DoubleWithUnits) objType;
                            DoubleWithUnitsField doubleField = new DoubleWithUnitsField(
                                value, null);
                            comp[2] = doubleField;
                        }
                        else if (objType instanceof DoubleVectorWithUnits)
                        {
                            DoubleVectorWithUnits value = (DoubleVectorWithUnits) objType;
                            DoubleVectorWithUnitsField vectorField = new DoubleVectorWithUnitsField(
                                value.getRawValues(), value.getUnits());
                            comp[2] = vectorField;
                        }


                        if (tip != null)
                        {
                            comp[2].setToolTipText(tip);
                        }

                        _editorList.put(propName, comp);
                    }
                }
            }


            Object[] toArray = sortConditions.toArray();
            Arrays.sort(toArray, new ConditionComparator());
            for (Object obj : toArray)
            {
                _solverCbx.addItem(obj);
            }
        }

        //<editor-fold defaultstate="collapsed" desc="SolverStateListener">

        /**
         * Keeps the fluid and solid energy check boxes in the same state.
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

//</editor-fold>
        //<editor-fold defaultstate="collapsed" desc="OptionItemListener">
        class OptionItemListener implements ItemListener
        {

            @Override
            public void itemStateChanged(ItemEvent e)
            {
                if (_ignoreOptionChangedEvent)
                {
                    return;
                }
                if (e.getStateChange() != ItemEvent.SELECTED)
                {
                    _preOption = e.getItem().toString();
                }
            }
        }

//</editor-fold>
        //<editor-fold defaultstate="collapsed" desc="OptionListener">
        class OptionListener implements ActionListener
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                if (_ignoreOptionChangedEvent)
                {
                    return;
                }
                _source = (NeoComboBox) e.getSource();
                SwingUtilities.invokeLater(new OptionRunnable());
            }
        }

//</editor-fold>
        //<editor-fold defaultstate="collapsed" desc="Condition List Listener">
        class ConditionListListener implements ListSelectionListener
        {

            @Override
            public void valueChanged(ListSelectionEvent e)
            {
                JList source = (JList) e.getSource();
                if (source.getValueIsAdjusting())
                {
                    return;
                }
                if (_ignoreConditionChangedEvent)
                {
                    return;
                }
                loadProperty(source);


            }
        }
//</editor-fold>
        //<editor-fold defaultstate="collapsed" desc="ResetConditionListener">

        class ResetConditionListener implements ActionListener
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                resetSetting();
            }
        }

//</editor-fold>

        /**
         * Marks the panel dirty when a value in the condition table changes.
         */
        class TableValueChangedListener implements VetoableChangeListener
        {

            @Override
            public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException
            {
                _dirtyState = true;
            }
        }
    }
    //</editor-fold>
}
