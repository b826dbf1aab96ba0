/*
 * Holds the solver settings of a casting setup as thirteen property rows: a time-step mode
 * (Automatic, Constant or Table), four CFL condition rows and eight under-relaxation rows for
 * pressure, velocity, VOF, fluid and solid energy, and the melting, mushy-zone and slurry models.
 * execute(Object) stores the settings panel, whose enabled option cells decide which rows are
 * active, and then pushes each row into the matching solver or model of the live simulation in a
 * fixed order. execute() acts only when pressure, velocity and VOF are all frozen: it copies the
 * current fields through an internal XYZ table into region initial conditions. The print methods
 * write equivalent Java macro text; the Table time-step names they print are the ones stored by
 * the last Table-mode execute, and the text assumes simulation_0 and physicsContinuum_0 are
 * declared by the surrounding macro.
 */
package star.casting.ui;

import java.io.PrintWriter;
import java.util.Collection;
import java.util.Vector;

import javax.swing.JComponent;

import star.base.neo.DoubleVector;
import star.casting.LiquidResidenceTimeProfile;
import star.casting.SolidificationTimeProfile;
import star.common.AMGLinearSolver;
import star.common.AdaptiveTimeStepModel;
import star.common.Boundary;
import star.common.CompositeArrayProfileMethod;
import star.common.ConstantVectorProfileMethod;
import star.common.Dimensions;
import star.common.DoubleWithUnits;
import star.common.EulerianPhase;
import star.common.FieldFunctionManager;
import star.common.FileTable;
import star.common.ImplicitUnsteadySolver;
import star.common.InitialConditionOption;
import star.common.ModelManager;
import star.common.PhaseInitialConditions;
import star.common.PhaseInitialConditionsManager;
import star.common.PhysicsContinuum;
import star.common.PrimitiveFieldFunction;
import star.common.Profile;
import star.common.Region;
import star.common.RegionInitialConditionManager;
import star.common.ScalarProfile;
import star.common.Simulation;
import star.common.TableUpdate;
import star.common.Units;
import star.common.XyzInternalTable;
import star.common.XyzTabularScalarProfileMethod;
import star.energy.StaticTemperatureProfile;
import star.flow.InitialPressureProfile;
import star.flow.VelocityProfile;
import star.flow.VolumeFractionProfile;
import star.mixturemultiphase.FreeSurfaceCflTimeStepProvider;
import star.mixturemultiphase.SegregatedEnergyTimeStepMethod;
import star.mixturemultiphase.SegregatedFlowTimeStepMethod;
import star.mixturemultiphase.SegregatedVolumeFractionSingleStepSolver;
import star.passivescalar.PassiveScalarSolver;
import star.segregatedenergy.SegregatedEnergySolver;
import star.segregatedflow.PressureSolver;
import star.segregatedflow.SegregatedFlowSolver;
import star.segregatedflow.VelocitySolver;
import star.vof.AverageMushyZonePermeabilityModel;
import star.vof.AverageSlurryViscosityModel;
import star.vof.SegregatedVofSolver;
import star.vof.VofEnthalpyMeltingModel;
import star.vof.VofEnthalpyMeltingTimeStepProvider;

/**
 *
 * Solver settings condition for casting: time step, CFL conditions and
 * under-relaxation factors.
 *
 */
public class CastSolverCondition extends ConditionSettings {

	/**
	 * Type name handed to setTypeName in the constructor.
	 */
	public static final String CONDITION_NAME = "Cast Solver Condition";
	
	
	// properties        
	private static final String NA      = "N/A";
        /**
         * Sole option offered for the pressure, velocity, VOF and energy URF rows; the execute and
         * print methods then compare those rows' option against TRUE and FALSE.
         */
        private static final String CHECK   = "CHECK";
	/**
	 * Option value meaning frozen: an active flow or VOF URF row holding it gets 0 AMG cycles
	 * instead of 30, an energy row gets 0 whatever its activity, and pressure, velocity and VOF
	 * all holding it make solidificationVerification return true.
	 */
	private static final String TRUE    = "True";
	private static final String FALSE   = "False";
        private static final String ON          = "On";
	private static final String DOUBLE  = "Double";	
	/**
	 * Shown as Automatic; both executeImplicitUnsteadySolver and executeCFL treat it like
	 * CFL_COND_ON and pass the row's CastParameterSet to the adaptive time-step model.
	 */
	private static final String CFLBASED   = "Automatic";
        private static final String CONSTANT         = "Constant";
        /**
         * Table option: the time step is read from a CSV table through a user field function
         * instead of a fixed value.
         */
        private static final String TABLE   = "Table";
        private static final String TIME     = "Time";
	/**
	 * Name of the time-step row and also the second column header returned by getTableHeader, so
	 * the value column of a time-step table carries the row's name.
	 */
	private static final String TIME_STEP = "Time Steps";
	/**
	 * FLOW and ENERGY are not property rows; printDefinitionMacro uses them as keys to declare
	 * segregatedFlowSolver_0, and segregatedEnergySolver_0 with aMGLinearSolver_3.
	 */
	private static final String FLOW      = "Segregated Flow";
	private static final String ENERGY    = "Segregated Energy";
        private static final String PRESSURE  = "Pressure URF";
	/**
	 * Definition key whose printDefinitionMacro branch declares physicsContinuum_0 from the
	 * continuum named Melt.
	 */
	private static final String MELTCONTINUUM   = "Melt Continuum";
	private static final String VELOCITY  = "Velocity URF";
	private static final String VOF       = "Volume of Fluid URF";
	private static final String ENERGY_FLUID = "Fluid Energy URF";
	private static final String ENERGY_SOLID = "Solid Energy URF";
	private static final String MELTING  = "Melting/Solidification URF";
        private static final String MUSHY_ZONE  = "Mushy Zone URF";
        private static final String SLURRY  = "Slurry Viscosity URF";
        //
	private static final String TEMPERATURE_CONST = "Temperature";
	private static final String PRESSURE_CONST = "Pressure";
	private static final String VELOCITY_CONST = "Velocity";
	private static final String VOF_CONST = "VOF";
        //
        private static final String OF = " of ";
	private static final String VOLUME_FRACTION_CONST = "Volume Fraction";
	private static final String SOLIDIFY_TIME_CONST = "Solidification Time";
	private static final String LRESIDENCE_TIME_CONST = "Liquid Residence Time";
        //
	private static final String FF_VOLUMEFRACTION     = "VolumeFraction";
	private static final String FF_SOLIDIFYTIME       = "SolidificationTime";
	private static final String FF_LRESIDENCETIME     = "LiquidResidenceTime";
        //
	private static final String CFL_FLOW = "Flow";
	private static final String CFL_VOF = "Volume of Fluid";
        private static final String CFL_ENERGY = "Energy";
	private static final String CFL_MELT_SOLID = "Melting/Solidification";	
        /**
         * Condition On passes the row's parameter set to the adaptive time-step model; Condition
         * Off sets the matching provider's maximum condition limit and smoothing steps to 0.
         */
        private static final String CFL_COND_ON        = "Condition On";
	private static final String CFL_COND_OFF      = "Condition Off";	

	
	/**
	 * Counter from printMacro; it numbers generated variables, e.g. fileTable_2 and
	 * userFieldFunction_2 for cnt 2, and is handed to CastParameterSet.printExportMacro, so each
	 * call's text carries its own suffix.
	 */
	int _cnt  = 0;//need in macro
        /**
         * Set at the start of both execute overloads; the execute* helpers and the solidification
         * steps read the simulation from here, so they must run after one of them.
         */
        Simulation _sim = null;
        
        /**
         * Settings panel; isRowActive reads the enabled state of its option cells, and while it is
         * null every row counts as inactive.
         */
        CastPropertyComponent _phaseSolverSetPnl = null;
        //table condition macro        
        String _timeStepTblFuncName  = "";
        /**
         * These three names are filled only by a Table-mode executeImplicitUnsteadySolver and then
         * printed by printImplicitUnsteadySolverMacro, so the printed text carries the names from
         * the last such execute.
         */
        String _timeStepTblPresentationName = "";
        String _timeStepTblDefinitionName = "";
        
    /**
     * Sets the display type name and the solver-condition type id that the base class keeps in
     * _typeId.
     */
    CastSolverCondition() {
        this.setTypeName(CONDITION_NAME);
        this._typeId = CastConditionFactory.ConditionType.SOLVER_CONDITION;
    }
    //
    @Override
    public String[] getAllowableProperty() {
        // The array order is the row order; getActiveProperty returns a flag array of the same
        // length, thirteen, matched index for index.
        String props[] = new String[]{TIME_STEP, CFL_FLOW, CFL_VOF, CFL_ENERGY, CFL_MELT_SOLID, PRESSURE, VELOCITY, VOF, ENERGY_FLUID, ENERGY_SOLID, MELTING, MUSHY_ZONE, SLURRY};
        return props;
    }
    // define if corresponding property is active
    @Override
    public boolean[] getActiveProperty() {
        // All thirteen start as true; which rows really apply is decided at execute time by
        // isRowActive from the panel.
        boolean active[] = new boolean[]{true,       true,     true,      true,    true,    true,    true,    true,    true,   true,     true,     true,       true};        
        return active;
    }
    @Override
    public Object getDefaultValue(String property) {
        // Units preferred for a default-constructed Dimensions tag every default below except the
        // time step.
        Simulation sim = this._simDataObj.getSimulation();
        Dimensions dims = new Dimensions();
        Units unitsNone = sim.getUnitsManager().getPreferredUnits(dims.getDimensions());
        //
        if (property.equals(TIME_STEP)) {
            // Default time step 1.0*0.001 = 0.001 in the simulation's time units from
            // PropertyUnits.
            Units timeUnits = PropertyUnits.getTimeUnits(sim);
            DoubleWithUnits timeStep = new DoubleWithUnits(1.0*0.001, timeUnits);
            return timeStep;
        }
        else if (property.equals(CFL_FLOW)) {//cflflow
            // CFL defaults are bare 0.0 numbers; executeCFL and printSegregatedTimeStepMacro act
            // only on a CastParameterSet value, so a row still holding this default changes no
            // provider when its option is Condition On.
            DoubleWithUnits cflFlow = new DoubleWithUnits(0.0, unitsNone);           
            return cflFlow;
        }
        else if(property.equals(CFL_VOF)) {//cflvof
            DoubleWithUnits cflVof = new DoubleWithUnits(0.0, unitsNone);           
            return cflVof;      
        }
        else if(property.equals(CFL_ENERGY)) {//cflenergy
            DoubleWithUnits cflEnergy = new DoubleWithUnits(0.0, unitsNone);           
            return cflEnergy;    
        }
        else if(property.equals(CFL_MELT_SOLID)) {//cflMeltSolid
            DoubleWithUnits cflMeltSolid = new DoubleWithUnits(0.0, unitsNone);           
            return cflMeltSolid;        
        }
        else if (property.equals(PRESSURE)) {
            // Flow defaults: pressure URF 0.2 and velocity URF 0.8.
            DoubleWithUnits pressure = new DoubleWithUnits(0.2, unitsNone);           
            return pressure;     
        }
        else if(property.equals(VELOCITY)) {
            DoubleWithUnits velo = new DoubleWithUnits(0.8, unitsNone);           
            return velo;     
        }
        else if(property.equals(VOF)) {
            DoubleWithUnits vof = new DoubleWithUnits(0.9, unitsNone);           
            return vof;     
        }
        else if(property.equals(ENERGY_FLUID)) {//fluid energy urf
            // Fluid energy defaults to 0.9 and solid energy to 0.99; for the Pure Thermal
            // simulation type both become 1.0.
            DoubleWithUnits fluid = new DoubleWithUnits(0.9, unitsNone);
            //pure thermal            
            if(this.getCurrentSimulationType().equals("Pure Thermal")) {
                fluid.setRawValue(1.0);//NOTE: pure thermal set 1.  
            }
            return fluid;
        }
        else if(property.equals(ENERGY_SOLID)) {//solid energy urf
            DoubleWithUnits solid = new DoubleWithUnits(0.99, unitsNone);     
            //pure thermal            
            if(this.getCurrentSimulationType().equals("Pure Thermal")) {
                solid.setRawValue(1.0);//NOTE: pure thermal set 1.  
            }
            return solid;     
        }
        else if(property.equals(MELTING)) {//melting urf
            // Melting/solidification URF defaults to 1.0 and mushy-zone permeability URF to 0.7.
            DoubleWithUnits melt = new DoubleWithUnits(1.0, unitsNone);           
            return melt;    
        }
        else if(property.equals(MUSHY_ZONE)) {//Mushy zone permeability
            DoubleWithUnits zone = new DoubleWithUnits(0.7, unitsNone);           
            return zone;     
        }
        else {
            // Reached by SLURRY and by any name not matched above, so an unknown property also
            // gets 0.7.
            DoubleWithUnits viscosity = new DoubleWithUnits(0.7, unitsNone);           
            return viscosity;
        }
        
    }
    @Override
    public Object[] getRange(String property) {
        // No range is supplied for any property.
        return null;
    }
    @Override
    public String[] getAllowableOptions(String property) {
        if (property.equals(TIME_STEP)) {
            // Time-step row: Automatic, Constant or Table, handled by the three branches of
            // executeImplicitUnsteadySolver.
            String options[] = new String[]{CFLBASED, CONSTANT, TABLE};
            return options;
        }             
        else if (property.equals(CFL_FLOW) ||
                 property.equals(CFL_VOF) ||
                 property.equals(CFL_ENERGY) ||
                 property.equals(CFL_MELT_SOLID)
                ) {
            String options[] = new String[]{CFL_COND_OFF, CFL_COND_ON};
            return options;
        }     
        else if(property.equals(MUSHY_ZONE) ||
                property.equals(SLURRY) ||
                property.equals(MELTING)) {//mushy slurry
            String options[] = new String[]{CONSTANT};//not allow table
            return options;
        }
        else {
            // Remaining rows, that is pressure, velocity, VOF and the two energy URFs, get the
            // single CHECK option.
            String options[] = new String[]{CHECK};
            return options;
        }
        
    }
    @Override
    public String getValueType(String property) {        
        // Every row reports Double, including the time-step row whose Table value
        // executeImplicitUnsteadySolver handles as a ConditionModel.
        return DOUBLE;
    }
    @Override
    public String [] getTableHeader (String property, String option) {        
        // Only the time-step table has columns: TIME is the column the interpolateTable expression
        // in executeImplicitUnsteadySolver looks up against, and the second column is named like
        // the row.
        if(property.equals(TIME_STEP)) {
           //for Time Step will have table header           
           String options[] = new String[] {TIME, TIME_STEP};
           return options;
        }
        else
            return null;
    }
    
    @Override
    public String getToolTip(String property) { 
        // Builds an HTML tooltip for the URF rows; time-step and CFL rows return null. E.g. for
        // Pressure URF the result is the underlined heading followed by one "<br>   " line per
        // entry of allProp, nine lines in all, then "</html>".
        String allProp[] = new String[]{CFL_FLOW, CFL_VOF, CFL_ENERGY, CFL_MELT_SOLID,                                            
                                        PRESSURE, VELOCITY, VOF, ENERGY_FLUID, ENERGY_SOLID};
        String modelProp[] = new String[]{MELTING, MUSHY_ZONE, SLURRY};                                        
        //
        if (property.equals(TIME_STEP)) {
            return null;
        }
        else if ((property.equals(CFL_FLOW)) ||
                 (property.equals(CFL_VOF)) || 
                 (property.equals(CFL_ENERGY)) ||
                 (property.equals(CFL_MELT_SOLID))) {
            return null;
        }       
        else {
            String stringToDisplay = "<html><b><u>Under-Relaxation Factors (URF)</u></b>";                  
            //            
            if (property.equals(MELTING) ||
                property.equals(MUSHY_ZONE) || 
                property.equals(SLURRY)) {                
                 // For any of the three model rows all three model names are listed, each followed
                 // by the note that it matters only with a condition in Physical Models.
                 for(String str : modelProp) {
                    stringToDisplay = stringToDisplay + "<br>   " + str;
                    stringToDisplay = stringToDisplay + " - relevant only if this model has a condition assigned in Physical Models.";
                 }
            }
            else {
                for(String str : allProp) {
                    stringToDisplay = stringToDisplay + "<br>   " + str;
                }
            }
            stringToDisplay = stringToDisplay + "</html>"; 
            return stringToDisplay;
        }
    }
    //
    protected int getMaxCycles(String option, String propName) {
        // Inactive row gives 30; active row gives 0 when the option is TRUE, else 30. E.g. an
        // active pressure row with option False gives 30, with True gives 0.
        int maxCycles  = 30;
        
        boolean activeFlag = this.isRowActive(propName);
        if (activeFlag) {
            maxCycles = option.equals(TRUE)  ? 0 : 30;
        } 
        return maxCycles;
    }   
    protected boolean isRowActive(String propName) {                
        // No panel means no row is active, which sends every flow, VOF and CFL row down its
        // inactive branch.
        if(_phaseSolverSetPnl == null)
            return false;
        
        // A findRow result above 0 reads column 2, the option cell, and uses its enabled state; a
        // result of 0 or below keeps the row active.
        int row = _phaseSolverSetPnl.findRow(propName);
        boolean activeFlag = true;        
        if(row > 0) {
            // the option column tells whether the row is enabled
            JComponent cell = (JComponent)_phaseSolverSetPnl.getFieldComponentAt(row, 2);
            activeFlag = cell.isEnabled();
        }
        
        return activeFlag; 
    }
    /**
     * Lets isRowActive, and so the print methods, see the panel without going through
     * execute(Object).
     */
    public void setSettingPropertyPanel(CastPropertyComponent cpc) {
        this._phaseSolverSetPnl = cpc;
    }
    
    @Override
    public void execute() {
        // Only the solidification restart runs here; the solver settings are applied by
        // execute(Object).
        this._sim = this._simDataObj.getSimulation();      
        boolean verf = this.solidificationVerification();
        this.executeSolidificationSteps(verf);        
    }
    
    @Override
    public void execute(Object ccmObj) {  
            this._sim = this._simDataObj.getSimulation();   
            
            // Only a CastPropertyComponent argument does anything; it is stored first because most
            // steps below consult isRowActive.
            if(ccmObj instanceof CastPropertyComponent) {
               this._phaseSolverSetPnl = (CastPropertyComponent) ccmObj;
               // An Automatic time step calls executeCFL for the time-step row before the four CFL
               // rows. Each executeCFL enables the adaptive time-step model for an active row and
               // disables it for an inactive one, so its final state follows CFL_MELT_SOLID, the
               // last call.
               this.executeImplicitUnsteadySolver(TIME_STEP);
               this.executeCFL(CFL_FLOW);
               this.executeCFL(CFL_VOF);
               this.executeCFL(CFL_ENERGY);
               this.executeCFL(CFL_MELT_SOLID);
               // Both pressure and velocity calls set freeze flow, so the velocity row, applied
               // second, decides it: pressure active and velocity inactive leaves the flow frozen.
               this.executeSegregatedFlowURF(PRESSURE);
               this.executeSegregatedFlowURF(VELOCITY);
               this.executeSegregatedVofURF(VOF);
               this.executeSegregatedEnergyURF(ENERGY_FLUID);
               this.executeSegregatedEnergyURF(ENERGY_SOLID);
               this.executeMeltingSolidificationURF(MELTING);
               this.executeMushyZoneURF(MUSHY_ZONE);
               this.executeSlurryViscosityURF(SLURRY);
            }
        
    }
    
    @Override
    public void execute(Boundary bound) {
        // Boundary-level execution is not offered by this condition; any call throws.
        throw new UnsupportedOperationException("Not supported yet."); 
    }
    
    //real world about setting solidification
    private boolean solidificationVerification() {
        // if pressure, velocity and vof are all frozen,
        // we can assume this is a simulation for solidification step
        boolean solidify = false;
        // Any other mix, e.g. pressure and velocity True but VOF False, returns false and
        // execute() leaves the simulation unchanged.
        String optA = this.getProperty(PRESSURE).getOption();
        String optB = this.getProperty(VELOCITY).getOption();
        String optC = this.getProperty(VOF).getOption();    
        if(optA.equals(TRUE) && optB.equals(TRUE) && optC.equals(TRUE))
            solidify = true;        
        //
        return solidify;
    }
    //
    private void executeSolidificationSteps(boolean verification) {
       // Snapshots the melt continuum's current solution into a table, clears that solution and
       // makes the snapshot the new initial conditions; the table's field functions decide which
       // columns exist for setUpProfile to read.
       if(!verification)
           return;
       //
       XyzInternalTable xyzInternalTbl = (XyzInternalTable) this._sim.getTableManager().
                                                     createTable(XyzInternalTable.class);
        xyzInternalTbl.setPresentationName("Casting_Solidification_Start_InternalTable");
        TableUpdate tableUpdate = xyzInternalTbl.getTableUpdate();
        tableUpdate.setEnabled(false); // Do not allow table auto updating - table will need updating after each change                       
        tableUpdate.setAutoExtract(false);
        //
        EulerianPhase epMelt = CastingInfo.instance().getMeltPhase(this._simDataObj);
        if(epMelt == null) 
            return;
        
        // With a melt phase named Melt, ffname is VolumeFractionMelt, stName is Solidification
        // Time of Melt and lrtName is Liquid Residence Time of Melt.
        String presentationName = epMelt.getPresentationName();
        String ffname = FF_VOLUMEFRACTION + presentationName;
        String stName = SOLIDIFY_TIME_CONST + OF + presentationName;
        String lrtName = LRESIDENCE_TIME_CONST + OF + presentationName;        
        //
        FieldFunctionManager mgr = this._sim.getFieldFunctionManager();
        // Pressure, temperature and melt volume fraction are looked up with getFunction; the two
        // time fields use hasObject and may be null, in which case they are left out of the table
        // and their initial conditions are skipped.
        PrimitiveFieldFunction pffPres = (PrimitiveFieldFunction) mgr.getFunction(PRESSURE_CONST);
        PrimitiveFieldFunction pffTemp = (PrimitiveFieldFunction) mgr.getFunction(TEMPERATURE_CONST);
        //
        PrimitiveFieldFunction pffVof = (PrimitiveFieldFunction) mgr.getFunction(ffname);
        PrimitiveFieldFunction pffSolidTime  = (PrimitiveFieldFunction) mgr.hasObject(stName);
        PrimitiveFieldFunction pffLiquidTime  = (PrimitiveFieldFunction) mgr.hasObject(lrtName);
        //
        Vector<PrimitiveFieldFunction> pffVtr = new Vector<PrimitiveFieldFunction>(5);
        pffVtr.addElement(pffPres);
        pffVtr.addElement(pffTemp);
        pffVtr.addElement(pffVof);
        if(pffSolidTime != null)
            pffVtr.addElement(pffSolidTime);
        if(pffLiquidTime != null) 
            pffVtr.addElement(pffLiquidTime);      
        //field functions
        xyzInternalTbl.setFieldFunctions(pffVtr);
        
        //get melt continuum
        PhysicsContinuum meltPc = CastingInfo.instance().getContinuum(this._simDataObj);
        if(meltPc == null)
            return;
        // The continuum's regions are the table parts and also the regions cleared and
        // re-initialised; the extract below runs before the clear so the table holds the last
        // computed values that the new initial conditions read back.
        Vector<Region> regVtr = meltPc.getRegions();
        xyzInternalTbl.getParts().setObjects(regVtr);        
        //extract
        xyzInternalTbl.extract();
        
        //clear solution
        this._sim.getSolverManager().clearRegionSolution(regVtr);
        
        //associate to initialcondition
        //velocity
        double[] components = { 0.0, 0.0, 0.0 };
        // Velocity restarts from a constant zero vector; the other quantities map back from the
        // snapshot table.
        DoubleVector velocityVector = new DoubleVector(components);         
        //
        this.setSolidifyInitialConditions(VELOCITY_CONST, regVtr, velocityVector);
        this.setSolidifyInitialConditions(PRESSURE_CONST, regVtr, xyzInternalTbl);
        this.setSolidifyInitialConditions(TEMPERATURE_CONST, regVtr, xyzInternalTbl);
        this.setSolidifyInitialConditions(VOF_CONST, regVtr, xyzInternalTbl);
        //
        if(pffSolidTime != null)
            this.setSolidifyInitialConditions(SOLIDIFY_TIME_CONST, regVtr, xyzInternalTbl);
        // Only quantities whose field function was found get an initial condition.
        if(pffLiquidTime != null)
            this.setSolidifyInitialConditions(LRESIDENCE_TIME_CONST, regVtr, xyzInternalTbl);        
        //
    }
    //
    private void setSolidifyInitialConditions(String propName, Collection<Region> col, Object obj) {
        // Runs once per region. propName selects the profile; obj is a DoubleVector for velocity
        // and the snapshot table for the rest, and an obj of another type leaves that profile
        // unchanged.
        for(Region reg : col) {            
            //region - InitialConditionOption- Selected
            RegionInitialConditionManager regInitCondMgr = (RegionInitialConditionManager) reg.has(RegionInitialConditionManager.class);
            //switch to region initial conditions if missing
            if(regInitCondMgr == null){
               ((InitialConditionOption)reg.getConditions().get(InitialConditionOption.class)).setSelected(1);
               // After the option switch the region is expected to own a manager, so get is used
               // here rather than has.
               regInitCondMgr = (RegionInitialConditionManager) reg.get(RegionInitialConditionManager.class);               
            }            
            //            
            if(propName.equals(VELOCITY_CONST)) {
               //Velocity - constant vector profile method
                if(obj instanceof DoubleVector) {
                    DoubleVector dv = (DoubleVector) obj;
                    VelocityProfile vp = (VelocityProfile) regInitCondMgr.get(VelocityProfile.class); 
                    ((ConstantVectorProfileMethod)vp.getMethod(ConstantVectorProfileMethod.class)).setConstant(dv.toDoubleArray());
                }
            }
            else if(propName.equals(PRESSURE_CONST)) {
                //Pressure - XyzTabularProfileMethod
                InitialPressureProfile ipp =  (InitialPressureProfile) regInitCondMgr.get(InitialPressureProfile.class);               
                this.setUpProfile(ipp, propName, obj); 
            }
            else if(propName.equals(TEMPERATURE_CONST)) {
                //Temperature- XyzTabularProfileMethod
                StaticTemperatureProfile stp = (StaticTemperatureProfile) regInitCondMgr.get(StaticTemperatureProfile.class);
                this.setUpProfile(stp, propName, obj); 
            }
            else if(propName.equals(VOF_CONST)) {
                //VOF - last step VOF : Composite Array profile- method - XyzTabularProfileMethod- XyzInternalTable                
                VolumeFractionProfile vfp = (VolumeFractionProfile) regInitCondMgr.get(VolumeFractionProfile.class);                
                this.setUpProfile(vfp, propName, obj); 
            }
            else if(propName.equals(SOLIDIFY_TIME_CONST) || propName.equals(LRESIDENCE_TIME_CONST)) {
                //Solidification Time/Liquid Residence Time: RegionInitialConditionManager- PhaseInitialConditionManager
                // getPhaseInitialCondition(PhaseName) - getRegionInitialConditionManager                
                EulerianPhase epMelt = CastingInfo.instance().getMeltPhase(this._simDataObj);
                
                // Time profiles live in the melt phase's own initial conditions, so the region
                // manager is replaced by the phase-level one; has() yields the profile only when
                // present and otherwise it is skipped.
                PhaseInitialConditionsManager phaseInitCondMgr = (PhaseInitialConditionsManager) regInitCondMgr.get(PhaseInitialConditionsManager.class);
                PhaseInitialConditions phaseInitCond = phaseInitCondMgr.getPhaseInitialConditions(epMelt.getPresentationName());
                //
                regInitCondMgr = phaseInitCond.getRegionInitialConditionManager();
                //
                if(propName.equals(LRESIDENCE_TIME_CONST)) {
                    LiquidResidenceTimeProfile lrtp = (LiquidResidenceTimeProfile) regInitCondMgr.has(LiquidResidenceTimeProfile.class);                    
                    if(lrtp != null) { 
                        this.setUpProfile(lrtp, propName, obj);
                    }
                }  
                else if(propName.equals(SOLIDIFY_TIME_CONST)){
                    SolidificationTimeProfile stp = (SolidificationTimeProfile) regInitCondMgr.has(SolidificationTimeProfile.class);                                        
                    if(stp != null) 
                        this.setUpProfile(stp, propName, obj);                                              
                }
            }
        }        
    }
    //
    private void setUpProfile(Profile profile, String key, Object obj) {
        // Points a profile at one column of the snapshot table; anything other than an
        // XyzInternalTable does nothing. Pressure and temperature use the key itself as the
        // column. VOF first switches to a composite array method and sets its first component
        // profile to Volume Fraction of <phase>; the time profiles use key plus " of " plus phase,
        // e.g. Solidification Time of Melt, matching the name looked up in
        // executeSolidificationSteps.
        Profile prof = profile;
        String data = key;
        
        if(obj instanceof XyzInternalTable) {  
            XyzInternalTable tbl = (XyzInternalTable) obj;
            EulerianPhase epMelt = CastingInfo.instance().getMeltPhase(this._simDataObj);
            if(profile instanceof VolumeFractionProfile) {                
                profile.setMethod(CompositeArrayProfileMethod.class);
                ScalarProfile scp = ((CompositeArrayProfileMethod)profile.getMethod(CompositeArrayProfileMethod.class)).getProfile(0);
                prof = scp;
                data = VOLUME_FRACTION_CONST + OF + epMelt.getPresentationName();
            }
            else if(profile instanceof LiquidResidenceTimeProfile || profile instanceof SolidificationTimeProfile) {
               //Solidification Time/Liquid Residence Time: RegionInitialConditionManager- PhaseInitialConditionManager
                // getPhaseInitialCondition(PhaseName) - getRegionInitialConditionManager 
                data = key + OF + epMelt.getPresentationName();
            }
            //
            prof.setMethod(XyzTabularScalarProfileMethod.class);
            ((XyzTabularScalarProfileMethod)prof.getMethod(XyzTabularScalarProfileMethod.class)).setTable(tbl);
            ((XyzTabularScalarProfileMethod)prof.getMethod(XyzTabularScalarProfileMethod.class)).setData(data);           
        } 
    }
    //
    protected void executeImplicitUnsteadySolver(String key) {
        // Applies the time-step row by option. Constant writes the raw number into the solver,
        // e.g. 0.001 stays 0.001 with no unit conversion. Table needs a ConditionModel value and
        // Automatic passes on to executeCFL; another option or value type changes nothing.
        String propName  = this.getProperty(key).getName();
        String opt   = this.getProperty(key).getOption();//time
        Object obj = this.getProperty(key).getValue();
        //
        PhysicsContinuum meltContinuum = CastingInfo.instance().getContinuum(this._simDataObj);
        meltContinuum.getModelManager();
        ImplicitUnsteadySolver transientTimeSolver = (ImplicitUnsteadySolver) this._sim.getSolverManager().
                                                       getSolver(ImplicitUnsteadySolver.class);
        //
        if (opt.equals(CONSTANT)) {
            DoubleWithUnits dwu = (DoubleWithUnits) obj;
            transientTimeSolver.getTimeStep().setValue(dwu.getRawValue());
        }
        else if (opt.equals(TABLE)) {
            if (obj instanceof ConditionModel) {
               ConditionModel tableModel = (ConditionModel ) obj;
               if(tableModel != null) {
                  String suffix = this.getSuffixName(propName);
                  // Writes the table model to a CSV file table, named with the suffix from
                  // getSuffixName, and extracts it so the interpolation can read it.
                  CsvFileTableCreator csvFileTableCreator = new CsvFileTableCreator(this._simDataObj, tableModel, suffix);
                  FileTable tableFile = csvFileTableCreator.createCsvFileTable();
                  tableFile.extract();  
                  
                  //create UserFieldFunction
                  String tblName = this.removeFileExt(tableFile.getFile().getName());
                  // Both names include this condition's name, e.g. a condition named A gives
                  // CastingTableInterpolation_A and Casting_TableInterpolation_A.
                  _timeStepTblFuncName = "CastingTableInterpolation_" + this.getName();
                  _timeStepTblPresentationName = "Casting_TableInterpolation_" + this.getName();
                  // With table name T and row name Time Steps the expression is
                  // interpolateTable(@Table("T"), "Time", STEP, "Time Steps", $Time), reading the
                  // time-step column at the current simulation time.
                  String timeStepTblDefinition = "interpolateTable(@Table(\"" + tblName 
                                                          + "\"), \"" + TIME + "\", STEP, \"" + propName + "\", $Time)";
                  createUserFieldFunction(this._simDataObj, _timeStepTblFuncName, 
                                                          _timeStepTblPresentationName, timeStepTblDefinition);
                  //setDefinition
                  _timeStepTblDefinitionName = "${" + _timeStepTblFuncName + "}";
                  // The solver's time step is now the expression ${CastingTableInterpolation_A}, a
                  // reference to that user field function.
                  transientTimeSolver.getTimeStep().setDefinition(_timeStepTblDefinitionName);
               }
            }
        }
        else if (opt.equals(CFLBASED)){
            this.executeCFL(key);
        }
        
    }
    
    /**
     * Applies one CFL row, or the time-step row in Automatic mode, to the melt continuum's
     * adaptive time-step model. For the time-step key the option is Automatic, so only the
     * parameter-set branch can run.
     */
    private void executeCFL(String key) {            
        //
        PhysicsContinuum meltContinuum = CastingInfo.instance().getContinuum(this._simDataObj);
        ModelManager mMgr = meltContinuum.getModelManager();
        //
        AdaptiveTimeStepModel atsMdl = (AdaptiveTimeStepModel) mMgr.hasModel(AdaptiveTimeStepModel.class);
        String propName = this.getProperty(key).getName();
        String opt = this.getProperty(key).getOption();//table
        Object obj = this.getProperty(key).getValue();
        //if active, enable model, else disable model  
        if(this.isRowActive(propName)) {
            if(atsMdl == null) {
               meltContinuum.enable(AdaptiveTimeStepModel.class);
                //don't forget to reget
               atsMdl = (AdaptiveTimeStepModel) mMgr.getModel(AdaptiveTimeStepModel.class);                            
            }
            //for default flag- condition on or automatic
            if(opt.equals(CFL_COND_ON) || opt.equals(CFLBASED)) {
                // Nothing is applied unless the value is a CastParameterSet, which executes its
                // own settings against the model.
                if(obj instanceof CastParameterSet) {
                   CastParameterSet cps   = (CastParameterSet) obj;    
                   if(cps != null) {
                       cps.execute(atsMdl);  
                   }
                }
            }
            //
            else if(opt.equals(CFL_COND_OFF)) {                          
                if(propName.equals(CFL_FLOW)){
                   // Each Off branch finds its provider by display name; a missing provider is
                   // skipped, otherwise its maximum condition limit and smoothing steps are set to
                   // 0.
                   SegregatedFlowTimeStepMethod mtd = (SegregatedFlowTimeStepMethod) atsMdl.getTimeStepProviderManager().hasObject("Flow (Segregated Time Step)");
                   if(mtd != null) {
                      mtd.getMaxConditionLimit().setValue(0.0);
                      (mtd.getSmoothingSteps()).setValue(0.0);//also turn off 
                   }
                }
                else if(propName.equals(CFL_VOF)){
                   FreeSurfaceCflTimeStepProvider provider = (FreeSurfaceCflTimeStepProvider) atsMdl.getTimeStepProviderManager().
                                                                                hasObject("Free Surface CFL Condition");
                   if(provider != null) {
                     provider.getMaxConditionLimit().setValue(0.0);
                     provider.getSmoothingSteps().setValue(0.0);
                   }
                }    
                else if(propName.equals(CFL_ENERGY)){
                   SegregatedEnergyTimeStepMethod mtd = (SegregatedEnergyTimeStepMethod) atsMdl.getTimeStepProviderManager().hasObject("Energy (Segregated Time Step)");
                   if(mtd != null) {
                     mtd.getMaxConditionLimit().setValue(0.0);
                     (mtd.getSmoothingSteps()).setValue(0.0);
                   }
                }     
                //
                else if(propName.equals(CFL_MELT_SOLID)) {
                   VofEnthalpyMeltingTimeStepProvider provider = (VofEnthalpyMeltingTimeStepProvider) atsMdl.getTimeStepProviderManager().
                                                                                hasObject("Melting-Solidification Condition");
                   if(provider != null) {
                     provider.getMaxConditionLimit().setValue(0.0);
                     (provider.getSmoothingSteps()).setValue(0.0);
                   }
                }   
            }
        }
        //
        else {
            // An inactive row removes the whole adaptive model, not just its provider, so a later
            // active row has to enable it again.
            if(atsMdl != null) {
                meltContinuum.disableModel(atsMdl);
            }  
        }
        //
    }
    //
    protected void executeSegregatedFlowURF(String key) {        
        // Active row: URF from the value, flow unfrozen, AMG cycles 0 for option TRUE else 30.
        // Inactive row: flow frozen and cycles reset to 30, URF untouched. The value is cast to
        // DoubleWithUnits before the activity check, so even an inactive row needs that type.
        String propName = this.getProperty(key).getName();        
        String opt = this.getProperty(key).getOption();        
        Object  obj  = this.getProperty(key).getValue();            
        SegregatedFlowSolver flowSolver = (SegregatedFlowSolver) this._sim.getSolverManager().
                                                          getSolver(SegregatedFlowSolver.class);
        DoubleWithUnits dwu = (DoubleWithUnits) obj;          
        //PRESSURE        
        if(key.equals(PRESSURE)) {
           PressureSolver pressureSolver = flowSolver.getPressureSolver();
           AMGLinearSolver amgLinearSolver = pressureSolver.getAMGLinearSolver();            
           //
           if(this.isRowActive(propName)) {
               pressureSolver.setUrf(dwu.getRawValue());//urf              
               flowSolver.setFreezeFlow(false);
               int maxCycle = opt.equals(TRUE) ? 0 : 30;
               amgLinearSolver.setMaxCycles(maxCycle);//freeze.
           }
           else { 
               flowSolver.setFreezeFlow(true);
               amgLinearSolver.setMaxCycles(30);
           }
        }   
        //VELOCITY           
        if(key.equals(VELOCITY)) {
           VelocitySolver velocitySolver = flowSolver.getVelocitySolver();
           AMGLinearSolver amgLinearSolver = velocitySolver.getAMGLinearSolver();  
           if(this.isRowActive(propName)) {
                velocitySolver.setUrf(dwu.getRawValue());//urf   
                flowSolver.setFreezeFlow(false);
                int maxCycle = opt.equals(TRUE) ? 0 : 30;
                amgLinearSolver.setMaxCycles(maxCycle);//freeze.
           }
           else {
               flowSolver.setFreezeFlow(true);
               amgLinearSolver.setMaxCycles(30);
           }
        }
    }
    //
    protected void executeSegregatedVofURF(String key) {  
        // Same pattern for the VOF single-step sub-solver of the segregated VOF solver, except
        // that no freeze flag is touched.
        String propName = this.getProperty(key).getName(); 
        String opt = this.getProperty(key).getOption();        
        Object  obj  = this.getProperty(key).getValue(); 
        //
        SegregatedVofSolver vofParentSolver = (SegregatedVofSolver) this._sim.getSolverManager().
                                                          getSolver(SegregatedVofSolver.class);
        SegregatedVolumeFractionSingleStepSolver vofSolver = (SegregatedVolumeFractionSingleStepSolver) vofParentSolver.getSubSolverManager().
                                                                  getSolver(SegregatedVolumeFractionSingleStepSolver.class);   
        //AMGLinear
        AMGLinearSolver amgLinearSolver = vofSolver.getAMGLinearSolver(); 
        //
        if(this.isRowActive(propName)) {
            DoubleWithUnits dwu = (DoubleWithUnits) obj;// urf VOF:SEGREGATED VOLUME FRACTION SOLVER
            vofSolver.setUrf(dwu.getRawValue()); 
            int maxCycle = opt.equals(TRUE) ? 0 : 30;
            amgLinearSolver.setMaxCycles(maxCycle);//freeze.
        }
        else {  
            amgLinearSolver.setMaxCycles(30);
        }
        //
    }
    //
    protected void executeSegregatedEnergyURF(String key) {   
        // No activity check: the URF is always written, and the shared energy AMG solver gets 0
        // cycles for TRUE, 30 for FALSE and stays unchanged for any other option. As fluid then
        // solid both run, the solid row decides the cycles when the two options differ.
        this.getProperty(key).getName();               
        String opt   = this.getProperty(key).getOption();//freeze flow column        
        Object  obj  = this.getProperty(key).getValue();
        //
        SegregatedEnergySolver energySolver = (SegregatedEnergySolver) this._sim.getSolverManager().
                                                          getSolver(SegregatedEnergySolver.class);
        DoubleWithUnits dwu = (DoubleWithUnits) obj;
        
        if(key.equals(ENERGY_FLUID)) {  
            energySolver.setFluidUrf(dwu.getRawValue()); 
        }
        if(key.equals(ENERGY_SOLID)) {  
            energySolver.setSolidUrf(dwu.getRawValue()); 
        }
        //AMGLinear
        AMGLinearSolver amgLinearSolver = energySolver.getAMGLinearSolver();        
        //
        if(opt.equals(TRUE))
            amgLinearSolver.setMaxCycles(0);
        else if(opt.equals(FALSE))
            amgLinearSolver.setMaxCycles(30);
    }
    //
    protected void executePassiveScalarURF(String key) {   
        // Same pattern as the energy method for the passive scalar solver: URF always written,
        // cycles 0 for True, 30 for False, unchanged otherwise.
        this.getProperty(key).getName();               
        String opt   = this.getProperty(key).getOption();//freeze flow column        
        Object  obj  = this.getProperty(key).getValue();
       //
        PassiveScalarSolver passiveScalarSolver = (PassiveScalarSolver) this._sim.getSolverManager().
                                                          getSolver(PassiveScalarSolver.class);
        //
        DoubleWithUnits dwu = (DoubleWithUnits) obj;
        passiveScalarSolver.setUrf(dwu.getRawValue());   
        //
        AMGLinearSolver amgLinearSolver = passiveScalarSolver.getAMGLinearSolver();        
        //
        if(opt.equals("True") )
            amgLinearSolver.setMaxCycles(0);
        else if(opt.equals(FALSE))
            amgLinearSolver.setMaxCycles(30);
    }    
    //
    protected void executeMeltingSolidificationURF(String key) {   
        // Option and activity are not consulted; the URF is written whenever the melt phase has a
        // VOF enthalpy melting model, and nothing happens when the phase or model is missing.
        this.getProperty(key).getName();               
        this.getProperty(key).getOption();        
        Object  obj  = this.getProperty(key).getValue();
        //
        EulerianPhase meltPhase = CastingInfo.instance().getMeltPhase(this._simDataObj);
        if(meltPhase == null)
           return;
        //
        VofEnthalpyMeltingModel vofMeltingMdl = (VofEnthalpyMeltingModel) meltPhase.
                                                  getModelManager().hasModel(VofEnthalpyMeltingModel.class);
        if(vofMeltingMdl == null)
            return;
          
        DoubleWithUnits dwu = (DoubleWithUnits) obj;
        vofMeltingMdl.setUrf(dwu.getRawValue());                
    }    
    /**
     * Writes the mushy-zone permeability URF on the melt continuum's model when both exist; the
     * option is not consulted.
     */
    protected void executeMushyZoneURF(String key) {   
        this.getProperty(key).getName();               
        this.getProperty(key).getOption();        
        Object  obj  = this.getProperty(key).getValue();
        //
        PhysicsContinuum meltContinuum = CastingInfo.instance().getContinuum(this._simDataObj);
        if(meltContinuum == null)
            return;
        //  
        AverageMushyZonePermeabilityModel mdl = (AverageMushyZonePermeabilityModel) meltContinuum.getModelManager().
                                                  hasModel(AverageMushyZonePermeabilityModel.class); 
        if(mdl == null)
            return;
        
        DoubleWithUnits dwu = (DoubleWithUnits) obj;
        mdl.setMushyZonePermeabilityURF(dwu.getRawValue());
       
    }
    /**
     * Writes the slurry viscosity URF on the melt continuum's model when both exist; the option is
     * not consulted.
     */
    protected void executeSlurryViscosityURF(String key) {   
        this.getProperty(key).getName();               
        this.getProperty(key).getOption();        
        Object  obj  = this.getProperty(key).getValue();
        //
        PhysicsContinuum meltContinuum = CastingInfo.instance().getContinuum(this._simDataObj);
        if(meltContinuum == null)
            return;
        //
        AverageSlurryViscosityModel mdl = (AverageSlurryViscosityModel) meltContinuum.getModelManager().
                                                  hasModel(AverageSlurryViscosityModel.class);
        if(mdl == null)
            return;
        
        DoubleWithUnits dwu = (DoubleWithUnits) obj;
        mdl.setSlurryViscosityURF(dwu.getRawValue());
       
    }
    //
    public void printMacroSolidificationSteps(PrintWriter printer, String idnt) {
        // Prints the steps of executeSolidificationSteps as macro text under the same
        // solidification check. The text expects simulation_0 and physicsContinuum_0 from the
        // surrounding macro, and it keeps extract before clearRegionSolution.
        boolean verf = this.solidificationVerification();        
        if(!verf)//might be do not set solidification steps
            return;
        //
        //get melt phase name
        EulerianPhase meltPhase = CastingInfo.instance().getMeltPhase(this._simDataObj);
        if(meltPhase == null)
            return;
        String meltPhaseName = meltPhase.getPresentationName();
        //  
        String vfMeltName = VOLUME_FRACTION_CONST + OF + meltPhaseName;
        String stMeltName = SOLIDIFY_TIME_CONST + OF + meltPhaseName;
        String lrtMeltName = LRESIDENCE_TIME_CONST + OF + meltPhaseName;
        //
        String ffVfName      = FF_VOLUMEFRACTION + meltPhaseName;//i.e. VolumeFractionMelt
        String ffStName      = FF_SOLIDIFYTIME + meltPhaseName;
        String ffLrtName    = FF_LRESIDENCETIME + meltPhaseName;   
       //
        printer.println(idnt +"XyzInternalTable xyzInternalTable_0 =");
        printer.println(idnt + "  simulation_0.getTableManager().createTable(XyzInternalTable.class);");
        printer.println(idnt + "xyzInternalTable_0.setPresentationName(\"Casting_Solidification_Start_InternalTable\");");
        printer.println(idnt + "TableUpdate tableUpdate_0 =");
        printer.println(idnt + "  xyzInternalTable_0.getTableUpdate();");
        printer.println(idnt + "tableUpdate_0.setEnabled(false);");
        printer.println(idnt + "tableUpdate_0.setAutoExtract(false);");
        //
        printer.println("");
        printer.println(idnt +"PrimitiveFieldFunction primitiveFieldFunction_0 =");
        printer.println(idnt + "  ((PrimitiveFieldFunction) simulation_0.getFieldFunctionManager().getFunction(\"Pressure\"));");
        printer.println(idnt +"PrimitiveFieldFunction primitiveFieldFunction_1 =");
        printer.println(idnt + "  ((PrimitiveFieldFunction) simulation_0.getFieldFunctionManager().getFunction(\"Temperature\"));");
        printer.println(idnt +"PrimitiveFieldFunction primitiveFieldFunction_2 =");
        printer.println(idnt + "  ((PrimitiveFieldFunction) simulation_0.getFieldFunctionManager().getFunction(\"" + ffVfName + "\"));");
        // The two time functions are fetched with hasObject in the generated code and appended to
        // the table only when non-null at macro run time.
        printer.println(idnt +"PrimitiveFieldFunction primitiveFieldFunction_3 =");
        printer.println(idnt + "  ((PrimitiveFieldFunction) simulation_0.getFieldFunctionManager().hasObject(\"" + stMeltName + "\"));");
        printer.println(idnt +"PrimitiveFieldFunction primitiveFieldFunction_4 =");
        printer.println(idnt + "  ((PrimitiveFieldFunction) simulation_0.getFieldFunctionManager().hasObject(\"" + lrtMeltName + "\"));");
        //
        printer.println(idnt + "Object[] objectArray = new Object[] {primitiveFieldFunction_0, primitiveFieldFunction_1, primitiveFieldFunction_2};");
        //field functions
        printer.println(idnt + "NeoObjectVector neoObjectVector_0 = new NeoObjectVector(objectArray);");
        printer.println(idnt + "if ( primitiveFieldFunction_3 != null ) neoObjectVector_0.addElement(primitiveFieldFunction_3);");    
        printer.println(idnt + "if ( primitiveFieldFunction_4 != null ) neoObjectVector_0.addElement(primitiveFieldFunction_4);");    
        printer.println(idnt + "xyzInternalTable_0.setFieldFunctions(neoObjectVector_0);");     
        //
        printer.println("");
        // physicsContinuum_0 is not declared by this method; the surrounding macro must provide
        // it.
        printer.println(idnt +"Vector<Region> regionVector = physicsContinuum_0.getRegions();");
        printer.println(idnt + "xyzInternalTable_0.getParts().setObjects(regionVector);");    
        printer.println(idnt + "xyzInternalTable_0.extract();");
        //clear solution
        printer.println(idnt + "simulation_0.getSolverManager().clearRegionSolution(regionVector);");   
        //
        printer.println("");
        printer.println(idnt + "for ( Region region : regionVector ) {");
        // Each region is switched to the REGION initial condition option before its profiles are
        // set.
        printer.println(idnt + "  region.getConditions().get(InitialConditionOption.class).setSelected(InitialConditionOption.REGION);");
        printer.println("");
        printer.println(idnt + "  VelocityProfile velocityProfile_0 =");
        printer.println(idnt + "    region.get(RegionInitialConditionManager.class).get(VelocityProfile.class);");
        printer.println(idnt + "  velocityProfile_0.getMethod(ConstantVectorProfileMethod.class).getQuantity().setComponents(0.0, 0.0, 0.0);");
        //
        printer.println("");
        // Pressure and temperature profiles read the columns named exactly Pressure and
        // Temperature.
        printer.println(idnt + "  InitialPressureProfile initialPressureProfile_0 =");
        printer.println(idnt + "    region.get(RegionInitialConditionManager.class).get(InitialPressureProfile.class);");
        printer.println(idnt + "  initialPressureProfile_0.setMethod(XyzTabularScalarProfileMethod.class);");
        printer.println(idnt + "  initialPressureProfile_0.getMethod(XyzTabularScalarProfileMethod.class).setTable(xyzInternalTable_0);");
        printer.println(idnt + "  initialPressureProfile_0.getMethod(XyzTabularScalarProfileMethod.class).setData(\"Pressure\");");
        //
        printer.println("");
        printer.println(idnt + "  StaticTemperatureProfile staticTemperatureProfile_0 =");
        printer.println(idnt + "    region.get(RegionInitialConditionManager.class).get(StaticTemperatureProfile.class);");
        printer.println(idnt + "  staticTemperatureProfile_0.setMethod(XyzTabularScalarProfileMethod.class);");
        printer.println(idnt + "  staticTemperatureProfile_0.getMethod(XyzTabularScalarProfileMethod.class).setTable(xyzInternalTable_0);");
        printer.println(idnt + "  staticTemperatureProfile_0.getMethod(XyzTabularScalarProfileMethod.class).setData(\"Temperature\");");
        //
        printer.println("");
        printer.println(idnt + "  VolumeFractionProfile volumeFractionProfile_0 =");
        printer.println(idnt + "    region.get(RegionInitialConditionManager.class).get(VolumeFractionProfile.class);");
        // VOF goes through component profile 0 of a composite array method, as setUpProfile does.
        printer.println(idnt + "  volumeFractionProfile_0.setMethod(CompositeArrayProfileMethod.class);");
        printer.println(idnt + "  ScalarProfile scalarProfile_0 =");
        printer.println(idnt + "    volumeFractionProfile_0.getMethod(CompositeArrayProfileMethod.class).getProfile(0);");
        printer.println(idnt + "  scalarProfile_0.setMethod(XyzTabularScalarProfileMethod.class);");
        printer.println(idnt + "  scalarProfile_0.getMethod(XyzTabularScalarProfileMethod.class).setTable(xyzInternalTable_0);");
        printer.println(idnt + "  scalarProfile_0.getMethod(XyzTabularScalarProfileMethod.class).setData(\"" + vfMeltName + "\");");

        printer.println("");
        // Phase-level conditions for the melt phase hold the two time profiles, each set only if
        // present.
        printer.println(idnt + "  PhaseInitialConditions phaseInitialConditions_0 =");
        printer.println(idnt + "    ((PhaseInitialConditions) region.get(RegionInitialConditionManager.class).get(PhaseInitialConditionsManager.class).getPhaseInitialConditions(\"" + meltPhaseName + "\"));");
        printer.println(idnt + "  LiquidResidenceTimeProfile liquidResidenceTimeProfile_0 =");
        printer.println(idnt + "    phaseInitialConditions_0.getRegionInitialConditionManager().has(LiquidResidenceTimeProfile.class);");   
        printer.println(idnt + "  if (liquidResidenceTimeProfile_0 != null ) {");
        printer.println(idnt + "    liquidResidenceTimeProfile_0.setMethod(XyzTabularScalarProfileMethod.class);");
        printer.println(idnt + "    liquidResidenceTimeProfile_0.getMethod(XyzTabularScalarProfileMethod.class).setTable(xyzInternalTable_0);");
        printer.println(idnt + "    liquidResidenceTimeProfile_0.getMethod(XyzTabularScalarProfileMethod.class).setData(\"" + lrtMeltName + "\");");
        printer.println(idnt + "  }");
        printer.println(idnt + "  SolidificationTimeProfile solidificationTimeProfile_0 =");
        printer.println(idnt + "    phaseInitialConditions_0.getRegionInitialConditionManager().has(SolidificationTimeProfile.class);");
        printer.println(idnt + "  if ( solidificationTimeProfile_0 != null ) {");
        printer.println(idnt + "    solidificationTimeProfile_0.setMethod(XyzTabularScalarProfileMethod.class);");
        printer.println(idnt + "    solidificationTimeProfile_0.getMethod(XyzTabularScalarProfileMethod.class).setTable(xyzInternalTable_0);");
        printer.println(idnt + "    solidificationTimeProfile_0.getMethod(XyzTabularScalarProfileMethod.class).setData(\"" + stMeltName + "\");");
        printer.println(idnt + "  }");
        printer.println(idnt + "}");
        
    }
    //
    public void printMacro(PrintWriter printer, String indent, int cnt) {
       // cnt 0 prints the declarations once; calls with a larger cnt reuse those variables.
       // Declaration order matters: FLOW declares segregatedFlowSolver_0 used by the PRESSURE and
       // VELOCITY lines, and MELTING reads physicsContinuum_0, which must already exist.
       _cnt = cnt;//
       if(0 == cnt) {
           this.printDefinitionMacro(printer, TIME_STEP, indent);
           this.printDefinitionMacro(printer, FLOW, indent); 
           this.printDefinitionMacro(printer, PRESSURE, indent);
           this.printDefinitionMacro(printer, VELOCITY, indent);
           this.printDefinitionMacro(printer, VOF, indent);
           this.printDefinitionMacro(printer, ENERGY, indent);           
           this.printDefinitionMacro(printer, MELTING, indent);   
           this.printDefinitionMacro(printer, MUSHY_ZONE, indent);     
           this.printDefinitionMacro(printer, SLURRY, indent);     
       }   
       this.printImplicitUnsteadySolverMacro(printer, TIME_STEP, indent);//according to option, value
       //
       this.printSegregatedTimeStepMacro(printer, CFL_FLOW, indent);
       this.printSegregatedTimeStepMacro(printer, CFL_VOF, indent);
       this.printSegregatedTimeStepMacro(printer, CFL_ENERGY, indent);
       this.printSegregatedTimeStepMacro(printer, CFL_MELT_SOLID, indent);      
       //setting urf, need freeze
       this.printSegregatedFlowSolverMacro(printer, PRESSURE, indent);
       this.printSegregatedFlowSolverMacro(printer, VELOCITY, indent);
       this.printSegregatedVofSolverMacro(printer, VOF, indent);      
       this.printSegregatedEnergySolverMacro(printer, ENERGY_FLUID, indent);
       this.printSegregatedEnergySolverMacro(printer, ENERGY_SOLID, indent);      
       //api
       this.printMeltingSolidificationModelUrfMacro(printer, MELTING, indent);
       this.printMushyZoneModelUrfMacro(printer, MUSHY_ZONE, indent);
       this.printSlurryViscosityModelUrfMacro(printer, SLURRY, indent);
    }
    //begin definition
    private void printDefinitionMacro(PrintWriter printer, String key, String idnt) {
        // Prints one declaration group per key followed by a blank line; an unmatched key prints
        // only the blank line. The variable names here are the ones the other printers write to,
        // so renaming must be done in both places.
        if (key.equals(TIME_STEP)) {
            this.getProperty(key).getName();            
            this.getProperty(key).getOption();
            //
            printer.println(idnt + "ImplicitUnsteadySolver implicitUnsteadySolver_0 =");
            printer.println(idnt + "  ((ImplicitUnsteadySolver) simulation_0.getSolverManager().getSolver(ImplicitUnsteadySolver.class));");
        }        
        else if(key.equals(FLOW)) {
            printer.println(idnt + "SegregatedFlowSolver segregatedFlowSolver_0 =");
            printer.println(idnt + "  ((SegregatedFlowSolver) simulation_0.getSolverManager().getSolver(SegregatedFlowSolver.class));");
        }
        else if(key.equals(PRESSURE)) {
            printer.println(idnt + "PressureSolver pressureSolver_0 = segregatedFlowSolver_0.getPressureSolver();");
            //
            printer.println(idnt + "AMGLinearSolver aMGLinearSolver_0 = pressureSolver_0.getAMGLinearSolver();"); 
        }
        else if(key.equals(VELOCITY)) {
            printer.println(idnt + "VelocitySolver velocitySolver_0 = segregatedFlowSolver_0.getVelocitySolver();");
            //
            printer.println(idnt + "AMGLinearSolver aMGLinearSolver_1 = velocitySolver_0.getAMGLinearSolver();"); 
        }
        
        else if(key.equals(VOF)) {
            printer.println(idnt + "SegregatedVofSolver segregatedVofSolver_0 =");
            printer.println(idnt + "  ((SegregatedVofSolver) simulation_0.getSolverManager().getSolver(SegregatedVofSolver.class));");
            //
            printer.println(idnt + "SegregatedVolumeFractionSingleStepSolver segregatedVolumeFractionSingleStepSolver_0 =");
            printer.println(idnt + "  ((SegregatedVolumeFractionSingleStepSolver) segregatedVofSolver_0.getSubSolverManager().getSolver(SegregatedVolumeFractionSingleStepSolver.class));");
            //
            printer.println(idnt + "AMGLinearSolver aMGLinearSolver_2 = segregatedVolumeFractionSingleStepSolver_0.getAMGLinearSolver();");
        }
        else if(key.equals(ENERGY)) {
            printer.println(idnt + "SegregatedEnergySolver segregatedEnergySolver_0 =");
            printer.println(idnt + "  ((SegregatedEnergySolver) simulation_0.getSolverManager().getSolver(SegregatedEnergySolver.class));");
            //
            printer.println(idnt + "AMGLinearSolver aMGLinearSolver_3 = segregatedEnergySolver_0.getAMGLinearSolver();");
        } 
        else if(key.equals(MELTCONTINUUM)) {
            printer.println(idnt + "PhysicsContinuum physicsContinuum_0 =");
            printer.println(idnt + "  ((PhysicsContinuum) simulation_0.getContinuumManager().getContinuum(\"Melt\"));");      
        }
        else if(key.equals(MELTING)) {//melt phase
            printer.println(idnt + "EulerianMultiPhaseModel eulerianMultiPhaseModel_0 =");
            printer.println(idnt + "  physicsContinuum_0.getModelManager().getModel(EulerianMultiPhaseModel.class);");
            //
            EulerianPhase meltPhase = CastingInfo.instance().getMeltPhase(this._simDataObj);
            // Without a melt phase the model variable is declared null, so the guarded setUrf line
            // from printMeltingSolidificationModelUrfMacro is skipped at macro run time; this
            // branch prints its own blank line before returning.
            if(meltPhase == null) {
                printer.println(idnt + "VofEnthalpyMeltingModel vofEnthalpyMeltingModel_0 = null;");
                printer.println("");
                return;
            }
            String meltPhaseName = meltPhase.getPresentationName();
            //
            printer.println(idnt + "EulerianPhase eulerianPhase_0 =");
            printer.println(idnt + "  ((EulerianPhase) eulerianMultiPhaseModel_0.getPhaseManager().getPhase(\"" + meltPhaseName + "\"));");     
            //
            printer.println(idnt + "VofEnthalpyMeltingModel vofEnthalpyMeltingModel_0 =");
            printer.println(idnt + "  eulerianPhase_0.getModelManager().hasModel(VofEnthalpyMeltingModel.class);");    
        }
        else if(key.equals(MUSHY_ZONE)) {
            printer.println(idnt + "AverageMushyZonePermeabilityModel averageMushyZonePermeabilityModel_0 =");
            printer.println(idnt + "  physicsContinuum_0.getModelManager().hasModel(AverageMushyZonePermeabilityModel.class);");  
        }
        else if(key.equals(SLURRY)) {
            printer.println(idnt + "AverageSlurryViscosityModel averageSlurryViscosityModel_0 =");
            printer.println(idnt + "  physicsContinuum_0.getModelManager().hasModel(AverageSlurryViscosityModel.class);");  
        }
        //
        printer.println("");
                    
    }
    
    private void printImplicitUnsteadySolverMacro(PrintWriter printer, String key, String idnt) {
        // Constant prints the raw number; Table prints find-or-create code for the file table and
        // user field function; Automatic hands printing to the CastParameterSet with _cnt.
        String propName   = this.getProperty(key).getName();        
        String opt       = this.getProperty(key).getOption();
        Object obj  = this.getProperty(key).getValue(); 
        
        if (opt.equals(CONSTANT)) {
            DoubleWithUnits dwu = (DoubleWithUnits) obj;
            printer.println(idnt +"implicitUnsteadySolver_0.getTimeStep().setValue(" + dwu.getRawValue() + ");");//NOTE:no units
        }
        else if (opt.equals(TABLE)) {
           String tableSuffix = this.getSuffixName(propName);
           String tableFileStr = "fileTable_" + _cnt;
           //
           printer.println(idnt + "FileTable " + tableFileStr + " =");
           // The file table is looked up by tableSuffix and created from a file of that name only
           // when missing, so running the macro twice reuses it.
           printer.println(idnt + "  (FileTable) simulation_0.getTableManager().hasObject(\"" +  tableSuffix + "\");");
           //
           printer.println(idnt + "if ( " + tableFileStr + " == null ) {");
           printer.println(idnt + "  " + tableFileStr + " = (FileTable) simulation_0.getTableManager().createFromFile(\"" + tableSuffix + "\");");
           printer.println(idnt + "  " + tableFileStr + ".setPresentationName(\"" + tableSuffix + "\");");
           printer.println(idnt + "}");
           //UserFieldFunction : TimeStepTableUserObj
           String uffStr = "userFieldFunction_" + _cnt;            
           printer.println(idnt + "UserFieldFunction " + uffStr + " =");
           // Looks up by the presentation name saved by the last Table-mode execute and creates
           // with the saved function name.
           printer.println(idnt + "   (UserFieldFunction) simulation_0.getFieldFunctionManager().hasObject(\"" + _timeStepTblPresentationName + "\");");
           //
           printer.println(idnt + "if ( " + uffStr + " == null ) {");
           printer.println(idnt + "  " + uffStr + " = (UserFieldFunction) simulation_0.getFieldFunctionManager().createFieldFunction();");
           printer.println(idnt + "  " + uffStr + ".getTypeOption().setSelected( FieldFunctionTypeOption.SCALAR );");
           printer.println(idnt + "  " + uffStr + ".setFunctionName(\"" + _timeStepTblFuncName + "\");");
           printer.println(idnt + "  " + uffStr + ".setPresentationName(\"" + _timeStepTblPresentationName + "\");");
          // Each \\\" in the source prints as \" so the generated string literal keeps its quotes;
          // with suffix T the printed definition reads interpolateTable(@Table(\"T\"), \"Time\",
          // STEP, \"Time Steps\", $Time).
          String timeStepTblDefinition = "interpolateTable(@Table(\\\"" + tableSuffix
                                                  + "\\\"), \\\"" + TIME + "\\\", STEP, \\\"" + propName + "\\\", $Time)";
           printer.println(idnt + "  " + uffStr + ".setDefinition(\"" + timeStepTblDefinition + "\");");
           printer.println(idnt + "}");
            //
           printer.println(idnt + "implicitUnsteadySolver_0.getTimeStep().setDefinition(\"" +_timeStepTblDefinitionName +  "\");");
        }
        else if (opt.equals(CFLBASED)){
            if(obj instanceof CastParameterSet) {
               CastParameterSet cps   = (CastParameterSet) obj;    
               if(cps != null) {
                   cps.printExportMacro(printer, idnt, this._cnt);  
               }
            }
        }
    }    
   //
    private void printSegregatedTimeStepMacro(PrintWriter printer, String key, String idnt) {
           // Prints only for active rows whose value is a CastParameterSet; the export is numbered
           // with _cnt.
           boolean activeFlag = this.isRowActive(key);
           if(!activeFlag) // only when the row is active
               return;
           //
           this.getProperty(key).getOption();
           Object obj  = this.getProperty(key).getValue();
           //   
           if(obj instanceof CastParameterSet) {
              CastParameterSet cps   = (CastParameterSet) obj;    
              if(cps != null) {
                  cps.printExportMacro(printer, idnt, this._cnt);  
              }
           }   
           
    }
    //
    private void printSegregatedFlowSolverMacro(PrintWriter printer, String key, String idnt) {        
        // Cycles are printed for active and inactive rows alike, getMaxCycles giving 30 when
        // inactive, while the URF line is printed only for an active row.
        String propName = this.getProperty(key).getName();
        String opt = this.getProperty(key).getOption();//freeze flow column 
        Object  obj  = this.getProperty(key).getValue(); 
        //NOTE:  freeze is set in executeSegregatedFlowURF
        //PRESSURE        
        if(key.equals(PRESSURE)) {
           printer.println(idnt + "aMGLinearSolver_0.setMaxCycles(" + this.getMaxCycles(opt, key) + ");");  
                     
           if(this.isRowActive(propName)) {             
               DoubleWithUnits dwu = (DoubleWithUnits) obj;
               printer.println(idnt + "pressureSolver_0.setUrf(" + dwu.getRawValue() + ");");   
           }
           
        }   
        //VELOCITY           
        if(key.equals(VELOCITY)) {
           //<Maximum Cycle value here>       
           printer.println(idnt + "aMGLinearSolver_1.setMaxCycles(" + this.getMaxCycles(opt, key) + ");");
           
           if(this.isRowActive(propName)) {
               DoubleWithUnits dwu = (DoubleWithUnits) obj;
               printer.println(idnt + "velocitySolver_0.setUrf(" + dwu.getRawValue() + ");"); 
           }
        } 
    }    
    //
    private void printSegregatedVofSolverMacro(PrintWriter printer, String key, String idnt) {        
        // Same as the flow version, for the VOF single-step solver and aMGLinearSolver_2.
        String propName = this.getProperty(key).getName();
        String opt = this.getProperty(key).getOption();//freeze flow column 
        Object  obj  = this.getProperty(key).getValue(); 
            
        //NOTE:<Maximum Cycle value here>     
        printer.println(idnt + "aMGLinearSolver_2.setMaxCycles(" + this.getMaxCycles(opt, key) + ");");
        
        if(this.isRowActive(propName)) {
            DoubleWithUnits dwu = (DoubleWithUnits) obj;
            printer.println(idnt + "segregatedVolumeFractionSingleStepSolver_0.setUrf(" + dwu.getRawValue() + ");"); 
        }
        
    }
    //
    private void printSegregatedEnergySolverMacro(PrintWriter printer, String key, String idnt) {        
        // The cycles line appears only for option TRUE (0) or FALSE (30); the URF line always.
        // Fluid and solid both target aMGLinearSolver_3, so the solid row's cycles line, printed
        // later, wins when the macro runs.
        this.getProperty(key).getName();
        String opt = this.getProperty(key).getOption();
        Object  obj  = this.getProperty(key).getValue();
        //
        if(opt.equals(TRUE))
            printer.println(idnt + "aMGLinearSolver_3.setMaxCycles(0);");  
        else if(opt.equals(FALSE))
           printer.println(idnt + "aMGLinearSolver_3.setMaxCycles(30);");
            
        if(key.equals(ENERGY_FLUID)) {
            DoubleWithUnits dwu = (DoubleWithUnits) obj;
            printer.println(idnt + "segregatedEnergySolver_0.setFluidUrf(" + dwu.getRawValue() + ");"); 
        }
         
        if(key.equals(ENERGY_SOLID)) {
            DoubleWithUnits dwu = (DoubleWithUnits) obj;
            printer.println(idnt + "segregatedEnergySolver_0.setSolidUrf(" + dwu.getRawValue() + ");"); 
        }
        
    }
    //
    private void printPassiveScalarSolverMacro(PrintWriter printer, String key, String idnt) {        
        // Same pattern as the energy printer, for the variables aMGLinearSolver_4 and
        // passiveScalarSolver_0.
        this.getProperty(key).getName();
        String opt = this.getProperty(key).getOption();
        Object  obj  = this.getProperty(key).getValue();
        //
        if(opt.equals(TRUE) )
            printer.println(idnt + "aMGLinearSolver_4.setMaxCycles(0);");  
        else if(opt.equals(FALSE))
           printer.println(idnt + "aMGLinearSolver_4.setMaxCycles(30);");
            
       
        DoubleWithUnits dwu = (DoubleWithUnits) obj;
        printer.println(idnt + "passiveScalarSolver_0.setUrf(" + dwu.getRawValue() + ");");     
    }
   //
    private void printMeltingSolidificationModelUrfMacro(PrintWriter printer, String key, String idnt) {        
        this.getProperty(key).getName();                
        this.getProperty(key).getOption();
        Object  obj  = this.getProperty(key).getValue();
       
        // The null guard is printed because vofEnthalpyMeltingModel_0 comes from hasModel or is
        // declared null by printDefinitionMacro.
        DoubleWithUnits dwu = (DoubleWithUnits) obj;
        printer.println(idnt + "if ( vofEnthalpyMeltingModel_0 != null )");
        printer.println(idnt + "   vofEnthalpyMeltingModel_0.setUrf(" + dwu.getRawValue() + ");");
        
    }
    /**
     * Guarded because averageMushyZonePermeabilityModel_0 is declared from hasModel and is null
     * when the model is absent.
     */
    private void printMushyZoneModelUrfMacro(PrintWriter printer, String key, String idnt) {        
        this.getProperty(key).getName();                
        this.getProperty(key).getOption();
        Object  obj  = this.getProperty(key).getValue();
        //
        DoubleWithUnits dwu = (DoubleWithUnits) obj;
        //
        printer.println(idnt + "if ( averageMushyZonePermeabilityModel_0 != null )");        
        printer.println(idnt + "   averageMushyZonePermeabilityModel_0.setMushyZonePermeabilityURF(" + dwu.getRawValue() + ");");  
    }
    /**
     * Guarded because averageSlurryViscosityModel_0 is declared from hasModel and is null when the
     * model is absent.
     */
    private void printSlurryViscosityModelUrfMacro(PrintWriter printer, String key, String idnt) {        
        this.getProperty(key).getName();                
        this.getProperty(key).getOption();
        Object  obj  = this.getProperty(key).getValue();
       //
        DoubleWithUnits dwu = (DoubleWithUnits) obj;
        
        printer.println(idnt + "if ( averageSlurryViscosityModel_0 != null )");        
        printer.println(idnt + "   averageSlurryViscosityModel_0.setSlurryViscosityURF(" + dwu.getRawValue() + ");");  
    }
}
