/*
 * Turns a user's mold type, casting process and simulation type choices, plus reference pressure,
 * gravity, ambient and casting temperature, into setup of the melt continuum, its phases, region
 * motion and solid continua. The three combo boxes are chained. A mold choice refills the process
 * list. A process choice refills the simulation-type list and runs a locked operation that swaps
 * the casting motion and adds or removes steam and cavitation; its finish step re-selects the
 * stored simulation type, which can run a second operation that switches temperature,
 * phase-interaction and density models. State is shared through the CastingInfo singleton, the
 * wizard database's process record, and vetoable property events fired to listeners. Value fields
 * commit on Enter or on focus loss and apply later on the event thread. The panel stays disabled
 * until a "Resume" property event arrives.
 */
package star.casting.ui;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.openide.util.Exceptions;

import star.base.neo.ClientServerObject;
import star.base.neo.DoubleVector;
import star.base.neo.NeoComboBox;
import star.base.neo.NeoGui;
import star.base.neo.NeoObserver;
import star.base.neo.NeoSubject;
import star.base.neo.ScalarRange;
import star.base.neo.TitledSeparator;
import star.casting.CastingModel;
import star.casting.CriteriaFunctionModel;
import star.casting.SolidificationTimeModel;
import star.common.AMGLinearSolver;
import star.common.ContinuumManager;
import star.common.Dimensions;
import star.common.DoubleWithUnits;
import star.common.EulerianPhase;
import star.common.EulerianPhaseManager;
import star.common.FluidRegion;
import star.common.FunctionScalarProfileMethod;
import star.common.ImplicitUnsteadyModel;
import star.common.ModelManager;
import star.common.MultiPhaseInteractionModel;
import star.common.PhaseInteraction;
import star.common.PhysicsContinuum;
import star.common.ReferenceValueManager;
import star.common.Region;
import star.common.RegionType;
import star.common.ScalarPhysicalQuantity;
import star.common.Simulation;
import star.common.Units;
import star.common.UnitsManager;
import star.common.ui.DoubleVectorWithUnitsField;
import star.common.ui.DoubleWithUnitsField;
import star.coremodule.SimulationProcessObject;
import star.coremodule.actions.SimulationLockOperation;
import star.energy.EnergyUserVolumeSourceOption;
import star.flow.ConstantDensityModel;
import star.flow.Gravity;
import star.flow.GravityModel;
import star.flow.IdealGasModel;
import star.flow.LaminarModel;
import star.flow.ReferencePressure;
import star.keturb.KEpsilonTurbulence;
import star.keturb.KeTwoLayerAllYplusWallTreatment;
import star.keturb.RkeTwoLayerTurbModel;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.locale.annotation.StarOperation;
import star.material.EulerianMultiPhaseModel;
import star.material.PhaseInteractionMaterialModel;
import star.material.SinglePhaseGasModel;
import star.material.SinglePhaseLiquidModel;
import star.material.SolidModel;
import star.metrics.CellQualityRemediationModel;
import star.metrics.ThreeDimensionalModel;
import star.mixturemultiphase.MmpUserSourceOption;
import star.mixturemultiphase.SegregatedMmpTemperatureModel;
import star.mixturemultiphase.SegregatedVolumeFluxBasedFlowModel;
import star.motion.MorphingMotion;
import star.motion.Motion;
import star.motion.MotionManager;
import star.motion.MotionSpecification;
import star.motion.RotatingAndTranslatingMotion;
import star.motion.RotatingMotion;
import star.motion.StationaryMotion;
import star.motion.TranslatingMotion;
import star.passivescalar.PassiveScalarModel;
import star.radiation.common.GrayThermalRadiationModel;
import star.radiation.common.RadiationTemperature;
import star.segregatedenergy.SegregatedFluidIsothermalModel;
import star.segregatedenergy.VariableSolidDensityCompensationModel;
import star.turbulence.RansTurbulenceModel;
import star.turbulence.TurbulentModel;
import star.userdefinedeos.UserDefinedEosModel;
import star.vof.MacroPorosityFullyCoupledModel;
import star.vof.MacroPorosityPureThermalModel;
import star.vof.PureThermalModel;
import star.vof.SegregatedVofModel;
import star.vof.SolidCellIndicatorProfile;
import star.vof.SurfaceTensionModel;
import star.vof.VofEnthalpyMeltingModel;
import star.vof.VofInterfaceMomentumDissipationModel;
import star.vof.VofPhaseInteractionModel;
import star.vof.VofSchnerrSauerCavitationSingleComponentModel;
import star.vof.VofWallPorosityModel;

/**
 * Tab panel holding the three selection combo boxes and four value fields. It also caches
 * simulation objects that are re-read from CastingInfo before use, and keeps flags that stop
 * listeners from re-entering each other while selections are changed in code.
 */
public class CastingTabPanel extends StarCastPanel {    
    // Casting processes
    public static final String BRIDGMAN = "Bridgman";
    /**
     * Although listed with the processes, INVESTMENT serves as a mold type: it is in
     * _moldTypeStrArr and is tested in topMenuFilterOptions. loadDb matches it case-insensitively
     * against the stored process name.
     */
    public static final String INVESTMENT = "Investment";
    /**
     * GRAVITY_SAND and GRAVITY_DIE are compared only in filterOptions, where each narrows the mold
     * list to a single mold type. The process lists offer GRAVITY instead.
     */
    private static final String GRAVITY_SAND = "Gravity Sand";
    private static final String GRAVITY_DIE = "Gravity Die";
    /**
     * Selecting TILT gives the casting motion a RotatingAndTranslatingMotion named
     * CASTING_TILT_PROCESS.
     */
    public static final String TILT = "Tilt";
    /**
     * Selecting CENTRIFUGAL gives the casting motion a RotatingMotion. It appears in the process
     * list of every mold type.
     */
    public static final String CENTRIFUGAL = "Centrifugal";
    /**
     * Selecting HPDC gives a MorphingMotion, adds a steam phase and a cavitation phase interaction
     * to the melt continuum, and switches solid continua to constant density.
     */
    public static final String HPDC = "High Pressure Die";
    
    // Simulation types
    public static final String FILL_SOLIDIFY="Filling and Solidification";
    /**
     * Selecting ISOTHERMAL disables the ambient temperature field. It also swaps the melt
     * temperature model for SegregatedFluidIsothermalModel and strips the solidification and
     * macroporosity models.
     */
    public static final String ISOTHERMAL = "Isothermal Filling";
    /**
     * Selecting PURE_THERMAL enables PureThermalModel, removes the main phase interaction and
     * turns high compressibility off. Together with FILL_SOLIDIFY, it is the only type offered for
     * Bridgman.
     */
    public static final String PURE_THERMAL = "Pure Thermal";
    
    // Mold types
    public static final String SAND = "Sand";
    /**
     * PERM_DIE is the only mold type whose process list includes HPDC.
     */
    public static final String PERM_DIE = "Permanent Die";
    //Empty String
    public static final String EMPTY="- Not Selected -"; 
    // Constant
    private static final String CONSTANT="Constant";
    // Property change names
    public static final String PROCESS_T="Process Type";
    /**
     * These names are the property names passed to fireVetoableChange, so listeners can tell which
     * choice changed. ProcessListener fires MOLD_T with the selected mold type, whose text matches
     * the process label MOLD_T_UI.
     */
    public static final String SIMULATION_T="Simulation Type";
    public static final String MOLD_T="Casting Process";
    
    // Resume Constant
    public static final String RESUME_CONST = "Resume";
    
    /**
     * Localized placeholder that ComboBoxCellRenderer shows in a box's closed display while the
     * box has no selection.
     */
    @StarField( "- Not Selected -" )
    public static final String EMPTY_UI=Localizer.getField( "EMPTY_UI" );
    
    // -------------------------------------------------------------------------
    @StarField( "Cast." )
    private static final String CASTING_TAB_PANEL =Localizer.getField( "CASTING_TAB_PANEL" );
    /**
     * Used both as the panel's help text and as the title of the separator at the top of the
     * layout.
     */
    @StarField( "Casting Processes and Simulation Type" )
    private static final String TOOL_TIP_TEXT=Localizer.getField( "TOOL_TIP_TEXT" );
    @StarField( "Motion Process Question" )
    private static final String MOTION_PROCESS_QUESTION=Localizer.getField( "MOTION_PROCESS_QUESTION" );
    /**
     * MSG_1, MSG_2 and MSG_3 are joined with newlines into the body of the confirmation dialog in
     * allowMotionChange.
     */
    @StarField( "There are regions which has the current motion process set." )
    private static final String MSG_1=Localizer.getField( "MSG_1" );
    @StarField( "You will need to reassign motion to regions for the new process type." )
    private static final String MSG_2=Localizer.getField( "MSG_2" );
    @StarField( "Do you want to proceed?" )
    private static final String MSG_3=Localizer.getField( "MSG_3" );
    @StarField( "Process Type" )
    private static final String PROCESS_T_UI=Localizer.getField( "PROCESS_T_UI" );
    @StarField( "Simulation Type" )
    private static final String SIMULATION_T_UI=Localizer.getField( "SIMULATION_T_UI" );
    @StarField( "Casting Process" )
    private static final String MOLD_T_UI=Localizer.getField( "MOLD_T_UI" );
    // Gravity name field label presentation
    @StarField( "Gravity" )
    private static final String GRAVITY_UI=Localizer.getField( "GRAVITY_UI" );
    // -------------------------------------------------------------------------
    // GUI presentation string values for certain objects
    public static final String AMBIENT_TEMPERATURE = "Ambient Temperature";
    /**
     * The English keys below are translated through LocalizeDictionary for labels.
     * AMBIENT_PRESSURE, AMBIENT_TEMPERATURE and CASTING_TEMPERATURE are also used as
     * property-change names, and the two temperature keys name database properties.
     */
    public static final String AMBIENT_PRESSURE = "Reference Pressure";
    private static final String CASTING_TEMPERATURE = "Casting Temperature";
    /**
     * GRAVITY serves as the gravity-pour entry in every process list. setCastingParameters also
     * falls back to it when CastingInfo reports no process type.
     */
    private static final String GRAVITY = "Gravity";
    /**
     * Property name fired by CastingSimulationOperation.finish so listeners can set up density and
     * compressibility for the chosen simulation type.
     */
    public static final String RHO_COMPRESS_SETUP = "Density_Compressibility_Setup";
    public static final String MELT = "Melt";
    /**
     * Presentation names given to the motions created in CastingProcessOperation, one per process
     * that moves.
     */
    public static final String CASTING_BRIDGMAN_PROCESS =  "Casting_Bridgman_Process";  
    public static final String CASTING_CENTRIFUGAL_PROCESS = "Casting_Centrifugal_Process";
    public static final String CASTING_TILT_PROCESS = "Casting_Tilt_Process";
    public static final String CASTING_HPDC_PROCESS = "Casting_HPDC_Process";
    // -------------------------------------------------------------------------
    String[] _castingProcessStrArr = new String[]{BRIDGMAN, CENTRIFUGAL,GRAVITY,TILT,HPDC};
    
    /**
     * Full simulation-type list. processTypeFilterOptions restores it for every process except
     * Bridgman.
     */
    String[] _simTypeStrArr = new String[]{FILL_SOLIDIFY, ISOTHERMAL, PURE_THERMAL};
    
    /**
     * Mold order shared with loadDb, which selects a mold by its index in an array of the same
     * order.
     */
    String[] _moldTypeStrArr = new String[]{INVESTMENT, SAND, PERM_DIE};
    
    /**
     * Key code that each keyReleased handler compares to choose between committing the edit and
     * marking the field dirty.
     */
    private static final int STRUCT_10 = 10;
    
    /**
     * The selection chain runs mold type, then casting process, then simulation type. Each box is
     * refilled by the one before it.
     */
    private NeoComboBox _castingProcessNeoCbx          = null;
    private NeoComboBox _simTypeNeoCbx                 = null;
    private NeoComboBox _moldTypeNeoCbx                = null;
    
    /**
     * Labels are kept so the simulation-type listener can enable them together with their fields.
     */
    private JLabel        _presLbl                     = null;
    private JLabel        _tempLbl                     = null;
    private JLabel        _casttempLbl                 = null;
    private JLabel        _dblVecLbl                   = null;
    
    /**
     * Value fields are committed by key and focus listeners. They are read when operations run,
     * and setCastingParameters writes continuum reference values back into them.
     */
    private DoubleWithUnitsField _presDfd              = null;
    private DoubleWithUnitsField _tempDfd              = null;
    private DoubleWithUnitsField _casttempDfd          = null;
    
    private DoubleVectorWithUnitsField _dblVecFld      = null;
   
    private Dimension hPnlMaxSizeDim       = new Dimension( 350, 25 );
    private Dimension rAlignLblMaxSizeDim  = new Dimension( 120, 25 );
    private Dimension neoCbxMaxSizeDim     = new Dimension( 200, 25 );
    
    /**
     * Cached phases and phase interactions. Each operation re-reads them from CastingInfo before
     * use, so these fields are working copies rather than the stored state.
     */
    private EulerianPhase _epGas                       = null;
    private EulerianPhase _epMelt                      = null;
    private EulerianPhase _epVoid                      = null;
    private EulerianPhase _epSteam                     = null;
    /**
     * The main volume-of-fluid interaction between melt and gas. createMultiPhaseInteraction
     * assigns it as a side effect.
     */
    private PhaseInteraction _phaseInteraction         = null;
    /**
     * The melt-to-steam cavitation interaction. It exists only while HPDC is selected.
     */
    private PhaseInteraction _phaseCavitation          = null;
    /**
     * The macroporosity interaction. It is switched between fully coupled and pure thermal models,
     * or removed when the type is isothermal.
     */
    private PhaseInteraction _macroPorosityPhInter     = null;
    
    /**
     * The melt continuum. Most methods reload it from CastingInfo, and MeltContinuumDeleteObserver
     * sets it to null when the continuum disappears from the simulation.
     */
    public PhysicsContinuum _meltPContinuum            = null;
    
    TranslatingMotion _bridgmanMotion                  = null;
    RotatingMotion _centrifugalMotion                  = null;
    RotatingAndTranslatingMotion _tiltMotion           = null;
    
    /**
     * The motion assigned to the current process. It is null for GRAVITY, and it is stored back
     * into CastingInfo after every process operation.
     */
    Motion _motionProcess                              = null;
    
    /**
     * Stays true until CastingSimulationOperation.finish runs with a melt phase present. While
     * true, RHO_COMPRESS_SETUP is not fired and setUpSimulationType keeps the simulation-type
     * listener attached when it re-selects a type.
     */
    boolean _resumeFlag                                = true;
    /**
     * Set only while the mold listener runs its handler, so process events raised by the refilled
     * list skip the busy cursor.
     */
    boolean _ignoreCastingProcessEvent                 = false;
    /**
     * Result of the last allowMotionChange prompt. It is reset to true when CastingInfo holds no
     * motion.
     */
    boolean _confirmMotionChange                       = true;
    
    /**
     * One-shot flag: QueryXmlState loads database values into the fields on the first active
     * refresh and then clears it.
     */
    boolean _loadDb                                    = true;
    
    /**
     * Kept in fields so that code can remove them before selecting an item programmatically and
     * re-add them afterwards.
     */
    CastingProcessActionListener _castingProcessActionListener  = null;
    SimulationTypeActionListener _simulationTypeActionListener  = null;
    
    // Store previous value for casting process.
    String _prevCastProcItem                           = "";
    /**
     * The previously announced values. _prevCastProcItem is refreshed from CastingInfo before each
     * process event so a cancelled motion change can restore it. _prevSimType starts empty, so it
     * never matches an item and the first simulation-type selection always fires.
     */
    String _prevSimType                                = "";
    /**
     * Maximum AMG cycles read by storePreviousFlowSolversMaxCycles. Each stays -1 until a solver
     * with that key is found.
     */
    int _prevPressureCycles                            = -1;
    int _prevVelocityCycles                            = -1;
    int _prevVofCycles                                 = -1;
    
    MeltContinuumDeleteObserver _mcDeleteObserver      = null;
    
    List< List< ? extends Component > > _componentRows = null;
    
    /**
     * Each flag is set by any key release other than the commit key and cleared once the field is
     * committed. A focus loss commits only while its flag is set.
     */
    boolean _dirtyAmbientTemp                          = false;
    boolean _dirtyCastingTemp                          = false;
    boolean _dirtyPressure                             = false;
    boolean _dirtyGravity                              = false;
    /**
     * True only after the last vetoableChange carried RESUME_CONST. While false, updateView stops
     * before touching the simulation.
     */
    boolean _active                                    = false;
    LocalizeDictionary _diction                        = LocalizeDictionary.instance();
    // -------------------------------------------------------------------------
    CastingTabPanel( SimulationProcessObject spo )
    {
        super( spo );

        // The panel name is the localized tab title.
        setName( CASTING_TAB_PANEL );
        _helpText = TOOL_TIP_TEXT;
        
        // Widgets must exist before componentDeactivate below runs, since it dereferences every
        // combo box and field.
        initComponents();

        // Add delete observer for preexisting continuum
        _mcDeleteObserver = new MeltContinuumDeleteObserver();
        // The observer is created first because addDeleteObserver registers the _mcDeleteObserver
        // field.
        addDeleteObserver( spo.getSimulation().getContinuumManager() );
        // The panel starts with every input disabled. vetoableChange enables them when
        // RESUME_CONST arrives.
        componentDeactivate();
    }
    
    // =========================================================================
    //  Utility methods
    // =========================================================================
    
    private void addDeleteObserver( ClientServerObject cso)
    {
        // The observer is notified on every change of the manager, not only on deletions. Its
        // update decides whether the melt continuum is still present.
        cso.getChangedObservable().addObserver( _mcDeleteObserver );
    }    
    
    // =========================================================================
    //  Creating the panel gui components begins
    // =========================================================================
    @Override
    protected void buildWidgets()
    {       
        // Each build helper appends one row, so the call order below is the on-screen order:
        // title, mold, process, simulation type, gravity, pressure, casting temperature, ambient
        // temperature.
        _componentRows = new ArrayList<>();

        TitledSeparator title = new TitledSeparator(TOOL_TIP_TEXT, 0);
        
        // The separator occupies a row on its own.
        _componentRows.add( Arrays.asList(title) );
        
        //
        // Build GUI
        //
        _moldTypeNeoCbx                   = buildLabelNeoComboBoxPair( MOLD_T_UI, _moldTypeStrArr );
        // Each box gets its own renderer bound to that box, so the placeholder depends on that
        // box's selection.
        _moldTypeNeoCbx.setRenderer( new ComboBoxCellRenderer(_moldTypeNeoCbx,EMPTY_UI) );
        
        _castingProcessNeoCbx             = buildLabelNeoComboBoxPair( PROCESS_T_UI, _castingProcessStrArr );
        _castingProcessNeoCbx.setRenderer( new ComboBoxCellRenderer(_castingProcessNeoCbx,EMPTY_UI ) );
        
        _simTypeNeoCbx                    = buildLabelNeoComboBoxPair( SIMULATION_T_UI, _simTypeStrArr );
        _simTypeNeoCbx.setRenderer( new ComboBoxCellRenderer(_simTypeNeoCbx,EMPTY_UI) );

        // The gravity label is created here, rather than inside the helper, so the simulation-type
        // listener can enable it.
        _dblVecLbl = NeoGui.createRightAlignedLabel( GRAVITY_UI );
        // Starts from a fixed downward vector in the simulation's preferred acceleration units.
        // setCastingParameters overwrites it from the continuum's Gravity when one exists.
        _dblVecFld = buildLabelDoubleVectorWithUnitsFieldPair( _dblVecLbl, 
                new DoubleVector( new double[] {0.0, 0.0, -9.81} ), 
                getGravityUnits(_simDataObj.getSimulation()) );

        // Label text is the local translation of the English key. The key itself stays the
        // property-change name.
        String pressureStr = _diction.lookupEnglishToLocal( AMBIENT_PRESSURE );
        _presLbl = NeoGui.createRightAlignedLabel( pressureStr );
        _presDfd = buildLabelDoubleWithUnitsFieldPair( _presLbl, 
                101325.0, getPressureUnits(_simDataObj.getSimulation()) );        

        String tempStr = _diction.lookupEnglishToLocal( CASTING_TEMPERATURE );
        _casttempLbl = NeoGui.createRightAlignedLabel( tempStr );
        _casttempDfd = buildLabelDoubleWithUnitsFieldPair( _casttempLbl, 
                27.0, getTemperatureUnits(_simDataObj.getSimulation()) );        
        // Limits entries to 0 through 200000, measured in the units from getTemperatureUnits.
        _casttempDfd.setRange( new ScalarRange( 0L, 200000L ) );

        tempStr = _diction.lookupEnglishToLocal( AMBIENT_TEMPERATURE );
        _tempLbl = NeoGui.createRightAlignedLabel( tempStr );
        _tempDfd = buildLabelDoubleWithUnitsFieldPair( _tempLbl, 
                27.0, getTemperatureUnits(_simDataObj.getSimulation()) );        
        _tempDfd.setRange( new ScalarRange( 0L, 200000L ) );

        // With no mold selected, this empties the process and simulation-type lists, so the user
        // must choose a mold first.
        topMenuFilterOptions( _moldTypeNeoCbx );
        
        //
        // Disable GUI
        //
        _dblVecFld.setEnabled( false );
        // Value fields stay disabled until SimulationTypeActionListener sees a new simulation type
        // and enables them.
        _presDfd.setEnabled( false );
        _casttempDfd.setEnabled( false );
        _tempDfd.setEnabled( false );
        
        //
        // Set the spacing
        //
        this.setBorder( NeoGui.createSpacedBorder(6) );
        
        //
        // Add dynamically built GUI to main panel
        //
        NeoGui.applyGroupLayoutTo( this, _componentRows );
                
    }//end of buildWidgets()
    
    /**
     * Only the process and simulation-type listeners are stored, because only those are detached
     * and re-attached later. Each value field gets a key listener and a focus listener that share
     * one dirty flag.
     */
    @Override 
    protected void addHandlers()
    {
        _castingProcessActionListener = new CastingProcessActionListener();
        _castingProcessNeoCbx.addActionListener(_castingProcessActionListener);
        
        _simulationTypeActionListener = new SimulationTypeActionListener();
        _simTypeNeoCbx.addActionListener(_simulationTypeActionListener);
        
        // ---------------------------------------------
        _moldTypeNeoCbx.addActionListener( new CastingTabPanel.ProcessListener() );
        
        // ---------------------------------------------
        _presDfd.addKeyListener( new PressureKeyListener() );
        _presDfd.addFocusListener( new PressureFocusListener() );
        
        _tempDfd.addKeyListener( new AmbientTemperatureKeyListener() );
        _tempDfd.addFocusListener( new AmbientTemperatureFocusListener() );
        
        _casttempDfd.addKeyListener( new CastingTemperatureKeyListener() );
        _casttempDfd.addFocusListener( new CastingTemperatureFocusListener() );
        
        _dblVecFld.addKeyListener( new GravityKeyListener() );
        _dblVecFld.addFocusListener( new GravityFocusListener() );
   
    }
    
    // =========================================================================
    
    private NeoComboBox< String > buildLabelNeoComboBoxPair( String label, String[] strArr)
    {
        // The box starts with the whole array. Callers then refill it through the filter methods.
        NeoComboBox<String> neoCbx = new NeoComboBox<>( strArr );
        
        JLabel Lbl = NeoGui.createLabeledComponent(label, neoCbx);

        // With index -1 nothing is selected, so the renderer shows the placeholder until the user
        // chooses.
        neoCbx.setSelectedIndex( -1 );
        
        // The NeoGui label and the box form one layout row.
        _componentRows.add( Arrays.asList(Lbl, neoCbx) );
        
        return neoCbx;
    }
    
    /**
     * Creates its own label from the text through NeoGui. Use the JLabel overload when the label
     * must be toggled later.
     */
    private DoubleWithUnitsField buildLabelDoubleWithUnitsFieldPair( String label, 
             double initVal, Units initUnits )
    {
        DoubleWithUnitsField dwuf = new DoubleWithUnitsField( initVal, initUnits );
        
        JLabel Lbl = NeoGui.createLabeledComponent(label, dwuf);
        
        _componentRows.add( Arrays.asList(Lbl, dwuf) );
        
        return dwuf;
    }
    
    /**
     * Uses the caller's label as is, so the caller keeps a reference for enabling and disabling
     * it.
     */
    private DoubleWithUnitsField buildLabelDoubleWithUnitsFieldPair( JLabel rAlignLbl, 
             double initVal, Units initUnits )
    {
        DoubleWithUnitsField dwuf = new DoubleWithUnitsField( initVal, initUnits );
        
        _componentRows.add( Arrays.asList(rAlignLbl, dwuf) );
        
        return dwuf;
    }
    
    /**
     * Vector variant that builds its label from text.
     */
    private DoubleVectorWithUnitsField buildLabelDoubleVectorWithUnitsFieldPair( String label, 
             DoubleVector dblVtr, Units initUnits )
    {
        DoubleVectorWithUnitsField dvwuf = new DoubleVectorWithUnitsField( dblVtr, initUnits );
        
        JLabel Lbl = NeoGui.createLabeledComponent(label, dvwuf);
        
        _componentRows.add( Arrays.asList(Lbl, dvwuf) );
        
        return dvwuf;
    }
    
    /**
     * Vector variant that takes an existing label, as used for the gravity row.
     */
    private DoubleVectorWithUnitsField buildLabelDoubleVectorWithUnitsFieldPair( JLabel rAlignLbl, 
             DoubleVector dblVtr, Units initUnits )
    {
        DoubleVectorWithUnitsField dvwuf = new DoubleVectorWithUnitsField( dblVtr, initUnits );
        
        _componentRows.add( Arrays.asList(rAlignLbl, dvwuf) );
        
        return dvwuf;
    }
    
    /**
     * Builds a dimension with pressure exponent 1 and asks the units manager for the preferred
     * units of that dimension.
     */
    private Units getPressureUnits( Simulation sim  )
    {
        Dimensions dims = new Dimensions();
        
        dims.setPressure( 1 );
        
        return sim.getUnitsManager().getPreferredUnits( dims.getDimensions() );
        
    }//end of getPressureUnits()
    
    /**
     * Returns the unit registered under the name "C" in the units manager, so both temperature
     * fields start in that unit rather than in a preferred-units lookup.
     */
    private Units getTemperatureUnits( Simulation sim  )
    {
        Dimensions dims = new Dimensions();
        
        dims.setTemperature( 1 );
        
        return sim.getUnitsManager().getUnits( "C" );
        
    }//end of getTemperatureUnits()
    
    /**
     * Acceleration dimension: length exponent 1 and time exponent -2. Its preferred units are used
     * for the gravity vector.
     */
    private Units getGravityUnits( Simulation sim  )
    {
        Dimensions dims = new Dimensions();
        
        dims.setLength( 1 );
        dims.setTime( -2 );
        
        return sim.getUnitsManager().getPreferredUnits( dims.getDimensions() );
        
    }//end of getGravityUnits()
    // =========================================================================
    private void topMenuFilterOptions( NeoComboBox ncb )
    { 
        // Refills the process list from the mold choice. For example, Sand gives Gravity and
        // Centrifugal; Investment gives Bridgman, Centrifugal, Gravity and Tilt; Permanent Die
        // gives Centrifugal, Gravity, Tilt and High Pressure Die. With no mold selected, it
        // empties both downstream lists and returns.
        if(ncb.getSelectedIndex() == -1)
        {
            _castingProcessNeoCbx.setItems( new String[ 0 ] );
            
            _simTypeNeoCbx.setItems( new String[ 0 ] );
            
            return;
        }
     
        String[] moldTypeInvestmentStrArr = new String[]{BRIDGMAN,CENTRIFUGAL,
            GRAVITY,TILT};
        
        String[] moldTypeSandStrArr = new String[]{GRAVITY, CENTRIFUGAL};
        
        String[] moldTypePermDieStrArr = new String[]{CENTRIFUGAL, GRAVITY, TILT, HPDC};
        
        // A mold outside the three known names leaves the process items unchanged, but the
        // selections below are still cleared.
        if(ncb.getSelectedItem().equals(INVESTMENT))
        {
            _castingProcessNeoCbx.setItems(moldTypeInvestmentStrArr); 
        } 
        else if(ncb.getSelectedItem().equals(SAND)) 
        {
            _castingProcessNeoCbx.setItems(moldTypeSandStrArr);
        } 
        else if(ncb.getSelectedItem().equals(PERM_DIE))
        {
            _castingProcessNeoCbx.setItems(moldTypePermDieStrArr);  
        }
        
        // Downstream selections are cleared and the simulation-type list is emptied, so a new mold
        // always requires choosing the process and type again.
        _castingProcessNeoCbx.setSelectedIndex( -1 );
        _simTypeNeoCbx.setSelectedIndex( -1 );
        _simTypeNeoCbx.setItems( new String[ 0 ] );
        
    }//end of topMenuFilterOptions()
    
    /**
     * Sets the simulation-type choices for the selected process. Bridgman omits Isothermal
     * Filling; every other process gets the full list. It does nothing when no process is
     * selected.
     */
    private void processTypeFilterOptions( NeoComboBox ncb )
    {  
        
        if(ncb.getSelectedIndex() == -1)
        {
            return;
        }
        
        String[] processTypeBridgmanStrArr = new String[]{FILL_SOLIDIFY, PURE_THERMAL};
        
        if(ncb.getSelectedItem().equals(BRIDGMAN))
        {
            _simTypeNeoCbx.setItems(processTypeBridgmanStrArr);
        }
        else
        {
            _simTypeNeoCbx.setItems(_simTypeStrArr);
        }
            
        // Clearing the selection makes the user confirm a type valid for the new process. The
        // stored type is re-selected later by setUpSimulationType.
        _simTypeNeoCbx.setSelectedIndex(-1);
        
    }//end of processTypeFilterOptions()
    
    /**
     * Narrows the simulation-type and mold lists from the passed box's item, but only when that
     * box, the simulation-type box and the mold box all have selections. For example, with
     * BRIDGMAN, the types are Filling and Solidification or Pure Thermal, and the molds are
     * Investment only.
     */
    private void filterOptions( NeoComboBox ncb )
    {
        
        if(ncb.getSelectedIndex() == -1)
        {
            return;
        }
        
        if(_simTypeNeoCbx.getSelectedIndex() == -1)
        {
            return;
        }
        
        if(_moldTypeNeoCbx.getSelectedIndex() == -1)
        {
            return;
        }
     
        String[] simTypeNoIsothermalStrArr = new String[]{FILL_SOLIDIFY, PURE_THERMAL};
        
        String[] moldTypeInvestmentOnlyStrArr = new String[]{INVESTMENT};
        
        String[] moldTypeSandOnlyStrArr = new String[]{SAND};
        
        String[] moldTypeDieOnlyStrArr = new String[]{PERM_DIE};
        
        if(ncb.getSelectedItem().equals(BRIDGMAN)){
            _simTypeNeoCbx.setItems(simTypeNoIsothermalStrArr); 
            _moldTypeNeoCbx.setItems(moldTypeInvestmentOnlyStrArr);
        }
        else if( ncb.getSelectedItem().equals( INVESTMENT ) )
        {
            _simTypeNeoCbx.setItems(_simTypeStrArr);
            _moldTypeNeoCbx.setItems(moldTypeInvestmentOnlyStrArr);
        }
        else if(ncb.getSelectedItem().equals(GRAVITY_SAND))
        {
            _simTypeNeoCbx.setItems(_simTypeStrArr);
            _moldTypeNeoCbx.setItems(moldTypeSandOnlyStrArr);
        }
        else if(ncb.getSelectedItem().equals(GRAVITY_DIE))
        {
            _simTypeNeoCbx.setItems(_simTypeStrArr);
            _moldTypeNeoCbx.setItems(moldTypeDieOnlyStrArr);
        }
        else{
            // Reset everything to where it was
            _simTypeNeoCbx.setItems(_simTypeStrArr);
            _moldTypeNeoCbx.setItems(_moldTypeStrArr);
        }
    }//end of filterOptions()
    
    /**
     * Filtering runs before the operation, so the simulation-type list matches the new process.
     * Selections cleared to -1 by topMenuFilterOptions run no operation.
     */
    private void castingProcessComboBoxActionPerformed( ActionEvent evt )
    {
        if( _castingProcessNeoCbx.getSelectedIndex() != -1)
        {
            processTypeFilterOptions( (NeoComboBox) evt.getSource() );
  
            new CastingProcessOperation().execute();
        }
    }
    
    /**
     * A cleared simulation-type box (index -1) runs no operation.
     */
    private void simTypeComboBoxActionPerformed( ActionEvent evt )
    {
        if( _simTypeNeoCbx.getSelectedIndex() != -1){
            new CastingSimulationOperation().execute();
        }
    }
    
    /**
     * A mold change only refills the lists and updates wall porosity. Motion and models change
     * only once a process or type is chosen.
     */
    private void moldTypeComboBoxActionPerformed( ActionEvent evt )
    {
        topMenuFilterOptions( (NeoComboBox) evt.getSource() );
        
        setWallPorosity();
    }
    //==========================================================================
    private void setSolidThermalRadiationTemperature()
    {
        // Check for solid physics continua. Establish the Thermal Radiation
        // environment temperature from the ambient temperature.
        PhysicsContinuum solidPContinuum                                  = null;
        // Only continua carrying both SolidModel and GrayThermalRadiationModel are changed. Their
        // environment radiation temperature takes the ambient field's value and units. Other
        // continua are left untouched.
        Vector<PhysicsContinuum> pContVtr                                 = _simDataObj.getSimulation().getContinuumManager().getObjectsOf( PhysicsContinuum.class );
        for(Object o : pContVtr)
        {
            PhysicsContinuum p = (PhysicsContinuum)o;
            SolidModel sm =  (SolidModel)p.getModelManager().hasModel( SolidModel.class );
            if(sm != null)
            {
                // Now determine if continuum has Thermal Radiation model
                // If not then no worries
                GrayThermalRadiationModel grayThermalRadMdl = (GrayThermalRadiationModel)p.getModelManager().hasModel( GrayThermalRadiationModel.class );
                if(grayThermalRadMdl != null)
                {
                    
                    ScalarPhysicalQuantity envTemp;
                    RadiationTemperature radTemp = (RadiationTemperature)grayThermalRadMdl.getThermalEnvironmentManager().get( RadiationTemperature.class );
                    
                    // Obtain handle of temperature field
                    envTemp = radTemp.getEnvRadTemp();
                    // Value and units are copied separately, so the radiation temperature keeps
                    // the unit shown in the field. For example, 27.0 in C stays 27.0 C.
                    double dval  = _tempDfd.getDoubleValue();
                    Units unit   = _tempDfd.getUnits();
                    envTemp.setValue( dval );
                    envTemp.setUnits( unit );
                }
            }
        }
    
    
    }
    //==========================================================================
    private void setWallPorosity()
    {
        // Set Vof Wall Porosity model for the gas phase if wall porous boundaries are present.
        // Disable the model if 0 porous boundaries are present.
        // -------------------------------------------------------------------
        _meltPContinuum = CastingInfo.instance().getContinuum(_simDataObj);
        // The porous boundary count from CastingInfo decides the wall-porosity model of the phase
        // at index 1, and only if that phase has SinglePhaseGasModel. For example, a count of 0
        // with the model present disables it; a count of 3 with the model absent enables it.
        // Without a melt continuum, or without an Eulerian multiphase model, nothing changes.
        int porousCnt = CastingInfo.instance().getPorousBoundaryCount();
        if(_meltPContinuum != null)
        {
            EulerianMultiPhaseModel eulerMdl = (EulerianMultiPhaseModel)_meltPContinuum.getModelManager().hasModel(EulerianMultiPhaseModel.class);
            if(eulerMdl != null)
            {
                EulerianPhaseManager epMgr = eulerMdl.getPhaseManager();
                // An empty phase manager leaves wall porosity untouched.
                if(!epMgr.isEmpty())
                {
                    Vector<EulerianPhase> epVtr = epMgr.getObjectsOf( EulerianPhase.class );
                    for(int i=0;i<epVtr.size();i++)
                    {
                        EulerianPhase ep = (EulerianPhase)epMgr.getNamedObject( i );
                        ModelManager epMdlMgr = ep.getModelManager();
                        if(i==0)
                        {
                            SinglePhaseLiquidModel liquidMdl = (SinglePhaseLiquidModel)epMdlMgr.hasModel(SinglePhaseLiquidModel.class);
                        }
                        else if(i==1)
                        {
                            // The wall-porosity change applies to this phase only when it is a
                            // gas.
                            SinglePhaseGasModel gasMdl = (SinglePhaseGasModel)epMdlMgr.hasModel(SinglePhaseGasModel.class);
                            if(gasMdl!=null)
                            {
                                VofWallPorosityModel wallPorousMdl = (VofWallPorosityModel)epMdlMgr.hasModel(VofWallPorosityModel.class);
                                // The model is never added twice: it is enabled only when absent
                                // and disabled only when present.
                                if(porousCnt == 0)
                                {
                                    if(wallPorousMdl!=null)
                                    {
                                        ep.disableModel( wallPorousMdl );
                                    }
                                }
                                else
                                {
                                    if(wallPorousMdl == null)
                                    {
                                        ep.enable( VofWallPorosityModel.class );
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Creates the melt continuum and registers it in CastingInfo before configuring it, so later
     * lookups find the same object. It enables the base flow, multiphase, gravity and casting
     * models. Temperature and phase interaction models are added later by
     * CastingSimulationOperation.
     */
    public void createBasicMeltContinuum()
    {
        Simulation simulation = _simDataObj.getSimulation();
        
        ContinuumManager mgr = simulation.getContinuumManager();
        
        _meltPContinuum = mgr.createContinuum( PhysicsContinuum.class );
        
        CastingInfo.instance().setContinuum(_meltPContinuum,_simDataObj);
        
        _meltPContinuum.setPresentationName( MELT );
        // These models are enabled in this order on the new continuum.
        _meltPContinuum.enable( ThreeDimensionalModel.class );
        _meltPContinuum.enable( ImplicitUnsteadyModel.class );
        _meltPContinuum.enable( EulerianMultiPhaseModel.class );
        _meltPContinuum.enable( SegregatedVofModel.class );
        _meltPContinuum.enable( SegregatedVolumeFluxBasedFlowModel.class );
        _meltPContinuum.enable( GravityModel.class );
        _meltPContinuum.enable( CastingModel.class );
        _meltPContinuum.enable( CellQualityRemediationModel.class );
        _meltPContinuum.enable(LaminarModel.class);
    }//end of createBasicMeltContinuum()
    
    /**
     * Records the maximum cycles of the AMG solvers found by getAmgLinearSolver under the
     * Pressure, Velocity and VOF keys. If no solver is found for a key, the value recorded before
     * is kept, which is -1 at first.
     */
    private void storePreviousFlowSolversMaxCycles()
    {
        AMGLinearSolver amgSolver;
        amgSolver = getAmgLinearSolver("Pressure");
        if (amgSolver!=null)
        {
            _prevPressureCycles = amgSolver.getMaxCycles();
        }
        amgSolver = getAmgLinearSolver("Velocity");
        if (amgSolver!=null)
        {
            _prevVelocityCycles = amgSolver.getMaxCycles();
        }
        amgSolver = getAmgLinearSolver("VOF");
        if (amgSolver!=null)
        {
            _prevVofCycles = amgSolver.getMaxCycles();
        }
    }
    // =========================================================================
    // T H E  O P E R A T I O N S   G O   H E R E ! ! ! !
    // =========================================================================
    // Simulation components operations
    @StarOperation( title = "Casting Process Operation" )
    public class CastingProcessOperation extends SimulationLockOperation
    {
        
        /**
         * Locked operation that matches the casting motion and the HPDC phases to the selected
         * process. It is started from castingProcessComboBoxActionPerformed.
         */
        public CastingProcessOperation()
        {
            super( _simDataObj );
        }
        
        /**
         * Ensures the melt continuum exists, then makes the stored motion match the process, then
         * adds the HPDC steam phase and cavitation or removes them for other processes. The finish
         * step announces the process and re-selects the simulation type.
         */
        @Override
        protected void performAction()
        {
            // -------------------------------------------------------
            // M O T I O N   S W I T C H E S  
            // -------------------------------------------------------
                 
            // See if Melt continuum already exists. If not
            // Create the continuum once
            _meltPContinuum = CastingInfo.instance().getContinuum(_simDataObj);
            // Created only on first use. CastingInfo supplies it afterwards.
            if (_meltPContinuum == null)
            {
                // All models turned on
                createBasicMeltContinuum();
            
            } 
            // -----------------------------------------------
            // Check for existing transient motions. If not
            // then create motion
            MotionManager mMgr = (MotionManager) _simDataObj.getSimulation().has( star.motion.MotionManager.class );
            // Without a motion manager the operation stops here, so no motion, steam, cavitation
            // or source-term change happens. A continuum created above remains.
            if (mMgr == null){
                return; } // No? Then abandon and leave
            
            _motionProcess = CastingInfo.instance().getMotion(_simDataObj);
            
            // With no stored motion there is nothing to confirm, so the flag goes back to true.
            if(_motionProcess == null){
                _confirmMotionChange=true;
            }
            
            // ---------------------------------
            // B R I D G M A N 
            // ---------------------------------
            if(_castingProcessNeoCbx.getSelectedItem().equals(BRIDGMAN)){
                // Each moving process follows the same pattern. An existing motion of the right
                // class is kept. A motion of another class is replaced only after
                // allowMotionChange returns true; on false it stays, and the box has already been
                // restored. With no motion, one is created. For example, a stored RotatingMotion
                // with Bridgman selected becomes TranslatingMotion "Casting_Bridgman_Process".
                if(_motionProcess!=null){
                    // Check to see if anything other than translating motion exists
                    if(!(_motionProcess instanceof TranslatingMotion))
                    {
                        _confirmMotionChange = allowMotionChange();
                        if(_confirmMotionChange == true){
                            mMgr.remove(_motionProcess);
                            _motionProcess = (Motion)mMgr.createMotion( TranslatingMotion.class, CASTING_BRIDGMAN_PROCESS  );
                        }else{}
                    }
                }else{
                    // No motion stored yet, so it is created without a prompt.
                    _motionProcess = (Motion)mMgr.createMotion( TranslatingMotion.class, CASTING_BRIDGMAN_PROCESS  );
                }
            }
            // ---------------------------------
            // C E N T R I F U G A L
            // ---------------------------------
            else if(_castingProcessNeoCbx.getSelectedItem().equals(CENTRIFUGAL))
            {
                // Centrifugal needs a RotatingMotion. Any other motion class goes through the
                // confirmation.
                if(_motionProcess!=null)
                {
                    // Check to see if anything other than rotating motion exists
                    if(!(_motionProcess instanceof RotatingMotion))
                    {
                        _confirmMotionChange = allowMotionChange();
                        if(_confirmMotionChange == true){
                            mMgr.remove(_motionProcess);
                            _motionProcess = (Motion)mMgr.createMotion( RotatingMotion.class, CASTING_CENTRIFUGAL_PROCESS  );
                        }else{}
                    }
                }else{
                    _motionProcess = (Motion)mMgr.createMotion( RotatingMotion.class, CASTING_CENTRIFUGAL_PROCESS  );
                }
            }
            // ---------------------------------
            // T I L T 
            // ---------------------------------
            else if(_castingProcessNeoCbx.getSelectedItem().equals(TILT)){
                // Tilt needs a RotatingAndTranslatingMotion.
                if(_motionProcess!=null){
                    // Check to see if anything other than rotating and translating motion exists
                    if(!(_motionProcess instanceof RotatingAndTranslatingMotion)){
                        _confirmMotionChange = allowMotionChange();
                        if(_confirmMotionChange == true){
                            mMgr.remove(_motionProcess);
                            _motionProcess = (Motion)mMgr.createMotion( RotatingAndTranslatingMotion.class, CASTING_TILT_PROCESS  );
                        }else{}
                    }
                }else{
                    _motionProcess = (Motion)mMgr.createMotion( RotatingAndTranslatingMotion.class, CASTING_TILT_PROCESS  );
                }
            }
            //---------------------------------
            // H P D C
            // --------------------------------
            else if(_castingProcessNeoCbx.getSelectedItem().equals(HPDC)){
                // HPDC needs a MorphingMotion.
                if(_motionProcess!=null){
                    // Check to see if anything other than morphing motion exists
                    if(!(_motionProcess instanceof MorphingMotion)){
                        _confirmMotionChange = allowMotionChange();
                        if(_confirmMotionChange == true){
                            mMgr.remove(_motionProcess);
                            _motionProcess = (Motion)mMgr.createMotion( MorphingMotion.class, CASTING_HPDC_PROCESS  );
                        }else{}
                    }
                }else{
                    _motionProcess = (Motion)mMgr.createMotion( MorphingMotion.class, CASTING_HPDC_PROCESS  );
                }
            }
            // ------------------------------------------------------
            // G R A V I T Y 
            // ------------------------------------------------------
            else if(_castingProcessNeoCbx.getSelectedItem().equals((GRAVITY))){
                // Gravity pouring uses no casting motion. Any stored motion is removed once
                // confirmed, which leaves null to be stored in CastingInfo.
                if(_motionProcess!=null)
                {
                    _confirmMotionChange = allowMotionChange();
                    if(_confirmMotionChange == true){
                        mMgr.remove(_motionProcess);
                        _motionProcess = null;
                    }else{}
                     
                }
                
            }
            // Put motion process into CastingInfo
            CastingInfo.instance().setMotion( _motionProcess, _simDataObj );
            
            // look up VOF phase cavitation
            _phaseCavitation = CastingInfo.instance().getPhaseCavitation(_simDataObj);
            
            // look up melt, gas and steam phases
            _epMelt = CastingInfo.instance().getMeltPhase(_simDataObj);
            // Phases are re-read from CastingInfo because earlier operations or the delete
            // observer may have replaced or cleared them.
            _epGas = CastingInfo.instance().getGasPhase(_simDataObj);
            _epSteam = CastingInfo.instance().getSteamPhase(_simDataObj);
            
            // -----------------------------------------------
            // Add Steam phase and VOF phase interaction cavitation
            // -----------------------------------------------
            if(_castingProcessNeoCbx.getSelectedItem().equals(HPDC) )
            {
                // The steam phase is created only when a melt phase exists and no steam phase is
                // stored. It is a constant-density gas registered in CastingInfo.
                if(_epMelt!=null && _epSteam ==null){
                    EulerianMultiPhaseModel eulerMdl = (EulerianMultiPhaseModel)_meltPContinuum.
                        getModelManager().getModel( EulerianMultiPhaseModel.class );
                    // Create Steam phase
                    _epSteam = eulerMdl.createPhase();
                    // Put Steam models here...
                    _epSteam.enable( SinglePhaseGasModel.class );
                    // Constant density is enabled on steam, while the gas phase is set back to
                    // ideal gas when leaving HPDC.
                    _epSteam.enable( ConstantDensityModel.class );
                    // Set ph. present. name
                    _epSteam.setPresentationName( "Steam_Phase" );
                    // Put Steam phase into CastingInfo
                    CastingInfo.instance().setSteamPhase(_epSteam, _simDataObj);
                }
                
                // Cavitation is created once. The melt becomes the primary phase and steam the
                // secondary, and the Schnerr-Sauer model is enabled only when both exist. The
                // interaction is stored in CastingInfo either way.
                if(_phaseCavitation == null){
                    // Create multiphase interaction first
                    _phaseCavitation = createMultiPhaseCavitation(_meltPContinuum);
                    // The VOF interaction model is fetched from the interaction's own model
                    // manager.
                    VofPhaseInteractionModel mdl = (VofPhaseInteractionModel)_phaseCavitation.getModelManager().getModel( VofPhaseInteractionModel.class );
                    if(_epMelt!=null && _epSteam!=null){
                        // Melt is the primary phase, steam the secondary phase
                        mdl.setPrimaryPhase(_epMelt);
                        mdl.setSecondaryPhase(_epSteam);
                        
                        _phaseCavitation.enable( VofSchnerrSauerCavitationSingleComponentModel.class );
                    }    
                    // Put cavitation phase interaction into CastingInfo    
                    CastingInfo.instance().setPhaseCavitation( _phaseCavitation, _simDataObj);
                }
                // Runs the solid continuum HPDC setup with hpdc set to true.
                HighPressureDieCastingSetup( true );
            }
            // All other types
            else{
                // Check to see if phase cavitation already exists
                // Then delete it
                if(_phaseCavitation != null)
                {
                    // Leaving HPDC removes the cavitation interaction from the melt continuum's
                    // multiphase interaction model and clears it in CastingInfo.
                    MultiPhaseInteractionModel mdl = (MultiPhaseInteractionModel)_meltPContinuum.getModelManager().getModel( MultiPhaseInteractionModel.class );
                    mdl.removePhaseInteraction(_phaseCavitation);
                    _phaseCavitation = null;
                    CastingInfo.instance().setPhaseCavitation(_phaseCavitation ,  _simDataObj);
                }
                // Delete Steam phase if present
                if(_epSteam!=null)
                {
                    // The steam phase is removed from the Eulerian model and cleared in
                    // CastingInfo.
                    EulerianMultiPhaseModel mdl = (EulerianMultiPhaseModel)_meltPContinuum.getModelManager().getModel( EulerianMultiPhaseModel.class );
                    mdl.removePhase(_epSteam);
                    _epSteam = null;
                    CastingInfo.instance().setSteamPhase(_epSteam,  _simDataObj);
                }
                // Now reset Gas to Ideal Gas law and pressure bounds
                if(_epGas!=null)
                {
                  // Constant density is replaced by the ideal gas law on the gas phase, and then
                  // setDensityLimits is called.
                  ConstantDensityModel mdl = (ConstantDensityModel)_epGas.getModelManager().hasModel( ConstantDensityModel.class );
                  if(mdl!=null){ _epGas.disableModel( mdl ); }
                  _epGas.enable( IdealGasModel.class );
                  setDensityLimits();
                }
                // Turn off energy and fluid species source terms
                // Must be done for all fluid regions
                Simulation sim = _simDataObj.getSimulation();
                // Only fluid regions are changed. Where the option exists, the energy user source
                // is set to NONE and the mixture user source option is turned off.
                Collection<Region> regions =  sim.getRegionManager().getRegions();
                RegionType rt;
                EnergyUserVolumeSourceOption eSrcOpt;
                MmpUserSourceOption   vofSrcOpt;
                for(Region r : regions)
                {
                    rt = r.getRegionType();
                    if(rt instanceof FluidRegion)
                    {
                        // Check first to see if source setting "None" exists.
                        // Then it can be set
                        eSrcOpt = (EnergyUserVolumeSourceOption)r.getConditions().has( EnergyUserVolumeSourceOption.class );
                        if(eSrcOpt!=null)
                        {
                            eSrcOpt.setSelected( EnergyUserVolumeSourceOption.Type.NONE );
                        }
                        vofSrcOpt = (MmpUserSourceOption)r.getConditions().has( MmpUserSourceOption.class);
                        if(vofSrcOpt!=null)
                        {
                            vofSrcOpt.setUserSourceOption( false );
                        }
                    }
                }
                // Runs the same solid setup with hpdc set to false.
                HighPressureDieCastingSetup( false );
            }
            
        } // end of performAction()
        
        /**
         * Pure-thermal status comes from _prevSimType, the last announced simulation type, not
         * from the box's current item.
         */
        private void HighPressureDieCastingSetup( boolean hpdc )
        {
            boolean pureThermalSim = _prevSimType.equals(CastingTabPanel.PURE_THERMAL);
            
            solidContinuumHpdcSetup( hpdc, pureThermalSim );
        }
        
        /**
         * Collects every region whose motion specification holds anything other than a
         * StationaryMotion. The result is a new Vector, so the caller may change the regions while
         * iterating it.
         */
        private Collection<Region> getRegionsWithMotion()
        {
            MotionSpecification motionSpec;
            
            Simulation sim = _simDataObj.getSimulation();
            
            Collection<Region> regions = sim.getRegionManager().getRegions();
            
            Collection<Region> regionsWithMotion = new Vector<>();
            
            for(Region reg : regions)
            {
                motionSpec = (MotionSpecification)reg.getValues().get(MotionSpecification.class);
                Motion mtn = motionSpec.getMotion();
                if(!(mtn instanceof StationaryMotion))
                {
                    regionsWithMotion.add(reg);
                }
            }      
            
            return regionsWithMotion;
        }
        
        /**
         * With no moving regions, it returns true without a dialog. On OK, every moving region is
         * reset to the motion named "Stationary" and true is returned. On cancel, the process box
         * is put back to _prevCastProcItem with its listener detached, PROCESS_T is fired for that
         * item, and false is returned.
         */
        private boolean allowMotionChange()
        {
            MotionSpecification motionSpec = null;
            StationaryMotion stationaryMotion = null;
            Collection<Region> regCol = getRegionsWithMotion();
            
            boolean answer = true;
            
            String message = MSG_1 + "\n" + MSG_2 + "\n" + MSG_3;
            
            if(!regCol.isEmpty())
            {
                // A modal dialog on the panel, with OK and Cancel. Any result other than OK is
                // treated as cancel.
                int rc = JOptionPane.showConfirmDialog(CastingTabPanel.this,
                        message, MOTION_PROCESS_QUESTION,
                        JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
                if(rc == JOptionPane.OK_OPTION)
                {
                    answer = true;
                    
                    // Reset moving regions to stationary motion
                    for(Region reg : regCol)
                    {
                        motionSpec = (MotionSpecification)reg.getValues().get(MotionSpecification.class);
                        // The stationary motion is looked up by its name in the simulation's
                        // motion manager.
                        stationaryMotion = (StationaryMotion)((MotionManager)_simDataObj.getSimulation().get(MotionManager.class)).getObject("Stationary");
                        motionSpec.setMotion(stationaryMotion);
                    }
                }
                else
                {
                    answer = false;
                    
                    // Detaching prevents the restoring selection from starting another process
                    // operation.
                    _castingProcessNeoCbx.removeActionListener(_castingProcessActionListener);
                    
                    // The previous item was taken from CastingInfo when the process listener
                    // fired, so the box returns to the stored process.
                    _castingProcessNeoCbx.setSelectedItem(_prevCastProcItem);
                    
                    try
                    {
                        if(_prevCastProcItem!=null)
                        {
                            // Listeners see the restored process as the current one.
                            fireVetoableChange(PROCESS_T, 0, _prevCastProcItem);
                        }
                    }
                    catch(PropertyVetoException ex)
                    {
                        Exceptions.printStackTrace(ex);
                    }
                    
                    // Re-attached here, so user selections start operations again.
                    _castingProcessNeoCbx.addActionListener(_castingProcessActionListener);
                    
                }
            }
            return answer;
        }
        
        /**
         * Runs after the base finish. It announces the box's current process, which is the
         * restored one after a cancel. setUpSimulationType then re-selects the stored simulation
         * type, and the cursor returns to the default after the busy cursor the process listener
         * set.
         */
        @Override
        protected void finish()
        {
            super.finish();
            
            Object processType = _castingProcessNeoCbx.getSelectedItem();
            
            try
            {
                fireVetoableChange(PROCESS_T, 0, processType);
            }
            catch(PropertyVetoException ex)
            {
                Exceptions.printStackTrace(ex);
            }
            
            setUpSimulationType();
            
            Cursor normal = Cursor.getDefaultCursor();
            CastingTabPanel.this.setCursor(normal);
        }
        
    }// end of CastingProcessOperation inner class
    
    @StarOperation( title = "Casting Simulation Operation" )
    public class CastingSimulationOperation extends SimulationLockOperation
    {        
        /**
         * Locked operation started by the simulation-type box.
         */
        public CastingSimulationOperation()
        { super( _simDataObj ); }
        
        /**
         * A new continuum gets the models for the chosen type, the field pressure and the field
         * gravity. An existing continuum has its models moved to the chosen type. Every solid
         * continuum then gets density models for the process and type.
         */
        @Override
        protected void performAction()
        {
            // The selection may have been cleared before this runs, so an empty selection changes
            // nothing.
            if( _simTypeNeoCbx.getSelectedIndex() == -1){ return; }
            
            SegregatedMmpTemperatureModel stm;
            SegregatedFluidIsothermalModel sfm;
            PureThermalModel ptm;
            MacroPorosityPureThermalModel macroPTMdl;
            MacroPorosityFullyCoupledModel macroFCMdl;
            MultiPhaseInteractionModel multiPhaseInteractionMdl;
            VofPhaseInteractionModel vofInteractionMdl;
            SolidificationTimeModel solTimeMdl;
            VofEnthalpyMeltingModel meltSolMdl;
            CriteriaFunctionModel critMdl;
            EulerianMultiPhaseModel epMdl;
            MultiPhaseInteractionModel mppiMdl;
            // -------------------------------------------------------
            // M O D E L    S W I T C H E S  !
            // -------------------------------------------------------
        
            // See if Melt continuum already exists. If not
            // Create the continuum once
            _meltPContinuum = CastingInfo.instance().getContinuum(_simDataObj);
            // New continuum. For example, Pure Thermal enables SegregatedMmpTemperatureModel and
            // PureThermalModel, creates no phase interaction and turns high compressibility off.
            // The other two types create the interaction and turn it on.
            if (_meltPContinuum == null)
            {
                // All models turned on
                createBasicMeltContinuum();
                
                // For each simulation Type :
                //  Turn on the matching temperature model and phase interaction.
                //  Set gravity and pressure
                if(_simTypeNeoCbx.getSelectedItem().equals(FILL_SOLIDIFY))
                {
                    // just enable melt temp model
                    _meltPContinuum.enable( SegregatedMmpTemperatureModel.class );
                    // Create multiphase interaction
                    createMultiPhaseInteraction( _meltPContinuum );
                    // Filling needs the VOF model marked highly compressible.
                    compressibilityEnhancement( true );
                    
                }
                else if(_simTypeNeoCbx.getSelectedItem().equals(ISOTHERMAL))
                {
                    // Turn segregated fluid isothermal model on
                    _meltPContinuum.enable( SegregatedFluidIsothermalModel.class );
                    // Create multiphase interaction
                    createMultiPhaseInteraction( _meltPContinuum );
                    compressibilityEnhancement(true);
                
                }
                else if(_simTypeNeoCbx.getSelectedItem().equals(PURE_THERMAL))
                {
                    _meltPContinuum.enable( SegregatedMmpTemperatureModel.class );
                    _meltPContinuum.enable( PureThermalModel.class );
                    compressibilityEnhancement( false );
                }
                
                // -----------
                //  PRESSURE AND GRAVITY
                // -----------
                // Get constant values from the gui fields
                ReferenceValueManager refValues = _meltPContinuum.getReferenceValues();
                // Reference pressure and gravity are written from the fields only when the
                // continuum is created here. Later edits go through setPressure and setGravity.
                ReferencePressure pressure = (ReferencePressure)refValues.get(ReferencePressure.class);
                pressure.setValue(_presDfd.getDoubleValue());
                pressure.setUnits(_presDfd.getUnits());

                Gravity gravity = (Gravity)refValues.get(Gravity.class);
                gravity.setVector(_dblVecFld.getDoubleValues());
                gravity.setUnits(_dblVecFld.getUnits());
            
            }
            // ------------------------------------------------------------
            // C O N T I N U U M    E X I S T S !
            // ------------------------------------------------------------
            else
            {
                // Existing continuum. Turbulence is replaced by laminar flow before any model
                // transition.
                ModelManager mMgr = _meltPContinuum.getModelManager();
                // Turn off the turbulence models if they exist. Replace with laminar
                enableLaminarRemoveTurbulence(_meltPContinuum);
                
                // Look up Phase Interaction first
                _phaseInteraction = CastingInfo.instance().getPhaseInteraction(_simDataObj);
                // Need to look up melt and gas phase using Casting Info
                _epMelt = CastingInfo.instance().getMeltPhase(_simDataObj);
                // Phases and interactions come from CastingInfo, since the cached fields may be
                // outdated.
                _epGas = CastingInfo.instance().getGasPhase(_simDataObj);
                _macroPorosityPhInter = CastingInfo.instance().getMacroPorosityPhaseInteraction(_simDataObj);
                _epVoid = CastingInfo.instance().getVoidPhase(_simDataObj);
            
                // ****************************************************
                // T R A N S I T I O N I N G    M O D E L S
                // Transition models to the next state
                // ****************************************************
                if(_simTypeNeoCbx.getSelectedItem().equals( FILL_SOLIDIFY ))
                {
                    // Need to check if Pure Thermal previously on
                    ptm = (PureThermalModel)mMgr.hasModel( PureThermalModel.class );
                    // Filling and Solidification removes pure thermal and isothermal models,
                    // enables the temperature model, recreates the main interaction with melt as
                    // primary and gas as secondary, enables melting and solidification time on the
                    // melt, and swaps the macroporosity pure thermal model for the fully coupled
                    // one.
                    if(ptm != null)
                    {
                        _meltPContinuum.disableModel( ptm );
                    }
                    // Check if the isothermal model is on
                    sfm = (SegregatedFluidIsothermalModel)mMgr.hasModel( SegregatedFluidIsothermalModel.class );
                    if(sfm != null){
                        _meltPContinuum.disableModel( sfm );
                    }
                    _meltPContinuum.enable( SegregatedMmpTemperatureModel.class );
                    // Now check phase interaction
                    if(_phaseInteraction == null)
                    {
                        // Create multiphase interaction and set its phases
                        createMultiPhaseInteraction(_meltPContinuum);
                        // createMultiPhaseInteraction must run first, because it assigns
                        // _phaseInteraction, which is read here.
                        vofInteractionMdl = (VofPhaseInteractionModel)_phaseInteraction.getModelManager().getModel(VofPhaseInteractionModel.class);
                        vofInteractionMdl.setPrimaryPhase(_epMelt);
                        vofInteractionMdl.setSecondaryPhase(_epGas);
                    }
                    // Now check for solidification here and Macroporosity phase interaction
                    if(_epMelt!=null)
                    {
                        _epMelt.enable( VofEnthalpyMeltingModel.class );
                        // Also add in solidification time model
                        _epMelt.enable( SolidificationTimeModel.class );

                    }
                    // Check macroporosity interaction
                    if(_macroPorosityPhInter != null)
                    {
                        // Look into phase interaction model manager
                        ModelManager mgr = _macroPorosityPhInter.getModelManager();
                        macroPTMdl = (MacroPorosityPureThermalModel)mgr.hasModel(MacroPorosityPureThermalModel.class);
                        // Disable the pure thermal model
                        if(macroPTMdl != null){
                            _macroPorosityPhInter.disableModel( macroPTMdl );
                        }
                        // Now enable the fully coupled model here
                        _macroPorosityPhInter.enable( MacroPorosityFullyCoupledModel.class );
                        MacroPorosityFullyCoupledModel mdl = (MacroPorosityFullyCoupledModel)_macroPorosityPhInter.getModelManager().getModel(MacroPorosityFullyCoupledModel.class);
                        if(mdl!=null)
                        {
                            // The void pressure value comes from
                            // CastMacroPorosityModel._macropVoidPressure.
                            mdl.getVoidPressure().setValue(CastMacroPorosityModel._macropVoidPressure);
                        }
                    }
                    compressibilityEnhancement( true );
                }
                else if(_simTypeNeoCbx.getSelectedItem().equals(ISOTHERMAL))
                {
                    // Need to check if Pure Thermal previously on
                    ptm = (PureThermalModel)mMgr.hasModel( PureThermalModel.class );
                    // Isothermal Filling removes the pure thermal and temperature models and
                    // enables the isothermal model at the casting temperature. It recreates the
                    // main interaction if missing, strips solidification from the melt, and
                    // deletes the macroporosity interaction and the void phase.
                    if(ptm != null)
                    {
                        _meltPContinuum.disableModel( ptm );
                    }
                    // Disable segregated temperature if on
                    stm = (SegregatedMmpTemperatureModel)mMgr.hasModel( SegregatedMmpTemperatureModel.class );
                    if(stm != null){
                        _meltPContinuum.disableModel( stm );
                    }
                    _meltPContinuum.enable( SegregatedFluidIsothermalModel.class );
                    // Set temperature
                    DoubleWithUnits dwu = _casttempDfd.getDoubleWithUnits();
                    // The continuum temperature takes the raw value and units of the casting
                    // temperature field.
                    SegregatedFluidIsothermalModel mdl = (SegregatedFluidIsothermalModel)_meltPContinuum.getModelManager().hasModel(SegregatedFluidIsothermalModel.class );
                    // Set temp for isothermal
                    if(mdl!=null){
                        mdl.getContinuumTemperature().setValue( dwu.getRawValue() );
                        mdl.getContinuumTemperature().setUnits( dwu.getUnits() );
                    }
                    if(_phaseInteraction == null)
                    {
                        createMultiPhaseInteraction(_meltPContinuum);
                        vofInteractionMdl = (VofPhaseInteractionModel)_phaseInteraction.getModelManager().getModel(VofPhaseInteractionModel.class);
                        vofInteractionMdl.setPrimaryPhase( _epMelt );
                        vofInteractionMdl.setSecondaryPhase( _epGas );
                    }
                    // check to see if any solidification is currently active .... get rid of it
                    if(_epMelt!=null)
                    {
                        ModelManager meltMdlMgr = _epMelt.getModelManager();
                        // Each solidification model is disabled only if present, so repeated
                        // switches are harmless.
                        critMdl = (CriteriaFunctionModel)meltMdlMgr.hasModel(CriteriaFunctionModel.class);
                        if(critMdl!=null)
                        {
                            _epMelt.disableModel( critMdl );
                        }
                        solTimeMdl = (SolidificationTimeModel)meltMdlMgr.hasModel(SolidificationTimeModel.class);
                        if(solTimeMdl!=null)
                        {
                            _epMelt.disableModel( solTimeMdl );
                        }
                        meltSolMdl = (VofEnthalpyMeltingModel)meltMdlMgr.hasModel(VofEnthalpyMeltingModel.class);
                        if(meltSolMdl!=null)
                        {
                            _epMelt.disableModel( meltSolMdl );
                        }
                    }
                    // Remove macroporosity multiphase interaction and the associated void phase
                    if(_macroPorosityPhInter != null)
                    {
                        // Both the macroporosity interaction and the void phase are cleared in
                        // CastingInfo, so later operations see them as absent.
                        mppiMdl = (MultiPhaseInteractionModel)mMgr.getModel(MultiPhaseInteractionModel.class);
                        mppiMdl.removePhaseInteraction( _macroPorosityPhInter );
                        _macroPorosityPhInter = null;
                        CastingInfo.instance().setMacroPorosityPhaseInteraction(_macroPorosityPhInter, _simDataObj);
                    }
                    if(_epVoid != null)
                    {
                        epMdl = (EulerianMultiPhaseModel)mMgr.getModel(EulerianMultiPhaseModel.class);
                        epMdl.removePhase( _epVoid );
                        _epVoid = null;
                        CastingInfo.instance().setVoidPhase(_epVoid, _simDataObj);
                    }
                    // Allow model to be compressible
                    compressibilityEnhancement( true );
                }
                else if(_simTypeNeoCbx.getSelectedItem().equals(PURE_THERMAL))
                {
                    // Disable the isothermal model if on
                    sfm = (SegregatedFluidIsothermalModel)mMgr.hasModel( SegregatedFluidIsothermalModel.class );
                    // Pure Thermal drops the isothermal model, enables temperature and pure
                    // thermal models, and removes the main interaction. It enables melting on the
                    // melt and swaps the fully coupled macroporosity model for the pure thermal
                    // one.
                    if(sfm != null)
                    {
                        _meltPContinuum.disableModel( sfm );
                    }
                    _meltPContinuum.enable( SegregatedMmpTemperatureModel.class );
                    _meltPContinuum.enable( PureThermalModel.class );
                    // Remove the multiphase interaction
                    if(_phaseInteraction != null)
                    {
                        // The interaction is removed only when a multiphase interaction model is
                        // present; otherwise it stays stored.
                        multiPhaseInteractionMdl = (MultiPhaseInteractionModel)mMgr.hasModel(MultiPhaseInteractionModel.class );
                        if(multiPhaseInteractionMdl != null)
                        {
                            multiPhaseInteractionMdl.removePhaseInteraction( _phaseInteraction );
                            _phaseInteraction = null;
                            CastingInfo.instance().setPhaseInteraction(_phaseInteraction,  _simDataObj);
                        }
                    }
                    // Now check for melting model. Enable if necessary
                    if(_epMelt!=null)
                    {
                        _epMelt.enable( VofEnthalpyMeltingModel.class );
                        // Also add in solidification time model
                        _epMelt.enable( SolidificationTimeModel.class );
                    }
                    // Replace Macro porosity model with Macroporosity pure thermal model
                    if(_macroPorosityPhInter != null)
                    {
                        ModelManager mgr = _macroPorosityPhInter.getModelManager();
                        // After the swap, the solid cell indicator profile is set to the function
                        // method.
                        macroFCMdl = (MacroPorosityFullyCoupledModel)mgr.hasModel(MacroPorosityFullyCoupledModel.class);
                        // Disable the fully coupled model
                        if(macroFCMdl != null){
                            _macroPorosityPhInter.disableModel( macroFCMdl );
                        }
                        // Now put in pure thermal model here
                        _macroPorosityPhInter.enable( MacroPorosityPureThermalModel.class );
                        MacroPorosityPureThermalModel mdl = (MacroPorosityPureThermalModel)_macroPorosityPhInter.getModelManager().getModel(MacroPorosityPureThermalModel.class);
                         // Set profile here
                        if(mdl!=null)
                        {
                            SolidCellIndicatorProfile sciProfile = mdl.getSolidCellIndicatorProfile();
                            sciProfile.setMethod(FunctionScalarProfileMethod.class);
                        }
                    }
                    // No favour enforced compressibility.
                    compressibilityEnhancement( false );
                }
            }
            //==================================================================
            // ALL CONTINUUMS
            // Loop through continua to see if solid models exist.
            //==================================================================
            for( Object o : _simDataObj.getSimulation().getContinuumManager().
                getObjectsOf( PhysicsContinuum.class ) )
            {
                // Each continuum with SolidModel is set by process and type. For example, Tilt
                // with Pure Thermal replaces constant density with a user-defined EOS plus
                // variable solid density compensation. HPDC forces constant density, disables the
                // user EOS, and removes compensation only for Pure Thermal. Other cases remove
                // compensation.
                PhysicsContinuum p = (PhysicsContinuum)o;
                ModelManager mmgr = p.getModelManager();
                SolidModel sm =  (SolidModel)mmgr.hasModel( SolidModel.class );
                if(sm != null)
                {
                    VariableSolidDensityCompensationModel varSolidMdl = (VariableSolidDensityCompensationModel)mmgr.hasModel( VariableSolidDensityCompensationModel.class );
                    // The process box's current item decides the branch here.
                    if(_castingProcessNeoCbx.getSelectedItem().equals(HPDC))
                    {
                        if(_simTypeNeoCbx.getSelectedItem().equals(PURE_THERMAL))
                        {
                            if(varSolidMdl != null){
                                p.disableModel( varSolidMdl );
                            }
                        }
                        UserDefinedEosModel userEosMdl = (UserDefinedEosModel)mmgr.hasModel( UserDefinedEosModel.class );
                        if(userEosMdl!=null){
                            p.disableModel( userEosMdl );
                        }
                        p.enable( ConstantDensityModel.class );
                    }
                    else
                    {
                        // Solid models set. Are we in pure thermal?
                        if(_simTypeNeoCbx.getSelectedItem().equals(PURE_THERMAL))
                        {
                            // Remove constant density and replace with User Eos and
                            // variable solid density model
                            ConstantDensityModel densMdl = (ConstantDensityModel)mmgr.hasModel(ConstantDensityModel.class);
                            if(densMdl != null){
                                p.disableModel( densMdl );
                            }
                            p.enable( UserDefinedEosModel.class );
                            p.enable( VariableSolidDensityCompensationModel.class );
                        }
                        else
                        {
                            // No ... remove the variable solid density model
                            if(varSolidMdl != null){
                                p.disableModel( varSolidMdl );
                            }
                        }
                    }
                }
            }
        }

        /**
         * Sets the high-compressibility flag of the melt continuum's SegregatedVofModel.
         * createBasicMeltContinuum enables that model, so a melt continuum must exist before this
         * is called.
         */
        private void compressibilityEnhancement( boolean isCompressible )
        {
            // Must have already established that melt physics continuum
            // exists
            SegregatedVofModel segVofMdl   = (SegregatedVofModel)_meltPContinuum.
                getModelManager().getModel( SegregatedVofModel.class );
            segVofMdl.setIsHighlyCompressible( isCompressible );
            
        }
        
        /**
         * Works on _meltPContinuum. It disables whichever of the five turbulence-related models
         * are present, then enables LaminarModel if it is missing.
         */
        private void enableLaminarRemoveTurbulence( PhysicsContinuum meltCtm )
        {
            ModelManager mMgr = _meltPContinuum.getModelManager();
            
            TurbulentModel tm                    = (TurbulentModel)mMgr.hasModel(TurbulentModel.class);
            RansTurbulenceModel rtm              = (RansTurbulenceModel)mMgr.hasModel(RansTurbulenceModel.class);
            KEpsilonTurbulence ket               = (KEpsilonTurbulence)mMgr.hasModel(KEpsilonTurbulence.class);
            RkeTwoLayerTurbModel r2tm            = (RkeTwoLayerTurbModel)mMgr.hasModel(RkeTwoLayerTurbModel.class);
            KeTwoLayerAllYplusWallTreatment wt   = (KeTwoLayerAllYplusWallTreatment) mMgr.hasModel(KeTwoLayerAllYplusWallTreatment.class);
            if (tm!=null)
            { _meltPContinuum.disableModel(tm); }
            if (rtm!=null)
            { _meltPContinuum.disableModel(rtm); }
            if (ket!=null)
            { _meltPContinuum.disableModel(ket); }
            if (r2tm!=null)
            { _meltPContinuum.disableModel(r2tm); }
            if (wt!=null)
            { _meltPContinuum.disableModel(wt); }
          
            // Now check to see if laminar model exists. Otherwise create
            LaminarModel lm = (LaminarModel)mMgr.hasModel(LaminarModel.class);
            if (lm ==null)
            {
                // Put in Laminar Model
                _meltPContinuum.enable(LaminarModel.class);
            }
            
        }
        
        /**
         * Creates the interaction from the continuum's multiphase interaction model, names it,
         * enables the VOF, surface tension, material and momentum dissipation models, and stores
         * it in the field and in CastingInfo. Phases are not assigned here; callers set them.
         */
        private void createMultiPhaseInteraction( PhysicsContinuum meltCtm )
        {
        
            MultiPhaseInteractionModel multiPhaseInteractionMdl = (MultiPhaseInteractionModel)meltCtm.
                getModelManager().getModel(MultiPhaseInteractionModel.class);
            _phaseInteraction= multiPhaseInteractionMdl.createPhaseInteraction();
            _phaseInteraction.setPresentationName("Casting_Phase_Interaction");
            _phaseInteraction.enable(VofPhaseInteractionModel.class);
            _phaseInteraction.enable(SurfaceTensionModel.class);
            _phaseInteraction.enable( PhaseInteractionMaterialModel.class );
            _phaseInteraction.enable( VofInterfaceMomentumDissipationModel.class );
            // Put into Casting Info
            CastingInfo.instance().setPhaseInteraction(_phaseInteraction, _simDataObj);
        
        }//end createMultiPhaseInteraction()
        
        /**
         * Fires RHO_COMPRESS_SETUP only when a melt phase exists and the panel is not resuming.
         * The first completion with a melt clears _resumeFlag, so that first completion fires
         * nothing and later ones do.
         */
        @Override
        protected void finish()
        {
            super.finish();
            try{
                // With a melt phase present, set up density and compressibility
                // options unless resuming
                if(_epMelt!=null )
                {
                    if (!_resumeFlag)
                    {
                        Object simType = _simTypeNeoCbx.getSelectedItem();
                        fireVetoableChange(CastingTabPanel.RHO_COMPRESS_SETUP, 0, simType);
                    }
                
                    _resumeFlag = false;
                }
            }catch(PropertyVetoException ex){
                Exceptions.printStackTrace(ex);
            }
            
        }//end of finish()
        
    }// end of CastingSimulationOperation inner class
    
    // =========================================================================
    //  Reset action panel state object. Calls dynamic methods
    // =========================================================================
    @Override
    protected void updateView()
    {
        // Do all tasks of putting stuff onscreen
        PanelState [] states = new PanelState [] {
            new QueryXmlState(_simDataObj),
            new SetCcmState( _simDataObj ),
        };
        
        // States run in order and stop at the first false. QueryXmlState returns false while
        // inactive, so SetCcmState is skipped until RESUME_CONST arrives. The solver cycles are
        // recorded in every case.
        for (PanelState curState : states)
        {
            if (!curState.doAction()) { break;  }
        }
        
        storePreviousFlowSolversMaxCycles();
        
    }//end of updateView()

    /**
     * First state: it checks activation and loads database values once.
     */
    class QueryXmlState extends PanelState
    {
        QueryXmlState( SimulationProcessObject obj_ )
        { super( obj_ ); }
        
        @Override
        public boolean doAction()
        {
            // Returns false only when this action panel should not
            // reflect continuum properties in the XML file
            boolean good = true;
            // While inactive, later states must not push UI values into the simulation.
            if (!_active)
            {
                good = false;
            }
            else if (_loadDb)
            {
                // The database is read once, on the first active refresh. Later refreshes keep the
                // user's edits.
                loadDb();
                _loadDb = false;
            }
            return good;
        }//end of doAction()
    }//end of QueryXmlState inner class

    /**
     * Second state: it always continues after applying casting parameters.
     */
    class SetCcmState extends PanelState
    {
        SetCcmState( SimulationProcessObject obj_ )
        { super( obj_ ); }
        
        @Override
        public boolean doAction()
        {
            boolean good = true;
            
            setCastingParameters();
            
            return good;
        }
        
    }
    
    /**
     * Sets the boxes from CastingInfo and ensures the melt continuum carries the remediation,
     * momentum-dissipation and melt-phase settings. It mirrors continuum reference values into the
     * fields, adds casting models to solid continua, and announces a changed simulation type.
     */
    private void setCastingParameters( )
    {
        _meltPContinuum = CastingInfo.instance().getContinuum( _simDataObj );
        
        if(_meltPContinuum != null)
        {
            // The mold is set before the process, because a mold selection refills and clears the
            // process list.
            String s = CastingInfo.instance().updateCastingProcess( _simDataObj );
            
            if(!s.isEmpty()){ _moldTypeNeoCbx.setSelectedItem(s); }
            String s2 = CastingInfo.instance().updateProcessType( _simDataObj );
            // An empty process type from CastingInfo falls back to GRAVITY.
            if(s2.isEmpty())
            {
                s2 = GRAVITY;
            }
            
            _castingProcessNeoCbx.setSelectedItem( s2 );
            
            // Added only if missing, so repeated refreshes are harmless.
            if(_meltPContinuum.getModelManager().hasModel( CellQualityRemediationModel.class )==null)
            {
                _meltPContinuum.enable( CellQualityRemediationModel.class );
            }
            
            _phaseInteraction = CastingInfo.instance().getPhaseInteraction(_simDataObj);
            if(_phaseInteraction != null)
            {
                // Existing interactions get the momentum dissipation model if they lack it.
                if(_phaseInteraction.has(VofInterfaceMomentumDissipationModel.class)==null)
                {
                    _phaseInteraction.enable( VofInterfaceMomentumDissipationModel.class  );
                }
            }
            
            _epMelt = CastingInfo.instance().getMeltPhase(_simDataObj);
            if(_epMelt!=null)
            {
                // Any passive scalar model on the melt phase is disabled.
                PassiveScalarModel psm = (PassiveScalarModel)_epMelt.getModelManager().hasModel( PassiveScalarModel.class );
                if(psm!=null){
                    _epMelt.disableModel( psm );
                }
            }
            
            // Show the continuum reference values in the fields
            ReferenceValueManager refValues = _meltPContinuum.getReferenceValues();
            // Looked up by class name. The fields are updated only when the reference value
            // exists, otherwise they keep their defaults.
            ReferencePressure pres = (ReferencePressure)refValues.hasObjectOfClass("star.flow.ReferencePressure");
            if(pres != null)
            {
                _presDfd.set( pres.getValue(), pres.getUnits() );
            }
            Gravity gravity = (Gravity)refValues.hasObjectOfClass("star.flow.Gravity");
            if(gravity != null)
            {
                _dblVecFld.set( gravity.getVector(), gravity.getUnits() );
            }
            
            // Pushes the current casting temperature field into CastingInfo on each refresh.
            DoubleWithUnits cTempDwu = _casttempDfd.getDoubleWithUnits();
            CastingInfo.instance().setCastingTemperature( _simDataObj, cTempDwu );
        }
        
        // Make sure solid continua carry the casting related models
        for( Object o : _simDataObj.getSimulation().getContinuumManager().getObjectsOf( PhysicsContinuum.class ) )
        {
            // Every solid continuum gets cell quality remediation and the casting model, each only
            // when missing and compatible. Variable solid density compensation is added when the
            // stored simulation type is Pure Thermal.
            PhysicsContinuum p = (PhysicsContinuum)o;
            ModelManager mmgr = p.getModelManager();
            SolidModel sm = (SolidModel)mmgr.hasModel( SolidModel.class );
            if(sm != null)
            {
                if(mmgr.hasModel( CellQualityRemediationModel.class )==null
                        && p.isModelCompatible( CellQualityRemediationModel.class ))
                {
                    p.enable( CellQualityRemediationModel.class );
                }
                if(mmgr.hasModel( CastingModel.class )==null && p.isModelCompatible( CastingModel.class ))
                {
                    p.enable( CastingModel.class );
                }
                // The type comes from CastingInfo, not from the box, and is re-read for each solid
                // continuum.
                String type = CastingInfo.instance().updateSimulationType( _simDataObj );
                if(type.equals(PURE_THERMAL) && mmgr.hasModel( VariableSolidDensityCompensationModel.class )==null)
                {
                    p.enable( VariableSolidDensityCompensationModel.class );
                }
            }
        }
        
        try
        {
            // SIMULATION_T is fired only when the selection differs from _prevSimType.
            // _prevSimType is then updated, so repeated refreshes stay silent.
            Object simType = _simTypeNeoCbx.getSelectedItem();
            if(!simType.toString().equals(_prevSimType))
            {
                fireVetoableChange(SIMULATION_T, 0, simType);
                _prevSimType = simType.toString();
            }
        }
        catch(PropertyVetoException ex)
        {
            Exceptions.printStackTrace(ex);
        }
        catch(NullPointerException e)
        {
            // No simulation type selected yet
        }
    }
    
    /**
     * Re-selects the simulation type stored in CastingInfo after a process operation. While
     * resuming, the listener stays attached, so the selection can reach the simulation-type
     * handler. Otherwise it is detached, so only the display changes.
     */
    private void setUpSimulationType()
    {
        String type = CastingInfo.instance().updateSimulationType( _simDataObj );
        
        if(_resumeFlag)
        {
            _simTypeNeoCbx.setSelectedItem(type); // Initialization
        }
        else
        {
            _simTypeNeoCbx.removeActionListener(_simulationTypeActionListener);
            _simTypeNeoCbx.setSelectedItem(type);
            _simTypeNeoCbx.addActionListener(_simulationTypeActionListener);
        }
        
    }
    
    /**
     * Copies the ambient and casting temperature properties of the wizard's stored process into
     * the two fields. It then selects the mold whose name matches the process name
     * case-insensitively; for example, "sand" selects index 1. With no stored process it returns
     * without changes.
     */
    private void loadDb()
    {
        UnitsManager unitsMgr = null;
        PropertyDbo prop = null;
        unitsMgr = _simDataObj.getSimulation().getUnitsManager();
        String value = null;
        String units = null;
        
        CastDatabaseObject castDbObj = _wizard._db.getProcess();
        if (castDbObj==null)
        {
            return;
        }
    
        CastingProcessDbo processObj = (CastingProcessDbo)castDbObj;
        String[] paramList = new String[] { AMBIENT_TEMPERATURE, CASTING_TEMPERATURE };
        DoubleWithUnitsField[] fields = new DoubleWithUnitsField[] { _tempDfd, _casttempDfd };
        
        for (int i=0; i<paramList.length; ++i)
        {
            prop = findProperty(paramList[i],processObj);
            if (prop!=null)
            {
                value = prop._value;
                units = prop._units;
                
                // Values are stored as text. Double.valueOf throws NumberFormatException on a
                // non-numeric string.
                Double valueOf = Double.valueOf(value);
                // The units are resolved by the name saved from Units.toString in ProcessListener
                // or setAmbientTemperature.
                Units tempUnits = unitsMgr.getUnits(units);
                
                fields[i].set(valueOf,tempUnits);
            }
        }
        
        String processName = processObj._name.toLowerCase();
        String[] processes = new String[] { INVESTMENT, SAND, PERM_DIE };
        String type;
        for (int i=0; i<processes.length; ++i)
        {
            type = processes[i];
            type = type.toLowerCase();
            if (type.equals(processName))
            {
                _moldTypeNeoCbx.setSelectedIndex(i);
                break;
            }
        }
        
    }

    /**
     * Linear scan of the process's property list that returns the first property whose name equals
     * name_ exactly, or null when none matches.
     */
    PropertyDbo findProperty( String name_, CastingProcessDbo process_ )
    {
        PropertyDbo found = null, item = null;
        for (int i=0; i<process_._propertyList.size(); ++i )
        {
            item = (PropertyDbo)process_._propertyList.get(i);
            if (name_.equals(item._name))
            {
                found = item;
                break;
            }
        }
        return found;
    }

    //
    // Internal classes
    //
    class ComboBoxCellRenderer extends DefaultListCellRenderer
    {
        /**
         * The box whose selection decides whether the placeholder is shown.
         */
        private String _noSelectionStr  = null;
        private NeoComboBox _cbx           = null;
        
        public ComboBoxCellRenderer( NeoComboBox comboBox, String noSelectionStr )
        {
            _cbx = comboBox;
            _noSelectionStr = noSelectionStr;
        }
        
        @Override
        public Component getListCellRendererComponent( JList list, Object value,
                int inx, boolean sel, boolean focus )
        {
            super.getListCellRendererComponent( list, value, inx, sel, focus );
            
            // Index -1 is the box's closed display. The placeholder replaces the text only when
            // nothing is selected, so list rows always show their items.
            if (inx==-1 && _cbx.getSelectedIndex()==-1)
            { setText(_noSelectionStr); }
            return this;
        }
    }
    
    /**
     * Records the stored process before running the handler, so a cancelled motion change can
     * restore it. It then runs the handler, shows a busy cursor unless the event came from a mold
     * change, and fires PROCESS_T with the current process. CastingProcessOperation.finish resets
     * the cursor.
     */
    class CastingProcessActionListener implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent evt)
        {
            _prevCastProcItem = CastingInfo.instance().updateProcessType(_simDataObj);
            
            castingProcessComboBoxActionPerformed(evt);
            
            try{
                if (!_ignoreCastingProcessEvent)
                {
                    Cursor busy = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
                    CastingTabPanel.this.setCursor(busy);
                }
                Object processType = _castingProcessNeoCbx.getSelectedItem();
                if(processType!=null)
                {
                    fireVetoableChange(CastingTabPanel.PROCESS_T, 0, processType);
                }
            }catch(PropertyVetoException ex){
                Exceptions.printStackTrace(ex);
            }
                
        }
    }
    
    /**
     * Runs the simulation-type operation first. When the type differs from the last announced one,
     * it enables the value fields, stores the type in CastingInfo, and fires SIMULATION_T and
     * CASTING_TEMPERATURE with the previous type as the old value. Isothermal Filling disables the
     * ambient temperature field.
     */
    class SimulationTypeActionListener implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent evt)
        {
            simTypeComboBoxActionPerformed(evt);
            
            
            try{
                Object simType = _simTypeNeoCbx.getSelectedItem();
                
                if (simType!=null && !simType.toString().equals(_prevSimType))
                {
                    if (simType instanceof String)
                    {
                        String simStr = (String)simType;
                        
                        _dblVecLbl.setEnabled(true);
                        _dblVecFld.setEnabled(true);
                        
                        _presLbl.setEnabled( true );
                        _presDfd.setEnabled( true );
                        
                        _casttempLbl.setEnabled( true );
                        _casttempDfd.setEnabled( true );

                        // The ambient temperature field has no role in isothermal filling, so it
                        // is disabled for that type only.
                        if (simStr.equals(ISOTHERMAL))
                        {
                            _tempDfd.setEnabled(false);
                            _tempLbl.setEnabled(false);
                        }
                        else
                        {
                            _tempDfd.setEnabled( true );
                            _tempLbl.setEnabled( true );
                        }
                    }
                    CastingInfo instance;
                    
                    instance = CastingInfo.instance();
                    
                    instance.setSimulationType( _simDataObj, simType.toString() );
                    
                    fireVetoableChange(CastingTabPanel.SIMULATION_T, 0, simType);
                    
                    DoubleWithUnits dwu = _casttempDfd.getDoubleWithUnits();
                    
                    fireVetoableChange(CastingTabPanel.CASTING_TEMPERATURE,
                        _prevSimType, dwu);
                    
                    _prevSimType = simType.toString();
                    
                }
            }catch(PropertyVetoException ex){
                Exceptions.printStackTrace(ex);
            }

                
        }
    }
    
    /**
     * Raises _ignoreCastingProcessEvent around the mold handler. It then writes the mold name and
     * both current temperatures into the wizard's process record, creating the record if needed,
     * and fires MOLD_T.
     */
    class ProcessListener implements ActionListener
    {
        @Override
    	public void actionPerformed(ActionEvent evt)
        {
            _ignoreCastingProcessEvent = true;

            moldTypeComboBoxActionPerformed(evt);
            
            _ignoreCastingProcessEvent = false;
            
            try {
                Object moldType  = _moldTypeNeoCbx.getSelectedItem();
                
                CastingProcessDbo process;
                process = _wizard._db.getProcess();
                if(process==null)
                {
                    process = new CastingProcessDbo(_wizard._db);
                }
                // The process record takes the mold type's text as its name. loadDb later compares
                // it case-insensitively.
                process._name = moldType.toString();
                
                double doubleValue = _tempDfd.getDoubleValue();
                Units units = _tempDfd.getUnits();
                
                PropertyDbo property;
                // An existing property of the same name is removed before the new one is added, so
                // the list holds one entry per name.
                property = findProperty(AMBIENT_TEMPERATURE,process);
                if (property!=null)
                { process._propertyList.removeElement(property); }
                
                PropertyDbo ambientTemp = new PropertyDbo();
                ambientTemp._name = AMBIENT_TEMPERATURE;
                ambientTemp._option = CONSTANT;
                // Values are saved as text; for example, 27.0 becomes "27.0", and the unit is
                // saved through Units.toString.
                ambientTemp._value = String.valueOf(doubleValue);
                ambientTemp._units = units.toString();
                process._propertyList.add(ambientTemp);
                
                property = findProperty(CASTING_TEMPERATURE,process);
                if (property!=null)
                { process._propertyList.removeElement(property); }
                
                doubleValue = _casttempDfd.getDoubleValue();
                units = _casttempDfd.getUnits();
                
                PropertyDbo castTemp = new PropertyDbo();
                castTemp._name = CASTING_TEMPERATURE;
                castTemp._option = CONSTANT;
                castTemp._value = String.valueOf(doubleValue);
                castTemp._units = units.toString();
                process._propertyList.add(castTemp);
                
                _wizard._db.addProcess(process);
                
                if (moldType!=null)
                {
                    fireVetoableChange(CastingTabPanel.MOLD_T,0,moldType);
                }
                
            } catch (PropertyVetoException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
        
    } // end of ProcessListener inner class

    /**
     * On each change of the continuum manager, it checks whether the continuum stored in
     * CastingInfo is still present. If the manager holds no physics continua, or none of them is
     * that continuum, it clears the continuum, main interaction, melt phase and gas phase in both
     * the panel and CastingInfo.
     */
    class MeltContinuumDeleteObserver extends NeoObserver
    {
        @Override
        public void update(NeoSubject o, Object arg)
        {
            Simulation simulation = _simDataObj.getSimulation();

            ContinuumManager mgr = simulation.getContinuumManager();
            
            // get melt continuum from CastingInfo object.
            _meltPContinuum = CastingInfo.instance().getContinuum(_simDataObj);
            
            Collection<PhysicsContinuum> pcColl;
            
            pcColl = mgr.getObjectsOf( PhysicsContinuum.class );
            
            if(!pcColl.isEmpty())
            {

                boolean found = false;
                
                for(PhysicsContinuum pc : pcColl)
                {
                    // Compared by identity, since the stored object is the one created by
                    // createBasicMeltContinuum.
                    if(pc==_meltPContinuum)
                    {
                        found = true;
                        break;
                    }
                }
                
                if(found==false)
                {
                    setMeltContinuumContentsNull();
                }
                
            }
            else
            {
                setMeltContinuumContentsNull();
            }
            
        }//end of update()
        
        /**
         * Only these four entries are cleared. Steam, cavitation, void and macroporosity entries
         * stay as stored.
         */
        private void setMeltContinuumContentsNull()
        {
            _meltPContinuum = null;
            _phaseInteraction = null;
            _epMelt = null;
            _epGas = null;
            
            CastingInfo.instance().setContinuum(_meltPContinuum, _simDataObj);
            CastingInfo.instance().setPhaseInteraction(_phaseInteraction,  _simDataObj);
            CastingInfo.instance().setMeltPhase(_epMelt, _simDataObj);
            CastingInfo.instance().setGasPhase(_epGas, _simDataObj);
        }
        
    }
    
    /**
     * RESUME_CONST activates the panel and enables the inputs. Any other property name only clears
     * _active, which makes updateView stop early. No change is ever vetoed here.
     */
    @Override
    public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException
    {
        String propName = evt.getPropertyName();
        
        if(propName.equals(RESUME_CONST))
        {
            _active = true;
            
            componentActivate();
        }
        else
        {
            _active = false;
        }
        
    }
    
    /**
     * Disables the three boxes and four value fields but leaves the labels as they are.
     */
    @Override
    public void componentDeactivate()
    {
        _castingProcessNeoCbx.setEnabled( false );
        _simTypeNeoCbx.setEnabled( false );
        _moldTypeNeoCbx.setEnabled( false );
        _dblVecFld.setEnabled( false );
        _presDfd.setEnabled( false );
        _casttempDfd.setEnabled( false );
        _tempDfd.setEnabled( false );
    }
    
    /**
     * Enables every input and marks the casting tab icon active through the base class.
     */
    @Override
    public void componentActivate()
    {
        _castingProcessNeoCbx.setEnabled( true );
        _simTypeNeoCbx.setEnabled( true );
        _moldTypeNeoCbx.setEnabled( true );
        _dblVecFld.setEnabled( true );
        _presDfd.setEnabled( true );
        _casttempDfd.setEnabled( true );
        _tempDfd.setEnabled( true );
        
        activateBaseTabPanelIconAt(CASTING_PANEL, true);
    }
    
    // =========================================================================
    // Inner classes
    // =========================================================================
    
    class CastingTemperatureKeyListener implements KeyListener
    {
        @Override
        public void keyTyped( KeyEvent e ) {}
        
        @Override
        public void keyPressed( KeyEvent e ) {}
        
        /**
         * The commit key commits the edit and schedules the apply. Any other key marks the field
         * dirty, so the value is applied on focus loss.
         */
        @Override
        public void keyReleased( KeyEvent e )
        {
            if (e.getKeyCode()==STRUCT_10)// ENTER key value
            {
                try
                {
                    _casttempDfd.commitEdit();
                    // invokeLater runs the apply after the current key event has finished.
                    SwingUtilities.invokeLater( new CastingTemperatureRunnable() );
                }
                catch(ParseException ex) { Exceptions.printStackTrace(ex); }
                // The dirty flag is cleared even if parsing failed.
                _dirtyCastingTemp = false;
            }
            else { _dirtyCastingTemp = true; }
        }
    }
    
    class CastingTemperatureFocusListener implements FocusListener
    {
        @Override
        public void focusGained( FocusEvent e ) {}
        
        @Override
        public void focusLost( FocusEvent e )
        {
            // Only uncommitted edits are applied. A plain focus change after a commit by key does
            // nothing.
            if (_dirtyCastingTemp)
            {
                try
                {
                    _casttempDfd.commitEdit();
                    SwingUtilities.invokeLater( new CastingTemperatureRunnable() );
                }
                catch(ParseException ex) { Exceptions.printStackTrace(ex); }
                _dirtyCastingTemp = false;
            }
        }
    }
    
    /**
     * Calls setCastingTemperature directly on the event thread, rather than through
     * CastingTemperatureOperation.
     */
    class CastingTemperatureRunnable implements Runnable
    {
        @Override
        public void run() { setCastingTemperature(); }
    }
    
    /**
     * Lock-operation wrapper around setCastingTemperature.
     */
    @StarOperation( title = "Set Casting Temperature Operation" )
    class CastingTemperatureOperation extends SimulationLockOperation
    {
        CastingTemperatureOperation()
        { super( _simDataObj ); }
        
        @Override
        protected void performAction()
        { setCastingTemperature(); }
    }
    
    /**
     * Stores the field value in CastingInfo, fires CASTING_TEMPERATURE, and updates the isothermal
     * model's temperature when a melt continuum exists. It then replaces the database property and
     * creates the user field function "CastingTemperature" with the raw value as its default. For
     * example, 700 gives the definition "700.0".
     */
    private void setCastingTemperature()
    {
        try
        {
            DoubleWithUnits dwu = _casttempDfd.getDoubleWithUnits();
            
            CastingInfo.instance().setCastingTemperature(_simDataObj, dwu);
            
            fireVetoableChange( CASTING_TEMPERATURE, 0, dwu );
            
            // The database record is updated only when a melt continuum exists, while the field
            // function is created either way.
            if(_meltPContinuum != null)
            {
                SegregatedFluidIsothermalModel mdl = (SegregatedFluidIsothermalModel)_meltPContinuum.getModelManager().hasModel(SegregatedFluidIsothermalModel.class );
                if(mdl!=null)
                {
                    mdl.getContinuumTemperature().setValue( dwu.getRawValue() );
                    mdl.getContinuumTemperature().setUnits( dwu.getUnits() );
                }
                
                CastingProcessDbo process;
                process = _wizard._db.getProcess();
                double doubleValue = _casttempDfd.getDoubleValue();
                Units units = _casttempDfd.getUnits();
                
                PropertyDbo castTemp = new PropertyDbo();
                castTemp._name = CASTING_TEMPERATURE;
                castTemp._option = CONSTANT;
                castTemp._value = String.valueOf(doubleValue);
                castTemp._units = units.toString();
                
                PropertyDbo property;
                property = findProperty(CASTING_TEMPERATURE,process);
                if (property!=null)
                { process._propertyList.removeElement(property); }
                
                process._propertyList.add(castTemp);
            }
            
            String fName = "CastingTemperature";
            String pName = "Casting_Temperature";
            // The definition uses the raw value without its units.
            String def   = String.valueOf(dwu.getRawValue());
            
            createUserFieldFunction( _simDataObj, fName, pName, def, true );
            
        }
        catch (PropertyVetoException ex)
        { Exceptions.printStackTrace(ex); }

    } // end of setCastingTemperature()
    
    // -------------------------------------------------------------------------
    
    class AmbientTemperatureKeyListener implements KeyListener
    {
        @Override
        public void keyTyped( KeyEvent e )
        {}
        
        @Override
        public void keyPressed( KeyEvent e )
        {}
        
        @Override
        public void keyReleased( KeyEvent e )
        {
            if (e.getKeyCode()==STRUCT_10)// ENTER key value
            {
                try {
                    _tempDfd.commitEdit();
                    SwingUtilities.invokeLater( new AmbientTemperatureRunnable() );
                } catch(ParseException ex)
                { Exceptions.printStackTrace(ex); }
                // As with the casting temperature, the commit key clears the dirty flag even after
                // a parse failure.
                _dirtyAmbientTemp = false;
            }
            else { _dirtyAmbientTemp = true; }

        }
    }
    
    class AmbientTemperatureFocusListener implements FocusListener
    {
        @Override
        public void focusGained( FocusEvent e ) {}

        @Override
        public void focusLost( FocusEvent e )
        {
            if (_dirtyAmbientTemp)
            {
                try {
                    _tempDfd.commitEdit();
                    SwingUtilities.invokeLater( new AmbientTemperatureRunnable() );
                    // Unlike the casting temperature listener, the flag stays set when parsing
                    // fails, so the next focus loss retries.
                    _dirtyAmbientTemp = false;
                } catch(ParseException ex)
                { Exceptions.printStackTrace(ex); }
            }
        }
    }
    
    /**
     * Applies the ambient temperature through a locked operation.
     */
    class AmbientTemperatureRunnable implements Runnable
    {
        @Override
        public void run() { new AmbientTemperatureOperation().execute(); }
    }
    
    @StarOperation( title = "Set Ambient Temperature Operation" )
    class AmbientTemperatureOperation extends SimulationLockOperation
    {
        AmbientTemperatureOperation()
        { super( _simDataObj ); }
        
        @Override
        protected void performAction()
        { setAmbientTemperature(); }
    }
    
    /**
     * Fires AMBIENT_TEMPERATURE and sets radiation temperatures of solid continua. It then
     * replaces the database property, but only when the wizard holds a process record.
     */
    private void setAmbientTemperature()
    {
        try {

            DoubleWithUnits dwu = _tempDfd.getDoubleWithUnits();
            
            fireVetoableChange( AMBIENT_TEMPERATURE, 0, dwu );

            // Radiation temperatures are updated before the database check, so they change even
            // without a stored process.
            setSolidThermalRadiationTemperature();
            
            CastingProcessDbo process;
            process = _wizard._db.getProcess();
            if (process==null)
            { return; }
            double doubleValue = _tempDfd.getDoubleValue();
            Units units = _tempDfd.getUnits();
            
            PropertyDbo ambientTemp = new PropertyDbo();
            ambientTemp._name = AMBIENT_TEMPERATURE;
            ambientTemp._option = CONSTANT;
            ambientTemp._value = String.valueOf(doubleValue);
            ambientTemp._units = units.toString();
            
            PropertyDbo property;
            property = findProperty(AMBIENT_TEMPERATURE,process);
            if (property!=null)
            { process._propertyList.removeElement(property); }
            
            process._propertyList.add(ambientTemp);
            
        } catch (PropertyVetoException ex) {
            Exceptions.printStackTrace(ex);
        }

    } // end setAmbientTemperature()
    // -------------------------------------------------------------------------
    
    class PressureKeyListener implements KeyListener
    {
        @Override
        public void keyTyped( KeyEvent e ) {}
        
        @Override
        public void keyPressed( KeyEvent e ) {}
        
        @Override
        public void keyReleased( KeyEvent e )
        {
            if (e.getKeyCode()==STRUCT_10)// ENTER key value
            {
                try
                {
                    // A pressure edit is applied only by PressureOperation, after the current
                    // event has finished.
                    _presDfd.commitEdit();
                    SwingUtilities.invokeLater( new PressureRunnable() );
                }
                catch(ParseException ex) { Exceptions.printStackTrace(ex); }
                _dirtyPressure = false;
            }
            else { _dirtyPressure = true; }

        }
    }
    
    class PressureFocusListener implements FocusListener
    {
        @Override
        public void focusGained( FocusEvent e ) {}
        
        @Override
        public void focusLost( FocusEvent e )
        {
            if (_dirtyPressure)
            {
                try
                {
                    _presDfd.commitEdit();
                    SwingUtilities.invokeLater( new PressureRunnable() );
                    // The flag is cleared only after a successful commit.
                    _dirtyPressure = false;
                }
                catch(ParseException ex) { Exceptions.printStackTrace(ex); }
            }
        }
    }
    
    /**
     * Applies the pressure through a locked operation.
     */
    class PressureRunnable implements Runnable
    {
        @Override
        public void run() { new PressureOperation().execute(); }
    }
    
    @StarOperation( title = "Set Pressure Operation" )
    class PressureOperation extends SimulationLockOperation
    {
        PressureOperation()
        { super( _simDataObj ); }
        
        @Override
        protected void performAction()
        { setPressure(); }
    }
    
    /**
     * Without a melt continuum it does nothing. Otherwise it writes the reference pressure's value
     * and units from the field, then fires AMBIENT_PRESSURE.
     */
    private void setPressure()
    {
        if(_meltPContinuum != null)
        {
            try
            {
                DoubleWithUnits dwu = _presDfd.getDoubleWithUnits();
                
                ReferenceValueManager refValues;
                
                refValues = _meltPContinuum.getReferenceValues();
                
                // Fetched with get, so the continuum must already have a ReferencePressure.
                ReferencePressure pressure = (ReferencePressure)refValues.get(ReferencePressure.class);
                pressure.setValue(dwu.getRawValue());
                pressure.setUnits(dwu.getUnits());
                
                fireVetoableChange( AMBIENT_PRESSURE, 0, dwu );
            }
            catch (PropertyVetoException ex)
            { Exceptions.printStackTrace(ex); }
        }

    } // end setPressure()
    // -------------------------------------------------------------------------
    
    class GravityKeyListener implements KeyListener
    {
        @Override
        public void keyTyped( KeyEvent e ) {}
        
        @Override
        public void keyPressed( KeyEvent e ) {}
        
        @Override
        public void keyReleased( KeyEvent e )
        {
            if (e.getKeyCode()==STRUCT_10)// ENTER key value
            {
                try
                {
                    _dblVecFld.commitEdit();
                    SwingUtilities.invokeLater( new GravityRunnable() );
                }
                catch(ParseException ex) { Exceptions.printStackTrace(ex); }
                // As with the other fields, the commit key clears the dirty flag regardless of
                // parse success.
                _dirtyGravity = false;
            }
            else { _dirtyGravity = true; }

        }
    }
    
    class GravityFocusListener implements FocusListener
    {
        @Override
        public void focusGained( FocusEvent e ) {}
        
        @Override
        public void focusLost( FocusEvent e )
        {
            if (_dirtyGravity)
            {
                try
                {
                    _dblVecFld.commitEdit();
                    SwingUtilities.invokeLater( new GravityRunnable() );
                    // The flag is cleared only after a successful commit.
                    _dirtyGravity = false;
                }
                catch(ParseException ex) { Exceptions.printStackTrace(ex); }
            }
        }
    }
    
    /**
     * Applies gravity through a locked operation.
     */
    class GravityRunnable implements Runnable
    {
        @Override
        public void run() { new GravityOperation().execute(); }
    }
    
    @StarOperation( title = "Set Gravity Operation" )
    class GravityOperation extends SimulationLockOperation
    {
        GravityOperation()
        { super( _simDataObj ); }
        
        @Override
        protected void performAction()
        { setGravity(); }
    }
    
    /**
     * Updates the melt continuum's Gravity only when both the continuum and the reference value
     * exist. No property event is fired.
     */
    private void setGravity()
    {
        Gravity gravity = null;
        
        if(_meltPContinuum != null)
        {
            ReferenceValueManager refVals = _meltPContinuum.getReferenceValues();
            
            Object g = refVals.hasObjectOfClass("star.flow.Gravity");
            
            if(g!=null)
            {
                gravity = (Gravity)g;
                DoubleVector dv = _dblVecFld.getDoubleValues();
                // A vector without exactly three components is ignored, so the previous gravity
                // stays.
                if(dv.size()==3){
                    gravity.setVector(dv);
                    gravity.setUnits( _dblVecFld.getUnits());
                }
            }
        }

    } // end of setGravity()
    
} // end of CastingTabPanel class
