/*
 * Builds the post-processing panel of the casting setup and keeps it in step with the simulation.
 * The Global tab's checkboxes create or remove reports, monitors, plots, threshold parts and
 * scenes through CreateReportMonitorPlotOperation. The Probes tab mirrors point and line parts as
 * ConditionSettings stored in the wizard database, and edits XY plots of those probes. The
 * Transient tab edits the trigger settings of the auto-save update and the casting solution
 * history. updateView runs a fixed chain of PanelState steps that re-read the simulation.
 * NeoObserver subclasses push simulation changes back into the widgets, and every change to the
 * simulation runs inside a SimulationLockOperation subclass.
 */
package star.casting.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import org.openide.nodes.Node;

import star.base.neo.ClientServerObject;
import star.base.neo.CsoKeyProvider;
import star.base.neo.DoubleVector;
import star.base.neo.NeoComboBox;
import star.base.neo.NeoGui;
import star.base.neo.NeoIntegerField;
import star.base.neo.NeoObjectVector;
import star.base.neo.NeoObserver;
import star.base.neo.NeoSubject;
import star.base.neo.TitledSeparator;
import star.base.report.MaxReport;
import star.base.report.MinReport;
import star.base.report.Monitor;
import star.base.report.Report;
import star.base.report.ReportManager;
import star.base.report.ReportMonitor;
import star.base.report.ScalarReport;
import star.base.report.SumReport;
import star.base.report.VolumeIntegralReport;
import star.common.AutoSave;
import star.common.Boundary;
import star.common.Coordinate;
import star.common.DeltaTimeUpdateFrequency;
import star.common.Dimensions;
import star.common.DoubleVectorWithUnits;
import star.common.DoubleWithUnits;
import star.common.EulerianPhase;
import star.common.FieldFunction;
import star.common.FieldFunctionManager;
import star.common.FilterModel;
import star.common.IterationUpdateFrequency;
import star.common.MonitorPlot;
import star.common.Part;
import star.common.PartGroup;
import star.common.PartManager;
import star.common.PhysicsContinuum;
import star.common.PrimitiveFieldFunction;
import star.common.Region;
import star.common.ScalarPhysicalQuantity;
import star.common.Simulation;
import star.common.StarPlot;
import star.common.StarUpdate;
import star.common.TimeStepUpdateFrequency;
import star.common.Units;
import star.common.UnitsManager;
import star.common.UserFieldFunction;
import star.common.VectorMagnitudeFieldFunction;
import star.common.XYPlot;
import star.common.YAxisType;
import star.common.ui.DoubleVectorWithUnitsField;
import star.common.ui.DoubleWithUnitsField;
import star.common.ui.PartNode;
import star.common.ui.PartSelectorPanel;
import star.common.ui.XYPlotNode;
import star.coremodule.SimulationProcessObject;
import star.coremodule.StarBeanNode;
import star.coremodule.actions.SimulationLockOperation;
import star.coremodule.objectselector.ModelDescriptor;
import star.coremodule.objectselector.SelectionEvent;
import star.coremodule.objectselector.SelectionListener;
import star.coremodule.objectselector.SelectorDescriptor;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.locale.annotation.StarOperation;
import star.post.SolutionHistory;
import star.post.SolutionHistoryManager;
import star.vis.Displayer;
import star.vis.DisplayerManager;
import star.vis.Legend;
import star.vis.LinePart;
import star.vis.LookupTableManager;
import star.vis.PartDisplayer;
import star.vis.PointPart;
import star.vis.PredefinedLookupTable;
import star.vis.ScalarDisplayer;
import star.vis.Scene;
import star.vis.SceneUpdate;
import star.vis.ThresholdPart;
import star.vis.UserLookupTable;
import star.vis.VisRegistry;

/**
 * This handles the Post tab panel where point probes and X-Y Plots are
 * defined.
 *
 *
 * GridBagConstraints.NONE       Do not resize the component.
 * GridBagConstraints.HORIZONTAL Make the component wide enough to fill its
 *                               display area horizontally, but do not change
 *                               its height.
 * GridBagConstraints.VERTICAL   Make the component tall enough to fill its
 *                               display area vertically, but do not change
 *                               its width.
 * GridBagConstraints.BOTH       Make the component fill its display area
 *                               entirely.
 *
 */
/**
 * This class creates a post tab panel for adding monitoring information for post processing.
 */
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

    /**
     * These localized strings serve as titles, button text, tooltips and dialog messages;
     * RESET_MESSAGE and SCENE_MESSAGE become tooltips of the Reset and Edit in Scene buttons in
     * buildMiddleProbePanel.
     */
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

    /**
     * English names of checkboxes, scenes and scalars; setCcmData and
     * CreateReportMonitorPlotOperation compare against the same literals, so a label changed here
     * without those comparisons changes no longer maps a checkbox to its reports or scene.
     */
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

    /**
     * Section titles that buildGlobalPanel passes through the dictionary's English-to-local lookup
     * before building TitledSeparators.
     */
    private static String SCALAR_SCENES = "Scalar Scenes";
    private static String FILLING = "Filling/Solidification Progress";
    private static String CAVITY_CHECK = "Cavity Plausibility Checks";

    /**
     * English keys for labels and buttons; the build methods translate them with
     * _diction.lookupEnglishToLocal, so they must match dictionary entries to get localized text.
     */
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

    /**
     * Row kinds for the widget array in buildGlobalPanel, which compares against the literal
     * strings "TITLE" and "CHECKBOX" with the same values.
     */
    private static final String TITLE = "TITLE";
    private static final String CHECK = "CHECKBOX";

    /**
     * Parts of the names given to reports, field functions and threshold parts; for example
     * "Maximum" + "_" + "MeltCavityVolumeRatio" + "_Report" is the ratio report, and the two
     * _OLDVER names are what renamingRestoration converts from.
     */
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

    /**
     * Y_TYPE_1 names the y-axis type read from and written to XY plots, ISOTHERMAL_CONST is the
     * simulation type that switches scenes to velocity, and the remaining names are property names
     * of the update and frequency objects that updateStarUpdate maps to widgets.
     */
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

    /**
     * "N/A" ends a condition's property list and is written as every stored option; "No" marks a
     * property stored without units.
     */
    private static final String NA = "N/A";
    private static final String SPACE_CONST = " ";
    private static final String NO_CONST = "No";
    private static final String AMBIENT_PRESSURE = "Reference Pressure";
    private static final String IMPORT = "Import";


    // widgets for postTab layout
    GridBagLayout _layout;
    /**
     * The one GridBagLayout in _layout is set on several containers and _constr is reused for
     * every add, so each add call is preceded by a set call that rewrites all of its values.
     */
    LayoutConstraint _constr;

    // constant use
    private Dimension hPnlMaxSizeDim = new Dimension(350, 25);
    private Dimension rAlignLblMaxSizeDim = new Dimension(120, 25);
    private Dimension neoCbxMaxSizeDim = new Dimension(200, 25);
    /**
     * Initial capacity of the plot scalar and probe vectors.
     */
    private static final int STRUCT_10 = 10;
    /**
     * Fixed row height shared by the probe list and the XY plot table.
     */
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

    /**
     * Positions of checkboxes in _compArray, which receives only checkboxes in widget-array order:
     * Velocity 0, Pressure 1, Temperature 2, Melt (Mass) 3, Solidified (Mass) 4, the two volume
     * ratios 5 and 6, Air 7, Melt 8, Solidified 9; tabsActivationBaseOnMaterialsAllSet disables
     * these four for isothermal filling.
     */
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
    /**
     * Table model behind _plotTbl; column 0 holds the XYPlot object, column 1 the scalar name and
     * column 2 the probe text shown by _probeBtn, such as "[p1, p2]".
     */
    PlotTableModel _plotTblMdl = null;

    // operation identifier
    int _oid = -1;
    /**
     * Suffix counter for getPropertyName; it is never reset, so generated suffixes keep rising for
     * the life of the panel.
     */
    int _propertyCnt = 1;
    /**
     * Counted up by ConditionCellListener and reset to 0 by ConditionMouseListener on mouse
     * release.
     */
    int _invokeCnt = 0;

    // widgets for transient
    NeoIntegerField _bkFreqIfd;
    /**
     * Fields prefixed _bk edit the auto-save update and those prefixed _post edit the
     * solution-history update; Ifd fields serve iteration and time-step modes, Dfd fields
     * delta-time mode, and updateBackupState, updatePostState and updateStarUpdate decide which
     * are visible.
     */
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


    /**
     * Both combos list Iteration, Time Step and Delta Time; the selected English text is turned
     * into update-mode option 1, 2 or 3 by updateBackupState and updatePostState.
     */
    NeoComboBox<String> _triggerTypeNeoCbx = null;
    NeoComboBox<String> _postTriggerTypeNeoCbx = null;

    /**
     * Two-column grid of property names and value editors for the condition being edited; rows
     * come from _editorList, and row i holds the condition's i-th allowable property.
     */
    CastPropertyComponent _propertyPnl = null;

    JTable _plotTbl = null;
    CastPropertyComponent _plot2Pnl = null;

    /// end transient tab

    ArrayList<JComponent> _compArray;

    /**
     * Condition being edited in the middle pane; after Create it is replaced by a fresh copy so
     * the instance placed in the list is not edited further.
     */
    ConditionSettings _curWorkingCondition = null;
    /**
     * Snapshot of the condition-type combo's prototypes taken by loadDatabase, used to map a
     * stored type name back to a prototype.
     */
    ConditionSettings[] _settings;

    /**
     * Condition that records XY plot rows; its index is -1 until addConditionToDatabase assigns an
     * oid.
     */
    CastProbeCollection _probeCollection = null;

    /**
     * Function dialogs created once by buildScalarFunctions and buildVectorFunctions and opened
     * next to their buttons.
     */
    FunctionsDialog _scalarDlg = null;
    FunctionsDialog _vectorDlg = null;


    /**
     * Listener instances shared by every widget they are attached to, including the row editors
     * made in buildRowWidgets.
     */
    ScalarListener _scalarListener = new ScalarListener();

    BackupChangeListener _backupChangeListener = new BackupChangeListener();
    ProcessChangeListener _processChangeListener = new ProcessChangeListener();

    NameFocusListener _nameFocusListener = new NameFocusListener();
    NameChangeListener _nameChangeListener = new NameChangeListener();
    private ActionListener _conditionListener = null;
    private MouseListener _conditionMouseListener = null;

    /**
     * Region selector dialog built in buildWidgets and bound to _regionBtn as its source.
     */
    SelectorDialog _selectorDlg = null;

    /**
     * Names offered by the XY plot scalar combo: scalar function names first, then vector names,
     * rebuilt by setTransientData.
     */
    Vector<String> _plotScalarMdl = new Vector<String>(STRUCT_10);
    Vector _plotProbeMdl = new Vector(STRUCT_10);

    /**
     * Table row last handled by updateXYPlotName; -1 when no row was selected.
     */
    int _previousPlotRow = -1;
    ProbeListener _probeListener = new ProbeListener();

    /**
     * Maps a property or plot-row name to its widgets; condition properties store {name field,
     * value editor}, so a property name shared by point and line conditions shares one editor, and
     * plot rows store three widgets.
     */
    HashMap<String, JComponent[]> _editorList;

    ItemSelectionListener _selectionListener = new ItemSelectionListener();

    PartSelectorPanel _regionSelector = null;

    /**
     * _initialize is cleared after the first tab activation; _loadDb makes QueryXmlState load the
     * database only on the first updateView.
     */
    boolean _initialize = true;
    boolean _loadDb = true;
    /**
     * Simulation type received through vetoableChange; null until then, and compared with
     * "Isothermal Filling" to choose velocity or temperature displays.
     */
    String _simType = null;
    String _selectedPlotName = null;
    boolean _simulationTypeSelectedFlag = false;
    boolean _materialsAllSetFlag = false;
    /**
     * Guards against re-entry: code that changes the condition list, type combo or options sets
     * one of these so the matching listener returns early.
     */
    private boolean _ignoreOptionChangedEvent = false;
    private boolean _ignoreTypeChangedEvent = false;
    private boolean _ignoreConditionChangedEvent = false;
    private boolean _markForTerminate = false;
    /**
     * Single observer for both auto-save and solution-history changes; it routes each change
     * through _autoSaveNeoSubjects.
     */
    TransientChangeObserver _transientObserver = null;
    PartManagerChangeObserver _prtMgrChangeObserver = null;
    /**
     * One operation object shared by every transient field; TextFocusListener stores the field
     * that lost focus in it and then executes it.
     */
    CreateTransientOperation _transientOp = null;

    Simulation _sim = null;

    /**
     * Trigger mode names in combo order; their positions 0, 1 and 2 correspond to update-mode
     * options 1, 2 and 3.
     */
    String[] _timeStrArr = {ITERATION, TIME_STEP, DELTA_TIME};

    FunctionsModel _scalarMdl = null;
    FunctionsModel _vectorMdl = null;
    FunctionsModel _plotMdl = null;

    String _previousPlotName = "";


    /**
     * Largest allowable-property count among the condition types, updated in buildProperties.
     */
    int _longestPropertyList = 1;
    /**
     * Observables of the auto-save update and its three frequencies; a change from any of them is
     * routed to the backup widgets, any other to the post-process widgets.
     */
    Vector<NeoSubject> _autoSaveNeoSubjects = new Vector<NeoSubject>();
    /**
     * Translates between English keys and localized text in both directions.
     */
    LocalizeDictionary _diction;
    /**
     * Cached casting solution history; null until found by name in the constructor or created by
     * getCastingSolutionHistory.
     */
    SolutionHistory _solHist = null;

    /**
     * Builds the panel for one simulation process; _diction and _editorList are assigned before
     * initComponents, and the observers are wired after it because they refresh widgets that the
     * build methods create.
     */
    PostTabPanel(SimulationProcessObject spo) {

        super(spo);
        _diction = LocalizeDictionary.instance();
        _editorList = new HashMap<String, JComponent[]>(5);

        setName(POST_TAB_PANEL);
        _helpText = TOOL_TIP_TEXT;

        // Cached simulation that most methods use through _sim.
        _sim = _simDataObj.getSimulation();

        initComponents();

        _transientObserver = new TransientChangeObserver();

        // Watches the auto-save object itself so that a change of MaxAutosavedFiles updates the
        // backup-files field.
        addObserver(_sim.getSimulationIterator().getAutoSave());

        // The update's changed observable and the property-change observables of the update and
        // its three frequencies all feed _transientObserver.
        getStarUpdate(AUTOSAVE).getChangedObservable().addObserver(_transientObserver);

        addObserver(getStarUpdate(AUTOSAVE));
        addObserver(getStarUpdate(AUTOSAVE).getIterationUpdateFrequency());
        addObserver(getStarUpdate(AUTOSAVE).getTimeStepUpdateFrequency());
        addObserver(getStarUpdate(AUTOSAVE).getDeltaTimeUpdateFrequency());

        // Only these four observables are recorded as auto-save sources; the auto-save object
        // itself is not, which is fine because its MaxAutosavedFiles property is handled by name
        // before routing.
        addSubject(getStarUpdate(AUTOSAVE));
        addSubject(getStarUpdate(AUTOSAVE).getIterationUpdateFrequency());
        addSubject(getStarUpdate(AUTOSAVE).getTimeStepUpdateFrequency());
        addSubject(getStarUpdate(AUTOSAVE).getDeltaTimeUpdateFrequency());

        // Looks up an existing solution history named CastingSolutionHistory; when none exists,
        // TransientTabChangeListener wires the history observers the first time the Transient tab
        // is shown.
        _solHist = (SolutionHistory) ((SolutionHistoryManager)_sim.get(SolutionHistoryManager.class)).hasObject("CastingSolutionHistory");

        if (_solHist != null) {
            getStarUpdate(SOLHIST).getChangedObservable().addObserver(_transientObserver);
            addObserver(_solHist);
            addObserver(getStarUpdate(SOLHIST));
            addObserver(getStarUpdate(SOLHIST).getIterationUpdateFrequency());
            addObserver(getStarUpdate(SOLHIST).getTimeStepUpdateFrequency());
            addObserver(getStarUpdate(SOLHIST).getDeltaTimeUpdateFrequency());

            // The function models and dialogs are built only when a history exists, because each
            // dialog is constructed with the history.
            buildScalarFunctions();
            buildVectorFunctions();
        }
    }

    /**
     * Registers the shared transient observer on the object's property-change observable.
     */
    private void addObserver(ClientServerObject cso) {
        cso.getPropertyChangeObservable().addObserver(_transientObserver);
    }

    /**
     * Records the object's property-change observable as an auto-save source for routing in
     * TransientChangeObserver.
     */
    private void addSubject(ClientServerObject cso) {
        _autoSaveNeoSubjects.add(cso.getPropertyChangeObservable());
    }



    /**
     * Turns a Global-tab checkbox toggle into report, monitor, plot or scene work.
     */
    class ItemSelectionListener implements ItemListener {
        ItemSelectionListener() {
        }

        public void itemStateChanged(ItemEvent e) {

            // ItemEvent.SELECTED is 1 and DESELECTED is 2; the state value is passed on unchanged,
            // and performAction creates on 1 and removes on 2.
            if (e.getStateChange() == ItemEvent.SELECTED || e.getStateChange() == ItemEvent.DESELECTED) {
                JCheckBox item = (JCheckBox) e.getItem();

                String checkBoxLbl = item.getText();

                // Checkbox text is localized, so it is translated back to the English label that
                // performAction compares against.
                String action = _diction.lookupLocalToEnglish(checkBoxLbl);
                (new CreateReportMonitorPlotOperation(action, e.getStateChange())).execute();

            } else {
                return;
            }
        }
    }

    /**
     * Writes the chosen scalar into column 1 of the selected plot row and runs ProbePlotOperation
     * with the combo as source; the operation only changes the plot's y-axis function when that
     * source is _scalarCbx.
     */
    class ScalarListener implements ItemListener {

        public void itemStateChanged(ItemEvent e) {
            // Without a selected row there is no plot to update.
            int r = _plotTbl.getSelectedRow();

            if (r == -1) {
                return;
            }

            int state = e.getStateChange();

            // Only the selection half of the deselect/select event pair does work, so each change
            // runs once.
            if (state == ItemEvent.SELECTED) {
                XYPlot xyplt = (XYPlot) _plotTbl.getValueAt(r, 0);
                Object obj = _scalarCbx.getSelectedItem();

                _plotTbl.setValueAt(obj, r, 1);

                new ProbePlotOperation(e.getSource(), xyplt).execute();

            }

        }

    }

    /**
     * Reacts to the backup trigger combo by switching the auto-save update mode and its visible
     * fields.
     */
    class BackupChangeListener implements ItemListener {

        BackupChangeListener() {
        }

        public void itemStateChanged(ItemEvent e) {

            // A combo change fires DESELECTED for the old item and SELECTED for the new; only the
            // new item is applied.
            if (e.getStateChange() != ItemEvent.SELECTED) {
                return;
            }

            Object item = e.getItem();
            updateBackupState(item.toString());
        }

    }

    /**
     * Same as BackupChangeListener, for the solution-history trigger combo.
     */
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

    /**
     * Losing focus in the plot name field commits the name, as pressing Enter does through
     * NameChangeListener.
     */
    class NameFocusListener implements FocusListener {

        public void focusGained(FocusEvent e) {
        }

        public void focusLost(FocusEvent e) {
            updateXYPlotName();
        }

    }

    /**
     * Enter in the plot name field renames the selected plot.
     */
    class NameChangeListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            updateXYPlotName();
        }

    }

    /**
     * Never vetoes; copies the probe button text into column 2 of the selected row and sends the
     * button's selection to the plot as its input parts.
     */
    class ProbeListener implements VetoableChangeListener {

        public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException {

            int row = _plotTbl.getSelectedRow();

            if (row == -1) {
                return;
            }

            String probeItemsStr = _probeBtn.getText();

            XYPlot xyplt = (XYPlot) _plotTbl.getValueAt(row, 0);
            // Column 2 keeps the display text only; the plot itself is updated by
            // ProbePlotOperation.
            _plotTbl.setValueAt(probeItemsStr, row, 2);

            new ProbePlotOperation(evt.getSource(), xyplt).execute();
        }

    }




    /**
     * Builds the Global, Probes and Transient tabs on the shared layout objects, adds them under a
     * title, and prepares the region selector dialog.
     */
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

        // Tab titles are localized; the tabs are added in the order Global, Probes, Transient, so
        // index 0 is the Global tab whose tooltip tabsActivationBaseOnMaterialsAllSet sets.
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

        // The dialog is limited to regions through the regions filter model.
        FilterModel filterModel = FilterModel.RegionsFilterModel;
        _selectorDlg = new SelectorDialog(_sim);
        _selectorDlg.setSource(_regionBtn);
        _selectorDlg.setFilter(filterModel);
        _selectorDlg.buildView();

    }

    /**
     * Reads the widget array in (kind, English label) pairs and adds a separator for each TITLE
     * and a checkbox for each CHECKBOX, one per grid row.
     */
    private void buildGlobalPanel() {
        _globalPnl.setLayout(_layout);
        String[] widgets = {"TITLE", CAVITY,
                            "CHECKBOX", "Velocity",
                            "CHECKBOX", "Pressure",
                            "CHECKBOX", "Temperature",
                            "TITLE", FILLING,
                            "CHECKBOX", "Melt (Mass)",
                            "CHECKBOX", "Solidified (Mass)",
                            "CHECKBOX", "Volume Ratio (Melt/Cavity)",
                            "CHECKBOX", "Volume Ratio (Solid/Liquid)",
                            "TITLE", SCALAR_SCENES,
                            "CHECKBOX", "Air",
                            "CHECKBOX", "Melt",
                            "CHECKBOX", "Solidified",
                                    };

        // Receives only the checkboxes, in array order; GlobalWidgetIndex and setCcmData depend on
        // that order.
        _compArray = new ArrayList<JComponent>(10);
        Insets inset = new Insets(10, 2, 2, 5);
        Insets inset2 = new Insets(2, 10, 1, 1);

        int i = 0;
        // i steps by 2 and is used as the grid row, so rows 0, 2, 4 and so on are filled; empty
        // rows in between take no space.
        for (i = 0; i < widgets.length; i += 2) {
            if (widgets[i].equals("TITLE")) {
                String titleStr = _diction.lookupEnglishToLocal(widgets[i + 1]);
                TitledSeparator title = new TitledSeparator(titleStr);
                _constr.set(0, i, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, inset);
                _globalPnl.add(title, _constr);
            } else if (widgets[i].equals("CHECKBOX")) {
                String labelStr = _diction.lookupEnglishToLocal(widgets[i + 1]);
                JCheckBox box = new JCheckBox(labelStr);
                _constr.set(0, i, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, inset2);
                _globalPnl.add(box, _constr);
                _compArray.add(box);
            }
        }

        // The array has 13 pairs, so the loop leaves i at 26 and the filler goes to row 27; its
        // vertical weight of 1 pushes the checkboxes to the top.
        JPanel filler = new JPanel();
        _constr.set(0, ++i, 1, 1, 1, 1, GridBagConstraints.BOTH, null);
        _globalPnl.add(filler, _constr);
    }

    /**
     * Lays out the backup, post-process and variables sections; integer and time fields that never
     * show together share one grid cell.
     */
    private void buildTransientPanel() {
        _transientPnl.setLayout(_layout);
        Simulation sim = _simDataObj.getSimulation();
        Dimensions dims = new Dimensions();
        getTemperatureUnits(_simDataObj.getSimulation());
        Units timeUnits = getTimeUnits(_simDataObj.getSimulation());
        sim.getUnitsManager().getPreferredUnits(dims.getDimensions());
        Insets inset = new Insets(2, 2, 2, 2);
        Insets inset2 = new Insets(1, 5, 5, 5);
        Insets inset3 = new Insets(10, 2, 2, 2);

        String backStr = _diction.lookupEnglishToLocal(BACKUP);
        TitledSeparator title1 = new TitledSeparator(backStr);
        String enableStr = _diction.lookupEnglishToLocal(ENABLE_UI);
        _backupCx = new JCheckBox(enableStr);

        String triggerStr = _diction.lookupEnglishToLocal(TRIGGER);
        _triggerTypeLl = new JLabel(triggerStr);
        _triggerTypeLl.setHorizontalAlignment(SwingConstants.RIGHT);
        // The trigger combos are fed the English array directly, so their selected text can be
        // compared to "Iteration", "Time Step" and "Delta Time".
        _triggerTypeNeoCbx = new NeoComboBox<String>(_timeStrArr);

        String numFileStr = _diction.lookupEnglishToLocal(NUM_BACKUP_FILES);
        _bkFileLbl = new JLabel(numFileStr);
        _bkFileLbl.setHorizontalAlignment(SwingConstants.RIGHT);
        _bkFileIfd = new NeoIntegerField(5);

        String startStr = _diction.lookupEnglishToLocal(START_UI);
        _bkStartLbl = new JLabel(startStr);
        _bkStartLbl.setHorizontalAlignment(SwingConstants.RIGHT);
        _bkStartIfd = new NeoIntegerField(0);
        _bkStart2Lbl = new JLabel(startStr);
        _bkStart2Lbl.setHorizontalAlignment(SwingConstants.RIGHT);

        _bkStart2Lbl = new JLabel(startStr);
        _bkStart2Lbl.setHorizontalAlignment(SwingConstants.RIGHT);
        _bkStartDfd = new DoubleWithUnitsField(0.0, timeUnits);

        String iterStr = _diction.lookupEnglishToLocal(NUM_ITERATION);
        _bkIterLbl = new JLabel(iterStr);
        _bkIterLbl.setHorizontalAlignment(SwingConstants.RIGHT);
        _bkIterIfd = new NeoIntegerField(1);

        String freqStr = _diction.lookupEnglishToLocal(UPDATE_FREQ);
        _bkFreqLbl = new JLabel(freqStr);
        _bkFreqLbl.setHorizontalAlignment(SwingConstants.RIGHT);
        _bkFreqIfd = new NeoIntegerField(1);

        String deltaStr = _diction.lookupEnglishToLocal("Delta Time");
        _bkDeltaLbl = new JLabel(deltaStr);
        _bkDeltaLbl.setHorizontalAlignment(SwingConstants.RIGHT);
        _bkDeltaDfd = new DoubleWithUnitsField(1.0, timeUnits);

        String stopStr = _diction.lookupEnglishToLocal(ENABLE_STOP_UI);
        _bkStopCx = new JCheckBox(stopStr);
        _bkStopCx.setHorizontalAlignment(SwingConstants.RIGHT);
        _bkStopIfd = new NeoIntegerField(0);
        _bkStopDfd = new DoubleWithUnitsField(0.0, timeUnits);

        String titleStr = _diction.lookupEnglishToLocal(POST_PROCESS);
        TitledSeparator title2 = new TitledSeparator(titleStr);
        _postCx = new JCheckBox(ENABLE_UI);

        _postTriggerTypeLl = new JLabel(triggerStr);
        _postTriggerTypeLl.setHorizontalAlignment(SwingConstants.RIGHT);
        _postTriggerTypeNeoCbx = new NeoComboBox<String>(_timeStrArr);

        _postStartLbl = new JLabel(startStr);
        _postStartLbl.setHorizontalAlignment(SwingConstants.RIGHT);
        _postStartIfd = new NeoIntegerField(0);

        _postStart2Lbl = new JLabel(startStr);
        _postStart2Lbl.setHorizontalAlignment(SwingConstants.RIGHT);
        _postIterLbl = new JLabel(iterStr);
        _postIterLbl.setHorizontalAlignment(SwingConstants.RIGHT);
        _postIterIfd = new NeoIntegerField(1);

        _postFreqLbl = new JLabel(freqStr);
        _postFreqLbl.setHorizontalAlignment(SwingConstants.RIGHT);
        _postFreqIfd = new NeoIntegerField(1);
        _postStartDfd = new DoubleWithUnitsField(0.0, timeUnits);

        _postDeltaLbl = new JLabel(deltaStr);
        _postDeltaLbl.setHorizontalAlignment(SwingConstants.RIGHT);
        _postDeltaDfd = new DoubleWithUnitsField(1.0, timeUnits);

        _postStopCx = new JCheckBox(stopStr);
        _postStopCx.setHorizontalAlignment(SwingConstants.RIGHT);
        _postStopIfd = new NeoIntegerField(0);
        _postStopDfd = new DoubleWithUnitsField(0.0, timeUnits);

        String scalarStr = _diction.lookupEnglishToLocal(SCALAR_FUNCTIONS);
        _scalarLbl = new JLabel(scalarStr);
        _scalarLbl.setHorizontalAlignment(SwingConstants.RIGHT);
        _scalarBtn = new JButton("[]");

        String vectorStr = _diction.lookupEnglishToLocal(VECTOR_FUNCTIONS);
        _vectorLbl = new JLabel(vectorStr);
        _vectorLbl.setHorizontalAlignment(SwingConstants.RIGHT);
        _vectorBtn = new JButton("[]");

        String varStr = _diction.lookupEnglishToLocal("Variables of Interest");
        TitledSeparator title3 = new TitledSeparator(varStr);

        JLabel regionLbl = new JLabel(REGIONS);
        regionLbl.setHorizontalAlignment(SwingConstants.RIGHT);

        FilterModel model = FilterModel.RegionsFilterModel;
        // Region selector restricted to regions; RegionSelectionListener copies its selection into
        // the solution history's region group.
        SelectorDescriptor.Builder builder = new SelectorDescriptor.Builder(_sim, model);
        SelectorDescriptor descriptor = builder.build();
        _regionSelector = new PartSelectorPanel(null);
        _regionSelector.setModelDescriptor(descriptor);

        // what is attached to where with what size
        int i = 0;

        // The section title spans both columns; later rows put labels in column 0 and editors in
        // column 1 with a heavier horizontal weight.
        _constr.set(0, i, 2, 1, 11, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(title1, _constr);
        _constr.set(0, ++i, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, inset2);
        _transientPnl.add(_backupCx, _constr);
        _constr.set(0, ++i, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(_triggerTypeLl, _constr);
        _constr.set(1, i, 1, 1, 10, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(_triggerTypeNeoCbx, _constr);

        _constr.set(0, ++i, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(_bkFileLbl, _constr);
        _constr.set(1, i, 1, 1, 10, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(_bkFileIfd, _constr);

        _constr.set(0, ++i, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(_bkStartLbl, _constr);
        _constr.set(1, i, 1, 1, 10, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(_bkStartIfd, _constr);

        // Same row as the integer start field (i is not advanced): both start editors occupy one
        // cell and the mode methods make only one visible.
        _constr.set(0, i, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(_bkStart2Lbl, _constr);
        _constr.set(1, i, 1, 1, 10, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(_bkStartDfd, _constr);

        _constr.set(0, ++i, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(_bkIterLbl, _constr);
        _constr.set(1, i, 1, 1, 10, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(_bkIterIfd, _constr);

        _constr.set(0, ++i, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(_bkFreqLbl, _constr);
        _constr.set(1, i, 1, 1, 10, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(_bkFreqIfd, _constr);

        _constr.set(0, ++i, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(_bkDeltaLbl, _constr);
        _constr.set(1, i, 1, 1, 10, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(_bkDeltaDfd, _constr);

        _constr.set(0, ++i, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(_bkStopCx, _constr);
        _constr.set(1, i, 1, 1, 10, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(_bkStopIfd, _constr);

        // The stop time field shares the cell of the integer stop field; only one is shown for a
        // given trigger mode.
        _constr.set(1, i, 1, 1, 10, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(_bkStopDfd, _constr);

        // post process panels
        _constr.set(0, ++i, 2, 1, 11, 0, GridBagConstraints.HORIZONTAL, inset3);
        // The post-process section repeats the backup layout with the _post widgets.
        _transientPnl.add(title2, _constr);
        _constr.set(0, ++i, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, inset2);
        _transientPnl.add(_postCx, _constr);

        _constr.set(0, ++i, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(_postTriggerTypeLl, _constr);
        _constr.set(1, i, 1, 1, 10, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(_postTriggerTypeNeoCbx, _constr);

        _constr.set(0, ++i, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(_postStartLbl, _constr);
        _constr.set(1, i, 1, 1, 10, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(_postStartIfd, _constr);

        _constr.set(0, i, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(_postStart2Lbl, _constr);
        _constr.set(1, i, 1, 1, 10, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(_postStartDfd, _constr);

        _constr.set(0, ++i, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(_postFreqLbl, _constr);
        _constr.set(1, i, 1, 1, 10, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(_postFreqIfd, _constr);

        _constr.set(0, ++i, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(_postDeltaLbl, _constr);
        _constr.set(1, i, 1, 1, 10, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(_postDeltaDfd, _constr);

        _constr.set(0, ++i, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(_postIterLbl, _constr);
        _constr.set(1, i, 1, 1, 10, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(_postIterIfd, _constr);

        _constr.set(0, ++i, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(_postStopCx, _constr);
        _constr.set(1, i, 1, 1, 10, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(_postStopIfd, _constr);

        _constr.set(1, i, 1, 1, 10, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(_postStopDfd, _constr);

        _constr.set(0, ++i, 2, 1, 11, 0, GridBagConstraints.HORIZONTAL, inset3);
        _transientPnl.add(title3, _constr);

        _constr.set(0, ++i, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, inset3);
        _transientPnl.add(_scalarLbl, _constr);
        _constr.set(1, i, 1, 1, 10, 0, GridBagConstraints.HORIZONTAL, inset3);
        _transientPnl.add(_scalarBtn, _constr);

        _constr.set(0, ++i, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(_vectorLbl, _constr);
        _constr.set(1, i, 1, 1, 10, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(_vectorBtn, _constr);

        _constr.set(0, ++i, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(regionLbl, _constr);
        _constr.set(1, i, 2, 1, 1, 0, GridBagConstraints.HORIZONTAL, inset);
        _transientPnl.add(_regionSelector, _constr);

        JPanel filler = new JPanel();
        _constr.set(0, ++i, 1, 1, 1, 1, GridBagConstraints.BOTH, null);
        _transientPnl.add(filler, _constr);
    }

    /**
     * Stacks the probe list, the condition editor and the XY plot editor vertically in two nested
     * split panes.
     */
    private void buildProbePanel() {
        // build top, middle and bottom panes
        _probePnl.setLayout(new BorderLayout());
        // Each part is built into its own panel before the split panes are assembled.
        _topPnl = new JPanel();
        buildTopProbePanel();
        _midPnl = new JPanel();
        buildMiddleProbePanel();
        _botPnl = new JPanel();
        buildBottomProbePanel();

        // stack the three panes vertically using two nested split panes
        _topSpane = new JSplitPane();
        // Divider positions 150 and 250 set the initial heights of the top pane and of the middle
        // pane inside the lower split.
        _topSpane.setOrientation(JSplitPane.VERTICAL_SPLIT);
        _topSpane.setDividerLocation(150);

        _bottomSpane = new JSplitPane();
        _bottomSpane.setOrientation(JSplitPane.VERTICAL_SPLIT);
        _bottomSpane.setDividerLocation(250);

        _topSpane.setTopComponent(_topPnl);
        _topSpane.setBottomComponent(_bottomSpane);
        _bottomSpane.setTopComponent(_midPnl);
        _bottomSpane.setBottomComponent(_botPnl);
        _probePnl.add(_topSpane);
    }

    /**
     * Probe list with Copy and Delete buttons below it.
     */
    private void buildTopProbePanel() {

        // layout each component
        _topPnl.setLayout(_layout);
        _conditionMdl = new DefaultListModel();
        TitledSeparator t1 = new TitledSeparator("Probes");
        _conditionLst = new JList(_conditionMdl);
        // Single selection lets the listeners rely on one getSelectedValue.
        _conditionLst.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        _conditionLst.setFixedCellHeight(SELECTION_TABLE_ROW_HEIGHT);

        JScrollPane spane = new JScrollPane();
        spane.setViewportView(_conditionLst);
        spane.setPreferredSize(new Dimension(200, 150));

        String deleteStr = _diction.lookupEnglishToLocal("Delete");
        String copyStr = _diction.lookupEnglishToLocal("Copy");
        _deleteBtn = new JButton(deleteStr);
        _copyBtn = new JButton(copyStr);

        // using constraints to put items to right locations
        _constr.set(0, 0, 3, 1, 1, 0, GridBagConstraints.HORIZONTAL, null);
        _topPnl.add(t1, _constr);
        _constr.set(0, 1, 3, 1, 1, 1, GridBagConstraints.BOTH, null);
        _topPnl.add(spane, _constr);
        _constr.set(0, 2, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, null);
        _topPnl.add(_copyBtn, _constr);
        _constr.set(1, 2, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, null);
        _topPnl.add(_deleteBtn, _constr);
    }

    /**
     * Name, type, property grid, and Create, Modify, Reset and Edit in Scene buttons for the
     * condition being edited.
     */
    private void buildMiddleProbePanel()
    {
        _midPnl.setLayout(_layout);
        _midPnl.setPreferredSize(new Dimension(200, 200));

        String nameStr = _diction.lookupEnglishToLocal("Name");
        _condNameLbl = new JLabel(nameStr);
        _condNameLbl.setHorizontalAlignment(SwingConstants.RIGHT);
        _condNameTxt = new JTextField();

        String typeStr = _diction.lookupEnglishToLocal("Type");
        _condTypeLbl = new JLabel(typeStr);
        _condTypeLbl.setHorizontalAlignment(SwingConstants.RIGHT);
        // Filled with one prototype condition per type by buildProperties.
        _condTypeCbx = new NeoComboBox();

        String[] header = {"Properties", "Values"};
        String[] localHdr = _diction.lookupEnglishToLocal(header);
        // Two columns: the property name field and its value editor, both taken from _editorList.
        _propertyPnl = new CastPropertyComponent();
        _propertyPnl.setDimension(2, 2);
        _propertyPnl.setHeader(localHdr);
        _propertyPnl.setPreferredSize(new Dimension(200, 100));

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
        _editSceneBtn = new JButton(EDIT_SCENE);

        _resetBtn.setToolTipText(RESET_MESSAGE);
        _editSceneBtn.setToolTipText(SCENE_MESSAGE);

        Insets inset = new Insets(10, 2, 2, 5);
        Insets inset2 = new Insets(10, 2, 2, 2);
        Insets inset3 = new Insets(5, 2, 2, 5);

        _constr.set(0, 1, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, inset);
        _midPnl.add(_condNameLbl, _constr);

        _constr.set(1, 1, 1, 1, 15, 0, GridBagConstraints.HORIZONTAL, inset);
        _midPnl.add(_condNameTxt, _constr);

        _constr.set(0, 2, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, inset3);
        _midPnl.add(_condTypeLbl, _constr);

        _constr.set(1, 2, 1, 1, 15, 0, GridBagConstraints.HORIZONTAL, inset3);
        _midPnl.add(_condTypeCbx, _constr);

        // The property grid gets vertical weight 5 so it takes the spare height.
        _constr.set(0, 4, 2, 1, 1, 5, GridBagConstraints.BOTH, inset2);
        _midPnl.add(_spane, _constr);

        _constr.set(0, 5, 2, 1, 1, 0, GridBagConstraints.HORIZONTAL, null);
        _midPnl.add(buttonPnl, _constr);

        _constr.set(0, 0, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, null);
        buttonPnl.add(_createBtn, _constr);

        _constr.set(1, 0, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, null);
        buttonPnl.add(_modifyBtn, _constr);

        _constr.set(2, 0, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, null);
        buttonPnl.add(_resetBtn, _constr);

        _constr.set(0, 3, 3, 1, 1, 0, GridBagConstraints.HORIZONTAL, null);
        buttonPnl.add(_editSceneBtn, _constr);

    }

    /**
     * XY plot editor: name, scalar and probe selectors above the plot table, with Create, Delete
     * and Display buttons.
     */
    private void buildBottomProbePanel()
    {
        _botPnl.setLayout(_layout);
        _botPnl.setPreferredSize(new Dimension(200, 200));

        TitledSeparator title = new TitledSeparator(XYPLOTS);

        String nameStr = _diction.lookupEnglishToLocal("Name");
        _nameLbl = new JLabel(nameStr);
        _nameLbl.setHorizontalAlignment(SwingConstants.RIGHT);

        String scalarStr = _diction.lookupEnglishToLocal("Scalar");
        _scalar2Lbl = new JLabel(scalarStr);
        _scalar2Lbl.setHorizontalAlignment(SwingConstants.RIGHT);

        String probeStr = _diction.lookupEnglishToLocal("Probes");
        _probeLbl = new JLabel(probeStr);
        _probeLbl.setHorizontalAlignment(SwingConstants.RIGHT);

        _nameTxt = new JTextField();
        // Items are set by setTransientData from _plotScalarMdl.
        _scalarCbx = new NeoComboBox();
        // Multi-choice button whose model of probe conditions is installed by updateConditionCell;
        // its text lists the chosen probes.
        _probeBtn = new ListButton();
        _probeBtn.setText("[]");

        String[] header = {"Name", "Scalar", "Input Probes"};
        _diction.lookupEnglishToLocal(header);
        _plotTbl = new JTable();
        // The model is tied to the table it serves.
        _plotTblMdl = new PlotTableModel(_plotTbl);
        _plotTblMdl.disableAllExceptCurrent(true, -1, -1);
        _plotTbl.setModel(_plotTblMdl);
        _plotTbl.setRowHeight(SELECTION_TABLE_ROW_HEIGHT);
        _spane2 = new JScrollPane();
        _spane2.setViewportView(_plotTbl);
        _spane2.setPreferredSize(new Dimension(200, 200));

        JPanel buttonPnl = new JPanel();
        buttonPnl.setLayout(_layout);
        String createStr = _diction.lookupEnglishToLocal("Create");
        String deleteStr = _diction.lookupEnglishToLocal("Delete");
        String displayStr = _diction.lookupEnglishToLocal("Display");
        _create2Btn = new JButton(createStr);
        _delete2Btn = new JButton(deleteStr);
        _display2Btn = new JButton(displayStr);

        Insets inset = new Insets(10, 2, 2, 5);
        Insets inset2 = new Insets(10, 2, 2, 2);
        Insets inset3 = new Insets(5, 2, 2, 5);

        _constr.set(0, 0, 2, 1, 11, 0, GridBagConstraints.HORIZONTAL, inset);
        _botPnl.add(title, _constr);

        _constr.set(0, 1, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, inset3);
        _botPnl.add(_nameLbl, _constr);

        _constr.set(1, 1, 1, 1, 8, 0, GridBagConstraints.HORIZONTAL, inset3);
        _botPnl.add(_nameTxt, _constr);

        _constr.set(0, 2, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, inset3);
        _botPnl.add(_scalar2Lbl, _constr);

        _constr.set(1, 2, 1, 1, 8, 0, GridBagConstraints.HORIZONTAL, inset3);
        _botPnl.add(_scalarCbx, _constr);

        _constr.set(0, 3, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, inset3);
        _botPnl.add(_probeLbl, _constr);

        _constr.set(1, 3, 1, 1, 8, 0, GridBagConstraints.HORIZONTAL, inset3);
        _botPnl.add(_probeBtn, _constr);

        _constr.set(0, 4, 2, 1, 1, 5, GridBagConstraints.BOTH, inset2);
        _botPnl.add(_spane2, _constr);

        _constr.set(0, 5, 2, 1, 1, 0, GridBagConstraints.HORIZONTAL, null);
        _botPnl.add(buttonPnl, _constr);

        _constr.set(0, 0, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, null);
        buttonPnl.add(_create2Btn, _constr);

        _constr.set(1, 0, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, null);
        buttonPnl.add(_delete2Btn, _constr);

        _constr.set(0, 2, 2, 1, 1, 0, GridBagConstraints.HORIZONTAL, null);
        buttonPnl.add(_display2Btn, _constr);

        buildProperties();

        // The plot editor stays disabled until updateConditionCell enables it when a probe
        // condition exists.
        _nameLbl.setEnabled(false);
        _nameTxt.setEnabled(false);
        _scalar2Lbl.setEnabled(false);
        _scalarCbx.setEnabled(false);
        _probeLbl.setEnabled(false);
        _probeBtn.setEnabled(false);
    }

    /**
     * Builds one prototype per condition type for the type combo, one editor pair per allowable
     * property, and the probe collection condition.
     */
    private void buildProperties()
    {
        // Only point and line conditions are offered for editing.
        CastConditionFactory.ConditionType[] conditions = {CastConditionFactory.ConditionType.POINT_CONDITION,
            CastConditionFactory.ConditionType.LINE_CONDITION};

        // add condition to condition cbx and generate editors for the condition
        CastConditionFactory factory = CastConditionFactory.instance();
        // Each type goes into the combo as a ConditionSettings, so the combo shows its string form
        // and the listeners get the prototype back.
        for (CastConditionFactory.ConditionType condition : conditions)
        {
            // The prototype needs the simulation object before its properties and defaults are
            // read.
            ConditionSettings cond = factory.build(condition);

            cond.setSimulationObject(_simDataObj);

            // name of the condition type
            _condTypeCbx.addItem(cond);

            // The allowable property order sets the row order in the property grid.
            String allowable[] = cond.getAllowableProperty();
            if (allowable.length > _longestPropertyList)
            {
                _longestPropertyList = allowable.length;
            }

            // Editors are keyed by property name only; a name shared by both types keeps the pair
            // built for the later type.
            for (String propName : allowable)
            {
                // Index 0 is a read-only name field, index 1 the value editor.
                JComponent[] comp = new JComponent[2];

                // The English property name is shown as is.
                String localName = propName;
                JTextField field1 = new JTextField(localName);
                field1.setEditable(false);
                field1.setBackground(Color.WHITE);
                comp[0] = field1;

                // build the value editor from the type of the default value
                Object objType = cond.getDefaultValue(propName);
                // The editor class follows the type of the default value: a scalar with units, a
                // vector with units, or an integer; for any other type index 1 stays null.
                if (objType instanceof DoubleWithUnits)
                {
                    DoubleWithUnits value = (DoubleWithUnits) objType;
                    DoubleWithUnitsField doubleField
                            = new DoubleWithUnitsField(value, null);

                    comp[1] = doubleField;
                }
                else if (objType instanceof DoubleVectorWithUnits)
                {
                    DoubleVectorWithUnits value = (DoubleVectorWithUnits) objType;
                    DoubleVectorWithUnitsField vectorField
                            = new DoubleVectorWithUnitsField(value.getRawValues(), value.getUnits());

                    comp[1] = vectorField;
                }
                else if (objType instanceof Integer)
                {
                    // Integer properties get a field without units.
                    NeoIntegerField noUnitField
                            = new NeoIntegerField(20);

                    comp[1] = noUnitField;
                }

                String tip = cond.getToolTip(propName);
                if (tip != null)
                {
                    field1.setToolTipText(tip);
                }

                // setPropertyFrame later adds these pairs to the grid in property order.
                _editorList.put(propName, comp);
            }
        }

        // the probe collection condition
        _probeCollection = (CastProbeCollection) factory.build(CastConditionFactory.ConditionType.PROBE_COLLECTION);
        // An index of -1 marks the collection as not yet stored; addConditionToDatabase assigns an
        // oid when no record exists.
        _probeCollection.setSimulationObject(_simDataObj);
        _probeCollection._name = "Probe Collection";
        _probeCollection._index = new Integer(-1);
    }

    /**
     * Builds a reports layout with a three-column table, four report checkboxes and Create, Delete
     * and Display buttons; SavePlot2Listener adds rows through addSurfaceRow.
     */
    private void buildSurfacePanel()
    {
        _surfacePnl.setLayout(_layout);

        TitledSeparator title = new TitledSeparator(REPORTS);

        String header[] = {"Name", "Scalar", INPUT_SURFACES};

        _plot2Pnl = new CastPropertyComponent();
        _plot2Pnl.setDimension(3, 3);
        _plot2Pnl.setHeader(header);
        _spane3 = new JScrollPane();
        _spane3.setViewportView(_plot2Pnl);
        _spane3.setPreferredSize(new Dimension(200, 500));

        // These checkboxes are local and have no listeners here.
        JCheckBox _minCx = new JCheckBox("Minimum");
        JCheckBox _maxCx = new JCheckBox("Maximum");
        JCheckBox _averageCx = new JCheckBox(SURFACE_AVERAGE);
        JCheckBox _xyCx = new JCheckBox(XY);

        JPanel filler = new JPanel();
        JPanel buttonPnl = new JPanel();
        buttonPnl.setLayout(_layout);
        String createStr = _diction.lookupEnglishToLocal("Create");
        String deleteStr = _diction.lookupEnglishToLocal("Delete");
        String displayStr = _diction.lookupEnglishToLocal("Display");
        _create3Btn = new JButton(createStr);
        _delete3Btn = new JButton(deleteStr);
        _display3Btn = new JButton(displayStr);

        // Insets
        Insets inset = new Insets(10, 2, 2, 5);
        Insets inset2 = new Insets(10, 2, 2, 2);
        Insets inset3 = new Insets(20, 2, 1, 2);

        _constr.set(0, 0, 2, 1, 11, 0, GridBagConstraints.HORIZONTAL, inset);
        _surfacePnl.add(title, _constr);

        _constr.set(0, 1, 2, 1, 1, 1, GridBagConstraints.BOTH, inset2);
        _surfacePnl.add(_spane3, _constr);

        _constr.set(0, 2, 2, 1, 1, 1, GridBagConstraints.BOTH, null);
        _surfacePnl.add(buttonPnl, _constr);

        _constr.set(0, 0, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, null);
        buttonPnl.add(_minCx, _constr);

        _constr.set(0, 1, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, null);
        buttonPnl.add(_maxCx, _constr);

        _constr.set(1, 0, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, null);
        buttonPnl.add(_averageCx, _constr);

        _constr.set(1, 1, 1, 1, 1, 0, GridBagConstraints.HORIZONTAL, null);
        buttonPnl.add(_xyCx, _constr);

        _constr.set(0, 2, 1, 1, 1, 1, GridBagConstraints.HORIZONTAL, inset3);
        buttonPnl.add(_create3Btn, _constr);

        _constr.set(1, 2, 1, 1, 1, 1, GridBagConstraints.HORIZONTAL, inset3);
        buttonPnl.add(_delete3Btn, _constr);

        _constr.set(2, 2, 1, 1, 1, 1, GridBagConstraints.HORIZONTAL, inset3);
        buttonPnl.add(_display3Btn, _constr);

        _constr.set(0, 3, 1, 1, 1, 2, GridBagConstraints.BOTH, null);
        buttonPnl.add(filler, _constr);
    }

    /**
     * Runs the refresh steps in order; a step returning false stops the chain, and every step
     * shown returns true, so all four run each time.
     */
    @Override
    protected void updateView()
    {
        // Order matters: report sync first, then the one-time database load and tab activation,
        // then transient data, and last the probe data, which clears and rebuilds the condition
        // list from the simulation's parts.
        PanelState[] states = {new QueryCcmState(_simDataObj),
            new QueryXmlState(_simDataObj),
            new SetTransientTabState(_simDataObj),
            new SetProbeTabState(_simDataObj)
        };

        // The loop ends at the first step that reports false.
        for (PanelState curState : states)
        {
            if (!curState.doAction())
            {
                break;
            }
        }
    }

    /**
     * Re-synchronizes the Global-tab checkboxes and the region inputs of existing reports.
     */
    class QueryCcmState
            extends PanelState
    {

        QueryCcmState(SimulationProcessObject obj_)
        {
            super(obj_);
        }

        @Override
        public boolean doAction()
        {
            boolean nextStep = true;
            setCcmData();
            return nextStep;
        }
    }

    /**
     * Loads stored conditions once, selects a default, then applies tab activation and button
     * state every time.
     */
    class QueryXmlState
            extends PanelState
    {

        QueryXmlState(SimulationProcessObject obj_)
        {
            super(obj_);
        }

        @Override
        public boolean doAction()
        {
            // Always continues the chain.
            boolean nextStep = true;
            // _loadDb is cleared after the first load, so later refreshes skip the database.
            if (_loadDb)
            {
                loadDatabase();
                _loadDb = false;

                // take the first condition by default
                if (_conditionMdl.getSize() > 0)
                {
                    // Selecting index 0 fires ConditionListListener, which loads that condition
                    // into the editors.
                    _conditionLst.setSelectedIndex(0);
                    loadCollectionCondition();
                    _create2Btn.setEnabled(true);
                    _delete2Btn.setEnabled(true);
                    _display2Btn.setEnabled(true);
                }
                else
                {
                    // just get the selected combo box condition
                    Object item = _condTypeCbx.getSelectedItem();
                    // With no stored conditions the editor shows a fresh condition of the combo's
                    // current type, and the plot buttons stay disabled.
                    ConditionSettings condition = (ConditionSettings) item;

                    loadCondition(condition);
                    _propertyPnl.setSelectedRow(0);

                    _create2Btn.setEnabled(false);
                    _delete2Btn.setEnabled(false);
                    _display2Btn.setEnabled(false);
                }
            }

            // tab activation based on whether all materials are set
            tabsActivationBaseOnMaterialsAllSet();
            // Copy, Delete, Modify and Create follow whether a condition is selected.
            conditionListButtonsLogic();
            return nextStep;
        }
    }

    /**
     * Refreshes the Transient tab from the auto-save and solution-history updates.
     */
    class SetTransientTabState
            extends PanelState
    {

        SetTransientTabState(SimulationProcessObject obj_)
        {
            super(obj_);
        }

        @Override
        public boolean doAction()
        {
            boolean nextStep = true;
            setTransientData();
            return nextStep;
        }
    }

    /**
     * Rebuilds the probe list and the XY plot table from the simulation.
     */
    class SetProbeTabState
            extends PanelState
    {

        SetProbeTabState(SimulationProcessObject obj_)
        {
            super(obj_);
        }

        @Override
        public boolean doAction()
        {
            boolean nextStep = true;
            setProbeData();
            return nextStep;
        }
    }

    /**
     * Turns every point and line part into a condition, stores it with a fresh oid, and watches
     * the part; then lists every XY plot with its scalar and probe text.
     */
    private void setProbeData()
    {
        // add conditions for probes
        Collection col = _sim.getPartManager().getChildren();
        // Selection is cleared before the model is emptied so list listeners do not act on a
        // removed item.
        _conditionLst.clearSelection();
        _conditionMdl.clear();

        CastConditionFactory factory = CastConditionFactory.instance();
        PointPart pp;
        LinePart lp;

        // Only point and line parts become probe conditions; other parts are skipped.
        for (Object ob : col)
        {
            Part p = (Part) ob;

            if (!(p instanceof PointPart) && !(p instanceof LinePart))
            {
                continue;
            }

            ConditionSettings treeCreatedCond = null;
            pp = null;
            lp = null;
            String units = null;
            Object valueAt = null;

            // The part kind decides the condition type; pp is set only for point parts and lp only
            // for line parts.
            if (p instanceof PointPart)
            {
                pp = (PointPart) p;
                treeCreatedCond = factory.build(CastConditionFactory.ConditionType.POINT_CONDITION);
                treeCreatedCond.setSimulationObject(_simDataObj);
            }
            else if (p instanceof LinePart)
            {
                lp = (LinePart) p;
                treeCreatedCond = factory.build(CastConditionFactory.ConditionType.LINE_CONDITION);
                treeCreatedCond.setSimulationObject(_simDataObj);
            }

            // The property list decides which part values are read below.
            String[] properties = treeCreatedCond.getAllowableProperty();

            for (int i = 0; i < properties.length; i++)
            {
                // "N/A" marks the end of the real properties.
                if (properties[i].equals("N/A"))
                {
                    break;
                }

                // Origin is read from the point part, Point 1, Point 2 and Resolution from the
                // line part, so each name must belong to the matching condition type.
                if (properties[i].equals("Origin"))
                {
                    // The point's units are those of the first coordinate axis.
                    Coordinate coord = pp.getPointCoordinate();
                    DoubleVectorWithUnits dvwu = new DoubleVectorWithUnits(pp.getPoint(), coord.getUnits0());
                    units = coord.getUnits0().toString();
                    valueAt = dvwu;
                }
                else if (properties[i].equals("Point 1"))
                {
                    Coordinate coord = lp.getPoint1Coordinate();
                    DoubleVectorWithUnits dvwu = new DoubleVectorWithUnits(coord.getVector(), coord.getUnits0());
                    units = coord.getUnits0().toString();
                    valueAt = dvwu;
                }
                else if (properties[i].equals("Point 2"))
                {
                    Coordinate coord = lp.getPoint2Coordinate();
                    DoubleVectorWithUnits dvwu = new DoubleVectorWithUnits(coord.getVector(), coord.getUnits0());
                    units = coord.getUnits0().toString();
                    valueAt = dvwu;
                }
                else if (properties[i].equals("Resolution"))
                {
                    // Resolution is an integer with no units of its own.
                    int res = lp.getResolution();
                    valueAt = res;
                }
                // units and valueAt are declared outside the property loop, so a property matching
                // none of the names above is stored with the values of the property before it.
                treeCreatedCond.addProperty(properties[i], "N/A", units, valueAt);
            }

            // The condition takes the part's presentation name so the part can later be found by
            // it.
            String name = p.getPresentationName();
            _conditionMdl.addElement(treeCreatedCond);
            // _oid of -1 makes saveDatabaseFromUpdate request a new oid for each part.
            _oid = -1;
            treeCreatedCond.setName(name);

            // save condition into database
            saveDatabaseFromUpdate(treeCreatedCond);
            // Rebuilds the probe choices so the new condition can be picked for plots.
            updateConditionCell(treeCreatedCond);

            // listen for changes of the part in star-ccm
            ProbeChangeObserver pco = new ProbeChangeObserver(treeCreatedCond, p);
            // Keeps the condition in step with later edits of the part.
            p.getPropertyChangeObservable().addObserver(pco);
        }

        // handle x-y plots
        Collection colPlot = _sim.getPlotManager().getChildren();
        // Same ordering as for the list: clear selection, then the model.
        _plotTbl.clearSelection();
        _plotTblMdl.clear();

        // Only XYPlots are listed; other plot kinds are skipped.
        for (Object ob : colPlot)
        {
            if (!(ob instanceof XYPlot))
            {
                continue;
            }

            // The probe text for column 2 is produced by loading the plot's point and line parts
            // into the shared _probeBtn and reading its text.
            XYPlot xyplt = (XYPlot) ob;
            Collection xyPartsCol = xyplt.getParts().getObjects();
            Vector probeBtnInputPrts = new Vector();
            // Only point and line parts count as probe inputs.
            for (Object obj : xyPartsCol)
            {
                if (!(obj instanceof PointPart) && !(obj instanceof LinePart))
                {
                    continue;
                }
                probeBtnInputPrts.add(obj.toString());
            }

            // After the loop the shared button holds the selection of the last plot listed.
            _probeBtn.setSelectedItems(probeBtnInputPrts.toArray());

            // Expects each XYPlot to have the "Y Type 1" axis type with a field function.
            YAxisType ytype = xyplt.getYAxes().getAxisType("Y Type 1");
            FieldFunction ff = ytype.getFieldFunction();
            String scalarPname = ff.getPresentationName();

            // Selecting the scalar fires the scalar combo listener only when a table row is
            // selected; the table selection was cleared above.
            _scalarCbx.setSelectedItem(scalarPname);

            // The row stores the plot object itself, so column 0 shows the plot's string form.
            _plotTblMdl.addTableRowObject(xyplt, scalarPname, _probeBtn.getText());

            // The row index is passed along, but PlotChangeObserver finds its row by plot identity
            // when a change arrives.
            int curRow = _plotTblMdl.getRowCount() - 1;
            PlotChangeObserver plco = new PlotChangeObserver(curRow, xyplt);
            xyplt.getPropertyChangeObservable().addObserver(plco);
        }

        // Refreshes the plot and probe buttons for the now-empty table selection.
        xyPlotTableWidgetsLogic();
    }

  /**
   * Enabling post processing toggles the solution-history update and the post widgets.
   */
  public class PostEnableListener implements ItemListener {

    @Override
    public void itemStateChanged(ItemEvent e) {
      Object item = e.getItem();
      JCheckBox box = (JCheckBox) item;
      boolean b = box.isSelected();
      _simDataObj.getSimulation();
      // Creates the solution history on first use if it does not exist yet.
      SolutionHistory solHist = getCastingSolutionHistory();
      StarUpdate starUpdate = solHist.getUpdate();
      starUpdate.setEnabled(b);
      postSetEnabled(b);
    }
  };

  /**
   * Enabling backup toggles the auto-save update and the backup widgets.
   */
  public class BackupEnableListener implements ItemListener {

    @Override
    public void itemStateChanged(ItemEvent e) {
      Object item = e.getItem();
      JCheckBox box = (JCheckBox) item;
      boolean b = box.isSelected();
      Simulation sim = _simDataObj.getSimulation();

      AutoSave backup = sim.getSimulationIterator().getAutoSave();
      StarUpdate starUpdate = backup.getStarUpdate();
      starUpdate.setEnabled(b);
      backupSetEnabled(b);
    }
  };

  /**
   * Stores the field that lost focus in the shared transient operation and runs it on a later turn
   * of the event queue.
   */
  private class TextFocusListener extends FocusAdapter {

    @Override
    public void focusGained(FocusEvent evt) {

    }

    @Override
    public void focusLost(FocusEvent evt) {
      Object obj = evt.getSource();
      // performAction compares this object by identity against each transient field to choose what
      // to write.
      _transientOp.setTextFieldObject(obj);
      // Running later lets the focus change finish before the simulation is changed.
      SwingUtilities.invokeLater(new Runnable() {

        @Override
        public void run() {
          _transientOp.execute();
        }
      });
    }
  }

  /**
   * Opens the scalar function dialog at the button's screen position.
   */
  class ScalarActionListener implements ActionListener {

    @Override
    public void actionPerformed(ActionEvent e) {
      // The dialog's top-left corner is placed on the button.
      Point point = _scalarBtn.getLocationOnScreen();
      _scalarDlg.setLocation(point);
      _scalarDlg.setVisible(true);
    }
  }

  /**
   * Opens the vector function dialog at the button's screen position.
   */
  class VectorActionListener implements ActionListener {

    @Override
    public void actionPerformed(ActionEvent e) {
      Point point = _vectorBtn.getLocationOnScreen();
      _vectorDlg.setLocation(point);
      _vectorDlg.setVisible(true);
    }
  }

  /**
   * Loads backup and post-process settings into the Transient tab; function lists, dialog
   * selections and regions are refreshed only when a solution history exists.
   */
  private void setTransientData() {
    AutoSave backup = _sim.getSimulationIterator().getAutoSave();
    // The file count is read by its property name.
    _bkFileIfd.setValue(backup.getInt("MaxAutosavedFiles"));

    // Refreshes the enabled state, trigger mode and mode-specific values for the backup section.
    updateStarUpdateFrequency("AutoSave");

    // Without a history, building function dialogs and calling getScalars would need one, so that
    // part is skipped.
    if (_solHist != null) {

      updateStarUpdateFrequency("SolutionHistory");

      int rowCnt;
      Object scalar;

      // Rebuilds the models so newly defined field functions show up.
      buildScalarFunctions();
      buildVectorFunctions();

      // Column 1 of each model holds a FieldFunction; its string form becomes the combo entry,
      // scalars first and then vectors.
      _plotScalarMdl.clear();
      rowCnt = _scalarMdl.getRowCount();
      for (int row = 0; row < rowCnt; row++) {

        scalar = _scalarMdl.getValueAt(row, 1);
        _plotScalarMdl.add(scalar.toString());
      }

      rowCnt = _vectorMdl.getRowCount();
      for (int row = 0; row < rowCnt; row++) {

        scalar = _vectorMdl.getValueAt(row, 1);
        _plotScalarMdl.add(scalar.toString());
      }

      // Replacing the items changes the selection, which the scalar combo listener ignores while
      // no plot row is selected.
      _scalarCbx.removeAllItems();
      _scalarCbx.setItems(_plotScalarMdl);

      // Ticks, in the dialogs, every function the history already records.
      Vector<FieldFunction> sffVtr = getCastingSolutionHistory().getScalars();
      if (sffVtr != null) {
        for (FieldFunction func : sffVtr) {
          _scalarDlg.setSelectedItem(func);
        }
      }
      // Pushes the dialog's selection to its source button text.
      _scalarDlg.setSelectedSource();

      Vector<FieldFunction> vffVtr = getCastingSolutionHistory().getVectors();
      if (vffVtr != null) {
        for (FieldFunction func : vffVtr) {
          _vectorDlg.setSelectedItem(func);
        }
      }
      _vectorDlg.setSelectedSource();

      // Shows the history's current regions in the region selector.
      regionSelectorUpdate();
    }
  }

  /**
   * Re-points existing casting reports, threshold parts and scenes at the melt continuum's regions
   * and sets each Global checkbox to whether its objects exist; with no melt continuum nothing is
   * changed.
   */
  private void setCcmData() {
    Vector<Region> vtrRegs;
    String prefix;
    String fieldSub;
    PhysicsContinuum meltPContinuum;
    ScalarReport report;

    // The braces of this if enclose the rest of the method, so all of the work below depends on a
    // continuum being found.
    meltPContinuum = CastingInfo.instance().getContinuum(_simDataObj);

    vtrRegs = null;
    if (meltPContinuum != null) {
      vtrRegs = meltPContinuum.getRegions();

    Simulation sim = _simDataObj.getSimulation();
    // Old report, monitor, plot and function names are renamed first, so the lookups below find
    // objects from simulations using the earlier names.
    renamingRestoration(sim, "CavityMeltVolumeRatio", "MeltCavityVolumeRatio");
    renamingRestoration(sim, "LiquidSolidVolumeRatio", "SolidLiquidVolumeRatio");

    // Each checkbox's text decides which reports it reflects.
    for (JComponent comp : _compArray) {
      if (comp instanceof JCheckBox) {
        JCheckBox box = (JCheckBox)comp;
        String field = box.getText();
        // The listener is removed so that setSelected below does not create or delete reports; it
        // is added back at the end of each pass.
        box.removeItemListener(_selectionListener);
        // Checkbox text is compared with the English labels used when the boxes were built.
        if (field.equals("Velocity") || (field.equals("Pressure")) || (field.equals("Temperature"))) {
          // For example the Pressure box looks for "Minimum_Pressure_Report" and
          // "Maximum_Pressure_Report".
          String rptName1 = "Minimum_" + field + "_Report";
          String rptName2 = "Maximum_" + field + "_Report";

          Report rpt1 = (Report) sim.getReportManager().hasObject(rptName1);
          Report rpt2 = (Report) sim.getReportManager().hasObject(rptName2);
          // Checked only when both reports exist with the expected min and max classes; their
          // parts are then reset to the melt regions.
          if ((rpt1 != null && rpt1 instanceof MinReport) && (rpt2 != null && rpt2 instanceof MaxReport)) {
            box.setSelected(true);
            ScalarReport srpt1 = (ScalarReport) rpt1;
            ScalarReport srpt2 = (ScalarReport) rpt2;
            srpt1.getParts().setObjects(vtrRegs);
            srpt2.getParts().setObjects(vtrRegs);
          } else {
            box.setSelected(false);
          }
        } else if (field.equals("Melt (Mass)") || (field.equals("Solidified (Mass)")) || (field.equals("Volume Ratio (Melt/Cavity)")) || (field.equals("Volume Ratio (Solid/Liquid)"))) {

          // Each label maps to a report prefix and name part, for example Melt (Mass) to
          // "VolumeIntegral_Melt_Report".
          prefix = "";
          fieldSub = "";
          // The class is resolved from Report's own name, so the check below accepts any Report.
          Class c = Report.class;
          try {
            if (field.equals("Melt (Mass)")) {
              prefix = "VolumeIntegral";
              fieldSub = "Melt";
            } else if (field.equals("Solidified (Mass)")) {
              prefix = "VolumeIntegral";
              fieldSub = "Solidified";
            } else if (field.equals("Volume Ratio (Melt/Cavity)")) {
              prefix = "Maximum";
              fieldSub = "MeltCavityVolumeRatio";
            } else if (field.equals("Volume Ratio (Solid/Liquid)")) {
              prefix = "Maximum";
              fieldSub = "SolidLiquidVolumeRatio";
            }

            String rptName1 = prefix + "_" + fieldSub + "_Report";
            Report rpt1 = (Report) sim.getReportManager().hasObject(rptName1);
            Class c1 = Class.forName(c.getName());
            // A missing or non-Report object unchecks the box.
            if (rpt1 != null && c1.isInstance(rpt1)) {
              if (rpt1 instanceof ScalarReport) {
                ScalarReport srpt1 = (ScalarReport) rpt1;

                if (field.equals("Melt (Mass)")) {
                  srpt1.getParts().setObjects(vtrRegs);
                } else if (field.equals("Solidified (Mass)")) {
                  // The solidified-mass report integrates over a threshold part stored in the
                  // report's parts; its inputs are reset to the melt regions.
                  String thresholdname = getThresholdPartName(1, "SolidVolumeFraction", field);
                  ThresholdPart thPrt = (ThresholdPart) srpt1.getParts().hasObject(thresholdname);
                  if (thPrt != null) {
                    thPrt.getInputParts().setObjects(vtrRegs);
                  }
                } else if (field.equals("Volume Ratio (Melt/Cavity)")) {
                  srpt1.getParts().setObjects(vtrRegs);

                  String thresholdname = getThresholdPartName(1, "VolumeFraction", field);

                  // The 0.5 volume-fraction threshold is found in the part manager under the name
                  // built by getThresholdPartName.
                  ThresholdPart tp = (ThresholdPart) sim.getPartManager().hasObject(thresholdname);
                  if (tp != null) {
                    tp.getInputParts().setObjects(vtrRegs);
                  }

                  // The total-volume sum report is created together with the melt/cavity ratio and
                  // needs the same regions.
                  report = (ScalarReport) sim.getReportManager().hasObject("Sum_TotalVolume_Report");
                  if (report != null) {
                    report.getParts().setObjects(vtrRegs);
                  }
                } else if (field.equals("Volume Ratio (Solid/Liquid)")) {
                  srpt1.getParts().setObjects(vtrRegs);

                  String thresholdname = getThresholdPartName(1, "VolumeFraction", field);

                  ThresholdPart tp = (ThresholdPart) sim.getPartManager().hasObject(thresholdname);
                  if (tp != null) {
                    tp.getInputParts().setObjects(vtrRegs);
                  }
                }
              }
              box.setSelected(true);
            } else {
              box.setSelected(false);
            }
          } catch (ClassNotFoundException ex) {
          }
        } else if (field.equals("Air") || (field.equals("Melt")) || (field.equals("Solidified"))) {

          // Scene boxes are checked only when the scene exists and its window is set.
          boolean check = false;
          // Scenes carry the checkbox label as their name, for example "Melt".
          Scene scene = (Scene) sim.getSceneManager().hasObject(field);
          if (scene != null) {
            String sname = "";
            // Isothermal filling shows velocity, every other type shows temperature.
            if ("Isothermal Filling".equals(_simType)) {
              sname = "Velocity";
            } else {
              sname = "Temperature";
            }
            // The displayer is named after the scalar it shows.
            Displayer disp = (Displayer) scene.getDisplayerManager().hasObject(sname);
            if (disp instanceof ScalarDisplayer) {
              ScalarDisplayer sd = (ScalarDisplayer) disp;
              Legend lgd = sd.getLegend();
              // Applies the "casting" lookup table to the legend when one exists.
              PredefinedLookupTable lookupTbl = (PredefinedLookupTable) ((LookupTableManager) sim.get(LookupTableManager.class)).hasObject("casting");
              if (lookupTbl != null) {
                lgd.setLookupTable(lookupTbl);
              }

              check = scene.isWindowSet();
              String name = "";
              if (field.equals("Air")) {
                // Same modes as in performAction: Air is mode 2 (BelowMin) of volume fraction,
                // Melt mode 1 (AboveMax), and Solidified mode 1 of solid volume fraction.
                name = getThresholdPartName(2, "VolumeFraction", field);
              } else if (field.equals("Melt")) {
                name = getThresholdPartName(1, "VolumeFraction", field);
              } else if (field.equals("Solidified")) {
                name = getThresholdPartName(1, "SolidVolumeFraction", field);
              }

              ThresholdPart tp = (ThresholdPart) sim.getPartManager().hasObject(name);
              if (tp != null) {
                tp.getInputParts().setObjects(vtrRegs);
              }
            }
            // Every scene found is switched to time-step updates every 10 steps.
            setTimeStepUpdateMode(scene, 10);
          }
          box.setSelected(check);
        }
        // Re-attached for every checkbox, matching the removal above.
        box.addItemListener(_selectionListener);
      }
    }
    }
  }

  /**
   * Reads the update's current mode, selects it in the trigger combo and refreshes the four fields
   * that belong to that mode.
   */
  private void updateStarUpdateFrequency(String updateTypeStr) {
    int ndx;
    String option;
    String s;
    StarUpdate starUpdate;

    // The enabled flag drives the Enable checkbox and the enabled state of the whole section.
    updateStarUpdate(updateTypeStr, "Enabled");

    starUpdate = getStarUpdate(updateTypeStr);
    // The mode tag is localized, so it is translated back to English before comparison.
    ndx = starUpdate.getUpdateModeOption().getSelected();
    option = starUpdate.getUpdateModeOption().getTag(ndx);
    s = _diction.lookupLocalToEnglish(option);

    // Changing the combo selection fires BackupChangeListener or ProcessChangeListener, which also
    // applies the mode and its visible fields.
    if (updateTypeStr.equals("AutoSave")) {
      _triggerTypeNeoCbx.setSelectedItem(s);
    } else if (updateTypeStr.equals("SolutionHistory")) {
      _postTriggerTypeNeoCbx.setSelectedItem(s);
    }

    // Iteration mode uses Start, Iterations, StopEnabled and StopIteration; time-step and
    // delta-time modes use their own counterparts.
    if (s.equals("Iteration")) {
      updateStarUpdate(updateTypeStr, "Start");
      updateStarUpdate(updateTypeStr, "Iterations");
      updateStarUpdate(updateTypeStr, "StopEnabled");
      updateStarUpdate(updateTypeStr, "StopIteration");
    } else if (s.equals("Time Step")) {
      updateStarUpdate(updateTypeStr, "Start");
      updateStarUpdate(updateTypeStr, "TimeSteps");
      updateStarUpdate(updateTypeStr, "StopEnabled");
      updateStarUpdate(updateTypeStr, "StopTimeStep");
    } else if (s.equals("Delta Time")) {
      updateStarUpdate(updateTypeStr, "StartQuantity");
      updateStarUpdate(updateTypeStr, "DeltaTime");
      updateStarUpdate(updateTypeStr, "StopEnabled");
      updateStarUpdate(updateTypeStr, "StopQuantity");
    }
  }

  /**
   * Returns the units registered under the name "s"; the Dimensions object built here does not
   * take part in the lookup.
   */
  public Units getTimeUnits(Simulation sim) {
    Dimensions dims;

    dims = new Dimensions();
    dims.setTime(0);
    return sim.getUnitsManager().getUnits("s");
  }

  /**
   * Returns the units registered under the name "C"; the Dimensions object does not take part in
   * the lookup.
   */
  private Units getTemperatureUnits(Simulation sim) {
    Dimensions dims;

    dims = new Dimensions();
    dims.setTemperature(1);
    return sim.getUnitsManager().getUnits("C");
  }

  /**
   * Renames the maximum report, its monitor, monitor plot and user field function from oldName to
   * newName; each step is skipped when its object is absent, so it can run on every refresh.
   */
  private void renamingRestoration(Simulation sim, String oldName, String newName) {
    String oldMaxName = "Maximum_" + oldName;
    String newMaxName = "Maximum_" + newName;
    String oldRptName = oldMaxName + "_Report";
    String newRptName = newMaxName + "_Report";

    // For oldName "CavityMeltVolumeRatio" this looks for "Maximum_CavityMeltVolumeRatio_Report"
    // and renames it "Maximum_MeltCavityVolumeRatio_Report".
    Report oldRpt = (Report) sim.getReportManager().hasObject(oldRptName);

    if (oldRpt != null) {
      oldRpt.setPresentationName(newRptName);
    }

    // The monitor plot's name and title both become the new report name plus " Monitor Plot".
    MonitorPlot oldMonPlt = (MonitorPlot) sim.getPlotManager().hasObject(oldRptName + " Monitor Plot");

    if (oldMonPlt != null) {
      oldMonPlt.setPresentationName(newRptName + " Monitor Plot");
      oldMonPlt.setTitle(newRptName + " Monitor Plot");
    }

    ReportMonitor oldRptMon = (ReportMonitor) sim.getMonitorManager().hasObject(oldRptName + " Monitor");

    if (oldRptMon != null) {
      oldRptMon.setPresentationName(newRptName + " Monitor");
    }

    // The user function's presentation name has an underscore, for example
    // "Maximum_CavityMeltVolumeRatio".
    UserFieldFunction oldUff = (UserFieldFunction) sim.getFieldFunctionManager().hasObject(oldMaxName);

    if (oldUff != null) {
      oldUff.setPresentationName(newMaxName);

      // Its function name has none ("MaximumCavityMeltVolumeRatio") and is changed only if it
      // still has the old value.
      String oldFName = "Maximum" + oldName;
      String newFName = "Maximum" + newName;
      if (oldUff.getFunctionName().equals(oldFName)) {
        oldUff.setFunctionName(newFName);
      }
    }
  }

  /**
   * Attaches listeners after the widgets exist; each transient field gets its own focus listener,
   * but all of them drive the one shared operation.
   */
  @Override
  protected void addHandlers() {

    // Only checkboxes get the report listener; setCcmData detaches and re-attaches the same
    // instance.
    for (JComponent comp : _compArray) {
      if (comp instanceof JCheckBox) {
        JCheckBox box = (JCheckBox) comp;
        box.addItemListener(_selectionListener);
      }
    }

    // Created here because performAction compares against fields that exist only after
    // buildWidgets.
    _transientOp = new CreateTransientOperation();

    // The combos react to selection only, through the mode-switch listeners.
    _triggerTypeNeoCbx.addItemListener(_backupChangeListener);
    _bkFileIfd.addFocusListener(new TextFocusListener());
    _bkStartIfd.addFocusListener(new TextFocusListener());
    _bkStartDfd.addFocusListener(new TextFocusListener());
    _bkIterIfd.addFocusListener(new TextFocusListener());
    _bkFreqIfd.addFocusListener(new TextFocusListener());
    _bkDeltaDfd.addFocusListener(new TextFocusListener());
    _bkStopIfd.addFocusListener(new TextFocusListener());
    _bkStopDfd.addFocusListener(new TextFocusListener());

    _postTriggerTypeNeoCbx.addItemListener(_processChangeListener);
    _postStartIfd.addFocusListener(new TextFocusListener());
    _postStartDfd.addFocusListener(new TextFocusListener());
    _postIterIfd.addFocusListener(new TextFocusListener());
    _postFreqIfd.addFocusListener(new TextFocusListener());
    _postDeltaDfd.addFocusListener(new TextFocusListener());
    _postStopIfd.addFocusListener(new TextFocusListener());
    _postStopDfd.addFocusListener(new TextFocusListener());

    // The buttons open the function dialogs built by buildScalarFunctions and
    // buildVectorFunctions.
    _scalarBtn.addActionListener(new ScalarActionListener());
    _vectorBtn.addActionListener(new VectorActionListener());

    _backupCx.addItemListener(new BackupEnableListener());
    _postCx.addItemListener(new PostEnableListener());
    _bkStopCx.addItemListener(new BackupEnableStopListener());
    _postStopCx.addItemListener(new PostEnableStopListener());

    // Condition editing: type change, create, modify, copy, delete, scene widget, list selection
    // and the Delete key.
    _condTypeCbx.addItemListener(new ConditionTypeListener());
    _createBtn.addActionListener(new SaveConditionListener());
    _modifyBtn.addActionListener(new ModifyConditionListener());
    _copyBtn.addActionListener(new CopyConditionListener());
    _deleteBtn.addActionListener(new DeleteConditionListener());
    _editSceneBtn.addActionListener(new EditSceneListener());
    _conditionLst.addListSelectionListener(new ConditionListListener());
    _conditionLst.addKeyListener(new ConditionListDeleteKeyListener());

    _nameTxt.addActionListener(_nameChangeListener);
    _nameTxt.addFocusListener(_nameFocusListener);

    _create2Btn.addActionListener(new SavePlotListener());
    _delete2Btn.addActionListener(new DeletePlotListener());
    _display2Btn.addActionListener(new DisplayPlotListener());

    // A new ScalarListener instance for the main scalar combo; _scalarListener serves the row
    // editors.
    _scalarCbx.addItemListener(new ScalarListener());
    _probeBtn.addVetoableChangeListener(_probeListener);
    _create3Btn.addActionListener(new SavePlot2Listener());

    _resetBtn.addActionListener(new ResetConditionListener());

    // Region selection is written into the solution history's region group.
    _regionSelector.addSelectionListener(new RegionSelectionListener());
    _conditionListener = new ConditionCellListener();
    _conditionMouseListener = new ConditionMouseListener();

    // Plot table selection loads the row into the plot editor.
    ListSelectionModel selectionModel = _plotTbl.getSelectionModel();
    selectionModel.addListSelectionListener(new PlotSelectionListener());

    // The first visit to the Transient tab may create and wire the solution history.
    _mainTabPane.addChangeListener(new TransientTabChangeListener());
  }

	    /**
	     * Fills the scalar model with the field functions whose lower-cased names contain a filter
	     * term or equal an exact term, and creates the dialog once.
	     */
	    private void buildScalarFunctions() {
	        String [] filter = {"Contact Time",
	                            "Cooling Rate",
	                            "Density ",
	                            "G/v",
	                            "Local Solidification",
								"Mean Cooling Rate",
								"Niyama Criterion",
								"Passive Scalar",
								"Solid Volume Fraction",
								"Volume Fraction",
	                       };
	        
	        // Exact matches only; for example "Pressure" is listed but "Pressure Coefficient" is
	        // not, as it contains no filter term.
	        String [] exactFilter = {"Pressure",
	        		                 "Temperature",
	        		                };
	        Simulation sim = _simDataObj.getSimulation();
	        FieldFunctionManager funMgr = sim.getFieldFunctionManager();
	        Collection<FieldFunction> fflist = funMgr.getScalarFieldFunctions();
	        String[] hdr = {"Selected", "Scalar Functions"};
	        // The model is created once and refilled from row 0 on each call.
	        if (_scalarMdl == null) {
	            _scalarMdl = new FunctionsModel();
	            _scalarMdl.setColumnCount(2);
	            _scalarMdl.setHeader(hdr);
	        }
	        int row = 0;
	        int i = 0;
	        // For example "Solid Volume Fraction of Melt" contains "solid volume fraction" and is
	        // added; the term "Density " has a trailing space, so a name that is just "Density"
	        // does not match it.
	        for (FieldFunction funcField:fflist) {
	        	String funcName = funcField.toString().toLowerCase();
	        	for (int j = 0; j < filter.length; j++) {
	        		String term = filter[j].toLowerCase();
	        		if (funcName.contains(term)) {
	        			// The model grows one row at a time; column 0 is the unticked selection
	        			// flag, column 1 the function.
	        			_scalarMdl.setRowCount(row + 1);
	        			Boolean state = new Boolean (false);
	        			_scalarMdl.setValueAt(state, row, 0);
	        			_scalarMdl.setValueAt(funcField, row, 1);
	        			row = row + 1;
	        			break;
	        		}
	        	}
	        	
	        	// The break leaves the exact loop after its first match.
	        	for (int j = 0; j < exactFilter.length; j++) {
	        		String term = exactFilter[j].toLowerCase();
	        		if (funcName.equals(term)) {
	        			_scalarMdl.setRowCount(row + 1);
	        			Boolean state = new Boolean (false);
	        			_scalarMdl.setValueAt(state, row, 0);
	        			_scalarMdl.setValueAt(funcField, row, 1);
	        			row = row + 1;
	        			break;
	        		}
	        	}	        	
	        }
	        // The dialog is bound to the history, the model and the button whose text it updates.
	        if (_scalarDlg == null) {
	            _scalarDlg = new FunctionsDialog(getCastingSolutionHistory());
	            _scalarDlg.setTitle("Scalar Functions");
	            _scalarDlg.setModel(_scalarMdl);
	            _scalarDlg.setSource(_scalarBtn);
	        }
	    }

	    /**
	     * Fills the vector model the same way from the vector field functions, and creates the
	     * vector dialog once.
	     */
	    private void buildVectorFunctions() {
	        String [] filter = {"Isotherm Speed",
		                        "Solidification Velocity",
		                        "Temperature Gradient",
		                        "VOF Porous Wall Target Normal Velocity",
	                           };
	        
	        // Exact match only, so the primitive "Velocity" vector is listed.
	        String [] exactFilter = {"Velocity",
		                       };
	        Simulation sim = _simDataObj.getSimulation();
	        FieldFunctionManager funMgr = sim.getFieldFunctionManager();
	        Collection<FieldFunction> fflist = funMgr.getVectorFieldFunctions();
	        String[] hdr = {"Selected", "Vector Functions"};
	        if (_vectorMdl == null) {
	            _vectorMdl = new FunctionsModel();
	            _vectorMdl.setColumnCount(2);
	            _vectorMdl.setHeader(hdr);
	        }
	        int row = 0;
	        int i = 0;
	        for (FieldFunction funcField:fflist) {
	        	String funcName = funcField.toString().toLowerCase();

	        	for (int j = 0; j < filter.length; j++) {
		        	String term = filter[j].toLowerCase();
	        		if (funcName.contains(term)) {
	        			_vectorMdl.setRowCount(row + 1);
	        			Boolean state = new Boolean (false);
	        			_vectorMdl.setValueAt(state, row, 0);
	        			_vectorMdl.setValueAt(funcField, row, 1);
	        			row = row + 1;
	        		}
	        	}

	        	for (int j = 0; j < exactFilter.length; j++) {
		        	String term = exactFilter[j].toLowerCase();
	        		if (funcName.equals(term)) {
	        			_vectorMdl.setRowCount(row + 1);
	        			Boolean state = new Boolean (false);
	        			_vectorMdl.setValueAt(state, row, 0);
	        			_vectorMdl.setValueAt(funcField, row, 1);
	        			row = row + 1;
	        			break;
	        		}
	        	}
	        }
	        if (_vectorDlg == null) {
	            _vectorDlg = new FunctionsDialog(getCastingSolutionHistory());
	            _vectorDlg.setTitle("Vector Functions");
	            _vectorDlg.setModel(_vectorMdl);
	            _vectorDlg.setSource(_vectorBtn);
	        }
	    }

    /*
    * Operation to create and remove field functions and to create threshold parts
    */
	@StarOperation(title="Reports and Monitors and Plots Operation")
	public class CreateReportMonitorPlotOperation extends SimulationLockOperation {
		/**
		 * Scratch state of the current create or remove step: the label, the event state, and the
		 * report name, report, monitor and plot last handled by the helpers.
		 */
		String field  = "";
		int state = 0;
	    String rptName = "";
	    ScalarReport rpt = null;
	    ReportMonitor rptMonitor = null;
	    MonitorPlot monitorPlt = null;
	    Simulation sim = _simDataObj.getSimulation();


		/**
		 * field_ is the English checkbox label and state_ is 1 to create or 2 to remove.
		 */
		public CreateReportMonitorPlotOperation(String field_, int state_) {
			super(_simDataObj);
			this.field  = field_;
			this.state = state_;
		}
		/**
		 * Maps each label to the reports, threshold parts or scene it owns, all scoped to the melt
		 * continuum's regions.
		 */
		protected void performAction() {
			PhysicsContinuum meltPContinuum = CastingInfo.instance().getContinuum(_simDataObj);
			// With no melt continuum there are no regions to use, so nothing is created or
			// removed.
			if (meltPContinuum == null)
				return;
		  	Vector<Region> vtrRegs = meltPContinuum.getRegions();

			// Velocity, pressure and temperature each get a minimum and a maximum report, each
			// with a monitor and a monitor plot.
			if (this.field.equals("Velocity")) {
				if (this .state == 1) {
					this.createReportMonitorPlot(this.field, "Minimum", vtrRegs, true,  null);
					this.createReportMonitorPlot(this.field, "Maximum", vtrRegs, true,  null);
				}
				else if (this.state == 2) {
					this.removeReportMonitorPlot(this.field, "Minimum", true);
					this.removeReportMonitorPlot(this.field, "Maximum", true);
				}
			}
			//Scalar
			else if (this.field.equals("Pressure") || this.field.equals("Reference Pressure")) {
				if (this .state == 1)  {
					this.createReportMonitorPlot(this.field, "Minimum", vtrRegs, true, null);
					this.createReportMonitorPlot(this.field, "Maximum", vtrRegs, true, null);
				}
				else if (this.state == 2) {
					this.removeReportMonitorPlot(this.field, "Minimum",  true);
					this.removeReportMonitorPlot(this.field, "Maximum", true);
				}
			}
			//Scalar
			else if (this.field.equals("Temperature")){
				if (this .state == 1)  {
					this.createReportMonitorPlot(this.field, "Minimum", vtrRegs, true, null);
					this.createReportMonitorPlot(this.field, "Maximum", vtrRegs, true, null);
				}
				else if (this.state == 2) {
					this.removeReportMonitorPlot(this.field, "Minimum",  true);
					this.removeReportMonitorPlot(this.field, "Maximum", true);
				}
			}
			else if (this.field.equals("Melt (Mass)")) {
				
				if (this .state == 1) {
					// The melt mass integrand is density times the melt phase's volume fraction.
					EulerianPhase epMelt = CastingInfo.instance().getMeltPhase(_simDataObj);	
					String mname = epMelt.getPresentationName();
					// For a melt phase named X the definition is "${Density}*${VolumeFractionX}".
					String def = "${Density}*${VolumeFraction" +mname+ "}";
					this.createReportMonitorPlot("Melt", "VolumeIntegral", vtrRegs, true, def);
				}
				else if (this.state == 2) {
					this.removeReportMonitorPlot("Melt", "VolumeIntegral", true);
				}
			}
			//Threshold Scalar 
			else if (this.field.equals("Solidified (Mass)")) {
				if (this .state == 1) {

					// Solidified mass integrates density over cells whose solid volume fraction is
					// above 0.95.
					ThresholdPart prt = createThresholdPart(0.95, 0.95, 1, "SolidVolumeFraction", vtrRegs);
					Vector<Part> vtrPrts = new Vector<Part>();
					vtrPrts.add(prt);
					this.createReportMonitorPlot("Solidified", "VolumeIntegral", vtrPrts, true, null);
				}
				else if (this.state == 2) {
					this.removeReportMonitorPlot("Solidified", "VolumeIntegral", true);
				}
			}
			//Threshold Scalar 
			else if (this.field.equals("Volume Ratio (Melt/Cavity)")) {
				if (this .state == 1) {

					// Cells with melt volume fraction above 0.5 form the melt volume; its sum of
					// cell volumes is divided by the sum over all regions.
					ThresholdPart prt = createThresholdPart(0.5, 0.5, 1, "VolumeFraction", vtrRegs);
					Vector<Part> vtrPrts = new Vector<Part>();
					vtrPrts.add(prt);
					// The two sum reports get monitors but no plots (last flag false).
					ScalarReport rpt1 = this.createReportMonitorPlot("MeltVolume", "Sum", vtrPrts, false, null);
					ScalarReport rpt2 = this.createReportMonitorPlot("TotalVolume", "Sum", vtrRegs, false, null);
					String meltVolRptName = rpt1.getPresentationName();
					String totVolRptName = rpt2.getPresentationName();
					// A report's function name is built as its presentation name plus "Report",
					// for example "Sum_MeltVolume_Report" becomes "Sum_MeltVolume_ReportReport".
					String meltVolRptFuncName = meltVolRptName + "Report";
					String totVolRptFuncName = totVolRptName + "Report";
					// Division guard: a total volume of 0 yields 0; with melt volume 2.0 and total
					// 8.0 the ratio is 0.25.
					String def = "(${" + totVolRptFuncName + "} == 0) ? 0 : " + "(${" + meltVolRptFuncName + "}/${" + totVolRptFuncName + "})";
					this.createReportMonitorPlot("MeltCavityVolumeRatio", "Maximum", vtrRegs, true, def);
				}
				else if (this.state == 2) {
					// Removes in the same split as creation: sums without plots, then the ratio
					// with its plot and its user field function.
					this.removeReportMonitorPlot("MeltVolume", "Sum", false);
					this.removeReportMonitorPlot("TotalVolume", "Sum",  false);
					this.removeReportMonitorPlot("MeltCavityVolumeRatio", "Maximum", true);
				}
			}
			//Threshold Scalar 
			else if (this.field.equals("Volume Ratio (Solid/Liquid)")) {
				if (this .state == 1) {

					// Nested thresholds: the melt threshold first, then solid above 0.95 and
					// liquid below 0.95 within it.
					ThresholdPart prtMeltOnly = createThresholdPart(0.5, 0.5, 1, "VolumeFraction", vtrRegs);
					Vector<Part> vtrPrtsMelt = new Vector<Part>();
					vtrPrtsMelt.add(prtMeltOnly);
					// Threshold names depend on prefix, mode and the Solidified suffix only, so
					// the 0.5 melt part is shared with the melt/cavity ratio and the Melt scene; a
					// part already present is returned with whatever limits it has.
					ThresholdPart prtSolid = createThresholdPart(0.95, 0.95, 1, "SolidVolumeFraction", vtrPrtsMelt);
					Vector<Part> vtrPrtsSolid = new Vector<Part>();
					vtrPrtsSolid.add(prtSolid);
					// Mode 2 keeps the cells below the limit, making this the liquid part of the
					// melt.
					ThresholdPart prtLiquid = createThresholdPart(0.95, 0.95, 2, "SolidVolumeFraction", vtrPrtsMelt);
					Vector<Part> vtrPrtsLiquid = new Vector<Part>();
					vtrPrtsLiquid.add(prtLiquid);
					ScalarReport rptSolidVol = this.createReportMonitorPlot("SolidVolume", "Sum", vtrPrtsSolid, false, null);
					ScalarReport rptLiquidVol = this.createReportMonitorPlot("LiquidVolume", "Sum", vtrPrtsLiquid, false, null);
					String solidVolName = rptSolidVol.getPresentationName();
					String liquidVolName = rptLiquidVol.getPresentationName();
					String solidVolFuncName = solidVolName + "Report";
					String liquidVolFuncName = liquidVolName + "Report";
					// For example solid 3.0 and liquid 1.0 give 3.0; liquid 0 gives 0.
					String def = "(${" + liquidVolFuncName + "} == 0) ? 0 : " + "(${" + solidVolFuncName + "}/${" + liquidVolFuncName + "})";
					this.createReportMonitorPlot("SolidLiquidVolumeRatio", "Maximum", vtrRegs, true, def);
				}
				else if (this.state == 2) {
					// Only the reports, monitors, plot and ratio function are removed; the
					// threshold parts stay.
					this.removeReportMonitorPlot("LiquidVolume", "Sum", false);
					this.removeReportMonitorPlot("SolidVolume", "Sum",  false);
					this.removeReportMonitorPlot("SolidLiquidVolumeRatio", "Maximum", true);
				}
			}
			//Threshold Scene
			else if (this.field.equals("Air")) {
				if (this .state == 1) {
					// Air is the region where melt volume fraction is below 0.5.
					ThresholdPart prt = createThresholdPart(0.5, 0.5, 2, "VolumeFraction", vtrRegs);
					if (PostTabPanel.this._simType.equals("Isothermal Filling"))
						this.createScalarScene(this.field, "Velocity", prt);
					else
						this.createScalarScene(this.field, "Temperature", prt);
				}
				else if (this.state == 2) {
					// Unchecking closes the scene found by its name.
					Scene scene = (Scene) sim.getSceneManager().hasObject(this.field);
					if (null != scene)
						scene.close(true);
				}
			}
			//Threshold Scene
			else if (this.field.equals("Melt")) {
				if (this .state == 1)  {
					ThresholdPart prt = createThresholdPart(0.5, 0.5, 1, "VolumeFraction", vtrRegs);
					if (PostTabPanel.this._simType.equals("Isothermal Filling"))
						this.createScalarScene(this.field, "Velocity", prt);
					else
						this.createScalarScene(this.field, "Temperature", prt);
				}
				else if (this.state == 2) {
					Scene scene = (Scene) sim.getSceneManager().hasObject(this.field);
					if (null != scene)
						scene.close(true);
				}
			}
			else if (this.field.equals("Solidified")) {
				if (this .state == 1) {
					// Solidified scenes always show temperature.
					ThresholdPart prt = createThresholdPart(0.95, 0.95, 1, "SolidVolumeFraction", vtrRegs);
					this.createScalarScene(this.field, "Temperature", prt);
				}
				else if (this.state == 2) {
					Scene scene = (Scene) sim.getSceneManager().hasObject(this.field);
					if (null != scene)
						scene.close(true);
				}
			}
		}
		
		/**
		 * Opens an existing scene and adjusts its displayers to the simulation type, or builds a
		 * new scene with a boundary outline and a scalar displayer on prt.
		 */
		private void createScalarScene(String sceneName, String scalarName, Part prt) {
			
			// Scenes are found by name, so an existing scene is reused instead of duplicated.
			Scene scene = (Scene) sim.getSceneManager().hasObject(sceneName);
			if (null != scene)  {
				// An existing closed scene is reopened.
				if (!scene.isShowing())
					scene.open(true);
	            // Displayers are found by the names "Velocity" and "Temperature".
	            ScalarDisplayer sdv = (ScalarDisplayer) scene.getDisplayerManager().hasObject("Velocity");
				ScalarDisplayer sdt = (ScalarDisplayer) scene.getDisplayerManager().hasObject("Temperature");
				// For isothermal filling the velocity displayer is shown; the branches handle
				// scenes holding both, only temperature, or only velocity displayers.
				if (PostTabPanel.this._simType.equals("Isothermal Filling")) {
					if (sdv != null && sdt != null) {
						sdv.setVisibilityOverrideMode(Displayer.VISIBILITY_ON);
						sdt.setVisibilityOverrideMode(Displayer.VISIBILITY_OFF);
						sdt.getParts().setObjects(prt);
					}
					else if (sdt != null) {
						// A scene with only a temperature displayer is converted: renamed
						// "Velocity" and switched to velocity magnitude.
						sdt.setVisibilityOverrideMode(Displayer.VISIBILITY_ON);
			            sdt.setPresentationName("Velocity");
			            PrimitiveFieldFunction ff = (PrimitiveFieldFunction)sim.getFieldFunctionManager().getFunction("Velocity");
			            VectorMagnitudeFieldFunction vff = (VectorMagnitudeFieldFunction) ff.getMagnitudeFunction();
			            sdt.getScalarDisplayQuantity().setFieldFunction(vff);		
						sdt.getParts().setObjects(prt);
					}
					else if (sdv != null) {
						sdv.setVisibilityOverrideMode(Displayer.VISIBILITY_ON);
						sdv.getParts().setObjects(prt);
					}
				}
				else {
					// For other types the temperature displayer is shown instead.
					if (sdv != null && sdt != null ) {
						sdv.setVisibilityOverrideMode(Displayer.VISIBILITY_OFF);
						sdt.setVisibilityOverrideMode(Displayer.VISIBILITY_ON);
						sdv.getParts().setObjects(prt);
					}
					else if (sdv != null) {
						// A scene with only a velocity displayer is converted to temperature.
						sdv.setVisibilityOverrideMode(Displayer.VISIBILITY_ON);
			            sdv.setPresentationName("Temperature");
			            PrimitiveFieldFunction ff = (PrimitiveFieldFunction)sim.getFieldFunctionManager().getFunction("Temperature");
			            sdv.getScalarDisplayQuantity().setFieldFunction(ff);		
						sdv.getParts().setObjects(prt);
					}
					else if (sdt != null) {
						sdt.setVisibilityOverrideMode(Displayer.VISIBILITY_ON);
						sdt.getParts().setObjects(prt);
					}
					
					
				}
				return;
			}
			// New scene: an outline of every boundary plus a scalar displayer on the threshold
			// part.
			scene = sim.getSceneManager().createScene();
			scene.initialize();
			scene.setPresentationName(sceneName);
			DisplayerManager dMgr = scene.getDisplayerManager();
		    // The outline shows the boundaries of all regions, not only the melt's.
		    PartDisplayer pd = dMgr.createPartDisplayer("Outline");
		    pd.initialize();
		    pd.setOutline(true);
		    // Boundaries are collected from every region's boundary manager.
		    Collection<Region> regions = sim.getRegionManager().getRegions();
		    Collection<Boundary> bnds = new Vector<Boundary>();
		    for (Region reg : regions) {
		    	bnds.addAll(reg.getBoundaryManager().getBoundaries());
		    }
		    pd.getParts().setObjects(bnds);
		    // The scalar displayer is named after the scalar so later lookups by name find it.
		    ScalarDisplayer sd = dMgr.createScalarDisplayer(scalarName);
		    sd.initialize();
		    sd.setPresentationName(scalarName);
		    sd.getParts().setObjects(prt);
		    // The function is looked up by the scalar name.
		    PrimitiveFieldFunction primFF = (PrimitiveFieldFunction) sim.getFieldFunctionManager().getFunction(scalarName);
		    // Velocity is a vector, so the scalar displayer shows its magnitude.
		    if (scalarName.equals("Velocity")) {
		        VectorMagnitudeFieldFunction ff = (VectorMagnitudeFieldFunction) primFF.getMagnitudeFunction();
		        sd.getScalarDisplayQuantity().setFieldFunction(ff);
		    }
		    else if (scalarName.equals("Temperature")) {
		        sd.getScalarDisplayQuantity().setFieldFunction(primFF);
		        sd.getScalarDisplayQuantity().setUnits(PostTabPanel.this.getTemperatureUnits(sim))	;	            
		    } 
		    else
		        sd.getScalarDisplayQuantity().setFieldFunction(primFF);
		        // These lines run whichever scalar was chosen; only the setFieldFunction call
		        // above belongs to the else.
		        PostTabPanel.this.setTimeStepUpdateMode(scene, 10);
		        Legend lgd = sd.getLegend();
			    // The "casting" table is preferred; without it setColorMap builds or reuses a user
			    // table for the displayer.
			    PredefinedLookupTable lookupTbl = (PredefinedLookupTable) ((LookupTableManager) sim.get(LookupTableManager.class)).hasObject("casting");
			    if (null != lookupTbl)
			        lgd.setLookupTable(lookupTbl);
			    else {
				        PostTabPanel.this.setColorMap(scene, scalarName, "STAR-Cast");
			    }
		        // The scene window is opened at the end.
		        scene.open(true);
		}

	
		
		/**
		 * Returns the scalar report "prefix_field_Report", creating it with a monitor and
		 * optionally a monitor plot; an existing report is returned without touching its monitor
		 * or plot, and an existing non-scalar report gives null.
		 */
		private ScalarReport createReportMonitorPlot(String field, String prefix, Vector partsVector, boolean reportMonitorPlot, String ffDef) {
			this.rptName = prefix + "_" + field + "_Report";

			ReportManager rMgr = sim.getReportManager();
		    // The existence check makes repeated creation requests reuse the report.
		    Report report = (Report)rMgr.hasObject(rptName);
		    if (report != null) {
		    	if (report instanceof ScalarReport) {
		    		ScalarReport srpt = (ScalarReport)report;
		            return srpt;
		        }
		    	else return null;
		    }
			// The prefix picks the report class: minimum, maximum, volume integral or sum.
			if (prefix.equals("Minimum")) {
				this.rpt = (ScalarReport) rMgr.createReport(MinReport.class);
		    }
			else if (prefix.equals("Maximum")) {
				this.rpt = (ScalarReport) rMgr.createReport(MaxReport.class);
			}
			else if (prefix.equals("VolumeIntegral")) {
				this.rpt = (ScalarReport) rMgr.createReport(VolumeIntegralReport.class);
			}
			else if (prefix.equals("Sum")) {
				this.rpt = (ScalarReport) rMgr.createReport(SumReport.class);
			}

			FieldFunction primFF = null;
		    // Velocity reports use the magnitude function.
		    if (field.equals("Velocity")) {
		        primFF = sim.getFieldFunctionManager().getFunction(field);
		        VectorMagnitudeFieldFunction vectorMagnitudeFF = (VectorMagnitudeFieldFunction) primFF.getMagnitudeFunction();
		        primFF = (FieldFunction) vectorMagnitudeFF;
		    }
		    else if (field.equals("Melt")) {
				
				// The melt mass integrand has dimensions of mass per length cubed, that is
				// density.
				Dimensions dim = new Dimensions();
				dim.setMass(1);
				dim.setLength(-3);
		    	primFF = createFieldFunction(field, prefix, ffDef, dim);
		    }
		    else if (field.equals("Solidified")) {
		    	// Solidified mass integrates density over the solidified threshold part.
		    	primFF = (FieldFunction) sim.getFieldFunctionManager().getFunction("Density");
		    }
		    else if (field.equals("MeltVolume") || field.equals("TotalVolume") || 
		    		 field.equals("LiquidVolume") || field.equals("SolidVolume")) {
		    	// Volume sums use the cell volume function.
		    	primFF = (FieldFunction)sim.getFieldFunctionManager().getFunction("Volume");
		    }
		    else if (field.equals("MeltCavityVolumeRatio")) {
		    	// Ratios are dimensionless user functions built from the definition passed in.
		    	Dimensions dim = new Dimensions();
		    	primFF = createFieldFunction(field, prefix, ffDef, dim);
		    }
		    else if (field.equals("SolidLiquidVolumeRatio")) {
		    	Dimensions dim = new Dimensions();
		    	primFF = createFieldFunction(field, prefix, ffDef, dim);
		    }
		    else
		    	primFF = (FieldFunction) sim.getFieldFunctionManager().getFunction(field);
		    // The report name set here is the key used for its monitor, plot and removal.
		    rpt.setPresentationName(rptName);
		    rpt.setScalar(primFF);
		    rpt.getParts().setObjects(partsVector);
		    // Temperature reports are given the units named "C".
		    if (field.equals("Temperature")) 
		        rpt.setUnits(PostTabPanel.this.getTemperatureUnits(sim));
		    // The monitor is then fetched by the name "<report name> Monitor", so that name must
		    // come out of this call.
		    sim.getMonitorManager().createMonitorAndPlot(new NeoObjectVector(new Object[]{rpt}), true, "%1$s Plot");
			this.rptMonitor = (ReportMonitor) sim.getMonitorManager().getMonitor(rptName + " Monitor");
			// The separate monitor plot is named "<report name> Monitor Plot", which
			// removeReportMonitorPlot and renamingRestoration look up.
			if (reportMonitorPlot) 
				this.monitorPlt = sim.getPlotManager().createMonitorPlot(new NeoObjectVector(new Object[]{this.rptMonitor}), rptName + " Monitor Plot");	
			return rpt;
		}
		/**
		 * Removes the monitor plot when asked, then the monitor, the report and, for the three
		 * user-function fields, the field function, so nothing still refers to what is removed.
		 */
		private void removeReportMonitorPlot(String field, String prefix,boolean reportMonitorPlot) {
			this.rptName = prefix + "_" + field + "_Report";
			// The flag must match the one used at creation.
			if (reportMonitorPlot) {
				this.monitorPlt = (MonitorPlot) sim.getPlotManager().getObject(rptName + " Monitor Plot");
				sim.getPlotManager().deletePlots(new NeoObjectVector(new Object[]{this.monitorPlt}));
			}
			// The monitor is found by the same "<report name> Monitor" naming.
			this.rptMonitor = (ReportMonitor) sim.getMonitorManager().getMonitor(rptName + " Monitor");
			sim.getMonitorManager().removeObjects(new Monitor[]{this.rptMonitor});
			this.rpt = (ScalarReport) sim.getReportManager().getReport(rptName);
			sim.getReportManager().removeObjects(rpt);
			// Only melt mass and the two ratios were given user field functions at creation.
			if (field.equals("Melt")) 
				removeFieldFunction(field, prefix);
			else if (field.equals("MeltCavityVolumeRatio")) 
				removeFieldFunction(field, prefix);
			else if (field.equals("SolidLiquidVolumeRatio")) 
				removeFieldFunction(field, prefix);
		}

        /**
         * Creates a user field function with function name prefix+field and presentation name
         * prefix_field, for example "MaximumMeltCavityVolumeRatio" and
         * "Maximum_MeltCavityVolumeRatio".
         */
        private FieldFunction createFieldFunction(String field, String prefix, String definition, Dimensions dim)
        {
            String fname = prefix + field;
            String pname = prefix + "_" + field;
            UserFieldFunction userff = sim.getFieldFunctionManager().createFieldFunction();
            // Type option 0 is selected before the definition is set.
            userff.getTypeOption().setSelected(0);
            userff.setDefinition(definition);
            userff.setFunctionName(fname);
            userff.setPresentationName(pname);
            userff.setDimensions(dim);
            return userff;
        }

        /**
         * Removes the user function found by its function name, prefix and field joined without an
         * underscore.
         */
        private void removeFieldFunction(String field, String prefix)
        {
            String fname = prefix + field;
            FieldFunctionManager ffMgr = sim.getFieldFunctionManager();
            UserFieldFunction uff = (UserFieldFunction) ffMgr.getFunction(fname);
            ffMgr.removeObjects(new FieldFunction[]{uff});
        }

        /**
         * Returns the threshold part for the melt phase's scalar and mode, creating it over
         * partsVector with limits {min, max} if no part of that name exists.
         */
        private ThresholdPart createThresholdPart(double min, double max, int mode, String scalarPrefix, Vector partsVector)
        {
            EulerianPhase epMelt = CastingInfo.instance().getMeltPhase(_simDataObj);
            // The scalar is the prefix joined to the melt phase name, for example "VolumeFraction"
            // plus the phase name.
            String ffname = scalarPrefix + epMelt.getPresentationName();
            // Named with the operation's own field, so the Solidified suffix is applied when that
            // label is being processed.
            String str = getThresholdPartName(mode, scalarPrefix, field);
            ThresholdPart p = (ThresholdPart) sim.getPartManager().hasObject(str);

            // An existing part is returned unchanged, whatever its inputs and limits.
            if (p != null) {
                return p;
            }

            PrimitiveFieldFunction primff = (PrimitiveFieldFunction) sim.getFieldFunctionManager().getFunction(ffname);
            DoubleVector dblVtr = new DoubleVector(new double[]{min, max});

            // The mode integer is passed through; getThresholdPartName maps 0 to 3 to Range,
            // AboveMax, BelowMin and Outside.
            ThresholdPart thresholdPrt = sim.getPartManager().createThresholdPart(partsVector, dblVtr, primff, mode);
            thresholdPrt.setPresentationName(str);
            return thresholdPrt;
        }
	}

    /**
     * Builds "<prefix><phase> <mode> Threshold", adding "Solidified" for the two solidified
     * labels; for phase X, prefix SolidVolumeFraction, mode 1 and field "Solidified" it gives
     * "SolidVolumeFractionX AboveMax ThresholdSolidified".
     */
    private String getThresholdPartName(int mode, String scalarPrefix, String field)
    {
        EulerianPhase epMelt = CastingInfo.instance().getMeltPhase(_simDataObj);
        // Without a melt phase there is no name to build.
        if (epMelt == null) {
            return null;
        }
        String mname = epMelt.getPresentationName();
        String ffname = scalarPrefix + mname;
        String modeStr = "";

        // A mode outside 0 to 3 leaves an empty mode word, giving two spaces in the name.
        switch (mode) {
            case 0:
                modeStr = "Range";
                break;

            case 1:
                modeStr = "AboveMax";
                break;

            case 2:
                modeStr = "BelowMin";
                break;

            case 3:
                modeStr = "Outside";
                break;

            default:
                break;
        }
        String str = ffname + " " + modeStr + " Threshold";

        if (field.equals("Solidified (Mass)") || field.equals("Solidified")) {
            str += "Solidified";
        }
        return str;
    }

    /**
     * Switches a scene to update mode 2 (time step) with a frequency of ts; a scene already in
     * that mode keeps its current frequency.
     */
    private void setTimeStepUpdateMode(Scene scn, int ts)
    {
        SceneUpdate sceneUpdate = (SceneUpdate) scn.getSceneUpdate();

        // Mode 2 is the time-step option, matching its use in updateBackupState.
        int opt = sceneUpdate.getUpdateModeOption().getSelected();
        if (opt != 2) {
            sceneUpdate.getUpdateModeOption().setSelected(2);
            TimeStepUpdateFrequency tsUpdateFreq = sceneUpdate.getTimeStepUpdateFrequency();
            tsUpdateFreq.setTimeSteps(ts);
        }
    }

    /**
     * Applies the user lookup table named name to the displayer scalarName, creating the table
     * once with a fixed list of values.
     */
    private void setColorMap(Scene scn, String scalarName, String name)
    {
        // The table is reused when one of this name exists.
        UserLookupTable lookupTbl = (UserLookupTable) _sim.get(LookupTableManager.class).hasObject(name);

        if (lookupTbl == null) {
            lookupTbl = ((LookupTableManager) _sim.get(LookupTableManager.class)).createLookupTable();
            lookupTbl.setPresentationName(name);
            lookupTbl.setValues(new DoubleVector(new double[]{0.0, 0.0, 0.8, 1.0,       //Blue
                    0.1, 0.0, 0.7, 1.0,

                    0.2, 0.0, 0.5, 1.0,
                    0.6, 0.0, 0.4, 1.0,

                    0.8, 0.0, 0.2, 1.0, //red
                    0.9, 0.0, 0.0, 1.0,
                    1.0, 0.2, 0.0, 1.0,
                    1.0, 0.4, 0.0, 1.0,
                    1.0, 0.6, 0.0, 1.0,
                    1.0, 0.88, 0.0, 1.0}));

        }

        // Without the displayer the table is kept but not applied.
        ScalarDisplayer sclDisp = (ScalarDisplayer) scn.getDisplayerManager().hasObject(scalarName);

        if (sclDisp == null) {
            return;
        }

        sclDisp.getLegend().setLookupTable(lookupTbl);


    }

    /**
     * Applies a backup trigger mode chosen in the combo: it sets the update option, shows that
     * mode's start, interval and stop fields and loads their current values.
     */
    private void updateBackupState(String actionCommand)
    {
        StarUpdate starUpdate = getStarUpdate("AutoSave");

        // "Iteration" is option 1 and shows the integer start, iterations and integer stop fields.
        if (actionCommand.equals("Iteration")) {
            starUpdate.getUpdateModeOption().setSelected(1);
            IterationUpdateFrequency iuf = (IterationUpdateFrequency) starUpdate.getIterationUpdateFrequency();

            // The integer and time editors share grid cells, so one of each pair is hidden.
            _bkStart2Lbl.setVisible(false);
            _bkStartDfd.setVisible(false);

            _bkFreqLbl.setVisible(false);
            _bkFreqIfd.setVisible(false);

            _bkDeltaLbl.setVisible(false);
            _bkDeltaDfd.setVisible(false);

            _bkStopDfd.setVisible(false);
            _bkStartLbl.setVisible(true);
            _bkStartIfd.setVisible(true);

            _bkStartIfd.setValue(iuf.getStart());

            _bkIterLbl.setVisible(true);
            _bkIterIfd.setVisible(true);

            _bkIterIfd.setValue(iuf.getIterations());

            _bkStopCx.setSelected(iuf.getStopEnabled());
            _bkStopIfd.setVisible(true);
            _bkStopIfd.setValue(iuf.getStopIteration());

        } else if (actionCommand.equals("Time Step")) {

            // "Time Step" is option 2 and shows the integer start, time-step frequency and integer
            // stop fields.
            starUpdate.getUpdateModeOption().setSelected(2);
            TimeStepUpdateFrequency tuf = (TimeStepUpdateFrequency) starUpdate.getTimeStepUpdateFrequency();

            _bkStart2Lbl.setVisible(false);
            _bkStartDfd.setVisible(false);

            _bkIterLbl.setVisible(false);
            _bkIterIfd.setVisible(false);

            _bkDeltaLbl.setVisible(false);
            _bkDeltaDfd.setVisible(false);

            _bkStopDfd.setVisible(false);
            _bkStartLbl.setVisible(true);

            _bkStartIfd.setVisible(true);
            _bkStartIfd.setValue(tuf.getStart());

            _bkFreqLbl.setVisible(true);
            _bkFreqIfd.setVisible(true);
            _bkFreqIfd.setValue(tuf.getTimeSteps());

            _bkStopCx.setSelected(tuf.getStopEnabled());
            _bkStopIfd.setVisible(true);
            _bkStopIfd.setValue(tuf.getStopTimeStep());

        } else if (actionCommand.equals("Delta Time")) {
            // "Delta Time" is option 3 and shows the time-valued start, delta and stop fields.
            starUpdate.getUpdateModeOption().setSelected(3);
            DeltaTimeUpdateFrequency dtf = (DeltaTimeUpdateFrequency) starUpdate.getDeltaTimeUpdateFrequency();

            _bkStartLbl.setVisible(false);
            _bkStartIfd.setVisible(false);

            _bkIterLbl.setVisible(false);
            _bkIterIfd.setVisible(false);

            _bkFreqLbl.setVisible(false);
            _bkFreqIfd.setVisible(false);

            _bkStopIfd.setVisible(false);
            _bkStart2Lbl.setVisible(true);

            _bkStartDfd.setVisible(true);
            // Each time value is copied with its own units.
            _bkStartDfd.set(dtf.getStartQuantity().getValue(), dtf.getStartQuantity().getUnits());

            _bkDeltaLbl.setVisible(true);
            _bkDeltaDfd.setVisible(true);
            _bkDeltaDfd.set(dtf.getDeltaTime().getValue(), dtf.getDeltaTime().getUnits());

            _bkStopCx.setSelected(dtf.getStopEnabled());
            _bkStopDfd.setVisible(true);
            _bkStopDfd.set(dtf.getStopQuantity().getValue(), dtf.getStopQuantity().getUnits());

        }
    }

    /**
     * Same as updateBackupState for the solution-history update and the _post widgets.
     */
    private void updatePostState(String actionCommand)
    {
        StarUpdate starUpdate = getStarUpdate("SolutionHistory");

        if (actionCommand.equals("Iteration")) {
            starUpdate.getUpdateModeOption().setSelected(1);
            IterationUpdateFrequency iuf = (IterationUpdateFrequency) starUpdate.getIterationUpdateFrequency();

            _postStart2Lbl.setVisible(false);
            _postStartDfd.setVisible(false);

            _postFreqLbl.setVisible(false);
            _postFreqIfd.setVisible(false);

            _postDeltaLbl.setVisible(false);
            _postDeltaDfd.setVisible(false);

            _postStopDfd.setVisible(false);
            _postStartLbl.setVisible(true);
            _postStartIfd.setVisible(true);

            _postStartIfd.setValue(iuf.getStart());

            _postIterLbl.setVisible(true);
            _postIterIfd.setVisible(true);

            _postIterIfd.setValue(iuf.getIterations());

            _postStopCx.setSelected(iuf.getStopEnabled());
            _postStopIfd.setVisible(true);
            _postStopIfd.setValue(iuf.getStopIteration());

        } else if (actionCommand.equals("Time Step")) {

            starUpdate.getUpdateModeOption().setSelected(2);
            TimeStepUpdateFrequency tuf = (TimeStepUpdateFrequency) starUpdate.getTimeStepUpdateFrequency();

            _postStart2Lbl.setVisible(false);
            _postStartDfd.setVisible(false);

            _postIterLbl.setVisible(false);
            _postIterIfd.setVisible(false);

            _postDeltaLbl.setVisible(false);
            _postDeltaDfd.setVisible(false);

            _postStopDfd.setVisible(false);
            _postStartLbl.setVisible(true);

            _postStartIfd.setVisible(true);
            _postStartIfd.setValue(tuf.getStart());

            _postFreqLbl.setVisible(true);
            _postFreqIfd.setVisible(true);
            _postFreqIfd.setValue(tuf.getTimeSteps());

            _postStopCx.setSelected(tuf.getStopEnabled());
            _postStopIfd.setVisible(true);
            _postStopIfd.setValue(tuf.getStopTimeStep());

        } else if (actionCommand.equals("Delta Time")) {
            starUpdate.getUpdateModeOption().setSelected(3);
            DeltaTimeUpdateFrequency dtf = (DeltaTimeUpdateFrequency) starUpdate.getDeltaTimeUpdateFrequency();

            _postStartLbl.setVisible(false);
            _postStartIfd.setVisible(false);

            _postIterLbl.setVisible(false);
            _postIterIfd.setVisible(false);

            _postFreqLbl.setVisible(false);
            _postFreqIfd.setVisible(false);

            _postStopIfd.setVisible(false);
            _postStart2Lbl.setVisible(true);

            _postStartDfd.setVisible(true);
            _postStartDfd.set(dtf.getStartQuantity().getValue(), dtf.getStartQuantity().getUnits());

            _postDeltaLbl.setVisible(true);
            _postDeltaDfd.setVisible(true);
            _postDeltaDfd.set(dtf.getDeltaTime().getValue(), dtf.getDeltaTime().getUnits());

            _postStopCx.setSelected(dtf.getStopEnabled());
            _postStopDfd.setVisible(true);
            _postStopDfd.set(dtf.getStopQuantity().getValue(), dtf.getStopQuantity().getUnits());

        }

    }

    /**
     * Returns the cached history, creating one for a .simh file next to the simulation file on
     * first use.
     */
    private SolutionHistory getCastingSolutionHistory()
    {

        // Once created, the history is cached in _solHist, so later calls and the tab listener see
        // it.
        if (_solHist == null) {

            File file = _simDataObj.getFile();
            String fileStr = "CastingSolutionHistory.simh";

            boolean exists = file.exists();
            String simFile = file.getAbsolutePath();

            // The path depends on whether the simulation file exists yet.
            String simhFilePath = getSimhFilePath(simFile, fileStr, exists);

            // The two false flags are passed through to createForFile as given.
            _solHist = _sim.get(SolutionHistoryManager.class).createForFile(simhFilePath, false, false);

        }

        return _solHist;

    }

    /**
     * Builds the history file path: for an existing "/data/run.sim" it gives
     * "/data/CastingSolutionHistory.simh"; for a file that does not exist yet the name is appended
     * to the whole path.
     */
    private String getSimhFilePath(String filePathName_, String simhName_, boolean exists_)
    {
        String simhFile = null;
        char separator = File.separatorChar;

        // A path that does not exist is treated as a directory.
        if (!exists_) {

            simhFile = filePathName_ + separator + simhName_;
        } else {

            // The parent directory is everything before the last separator.
            int lastIndexOf = filePathName_.lastIndexOf(separator);

            // A separator at position 0 or none at all leaves just the bare file name, a relative
            // path.
            if (lastIndexOf > 0) {

                String substring = filePathName_.substring(0, lastIndexOf);
                simhFile = substring + separator + simhName_;
            } else {
                simhFile = simhName_;
            }
        }
        return simhFile;

    }

    /**
     * Returns the update object for "AutoSave" or "SolutionHistory", and null for any other key.
     */
    private StarUpdate getStarUpdate(String str)
    {

        StarUpdate starUpdate = null;

        // The backup update belongs to the iterator's auto-save object.
        if (str.equals("AutoSave")) {

            AutoSave backup = (AutoSave) _sim.getSimulationIterator().getAutoSave();
            starUpdate = (StarUpdate) backup.getStarUpdate();

        } else if (str.equals("SolutionHistory")) {

            // This branch can create the solution history.
            SolutionHistory solHist = getCastingSolutionHistory();
            starUpdate = (StarUpdate) solHist.getUpdate();

        }
        return starUpdate;
    }

    /**
     * Writes the value of the transient field that lost focus into the matching auto-save or
     * solution-history setting, under the simulation lock.
     */
    @StarOperation(title = "Transient Operations")
    private class CreateTransientOperation extends SimulationLockOperation
    {
        /**
         * Captured when the operation is constructed in addHandlers.
         */
        Simulation sim = _simDataObj.getSimulation();
        boolean _state = true;

        String _mode = "";
        String _triggerType = "";
        /**
         * Field that lost focus; set by setTextFieldObject before each execute.
         */
        Object _obj = null;

        public CreateTransientOperation()
        {
            super(_simDataObj);
        }

        /**
         * Must be called before execute, or the previous field is written again.
         */
        public void setTextFieldObject(Object obj)
        {
            _obj = obj;
        }

        /**
         * Stores a mode and trigger type on the operation; performAction does not read them.
         */
        public void setMode(String mode, String triggerType)
        {
            _mode = mode;
            _triggerType = triggerType;
        }

        /**
         * Dispatches on the identity of the stored field; each branch writes only that field's
         * value.
         */
        @Override
        protected void performAction()
        {

            // The file count is a property of the auto-save object itself.
            if (_obj == _bkFileIfd) {

                AutoSave backup = (AutoSave) sim.getSimulationIterator().getAutoSave();
                backup.setMaxAutosavedFiles(_bkFileIfd.getIntegerValue());
            } else if (_obj == _bkStartIfd) {

                StarUpdate starUpdate = getStarUpdate("AutoSave");

                // Start values go to the frequency of the current mode, 1 for iteration and 2 for
                // time step; in other modes nothing is written.
                if (starUpdate.getUpdateModeOption().getSelected() == 1) {
                    IterationUpdateFrequency freq = (IterationUpdateFrequency) starUpdate.getIterationUpdateFrequency();
                    freq.setStart(_bkStartIfd.getIntegerValue());

                } else if (starUpdate.getUpdateModeOption().getSelected() == 2) {
                    TimeStepUpdateFrequency freq = (TimeStepUpdateFrequency) starUpdate.getTimeStepUpdateFrequency();
                    freq.setStart(_bkStartIfd.getIntegerValue());

                }
            } else if (_obj == _bkStartDfd) {

                StarUpdate starUpdate = getStarUpdate("AutoSave");

                // Time-valued fields always write to the delta-time frequency, with value and
                // units copied separately.
                DeltaTimeUpdateFrequency freq = (DeltaTimeUpdateFrequency) starUpdate.getDeltaTimeUpdateFrequency();
                freq.getStartQuantity().setValue(_bkStartDfd.getDoubleValue());
                freq.getStartQuantity().setUnits(_bkStartDfd.getUnits());

            } else if (_obj == _bkIterIfd) {

                StarUpdate starUpdate = getStarUpdate("AutoSave");

                IterationUpdateFrequency freq = (IterationUpdateFrequency) starUpdate.getIterationUpdateFrequency();
                freq.setIterations(_bkIterIfd.getIntegerValue());

            } else if (_obj == _bkFreqIfd) {

                StarUpdate starUpdate = getStarUpdate("AutoSave");
                TimeStepUpdateFrequency freq = (TimeStepUpdateFrequency) starUpdate.getTimeStepUpdateFrequency();
                freq.setTimeSteps(_bkFreqIfd.getIntegerValue());

            } else if (_obj == _bkDeltaDfd) {

                StarUpdate starUpdate = getStarUpdate("AutoSave");
                DeltaTimeUpdateFrequency freq = (DeltaTimeUpdateFrequency) starUpdate.getDeltaTimeUpdateFrequency();
                freq.getDeltaTime().setValue(_bkDeltaDfd.getDoubleValue());
                freq.getDeltaTime().setUnits(_bkDeltaDfd.getUnits());

            } else if (_obj == _bkStopIfd) {

                StarUpdate starUpdate = getStarUpdate("AutoSave");

                int ival = _bkStopIfd.getIntegerValue();
                // The integer stop field serves both iteration and time-step modes, so the combo's
                // English text decides which frequency receives it.
                String strOpt = (String) _triggerTypeNeoCbx.getSelectedItem();

                // In delta-time mode this field is hidden and nothing is written.
                if (strOpt.equals("Iteration")) {
                    IterationUpdateFrequency freq = (IterationUpdateFrequency) starUpdate.getIterationUpdateFrequency();
                    freq.setStopIteration(ival);

                } else if (strOpt.equals("Time Step")) {

                    TimeStepUpdateFrequency freq = (TimeStepUpdateFrequency) starUpdate.getTimeStepUpdateFrequency();
                    freq.setStopTimeStep(ival);

                }

            } else if (_obj == _bkStopDfd) {

                StarUpdate starUpdate = getStarUpdate("AutoSave");
                DeltaTimeUpdateFrequency freq = (DeltaTimeUpdateFrequency) starUpdate.getDeltaTimeUpdateFrequency();
                freq.getStopQuantity().setValue(_bkStopDfd.getDoubleValue());
                freq.getStopQuantity().setUnits(_bkStopDfd.getUnits());

            } else if (_obj == _postStartIfd) {

                // The post-process branches mirror the backup ones for the solution-history
                // update.
                StarUpdate starUpdate = getStarUpdate("SolutionHistory");

                if (starUpdate.getUpdateModeOption().getSelected() == 1) {
                    IterationUpdateFrequency freq = (IterationUpdateFrequency) starUpdate.getIterationUpdateFrequency();
                    freq.setStart(_postStartIfd.getIntegerValue());

                } else if (starUpdate.getUpdateModeOption().getSelected() == 2) {
                    TimeStepUpdateFrequency freq = (TimeStepUpdateFrequency) starUpdate.getTimeStepUpdateFrequency();
                    freq.setStart(_postStartIfd.getIntegerValue());

                }
            } else if (_obj == _postStartDfd) {

                StarUpdate starUpdate = getStarUpdate("SolutionHistory");

                DeltaTimeUpdateFrequency freq = (DeltaTimeUpdateFrequency) starUpdate.getDeltaTimeUpdateFrequency();
                freq.getStartQuantity().setValue(_postStartDfd.getDoubleValue());
                freq.getStartQuantity().setUnits(_postStartDfd.getUnits());

            } else if (_obj == _postIterIfd) {

                StarUpdate starUpdate = getStarUpdate("SolutionHistory");

                IterationUpdateFrequency freq = (IterationUpdateFrequency) starUpdate.getIterationUpdateFrequency();
                freq.setIterations(_postIterIfd.getIntegerValue());

            } else if (_obj == _postFreqIfd) {

                StarUpdate starUpdate = getStarUpdate("SolutionHistory");
                TimeStepUpdateFrequency freq = (TimeStepUpdateFrequency) starUpdate.getTimeStepUpdateFrequency();
                freq.setTimeSteps(_postFreqIfd.getIntegerValue());

            } else if (_obj == _postDeltaDfd) {

                StarUpdate starUpdate = getStarUpdate("SolutionHistory");
                DeltaTimeUpdateFrequency freq = (DeltaTimeUpdateFrequency) starUpdate.getDeltaTimeUpdateFrequency();
                freq.getDeltaTime().setValue(_postDeltaDfd.getDoubleValue());
                freq.getDeltaTime().setUnits(_postDeltaDfd.getUnits());

            } else if (_obj == _postStopIfd) {

                StarUpdate starUpdate = getStarUpdate("SolutionHistory");

                int ival = _postStopIfd.getIntegerValue();
                // As for backup, the post combo decides which stop value is written.
                String strOpt = (String) _postTriggerTypeNeoCbx.getSelectedItem();

                if (strOpt.equals("Iteration")) {
                    IterationUpdateFrequency freq = (IterationUpdateFrequency) starUpdate.getIterationUpdateFrequency();
                    freq.setStopIteration(ival);

                } else if (strOpt.equals("Time Step")) {

                    TimeStepUpdateFrequency freq = (TimeStepUpdateFrequency) starUpdate.getTimeStepUpdateFrequency();
                    freq.setStopTimeStep(ival);

                }

            } else if (_obj == _postStopDfd) {

                StarUpdate starUpdate = getStarUpdate("SolutionHistory");
                DeltaTimeUpdateFrequency freq = (DeltaTimeUpdateFrequency) starUpdate.getDeltaTimeUpdateFrequency();
                freq.getStopQuantity().setValue(_postStopDfd.getDoubleValue());
                freq.getStopQuantity().setUnits(_postStopDfd.getUnits());

            }

        }

        /**
         * No extra finishing beyond the base class.
         */
        @Override
        protected void finish()
        {
            super.finish();
        }
    }

// ----------------------------------------------------------------------------tabsActivation----------------------------------------------------------------------------------------------

    private void tabsActivationBaseOnMaterialsAllSet()
    {

       // All tabs and Global checkboxes are enabled only when a simulation type is known and
       // materials are assigned to all regions.
       boolean simTypeSet = (_simType != null);

       // A non-null type counts as known here, including the "- Not Selected -" value.
       boolean state = (simTypeSet && _materialsAllSetFlag);

       // Disabling the tab pane blocks switching tabs.
       _mainTabPane.setEnabled(state);

       for(JComponent comp : _compArray)
       {
          if(comp instanceof JCheckBox)
          {
             JCheckBox box = (JCheckBox) comp;
             box.setEnabled(state);
          }
       }

       // Temperature, solidified mass, solid/liquid ratio and the Solidified scene are disabled
       // for isothermal filling.
       if(state)
       {
          // This comparison is only reached when _simType is not null.
          boolean isIsoTherm = _simType.equals("Isothermal Filling");

          _compArray.get(GlobalWidgetIndex.TEMPERATURE_CHK).setEnabled(!isIsoTherm);
          _compArray.get(GlobalWidgetIndex.SOLID_MASS_CHK).setEnabled(!isIsoTherm);
          _compArray.get(GlobalWidgetIndex.VR_LIQUIDSOLID_CHK).setEnabled(!isIsoTherm);
          _compArray.get(GlobalWidgetIndex.SOLID_CHK).setEnabled(!isIsoTherm);
       }

       // The tooltip on tab 0, the Global tab, explains what must be done first.
       if(!_materialsAllSetFlag)
          _mainTabPane.setToolTipTextAt(0, ASSIGN_REGION);
       else
          _mainTabPane.setToolTipTextAt(0, "");

       // Marks that the first activation has run.
       if(_initialize) 
          _initialize = false;
    } // end - method tabsActivation

// ----------------------------------------------------------------------------vetoableChange----------------------------------------------------------------------------------------------

    @Override
    public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException
    {
       // Receives wizard property changes; it never vetoes.
       String propName = evt.getPropertyName();
       Object obj = evt.getNewValue();

       // A new simulation type is stored here, and tab activation picks it up on its next run.
       if(propName.equals("Simulation Type") && (obj instanceof String))
       {
          String value = (String)obj;
          
           _simType = value;

          // A null type leaves the flag as it was.
          if (_simType == null) return;

          // "- Not Selected -" marks that no type has been chosen yet.
          if (_simType.equals("- Not Selected -"))
              _simulationTypeSelectedFlag = false;
          else
              _simulationTypeSelectedFlag = true;

       }

       // The materials flag drives both the panel's tab icon and the tabs inside it.
       if(propName.equals("MaterialsFromRegion") && (obj instanceof Boolean))
       {
          Boolean val = (Boolean)obj;

          _materialsAllSetFlag = val;

          // Updates the icon of this panel in the parent tab pane.
          activateBaseTabPanelIconAt(POSTPROCESSING_PANEL, _materialsAllSetFlag);

          tabsActivationBaseOnMaterialsAllSet();
       }
    }  // end - vetoableChange

// ----------------------------------------------------------------------------backupSetEnabled----------------------------------------------------------------------------------------------
    
    private void backupSetEnabled(boolean state)
    {
       // Enables or disables every backup control; the stop fields are enabled only when the
       // section is enabled and Enable Stop is checked.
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
       
       // When enabled, the stop editors follow the Enable Stop checkbox.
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
       // Same as backupSetEnabled for the post-process controls.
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

       // Stop editors follow Enable Stop only while the section is enabled.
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
       /**
        * Writes the Enable Stop flag to the frequency of the post trigger mode and enables that
        * mode's stop editor.
        */
       public void itemStateChanged(ItemEvent e)
       {
          Object item = e.getItem();
          JCheckBox box = (JCheckBox) item;
          boolean b = box.isSelected();

          // Ensures a history exists before its update is read.
          SolutionHistory solHist = getCastingSolutionHistory();

          final StarUpdate starUpdate = solHist.getUpdate();

          Object obj;

          // The combo holds the English names, so its text picks the frequency.
          obj = _postTriggerTypeNeoCbx.getSelectedItem();
          
          final String selectedStr = (String) obj;

          // Iteration and time-step modes share the integer stop editor, delta-time mode uses the
          // time editor.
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
       /**
        * Same as PostEnableStopListener for the backup update.
        */
       public void itemStateChanged(ItemEvent e)
       {
          Object item = e.getItem();
          JCheckBox box = (JCheckBox) item;
          boolean b = box.isSelected();

          Simulation sim = _simDataObj.getSimulation();
          AutoSave backup = sim.getSimulationIterator().getAutoSave();
          final StarUpdate starUpdate = backup.getStarUpdate();

          Object obj;

          // The backup combo text picks which frequency gets the stop flag.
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

// ----------------------------------------------------------------------------updateStarUpdate----------------------------------------------------------------------------------------------

    private void updateStarUpdate(String updateTypeStr, String argStr)
    {
       int i;
       double dbl;

       // May create the solution history when asked for it.
       StarUpdate update = getStarUpdate(updateTypeStr);

       // The interval property names are Iterations and TimeSteps.
       if(argStr.equals("Iterations") || argStr.equals("TimeSteps"))
       {
          ClientServerObject freq = null;

          if(argStr.equals("Iterations"))
          {
             freq = update.getIterationUpdateFrequency();

             // Read by property name, as the observer passes it.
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
          // Delta-time values carry units, so they go into the time-valued editor.
          DeltaTimeUpdateFrequency dtf;

          dtf = update.getDeltaTimeUpdateFrequency();

          // Value and units are read separately and set together.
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
          // The time-valued start is used only in delta-time mode.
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
            // The integer start belongs to the current mode's frequency.
            ClientServerObject freq = null;

            // The localized mode tag is translated to English before comparison.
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

            // Read by the same "Start" property name.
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
          // Enabled updates both the checkbox and the enabled state of the whole section.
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

            // The selected mode's tag is put into the combo as read, without translation.
            int selectedIndex = update.getUpdateModeOption().getSelected();
            String tag = update.getUpdateModeOption().getTag(selectedIndex);

            if(updateTypeStr.equals("AutoSave"))
            {
                // A change of selection fires BackupChangeListener, which reapplies the mode.
                _triggerTypeNeoCbx.setSelectedItem(tag);
            }
            else
            {
                _postTriggerTypeNeoCbx.setSelectedItem(tag);
            }
       }
       else if(argStr.equals("StopEnabled"))
       {
           // The stop flag is read from the frequency of the current mode.
           int selectedIndex = update.getUpdateModeOption().getSelected();
           String tag = update.getUpdateModeOption().getTag(selectedIndex);
           String option = _diction.lookupLocalToEnglish(tag);
           boolean state = false;

           // For a mode outside the three, the stop state stays false.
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
         
           
           // Both stop editors follow the flag; visibility decides which one is seen.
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
          // Integer stop values come from the iteration or time-step frequency by property name.
          ClientServerObject freq = null;
          
          if(argStr.equals("StopIteration"))
          {
             freq = update.getIterationUpdateFrequency();
             
          }
          else if(argStr.equals("StopTimeStep"))
          {
             freq = update.getTimeStepUpdateFrequency();
          }
          // Read by the same property name as passed in.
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
          // The time-valued stop shows only in delta-time mode.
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
       /**
        * Handles string property-change notices from the auto-save object, both updates, their
        * frequencies and the history.
        */
       public void update(NeoSubject source, Object arg)
       {
 
          // Only string arguments name a property; others are ignored.
          if (arg instanceof String)
          {
             String argStr = (String) arg;
             int i; 

             // The backup file count is refreshed straight from the auto-save object.
             if(argStr.equals("MaxAutosavedFiles"))
             {
                AutoSave backup = _sim.getSimulationIterator().getAutoSave();
                
                i = backup.getInt(argStr); 

                _bkFileIfd.setValue(i);
                
             }
             else if(argStr.equals("Scalars"))
             {
                // Scalar selections in the history are copied into the scalar dialog.
                Vector<FieldFunction> ffVtr = getCastingSolutionHistory().getScalars();

                // The dialog is put in silent mode before its selection is replaced.
                _scalarDlg.setSilentEvent(true);

                Object[] toArray = ffVtr.toArray();

                // Replaces the ticked items with the history's current list.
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
                  // The source is compared by identity with the recorded auto-save observables;
                  // any other source is treated as the solution history.
                  for(NeoSubject nsb : _autoSaveNeoSubjects)
                  {
                      if(source == nsb)
                      {
                          autoSaveFlag = true;
                          break;
                      }
                  }
                  // RegionsInput is excluded above; region changes reach the selector through
                  // setTransientData.
                  if(autoSaveFlag)
                    updateStarUpdate("AutoSave", argStr);
                  else
                    updateStarUpdate("SolutionHistory", argStr);
             }
          }
       }
    } // end - class TransientChangeObserver

  /**
   * Defines the listener for saving a condition.
   */
  class SaveConditionListener implements ActionListener
  {
    /**
     * Defines an action to perform when the conditions button is selected.
     */
    public void actionPerformed(ActionEvent e)
    {
      // The flag keeps ConditionListListener from reacting to list changes made during creation.
      _ignoreConditionChangedEvent = true;

      // The name is checked after trimming spaces.
      String name = _condNameTxt.getText();

      // Short-circuit click if no name entered
      name = name.trim();
      // An empty name shows a warning and clears the guard before leaving.
      if (name.length() == 0)
      {
        JOptionPane.showMessageDialog(PostTabPanel.this, NAME_MESSAGE, ERROR, JOptionPane.WARNING_MESSAGE);
        _ignoreConditionChangedEvent = false;
        return;
      }

      // Create a name if necessary
      String newName = _wizard._db.getConditionName(name);
      // The database returns a name it accepts, which may differ from what was typed.
      _curWorkingCondition.setName(newName);
      // Row i of the property grid holds property i, so values are read by index.
      String[] properties = _curWorkingCondition.getAllowableProperty();

      // The loop stops at the "N/A" marker.
      for (int i=0; i < properties.length; i++)
      {
        if (properties[i].equals("N/A"))
          break;
        // Extract information
        Object valueAt = _propertyPnl.getValueAt(i,1);

        // Insert information
        _curWorkingCondition.removeProperty(properties[i]);
        // Units are looked up by property name, not read from the editor.
        String units = PropertyUnits.getUnits(properties[i]);
        _curWorkingCondition.addProperty(properties[i], "N/A", units, valueAt);
      }

      // The condition is listed before the probe is created in the simulation.
      _conditionMdl.addElement(_curWorkingCondition);
      // _oid of -1 makes saveDatabase request a new oid.
      _oid = -1;

      // Modify simulation
      new ProbeOperation(e.getSource(), _curWorkingCondition).execute();

      // Values written to the database come from the property grid.
      saveDatabase(_curWorkingCondition); // add to database
      // Makes the new condition a probe choice for plots and enables the plot editor; it also
      // clears the guard flag.
      updateConditionCell(_curWorkingCondition);

      // reset    
      CastConditionFactory.ConditionType typeId = _curWorkingCondition.getTypeId();
      // The listed condition is detached from the editor by building a fresh copy of it.
      CastConditionFactory factory = CastConditionFactory.instance();
      // Same type as the condition just saved.
      ConditionSettings newCondition = factory.build(typeId);
      newCondition.setSimulationObject(_simDataObj);

      // The copy keeps the editor's values for a follow-on create.
      newCondition.copy(_curWorkingCondition);
      _curWorkingCondition = newCondition;

      // No selection means the next click creates rather than modifies.
      _conditionLst.clearSelection();
      _modifyBtn.setEnabled(false);

      // Cleared again here, after updateConditionCell already did so.
      _ignoreConditionChangedEvent = false;
    } // end of action performed
  } // end of class

  /**
   * Defines the listener for showing the selected probe widget in the selected scene.
   */
  class EditSceneListener implements ActionListener
  {
    /**
     * Shows the selected probe's widget in the scene currently selected in the viewer.
     */
    public void actionPerformed ( ActionEvent e ) 
    {
      // The button is enabled only when a condition is selected.
      Object obj = _conditionLst.getSelectedValue();
      ConditionSettings selectedCondition = (ConditionSettings)obj;
      // The part is found by the condition's name.
      final Part prt = (Part)_simDataObj
          .getSimulation().getPartManager().hasObject(selectedCondition.getName());
      if(prt == null)
        return;
      // Without a selected scene nothing happens.
      final Scene sn = VisRegistry.getDefault().getSelectedScene();
      
      // turn-on widget in selected scene
      if(sn!=null)
      {
        // The widget call runs later on the event thread.
        SwingUtilities.invokeLater(new Runnable()
        {
          @Override
          public void run() 
          {
            prt.setShowWidgetInScene(true, sn);
          }
        });
      }   
    }
  }

  /**
   * Defines an class for adding plot table to create a add rows objects button when selected.
   */
  class SavePlotListener implements ActionListener
  {
    /**
     * Defines an action to perform when the add row button is selected.
     */
    public void actionPerformed(ActionEvent e)
    {
      // Creates the plot and its table row from the editor fields.
      addRow(e);
      // Clearing the selection resets the plot buttons through PlotSelectionListener.
      _plotTbl.clearSelection();
    }
  } // end add rows function

  /**
   * Defines the listener for adding a surface plot row.
   */
  class SavePlot2Listener implements ActionListener
  {
    /**
     * Defines an action to perform when the add row button is selected.
     */
    public void actionPerformed(ActionEvent e)
    {
      // Adds a row of name, scalar and surface button to the reports table.
      addSurfaceRow();
    }
  } // end add surface row function

  /**
   * Defines the listener for deleting the selected plot.
   */
  class DeletePlotListener implements ActionListener
  {
    /**
     * Defines an action to perform when the delete button is selected.
     */
    public void actionPerformed(ActionEvent e)
    {
      // Refreshes the buttons from the current selection before acting.
      xyPlotTableWidgetsLogic();

      // Nothing is deleted without a selected row.
      int row = _plotTbl.getSelectedRow();
      if (row == -1)
        return;

      // The operation deletes the plot in the simulation before the row goes.
      XYPlot xyplt = (XYPlot) _plotTbl.getValueAt(row, 0);
      new ProbePlotOperation(e.getSource(), xyplt).execute();
      // The table row is removed after the plot.
      _plotTblMdl.removeTableRowObject(row);

      repaint();
    }
  } // end delete function

  /**
   * Defines the listener for displaying the selected plot.
   */
  class DisplayPlotListener implements ActionListener
  {
    /**
     * Defines an action to perform when the display button is selected.
     */
    public void actionPerformed(ActionEvent e)
    {
      // Opens the selected row's plot.
      int row = _plotTbl.getSelectedRow();
      if (row == -1)
        return;

      XYPlot xyplt = (XYPlot) _plotTbl.getValueAt(row, 0);
      new ProbePlotOperation(e.getSource(), xyplt).execute();
    }
  } // end display function

  /**
   * Defines the surface selection listener.
   */
  class SurfaceListener implements ActionListener
  {
    /**
     * Defines the dialog panel for selection.
     */
    SelectorDialog _dlg = null;
    
    /**
     * Defines the source for passing data type.
     */
    JComponent _src;
    
    /**
     * The constructor.
     * @param src_ source parameter.
     */
    SurfaceListener(JComponent src_)
    {
      // The button the dialog reports its selection to.
      _src = src_;
    }
    
    /**
     * Defines an action to perform when the surface button is selected.
     */
    public void actionPerformed(ActionEvent e)
    {
      // The boundary selector dialog is built on first use and kept for later clicks.
      if (_dlg == null)
      {
        FilterModel filterModel = FilterModel.BoundariesFilterModel;
        _dlg = new SelectorDialog(_sim);
        _dlg.setSource(_src);
        _dlg.setTitle(SURFACE_SELECTION);
        _dlg.setFilter(filterModel);
        _dlg.buildView();
      }

      // The dialog opens at the button's screen position.
      Point point = _src.getLocationOnScreen();                
      _dlg.setLocation(point);
      _dlg.setVisible(true);
    }
  }  // end surface class

  /**
   * Defines the operation managing probe parts.
   */
  @StarOperation(title="Probe Management Operations")
  public class ProbeOperation extends SimulationLockOperation 
  {
    /**
     * Old part name for modify and copy; null for create and delete.
     */
    String prevName = null;
    String action = "";
    
    /**
     * Button that started the operation; performAction compares it by identity.
     */
    Object source = null;
    ConditionSettings cs = null;
    /**
     * Captured when the operation object is built.
     */
    Simulation simulation = _simDataObj.getSimulation();
    PartManager prtMgr = simulation.getPartManager();
    Part pp = null;

    /**
     * The constructor.
     * @param src_ the action listener pointer
     * @param obj_ the condition setting pointer
     */
    public ProbeOperation(Object src_, ConditionSettings obj_)
    {
      // For create and delete, where no previous name is needed.
      super(PostTabPanel.this._simDataObj);
      source = src_;
      cs = obj_;
      // The condition needs the simulation object to act on its part.
      cs.setSimulationObject(PostTabPanel.this._simDataObj);
    }

    /**
     * The constructor.
     * @param src_ the action listener pointer
     * @param obj_ the condition setting pointer
     * @param oldname the previous name of the part
     */
    public ProbeOperation(Object src_, ConditionSettings obj_, String oldname)
    {
      // For modify and copy, which must find the existing part by its old name.
      super(PostTabPanel.this._simDataObj);
      source = src_;
      
      cs = obj_;
      cs.setSimulationObject(PostTabPanel.this._simDataObj);

      prevName = oldname;
    }

    /**
     * Perform the action request.
     */
    @Override
    protected void performAction()
    {
      // Create makes the part with placeholder geometry and then writes the condition's values to
      // it.
      if (source == _createBtn)
      {
        // Update simulation
        if (cs instanceof CastPointCondition)
        {
          // A point at the origin, then moved to the condition's Origin.
          pp = prtMgr.createPointPart(
          new NeoObjectVector(new Object[] {}), 
          new DoubleVector(new double[] {0.0, 0.0, 0.0}));
          cs.executePoint(pp, "Origin");
        }
        else if (cs instanceof CastLineCondition)
        {
          // A line from (0,0,0) to (1,0,0) at resolution 20, then set from the condition's two
          // points and resolution.
          pp = prtMgr.createLinePart(
          new NeoObjectVector(new Object[] {}),
          new DoubleVector(new double[] {0.0, 0.0, 0.0}),
          new DoubleVector(new double[] {1.0, 0.0, 0.0}), 20);
          cs.executePoint(pp, "Point 1");
          cs.executePoint(pp, "Point 2");
          cs.executeResolution((LinePart)pp, "Resolution");
        }
      
        // The probe's inputs are every region and every boundary.
        Collection<Region> regs = simulation.getRegionManager().getRegions();
        Collection<Boundary> bnds = new Vector<Boundary>();
        for(Region reg: regs)
        {
          bnds.addAll(reg.getBoundaryManager().getBoundaries());
        }
        // Regions and boundaries are added as separate groups.
        pp.getInputParts().addParts(regs);
        pp.getInputParts().addParts(bnds);
        // The part takes the condition's name so later lookups by name find it.
        pp.setPresentationName(cs.getName());

        // Part edits made elsewhere flow back into the condition.
        ProbeChangeObserver pco = new ProbeChangeObserver(cs, pp);
        pp.getPropertyChangeObservable().addObserver(pco);
      }
      else if (source == _modifyBtn)
      {
        // Get the condition part in the GUI
        if (prevName == null)
          return;
      
        // The part is found under its old name, renamed and then updated.
        Part prt = (Part)prtMgr.hasObject(prevName);
        if (prt == null)
          return;

        // Update the condition with its properties.
        prt.setPresentationName(cs.getName());
        // The condition applies its current values to the part.
        cs.execute("Modify");
      }
      else if (source == _deleteBtn)
      {
        // Update the condition with its properties.
        cs.execute("Delete");
      }
      else if (source == _copyBtn)
      {
        // Copy the part under the new name.
        if (prevName == null)
          return;
      
        // Copy looks up the source part by its old name.
        Part prt = (Part)prtMgr.hasObject(prevName);
        if (prt == null)
          return;
        
        // Copies get placeholder geometry that copyProperties then overwrites.
        PartManager prtMgr =_simDataObj.getSimulation().getPartManager();
        if(prt instanceof LinePart)
        {
          LinePart lp = prtMgr.createLinePart(
              new NeoObjectVector(new Object[] {}),
              new DoubleVector(new double[] {0.0, 0.0, 0.0}),
              new DoubleVector(new double[] {1.0, 0.0, 0.0}), 20);
          lp.setPresentationName(cs.getName());
          // The new line takes all properties of the source part.
          lp.copyProperties(prt);
        }
        else if((prt instanceof PointPart))
        {
          PointPart pp = prtMgr.createPointPart(
            new NeoObjectVector(new Object[] {}), 
            new DoubleVector(new double[] {0.0, 0.0, 0.0}));
          pp.setPresentationName(cs.getName());
          pp.copyProperties(prt);
        }
      }
    } // end execution of an action
  } // end operation

  /**
   * Defines the actions to perform when the probe plot button is pressed.
   */
  @StarOperation(title="Probe Plot Operations")
  public class ProbePlotOperation extends SimulationLockOperation 
  {
    /**
     * Plot acted on by this operation; the source button decides what happens to it.
     */
    XYPlot xyplt = null;
    Object source = null;
    Simulation sim = _simDataObj.getSimulation();
    PartManager prtMgr = sim.getPartManager();
    
    /**
     * The constructor.
     * @param src_ the action listener pointer
     * @param plt_ the plot pointer
     */
    public ProbePlotOperation(Object src_, XYPlot plt_)
    {
      // Built per action with the button or combo that triggered it.
      super(PostTabPanel.this._simDataObj);
      source = src_;      
      xyplt = plt_;
    }

    /**
     * Perform the action request.
     */
    @Override
    protected void performAction()
    {
      // Create sets the plot's inputs from the probe button and its y-axis function from the
      // scalar combo.
      if (source == _create2Btn)
      {
        // Refreshes the new plot before it is changed.
        xyplt.refreshAndWait();
        
        // Only the selected items that resolve to point or line parts become inputs.
        Vector<Part> inputPrts = new Vector<Part>();        
        Object[] objs = _probeBtn.getSelectedItems();
        for(Object obj: objs)
        {
          Part prt = (Part)prtMgr.hasObject(obj.toString());
          if(prt instanceof PointPart || prt instanceof LinePart)
            inputPrts.add(prt);
        }
        
        // Replaces the plot's parts with the selection.
        xyplt.getParts().setObjects(inputPrts);

        // The combo holds presentation names.
        String scalarName = (String)_scalarCbx.getSelectedItem();
        // The name is resolved to a function, then to its primitive by function name; a function
        // that is not primitive fails the cast.
        FieldFunction ff = (FieldFunction)(Object)sim.getFieldFunctionManager().hasObject(scalarName);
        PrimitiveFieldFunction pff = 
          (PrimitiveFieldFunction)sim.getFieldFunctionManager().getFunction(ff.getFunctionName());
        
        // Only the "Y Type 1" axis type is set.
        YAxisType ytype = (YAxisType)xyplt.getYAxes().getAxisType("Y Type 1");
        ytype.setFieldFunction(pff);
      }
      else if (source == _scalarCbx)
      {
        // A scalar change updates only the y-axis function.
        String scalarName = _scalarCbx.getSelectedItem().toString();
        FieldFunction ff = (FieldFunction)(Object)sim.getFieldFunctionManager().hasObject(scalarName);
        PrimitiveFieldFunction pff = 
          (PrimitiveFieldFunction)sim.getFieldFunctionManager().getFunction(ff.getFunctionName());
        
        YAxisType ytype = (YAxisType)xyplt.getYAxes().getAxisType("Y Type 1");
        ytype.setFieldFunction(pff);    
      }
      else if (source == _probeBtn)
      {
        // A probe change updates only the plot's parts.
        Vector<Part> inputPrts = new Vector<Part>();        
        Object[] objs = _probeBtn.getSelectedItems();
        for(Object obj: objs)
        {
          Part prt = (Part)prtMgr.hasObject(obj.toString());
          if(prt instanceof PointPart || prt instanceof LinePart)
            inputPrts.add(prt);
        }
        xyplt.getParts().setObjects(inputPrts);
      }
      else if (source == _delete2Btn)
      {
        // delete from manager
        Vector<StarPlot> vtr = new Vector<StarPlot>();
        // Deletion goes through the plot manager.
        vtr.add(xyplt);
        sim.getPlotManager().deletePlots(vtr);     
      }
      else if (source == _display2Btn)
      {
        // Display opens the plot window.
        xyplt.open();
      }
    } // end execution of an action
  } // end operation

  /**
   * Add a row for plot table.
   * @param obj_ the action listener pointer.
   */
  private void addRow(Object obj_)
  {
    // The plot is created first so its default name can serve when the name field is empty.
    XYPlot xyplt = _sim.getPlotManager().createXYPlot();

    // The typed name is used when present.
    String propertyName = _nameTxt.getText();
    // An empty field gets the plot's default name, written back into the field.
    if (propertyName.isEmpty())
    {
      if (obj_ instanceof ActionEvent)
      {
        propertyName = xyplt.getPresentationName();
      }
      
      _nameTxt.setText(propertyName);
    }
    // Makes the name unique against the table rows with a numeric suffix.
    propertyName=getPropertyName(propertyName);
    xyplt.setPresentationName(propertyName);

    // The scalar and probe text become the row's columns 1 and 2.
    String scalarItem = _scalarCbx.getSelectedItem().toString();
    String probeItems = _probeBtn.getText();
    _plotTblMdl.addTableRowObject(xyplt, scalarItem, probeItems);

    // The plot row is also recorded in the probe collection condition.
    Object[] selectedItems = _probeBtn.getSelectedItems();
    _probeCollection.addProperty(propertyName, scalarItem, selectedItems);
    
    // Parts and axis are set through the operation only for button-driven calls.
    if(obj_ instanceof ActionEvent)
    {
      ActionEvent evt = (ActionEvent)obj_;
      new ProbePlotOperation(evt.getSource(), xyplt).execute();
    }
  } // end add row function

  /**
   * Add a row for the surface plot panel.
   */
  private void addSurfaceRow()
  {
    // Builds the three widgets of one reports-table row.
    JTextField nameTxt = new javax.swing.JTextField();

    // Scalar choices are fixed to temperature and pressure.
    NeoComboBox scalarCbx = new NeoComboBox();
    scalarCbx.addItem("Temperature");
    scalarCbx.addItem("Pressure");
    
    JButton surfaceBtn = new JButton("[]");

    JComponent[] comp = new JComponent[3];
    comp[0] = nameTxt;
    comp[1] = scalarCbx;
    comp[2] = surfaceBtn;

    // The name is made unique against the XY plot table rows.
    String propName = "Plot";
    propName = getPropertyName(propName);
    nameTxt.setText(propName);

    // The row widgets are kept under their name.
    _editorList.put(propName, comp);

    nameTxt.getText();
    String option = (String) scalarCbx.getSelectedItem();
    // The row is shown in the reports table.
    _plot2Pnl.addRow(comp);
    
    // The surface button opens a boundary selector.
    surfaceBtn.addActionListener(new SurfaceListener(surfaceBtn));

    repaint();
  } // end add row function

  /**
   * Build widgets for a given row in table.
   * @param propertyName_ a given name.
   */
  private void buildRowWidgets(String propertyName_)
  {
    // Builds the name, scalar and probe editors for a plot row and keeps them in _editorList.
    String[] hdr = new String[] { SELECTED, "Probes"};
    int cnt = _conditionMdl.size();

    // A new probe model listing every current condition, all unticked.
    _plotMdl = new FunctionsModel();
    _plotMdl.setColumnCount(2);
    _plotMdl.setHeader(hdr);
    _plotMdl.setRowCount(cnt);

    Boolean check = false;
    for (int row = 0; row < cnt; row++)
    {
      Object get = _conditionMdl.get(row);
      _plotMdl.setValueAt(check, row, 0);
      _plotMdl.setValueAt(get, row, 1);
    }

    JTextField nameTxt = new javax.swing.JTextField(propertyName_);

    NeoComboBox scalarCbx = new NeoComboBox();
    scalarCbx.addItem("Temperature");
    scalarCbx.addItem("Pressure");

    // Each row gets its own probe button over that model.
    ListButton probeBtn = new ListButton();
    probeBtn.setText("...");
    probeBtn.setModel(_plotMdl);

    // add row editors to hashmap
    JComponent[] comp = new JComponent[3];
    comp[0] = nameTxt;
    comp[1] = scalarCbx;
    comp[2] = probeBtn;

    // Stored under the row's name.
    _editorList.put(propertyName_, comp);

    // Row editors share the panel's listeners, which act on the selected table row.
    nameTxt.addActionListener(_nameChangeListener);
    nameTxt.addFocusListener(_nameFocusListener);
    scalarCbx.addItemListener(_scalarListener);
    probeBtn.addVetoableChangeListener(_probeListener);
  } // end build row widgets

  /**
   * Load a given condition.
   * @param condition_ a given condition.
   */
  private void loadCondition(ConditionSettings condition_)
  {
    // Loads a condition of the given type into the property grid.
    CastConditionFactory.ConditionType typeId = condition_.getTypeId();
    CastConditionFactory factory = CastConditionFactory.instance();
    // A fresh instance is built so edits never touch the combo's prototype.
    _curWorkingCondition = factory.build(typeId);
    _curWorkingCondition.setSimulationObject(_simDataObj);

    // Fills the grid with that type's editors.
    setPropertyFrame(_curWorkingCondition, true);
  } // end load condition

  /**
   * Set the dialog box.
   *
   * @param condition_ a given condition.
   * @param reset_ true if need to reset.
   */
  private void setPropertyFrame(ConditionSettings condition_, boolean reset_)
  {
    // Refills the property grid with the shared editors for the condition's properties, in
    // property order.
    String[] properties = condition_.getAllowableProperty();
    // The grid is cleared before rows are added.
    _propertyPnl.clear();

    // add list of properties
    for (String property : properties)
    {
      // The first property without an editor ends the list.
      JComponent[] comp = _editorList.get(property);
      if (comp == null)
          break;

      _propertyPnl.addRow(comp);
    }

    repaint();
  } // end properties frame

  /**
   * Load probe collection condition from database.
   */
  private void loadCollectionCondition()
  {
    // Checks whether the probe collection is stored and resets it when not.
    ConditionDbo condObj = new ConditionDbo();
    condObj._name = "Probe Collection";

    // Looked up by name only.
    CastDatabaseObject findByName = _wizard._db.findByName(condObj);
    // Without a stored record the collection is reset to its name and index -1.
    if (findByName == null)
    {
      // reset
      _probeCollection._name = condObj._name;
      _probeCollection._index = -1;
    }
  } // end load collection condition

  /**
   * Save the condition to the database.
   *
   * @param condition_ given condition pointer.
   */
  void saveDatabase(ConditionSettings condition_)
  {
    // Stores a condition with the values shown in the property grid, using _oid if set or a new
    // oid otherwise.
    ConditionDbo condObj = new ConditionDbo();
    condObj._name = condition_._name;
    condObj._type = condition_._type;
    // -1 asks the database for the next oid; a modify sets _oid to keep the old record's oid.
    if (_oid == -1)
    {
        condObj._oid = _wizard._db.getNextConditionOid();
    }
    else
    {
        condObj._oid = _oid;
    }

    // The condition keeps the oid it was stored under.
    condition_._index = condObj._oid;

    int i=0;
    String[] properties = condition_.getAllowableProperty();
    // Stops at "N/A", the end of the real properties.
    for (String property : properties)
    {
      if (property.equals("N/A"))
        break;
      
      condition_.getProperty(property);
      
      PropertyDbo prop = new PropertyDbo(); 
      prop._name = property;
      prop._option = "N/A";

      // Values are read from grid row i, so the grid must hold this condition's properties in
      // order.
      Object obj3 = _propertyPnl.getValueAt(i,1);
      // Vector values are split into a value text and a units text.
      if (obj3 instanceof DoubleVectorWithUnits)
      {
        DoubleVectorWithUnits dvwu = (DoubleVectorWithUnits)obj3;
        // For raw values printing as "[0.0, 1.0, 2.0]" with units m this gives "[0.0, 1.0, 2.0]
        // m".
        String cell3 = dvwu.getRawValues().toString() + " " + dvwu.getUnits();

        // The value is everything up to and including the first "]".
        if (cell3.contains("]"))
        {
          // inx points just past the "]"; the units start one character later, after the space.
          int inx = cell3.indexOf("]") + 1;
          String value = cell3.substring(0, inx);
          prop._value = value;

          // Nothing after the space means no units, stored as "No".
          if ((inx+1) < cell3.length())
          {
            String units = cell3.substring(inx+1);
            prop._units = units;
          }
          else
          {
            prop._units = "No";
          }
        }
      }
      else
      {
        // Non-vector values have no units and are stored as text.
        prop._units = "No";
        prop._value = obj3.toString();
      }

      condObj._propertyList.add(prop);
      i++;
    }

    // Storing clears the panel's dirty flag.
    _dirtyState = false;
    // The record is added to the wizard database.
    _wizard._db.add(condObj);
  } // end save the database

  /**
   * Save the condition to the database.
   *
   * @param condition_ given condition pointer.
   */
  void saveDatabaseFromUpdate(ConditionSettings condition_)
  {
    // Stores a condition using the values held in the condition itself, not the grid; used when
    // conditions are built from simulation parts.
    ConditionDbo condObj = new ConditionDbo();
    condObj._name = condition_._name;
    condObj._type = condition_._type;
    // Same oid rule as saveDatabase.
    if (_oid == -1)
    {
        condObj._oid = _wizard._db.getNextConditionOid();
    }
    else
    {
        condObj._oid = _oid;
    }

    condition_._index = condObj._oid;

    int i=0;
    String[] properties = condition_.getAllowableProperty();
    for (String property : properties)
    {
      if (property.equals("N/A"))
        break;

      // Each property's entry supplies units, unit list and value.
      PropertyEntry entry = condition_.getProperty(property);
      
      PropertyDbo prop = new PropertyDbo();

      prop._name = property;
      // The option is translated but the stored option is always "N/A".
      String localOption = entry.getOption();
      
      _diction.lookupLocalToEnglish(localOption);
      prop._option = "N/A";

      // Units are copied from the entry.
      prop._units = entry._units;
      prop._unitsList = entry._unitsList;
      // Vectors are stored as their raw-values text without units; other values via
      // String.valueOf, so null becomes "null".
      Object value = entry.getValue();
      if (value instanceof DoubleVectorWithUnits)
        prop._value = ((DoubleVectorWithUnits) value).getRawValues().toString();
      else
        prop._value = String.valueOf(value);

      condObj._propertyList.add(prop);
      i++;
    }

    _dirtyState = false;
    _wizard._db.add(condObj);
  } // end save the database

  /**
   * Save the probe collection condition to the database.
   *
   * @param condition_ given condition pointer.
   */
  void addConditionToDatabase(ConditionSettings condition_)
  {
    // Stores the probe collection's record, replacing any existing one of the same name, with the
    // properties of condition_.
    ConditionDbo condObj = new ConditionDbo();
    condObj._name = _probeCollection._name;
    condObj._type = _probeCollection._type;

    // Looked up by the collection's name.
    CastDatabaseObject findByName = _wizard._db.findByName(condObj);
    if (findByName == null)
    {
      // Only a new record with no pending _oid takes a new oid, which the collection keeps.
      if (_oid == -1)
      {
        condObj._oid = _wizard._db.getNextConditionOid();
        _probeCollection._index = condObj._oid;
      }
      else
      {
        condObj._oid = _oid;
      }
    }
    else
    {
        // An existing record is deleted and the new one takes _oid.
        condObj._oid = _oid;
        _wizard._db.delete(findByName);
    }

    // Every property is stored, without stopping at "N/A".
    String[] properties = condition_.getAllowableProperty();
    for (String property : properties)
    {
      PropertyEntry entry = condition_.getProperty(property);
      
      PropertyDbo prop = new PropertyDbo();
      prop._name = property;

      // The option is stored as given.
      String localOption = entry.getOption();

      String option = localOption;
      prop._option = option;

      Object value = entry.getValue();
      prop._units = entry._units;
      // A null value is stored as the text "null".
      if (value == null)
          prop._value = "null";
      else
          prop._value = value.toString();

      condObj._propertyList.add(prop);
    }

    _dirtyState = false;
    _wizard._db.add(condObj);
  } // end save the database

  /**
   * Updates the buttons base on conditions in the list.
   */
  private void conditionListButtonsLogic()
  {
    // With no condition selected only Create is enabled; with one selected Copy, Delete and Modify
    // are, and Edit in Scene also needs a selected scene.
    if (_conditionLst.getSelectedIndex() == -1)
    {
      _copyBtn.setEnabled(false);
      _deleteBtn.setEnabled(false);
      _modifyBtn.setEnabled(false);
      _editSceneBtn.setEnabled(false);
      _createBtn.setEnabled(true);
    }
    else
    {
      _copyBtn.setEnabled(true);
      _deleteBtn.setEnabled(true);
      _modifyBtn.setEnabled(true);
      _createBtn.setEnabled(false);
        
      // The scene test reflects the viewer's state when this runs.
      Scene sn = VisRegistry.getDefault().getSelectedScene();
      boolean b = (sn !=null);
      _editSceneBtn.setEnabled(b);
    }
  } // end function

  /**
   * Updates the buttons base on conditions in the table.
   */
  private void xyPlotTableWidgetsLogic()
  {
    // Delete and Display need a selected plot row; _createBtn is set to the opposite state.
    if (_plotTbl.getSelectedRow() == -1)
    {
      _delete2Btn.setEnabled(false);
      _display2Btn.setEnabled(false);
      _createBtn.setEnabled(true);
    }
    else
    {
      _delete2Btn.setEnabled(true);
      _display2Btn.setEnabled(true);
      _createBtn.setEnabled(false);
    }
  } // end function

  /**
   * Rebuilds conditions from the wizard database, matching each record to a type prototype by type
   * name and skipping records of unknown type.
   */
  void loadDatabase() {
    Simulation sim = this._simDataObj.getSimulation();
    Collection<ConditionDbo> conditions = this._wizard._db.getConditions();
    int itemCount = this._condTypeCbx.getItemCount();

    // The combo's prototypes are kept for this lookup and for ConditionListListener.
    this._settings = new ConditionSettings[itemCount];
    for (int i = 0; i < itemCount; i++) {
      Object itemAt = this._condTypeCbx.getItemAt(i);
      this._settings[i] = (ConditionSettings) itemAt;
    }
    ConditionSettings newCondition = null;
    ConditionSettings condType = null;

    CastConditionFactory factory = CastConditionFactory.instance();

    // Each stored condition becomes a new condition of its type.
    for (ConditionDbo cond : conditions) {
      // Records whose type matches no prototype are skipped.
      condType = findConditionType(cond, this._settings);
      if (condType == null) {
        continue;
      }

      // A fresh instance of the matched type.
      CastConditionFactory.ConditionType typeId = condType.getTypeId();
      newCondition = factory.build(typeId);
      newCondition.setSimulationObject(this._simDataObj);
      // Name and oid come from the record.
      newCondition._name = cond._name;
      newCondition._index = cond._oid;

      int k = 0;
      Units units = null;
      // Properties are read in the type's order and matched by name.
      String[] properties = newCondition.getAllowableProperty();
      for (String property : properties) {
        // The stored property is found by name.
        PropertyDbo condProp = findProperty(property, cond);

        String propName = condProp._name;
        String option = condProp._option;
        String value = condProp._value;
        UnitsManager unitsMgr = sim.getUnitsManager();

        // A " " or "No" units text gives the preferred units of an empty dimension; anything else
        // is looked up by name.
        if (!condProp._units.equals(" ")) {
          if (condProp._units.contains("No")) {
            Dimensions dims = new Dimensions();
            units = sim.getUnitsManager().getPreferredUnits(dims.getDimensions());
          } else {
            units = unitsMgr.getUnits(condProp._units);
          }
        } else {
          Dimensions dims = new Dimensions();
          units = unitsMgr.getPreferredUnits(dims.getDimensions());
        }

        // Empty or " " values are not added.
        if ((!value.isEmpty()) && (!value.equals(" "))) {
          String unitsValue = units.toString();
          if (unitsValue.isEmpty()) {
            unitsValue = "No";
          }

          // Values written with brackets are parsed as vectors, for example "[0.0, 1.0, 2.0]".
          if (value.contains("[") && value.contains("]")) {
            DoubleVectorWithUnits dvwu = new DoubleVectorWithUnits(DoubleVector.valueOf(value), units);
            newCondition.addProperty(propName, option, unitsValue, dvwu);
          } else {
            newCondition.addProperty(propName, option, unitsValue, value);
          }
        }
        k++;
      }

      // The rebuilt condition joins the list model.
      this._conditionMdl.addElement(newCondition);
    }
  }

  /**
   * Returns the first property of condition_ named name_, or null.
   */
  PropertyDbo findProperty(String name_, ConditionDbo condition_) {
    PropertyDbo found = null;
    PropertyDbo item = null;
    for (int i = 0; i < condition_._propertyList.size(); i++) {
      item = (PropertyDbo) condition_._propertyList.get(i);
      if (name_.equals(item._name)) {
        found = item;
        break;
      }
    }
    return found;
  }

  /**
   * Returns the first prototype whose type name equals the record's type, or null.
   */
  ConditionSettings findConditionType(ConditionDbo cond_, ConditionSettings[] list_) {
    ConditionSettings found = null;
    for (ConditionSettings setting : list_) {
      if (cond_._type.equals(setting.getTypeName())) {
        found = setting;
        break;
      }
    }
    return found;
  }

  // Appends a running counter to the name until no table row matches it.
  private String getPropertyName(String propName_) {
    // A candidate matches a row if it ends with that row's name: with a row named "Plot" and the
    // counter at 1, "Plot" matches, "Plot1" does not, so "Plot1" is returned and the counter moves
    // to 2.
    String propertyName = new String(propName_);
    // The loop ends when the candidate matches no row.
    int findRow = findRow(propName_);
    while (findRow != -1) {
      propertyName = propName_ + this._propertyCnt;
      findRow = findRow(propertyName);
      this._propertyCnt++;
    }
    return propertyName;
  }

  /**
   * Returns the first table row whose plot name ends the given name, or -1.
   */
  private int findRow(String property_) {
    int foundRow = -1;
    int rowCount = this._plotTblMdl.getRowCount();
    for (int row = 0; row < rowCount; row++) {
      Object valueAt = this._plotTbl.getValueAt(row, 0);
      // Column 0 holds the plot object, compared through its string form.
      if (property_.endsWith(valueAt.toString())) {
        foundRow = row;
        break;
      }
    }
    return foundRow;
  }

  /**
   * Rebuilds the probe choices from every condition in the list, installs them in the probe button
   * and enables the plot editor.
   */
  private void updateConditionCell(ConditionSettings condition_) {
    String[] hdr = {SELECTED, "Probes"};
    int cnt = this._conditionMdl.size();
    this._plotMdl = new FunctionsModel();
    this._plotMdl.setColumnCount(2);
    this._plotMdl.setHeader(hdr);
    this._plotMdl.setRowCount(cnt);

    Boolean check = false;
    for (int row = 0; row < cnt; row++) {
      Object get = this._conditionMdl.get(row);
      this._plotMdl.setValueAt(check, row, 0);
      this._plotMdl.setValueAt(get, row, 1);
    }
    // All probes start unticked in the new model.
    this._probeBtn.setModel(this._plotMdl);

    this._create2Btn.setEnabled(true);
    this._delete2Btn.setEnabled(true);
    this._display2Btn.setEnabled(true);
    this._nameLbl.setEnabled(true);
    this._nameTxt.setEnabled(true);
    this._scalar2Lbl.setEnabled(true);
    this._scalarCbx.setEnabled(true);
    this._probeLbl.setEnabled(true);
    this._probeBtn.setEnabled(true);

    // Clears the guard flag, so callers that set it are unguarded from here on.
    this._ignoreConditionChangedEvent = false;
  }

  private void deleteConditionCell(ConditionSettings condition_) {
  }

  /**
   * Returns the oids of the condition items in order; trailing slots for non-condition items stay
   * null.
   */
  private Object[] getConditionOids(Object[] items) {
    Object[] oids = new Object[items.length];
    int i = 0;
    for (Object item : items) {
      if (item instanceof ConditionSettings) {
        ConditionSettings cond = (ConditionSettings) item;
        // _index holds the oid given when the condition was stored.
        oids[i] = cond._index;
        i++;
      }
    }
    return oids;
  }

  /**
   * Returns the name of the listed condition with the given oid, or null.
   */
  private String findConditionName(Integer oid_) {
    int size = _conditionMdl.size();

    for (int i = 0; i < size; i++) {
      Object get = this._conditionMdl.get(i);
      ConditionSettings cond = (ConditionSettings) get;
      if (cond._index.intValue() == oid_.intValue()) {
        return cond._name;
      }
    }
    return null;
  }

  /**
   * Deletes the selected condition from the database, the list and the simulation.
   */
  class DeleteConditionListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      // Keeps ConditionListListener quiet while the list changes.
      PostTabPanel.this._ignoreConditionChangedEvent = true;
      boolean okToDelete = false;
      boolean foundSelection = false;
      ConditionSettings condition = null;
      Object obj = PostTabPanel.this._conditionLst.getSelectedValue();
      condition = (ConditionSettings) obj;
      // The database record is found by the condition's name.
      ConditionDbo dbo = new ConditionDbo(PostTabPanel.this._wizard._db);
      dbo._name = condition._name;
      ConditionDbo condObj = (ConditionDbo) PostTabPanel.this._wizard._db.findByName(dbo);
      if (condObj != null) {
        PostTabPanel.this._wizard._db.delete(condObj);
      }

      // Removed from the list before the probe choices are rebuilt.
      PostTabPanel.this._conditionMdl.removeElement(obj);
      PostTabPanel.this.updateConditionCell(condition);
      PostTabPanel.this.conditionListButtonsLogic();
      // The delete operation asks the condition to remove its part.
      new ProbeOperation(e.getSource(), condition).execute();

      // With no conditions left the plot buttons are disabled again, after updateConditionCell
      // enabled them.
      if (PostTabPanel.this._conditionMdl.size() == 0) {
        PostTabPanel.this._create2Btn.setEnabled(false);
        PostTabPanel.this._delete2Btn.setEnabled(false);
        PostTabPanel.this._display2Btn.setEnabled(false);
      }

      // The guard is released at the end.
      PostTabPanel.this._ignoreConditionChangedEvent = false;
    }
  }

  /**
   * Renames the selected plot to the text in the name field.
   */
  private void updateXYPlotName(){
    // The selected row is recorded in _previousPlotRow.
    this._previousPlotRow = this._plotTbl.getSelectedRow();
    if (this._previousPlotRow < 0) {
      return;
    }

    Object valueAt = this._plotTbl.getValueAt(this._previousPlotRow, 0);
    XYPlot xyplt = (XYPlot) valueAt;
    this._previousPlotName = xyplt.getPresentationName();
    String txtFldName = this._nameTxt.getText();

    // Re-setting the same plot object in the cell refreshes its display.
    if (!this._previousPlotName.equals(txtFldName)) {
      this._plotTblMdl.setValueAt(xyplt, this._previousPlotRow, 0);
    }

    // The plot itself takes the new name.
    if (xyplt != null) {
      xyplt.setPresentationName(txtFldName);
    }
  }

  /**
   * Clears the selection and shows a fresh condition of the combo's type with default values in
   * the grid.
   */
  private void resetSetting() {
    // Option and condition events are ignored while the editor resets.
    this._ignoreOptionChangedEvent = true;
    this._ignoreConditionChangedEvent = true;
    this._conditionLst.clearSelection();
    this._ignoreConditionChangedEvent = false;

    Object item = this._condTypeCbx.getSelectedItem();
    ConditionSettings condition = (ConditionSettings) item;
    // The grid is rebuilt for the combo's current type.
    loadCondition(condition);

    // Defaults are written by row, matching property order.
    String[] allowableProperty = condition.getAllowableProperty();
    int row = 0;
    for (String property : allowableProperty) {
      Object defaultValue = condition.getDefaultValue(property);
      if (defaultValue != null) {
        this._propertyPnl.setValueAt(defaultValue, row, 1);
      }
      row++;
    }

    conditionListButtonsLogic();
    this._ignoreOptionChangedEvent = false;
  }

  /**
   * Shows a fresh condition when the user picks another type.
   */
  class ConditionTypeListener implements ItemListener {
    public void itemStateChanged(ItemEvent e) {
      // Ignored while ConditionListListener sets the combo.
      if (PostTabPanel.this._ignoreTypeChangedEvent) {
        return;
      }

      // 1 is ItemEvent.SELECTED.
      if (e.getStateChange() == 1) {
        ConditionSettings item = (ConditionSettings) e.getItem();
        PostTabPanel.this.loadCondition(item);
        PostTabPanel.this._createBtn.setEnabled(true);
        PostTabPanel.this._modifyBtn.setEnabled(false);
        // The list selection is cleared under the guard, so the editor stays on the new type.
        PostTabPanel.this._ignoreConditionChangedEvent = true;
        PostTabPanel.this._conditionLst.clearSelection();
        PostTabPanel.this._ignoreConditionChangedEvent = false;
      }
    }
  }

  /**
   * Loads the selected condition into the name field, type combo and property grid, and selects
   * its part in the simulation tree.
   */
  class ConditionListListener implements ListSelectionListener {
    public void valueChanged(ListSelectionEvent e) {
      JList source = (JList) e.getSource();

      // Acts once per selection gesture.
      if (source.getValueIsAdjusting()) {
        return;
      }

      // Ignored while other code changes the list.
      if (PostTabPanel.this._ignoreConditionChangedEvent) {
        return;
      }

      // Suppresses type and option listeners while the editors are filled.
      PostTabPanel.this._ignoreTypeChangedEvent = true;
      PostTabPanel.this._ignoreOptionChangedEvent = true;
      Object selectedValue = source.getSelectedValue();

      // A cleared selection only releases the flags.
      if (selectedValue == null) {
        PostTabPanel.this._ignoreOptionChangedEvent = false;
        PostTabPanel.this._ignoreTypeChangedEvent = false;
        return;
      }

      PostTabPanel.this._curWorkingCondition = (ConditionSettings) selectedValue;
      PostTabPanel.this.conditionListButtonsLogic();
      // The list's condition instance itself becomes the working condition.
      PostTabPanel.this._condNameTxt.setText(PostTabPanel.this._curWorkingCondition._name);
      String typeName = PostTabPanel.this._curWorkingCondition.getTypeName();

      // Selects the combo prototype whose type name matches.
      for (ConditionSettings condition : PostTabPanel.this._settings) {
        String name = condition.getTypeName();
        if (typeName.equals(name)) {
          PostTabPanel.this._condTypeCbx.setSelectedItem(condition);
          break;
        }
      }
      // Puts the type's editors in the grid before values are written.
      PostTabPanel.this.setPropertyFrame(PostTabPanel.this._curWorkingCondition, false);

      String[] properties = PostTabPanel.this._curWorkingCondition.getAllowableProperty();

      int i = 0;
      // Values are written by row until "N/A".
      for (String propName : properties) {
        if (!propName.equals("N/A")){
          PropertyEntry property = PostTabPanel.this._curWorkingCondition.getProperty(propName);
          PostTabPanel.this._propertyPnl.setValueAt(property._value, i, 1);
        }else{
          break;
        }
        i++;
      }
      
      // A condition with no part of the same name is left unselected in the tree.
      Part pp = (Part) PostTabPanel.this._sim.getPartManager().hasObject(PostTabPanel.this._curWorkingCondition.getName());
        if (pp == null) {
          PostTabPanel.this._ignoreOptionChangedEvent = false;
          PostTabPanel.this._ignoreTypeChangedEvent = false;
          return;
        }
        // The part's node in the simulation tree is selected.
        PartNode ppn = (PartNode) (Object) StarBeanNode.getNode(PostTabPanel.this._simDataObj.getSimulationProcessNode(), pp);
        Node node = (Node) ppn;
        PostTabPanel.this._simDataObj.getSimulationProcessNode().getSimulationView().selectNode(node);
      
      PostTabPanel.this.repaint();
      PostTabPanel.this._ignoreOptionChangedEvent = false;
      PostTabPanel.this._ignoreTypeChangedEvent = false;
    }
  }

  /**
   * Puts the editor back to defaults without changing any stored condition.
   */
  class ResetConditionListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      PostTabPanel.this.resetSetting();
    }
  }

  /**
   * Renames and updates the working condition, its part, its database record and the plot table's
   * probe text.
   */
  class ModifyConditionListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      String oldName = PostTabPanel.this._curWorkingCondition.getName();

      String newName = PostTabPanel.this._condNameTxt.getText();
      newName = newName.trim();
      if (newName.length() == 0) {
        JOptionPane.showMessageDialog(PostTabPanel.this, 
                                      PostTabPanel.NAME_MESSAGE, 
                                      PostTabPanel.ERROR, 
                                      JOptionPane.WARNING_MESSAGE);
        return;
      }

      // The name is checked against the database only when it changed.
      if (!oldName.equals(newName)) {
        // A returned name different from the typed one means the typed name is taken.
        String uniqueName = PostTabPanel.this._wizard._db.getConditionName(newName);
        if (!newName.equals(uniqueName)) {
          JOptionPane.showMessageDialog(PostTabPanel.this,
                                        PostTabPanel.NAME_USED, 
                                        PostTabPanel.ERROR, 
                                        JOptionPane.ERROR_MESSAGE);
          return;
        }
      }

      // The condition is renamed before the record is looked up by its old name.
      PostTabPanel.this._curWorkingCondition.setName(newName);
      ConditionDbo condDbo = new ConditionDbo(PostTabPanel.this._wizard._db);
      condDbo._name = oldName;
      ConditionDbo condition = (ConditionDbo) PostTabPanel.this._wizard._db.findByName(condDbo);
      // _oid keeps the record's oid for saveDatabase.
      PostTabPanel.this._oid = condition._oid;
     
      // Values are read from the grid by row.
      String[] properties = PostTabPanel.this._curWorkingCondition.getAllowableProperty();
      for (int i = 0; i < properties.length; i++) {
        if (!properties[i].equals("N/A")) {
          Object valueAt = null;
          valueAt = PostTabPanel.this._propertyPnl.getValueAt(i, 1);
          PostTabPanel.this._curWorkingCondition.removeProperty(properties[i]);
          String units = PropertyUnits.getUnits(properties[i]);
          PostTabPanel.this._curWorkingCondition.addProperty(properties[i], "N/A", units, valueAt);
        }
      }
      
      // Renames the part found by its old name and applies the new values.
      new ProbeOperation(e.getSource(), PostTabPanel.this._curWorkingCondition, oldName).execute();
      // The old record is replaced by a new one with the same oid.
      PostTabPanel.this._wizard._db.delete(condition);
      PostTabPanel.this.saveDatabase(PostTabPanel.this._curWorkingCondition);
      
      // Replaces the old name in each row's probe text, for example "[A, B]" becomes "[C, B]" when
      // A is renamed C.
      PostTabPanel.this.updatePlotTable(oldName, newName);
      PostTabPanel.this._conditionLst.repaint();
    }
  }

  /**
   * Copies the selected condition under a new unique name, with its part and a new record.
   */
  class CopyConditionListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      Object obj = PostTabPanel.this._conditionLst.getSelectedValue();
      ConditionSettings selectedCondition = (ConditionSettings) obj;

      CastConditionFactory.ConditionType typeId = selectedCondition.getTypeId();
      CastConditionFactory factory = CastConditionFactory.instance();
      PostTabPanel.this._curWorkingCondition = factory.build(typeId);
      PostTabPanel.this._curWorkingCondition.setSimulationObject(PostTabPanel.this._simDataObj);
      PostTabPanel.this._curWorkingCondition.copy(selectedCondition);
      // The database supplies a free name based on the original.
      String newName = PostTabPanel.this._wizard._db.getConditionName(selectedCondition._name);
      PostTabPanel.this._curWorkingCondition.setName(newName);

      // The copy operation duplicates the source part under the new name.
      new ProbeOperation(e.getSource(), PostTabPanel.this._curWorkingCondition, selectedCondition.getName()).execute();

      // -1 makes saveDatabase take a new oid.
      PostTabPanel.this._oid = -1;
      PostTabPanel.this.saveDatabase(PostTabPanel.this._curWorkingCondition);
      PostTabPanel.this._conditionMdl.addElement(PostTabPanel.this._curWorkingCondition);
      PostTabPanel.this.updateConditionCell(PostTabPanel.this._curWorkingCondition);
    }
  }

  /**
   * Shows the history's regions as selected in the region selector.
   */
  private void regionSelectorUpdate() {
    PartGroup pg = _solHist.getRegions();
    Vector vtr = new Vector(pg.getParts());

    // An empty region group leaves the selector unchanged.
    if (!vtr.isEmpty()) {
      ModelDescriptor old = _regionSelector.getModelDescriptor();
      SelectorDescriptor.Builder selectedRegions = new SelectorDescriptor.Builder(old).selected(vtr);
      SelectorDescriptor selectedItems = selectedRegions.build();
      selectedItems.setSelectionValidationRequired(true);
      _regionSelector.setModelDescriptor(selectedItems);
    }
  }

  /**
   * Writes the regions selected in the selector to the history's region group.
   */
  class RegionSelectionListener implements SelectionListener {
    public void selectionChanged(SelectionEvent e) {
      PartGroup pg = PostTabPanel.this._solHist.getRegions();
      Collection<Region> regions =  PostTabPanel.this._sim.getRegionManager().getRegions();
      Vector<Region> regionVector = new Vector(10);
      // Selected items are matched to regions by name.
      Collection<? extends CsoKeyProvider> selected = PostTabPanel.this._regionSelector.getSelected();
      Object[] selectedItems = selected.toArray();

      // Each item adds every region whose name equals its string form.
      for (Object item : selectedItems) {
        String itemName = item.toString();
        for (Region region : regions) {
          String regionName = region.toString();
          if (regionName.equals(itemName)) {
            regionVector.add(region);
          }
        }
      }
      // Replaces the group's regions.
      pg.setObjects(regionVector);
    }
  }

    /**
     * Rebuilds the probe list from the part manager unless the change came from this panel.
     */
    class PartManagerChangeObserver extends NeoObserver {
        /**
         * Set by setFromCUI before a change made here; cleared after each update.
         */
        boolean _fromCUI = false;
        /**
         * Size recorded for the part list.
         */
        int _previousSize = 0;
        SimulationProcessObject _spo = null;

        public PartManagerChangeObserver() {
        }

        public void setSimulationObject(SimulationProcessObject spo) {
            _spo = spo;
        }

        public void setFromCUI(boolean fromCUI) {
            _fromCUI = fromCUI;
        }

        @Override
        public void update(NeoSubject source, Object arg) {
            // Changes started here skip the rebuild.
            if (!_fromCUI) {
                PartManager prtMgr = _spo.getSimulation().getPartManager();
                Collection col = prtMgr.getChildren();
                _conditionLst.clearSelection();
                _conditionMdl.clear();
                CastConditionFactory factory = CastConditionFactory.instance();
                for (Object ob : col) {
                    Part p = (Part) ob;
                    // Only point and line parts become conditions.
                    if (!((p instanceof PointPart) || (p instanceof LinePart))) continue;
                    ConditionSettings treeCreatedCond = null; //condition built for the condition tree
                    String units = null;
                    Object valueAt = null;
                    // Point parts carry their coordinates; line parts are listed here without
                    // property values.
                    if (p instanceof PointPart) {
                        PointPart pp = (PointPart) p;
                        treeCreatedCond = factory.build(CastConditionFactory.ConditionType.POINT_CONDITION);
                        treeCreatedCond.setSimulationObject(_simDataObj);
                        Coordinate coord = pp.getPointCoordinate();
                        DoubleVectorWithUnits dvwu = new DoubleVectorWithUnits(pp.getPoint(), coord.getUnits0());
                        units = coord.getUnits0().toString();
                        valueAt = dvwu;
                    } else if (p instanceof LinePart) {
                        LinePart lp = (LinePart) p;
                        treeCreatedCond = factory.build(CastConditionFactory.ConditionType.LINE_CONDITION);
                        treeCreatedCond.setSimulationObject(_simDataObj);
                    }
                    String name = p.getPresentationName();
                    String[] properties = treeCreatedCond.getAllowableProperty();
                    // Stops at "N/A".
                    for (int i = 0; i < properties.length; i++) {
                        if (properties[i].equals("N/A")) break;
                        treeCreatedCond.addProperty(properties[i], "N/A", units, valueAt);
                    }
                    _conditionMdl.addElement(treeCreatedCond);
                    // Conditions rebuilt here are not stored in the database.
                    _oid = -1;
                    treeCreatedCond.setName(name);
                    updateConditionCell(treeCreatedCond);
                    // Each rebuilt condition watches its part.
                    ProbeChangeObserver pco = new ProbeChangeObserver(treeCreatedCond, p);
                    p.getPropertyChangeObservable().addObserver(pco);
                }

            }
            // The flag covers one notification only.
            _fromCUI = false;

        }


    }

    /**
     * Copies a changed part value into its condition.
     */
    private class ProbeChangeObserver extends NeoObserver {
        ConditionSettings cs = null;
        Part part = null;

        public ProbeChangeObserver(ConditionSettings cond, Part sourcePrt) {
            cs = cond;
            part = sourcePrt;
        }

        /**
         * The argument names the part property that changed.
         */
        public void update(NeoSubject source, Object arg) {
            Simulation sim = _simDataObj.getSimulation();
            sim.getPartManager();
            // The selection is cleared and restored around the update so the list shows the new
            // values.
            Object obj = _conditionLst.getSelectedValue();
            _conditionLst.clearSelection();
            if (arg instanceof String) {
                String argStr = (String) arg;
                // For a point change, the point and its first axis's units are used.
                if (argStr.equals("PointInput")) {
                    PointPart pp = (PointPart) part;
                    Coordinate coord = pp.getPointCoordinate();
                    String unit0Str = coord.getUnits0().getDescription();
                    String unit1Str = coord.getUnits1().getDescription();
                    String unit2Str = coord.getUnits2().getDescription();
                    Units pUnit = coord.getUnits0();
                    DoubleVector dv = pp.getPoint();
                    // When the three axis units differ, the preferred length units and the
                    // coordinate's vector are used.
                    if (!(unit0Str.equals(unit1Str)) || !(unit0Str.equals(unit2Str))) {
                        Dimensions dims = new Dimensions();//  make new dimension instead
                        dims.setLength(1);
                        UnitsManager unitsMgr = sim.getUnitsManager();
                        pUnit = unitsMgr.getPreferredUnits(dims.getDimensions());
                        dv = coord.getVector();
                    }
                    // The condition's Origin takes the new value.
                    DoubleVectorWithUnits dvwu = new DoubleVectorWithUnits(dv, pUnit);
                    (cs.getProperty("Origin")).setValue(dvwu);
                } else if (argStr.equals("Point1Input")) {
                    LinePart lp = (LinePart) part;
                    Coordinate coord = lp.getPoint1Coordinate();
                    DoubleVectorWithUnits dvwu = new DoubleVectorWithUnits(coord.getVector(), coord.getUnits0());
                    (cs.getProperty("Point 1")).setValue(dvwu);
                } else if (argStr.equals("Point2Input")) {
                    LinePart lp = (LinePart) part;
                    Coordinate coord = lp.getPoint2Coordinate();
                    DoubleVectorWithUnits dvwu = new DoubleVectorWithUnits(coord.getVector(), coord.getUnits0());
                    (cs.getProperty("Point 2")).setValue(dvwu);
                } else if (argStr.equals("Resolution")) {
                    LinePart lp = (LinePart) part;
                    int res = lp.getResolution();
                    (cs.getProperty("Resolution")).setValue(res);
                } else if (argStr.equals("InputPartsInput")) {
                } else if (argStr.equals("PresentationName")) {
                    String pname = part.getPresentationName();
                    cs.setName(pname);
                }
                // Restores the earlier selection and scrolls to it.
                _conditionLst.setSelectedValue(obj, true);
            }
        }
    }

    /**
     * Updates the probe text of a plot's row when the plot's parts change.
     */
    private class PlotChangeObserver extends NeoObserver {
        int row = -1;
        StarPlot srcPlt = null;


        public PlotChangeObserver(int currentRow, StarPlot sourcePlot) {
            row = currentRow;
            srcPlt = sourcePlot;
        }

        /**
         * Only parts changes of XY plots are handled.
         */
        public void update(NeoSubject source, Object arg) {
            Simulation sim = _simDataObj.getSimulation();
            sim.getPlotManager();
            if (arg instanceof String) {
                String argStr = (String) arg;
                if (argStr.equals("PartsInput")) {
                    if (srcPlt instanceof XYPlot) {
                        int curRow = -1;
                        // The row is found by plot identity, since rows can move after deletions.
                        for (int r = 0; r < _plotTbl.getRowCount(); r++) {
                            if (_plotTbl.getValueAt(r, 0) == srcPlt) {
                                curRow = r;
                                break;
                            }
                        }
                        if (curRow == -1) return;
                        XYPlot xyplt = (XYPlot) srcPlt;
                        Collection col = xyplt.getParts().getObjects();
                        Object obj = null;
                        Vector<String> vtrStr = new Vector<>();
                        for (Iterator it = col.iterator(); it.hasNext(); ) {
                            obj = it.next();
                            String s = obj.toString();
                            vtrStr.add(s);
                        }
                        // The shared probe button turns the part names into the text for column 2.
                        _probeBtn.setSelectedItems(vtrStr.toArray());
                        _plotTbl.setValueAt(_probeBtn.getText(), curRow, 2);
                    }
                }

            }
        }

    }

    /**
     * Counts action events; on odd counts it returns at once, and even counts do nothing further.
     */
    class ConditionCellListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // Reset to 0 by ConditionMouseListener.
            _invokeCnt++;
            if (_invokeCnt % 2 != 0) return;

        }
    }

    /**
     * Stops plot table editing when a press and release happen on the component it is attached to.
     */
    class ConditionMouseListener implements MouseListener {
        @Override
        public void mouseClicked(MouseEvent e) {

        }

        @Override
        public void mousePressed(MouseEvent e) {
            // Marks a press so the release stops editing.
            _markForTerminate = true;
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            // Commits any edit in progress and resets the action counter.
            if (_markForTerminate) {
                _plotTbl.editingStopped(null);
                _markForTerminate = false;
                _invokeCnt = 0;
            }
        }

        @Override
        public void mouseEntered(MouseEvent e) {

        }

        @Override
        public void mouseExited(MouseEvent e) {

        }
    }

    /**
     * Loads the selected plot row into the name, scalar and probe editors and selects the plot in
     * the simulation tree.
     */
    class PlotSelectionListener implements ListSelectionListener {
        @Override
        public void valueChanged(ListSelectionEvent e) {
            boolean valueIsAdjusting = e.getValueIsAdjusting();
            // Acts once per selection gesture.
            if (valueIsAdjusting) return;
            xyPlotTableWidgetsLogic();
            int selectedRow = _plotTbl.getSelectedRow();
            if (selectedRow == -1) return; //no row selected
            Object valueAt0 = _plotTbl.getValueAt(selectedRow, 0);
            Object valueAt1 = _plotTbl.getValueAt(selectedRow, 1);
            Object valueAt2 = _plotTbl.getValueAt(selectedRow, 2);
            // Rows without a plot object are ignored.
            if (valueAt0 == null) return;
            if (!(valueAt0 instanceof XYPlot)) {
                return;
            }
            XYPlot p = (XYPlot) valueAt0;
            _selectedPlotName = valueAt0.toString();
            _nameTxt.setText(_selectedPlotName);
            _scalarCbx.setSelectedItem(valueAt1);
            // The probe text "[a, b]" is stripped of brackets and split on ", " into names for the
            // button.
            String str = valueAt2.toString();
            str = str.replace("[", "");
            str = str.replace("]", "");
            String token[] = str.split(", ");
            _probeBtn.setSelectedItems(token);

            // The plot's node in the simulation tree is selected.
            XYPlotNode pnode = (XYPlotNode) (Object) StarBeanNode.getNode(_simDataObj.getSimulationProcessNode(), p);
            Node node = pnode;
            _simDataObj.getSimulationProcessNode().getSimulationView().selectNode(node);
        }
    }

    /**
     * Replaces oldName with newName in every row's probe text, rebuilding the "[a, b]" form.
     */
    private void updatePlotTable(String oldName, String newName) {
        int cnt = _plotTblMdl.getRowCount();
        for (int row = 0; row < cnt; row++) {
            String cellValue = (String) _plotTblMdl.getValueAt(row, 2);
            if (cellValue != null) {
                String value = cellValue.replace("[", "");
                value = value.replace("]", "");
                String newValue = "[";
                String token[] = value.split(", ");
                for (int i = 0; i < token.length; i++) {
                    // Each name is changed by text replacement within the token.
                    String replaceName = token[i].replace(oldName, newName);
                    if (i > 0) newValue += ", ";
                    newValue += replaceName;
                }
                newValue += "]";
                _plotTblMdl.setValueAt(newValue, row, 2);
            }
        }
    }

    /**
     * On the first visit to the Transient tab without a history, creates the history and wires its
     * observers, function lists and regions.
     */
    class TransientTabChangeListener implements ChangeListener {
        @Override
        public void stateChanged(ChangeEvent e) {
            // The tab's index is found by its component, not by a fixed position.
            int transientTabInx = _mainTabPane.indexOfComponent(_transientPnl);
            if (transientTabInx == _mainTabPane.getSelectedIndex()) {
                // Once _solHist is set, either in the constructor or here, later visits do
                // nothing.
                if (_solHist != null) return;
                // getCastingSolutionHistory creates the history and caches it in _solHist, so this
                // runs only once.
                addObserver(getCastingSolutionHistory());
                getStarUpdate("SolutionHistory").getChangedObservable().addObserver(_transientObserver);
                addObserver(getStarUpdate("SolutionHistory"));
                addObserver(getStarUpdate("SolutionHistory").getIterationUpdateFrequency());
                addObserver(getStarUpdate("SolutionHistory").getTimeStepUpdateFrequency());
                addObserver(getStarUpdate("SolutionHistory").getDeltaTimeUpdateFrequency());
                buildScalarFunctions();
                buildVectorFunctions();
                updateStarUpdateFrequency("SolutionHistory");
                regionSelectorUpdate();
            }

        }
    }
}
