package star.casting.ui;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.openide.util.Exceptions;
import org.openide.util.Utilities;

import star.base.neo.NeoClient;
import star.common.AMGLinearSolver;
import star.common.EulerianPhase;
import star.common.ModelManager;
import star.common.MultiPhaseInteractionModel;
import star.common.PhaseInteraction;
import star.common.PhysicsContinuum;
import star.common.ReferenceValueManager;
import star.common.Simulation;
import star.common.SolverManager;
import star.common.UserFieldFunction;
import star.common.ui.SimulationProcessNode;
import star.common.ui.SimulationProcessNodeManager;
import star.coremodule.SimulationProcessObject;
import star.flow.ConstantDensityModel;
import star.flow.EosDensityLimits;
import star.flow.IdealGasModel;
import star.flow.ReferencePressure;
import star.material.SolidModel;
import star.mixturemultiphase.SegregatedVolumeFractionSingleStepSolver;
import star.radiation.common.GrayThermalRadiationModel;
import star.radiation.common.RadiationModel;
import star.radiation.s2s.S2sModel;
import star.segregatedenergy.VariableSolidDensityCompensationModel;
import star.segregatedflow.PressureSolver;
import star.segregatedflow.SegregatedFlowSolver;
import star.segregatedflow.VelocitySolver;
import star.userdefinedeos.UserDefinedEosModel;
import star.viewfactors.ViewfactorsCalculatorModel;
import star.vof.SegregatedVofSolver;
import star.vof.VofPhaseInteractionModel;

/**
 * Base class for the casting wizard tab panels. Subclasses fill in buildWidgets and addHandlers,
 * and initComponents runs them in that order.
 */
public class StarCastPanel extends JPanel implements VetoableChangeListener
{
	protected SimulationProcessObject _simDataObj;
	protected String _helpText;

	protected CastingWizardPanel _wizard;

	//	Keeps track of whether there have been any changes made to this panel.
	boolean _dirtyState = false;
	//	Determines whether the panel should receive focus when the node is
	//	selected.  This is required to handle the side panels.
	boolean _viewable = true;
	//	If something happens in the server, but the lock does not get
	//	released in a reasonable amount of time, then display a message box.
	protected static int WAIT_CNT = 20;
	/**
	 * Milliseconds slept before each busy check. With WAIT_CNT at 20 the loop checks at most 21
	 * times, so the wait is about 21 x 500 ms = 10.5 seconds.
	 */
	protected static int SLEEP_TIME = 500;

	private static final String ERROR_CONST = "Error";
	private static final String BUSY_CONST = "The server is currently busy.  Please try again.";

	private static final String SEG_FLOW = "Segregated Flow";
	private static final String SEG_VOF = "Segregated VOF";

    protected static final String PRESSURE_CONST = "Pressure";
    protected static final String VELOCITY_CONST = "Velocity";
    protected static final String VOF_CONST = "VOF";

    //  These are indexes for three base tab panels used in the casting wizard.
    protected static final int SET_TAB_INX = 0;
    protected static final int SELN_TAB_INX = 1;
    protected static final int SOLV_SELN_TAB_INX = 2;

    /**
     * These panel indexes are also positions in _imageLocation, _imageLocationGrayed,
     * _imageLocationYellow and _state. All four must keep 11 entries in this order.
     */
    protected static final int RESUME_PANEL = 0;
    protected static final int CASTING_PANEL = 1;
    protected static final int MATERIALS_PANEL = 2;
    protected static final int REGIONS_PANEL = 3;
    protected static final int BOUNDARIES_PANEL = 4;
    protected static final int INTERFACES_PANEL = 5;
    protected static final int PROCESSES_PANEL = 6;
    protected static final int MODELS_PANEL = 7;
    protected static final int SOLVERS_PANEL = 8;
    protected static final int CRITERIA_PANEL = 9;
    protected static final int POSTPROCESSING_PANEL = 10;

	protected static boolean _canDeleteMaterialFlag = true;

	//	This array contains the location specifiers of the image files used for
	//	each tab panel in the casting wizard.
	protected String _imageLocation[] = { "star/casting/ui/icons/importexport.png",
										  "star/casting/ui/icons/castingMain.png",
										  "star/casting/ui/icons/castingMaterials.png",
										  "star/casting/ui/icons/castingRegions.png",
										  "star/casting/ui/icons/castingBoundaries.png",
										  "star/casting/ui/icons/castingInterfaces.png",
										  "star/casting/ui/icons/castingProcess.png",
										  "star/casting/ui/icons/castingPhysicalModels.png",
										  "star/casting/ui/icons/castingSolvers.png",
										  "star/casting/ui/icons/castingCriteria.png",
										  "star/casting/ui/icons/castingPostProcessing.png" };

	protected String _imageLocationGrayed[] = { "star/casting/ui/icons/importexport.png",
										  "star/casting/ui/icons/castingMainGrayed.png",
										  "star/casting/ui/icons/castingMaterialsGrayed.png",
										  "star/casting/ui/icons/castingRegionsGrayed.png",
										  "star/casting/ui/icons/castingBoundariesGrayed.png",
										  "star/casting/ui/icons/castingInterfacesGrayed.png",
										  "star/casting/ui/icons/castingProcessGrayed.png",
										  "star/casting/ui/icons/castingPhysicalModelsGrayed.png",
										  "star/casting/ui/icons/castingSolversGrayed.png",
										  "star/casting/ui/icons/castingCriteriaGrayed.png",
										  "star/casting/ui/icons/castingPostProcessingGrayed.png" };

	protected String _imageLocationYellow[] = { "star/casting/ui/icons/castingDelta.png",
										  "star/casting/ui/icons/castingDelta.png",
										  "star/casting/ui/icons/castingDelta.png",
										  "star/casting/ui/icons/castingRegionsWarning.png",
										  "star/casting/ui/icons/castingBoundariesWarning.png",
										  "star/casting/ui/icons/castingInterfacesWarning.png",
										  "star/casting/ui/icons/castingDelta.png",
										  "star/casting/ui/icons/castingDelta.png",
										  "star/casting/ui/icons/castingDelta.png",
										  "star/casting/ui/icons/castingDelta.png",
										  "star/casting/ui/icons/castingDelta.png" };

	//	Used to keep track of the icon state of each base tab panel.
	int [] _state = new int[11];
	public final int ON = 1;
	public final int OFF = 1;
	/**
	 * A tab in the ALERT state keeps its warning icon when activated. Only setAttentionAlert with
	 * false clears it.
	 */
	public final int ALERT = 2;

	//	Vectors used to keep track of which base tab panels are attached to each
	//	other.  When changes occur in one panel, it may ripple to another.
	Vector _regionsAltered = new Vector(3);
	Vector _boundariesAltered = new Vector(3);
	Vector _interfacesAltered = new Vector(3);

	public static Color FLUID_BLUE = new Color(62, 172, 255);
	public static Color SOLID_GRAY = new Color(180, 180, 180);
	public static Color FS_MIXTURE = new Color(120, 165, 217);

	StarCastPanel()
	{
	}

	StarCastPanel(SimulationProcessObject spo)
	{
		_simDataObj = spo;
	}

	/**
	 * Widgets are built before handlers are attached, so the listeners have components to bind to.
	 */
	public void initComponents() {
		buildWidgets();
		addHandlers();
	}

	//  This method is responsible for building and configuring the
	//	various widgets on the panel.
	protected void buildWidgets() {
	}

	//  This method attaches all the event listeners and vetoable change
	//	listeners to the appropriate events on the GUI widgets.
	protected void addHandlers() {
	}

	//  This is CastingWizardPanel is used to maintain the panel
	//	in a consistent state which matches that of the ToolTree.
	//  If something is done from the Casting wizard panel, update
	//  the ToolTree; if something from the ToolTree changes, then
	//  update the Casting wizard panel.
	//
	//	@deprecated This method is no longer utilized.
	@Deprecated
	protected void update() {
	}

	//  Similar to the above update method, but includes a value_ to be command updated.
	protected void update(String value_) {
	}

	/**
	 *	Sets the simulation for this panel.
	 */
	public void setSimulation(SimulationProcessObject spo) {
		_simDataObj = spo;
	}

	/**
	 *
	 *	@return	_helpText	The text which will populate the help panel.
	 */
	public String getHelpText()
	{
		return _helpText;
	};

	/**
	 *	Update any attributes which need updating when the navigation tree
	 *	is selected.
	 */
	protected void updateView() {
	}

	public void propertyListener()
	{

	}

    public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException {
    }

	/**
	 *  Sets the CastingWizard panel to be _wizard_.
	 *
	 *	@param	wizard_	Casting Wizard panel.
	 */
	protected void setWizard(CastingWizardPanel wizard_) {
		_wizard = wizard_;
	}

	/**
	 *	Helper method which will make an attempt to wait for any pending server
	 *	calls to complete.  Sometimes there is delays due both the state of the
	 *	server and the command which is issued.  To prevent the user from hanging,
	 *	a counter is placed on the how long to wait.
	 */
	protected boolean waitForServer()
	{
		// _simDataObj must be set before this is called.
		Simulation sim = _simDataObj.getSimulation();
		NeoClient serverProxy = sim.getServer().getServerProxy();
		int cnt = 0;
		boolean serverIsBusy = true;

		// The count is compared before it is incremented, so the loop runs WAIT_CNT + 1 times.
		// Each pass sleeps before checking, so the server is never polled without a delay.
		while ( cnt++ <= WAIT_CNT )
		{
			try
			{
				Thread.sleep( SLEEP_TIME );
			}
			catch ( InterruptedException ex )
			{
				// An interrupted sleep is only logged, and polling carries on.
				Exceptions.printStackTrace(ex);
			}
			serverIsBusy = serverProxy.isBusy();
			if ( serverIsBusy == false )
			{
				break;
			}
		}

		// The dialog appears only when the server was still busy at the last check.
		if ( serverIsBusy )
		{
			JOptionPane.showMessageDialog( this, BUSY_CONST, ERROR_CONST, JOptionPane.ERROR_MESSAGE );
		}

		// True means the server is still busy, so the caller should not go ahead with its command.
		return serverIsBusy;
	}

    // Determines whether toolbar needs to be turned on.
	public boolean isViewable()
	{
		return _viewable;
	}

	/**
	 *	Set the wizard cursor.
	 *
	 *	@param	state_	Set cursor busy is true; false if set default.
	 */
	public void setCursorBusy( boolean state_ )
	{
		Cursor busy, defaultCursor;

		if ( state_ )
		{
			busy = Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR );
			setCursor( busy );
		}
		else
		{
			defaultCursor = Cursor.getDefaultCursor();
			setCursor( defaultCursor );
		}
	}

    /**
     *  Sets the icon associated with the panel at index_.
     */
	protected void activateBaseTabPanelIconAt( int index, boolean activate )
    {
        String locString = "";
        ImageIcon icon;

        if ( activate )
        {
            // Activating an alerted tab returns early, so neither its icon nor its state changes.
            if ( _state[index] == ALERT )
            {
                return;
            }
            locString = _imageLocation[index];
            _state[index] = ON;
        }
        else
        {
            locString = _imageLocationGrayed[index];
            _state[index] = OFF;
        }

        // index must be 0 to 10. Anything else throws ArrayIndexOutOfBoundsException before the
        // icon is touched.
        Image img = Utilities.loadImage( locString );
        icon = new ImageIcon( img );

        // _wizard must have been set through setWizard, or this line throws.
        _wizard._baseTabPne.setIconAt( index, icon );
    }

	/**
	 *  Set an attention icon at index_ depending on the value of activate.
	 *
	 *  @param  index_  Index of icon which needs to be set.
	 *  @param  activate  If true set the alert flag for this tab's gif; turn it off otherwise.
	 */
	protected void setAttentionAlert( int index, boolean activate )
	{
		String locString = "";
		ImageIcon icon;

		if ( activate )
		{
			locString = _imageLocationYellow[index];
			_state[index] = ALERT;
		}
		else
		{
			// Clearing an alert restores the active icon, not the grayed one, and leaves the tab
			// ON.
			locString = _imageLocation[index];
			_state[index] = ON;
		}

		Image img = Utilities.loadImage( locString );
    				icon = new ImageIcon( img );

		_wizard._baseTabPne.setIconAt( index, icon );
	}

	public void componentActivate()
	{
	}

	public void componentDeactivate()
	{
	}

    /**
     * Looks up the field function by presentation name. An existing one gets its definition
     * updated and is returned; otherwise a new one is created with all names and the definition
     * set.
     */
    protected UserFieldFunction createUserFieldFunction( SimulationProcessObject spo, String funcName, String presentationName, String definition, boolean hasValue )
    {
        Simulation sim = spo.getSimulation();
        UserFieldFunction userFunc = ( UserFieldFunction ) sim.getFieldFunctionManager().hasObject( presentationName );
        if ( userFunc != null )
        {
            if ( hasValue == true )
            {
                // With hasValue set, both the stored and the new definition must parse as doubles,
                // or NumberFormatException is thrown. The text written back is in Double.toString
                // form, so "20" is stored as "20.0".
                double curD = Double.parseDouble( userFunc.getDefinition() );
                double newD = Double.parseDouble( definition );
                if ( curD != newD )
                {
                    curD = newD;
                }
                String definitionStr = Double.toString( curD );
                userFunc.setDefinition( definitionStr );
            }
            else
            {
                // Text definitions are compared as strings and written only when they differ.
                if ( !definition.equals( userFunc.getDefinition() ) )
                {
                    userFunc.setDefinition( definition );
                }
            }

            return userFunc;
        }

        userFunc = sim.getFieldFunctionManager().createFieldFunction();
        userFunc.getTypeOption().setSelected( 0 );
        userFunc.setFunctionName( funcName );
        userFunc.setPresentationName( presentationName );
        userFunc.setDefinition( definition );

        return userFunc;
    }

    //  Find out what the reference value is for the melting continuum.
    //  Multiply it by 20% (0.2).  Set it to be the value for the Gas's
    //  EosDensityLimits cutOffPressure.
    protected void setDensityLimits()
    {
        // Returns without changes when there is no melt continuum, no gas phase, or no ideal gas
        // model on the gas phase.
        PhysicsContinuum meltPc = CastingInfo.instance().getContinuum( _simDataObj );
        EulerianPhase epGas = CastingInfo.instance().getGasPhase( _simDataObj );
        if ( meltPc == null || epGas == null )
        {
            return;
        }

        IdealGasModel gasMdl = ( IdealGasModel ) epGas.getModelManager().hasModel( IdealGasModel.class );
        if ( gasMdl == null )
        {
            return;
        }

        ReferenceValueManager rmgr = meltPc.getReferenceValues();
        ReferencePressure pressure = ( ReferencePressure ) rmgr.get( ReferencePressure.class );
        double pressureVal = pressure.getValue();
        // The cut-off is 20% of the melt continuum's reference pressure. For example, 101325 Pa
        // gives 20265 Pa.
        double dval = 0.2 * pressureVal;
        gasMdl.setDensityLimiting( true );
        EosDensityLimits denLim = gasMdl.getDensityLimits();
        denLim.getCutOffPressure().setValue( dval );
        // The reference pressure's units are copied so the scaled number keeps its meaning.
        denLim.getCutOffPressure().setUnits( pressure.getUnits() );
    }

    //  In order to determine whether the Simulation is validated
    //  examine the various solvers; if the AMG cycle count is all
    //  zero then then there is no solidification taking place in
    //  this case.
    protected boolean solverMgrSolidificationVerification()
    {
        // A solver that is not found keeps its default of 30. So the result is true only when all
        // three solvers exist and their max cycle counts sum to zero.
        int maxCyclePressure = 30;
        int maxCycleVelocity = 30;
        int maxCycleVof = 30;

        AMGLinearSolver amgSolver = getAmgLinearSolver( PRESSURE_CONST );
        if ( amgSolver != null )
        {
            maxCyclePressure = amgSolver.getMaxCycles();
        }
        amgSolver = getAmgLinearSolver( VELOCITY_CONST );
        if ( amgSolver != null )
        {
            maxCycleVelocity = amgSolver.getMaxCycles();
        }
        amgSolver = getAmgLinearSolver( VOF_CONST );
        if ( amgSolver != null )
        {
            maxCycleVof = amgSolver.getMaxCycles();
        }

        int total = maxCyclePressure + maxCycleVelocity + maxCycleVof;
        boolean solidify = ( total == 0 );
        return solidify;
    }

    protected AMGLinearSolver getAmgLinearSolver( String solverName )
    {
        Simulation sim = _simDataObj.getSimulation();
        SolverManager solverMgr = ( SolverManager ) sim.has( SolverManager.class );
        if ( solverMgr != null )
        {
            // "VOF", "Pressure" and "Velocity" match VOF_CONST, PRESSURE_CONST and VELOCITY_CONST.
            // Any other name, or a missing solver, returns null.
            if ( solverName.equals( "VOF" ) )
            {
                SegregatedVofSolver vofSolver = ( SegregatedVofSolver ) solverMgr.hasObject( SEG_VOF );
                if ( vofSolver != null )
                {
                    SegregatedVolumeFractionSingleStepSolver vofSingleStepSolver =
                        ( SegregatedVolumeFractionSingleStepSolver ) vofSolver.getSubSolverManager().getSolver( SegregatedVolumeFractionSingleStepSolver.class );
                    return vofSingleStepSolver.getAMGLinearSolver();
                }
            }
            else
            {
                SegregatedFlowSolver flowSolver = ( SegregatedFlowSolver ) solverMgr.hasObject( SEG_FLOW );
                if ( flowSolver != null )
                {
                    if ( solverName.equals( "Pressure" ) )
                    {
                        PressureSolver pressSolver = flowSolver.getPressureSolver();
                        return pressSolver.getAMGLinearSolver();
                    }
                    else if ( solverName.equals( "Velocity" ) )
                    {
                        VelocitySolver veloSolver = flowSolver.getVelocitySolver();
                        return veloSolver.getAMGLinearSolver();
                    }
                }
            }
        }
        return null;
    }

    //  Creates the cavitation phase interaction on the melt continuum
    //  and registers it with CastingInfo.
    protected PhaseInteraction createMultiPhaseCavitation( PhysicsContinuum meltCtm )
    {
        // Each call creates a new phase interaction. Nothing here checks whether one already
        // exists before registering it with CastingInfo.
        MultiPhaseInteractionModel mdl = ( MultiPhaseInteractionModel ) meltCtm.getModelManager().getModel( MultiPhaseInteractionModel.class );
        MultiPhaseInteractionModel multiPhaseInteractionModel = mdl;

        PhaseInteraction phCavit = multiPhaseInteractionModel.createPhaseInteraction();
        phCavit.setPresentationName( "Casting_Phase_Cavitation" );
        phCavit.enable( VofPhaseInteractionModel.class );

        CastingInfo.instance().setPhaseCavitation( phCavit, _simDataObj );
        return phCavit;
    }

    /**
     * Only continua that carry a SolidModel are changed. When hpdc is set, radiation and variable
     * density are turned off and constant density is used. Otherwise radiation and the
     * user-defined EOS are turned on, and pureThermal also adds density compensation. In both
     * branches the current density model is switched off before its replacement is enabled.
     */
    protected void solidContinuumHpdcSetup( boolean hpdc, boolean pureThermal )
    {
        SolidModel sm;

        Simulation sim = _simDataObj.getSimulation();
		Collection ctmMgr = sim.getContinuumManager().getObjectsOf( PhysicsContinuum.class );
		for ( Iterator iter = ctmMgr.iterator(); iter.hasNext(); )
		{
            GrayThermalRadiationModel gThermMdl;
            PhysicsContinuum continuum = ( PhysicsContinuum ) iter.next();
            ModelManager mdlMgr = continuum.getModelManager();

            sm = ( SolidModel ) mdlMgr.hasModel( SolidModel.class );
            if ( sm != null ) //  This is a Solid continuum.
            {
                // Looked up before the branch because both branches may disable it.
                VariableSolidDensityCompensationModel varSolidMdl = (VariableSolidDensityCompensationModel) mdlMgr.hasModel(VariableSolidDensityCompensationModel.class);
                if ( hpdc )
                {
                    gThermMdl = ( GrayThermalRadiationModel ) mdlMgr.hasModel( GrayThermalRadiationModel.class );
                    // Disabled in the reverse of the order they are enabled below, with the
                    // radiation model itself going last.
                    if ( gThermMdl != null ) continuum.disableModel( gThermMdl );
                    ViewfactorsCalculatorModel calcMdl = ( ViewfactorsCalculatorModel ) mdlMgr.hasModel( ViewfactorsCalculatorModel.class );
                    if ( calcMdl != null ) continuum.disableModel( calcMdl );
                    S2sModel s2sMdl = ( S2sModel ) mdlMgr.hasModel( S2sModel.class );
                    if ( s2sMdl != null ) continuum.disableModel( s2sMdl );
                    RadiationModel radMdl = ( RadiationModel ) mdlMgr.hasModel( RadiationModel.class );
                    if ( radMdl != null ) continuum.disableModel( radMdl );
                    if (varSolidMdl != null) continuum.disableModel( varSolidMdl );

                    UserDefinedEosModel eosMdl = (UserDefinedEosModel) mdlMgr.hasModel( UserDefinedEosModel.class );
                    if (eosMdl != null) continuum.disableModel( eosMdl );
                    continuum.enable(ConstantDensityModel.class);
                }
                else
                {
                    // The radiation model is enabled first, ahead of the S2S, view factor and gray
                    // thermal models.
                    continuum.enable( RadiationModel.class );
                    continuum.enable( S2sModel.class );
                    continuum.enable( ViewfactorsCalculatorModel.class );
                    continuum.enable( GrayThermalRadiationModel.class );

                    ConstantDensityModel densMdl = ( ConstantDensityModel ) mdlMgr.hasModel( ConstantDensityModel.class );
                    if ( densMdl != null ) continuum.disableModel( densMdl );

                    continuum.enable(UserDefinedEosModel.class);

                    if (pureThermal)
                    {
                        continuum.enable(VariableSolidDensityCompensationModel.class);
                    }
                    else
                    {
                        if (varSolidMdl != null) continuum.disableModel(varSolidMdl);
                    }
                }
            }
        }
    }

	//	Helper inner class to capture key events when a node is selected.
	//	If the node is part of a condition then delete key, de-selects the node.
	//	This is necessary since an accelerator for file -> delete has been defined
	//	and it prevents those objects from being deleted.
	class ConditionListDeleteKeyListener implements KeyListener
	{
		ConditionListDeleteKeyListener()
		{
			super();
		}

		public void keyPressed(KeyEvent e)
		{
			// Clearing the selection in the simulation view means the file delete accelerator
			// finds nothing selected to delete.
			if ( e.getKeyCode() == KeyEvent.VK_DELETE )
			{
				SimulationProcessNode simProcNode = SimulationProcessNodeManager.getSingleton().getSimulationNode( _simDataObj.getSimulation() );
				simProcNode.getSimulationView().deselectAll();
			}
		}

		public void keyReleased(KeyEvent e)
		{
		}

		public void keyTyped(KeyEvent e)
		{
		}
	}
}
