package star.casting.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.ArrayList;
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

import star.base.neo.ClientServerObject;
import star.base.neo.NeoComboBox;
import star.base.neo.NeoGui;
import star.base.neo.NeoIntegerField;
import star.base.neo.NeoSubject;
import star.base.neo.TitledSeparator;
import star.common.FilterModel;
import star.common.Simulation;
import star.common.XYPlot;
import star.common.ui.DoubleWithUnitsField;
import star.common.ui.PartSelectorPanel;
import star.coremodule.SimulationProcessObject;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.post.SolutionHistory;
import star.post.SolutionHistoryManager;

public class PostTabPanel extends StarCastPanel {
    @StarField("PstPrc.")
    private final static String POST_TAB_PANEL = Localizer.getField("POST_TAB_PANEL");
    @StarField("Post Processing")
    private final static String TOOL_TIP_TEXT = Localizer.getField("TOOL_TIP_TEXT");
    @StarField("Automatic Backup")
    private final static String BACKUP = Localizer.getField("BACKUP");
    @StarField("Post Process")
    private final static String POST_PROCESS = Localizer.getField("POST_PROCESS");
    @StarField("Cavity Plausibility Checks")
    private final static String CAVITY = Localizer.getField("CAVITY");
    @StarField("This condition cannot be deleted because it is in use.")
    private final static String DELETE_MESSAGE = Localizer.getField("DELETE_MESSAGE");
    @StarField("Error")
    private final static String ERROR_TITLE = Localizer.getField("ERROR_TITLE");
    @StarField("Regions")
    private final static String REGIONS = Localizer.getField("REGIONS");
    @StarField("Surface Average")
    private final static String SURFACE_AVERAGE = Localizer.getField("SURFACE_AVERAGE");
    @StarField("X-Y")
    private final static String XY = Localizer.getField("XY");
    @StarField("Selected")
    private final static String SELECTED = Localizer.getField("SELECTED");
    @StarField("Trigger Type")
    private final static String TRIGGER = Localizer.getField("TRIGGER");
    @StarField("Enable")
    private final static String ENABLE_UI = Localizer.getField("ENABLE_UI");
    @StarField("Start")
    private final static String START_UI = Localizer.getField("START_UI");
    @StarField("Enable Stop")
    private final static String ENABLE_STOP_UI = Localizer.getField("ENABLE_STOP_UI");
    @StarField("Stop")
    private final static String STOP_UI = Localizer.getField("STOP_UI");
    @StarField("Iterations")
    private final static String NUM_ITERATION = Localizer.getField("NUM_ITERATION");
    @StarField("Backup Files")
    private final static String NUM_BACKUP_FILES = Localizer.getField("NUM_BACKUP_FILES");
    @StarField("Frequency")
    private final static String UPDATE_FREQ = Localizer.getField("UPDATE_FREQ");
    @StarField("Scalar Functions")
    private final static String SCALAR_FUNCTIONS = Localizer.getField("SCALAR_FUNCTIONS");
    @StarField("Vector Functions")
    private final static String VECTOR_FUNCTIONS = Localizer.getField("VECTOR_FUNCTIONS");
    @StarField("Assign Materials to all regions to activate this tab")
    private static final String ASSIGN_REGION = Localizer.getField("ASSIGN_REGION");
    @StarField("Surfaces")
    private static final String SURFACE = Localizer.getField("SURFACE");
    @StarField("Input Surfaces")
    private static final String INPUT_SURFACES = Localizer.getField("INPUT_SURFACES");

    @StarField("Reports, Monitors, and Plots")
    private static final String REPORTS = Localizer.getField("REPORTS");
    @StarField("Edit in Scene...")
    private static final String EDIT_SCENE = Localizer.getField("EDIT_SCENE");
    @StarField("DoubleVector")
    private static final String DOUBLE_VECTOR = Localizer.getField("DOUBLE_VECTOR");
    @StarField("Axis Origin")
    private static final String AXIS_ORIGIN = Localizer.getField("AXIS_ORIGIN");
    @StarField("The Condition name is empty.  Please enter a name.")
    private static final String NAME_MESSAGE = Localizer.getField("NAME_MESSAGE");
    @StarField("Please select an input probe.")
    private static final String PROBE_MESSAGE = Localizer.getField("PROBE_MESSAGE");
    @StarField("Error")
    private static final String ERROR = Localizer.getField("ERROR");
    @StarField("The new condition name is already being used.")
    private static final String NAME_USED = Localizer.getField("NAME_USED");
    @StarField("Surface Selection")
    private static final String SURFACE_SELECTION = Localizer.getField("SURFACE_SELECTION");
    @StarField("X-Y Plots")
    private static final String XYPLOTS = Localizer.getField("XYPLOTS");
    @StarField("<html>Reset the property section to its default state.  This action <br>does not reset the property values of an existing condition.")
    private static final String RESET_MESSAGE = Localizer.getField("RESET_MESSAGE");
    @StarField("<html><body bgcolor='B0C4De'><font color='Black'>This action requires an opened scene to operate.</font></body></html>")
    private static final String SCENE_MESSAGE = Localizer.getField("SCENE_MESSAGE");

    private static final String AIR = "Air";
    private static final String VELOCITY = "Velocity";
    private static final String PRESSURE = "Pressure";
    private static final String TEMPERATURE = "Temperature";
    private static final String MELT = "Melt";
    private static final String MELT_MASS = "Melt (Mass)";
    private static final String SOLID = "Solidified";
    private static final String SOLID_MASS = "Solidified (Mass)";
    private static final String VOLUME_RATIO_CAVITYMELT = "Volume Ratio (Melt/Cavity)";
    private static final String VOLUME_RATIO_LIQUIDSOLID = "Volume Ratio (Solid/Liquid)";

    private static String SCALAR_SCENES = "Scalar Scenes";
    private static String FILLING = "Filling/Solidification Progress";
    private static String CAVITY_CHECK = "Cavity Plausibility Checks";

    private final static String PROBES = "Probes";
    private static final String NAME = "Name";
    private static final String COND_TYPE = "Type";
    private static final String DISPLAY = "Display";
    private static final String PROPERTY = "Properties";
    private static final String VALUES = "Values";
    private static final String CREATE = "Create";
    private static final String MODIFY = "Modify";
    private static final String RESET = "Reset";
    private static final String SCALAR = "Scalar";
    private static final String INPUTS = "Input Probes";
    private static final String COPY = "Copy";
    private static final String DELETE = "Delete";
    private static final String GLOBAL = "Global";
    private static final String TRANSIENT = "Transient";
    private static final String VARIABLES = "Variables of Interest";
    private static final String DELTA_TIME = "Delta Time";
    private static final String ITERATION = "Iteration";
    private static final String TIME_STEP = "Time Step";
    private static final String SUM = "Sum";
    private static final String VOLUMEINTEGRAL = "VolumeIntegral";
    private static final String MINIMUM = "Minimum";
    private static final String MAXIMUM = "Maximum";
    private static final String REPORT = "Report";
    private static final String SPACE_MONITOR = " Monitor";
    private static final String SPACE_MONITOR_PLOT = " Monitor Plot";
    private static final String GAP = "_";

    private static final String TITLE = "TITLE";
    private static final String CHECK = "CHECKBOX";

    private static final String VOLUMEFRACTION = "VolumeFraction";
    private static final String MELTVOLUME = "MeltVolume";
    private static final String TOTALVOLUME = "TotalVolume";
    private static final String LIQUIDVOLUME = "LiquidVolume";
    private static final String SOLIDVOLUME = "SolidVolume";
    private static final String SOLIDVOLUMEFRACTION = "SolidVolumeFraction";
    private static final String CAVITYMELTRATIO_OLDVER = "CavityMeltVolumeRatio";
    private static final String CAVITYMELTRATIO = "MeltCavityVolumeRatio";
    private static final String LIQUIDSOLIDRATIO_OLDVER = "LiquidSolidVolumeRatio";
    private static final String LIQUIDSOLIDRATIO = "SolidLiquidVolumeRatio";
    private static final String AUTOSAVE = "AutoSave";
    private static final String SOLHIST = "SolutionHistory";

    private static final String Y_TYPE_1 = "Y Type 1";
    private static final String ISOTHERMAL_CONST = "Isothermal Filling";
    private static final String ENABLED_CONST = "Enabled";
    private static final String ITERATIONS_CONST = "Iterations";
    private static final String TIMESTEPS_CONST = "TimeSteps";
    private static final String DELTATIME_CONST = "DeltaTime";
    private static final String STOPITERATION_CONST = "StopIteration";
    private static final String STOPTIMESTEP_CONST = "StopTimeStep";
    private static final String STOPENABLED_CONST = "StopEnabled";
    private static final String START_CONST = "Start";
    private static final String STARTQUANTITY_CONST = "StartQuantity";
    private static final String STOPQUANTITY_CONST = "StopQuantity";

    private static final String NA = "N/A";
    private static final String SPACE_CONST = " ";
    private static final String NO_CONST = "No";
    private static final String AMBIENT_PRESSURE = "Reference Pressure";
    private static final String IMPORT = "Import";


    // widgets for postTab layout
    GridBagLayout _layout;
    LayoutConstraint _constr;

    // constant use
    private Dimension hPnlMaxSizeDim = new Dimension(350, 25);
    private Dimension rAlignLblMaxSizeDim = new Dimension(120, 25);
    private Dimension neoCbxMaxSizeDim = new Dimension(200, 25);
    private static final int STRUCT_10 = 10;
    private static final int SELECTION_TABLE_ROW_HEIGHT = 20;
    JPanel _globalPnl;
    JPanel _transientPnl;
    JPanel _probePnl;
    JPanel _surfacePnl;
    JSplitPane _topSpane;
    JSplitPane _bottomSpane;
    JPanel _topPnl;
    JPanel _midPnl;
    JPanel _botPnl;
    JList _conditionLst;

    class GlobalWidgetIndex {
        public static final int TEMPERATURE_CHK = 2;

        public static final int SOLID_MASS_CHK = 4;

        public static final int VR_LIQUIDSOLID_CHK = 6;

        public static final int SOLID_CHK = 9;
    }

    JPanel _mainVPnl = NeoGui.createVerticalPanel();
    JTabbedPane _mainTabPane;

    JCheckBox _pressureCx;
    JCheckBox _temperatureCx;
    JCheckBox _velocityCx;
    JComponent[] _component;

    // widget cavity and vector function
    JTextField _vectorTxt;
    JButton _scalarBtn;
    JButton _vectorBtn;

    JLabel _nameLbl;
    JTextField _nameTxt;
    JLabel _scalar2Lbl;

    NeoComboBox _scalarCbx;

    JLabel _probeLbl;
    ListButton _probeBtn;

    /// end global tab

    /// start transient tab
    JLabel _triggerTypeLl;
    JLabel _postTriggerTypeLl;

    JLabel _bkDeltaLbl;
    JLabel _bkFreqLbl;
    JLabel _bkFileLbl;
    JLabel _bkIterLbl;
    JLabel _bkFileLbl2;
    JLabel _postStartLbl;
    JLabel _postFreqLbl;
    JLabel _postDeltaLbl;
    JLabel _postStart2Lbl;
    JLabel _scalarLbl;
    JLabel _vectorLbl;
    JLabel _postIterLbl;
    JLabel _bkStartLbl;
    JLabel _bkStart2Lbl;

    JLabel _condNameLbl;
    JLabel _condTypeLbl;
    JLabel _regionLbl;

    NeoComboBox _condTypeCbx;

    /// probe tab widget
    JTextField _condNameTxt;
    JScrollPane _spane;
    JScrollPane _spane2;
    JScrollPane _spane3;

    JCheckBox _backupCx;
    JCheckBox _postCx;
    JCheckBox _bkStopCx;
    JCheckBox _postStopCx;

    // processComponent
    JButton _copyBtn;
    JButton _deleteBtn;
    JButton _createBtn;
    JButton _modifyBtn;
    JButton _resetBtn;
    JButton _editSceneBtn;
    JButton _create2Btn;
    JButton _delete2Btn;
    JButton _display2Btn;
    JButton _regionBtn;

    // plotComponent

    JButton _create3Btn;
    JButton _delete3Btn;
    JButton _display3Btn;

    DefaultListModel _conditionMdl;
    PlotTableModel _plotTblMdl = null;

    // operation identifier
    int _oid = -1;
    int _propertyCnt = 1;
    int _invokeCnt = 0;

    // widgets for transient
    NeoIntegerField _bkFreqIfd;
    NeoIntegerField _bkFileIfd;
    NeoIntegerField _bkStartIfd;
    NeoIntegerField _bkStopIfd;
    NeoIntegerField _bkIterIfd;

    DoubleWithUnitsField _bkFileDfd;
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

    CastPropertyComponent _propertyPnl = null;

    JTable _plotTbl = null;
    CastPropertyComponent _plot2Pnl = null;

    /// end transient tab

    ArrayList<JComponent> _compArray;

    ConditionSettings _curWorkingCondition = null;
    ConditionSettings[] _settings;

    CastProbeCollection _probeCollection = null;

    FunctionsDialog _scalarDlg = null;
    FunctionsDialog _vectorDlg = null;


    ScalarListener _scalarListener = new ScalarListener();

    BackupChangeListener _backupChangeListener = new BackupChangeListener();
    ProcessChangeListener _processChangeListener = new ProcessChangeListener();

    NameFocusListener _nameFocusListener = new NameFocusListener();
    NameChangeListener _nameChangeListener = new NameChangeListener();
    private ActionListener _conditionListener = null;
    private MouseListener _conditionMouseListener = null;

    SelectorDialog _selectorDlg = null;

    Vector<String> _plotScalarMdl = new Vector<String>(STRUCT_10);
    Vector _plotProbeMdl = new Vector(STRUCT_10);

    int _previousPlotRow = -1;
    ProbeListener _probeListener = new ProbeListener();

    HashMap<String, JComponent[]> _editorList;

    ItemSelectionListener _selectionListener = new ItemSelectionListener();

    PartSelectorPanel _regionSelector = null;

    boolean _initialize = true;
    boolean _loadDb = true;
    String _simType = null;
    String _selectedPlotName = null;
    boolean _simulationTypeSelectedFlag = false;
    boolean _materialsAllSetFlag = false;
    private boolean _ignoreOptionChangedEvent = false;
    private boolean _ignoreTypeChangedEvent = false;
    private boolean _ignoreConditionChangedEvent = false;
    private boolean _markForTerminate = false;
    TransientChangeObserver _transientObserver = null;
    PartManagerChangeObserver _prtMgrChangeObserver = null;
    CreateTransientOperation _transientOp = null;

    Simulation _sim = null;

    String[] _timeStrArr = {ITERATION, TIME_STEP, DELTA_TIME};

    FunctionsModel _scalarMdl = null;
    FunctionsModel _vectorMdl = null;
    FunctionsModel _plotMdl = null;

    String _previousPlotName = "";


    int _longestPropertyList = 1;
    Vector<NeoSubject> _autoSaveNeoSubjects = new Vector<NeoSubject>();
    LocalizeDictionary _diction;
    SolutionHistory _solHist = null;

    PostTabPanel(SimulationProcessObject spo) {

        super(spo);
        _diction = LocalizeDictionary.instance();
        _editorList = new HashMap<String, JComponent[]>(5);

        setName(POST_TAB_PANEL);
        _helpText = TOOL_TIP_TEXT;

        _sim = _simDataObj.getSimulation();

        initComponents();

        _transientObserver = new TransientChangeObserver();

        addObserver(_sim.getSimulationIterator().getAutoSave());

        getStarUpdate(AUTOSAVE).getChangedObservable().addObserver(_transientObserver);

        addObserver(getStarUpdate(AUTOSAVE));
        addObserver(getStarUpdate(AUTOSAVE).getIterationUpdateFrequency());
        addObserver(getStarUpdate(AUTOSAVE).getTimeStepUpdateFrequency());
        addObserver(getStarUpdate(AUTOSAVE).getDeltaTimeUpdateFrequency());

        addSubject(getStarUpdate(AUTOSAVE));
        addSubject(getStarUpdate(AUTOSAVE).getIterationUpdateFrequency());
        addSubject(getStarUpdate(AUTOSAVE).getTimeStepUpdateFrequency());
        addSubject(getStarUpdate(AUTOSAVE).getDeltaTimeUpdateFrequency());

        _solHist = (SolutionHistory) ((SolutionHistoryManager)_sim.get(SolutionHistoryManager.class)).hasObject("CastingSolutionHistory");

        if (_solHist != null) {
            getStarUpdate(SOLHIST).getChangedObservable().addObserver(_transientObserver);
            addObserver(_solHist);
            addObserver(getStarUpdate(SOLHIST));
            addObserver(getStarUpdate(SOLHIST).getIterationUpdateFrequency());
            addObserver(getStarUpdate(SOLHIST).getTimeStepUpdateFrequency());
            addObserver(getStarUpdate(SOLHIST).getDeltaTimeUpdateFrequency());

            buildScalarFunctions();
            buildVectorFunctions();
        }
    }

    private void addObserver(ClientServerObject cso) {
        cso.getPropertyChangeObservable().addObserver(_transientObserver);
    }

    private void addSubject(ClientServerObject cso) {
        _autoSaveNeoSubjects.add(cso.getPropertyChangeObservable());
    }



    class ItemSelectionListener implements ItemListener {
        ItemSelectionListener() {
        }

        public void itemStateChanged(ItemEvent e) {

            if (e.getStateChange() == ItemEvent.SELECTED || e.getStateChange() == ItemEvent.DESELECTED) {
                JCheckBox item = (JCheckBox) e.getItem();

                String checkBoxLbl = item.getText();

                String action = _diction.lookupLocalToEnglish(checkBoxLbl);
                (new CreateReportMonitorPlotOperation(action, e.getStateChange())).execute();

            } else {
                return;
            }
        }
    }

    class ScalarListener implements ItemListener {

        public void itemStateChanged(ItemEvent e) {
            int r = _plotTbl.getSelectedRow();

            if (r == -1) {
                return;
            }

            int state = e.getStateChange();

            if (state == ItemEvent.SELECTED) {
                XYPlot xyplt = (XYPlot) _plotTbl.getValueAt(r, 0);
                Object obj = _scalarCbx.getSelectedItem();

                _plotTbl.setValueAt(obj, r, 1);

                new ProbePlotOperation(e.getSource(), xyplt).execute();

            }

        }

    }

    class BackupChangeListener implements ItemListener {

        BackupChangeListener() {
        }

        public void itemStateChanged(ItemEvent e) {

            if (e.getStateChange() != ItemEvent.SELECTED) {
                return;
            }

            Object item = e.getItem();
            updateBackupState(item.toString());
        }

    }

    class ProcessChangeListener implements ItemListener {

        ProcessChangeListener() {
        }

        public void itemStateChanged(ItemEvent e) {
            if (e.getStateChange() != ItemEvent.SELECTED) {
                return;
            }

            Object item = e.getItem();
            updatePostState(item.toString());
        }

    }

    class NameFocusListener implements FocusListener {

        public void focusGained(FocusEvent e) {
        }

        public void focusLost(FocusEvent e) {
            updateXYPlotName();
        }

    }

    class NameChangeListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            updateXYPlotName();
        }

    }

    class ProbeListener implements VetoableChangeListener {

        public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException {

            int row = _plotTbl.getSelectedRow();

            if (row == -1) {
                return;
            }

            String probeItemsStr = _probeBtn.getText();

            XYPlot xyplt = (XYPlot) _plotTbl.getValueAt(row, 0);
            _plotTbl.setValueAt(probeItemsStr, row, 2);

            new ProbePlotOperation(evt.getSource(), xyplt).execute();
        }

    }




    protected void buildWidgets() {
        TitledSeparator title = new TitledSeparator(TOOL_TIP_TEXT, 0);

        _layout = new GridBagLayout();
        _constr = new LayoutConstraint();
        setLayout(new BorderLayout());

        // build the tab Panel
        _mainTabPane = new JTabbedPane();

        // build tabpane inner Panel
        // build global panel GUI
        _globalPnl = new JPanel();
        buildGlobalPanel();

        // build transient panel GUI
        _transientPnl = new JPanel();
        buildTransientPanel();

        // build probe panel GUI
        _probePnl = new JPanel();
        buildProbePanel();

        // build surface condition panel GUI
        _surfacePnl = new JPanel();
        buildSurfacePanel();

        String globalStr = _diction.lookupEnglishToLocal(GLOBAL);
        String probeStr = _diction.lookupEnglishToLocal(PROBES);
        String transientStr = _diction.lookupEnglishToLocal(TRANSIENT);

        _mainTabPane.add(globalStr, _globalPnl);
        _mainTabPane.add(probeStr, _probePnl);
        _mainTabPane.add(transientStr, _transientPnl);

        add(_mainTabPane,BorderLayout.CENTER);
        add(title,BorderLayout.NORTH);

        // add the selector Dialog method
        _sim.getRegionManager().getRegions();

        FilterModel filterModel = FilterModel.RegionsFilterModel;
        _selectorDlg = new SelectorDialog(_sim);
        _selectorDlg.setSource(_regionBtn);
        _selectorDlg.setFilter(filterModel);
        _selectorDlg.buildView();

    }

}
