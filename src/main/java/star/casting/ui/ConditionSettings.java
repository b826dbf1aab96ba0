package star.casting.ui;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.logging.Logger;

import star.assistant.ui.AbstractTaskController;
import star.base.neo.DoubleVector;
import star.base.neo.NeoErrorManager;
import star.base.report.ExpressionReport;
import star.base.report.MaxReport;
import star.casting.ContactTimeConditionProfile;
import star.casting.ContactTimeModel;
import star.casting.LiquidResidenceTimeModel;
import star.common.Boundary;
import star.common.BoundaryInterface;
import star.common.CompositeArrayProfileMethod;
import star.common.CompositeVectorProfileMethod;
import star.common.ConstantArrayProfileMethod;
import star.common.ConstantScalarProfileMethod;
import star.common.ConstantVectorProfileMethod;
import star.common.Coordinate;
import star.common.Dimensions;
import star.common.DoubleVectorWithUnits;
import star.common.DoubleWithUnits;
import star.common.EulerianPhase;
import star.common.FileTable;
import star.common.FluidRegion;
import star.common.FunctionScalarProfileMethod;
import star.common.InterfaceToleranceCondition;
import star.common.Model;
import star.common.ModelManager;
import star.common.Part;
import star.common.PhaseConditions;
import star.common.PhaseConditionsManager;
import star.common.PhasePhysicsValueManager;
import star.common.PhysicsConditionManager;
import star.common.PhysicsContinuum;
import star.common.PhysicsValueManager;
import star.common.PrimitiveFieldFunction;
import star.common.ReferenceValueManager;
import star.common.Region;
import star.common.RegionInitialConditionManager;
import star.common.RegionType;
import star.common.ScalarProfile;
import star.common.Simulation;
import star.common.SolidRegion;
import star.common.Table;
import star.common.TimeTabularScalarProfileMethod;
import star.common.TimeTabularVectorProfileMethod;
import star.common.Units;
import star.common.UserFieldFunction;
import star.common.XyzTabularScalarProfileMethod;
import star.common.XyzTabularVectorProfileMethod;
import star.coremodule.SimulationProcessObject;
import star.energy.AmbientTemperatureProfile;
import star.energy.EnergyUserSourceTemperatureDerivative;
import star.energy.EnergyUserVolumeSourceOption;
import star.energy.HeatFluxProfile;
import star.energy.HeatTransferCoefficientProfile;
import star.energy.StaticTemperatureProfile;
import star.energy.ThermalContactResistanceProfile;
import star.energy.TotalTemperatureProfile;
import star.energy.VolumetricHeatSourceProfile;
import star.flow.ConstantDensityModel;
import star.flow.EosDensityLimits;
import star.flow.IdealGasModel;
import star.flow.InletVelocityOption;
import star.flow.MassFlowRateProfile;
import star.flow.MushyZonePermeabilityProperty;
import star.flow.ReferencePressure;
import star.flow.SlurryViscosityProperty;
import star.flow.StaticPressureProfile;
import star.flow.SurfaceTensionProperty;
import star.flow.VelocityProfile;
import star.flow.VolumeFractionProfile;
import star.flow.WallShearStressOption;
import star.flow.WallSlidingOption;
import star.flow.WallVelocityProfile;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.material.ConstantMaterialPropertyMethod;
import star.material.DataBaseMaterial;
import star.material.DataBaseMaterialPropertyEmissivity;
import star.material.DataBaseMaterialPropertySurfaceTension;
import star.material.DataBaseMaterialPropertyWettingAngle;
import star.material.DataBaseMaterialTemperatureTablePropertyMethod;
import star.material.EulerianMultiPhaseModel;
import star.material.FunctionMaterialPropertyMethod;
import star.material.MaterialProperty;
import star.material.MaterialTable;
import star.material.SinglePhaseLiquid;
import star.material.SinglePhaseLiquidModel;
import star.material.Solid;
import star.material.SolidModel;
import star.mixturemultiphase.MmpUserSource;
import star.mixturemultiphase.MmpUserSourceOption;
import star.mixturemultiphase.MmpUserSourcePressureDerivative;
import star.morpher.DisplacementSpecification;
import star.morpher.GridVelocityProfile;
import star.morpher.MorpherSpecification;
import star.motion.Motion;
import star.motion.RotatingAndTranslatingMotion;
import star.motion.RotatingMotion;
import star.motion.TranslatingMotion;
import star.multiphase.ContactAngleProfile;
import star.radiation.common.EmissivityProfile;
import star.radiation.common.ExternalEmissivityProfile;
import star.segregatedflow.FlowStopOption;
import star.vis.LinePart;
import star.vis.PointPart;
import star.vof.AverageMushyZonePermeabilityModel;
import star.vof.CarmanKozenyMushyZonePermeabilityMethod;
import star.vof.FlowStopSolidFractionProfile;
import star.vof.FlowabilityThresholdProperty;
import star.vof.MacroPorosityFullyCoupledModel;
import star.vof.MetznerSlurryViscosityMethod;
import star.vof.VofEnthalpyMeltingFlowStopModel;
import star.vof.VofWallPorosityAlphaProfile;
import star.vof.VofWallPorosityBetaProfile;
import star.vof.VofWallPorosityModel;
import star.vof.VofWallPorosityOption;

/**
 * The ConditionSettings class is an abstract class that defines
 * structures and some general methods shared by the condition
 * settings subclasses.
 *
 */

public abstract class ConditionSettings
{
    /**
     * Public labels for region and interface kinds that callers can store through setRegionType
     * and setInterfaceType; they are plain strings, so any comparison against them is by exact
     * text, and changing a label changes what such comparisons match.
     */
    public static final String FLUID = "Fluid";
    public static final String FLUID_SOLID = "Fluid Solid";
    public static final String FLOW_THROUGH = "Flow Through";
    public static final String SOLID = "Solid";
    public static final String SOLID_SOLID = "Solid Solid";
    /**
     * copy() stops walking a source's allowable properties at the first name equal to this text
     * (it tests the same literal), so a subclass list ending in it copies only the names placed
     * before it.
     */
    public static final String NA = "N/A";
    public static final String ALL = "All";
    /**
     * Starting value of the string fields; because _name starts empty, toString returns the type
     * name until setName gives the settings a name of its own.
     */
    protected static final String EMPTY_STR = "";
    protected static final String GAP = "";

    /**
     * Option labels stored in PropertyEntry._option. The execute helpers choose a branch with
     * equals on these exact strings, while copy(), addProperty() and executePistonSpeed test
     * contains("Table"), which is true for TABLE and for every label built on it, such as
     * TABLE_XYZ, TABLE_TIME, TABLE_TEMP and TABLE_POSITION.
     */
    private static final String TABLE = "Table";
    private static final String ASYMPTOTIC = "Asymptotic";
    private static final String CONSTANT = "Constant";
    private static final String SIMPLE_CONST = "Simple";
    private static final String NORMAL_CONST = "Normal";
    /**
     * Option whose value is a CastParameterSet rather than a number; copy() duplicates it into a
     * new CastGravityCastingParameterSet, and addProperty() stores no single units string for it.
     */
    private static final String CFLBASED = "Automatic";
    private static final String TABLE_XYZ = "Table (XYZ)";
    private static final String TABLE_TIME = "Table (Time)";
    /**
     * Protected so subclasses can offer the temperature table option; the helpers that accept it
     * build an interpolateTable field function evaluated at each cell's temperature instead of
     * attaching a tabular profile directly.
     */
    protected static final String TABLE_TEMP = "Table (Temp.)";
    private static final String TABLE_POSITION = "Table (Position)";
    /**
     * Option that reads a temperature table from the database material of the region or melt phase
     * instead of a user table; executeContactAngle, executeSurfaceEmissivity,
     * executeExternalEmissivity and executeSurfaceTension handle it.
     */
    private static final String MATERIAL_DATABASE = "Material DBS";
    /**
     * Column name of the exported wetting-angle material table that executeContactAngle
     * interpolates; the other material-database branches use the property name or a fixed
     * SurfaceTension column instead.
     */
    private static final String WETTING_ANGLE = "WettingAngle";
    private static final String CVS_HEATTRANSFER = "HeatTransferCoefficient";
    private static final String CSV_AMBIENTTEMP = "AmbientTemperature";
    private static final String CSV_POROUS_A = "AlphaPorousCoefficient";
    private static final String CSV_POROUS_B = "BetaPorousCoefficient";
    /**
     * Property names that copy() matches, when the option is CFL_COND_ON, to pick which
     * CastParameterSet subclass receives the copied parameters.
     */
    private static final String CFL_FLOW = "Flow";
    private static final String CFL_VOF = "Volume of Fluid";
    private static final String CFL_ENERGY = "Energy";
    private static final String CFL_MELT_SOLID = "Melting/Solidification";
    private static final String CFL_COND_ON = "Condition On";
    private static final String INVERSE = "Inverse";
    private static final String TIME = "Time (s)";
    /**
     * Options of the slip property in executeSlipCondition; the comparison is exact, so any other
     * spelling leaves the wall settings untouched.
     */
    private static final String YES = "Yes";
    private static final String NO = "No";
    /**
     * GAS and MELT are the constant volume fraction options; MELT and AIR are also the column
     * names the volume fraction tables must contain for the melt and gas components.
     */
    private static final String GAS = "Gas";
    private static final String MELT = "Melt";
    private static final String AIR = "Air";
    /**
     * Used both as the name of the table's argument column and, with a '$' prefix, as the field
     * function evaluated at each cell in the interpolateTable definitions built below.
     */
    private static final String TEMPERATURE = "Temperature";
    private static final String CELSIUS = "C";
    private static final String KELVIN = "K";
    /**
     * Column names read for the three velocity components when a velocity table is attached in
     * executeVelocity, so a velocity table must carry columns with exactly these names.
     */
    private static final String VELO_X = "Velo-X";
    private static final String VELO_Y = "Velo-Y";
    private static final String VELO_Z = "Velo-Z";
    /**
     * Matched with contains against the free-surface option of the region volume fraction to
     * choose the coordinate index 0, 1 or 2 used in the melt function.
     */
    private static final String XAXIS = "X-Axis";
    private static final String YAXIS = "Y-Axis";
    private static final String ZAXIS = "Z-Axis";
    public static final String UNSUPPORTED = "Not supported yet.";

    /**
     * Named after AbstractTaskController, so warnings from this class go through that logger and
     * whatever handlers it has.
     */
    private static final Logger logger =
        Logger.getLogger(AbstractTaskController.class.getName());

    /**
     * The annotation gives the default text for the key, and the field holds what
     * Localizer.getField returns for that key when the class is loaded.
     */
    @StarField(
        "<html>If there is an 'Axis' in the Options, it stands<br>" +
        "for the direction of the Gravity Vector.<br>" +
        "The Values entry refers to the distance from<br>"+
        "the Axis' origin to the Melt's free surface.</html>")
    protected static final String MELT_GAS_REG  =
        Localizer.getField( "MELT_GAS_REG" );

    /**
     * Same text as the MELT_GAS_REG annotation, kept as a literal that does not go through
     * Localizer.
     */
    private static final String MG_MSG =
        "<html>If there is an 'Axis' in the Options, it stands<br>" +
        "for the direction of the Gravity Vector.<br>" +
        "The Values entry refers to the distance from<br>"+
        "the Axis' origin to the Melt's free surface.</html>";

    @StarField("Either Melt or Gas or flexible table options")
    protected static final String MELT_GAS_BOUND  =
        Localizer.getField( "MELT_GAS_BOUND" );

    /**
     * Logged as a user warning by executePorousCoeffAB when the simulation has no gas phase to
     * carry the wall porosity model.
     */
    @StarField("No gas phase detected for wall porosity activation")
    private static final String NO_GAS_PHASE =
        Localizer.getField( "NO_GAS_PHASE" );

    Integer _index;
    /**
     * Appended to CSV suffixes and to many field function names, so two settings with the same
     * name and type resolve to the same files and the same functions.
     */
    String _name = EMPTY_STR;
    /**
     * Region and interface labels are only stored, copied, printed and returned here; none of the
     * execute helpers branches on them.
     */
    String _regionType = EMPTY_STR;
    String _interfaceType = EMPTY_STR;
    /**
     * Type name, placed after _name in every suffix built by getSuffixName and returned by
     * toString while the name is empty.
     */
    String _type = EMPTY_STR;
    String _castingProcess = EMPTY_STR;
    String _simType = EMPTY_STR;
    String _solverPhaseName = EMPTY_STR;

    /**
     * Type id from CastConditionFactory, copied by copy() and returned by getTypeId; nothing in
     * this class branches on it.
     */
    CastConditionFactory.ConditionType _typeId;
    /**
     * Entries keyed by property name; both addProperty forms use name_ as the key, so a key and
     * its entry's own name start out equal, which modifyProperty checks before setting.
     */
    HashMap<String, PropertyEntry> _properties = new HashMap<>(3);
    /**
     * Simulation handle the helpers use for the simulation, its file path and the melt and gas
     * phases; it must be set through setSimulationObject, or taken over by copy(), before any
     * execute helper runs.
     */
    protected SimulationProcessObject _simDataObj;

    /**
     * Package-private, so only classes in this package can subclass it; every field starts at its
     * declared default.
     */
    ConditionSettings() {
    }

    /**
     * Makes this object a copy of source_: name, region type, simulation object, type id and type
     * name are taken over, then each entry is rebuilt with a fresh value object chosen by its
     * option. Interface type, casting process, simulation type and solver phase name are not
     * copied, and entries already present under keys that the source does not list are kept.
     */
    void copy(ConditionSettings source_)
    {
        _name = source_._name;
        _regionType = source_._regionType;
        _simDataObj = source_._simDataObj;
        _typeId = source_._typeId;
        _type = source_._type;

        String property;
        // Walks the source's allowable property list rather than its map, so only entries named
        // there are copied, in that list's order.
        String options[] = source_.getAllowableProperty();

        for (String option: options) {
            property = (String) option;
            if (property.equals("N/A")) {
                break;
            }

            PropertyEntry destEntry = new PropertyEntry();
            // Properties listed but never added to the source have no entry and are skipped,
            // leaving any entry this object already holds under that key.
            PropertyEntry property1 = source_.getProperty(property);

            if (property1 != null)
            {
                destEntry.setName(property1._name);
                destEntry.setOption(property1._option);

                // Any table option holds a ConditionModel, rebuilt here through its copy
                // constructor; the units list is assigned by reference, so the source and the copy
                // share one list object.
                if (property1._option.contains("Table"))
                {
                    ConditionModel smodel = (ConditionModel)property1._value;
                    ConditionModel model = new ConditionModel(smodel);
                    destEntry._value = model;
                    destEntry._unitsList = property1._unitsList;
                    _properties.put(property, destEntry);
                }
                else if (property1._option.equals(CFLBASED))
                {
                    // The CFLBASED value is copied into a new CastGravityCastingParameterSet
                    // whatever subclass the source held; the units list is again shared.
                    CastParameterSet cpc = (CastParameterSet)property1._value;
                    CastParameterSet cpcCopy = new CastGravityCastingParameterSet();
                    cpcCopy.copy(cpc);
                    destEntry._value = cpcCopy;
                    destEntry._unitsList = property1._unitsList;
                    _properties.put(property, destEntry);
                }
                else if (property1._option.equals(ASYMPTOTIC))
                {
                    // Asymptotic options get a new CastEnergyAsymptoticParameterSet filled through
                    // its copy method.
                    CastParameterSet cpc = (CastParameterSet)property1._value;
                    CastParameterSet cpcCopy = new CastEnergyAsymptoticParameterSet();
                    cpcCopy.copy(cpc);
                    destEntry._value = cpcCopy;
                    destEntry._unitsList = property1._unitsList;
                    _properties.put(property, destEntry);
                }
                else if (property1._option.equals(CFL_COND_ON))
                {
                    // The parameter set class follows the entry's name: Flow, Volume of Fluid,
                    // Energy and Melting/Solidification each map to their own CFL parameter set
                    // type before the values are copied in.
                    CastParameterSet cpc = (CastParameterSet)property1._value;
                    CastParameterSet cpcCopy = null;
                    if (property1._name.equals(CFL_FLOW)) {
                        cpcCopy = new CastCflFlowParameterSet();
                    } else if (property1._name.equals(CFL_VOF)) {
                        cpcCopy = new CastCflVofParameterSet();
                    } else if (property1._name.equals(CFL_ENERGY)) {
                        cpcCopy = new CastCflEnergyParameterSet();
                    } else if (property1._name.equals(CFL_MELT_SOLID)) {
                        cpcCopy = new CastCflMeltSolidParameterSet();
                    }
                    cpcCopy.copy(cpc);
                    destEntry._value = cpcCopy;
                    destEntry._unitsList = property1._unitsList;
                    _properties.put(property, destEntry);
                }
                else
                {
                    // Plain values are duplicated by runtime type, and these entries keep the
                    // single units string rather than a units list.
                    if (property1._value instanceof DoubleVectorWithUnits)
                    { 
                        DoubleVectorWithUnits val = (DoubleVectorWithUnits) property1._value;
                        DoubleVectorWithUnits dvwu = new DoubleVectorWithUnits(val);
                        destEntry._value = dvwu;
                        destEntry._units = property1._units;
                    }
                    else if (property1._value instanceof DoubleWithUnits)
                    {
                        DoubleWithUnits val = (DoubleWithUnits) property1._value;
                        DoubleWithUnits dwu = new DoubleWithUnits(val);
                        destEntry._value = dwu;
                        destEntry._units = property1._units;
                    }
                    else if (property1._value instanceof Integer)
                    {
                        Integer val = (Integer) property1._value;
                        Integer newValue = new Integer(val.intValue());
                        destEntry._value = newValue;
                        destEntry._units = property1._units;
                    } 
                    else
                    {
                        // Any value that is not a vector, a scalar with units or an Integer is
                        // cast to String and copied as a new string.
                        String val = (String) property1._value;
                        String newVal = new String (val);
                        destEntry._value = newVal;
                        destEntry._units = property1._units;
                    }
                    _properties.put(property, destEntry);
                }
            }
        }
    }

    /**
     * Prints the header fields and, for each allowable property that has an entry, its name,
     * option, value, units and units list to standard output; ConditionModel values also print
     * their own details through their debug method.
     */
    void debug()
    {
        System.out.println("name: " + _name);
        System.out.println("regionType: " + _regionType);
        System.out.println("typeId: " + _typeId);
        System.out.println("type: " + _type);

        String properties[] = getAllowableProperty();

        for (String property: properties)
        {
            PropertyEntry entry = getProperty(property);
            if(entry != null) {
                System.out.println("   entry: " + entry);
                System.out.println("     property: " + entry._name);
                System.out.println("     option: " + entry._option);
                System.out.println("     value: " + entry._value);
                System.out.println("     units: " + entry._units);

                for(Object item: entry._unitsList) {
                    System.out.println("     unitsList: "+item);
                }

                if( entry._value != null && entry._value instanceof ConditionModel ) {
                    ConditionModel mdl = (ConditionModel)entry._value;
                    mdl.debug();
                }
            }
        }
    }

    /**
     * The name set here enters CSV suffixes and field function names at the next execution;
     * functions made under an earlier name stay in the simulation under that name.
     */
    public void setName(String name_) {_name = name_;}
    public String getName() {return _name;}
    public void setSolverPhaseName(String name_) {_solverPhaseName = name_;}
    public String getSolverPhaseName() {return _solverPhaseName;}
    public void setRegionType(String regionType_) {_regionType = regionType_;}
    public String getRegionType() {return _regionType;}
    public void setInterfaceType(String interfaceType_) {_interfaceType = interfaceType_;}
    public String getInterfaceType() {return _interfaceType;}
    public void setTypeName(String type_) {_type = type_;}
    public String getTypeName() {return _type;}

    /**
     * Default for settings without table units: a one-element array holding "No", whatever
     * property or option is asked for.
     */
    public String[] getTableUnits(String property_, String option_) {
        String units[] = {"No"};
        return units;
    }

    /**
     * Default column mapping for tables: a single column index 0, whatever property or option is
     * asked for.
     */
    public int[] getAssociatedColumns(String property_, String option_) {
        int cols[] = {0};
        return cols;
    }

    public void setCastingProcess(String castingProcess_) {_castingProcess = castingProcess_;}
    public String getCastingProcess() {return _castingProcess;}

    public void setSimulationType(String simType_) {_simType = simType_;}
    public String getSimulationType() {return _simType;}

    CastConditionFactory.ConditionType getTypeId()
    {
        return _typeId;
    }

    /**
     * Display text for the settings: the name when one is set, otherwise the type name.
     */
    @Override
    public String toString()
    {
        if(_name.isEmpty())
            return _type;
        else
            return _name;
    }

    // Table and parameter-set options carry no single units string.
    public void addProperty(String name_, String option_,
                            String units_, Object value_)
    {
        // A fresh entry replaces any earlier one with the same name, so options, values and units
        // lists are never merged with a previous entry.
        PropertyEntry entry = new PropertyEntry();
        entry._name = name_;
        entry._option = option_;
        entry._value = value_;

        // Example: option "Table (Time)" contains "Table", so units_ is dropped and the entry
        // keeps no units string; option "Constant" stores units_ as given.
        if(!option_.contains("Table") && !option_.equals(CFLBASED) &&
           !option_.equals(ASYMPTOTIC) && !option_.equals(CFL_COND_ON)) {
            entry._units = units_;
        }

        _properties.put(name_, entry);
    }

    /**
     * Stores units as a list instead of a single string, for properties whose table columns each
     * carry units; every element of units_ must be a String because each is cast before it is
     * added, and the option does not change how the units are kept.
     */
    public void addProperty(String name_, String option_,
                            Object[] units_, Object value_)
    {
        PropertyEntry entry = new PropertyEntry();
        entry._name = name_;
        entry._option = option_;
        entry._value = value_;

        for (Object obj: units_) {
            String units = (String) obj;
            entry._unitsList.add(units);
        }

        _properties.put(name_, entry);
    }

    /**
     * Returns null for a name that was never added. The execute helpers call methods on the result
     * directly, so the key they receive must have been added first.
     */
    public PropertyEntry getProperty(String name_)
    {
        PropertyEntry entry = _properties.get(name_);
        return entry;
    }

    public void removeProperty(String name_)
    {
        _properties.remove(name_);
    }

    /**
     * The name must already be in the map, since the entry found is used without a null check; the
     * name comparison holds for entries added through addProperty, whose key is their own name.
     */
    public void modifyProperty(String name_, String option_, Object value_)
    {
        PropertyEntry entry = _properties.get(name_);

        if(entry.getName().equals(name_))
        {
            entry.set(name_, option_, value_);
        }
    }

    public void setSimulationObject(SimulationProcessObject obj_) {
        _simDataObj = obj_;
    }

    /**
     * Asks the CastingInfo singleton to refresh and return the simulation type for the current
     * simulation object; the stored _simType is not changed here.
     */
    protected String getCurrentSimulationType() {
        return CastingInfo.instance().updateSimulationType(_simDataObj);
    }

    /**
     * Cuts the text after the last dot. Examples: "Mold.csv" gives "Mold", "a.b.csv" gives "a.b",
     * and a name with no dot or with its only dot at index 0, such as ".csv", comes back
     * unchanged; null gives null.
     */
    protected String removeFileExt(String fileName) {
        if( fileName == null) {
            return null;
        }

        int index = fileName.lastIndexOf(".");

        if (index <= 0) {
            return fileName;
        }
        else {
            return fileName.substring(0, index);
        }
    }

    /**
     * Builds the suffix passed to CsvFileTableCreator and used for exported material tables: name,
     * then type, then property. Example: name "Mold", type "Wall", property "Temperature" gives
     * "MoldWallTemperature".
     */
    protected String getSuffixName(String propName) {
        return getName() + getTypeName() + propName;
    }

    /**
     * Same as above with userString placed before the property, so "Inverse" gives
     * "MoldWallInverseTemperature" and keeps a reciprocal table apart from an ordinary table for
     * the same property.
     */
    private String getSuffixName(String propName,
                                 String userString) {
        return getName() + getTypeName() + userString + propName;
    }

    /**
     * Passes the simulation file's absolute path, the simulation name, the suffix and whether the
     * simulation file exists on disk to CsvFileTableCreator.getCsvName, which decides the CSV path
     * that material tables are exported to.
     */
    private String getCsvNameWithAbsPath(CsvFileTableCreator cftc,
                                         String suffix) {
        File file = _simDataObj.getFile();
        boolean exists = file.exists();
        String simFile = file.getAbsolutePath();
        String simName = _simDataObj.getName();

        String absPathName = cftc.getCsvName(simFile, simName, suffix, exists);
        return absPathName;
    }

    // Applies the static temperature initial condition of a region.
    protected void executeStaticTemperature(Region region_, String key)
    {
        String opt;
        RegionInitialConditionManager regionCondMgr =
            region_.has(RegionInitialConditionManager.class);

        // Regions without an initial condition manager are left untouched.
        if (regionCondMgr == null)
            return;

        StaticTemperatureProfile tempProfile =
            regionCondMgr.get(StaticTemperatureProfile.class);

        // The key must have an entry; its option picks a constant, a time table or a position
        // table, and any other option leaves the temperature profile as it was.
        PropertyEntry entry = getProperty(key);
        String propName = key;
        opt = entry._option;
        Object obj = entry._value;

        // The raw value and its units are written together, so the number is taken in the units
        // the user entered, with no conversion here.
        if(opt.equals(CONSTANT))
        {
            DoubleWithUnits dwu = (DoubleWithUnits) obj;
            tempProfile.setMethod(ConstantScalarProfileMethod.class);
            tempProfile.getMethod(ConstantScalarProfileMethod.class).getQuantity().
                setValue(dwu.getRawValue());
            tempProfile.getMethod(ConstantScalarProfileMethod.class).getQuantity().
                setUnits(dwu.getUnits());
        }
        else if(opt.equals(TABLE_TIME))
        {
            if(obj instanceof ConditionModel) {
                ConditionModel tmdl = (ConditionModel) obj;
                if(tmdl != null) {
                    String suffix = getSuffixName(propName);
                    CsvFileTableCreator csvFileTableCreator =
                        new CsvFileTableCreator(_simDataObj, tmdl, suffix);
                    FileTable tableFile = csvFileTableCreator.createCsvFileTable();
                    tempProfile.setMethod(TimeTabularScalarProfileMethod.class);
                    tempProfile.getMethod(TimeTabularScalarProfileMethod.class).
                        setTable(tableFile);
                    tempProfile.getMethod(TimeTabularScalarProfileMethod.class).
                        setData(propName);
                    // Each scalar time table in this class selects this same interpolation index
                    // on its profile method.
                    tempProfile.getMethod(TimeTabularScalarProfileMethod.class).
                        getInterpolationOption().setSelected(2);

                    TimeTabularScalarProfileMethod method =
                        tempProfile.getMethod(TimeTabularScalarProfileMethod.class);
                    Table table = method.getTable();
                    // Loads the freshly written CSV rows into the table that the profile now
                    // references.
                    table.extract();
                }
            }
        }
        else if(opt.equals(TABLE_XYZ))
        {
            if(obj instanceof ConditionModel) {
                ConditionModel tmdl = (ConditionModel) obj;
                if (tmdl != null) {
                    String suffix = getSuffixName(propName);
                    CsvFileTableCreator csvFileTableCreator =
                        new CsvFileTableCreator(_simDataObj, tmdl, suffix);
                    FileTable tableFile = csvFileTableCreator.createCsvFileTable();
                    tempProfile.setMethod(XyzTabularScalarProfileMethod.class);
                    tempProfile.getMethod(XyzTabularScalarProfileMethod.class).
                        setTable(tableFile);
                    tempProfile.getMethod(XyzTabularScalarProfileMethod.class).
                        setData(propName);

                    XyzTabularScalarProfileMethod method =
                        tempProfile.getMethod(XyzTabularScalarProfileMethod.class);
                    Table table = method.getTable();
                    table.extract();
                }
            }
        }
    }

    // Applies the melt/gas volume fraction initial condition of a region.
    protected void executeVolumeFraction(Region region_, String propertyName_)
    {
        String opt;
        RegionInitialConditionManager regionCondMgr =
            region_.has(RegionInitialConditionManager.class);

        if (regionCondMgr == null)
            return;

        VolumeFractionProfile volumeFractionProfile =
            regionCondMgr.get(VolumeFractionProfile.class);

        // Without a melt phase nothing is written, since the phase count below comes from that
        // phase's manager.
        EulerianPhase mPhase = CastingInfo.instance().getMeltPhase(_simDataObj);
        if(mPhase == null)
            return;

        PropertyEntry entry = getProperty(propertyName_);
        String propName = propertyName_;
        opt = entry._option;
        Object obj = entry._value;

        // Constant options fill the whole region with pure melt or pure gas: MELT gives [1, 0] and
        // GAS gives [0, 1], melt fraction first.
        if(opt.equals(GAS) || opt.equals(MELT))
        {
            double darr[] = {0.0, 1.0};
            if(opt.equals(MELT)) {
                darr[0] = 1.0;
                darr[1] = 0.0;
            }
            DoubleVector volumeFractionValueVector = new DoubleVector(darr);

            // The phase count is the number of children of the melt phase's manager, and the
            // vector is sized to match it.
            int numPhases = mPhase.getManager().getChildrenCount();
            int size = volumeFractionValueVector.size();

            // Extra phases get zero fraction: with three phases, MELT becomes [1, 0, 0] and GAS
            // becomes [0, 1, 0].
            if ( numPhases > 2) {
                if( size == 2)
                    for(int i=size; i<numPhases; i++)
                        volumeFractionValueVector.add(new Double(0.0));
            }
            else if( numPhases == 2 && size > 2) {
                // remove from end of vector to front
                for(int i=size; i != 2; i--)
                    volumeFractionValueVector.remove(i-1);
            }

            volumeFractionProfile.setMethod(ConstantArrayProfileMethod.class);
            volumeFractionProfile.getMethod(ConstantArrayProfileMethod.class).
                getQuantity().setArray(volumeFractionValueVector);
        }
        else if(opt.contains("Under"))
        {
            DoubleWithUnits dwu = (DoubleWithUnits) obj;
            Double d = dwu.getRawValue();
            int xyz = 0;

            if(opt.contains(XAXIS))
                xyz = 0;
            else if(opt.contains(YAXIS))
                xyz = 1;
            else if(opt.contains(ZAXIS))
                xyz = 2;

            // A composite array lets each component have its own method: component 0 takes the
            // melt function and component 1 the gas function.
            volumeFractionProfile.setMethod(CompositeArrayProfileMethod.class);

            ScalarProfile meltProfile0 =
                volumeFractionProfile.getMethod(CompositeArrayProfileMethod.class).
                getProfile(0);

            // Both function names end with the settings name, so each region settings object gets
            // its own melt and gas pair.
            String meltFuncName = "CastingInitialMelt" + getName();
            String presentationName = "Casting_Initial_Melt" + getName();
            // Example: Y-Axis with height 0.25 gives "($$Position[1] < 0.25)? 1:0", so cells below
            // the surface are melt and cells above it are gas.
            String definition = "($$Position[" + xyz + "] < " + d + ")? 1:0";
            // Created with the update flag, so a changed height rewrites an existing function of
            // this name; the gas function below is created without it, which suffices because its
            // definition only names the melt function.
            UserFieldFunction meltUff =
                createUserFieldFunction(_simDataObj, meltFuncName, 
                                        presentationName, definition, true);

            meltProfile0.setMethod(FunctionScalarProfileMethod.class);
            FunctionScalarProfileMethod method = meltProfile0.
                getMethod(FunctionScalarProfileMethod.class);
            method.setFieldFunction(meltUff);

            ScalarProfile airProfile1 =
                volumeFractionProfile.getMethod(CompositeArrayProfileMethod.class).
                getProfile(1);

            String gasFuncName = "CastingInitialGas" + getName();
            presentationName = "Casting_Initial_Gas" + getName();

            // the gas is determined by (1 - melt) by volume
            definition = "1-${" + meltFuncName + "}";
            UserFieldFunction gasUff =
                createUserFieldFunction(_simDataObj, gasFuncName,
                                        presentationName, definition);

            airProfile1.setMethod(FunctionScalarProfileMethod.class);

            FunctionScalarProfileMethod method1 = airProfile1.
                getMethod(FunctionScalarProfileMethod.class);
            method1.setFieldFunction(gasUff);
        }
        else if(opt.equals(TABLE_TIME))
        {
            if(obj instanceof ConditionModel)
            {
                ConditionModel tmdl = (ConditionModel) obj;
                if (tmdl != null)
                {
                    String suffix = getSuffixName(propName);
                    CsvFileTableCreator csvFileTableCreator =
                        new CsvFileTableCreator(_simDataObj, tmdl, suffix);
                    FileTable tableFile = csvFileTableCreator.createCsvFileTable();

                    volumeFractionProfile.setMethod(CompositeArrayProfileMethod.class);
                    ScalarProfile meltProfile0 =
                        volumeFractionProfile.getMethod(CompositeArrayProfileMethod.class).
                        getProfile(0);

                    meltProfile0.setMethod(TimeTabularScalarProfileMethod.class);
                    meltProfile0.getMethod(TimeTabularScalarProfileMethod.class).
                        setTable(tableFile);
                    meltProfile0.getMethod(TimeTabularScalarProfileMethod.class).
                        setData(MELT);
                    meltProfile0.getMethod(TimeTabularScalarProfileMethod.class).
                        getInterpolationOption().setSelected(2);

                    TimeTabularScalarProfileMethod method =
                        meltProfile0.getMethod(TimeTabularScalarProfileMethod.class);
                    Table table = method.getTable();
                    table.extract();

                    ScalarProfile airProfile1 =
                        volumeFractionProfile.getMethod(CompositeArrayProfileMethod.class).
                        getProfile(1);

                    airProfile1.setMethod(TimeTabularScalarProfileMethod.class);
                    airProfile1.getMethod(TimeTabularScalarProfileMethod.class).
                        setTable(tableFile);
                    airProfile1.getMethod(TimeTabularScalarProfileMethod.class).
                        setData(AIR);
                    airProfile1.getMethod(TimeTabularScalarProfileMethod.class).
                        getInterpolationOption().setSelected(2);

                    TimeTabularScalarProfileMethod method1 =
                        airProfile1.getMethod(TimeTabularScalarProfileMethod.class);
                    Table table1 = method1.getTable();
                    table1.extract();
                }
            }
        }
        else if(opt.equals(TABLE_XYZ))
        {
            if(obj instanceof ConditionModel)
            {
                ConditionModel tmdl = (ConditionModel) obj;
                if (tmdl != null)
                {
                    String suffix = getSuffixName(propName);
                    CsvFileTableCreator csvFileTableCreator =
                        new CsvFileTableCreator(_simDataObj, tmdl, suffix);
                    FileTable tableFile = csvFileTableCreator.createCsvFileTable();

                    volumeFractionProfile.setMethod(CompositeArrayProfileMethod.class);
                    ScalarProfile meltProfile0 =
                        volumeFractionProfile.getMethod(CompositeArrayProfileMethod.class).
                        getProfile(0);

                    meltProfile0.setMethod(XyzTabularScalarProfileMethod.class);
                    meltProfile0.getMethod(XyzTabularScalarProfileMethod.class).
                        setTable(tableFile);
                    meltProfile0.getMethod(XyzTabularScalarProfileMethod.class).
                        setData(MELT);

                    XyzTabularScalarProfileMethod method =
                        meltProfile0.getMethod(XyzTabularScalarProfileMethod.class);
                    Table table = method.getTable();
                    table.extract();

                    ScalarProfile airProfile1 =
                        volumeFractionProfile.getMethod(CompositeArrayProfileMethod.class).
                        getProfile(1);

                    airProfile1.setMethod(XyzTabularScalarProfileMethod.class);
                    airProfile1.getMethod(XyzTabularScalarProfileMethod.class).
                        setTable(tableFile);
                    airProfile1.getMethod(XyzTabularScalarProfileMethod.class).
                        setData(AIR);

                    XyzTabularScalarProfileMethod method1 =
                        airProfile1.getMethod(XyzTabularScalarProfileMethod.class);
                    Table table1 = method1.getTable();
                    table1.extract();
                }
            }
        }
    }

    /**
     * Sets the boundary's ambient temperature from a constant, a time table or a position table;
     * the tables use the entry's own name as data column, and other options leave the profile
     * unchanged.
     */
    protected void executeAmbientTemperature(Boundary bound_, String key)
    {
        String opt;
        AmbientTemperatureProfile ambientTempProfile =
            (AmbientTemperatureProfile) bound_.getValues().get(AmbientTemperatureProfile.class);

        // The entry is looked up three times through getProperty, so the key must exist.
        String propName = getProperty(key).getName();
        opt = getProperty(key).getOption();
        Object obj = getProperty(key).getValue();

        if(opt.equals(CONSTANT))
        {
            ambientTempProfile.setMethod(ConstantScalarProfileMethod.class);
            DoubleWithUnits dwu = (DoubleWithUnits) obj;
            ambientTempProfile.getMethod(ConstantScalarProfileMethod.class).getQuantity().
                setValue(dwu.getRawValue());
            ambientTempProfile.getMethod(ConstantScalarProfileMethod.class).getQuantity().
                setUnits(dwu.getUnits());
        }
        else if(opt.equals(TABLE_TIME))
        {
            if(obj instanceof ConditionModel) {
                ConditionModel tmdl = (ConditionModel) obj;
                if (tmdl != null) {
                    String suffix = getSuffixName(propName);
                    CsvFileTableCreator csvFileTableCreator =
                        new CsvFileTableCreator(_simDataObj, tmdl, suffix);
                    FileTable tableFile = csvFileTableCreator.createCsvFileTable();
                    ambientTempProfile.setMethod(TimeTabularScalarProfileMethod.class);
                    ambientTempProfile.getMethod(TimeTabularScalarProfileMethod.class).
                        setTable(tableFile);
                    ambientTempProfile.getMethod(TimeTabularScalarProfileMethod.class).
                        setData(propName);
                    ambientTempProfile.getMethod(TimeTabularScalarProfileMethod.class).
                        getInterpolationOption().setSelected(2);

                    TimeTabularScalarProfileMethod method =
                       ambientTempProfile.getMethod(TimeTabularScalarProfileMethod.class);
                    Table table = method.getTable();
                    table.extract();
                }
            }
        }
        else if(opt.equals(TABLE_XYZ))
        {
            if(obj instanceof ConditionModel)
            {
                ConditionModel tmdl = (ConditionModel) obj;
                if (tmdl != null)
                {
                    String suffix = getSuffixName(propName);
                    CsvFileTableCreator csvFileTableCreator =
                        new CsvFileTableCreator(_simDataObj, tmdl, suffix);
                    FileTable tableFile = csvFileTableCreator.createCsvFileTable();
                    ambientTempProfile.setMethod(XyzTabularScalarProfileMethod.class);
                    ambientTempProfile.getMethod(XyzTabularScalarProfileMethod.class).
                        setTable(tableFile);
                    ambientTempProfile.getMethod(XyzTabularScalarProfileMethod.class).
                        setData(propName);
                    XyzTabularScalarProfileMethod method = 
                        ambientTempProfile.getMethod(XyzTabularScalarProfileMethod.class);

                    Table table = method.getTable();
                    table.extract();
                }
            }
        }
    }

    // Sets the contact angle on the "Casting_Phase_Interaction" phase conditions.
    protected void executeContactAngle(Boundary bound_, String key)
    {
        String opt;
        PhaseConditionsManager phaseConditionsMgr =
            bound_.has(PhaseConditionsManager.class);

        // Boundaries without phase conditions, or without the named interaction, are left
        // unchanged.
        if (phaseConditionsMgr == null)
            return;

        if (!phaseConditionsMgr.has("Casting_Phase_Interaction"))
            return;

        PhaseConditions phaseCondition =
            phaseConditionsMgr.getPhaseConditions("Casting_Phase_Interaction");

        PhasePhysicsValueManager mgr = phaseCondition.getPhaseValueManager();
        ContactAngleProfile caProfile = mgr.get(ContactAngleProfile.class);

        String propName = getProperty(key).getName();
        opt = getProperty(key).getOption();
        Object obj = getProperty(key).getValue();

        // Constant: the angle and its units go into a constant profile.
        if(opt.equals(CONSTANT))
        {
            DoubleWithUnits dwu = (DoubleWithUnits) obj;
            caProfile.setMethod(ConstantScalarProfileMethod.class);
            caProfile.getMethod(ConstantScalarProfileMethod.class).getQuantity().
                setValue(dwu.getRawValue());
            caProfile.getMethod(ConstantScalarProfileMethod.class).getQuantity().
                setUnits(dwu.getUnits());
        }
        else if(opt.equals(MATERIAL_DATABASE))
        {
            // Material DBS: the wetting angle table comes from the database material of the
            // boundary's region.
            DataBaseMaterial dbm = null;
            RegionType regType = bound_.getRegion().getRegionType();
            PhysicsContinuum pCtm = bound_.getRegion().getPhysicsContinuum();

            if(pCtm != null)
            {
                // Fluid regions take the liquid material of the first Eulerian phase and solid
                // regions the solid model's material; a region with no continuum, another region
                // type or no such model leaves dbm null and the contact angle unchanged.
                if (regType instanceof FluidRegion)
                {
                    EulerianMultiPhaseModel eulerMdl = pCtm.getModelManager().
                        hasModel(EulerianMultiPhaseModel.class);

                    if(eulerMdl != null && !eulerMdl.getPhaseManager().isEmpty())
                    {
                        EulerianPhase ep = (EulerianPhase)eulerMdl.getPhaseManager().getNamedObject(0);
                        SinglePhaseLiquid spLiquid =
                            (SinglePhaseLiquid)ep.getModelManager().
                            getModel(SinglePhaseLiquidModel.class).getMaterial();
                        dbm = spLiquid.getDataBaseMaterial();
                    }
                }
                else if (regType instanceof SolidRegion)
                {
                    SolidModel solidMdl =
                        pCtm.getModelManager().hasModel(SolidModel.class);
                    if(solidMdl != null)
                    {
                        Solid sld = (Solid) solidMdl.getMaterial();
                        dbm = sld.getDataBaseMaterial();
                    }
                }
            }

            if(dbm != null)
            {
                DataBaseMaterialPropertyWettingAngle dbmProp =
                    (DataBaseMaterialPropertyWettingAngle) dbm.hasObject("DataBaseMaterialPropertyWettingAngle");

                // Materials without a wetting angle property keep the current contact angle
                // setting.
                if(dbmProp == null)
                    return;

                DataBaseMaterialTemperatureTablePropertyMethod dbmTempTblMtd =
                    (DataBaseMaterialTemperatureTablePropertyMethod)
                    dbmProp.getMethod(DataBaseMaterialTemperatureTablePropertyMethod.class.getSimpleName());
                MaterialTable materialTbl = dbmTempTblMtd.getTable();

                // The material table is exported to a CSV named from the suffix, loaded back as a
                // file table and extracted, so the field function below can refer to it by table
                // name.
                String fileString = getSuffixName(propName);
                CsvFileTableCreator csvFileTableCreator =
                    new CsvFileTableCreator(_simDataObj);
                String csvNameWithAbsPath =
                    getCsvNameWithAbsPath(csvFileTableCreator, fileString);

                materialTbl.export(csvNameWithAbsPath);
                FileTable tableFile =
                    csvFileTableCreator.createFileTable(csvNameWithAbsPath);

                tableFile.extract();
                String tblName = removeFileExt(tableFile.getFile().getName());
                String funcName =
                    "MaterialContactAngleTemperatureInterpolation" + getName();

                String presentationName =
                    "Casting_Material_ContactAngle_Temperature_Interpolation" + getName();

                // Example: for table name T the definition reads interpolateTable(@Table("T"),
                // "Temperature", LINEAR, "WettingAngle", $Temperature), a linear lookup of the
                // wetting angle at each cell's temperature.
                String definition =
                    "interpolateTable(@Table(\"" + tblName + "\"), \"" +
                    TEMPERATURE + "\", LINEAR, \"" +
                    WETTING_ANGLE + "\", $" + TEMPERATURE + ")";

                // Created without the update flag, so when a function with this presentation name
                // already exists it is reused with its earlier definition.
                UserFieldFunction uff = createUserFieldFunction(_simDataObj, funcName,
                                                                presentationName, definition);
                caProfile.setMethod(FunctionScalarProfileMethod.class);
                FunctionScalarProfileMethod method =
                    caProfile.getMethod(FunctionScalarProfileMethod.class);
                method.setFieldFunction(uff);
            }
        }
    }

    /**
     * Sets the boundary heat flux from a constant, a time table or a position table, with the
     * entry name as data column; other options change nothing.
     */
    protected void executeHeatFlux(Boundary bound_, String key)
    {
        String opt;
        HeatFluxProfile hFluxProfile =
            (HeatFluxProfile) bound_.getValues().get(HeatFluxProfile.class);

        String propName = getProperty(key).getName();
        opt = getProperty(key).getOption();
        Object obj = getProperty(key).getValue();

        if(opt.equals(CONSTANT))
        {
            DoubleWithUnits dwu = (DoubleWithUnits) obj;
            hFluxProfile.setMethod(ConstantScalarProfileMethod.class);
            hFluxProfile.getMethod(ConstantScalarProfileMethod.class).getQuantity().
                setValue(dwu.getRawValue());
            hFluxProfile.getMethod(ConstantScalarProfileMethod.class).getQuantity().
                setUnits(dwu.getUnits());
        }
        else if(opt.equals(TABLE_TIME))
        {
            if(obj instanceof ConditionModel) {
                ConditionModel tmdl = (ConditionModel) obj;
                if (tmdl != null) {
                    String suffix = getSuffixName(propName);
                    CsvFileTableCreator csvFileTableCreator =
                        new CsvFileTableCreator(_simDataObj, tmdl, suffix);
                    FileTable tableFile = csvFileTableCreator.createCsvFileTable();
                    hFluxProfile.setMethod(TimeTabularScalarProfileMethod.class);
                    hFluxProfile.getMethod(TimeTabularScalarProfileMethod.class).
                        setTable(tableFile);
                    hFluxProfile.getMethod(TimeTabularScalarProfileMethod.class).
                        setData(propName);
                    hFluxProfile.getMethod(TimeTabularScalarProfileMethod.class).
                        getInterpolationOption().setSelected(2);
                    TimeTabularScalarProfileMethod method =
                        hFluxProfile.getMethod(TimeTabularScalarProfileMethod.class);
                    Table table = method.getTable();
                    table.extract();
                }
            }
        }
        else if(opt.equals(TABLE_XYZ))
        {
            if(obj instanceof ConditionModel)
            {
                ConditionModel tmdl = (ConditionModel) obj;
                if (tmdl != null)
                {
                    String suffix = getSuffixName(propName);
                    CsvFileTableCreator csvFileTableCreator =
                        new CsvFileTableCreator(_simDataObj, tmdl, suffix);
                    FileTable tableFile = csvFileTableCreator.createCsvFileTable();
                    hFluxProfile.setMethod(XyzTabularScalarProfileMethod.class);
                    hFluxProfile.getMethod(XyzTabularScalarProfileMethod.class).
                        setTable(tableFile);
                    hFluxProfile.getMethod(XyzTabularScalarProfileMethod.class).
                        setData(propName);
                    XyzTabularScalarProfileMethod method =
                        hFluxProfile.getMethod(XyzTabularScalarProfileMethod.class);
                    Table table = method.getTable();
                    table.extract();
                }
            }
        }
    }

    /**
     * Sets the heat transfer coefficient from a constant, a time table, a temperature table or a
     * position table; other options change nothing.
     */
    protected void executeHeatTransferCoeff(Boundary bound_, String key)
    {
        String opt;
        HeatTransferCoefficientProfile htcProfile =
            (HeatTransferCoefficientProfile) bound_.getValues().get(HeatTransferCoefficientProfile.class);

        String propName = getProperty(key).getName();
        opt = getProperty(key).getOption();
        Object obj = getProperty(key).getValue();

        if(opt.equals(CONSTANT))
        {
            htcProfile.setMethod(ConstantScalarProfileMethod.class);
            DoubleWithUnits dwu = (DoubleWithUnits) obj;
            htcProfile.getMethod(ConstantScalarProfileMethod.class).getQuantity().
                setValue(dwu.getRawValue());
            htcProfile.getMethod(ConstantScalarProfileMethod.class).getQuantity().
                setUnits(dwu.getUnits());
        }
        else if(opt.equals(TABLE_TIME))
        {
            if(obj instanceof ConditionModel) {
                ConditionModel tmdl = (ConditionModel) obj;
                if (tmdl != null) {
                    String suffix = getSuffixName(propName);
                    CsvFileTableCreator csvFileTableCreator =
                        new CsvFileTableCreator(_simDataObj, tmdl, suffix);
                    FileTable tableFile = csvFileTableCreator.createCsvFileTable();
                    htcProfile.setMethod(TimeTabularScalarProfileMethod.class);
                    htcProfile.getMethod(TimeTabularScalarProfileMethod.class).
                        setTable(tableFile);
                    htcProfile.getMethod(TimeTabularScalarProfileMethod.class).
                        setData(propName);
                    htcProfile.getMethod(TimeTabularScalarProfileMethod.class).
                        getInterpolationOption().setSelected(2);
                    TimeTabularScalarProfileMethod method =
                        htcProfile.getMethod(TimeTabularScalarProfileMethod.class);
                    Table table = method.getTable();
                    table.extract();
                }
            }
        }
        else if (opt.equals(TABLE_TEMP))
        {
            // Temperature table: the CSV is turned into a field function that interpolates the
            // property column against the Temperature column at each cell's $Temperature, and the
            // profile points to that function.
            if(obj instanceof ConditionModel) {
                ConditionModel tmdl = (ConditionModel) obj;
                if (tmdl != null) {
                    String suffix = getSuffixName(propName);

                    CsvFileTableCreator csvFileTableCreator =
                        new CsvFileTableCreator(_simDataObj, tmdl, suffix);
                    FileTable tableFile = csvFileTableCreator.createCsvFileTable();
                    // Extracted before the definition refers to the table by name, so the table
                    // holds the CSV rows when the function is evaluated.
                    tableFile.extract();

                    // The table's name is the CSV file name without its extension, for example
                    // "MoldWallHTC.csv" gives "MoldWallHTC".
                    String tblName = removeFileExt(tableFile.getFile().getName());
                    String funcName =
                        "HeatTransferCoeffTemperatureInterpolation" + getName();

                    String presentationName =
                        "Casting_HeatTransferCoeff_Temperature_Interpolation" + getName();

                    String definition =
                        "interpolateTable(@Table(\"" + tblName + "\"), \"" +
                        TEMPERATURE + "\", LINEAR, \"" +
                        propName + "\", $" + TEMPERATURE + ")";

                    // Reused with its earlier definition if this presentation name exists already.
                    UserFieldFunction uff =
                        createUserFieldFunction(_simDataObj, funcName,
                                                presentationName, definition);
                    htcProfile.setMethod(FunctionScalarProfileMethod.class);
                    FunctionScalarProfileMethod method =
                        htcProfile.getMethod(FunctionScalarProfileMethod.class);
                    method.setFieldFunction(uff);
                }
            }
        }
        else if(opt.equals(TABLE_XYZ))
        {
            if(obj instanceof ConditionModel)
            {
                ConditionModel tmdl = (ConditionModel) obj;
                if (tmdl != null)
                {
                    String suffix = getSuffixName(propName);
                    CsvFileTableCreator csvFileTableCreator =
                        new CsvFileTableCreator(_simDataObj, tmdl, suffix);
                    FileTable tableFile = csvFileTableCreator.createCsvFileTable();
                    htcProfile.setMethod(XyzTabularScalarProfileMethod.class);
                    htcProfile.getMethod(XyzTabularScalarProfileMethod.class).
                        setTable(tableFile);
                    htcProfile.getMethod(XyzTabularScalarProfileMethod.class).
                        setData(propName);
                    XyzTabularScalarProfileMethod method =
                        htcProfile.getMethod(XyzTabularScalarProfileMethod.class);
                    Table table = method.getTable();
                    table.extract();
                }
            }
        }
    }

    /**
     * Sets the mass flow rate from a constant or a time table; position tables and other options
     * leave the profile unchanged.
     */
    protected void executeMassFlowRate(Boundary bound_, String key)
    {
        String opt;
        MassFlowRateProfile massFlowProfile =
            (MassFlowRateProfile) bound_.getValues().get(MassFlowRateProfile.class);

        String propName = getProperty(key).getName();
        opt = getProperty(key).getOption();
        Object obj = getProperty(key).getValue();

        if(opt.equals(CONSTANT))
        {
            DoubleWithUnits dwu = (DoubleWithUnits) obj;
            massFlowProfile.setMethod(ConstantScalarProfileMethod.class);
            massFlowProfile.getMethod(ConstantScalarProfileMethod.class).getQuantity().
                setValue(dwu.getRawValue());
            massFlowProfile.getMethod(ConstantScalarProfileMethod.class).getQuantity().
                setUnits(dwu.getUnits());
        }
        else if(opt.equals(TABLE_TIME))
        {
            if(obj instanceof ConditionModel) {
                ConditionModel tmdl = (ConditionModel) obj;
                if (tmdl != null) {
                    String suffix = getSuffixName(propName);
                    CsvFileTableCreator csvFileTableCreator =
                        new CsvFileTableCreator(_simDataObj, tmdl, suffix);
                    FileTable tableFile = csvFileTableCreator.createCsvFileTable();
                    massFlowProfile.setMethod(TimeTabularScalarProfileMethod.class);
                    massFlowProfile.getMethod(TimeTabularScalarProfileMethod.class).
                        setTable(tableFile);
                    massFlowProfile.getMethod(TimeTabularScalarProfileMethod.class).
                        setData(propName);
                    massFlowProfile.getMethod(TimeTabularScalarProfileMethod.class).
                        getInterpolationOption().setSelected(2);
                    TimeTabularScalarProfileMethod method =
                        massFlowProfile.getMethod(TimeTabularScalarProfileMethod.class);
                    Table table = method.getTable();
                    table.extract();
                }
            }
        }
    }

    // Applies the gas wall porosity coefficients and keeps a count of porous
    // boundaries, so the wall porosity model is only enabled while one exists.
    protected void executePorousCoeffAB(Boundary bound_,
                                        String keyA, String keyB)
    {
        // The gas phase owns the wall porosity model; without a gas phase a warning is logged and
        // nothing changes.
        EulerianPhase epGas = CastingInfo.instance().getGasPhase(_simDataObj);

        if(epGas == null) {
            logger.log(NeoErrorManager.USER_WARNING, NO_GAS_PHASE);
            return;
        }

        ModelManager mdlMgr = epGas.getModelManager();
        VofWallPorosityModel mdl = mdlMgr.hasModel(VofWallPorosityModel.class);
        // Count of boundaries holding nonzero coefficients, kept in the CastingInfo singleton so
        // it is shared by every settings object.
        int porousBndCnt = CastingInfo.instance().getPorousBoundaryCount();

        // Both keys must hold DoubleWithUnits values.
        Object obj1 = getProperty(keyA).getValue();
        DoubleWithUnits dwu1 = (DoubleWithUnits) obj1;
        double valA = dwu1.getRawValue();

        Object obj2 = getProperty(keyB).getValue();
        DoubleWithUnits dwu2 = (DoubleWithUnits) obj2;
        double valB = dwu2.getRawValue();

        // Nonzero input enables the model if it is absent. When both inputs are zero and no
        // boundary is counted as porous, the model is disabled and the boundary is not touched;
        // with a nonzero count the method goes on so this boundary can be reset and uncounted.
        if(!(valA == 0.0 && valB == 0.0)) {
            if(mdl == null)
                epGas.enable(VofWallPorosityModel.class);
        }
        else // both valA and valB equal 0.0
        {
            if(porousBndCnt == 0)
            {
                if (valA == 0.0 && valB == 0.0) {
                    if (mdl != null)
                        epGas.disableModel(mdl);
                }
                return;
            }
        }

        PhaseConditionsManager phaseConditionsMgr =
            bound_.has(PhaseConditionsManager.class);
        // Boundaries without phase conditions are skipped once the model state above has been
        // settled.
        if(phaseConditionsMgr == null ) return;

        // Selects the wall porosity option for the gas phase on this boundary, then reads the
        // previous alpha and beta to detect a change between zero and nonzero.
        PhaseConditions phaseCondition = phaseConditionsMgr.getPhaseConditions(epGas);

        VofWallPorosityOption pOpt =
            phaseCondition.getPhaseConditionManager().get(VofWallPorosityOption.class);
        pOpt.setSelected(1);

        PhasePhysicsValueManager mgr = phaseCondition.getPhaseValueManager();

        VofWallPorosityAlphaProfile alphaProfile = mgr.get(VofWallPorosityAlphaProfile.class);
        double prevValA =
            ((ConstantScalarProfileMethod)alphaProfile.getMethod(ConstantScalarProfileMethod.class)).
            getQuantity().getRawValue();

        VofWallPorosityBetaProfile betaProfile = mgr.get(VofWallPorosityBetaProfile.class);
        double prevValB =
            ((ConstantScalarProfileMethod)betaProfile.getMethod(ConstantScalarProfileMethod.class)).
            getQuantity().getValue();

        // user modifying AlphaPorous and/or BetaPorous values
        if(valA == 0.0 && valB == 0.0) {
            // Example: previous (0, 0) and new (5, 0) raises the count by one; previous (5, 0) and
            // new (0, 0) lowers it; nonzero to nonzero or zero to zero leaves it, so the count
            // follows how many boundaries hold nonzero values.
            if(!(prevValA == 0.0 && prevValB == 0.0)) {
                porousBndCnt--;
            }
        } else {
            if(prevValA == 0.0 && prevValB == 0.0) {
                porousBndCnt++;
            }
        }

        // The count is stored before the new values are written, and the model is dropped below
        // once it reaches zero.
        CastingInfo.instance().setPorousBoundaryCount(porousBndCnt);

        ((ConstantScalarProfileMethod)alphaProfile.getMethod(ConstantScalarProfileMethod.class)).
            getQuantity().setValue(valA);
        ((ConstantScalarProfileMethod)betaProfile.getMethod(ConstantScalarProfileMethod.class)).
            getQuantity().setValue(valB);
        ((ConstantScalarProfileMethod)betaProfile.getMethod(ConstantScalarProfileMethod.class)).
            getQuantity().setUnits(dwu2.getUnits());

        // With no porous boundary left, the gas phase drops the model.
        if(porousBndCnt == 0) {
            if(mdl != null)
                epGas.disableModel(mdl);
        }
    }

    /**
     * Sets the boundary static pressure from a constant, a time table or a position table; other
     * options change nothing.
     */
    protected void executeStaticPressure(Boundary bound_, String key)
    {
        String opt;
        StaticPressureProfile presProfile =
            (StaticPressureProfile) bound_.getValues().get(StaticPressureProfile.class);

        String propName = getProperty(key).getName();
        opt = getProperty(key).getOption();
        Object obj = getProperty(key).getValue();

        if(opt.equals(CONSTANT))
        {
            DoubleWithUnits dwu = (DoubleWithUnits) obj;
            presProfile.setMethod(ConstantScalarProfileMethod.class);
            presProfile.getMethod(ConstantScalarProfileMethod.class).getQuantity().
                setValue(dwu.getRawValue());
            presProfile.getMethod(ConstantScalarProfileMethod.class).getQuantity().
                setUnits(dwu.getUnits());
        }
        else if(opt.equals(TABLE_TIME))
        {
            if(obj instanceof ConditionModel) {
                ConditionModel tmdl = (ConditionModel) obj;
                if (tmdl != null) {
                    String suffix = getSuffixName(propName);
                    CsvFileTableCreator csvFileTableCreator =
                        new CsvFileTableCreator(_simDataObj, tmdl, suffix);
                    FileTable tableFile = csvFileTableCreator.createCsvFileTable();

                    presProfile.setMethod(TimeTabularScalarProfileMethod.class);
                    presProfile.getMethod(TimeTabularScalarProfileMethod.class).
                        setTable(tableFile);
                    presProfile.getMethod(TimeTabularScalarProfileMethod.class).
                        setData(propName);
                    presProfile.getMethod(TimeTabularScalarProfileMethod.class).
                        getInterpolationOption().setSelected(2);

                    TimeTabularScalarProfileMethod method =
                        presProfile.getMethod(TimeTabularScalarProfileMethod.class);
                    Table table = method.getTable();
                    table.extract();
                }
            }
        }
        else if(opt.equals(TABLE_XYZ))
        {
            if(obj instanceof ConditionModel)
            {
                ConditionModel tmdl = (ConditionModel) obj;
                if (tmdl != null)
                {
                    String suffix = getSuffixName(propName);
                    CsvFileTableCreator csvFileTableCreator =
                        new CsvFileTableCreator(_simDataObj, tmdl, suffix);
                    FileTable tableFile = csvFileTableCreator.createCsvFileTable();
                    presProfile.setMethod(XyzTabularScalarProfileMethod.class);
                    presProfile.getMethod(XyzTabularScalarProfileMethod.class).
                        setTable(tableFile);
                    presProfile.getMethod(XyzTabularScalarProfileMethod.class).
                        setData(propName);
                    XyzTabularScalarProfileMethod method =
                        presProfile.getMethod(XyzTabularScalarProfileMethod.class);
                    Table table = method.getTable();
                    table.extract();
                }
            }
        }
    }

    // Sets the wall shear stress option; "No" also applies a wall velocity.
    protected void executeSlipCondition(Boundary bound_, String key)
    {
        String opt;
        WallShearStressOption wallShearStressOpt =
            (WallShearStressOption) bound_.getConditions().get(WallShearStressOption.class);

        opt = getProperty(key).getOption();
        // Yes selects shear stress option index 1 and nothing else; No selects index 0, turns on
        // the wall sliding option and writes the entry's vector as a constant wall velocity. Any
        // other option leaves the wall unchanged.
        if(opt.equals(YES))
            wallShearStressOpt.setSelected(1);
        else if(opt.equals(NO))
        {
            wallShearStressOpt.setSelected(0);
            WallSlidingOption option =
                (WallSlidingOption) bound_.getConditions().get(WallSlidingOption.class);
            option.setSelected(1);

            WallVelocityProfile wallVelocityProfile =
                (WallVelocityProfile) bound_.getValues().get(WallVelocityProfile.class);

            // The No option's value must be a DoubleVectorWithUnits; the velocity keeps the units
            // the user entered.
            Object obj = getProperty(key).getValue();
            DoubleVectorWithUnits dvwu = (DoubleVectorWithUnits) obj;
            DoubleVector wallVelocityVector = dvwu.getRawValues();

            wallVelocityProfile.getMethod(ConstantVectorProfileMethod.class).
                setConstant(wallVelocityVector.toDoubleArray());
            wallVelocityProfile.getMethod(ConstantVectorProfileMethod.class).getQuantity().
                setUnits(dvwu.getUnits());
        }
    }

    /**
     * Boundary form of the static temperature: a constant, a time table or a position table, with
     * the entry name as data column.
     */
    protected void executeStaticTemperature(Boundary bound_, String key)
    {
        String opt;
        StaticTemperatureProfile tempProfile =
            (StaticTemperatureProfile) bound_.getValues().get(StaticTemperatureProfile.class);

        String propName = getProperty(key).getName();
        opt = getProperty(key).getOption();
        Object obj = getProperty(key).getValue();

        if(opt.equals(CONSTANT))
        {
            DoubleWithUnits dwu = (DoubleWithUnits) obj;
            tempProfile.setMethod(ConstantScalarProfileMethod.class);
            tempProfile.getMethod(ConstantScalarProfileMethod.class).getQuantity().
                setValue(dwu.getRawValue());
            tempProfile.getMethod(ConstantScalarProfileMethod.class).getQuantity().
                setUnits(dwu.getUnits());
        }
        else if(opt.equals(TABLE_TIME))
        {
            if(obj instanceof ConditionModel) {
                ConditionModel tmdl = (ConditionModel) obj;
                if (tmdl != null) {
                    String suffix = getSuffixName(propName);
                    CsvFileTableCreator csvFileTableCreator =
                        new CsvFileTableCreator(_simDataObj, tmdl, suffix);
                    FileTable tableFile = csvFileTableCreator.createCsvFileTable();

                    tempProfile.setMethod(TimeTabularScalarProfileMethod.class);
                    tempProfile.getMethod(TimeTabularScalarProfileMethod.class).
                        setTable(tableFile);
                    tempProfile.getMethod(TimeTabularScalarProfileMethod.class).
                        setData(propName);
                    tempProfile.getMethod(TimeTabularScalarProfileMethod.class).
                        getInterpolationOption().setSelected(2);

                    TimeTabularScalarProfileMethod method =
                        tempProfile.getMethod(TimeTabularScalarProfileMethod.class);
                    Table table = method.getTable();
                    table.extract();
                }
            }
        }
        else if(opt.equals(TABLE_XYZ))
        {
            if(obj instanceof ConditionModel)
            {
                ConditionModel tmdl = (ConditionModel) obj;
                if (tmdl != null)
                {
                    String suffix = getSuffixName(propName);
                    CsvFileTableCreator csvFileTableCreator =
                        new CsvFileTableCreator(_simDataObj, tmdl, suffix);
                    FileTable tableFile = csvFileTableCreator.createCsvFileTable();
                    tempProfile.setMethod(XyzTabularScalarProfileMethod.class);
                    tempProfile.getMethod(XyzTabularScalarProfileMethod.class).
                        setTable(tableFile);
                    tempProfile.getMethod(XyzTabularScalarProfileMethod.class).
                        setData(propName);

                    XyzTabularScalarProfileMethod method =
                        tempProfile.getMethod(XyzTabularScalarProfileMethod.class);
                    Table table = method.getTable();
                    table.extract();
                }
            }
        }
    }

    /**
     * Sets surface emissivity from a constant, a time, temperature or position table, or the
     * material database table; other options change nothing.
     */
    protected void executeSurfaceEmissivity(Boundary bound_, String key)
    {
        String opt;
        EmissivityProfile emissProfile =
            (EmissivityProfile) bound_.getValues().get(EmissivityProfile.class);

        String propName = getProperty(key).getName();
        opt = getProperty(key).getOption();
        Object obj = getProperty(key).getValue();

        // Constant emissivity sets the value only; no units are written.
        if(opt.equals(CONSTANT))
        {
            DoubleWithUnits dwu = (DoubleWithUnits) obj;
            emissProfile.setMethod(ConstantScalarProfileMethod.class);
            emissProfile.getMethod(ConstantScalarProfileMethod.class).getQuantity().
                setValue(dwu.getRawValue());
        }
        else if(opt.equals(TABLE_TIME))
        {
            if(obj instanceof ConditionModel) {
                ConditionModel tmdl = (ConditionModel) obj;
                if (tmdl != null) {
                    String suffix = getSuffixName(propName);
                    CsvFileTableCreator csvFileTableCreator =
                        new CsvFileTableCreator(_simDataObj, tmdl, suffix);
                    FileTable tableFile = csvFileTableCreator.createCsvFileTable();

                    emissProfile.setMethod(TimeTabularScalarProfileMethod.class);
                    emissProfile.getMethod(TimeTabularScalarProfileMethod.class).
                        setTable(tableFile);
                    emissProfile.getMethod(TimeTabularScalarProfileMethod.class).
                        setData(propName);
                    emissProfile.getMethod(TimeTabularScalarProfileMethod.class).
                        getInterpolationOption().setSelected(2);

                    TimeTabularScalarProfileMethod method =
                        emissProfile.getMethod(TimeTabularScalarProfileMethod.class);
                    Table table = method.getTable();
                    table.extract();
                }
            }
        }
        else if(opt.equals(TABLE_TEMP))
        {
            // Temperature table: interpolated at each cell's temperature through a field function
            // reused by presentation name.
            if(obj instanceof ConditionModel) {
                ConditionModel tmdl = (ConditionModel) obj;
                if (tmdl != null) {
                    String suffix = getSuffixName(propName);
                    CsvFileTableCreator csvFileTableCreator =
                        new CsvFileTableCreator(_simDataObj, tmdl, suffix);
                    FileTable tableFile = csvFileTableCreator.createCsvFileTable();
                    tableFile.extract();

                    String tblName = removeFileExt(tableFile.getFile().getName());
                    String funcName =
                        "EmissivityTemperatureInterpolation" + getName();

                    String presentationName =
                        "Casting_Emissivity_Temperature_Interpolation" + getName();

                    String definition =
                        "interpolateTable(@Table(\"" + tblName + "\"), \"" +
                        TEMPERATURE + "\", LINEAR, \"" +
                        propName + "\", $" + TEMPERATURE + ")";

                    UserFieldFunction uff =
                        createUserFieldFunction(_simDataObj, funcName, 
                                                presentationName, definition);
                    emissProfile.setMethod(FunctionScalarProfileMethod.class);
                    FunctionScalarProfileMethod method =
                        emissProfile.getMethod(FunctionScalarProfileMethod.class);
                    method.setFieldFunction(uff);
                }
            }
        }
        else if(opt.equals(TABLE_XYZ))
        {
            if(obj instanceof ConditionModel)
            {
                ConditionModel tmdl = (ConditionModel) obj;
                if (tmdl != null)
                {
                    String suffix = getSuffixName(propName);
                    CsvFileTableCreator csvFileTableCreator =
                        new CsvFileTableCreator(_simDataObj, tmdl, suffix);
                    FileTable tableFile = csvFileTableCreator.createCsvFileTable();
                    emissProfile.setMethod(XyzTabularScalarProfileMethod.class);
                    emissProfile.getMethod(XyzTabularScalarProfileMethod.class).
                        setTable(tableFile);
                    emissProfile.getMethod(XyzTabularScalarProfileMethod.class).
                        setData(propName);

                    XyzTabularScalarProfileMethod method =
                        emissProfile.getMethod(XyzTabularScalarProfileMethod.class);
                    Table table = method.getTable();
                    table.extract();
                }
            }
        }
        else if(opt.equals(MATERIAL_DATABASE))
        {
            // Material DBS: the emissivity table comes from the region material found the same way
            // as in executeContactAngle; without a material or an emissivity property nothing is
            // set.
            DataBaseMaterial dbm = null;
            RegionType regType = bound_.getRegion().getRegionType();
            PhysicsContinuum pCtm = bound_.getRegion().getPhysicsContinuum();

            if(pCtm != null)
            {
                if (regType instanceof FluidRegion)
                {
                    EulerianMultiPhaseModel eulerMdl = pCtm.getModelManager().
                        hasModel(EulerianMultiPhaseModel.class);

                    if(eulerMdl != null && !eulerMdl.getPhaseManager().isEmpty())
                    {
                        EulerianPhase ep = (EulerianPhase)eulerMdl.getPhaseManager().getNamedObject(0);
                        SinglePhaseLiquid spLiquid =
                            (SinglePhaseLiquid) ep.getModelManager().
                            getModel(SinglePhaseLiquidModel.class).getMaterial();
                        dbm = spLiquid.getDataBaseMaterial();
                    }
                }
                else if (regType instanceof SolidRegion)
                {
                    SolidModel solidMdl =
                        pCtm.getModelManager().hasModel(SolidModel.class);
                    if(solidMdl != null)
                    {
                        Solid sld = (Solid) solidMdl.getMaterial();
                        dbm = sld.getDataBaseMaterial();
                    }
                }
            }

            if(dbm != null)
            {
                DataBaseMaterialPropertyEmissivity dbmEmissProp =
                    (DataBaseMaterialPropertyEmissivity) dbm.hasObject("DataBaseMaterialPropertyEmissivity");

                if(dbmEmissProp == null)
                    return;

                DataBaseMaterialTemperatureTablePropertyMethod dbmTempTblMtd =
                    (DataBaseMaterialTemperatureTablePropertyMethod)
                    dbmEmissProp.getMethod(DataBaseMaterialTemperatureTablePropertyMethod.class.getSimpleName());
                MaterialTable materialTbl = dbmTempTblMtd.getTable();

                String fileString = getSuffixName(propName);
                CsvFileTableCreator csvFileTableCreator =
                    new CsvFileTableCreator(_simDataObj);
                String csvNameWithAbsPath =
                    getCsvNameWithAbsPath(csvFileTableCreator, fileString);
                materialTbl.export(csvNameWithAbsPath);

                FileTable tableFile =
                    csvFileTableCreator.createFileTable(csvNameWithAbsPath);
                tableFile.extract();

                String tblName = removeFileExt(tableFile.getFile().getName());
                String funcName =
                    "MaterialEmissivityTemperatureInterpolation" + getName();

                String presentationName =
                    "Casting_Material_Emissivity_Temperature_Interpolation" + getName();

                // The exported table is read with the entry name as its data column, unlike the
                // contact angle case, which uses the fixed WettingAngle column.
                String definition =
                    "interpolateTable(@Table(\"" + tblName + "\"), \"" +
                    TEMPERATURE + "\", LINEAR, \"" +
                    propName + "\", $" + TEMPERATURE + ")";

                UserFieldFunction uff = createUserFieldFunction(_simDataObj, funcName, 
                                                                presentationName, definition);
                emissProfile.setMethod(FunctionScalarProfileMethod.class);
                FunctionScalarProfileMethod method =
                    emissProfile.getMethod(FunctionScalarProfileMethod.class);
                method.setFieldFunction(uff);
            }
        }
    }

    // Does nothing when the boundary has no external emissivity profile.
    protected void executeExternalEmissivity(Boundary bound_, String key)
    {
        String opt;
        // has() is used rather than get() so a boundary without this profile can be detected and
        // skipped.
        ExternalEmissivityProfile emissProfile =
            ((ExternalEmissivityProfile) bound_.getValues().has(ExternalEmissivityProfile.class));

        if(emissProfile == null)
            return;

        String propName = getProperty(key).getName();
        opt = getProperty(key).getOption();
        Object obj = getProperty(key).getValue();

        if(opt.equals(CONSTANT))
        {
            DoubleWithUnits dwu = (DoubleWithUnits) obj;
            emissProfile.setMethod(ConstantScalarProfileMethod.class);
            emissProfile.getMethod(ConstantScalarProfileMethod.class).getQuantity().
                setValue(dwu.getRawValue());
        }
        else if(opt.equals(TABLE_TIME))
        {
            if(obj instanceof ConditionModel) {
                ConditionModel tmdl = (ConditionModel) obj;
                if (tmdl != null) {
                    String suffix = getSuffixName(propName);
                    CsvFileTableCreator csvFileTableCreator =
                        new CsvFileTableCreator(_simDataObj, tmdl, suffix);
                    FileTable tableFile = csvFileTableCreator.createCsvFileTable();

                    emissProfile.setMethod(TimeTabularScalarProfileMethod.class);
                    emissProfile.getMethod(TimeTabularScalarProfileMethod.class).
                        setTable(tableFile);
                    emissProfile.getMethod(TimeTabularScalarProfileMethod.class).
                        setData(propName);
                    emissProfile.getMethod(TimeTabularScalarProfileMethod.class).
                        getInterpolationOption().setSelected(2);

                    TimeTabularScalarProfileMethod method =
                        emissProfile.getMethod(TimeTabularScalarProfileMethod.class);
                    Table table = method.getTable();
                    table.extract();
                }
            }
        }
        else if(opt.equals(TABLE_TEMP))
        {
            if(obj instanceof ConditionModel) {
                ConditionModel tmdl = (ConditionModel) obj;
                if (tmdl != null) {
                    String suffix = getSuffixName(propName);
                    CsvFileTableCreator csvFileTableCreator =
                        new CsvFileTableCreator(_simDataObj, tmdl, suffix);
                    FileTable tableFile = csvFileTableCreator.createCsvFileTable();
                    tableFile.extract();

                    String tblName = removeFileExt(tableFile.getFile().getName());
                    // Same presentation names as in executeSurfaceEmissivity, so for one settings
                    // name both methods resolve to one shared field function.
                    String funcName =
                        "EmissivityTemperatureInterpolation" + getName();

                    String presentationName =
                        "Casting_Emissivity_Temperature_Interpolation" + getName();

                    String definition =
                        "interpolateTable(@Table(\"" + tblName + "\"), \"" +
                        TEMPERATURE + "\", LINEAR, \"" +
                        propName + "\", $" + TEMPERATURE + ")";

                    UserFieldFunction uff =
                        createUserFieldFunction(_simDataObj, funcName, 
                                                presentationName, definition);
                    emissProfile.setMethod(FunctionScalarProfileMethod.class);
                    FunctionScalarProfileMethod method =
                        emissProfile.getMethod(FunctionScalarProfileMethod.class);
                    method.setFieldFunction(uff);
                }
            }
        }
        else if(opt.equals(TABLE_XYZ))
        {
            if(obj instanceof ConditionModel)
            {
                ConditionModel tmdl = (ConditionModel) obj;
                if (tmdl != null)
                {
                    String suffix = getSuffixName(propName);
                    CsvFileTableCreator csvFileTableCreator =
                        new CsvFileTableCreator(_simDataObj, tmdl, suffix);
                    FileTable tableFile = csvFileTableCreator.createCsvFileTable();
                    emissProfile.setMethod(XyzTabularScalarProfileMethod.class);
                    emissProfile.getMethod(XyzTabularScalarProfileMethod.class).
                        setTable(tableFile);
                    emissProfile.getMethod(XyzTabularScalarProfileMethod.class).
                        setData(propName);

                    XyzTabularScalarProfileMethod method =
                        emissProfile.getMethod(XyzTabularScalarProfileMethod.class);
                    Table table = method.getTable();
                    table.extract();
                }
            }
        }
        else if(opt.equals(MATERIAL_DATABASE))
        {
            DataBaseMaterial dbm = null;
            RegionType regType = bound_.getRegion().getRegionType();
            PhysicsContinuum pCtm = bound_.getRegion().getPhysicsContinuum();

            if(pCtm != null)
            {
                if (regType instanceof FluidRegion)
                {
                    EulerianMultiPhaseModel eulerMdl = pCtm.getModelManager().
                        hasModel(EulerianMultiPhaseModel.class);

                    if(eulerMdl != null && !eulerMdl.getPhaseManager().isEmpty())
                    {
                        EulerianPhase ep = (EulerianPhase)eulerMdl.getPhaseManager().getNamedObject(0);
                        SinglePhaseLiquid spLiquid =
                            (SinglePhaseLiquid) ep.getModelManager().
                            getModel(SinglePhaseLiquidModel.class).getMaterial();
                        dbm = spLiquid.getDataBaseMaterial();
                    }
                }
                else if (regType instanceof SolidRegion)
                {
                    SolidModel solidMdl =
                        pCtm.getModelManager().hasModel(SolidModel.class);
                    if(solidMdl != null)
                    {
                        Solid sld = (Solid) solidMdl.getMaterial();
                        dbm = sld.getDataBaseMaterial();
                    }
                }
            }

            if(dbm != null)
            {
                DataBaseMaterialPropertyEmissivity dbmEmissProp =
                    (DataBaseMaterialPropertyEmissivity) dbm.hasObject("DataBaseMaterialPropertyEmissivity");

                if(dbmEmissProp == null)
                    return;

                DataBaseMaterialTemperatureTablePropertyMethod dbmTempTblMtd =
                    (DataBaseMaterialTemperatureTablePropertyMethod)
                    dbmEmissProp.getMethod(DataBaseMaterialTemperatureTablePropertyMethod.class.getSimpleName());
                MaterialTable materialTbl = dbmTempTblMtd.getTable();

                String fileString = getSuffixName(propName);
                CsvFileTableCreator csvFileTableCreator = new CsvFileTableCreator(_simDataObj);
                String csvNameWithAbsPath =
                    getCsvNameWithAbsPath(csvFileTableCreator, fileString);

                materialTbl.export(csvNameWithAbsPath);

                FileTable tableFile =
                    csvFileTableCreator.createFileTable(csvNameWithAbsPath);
                tableFile.extract();

                String tblName = removeFileExt(tableFile.getFile().getName());
                String funcName =
                    "MaterialEmissivityTemperatureInterpolation" + getName();

                String presentationName =
                    "Casting_Material_Emissivity_Temperature_Interpolation" + getName();

                String definition =
                    "interpolateTable(@Table(\"" + tblName + "\"), \"" +
                    TEMPERATURE + "\", LINEAR, \"" +
                    propName + "\", $" + TEMPERATURE + ")";

                UserFieldFunction uff = createUserFieldFunction(_simDataObj, funcName, 
                                                                presentationName, definition);
                emissProfile.setMethod(FunctionScalarProfileMethod.class);
                FunctionScalarProfileMethod method =
                    emissProfile.getMethod(FunctionScalarProfileMethod.class);
                method.setFieldFunction(uff);
            }
        }
    }

    /**
     * Sets the total temperature from a constant, a time table or a position table; other options
     * change nothing.
     */
    protected void executeTotalTemperature(Boundary bound_, String key)
    {
        String opt;
        TotalTemperatureProfile tempProfile =
            (TotalTemperatureProfile) bound_.getValues().get(TotalTemperatureProfile.class);

        String propName = getProperty(key).getName();
        opt = getProperty(key).getOption();
        Object obj = getProperty(key).getValue();

        if(opt.equals(CONSTANT))
        {
            DoubleWithUnits dwu = (DoubleWithUnits) obj;
            tempProfile.setMethod(ConstantScalarProfileMethod.class);
            tempProfile.getMethod(ConstantScalarProfileMethod.class).getQuantity().
                setValue(dwu.getRawValue());
            tempProfile.getMethod(ConstantScalarProfileMethod.class).getQuantity().
                setUnits(dwu.getUnits());
        }
        else if(opt.equals(TABLE_TIME))
        {
            if(obj instanceof ConditionModel) {
                ConditionModel tmdl = (ConditionModel) obj;
                if (tmdl != null) {
                    String suffix = getSuffixName(propName);
                    CsvFileTableCreator csvFileTableCreator =
                        new CsvFileTableCreator(_simDataObj, tmdl, suffix);

                    FileTable tableFile = csvFileTableCreator.createCsvFileTable();
                    tempProfile.setMethod(TimeTabularScalarProfileMethod.class);
                    tempProfile.getMethod(TimeTabularScalarProfileMethod.class).
                        setTable(tableFile);
                    tempProfile.getMethod(TimeTabularScalarProfileMethod.class).
                        setData(propName);
                    tempProfile.getMethod(TimeTabularScalarProfileMethod.class).
                        getInterpolationOption().setSelected(2);

                    TimeTabularScalarProfileMethod method =
                        tempProfile.getMethod(TimeTabularScalarProfileMethod.class);
                    Table table = method.getTable();
                    table.extract();
                }
            }
        }
        else if(opt.equals(TABLE_XYZ))
        {
            if(obj instanceof ConditionModel)
            {
                ConditionModel tmdl = (ConditionModel) obj;
                if (tmdl != null)
                {
                    String suffix = getSuffixName(propName);
                    CsvFileTableCreator csvFileTableCreator =
                        new CsvFileTableCreator(_simDataObj, tmdl, suffix);
                    FileTable tableFile = csvFileTableCreator.createCsvFileTable();
                    tempProfile.setMethod(XyzTabularScalarProfileMethod.class);
                    tempProfile.getMethod(XyzTabularScalarProfileMethod.class).
                        setTable(tableFile);
                    tempProfile.getMethod(XyzTabularScalarProfileMethod.class).
                        setData(propName);

                    XyzTabularScalarProfileMethod method =
                        tempProfile.getMethod(XyzTabularScalarProfileMethod.class);
                    Table table = method.getTable();
                    table.extract();
                }
            }
        }
    }

    /**
     * Boundary form of the volume fraction: constant melt or gas, or time and position tables with
     * Melt and Air columns; there is no free-surface option here.
     */
    protected void executeVolumeFraction(Boundary bound_, String key)
    {
        String opt;
        VolumeFractionProfile volumeFractionProfile =
            (VolumeFractionProfile) bound_.getValues().get(VolumeFractionProfile.class);

        EulerianPhase mPhase = CastingInfo.instance().getMeltPhase(_simDataObj);
        if(mPhase == null)
            return;

        String propName = getProperty(key).getName();
        opt = getProperty(key).getOption();
        Object obj = getProperty(key).getValue();

        if(opt.equals(GAS) || opt.equals(MELT))
        {
            double darr[] = {0.0, 1.0};
            if(opt.equals(MELT)) {
                darr[0] = 1.0;
                darr[1] = 0.0;
            }
            DoubleVector volumeFractionValueVector = new DoubleVector(darr);

            int numPhases = mPhase.getManager().getChildrenCount();
            int size = volumeFractionValueVector.size();

            // Padded with zeros to the phase count, for example GAS with three phases becomes [0,
            // 1, 0].
            if ( numPhases > 2) {
                if( size == 2)
                    for(int i=size; i<numPhases; i++)
                        volumeFractionValueVector.add(new Double(0.0));
            }
            else if( numPhases == 2 && size > 2) {
                // remove from end of vector to front
                for(int i=size; i != 2; i--)
                    volumeFractionValueVector.remove(i-1);
            }

            volumeFractionProfile.setMethod(ConstantArrayProfileMethod.class);
            volumeFractionProfile.getMethod(ConstantArrayProfileMethod.class).
                getQuantity().setArray(volumeFractionValueVector);
        }
        else if(opt.equals(TABLE_TIME))
        {
            if(obj instanceof ConditionModel)
            {
                ConditionModel tmdl = (ConditionModel) obj;
                if (tmdl != null)
                {
                    String suffix = getSuffixName(propName);
                    CsvFileTableCreator csvFileTableCreator =
                        new CsvFileTableCreator(_simDataObj, tmdl, suffix);
                    FileTable tableFile = csvFileTableCreator.createCsvFileTable();

                    volumeFractionProfile.setMethod(CompositeArrayProfileMethod.class);
                    ScalarProfile meltProfile0 =
                        volumeFractionProfile.getMethod(CompositeArrayProfileMethod.class).
                        getProfile(0);

                    meltProfile0.setMethod(TimeTabularScalarProfileMethod.class);
                    meltProfile0.getMethod(TimeTabularScalarProfileMethod.class).
                        setTable(tableFile);
                    meltProfile0.getMethod(TimeTabularScalarProfileMethod.class).
                        setData(MELT);
                    meltProfile0.getMethod(TimeTabularScalarProfileMethod.class).
                        getInterpolationOption().setSelected(2);

                    TimeTabularScalarProfileMethod method =
                        meltProfile0.getMethod(TimeTabularScalarProfileMethod.class);
                    Table table = method.getTable();
                    table.extract();

                    ScalarProfile airProfile1 =
                        volumeFractionProfile.getMethod(CompositeArrayProfileMethod.class).
                        getProfile(1);

                    airProfile1.setMethod(TimeTabularScalarProfileMethod.class);
                    airProfile1.getMethod(TimeTabularScalarProfileMethod.class).
                        setTable(tableFile);
                    airProfile1.getMethod(TimeTabularScalarProfileMethod.class).
                        setData(AIR);
                    airProfile1.getMethod(TimeTabularScalarProfileMethod.class).
                        getInterpolationOption().setSelected(2);

                    TimeTabularScalarProfileMethod method1 =
                        airProfile1.getMethod(TimeTabularScalarProfileMethod.class);
                    Table table1 = method1.getTable();
                    table1.extract();
                }
            }
        }
        else if(opt.equals(TABLE_XYZ))
        {
            if(obj instanceof ConditionModel)
            {
                ConditionModel tmdl = (ConditionModel) obj;
                if (tmdl != null)
                {
                    String suffix = getSuffixName(propName);
                    CsvFileTableCreator csvFileTableCreator =
                        new CsvFileTableCreator(_simDataObj, tmdl, suffix);
                    FileTable tableFile = csvFileTableCreator.createCsvFileTable();

                    volumeFractionProfile.setMethod(CompositeArrayProfileMethod.class);
                    ScalarProfile meltProfile0 =
                        volumeFractionProfile.getMethod(CompositeArrayProfileMethod.class).
                        getProfile(0);

                    meltProfile0.setMethod(XyzTabularScalarProfileMethod.class);
                    meltProfile0.getMethod(XyzTabularScalarProfileMethod.class).
                        setTable(tableFile);
                    meltProfile0.getMethod(XyzTabularScalarProfileMethod.class).
                        setData(MELT);

                    XyzTabularScalarProfileMethod method =
                        meltProfile0.getMethod(XyzTabularScalarProfileMethod.class);
                    Table table = method.getTable();
                    table.extract();

                    ScalarProfile airProfile1 =
                        volumeFractionProfile.getMethod(CompositeArrayProfileMethod.class).
                        getProfile(1);

                    airProfile1.setMethod(XyzTabularScalarProfileMethod.class);
                    airProfile1.getMethod(XyzTabularScalarProfileMethod.class).
                        setTable(tableFile);
                    airProfile1.getMethod(XyzTabularScalarProfileMethod.class).
                        setData(AIR);

                    XyzTabularScalarProfileMethod method1 =
                        airProfile1.getMethod(XyzTabularScalarProfileMethod.class);
                    Table table1 = method1.getTable();
                    table1.extract();
                }
            }
        }
    }

    /**
     * Sets an inlet velocity vector from a constant, a time table or any other ConditionModel
     * value, which is attached as a position table.
     */
    protected void executeVelocity(Boundary bound_, String key)
    {
        String opt;

        InletVelocityOption option =
            (InletVelocityOption) bound_.getConditions().get(InletVelocityOption.class);
        // The inlet velocity option is set to index 0 before the value is applied, whatever option
        // the entry holds.
        option.setSelected(0);

        VelocityProfile velocityProfile =
            (VelocityProfile) bound_.getValues().get(VelocityProfile.class);

        String propName = getProperty(key).getName();
        opt = getProperty(key).getOption();
        Object obj = getProperty(key).getValue();

        if(opt.equals(CONSTANT))
        {
            // The entry's raw components and their units go into a constant vector profile.
            DoubleVectorWithUnits dvwu = (DoubleVectorWithUnits) obj;
            DoubleVector velocityVector = dvwu.getRawValues();

            velocityProfile.setMethod(ConstantVectorProfileMethod.class);
            velocityProfile.getMethod(ConstantVectorProfileMethod.class).
                setConstant(velocityVector.toDoubleArray());
            velocityProfile.getMethod(ConstantVectorProfileMethod.class).getQuantity().
                setUnits(dvwu.getUnits());
        }
        else if(opt.equals(TABLE_TIME))
        {
            if(obj instanceof ConditionModel) {
                ConditionModel tmdl = (ConditionModel) obj;
                if (tmdl != null) {
                    String suffix = getSuffixName(propName);
                    CsvFileTableCreator csvFileTableCreator =
                        new CsvFileTableCreator(_simDataObj, tmdl, suffix);

                    FileTable tableFile = csvFileTableCreator.createCsvFileTable();
                    velocityProfile.setMethod(TimeTabularVectorProfileMethod.class);
                    velocityProfile.getMethod(TimeTabularVectorProfileMethod.class).
                        setTable(tableFile);

                    // The table supplies one column per component, named Velo-X, Velo-Y and
                    // Velo-Z.
                    velocityProfile.getMethod(TimeTabularVectorProfileMethod.class).
                        setXData(VELO_X);
                    velocityProfile.getMethod(TimeTabularVectorProfileMethod.class).
                        setYData(VELO_Y);
                    velocityProfile.getMethod(TimeTabularVectorProfileMethod.class).
                        setZData(VELO_Z);
                }
            }
        }
        else if(obj instanceof ConditionModel)
        {
            ConditionModel tmdl = (ConditionModel) obj;
            if (tmdl != null)
            {
                String suffix = getSuffixName(propName);
                CsvFileTableCreator csvFileTableCreator =
                    new CsvFileTableCreator(_simDataObj, tmdl, suffix);
                FileTable tableFile = csvFileTableCreator.createCsvFileTable();

                velocityProfile.setMethod(XyzTabularVectorProfileMethod.class);
                velocityProfile.getMethod(XyzTabularVectorProfileMethod.class).
                    setTable(tableFile);

                velocityProfile.getMethod(XyzTabularVectorProfileMethod.class).
                    setXData(VELO_X);
                velocityProfile.getMethod(XyzTabularVectorProfileMethod.class).
                    setYData(VELO_Y);
                velocityProfile.getMethod(XyzTabularVectorProfileMethod.class).
                    setZData(VELO_Z);
            }
        }
    }

    // Sets the thermal contact resistance of an interface as the inverse
    // of the given heat transfer coefficient.
    protected void executeInterfaceHeatTransferCoeff(BoundaryInterface dbi_, String key)
    {
        String opt;
        ThermalContactResistanceProfile resistProfile =
            dbi_.getValues().get(ThermalContactResistanceProfile.class);

        String propName = getProperty(key).getName();
        opt = getProperty(key).getOption();
        Object obj = getProperty(key).getValue();

        // Constant: the coefficient h is stored as resistance 1/h, for example 500 gives 0.002; no
        // units are written, and a zero coefficient gives positive infinity because double
        // division does not throw.
        if(opt.equals(CONSTANT))
        {
            DoubleWithUnits dwu = (DoubleWithUnits) obj;
            resistProfile.setMethod(ConstantScalarProfileMethod.class);

            resistProfile.getMethod(ConstantScalarProfileMethod.class).getQuantity().
                setValue(1./dwu.getRawValue());
        }
        else if(opt.equals(TABLE_TIME))
        {
            if(obj instanceof ConditionModel) {
                ConditionModel tmdl = (ConditionModel) obj;
                if (tmdl != null) {
                    // reciprocal model
                    ConditionModel cmdl = new ConditionModel(tmdl, 1);
                    // The reciprocal table gets "Inverse" in its suffix, so its CSV stays apart
                    // from a plain table for the same property.
                    String suffix = getSuffixName(propName, INVERSE);
                    CsvFileTableCreator csvFileTableCreator =
                        new CsvFileTableCreator(_simDataObj, cmdl, suffix);

                    FileTable tableFile = csvFileTableCreator.createCsvFileTable();
                    resistProfile.setMethod(TimeTabularScalarProfileMethod.class);

                    resistProfile.getMethod(TimeTabularScalarProfileMethod.class).
                        setTable(tableFile);
                    resistProfile.getMethod(TimeTabularScalarProfileMethod.class).
                        setData(propName);
                    resistProfile.getMethod(TimeTabularScalarProfileMethod.class).
                        getInterpolationOption().setSelected(2);

                    TimeTabularScalarProfileMethod method =
                        resistProfile.getMethod(TimeTabularScalarProfileMethod.class);
                    Table table = method.getTable();
                    table.extract();
                }
            }
        }
        else if (opt.equals(TABLE_TEMP))
        {
            // Temperature table: the reciprocal table is interpolated against $Temperature through
            // a field function reused by presentation name.
            if(obj instanceof ConditionModel) {
                ConditionModel tmdl = (ConditionModel) obj;
                if (tmdl != null) {
                    // reciprocal model
                    ConditionModel cmdl = new ConditionModel(tmdl, 1);
                    String suffix = getSuffixName(propName, INVERSE);
                    CsvFileTableCreator csvFileTableCreator =
                        new CsvFileTableCreator(_simDataObj, cmdl, suffix);

                    FileTable tableFile = csvFileTableCreator.createCsvFileTable();
                    tableFile.extract();

                    String tblName = removeFileExt(tableFile.getFile().getName());
                    String funcName =
                        "ContactResistanceTemperatureInterpolation" + getName();

                    String presentationName =
                        "Casting_ContactResistance_Temperature_Interpolation" + getName();

                    String definition =
                        "interpolateTable(@Table(\"" + tblName + "\"), \"" +
                        TEMPERATURE + "\", LINEAR, \"" +
                        propName + "\", $" + TEMPERATURE + ")";

                    UserFieldFunction uff =
                        createUserFieldFunction(_simDataObj, funcName, 
                                                presentationName, definition);
                    resistProfile.setMethod(FunctionScalarProfileMethod.class);

                    FunctionScalarProfileMethod method =
                        resistProfile.getMethod(FunctionScalarProfileMethod.class);
                    method.setFieldFunction(uff);
                }
            }
        }
    }

    // Defines the conduction heat transfer coefficient as a field function and
    // sets the contact resistance to its inverse.
    protected void executeInterfaceHeatTransferCoeff(
        BoundaryInterface dbi_, String key, String key2, String key3)
    {
        String opt;
        ThermalContactResistanceProfile resistProfile =
            dbi_.getValues().get(ThermalContactResistanceProfile.class);

        String propName = getProperty(key).getName();
        opt = getProperty(key).getOption();
        Object obj = getProperty(key).getValue();
        // Names end with the settings name, so each interface gets its own conduction coefficient
        // function.
        String htcFuncName = "HeatTransferCoefficientConduction" + getName();
        String htcPresentName = "Heat_Transfer_Coefficient_Conduction_" + getName();
        UserFieldFunction htcCond = null;

        // Constant: the coefficient becomes a field function holding the number, with the
        // dimensions of the entered units.
        if(opt.equals(CONSTANT))
        {
            DoubleWithUnits dwu = (DoubleWithUnits) obj;
            Units units = dwu.getUnits();
            String def = String.valueOf(dwu.getRawValue());
            htcCond =
                createUserFieldFunction(_simDataObj, htcFuncName,
                                        htcPresentName, def, true);
            htcCond.setDimensions(units.getDimensions());
        }
        else if(opt.equals(TABLE_TIME))
        {
            // Time table: the coefficient is interpolated linearly from the Time column at the
            // current $Time.
            if(obj instanceof ConditionModel) {
                ConditionModel tmdl = (ConditionModel) obj;
                if (tmdl != null) {
                    String suffix = getSuffixName(propName);
                    CsvFileTableCreator csvFileTableCreator =
                        new CsvFileTableCreator(_simDataObj, tmdl, suffix);
                    FileTable tableFile = csvFileTableCreator.createCsvFileTable();
                    tableFile.extract();
                    String tblName = removeFileExt(tableFile.getFile().getName());
                    String tableDef =
                        "interpolateTable(@Table(\"" + tblName + "\"), \"" +
                        "Time" + "\", LINEAR, \"" +
                        propName + "\", $Time)";

                    htcCond = createUserFieldFunction(_simDataObj, htcFuncName,
                                                      htcPresentName, tableDef, true);
                }
            }
        }
        else if (opt.equals(TABLE_TEMP))
        {
            // Temperature table: the lookup uses $FluidSideTemperature instead of $Temperature.
            if(obj instanceof ConditionModel) {
                ConditionModel tmdl = (ConditionModel) obj;
                if (tmdl != null) {
                    String suffix = getSuffixName(propName);
                    CsvFileTableCreator csvFileTableCreator =
                        new CsvFileTableCreator(_simDataObj, tmdl, suffix);
                    FileTable tableFile = csvFileTableCreator.createCsvFileTable();
                    tableFile.extract();
                    String tblName = removeFileExt(tableFile.getFile().getName());
                    String tableDef =
                        "interpolateTable(@Table(\"" + tblName + "\"), \"" +
                        TEMPERATURE + "\", LINEAR, \"" +
                        propName + "\", $FluidSideTemperature)";

                    htcCond = createUserFieldFunction(_simDataObj, htcFuncName,
                                                      htcPresentName, tableDef, true);
                }
            }
        }

        // Resistance is the reciprocal of the coefficient's magnitude plus a small offset: 500
        // gives about 0.002, and 0 gives 1e10 rather than a division by zero. It names the
        // coefficient function, so whichever branch above defined that function feeds it.
        String definition = "1.0 / (abs(${" + htcFuncName + "}) + 1e-10)";
        UserFieldFunction totalContactResist =
            createUserFieldFunction(_simDataObj, "ThermalContactResistanceTotal" + getName(),
                                    "Thermal_Contact_Resistance_Total_" + getName(), definition, true);

        resistProfile.setMethod(FunctionScalarProfileMethod.class);
        FunctionScalarProfileMethod method =
            resistProfile.getMethod(FunctionScalarProfileMethod.class);
        method.setFieldFunction(totalContactResist);
        totalContactResist.setIgnoreBoundaryValues(false);
    }

    // Sets the interface intersection tolerance.
    protected void executeIntersectionTol(BoundaryInterface dbi_, String key)
    {
        String opt;
        InterfaceToleranceCondition itc =
            dbi_.getValues().get(InterfaceToleranceCondition.class);

        getProperty(key).getName();
        opt = getProperty(key).getOption();
        Object obj = getProperty(key).getValue();

        // Only a constant is handled; the raw value is set as the tolerance without units.
        if(opt.equals(CONSTANT))
        {
            DoubleWithUnits dwu = (DoubleWithUnits) obj;
            itc.setTolerance(dwu.getRawValue());
        }
    }

    /**
     * Sets the rotation axis direction for rotating or rotating-and-translating motion from a
     * constant vector; other motions and options are ignored, and no units are set.
     */
    protected void executeAxisDirection(Motion motion_, String key)
    {
        String opt;

        getProperty(key).getName();
        opt = getProperty(key).getOption();
        Object obj = getProperty(key).getValue();

        if(opt.equals(CONSTANT))
        {
            DoubleVectorWithUnits dvwu = (DoubleVectorWithUnits) obj;
            DoubleVector dvec = dvwu.getRawValues();
            if(motion_ instanceof RotatingMotion) {
                RotatingMotion rotation = (RotatingMotion) motion_;
                rotation.getAxisDirection().setConstant(dvec.toDoubleArray());
            }
            else if(motion_ instanceof RotatingAndTranslatingMotion) {
                RotatingAndTranslatingMotion rtMotion =
                    (RotatingAndTranslatingMotion) motion_;
                rtMotion.getAxisDirection().setConstant(dvec.toDoubleArray());
            }
        }
    }

    /**
     * Sets the rotation axis origin, with the entered units, for the two rotating motion kinds;
     * only the constant option does anything.
     */
    protected void executeAxisOrigin(Motion motion_, String key)
    {
        String opt;

        getProperty(key).getName();
        opt = getProperty(key).getOption();
        Object obj = getProperty(key).getValue();

        if(opt.equals(CONSTANT))
        {
            DoubleVectorWithUnits dvwu = (DoubleVectorWithUnits) obj;
            DoubleVector dvec = dvwu.getRawValues();
            if(motion_ instanceof RotatingMotion) {
                RotatingMotion rotation = (RotatingMotion) motion_;
                rotation.getAxisOrigin().setConstant(dvec.toDoubleArray());
                rotation.getAxisOrigin().setUnits(dvwu.getUnits());
            }
            else if(motion_ instanceof RotatingAndTranslatingMotion) {
                RotatingAndTranslatingMotion rtMotion =
                    (RotatingAndTranslatingMotion) motion_;
                rtMotion.getAxisOrigin().setConstant(dvec.toDoubleArray());
                rtMotion.getAxisOrigin().setUnits(dvwu.getUnits());
            }
        }
    }

    // A table option defines the rotation rate through a time interpolation function.
    protected void executeRotationRate(Motion motion_, String key)
    {
        String opt;

        String propName = getProperty(key).getName();
        opt = getProperty(key).getOption();
        Object obj = getProperty(key).getValue();

        // Constant: value and units go into the rotation rate of either rotating motion kind.
        if (opt.equals(CONSTANT))
        {
            DoubleWithUnits dwu = (DoubleWithUnits) obj;
            if (motion_ instanceof RotatingMotion)
            {
                RotatingMotion rotation = (RotatingMotion) motion_;
                rotation.getRotationRate().setValue(dwu.getRawValue());
                rotation.getRotationRate().setUnits(dwu.getUnits());
            }
            else if (motion_ instanceof RotatingAndTranslatingMotion)
            {
                RotatingAndTranslatingMotion rtMotion =
                    (RotatingAndTranslatingMotion) motion_;
                rtMotion.getRotationRate().setValue(dwu.getRawValue());
                rtMotion.getRotationRate().setUnits(dwu.getUnits());
            }
        }
        else if(obj instanceof ConditionModel)
        {
            ConditionModel tmdl = (ConditionModel) obj;
            if (tmdl != null)
            {
                String suffix = getSuffixName(propName);
                CsvFileTableCreator csvFileTableCreator =
                    new CsvFileTableCreator(_simDataObj, tmdl, suffix);
                FileTable tableFile = csvFileTableCreator.createCsvFileTable();
                tableFile.extract();

                String tblName = removeFileExt(tableFile.getFile().getName());
                String funcName = "Rotation_Interpolation" + getName();
                String presentationName =
                    "Casting_Rotation_Interpolation" + getName();

                // Example: for table T and property "Rotation Rate" the definition is
                // interpolateTable(@Table("T"), "Time", LINEAR, "Rotation Rate", $Time).
                String definition =
                    "interpolateTable(@Table(\"" + tblName + "\"), \"" +
                    "Time" + "\", LINEAR, \"" +
                    propName + "\", $Time)";

                // Reused with its earlier definition if it already exists.
                createUserFieldFunction(_simDataObj, funcName, 
                                        presentationName, definition);

                String definitionName = "$" + funcName;
                if (motion_ instanceof RotatingMotion)
                {
                    RotatingMotion rotation = (RotatingMotion) motion_;
                    rotation.getRotationRate().setDefinition(definitionName);
                }
                else if (motion_ instanceof RotatingAndTranslatingMotion)
                {
                    RotatingAndTranslatingMotion rtMotion =
                        (RotatingAndTranslatingMotion) motion_;
                    rtMotion.getRotationRate().setDefinition(definitionName);
                }
            }
        }
    }

    /**
     * Sets the translation velocity, with units, for translating or rotating-and-translating
     * motion; only the constant option is handled.
     */
    protected void executeTranslationVelocity(Motion motion_, String key)
    {
        String opt;

        getProperty(key).getName();
        opt = getProperty(key).getOption();
        Object obj = getProperty(key).getValue();

        if(opt.equals(CONSTANT))
        {
            DoubleVectorWithUnits dvwu = (DoubleVectorWithUnits) obj;
            DoubleVector dvec = dvwu.getRawValues();
            if(motion_ instanceof TranslatingMotion) {
                TranslatingMotion translation = (TranslatingMotion) motion_;
                translation.getTranslationVelocity().setConstant(dvec.toDoubleArray());
                translation.getTranslationVelocity().setUnits(dvwu.getUnits());
            }
            else if(motion_ instanceof RotatingAndTranslatingMotion) {
                RotatingAndTranslatingMotion rtMotion =
                    (RotatingAndTranslatingMotion) motion_;
                rtMotion.getTranslationVelocity().setConstant(dvec.toDoubleArray());
                rtMotion.getTranslationVelocity().setUnits(dvwu.getUnits());
            }
        }
    }

    // "Normal" treats the gas as an ideal gas; "Simple" uses a constant
    // density gas with user mass and energy sources in the fluid regions.
    protected void executeGasTreatment(Boundary bnd_, String key)
    {
        String opt;

        getProperty(key).getName();
        opt = getProperty(key).getOption();
        getProperty(key).getValue();

        CastingInfo.instance().getContinuum(_simDataObj);
        EulerianPhase epMelt = CastingInfo.instance().getMeltPhase(_simDataObj);
        EulerianPhase epGas = CastingInfo.instance().getGasPhase(_simDataObj);
        // Model manager of the gas phase, or null when there is no gas phase; it is used only
        // inside branches that check epGas first.
        ModelManager meltMdlMgr = epGas != null ? epGas.getModelManager() : null;

        Simulation sim = _simDataObj.getSimulation();
        // Every region in the simulation is visited below, not only those of the casting
        // continuum.
        Collection<Region> regions = sim.getRegionManager().getRegions();

        // Normal: the gas switches from constant density to ideal gas, density limits are set, and
        // both user sources are switched off in each fluid region.
        if(opt.equals(NORMAL_CONST))
        {
            if(epGas != null)
            {
                ConstantDensityModel mdl = meltMdlMgr.hasModel(ConstantDensityModel.class);
                if(mdl != null)
                    epGas.disableModel(mdl);

                epGas.enable(IdealGasModel.class);
                // Must follow enabling the ideal gas model, because setDensityLimits returns early
                // when that model is absent.
                setDensityLimits();
            }

            // turn off the energy and volume fraction user sources
            for(Region r : regions)
            {
                RegionType rt = r.getRegionType();
                if(rt instanceof FluidRegion)
                {
                    EnergyUserVolumeSourceOption
                        usrVolSrcOpt = r.getConditions().get(EnergyUserVolumeSourceOption.class);

                    usrVolSrcOpt.setSelected(EnergyUserVolumeSourceOption.Type.NONE);

                    MmpUserSourceOption vofSrcOpt =
                        r.getConditions().get(MmpUserSourceOption.class);

                    vofSrcOpt.setUserSourceOption(false);
                }
            }
        }
        else if(opt.equals(SIMPLE_CONST))
        {
            // Simple: with both phases present the gas switches from ideal gas to constant
            // density; the source functions and region settings below are applied even when a
            // phase is missing.
            if(epMelt != null && epGas != null)
            {
                IdealGasModel mdl = meltMdlMgr.hasModel(IdealGasModel.class);
                if(mdl != null)
                    epGas.disableModel(mdl);

                epGas.enable(ConstantDensityModel.class);
            }

            // gas source pressure function
            String def = ".01 * ${VolumeFractionAir}";
            // Chain of functions created in order, since each later definition uses the function
            // name of the one before; this one is 0.01 times VolumeFractionAir.
            UserFieldFunction uffAirSrcPressure =
                createUserFieldFunction(_simDataObj, "CastingAirSourcePressure",
                                        "Casting_AirSourcePressure", def, true);

            // gas source function
            String def1 =
                "($Pressure > 0 ) ? -$Pressure*$" +
                uffAirSrcPressure.getFunctionName() + " : 0";

            // Air source is -Pressure times the source pressure while Pressure is positive, else
            // 0. Example: VolumeFractionAir 0.5 and Pressure 2000 give 0.005 and then -10.
            UserFieldFunction uffAirSrc =
                createUserFieldFunction(_simDataObj, "CastingAirSource",
                                        "Casting_AirSource", def1, true);

            // Derivative is the air source times 100 (0.1*1000), so an air source of -10 gives
            // -1000.
            String def2 =
                "$" + uffAirSrc.getFunctionName() + "*0.1*1000";
            UserFieldFunction uffEnergySrcDer =
                createUserFieldFunction(_simDataObj, "CastingEnergySourceDerivative",
                                        "Casting_EnergySourceDerivative", def2, true);

            // gas energy source function
            String def3 =
                "($" + uffAirSrc.getFunctionName() + "< 0) ? $" +
                uffEnergySrcDer.getFunctionName() +
                "*$Temperature : $" + uffEnergySrcDer.getFunctionName() + "*400";

            // Energy source is the derivative times $Temperature while the air source is negative,
            // otherwise the derivative times 400; with a zero air source both are 0.
            UserFieldFunction uffEnergySrc =
                createUserFieldFunction(_simDataObj, "CastingEnergySource",
                                        "Casting_EnergySource", def3, true);

            // Each fluid region gets a volumetric energy source and its temperature derivative
            // from these functions, and its multiphase user source turned on.
            for(Region r : regions)
            {
                RegionType rt = r.getRegionType();
                if(rt instanceof FluidRegion)
                {
                    // add Energy User Volume Source
                    EnergyUserVolumeSourceOption
                        usrVolSrcOpt = r.getConditions().get(EnergyUserVolumeSourceOption.class);

                    usrVolSrcOpt.setSelected(EnergyUserVolumeSourceOption.Type.VOLUMETRIC_HEAT_SOURCE);

                    VolumetricHeatSourceProfile volHeatSrcPfe =
                        (VolumetricHeatSourceProfile) r.getValues().get(VolumetricHeatSourceProfile.class);
                    volHeatSrcPfe.setMethod(FunctionScalarProfileMethod.class);
                    FunctionScalarProfileMethod method =
                        volHeatSrcPfe.getMethod(FunctionScalarProfileMethod.class);
                    method.setFieldFunction(uffEnergySrc);

                    EnergyUserSourceTemperatureDerivative energySrcDer =
                        (EnergyUserSourceTemperatureDerivative) r.getValues().get(EnergyUserSourceTemperatureDerivative.class);
                    energySrcDer.setMethod(FunctionScalarProfileMethod.class);
                    FunctionScalarProfileMethod method2 =
                        energySrcDer.getMethod(FunctionScalarProfileMethod.class);
                    method2.setFieldFunction(uffEnergySrcDer);

                    MmpUserSourceOption vofSrcOpt =
                        r.getConditions().get(MmpUserSourceOption.class);

                    vofSrcOpt.setUserSourceOption(true);

                    // Component 1 of the multiphase source, the index the volume fraction code
                    // uses for gas, takes the air source, and component 1 of its pressure
                    // derivative takes the source pressure function.
                    MmpUserSource vofSrc =
                        (MmpUserSource) r.getValues().get(MmpUserSource.class);
                    vofSrc.setMethod(CompositeArrayProfileMethod.class);
                    ScalarProfile sclPle =
                        vofSrc.getMethod(CompositeArrayProfileMethod.class).getProfile(1);
                    sclPle.setMethod(FunctionScalarProfileMethod.class);
                    FunctionScalarProfileMethod method3 =
                        sclPle.getMethod(FunctionScalarProfileMethod.class);
                    method3.setFieldFunction(uffAirSrc);

                    MmpUserSourcePressureDerivative vofSrcPDer =
                        (MmpUserSourcePressureDerivative) r.getValues().get(MmpUserSourcePressureDerivative.class);
                    vofSrcPDer.setMethod(CompositeArrayProfileMethod.class);
                    ScalarProfile sclPle4 =
                        vofSrcPDer.getMethod(CompositeArrayProfileMethod.class).getProfile(1);
                    sclPle4.setMethod(FunctionScalarProfileMethod.class);
                    FunctionScalarProfileMethod method4 =
                        sclPle4.getMethod(FunctionScalarProfileMethod.class);
                    method4.setFieldFunction(uffAirSrcPressure);
                }
            }
        }
    }

    // Converts the value into the simulation's preferred units for the dimensions.
    private double convertToPreferred(DoubleWithUnits dwu, Dimensions dim,
                                      Simulation sim) {
        // Preferred units come from the simulation's units manager for the given dimensions.
        Units unit = dwu.getUnits();
        Units preferredUnit =
            sim.getUnitsManager().getPreferredUnits(dim.getDimensions());

        double convertedDouble = dwu.getRawValue();

        // Only a compatible unit that is not already preferred is converted: a non-SI unit goes
        // through convertInput, and the result goes through the preferred unit's convertOutput
        // when that unit is non-SI. Incompatible or already preferred units return the raw value.
        if( unit.compatible(preferredUnit) )
        {
            if( !unit.getPreferred()) {
                if (!unit.getSystem().equals("SI"))
                {
                    convertedDouble = unit.convertInput(dwu.getRawValue());
                }

                if (!preferredUnit.getSystem().equals("SI"))
                {
                    convertedDouble = preferredUnit.convertOutput(convertedDouble);
                }
            }
        }

        return convertedDouble;
    }

    /**
     * Writes the maximum porous viscous resistance, with units, into an average mushy zone
     * permeability model; other models or options are ignored.
     */
    protected void executeMaxViscousResistance(Model aMdl_, String key)
    {
        if(!(aMdl_ instanceof AverageMushyZonePermeabilityModel))
            return;

        AverageMushyZonePermeabilityModel mdl = (AverageMushyZonePermeabilityModel) aMdl_;

        String opt;

        opt = getProperty(key).getOption();
        Object obj = getProperty(key).getValue();

        if(opt.equals(CONSTANT))
        {
            DoubleWithUnits dwu = (DoubleWithUnits) obj;
            mdl.getMaxPorousViscousResistance().setValue(dwu.getRawValue());
            mdl.getMaxPorousViscousResistance().setUnits(dwu.getUnits());
        }
    }

    /**
     * Sets the flowability threshold to a constant method holding the value; other property types
     * or options are ignored, and no units are written.
     */
    protected void executeRelativeSolidFraction(MaterialProperty matlProp_, String key)
    {
        if(!(matlProp_ instanceof FlowabilityThresholdProperty))
            return;

        FlowabilityThresholdProperty ftProp = (FlowabilityThresholdProperty) matlProp_;

        String opt;

        opt = getProperty(key).getOption();
        Object obj = getProperty(key).getValue();

        if(opt.equals(CONSTANT))
        {
            DoubleWithUnits dwu = (DoubleWithUnits) obj;
            ftProp.setMethod(ConstantMaterialPropertyMethod.class);

            ConstantMaterialPropertyMethod constantMthd =
                (ConstantMaterialPropertyMethod) ftProp.getMethod();
            constantMthd.getQuantity().setValue(dwu.getRawValue());
        }
    }

    // Enables flow stop in the casting continuum's fluid regions at the given solid fraction.
    protected void executeSolidFraction(Model aMdl_, String key)
    {
        if(!(aMdl_ instanceof VofEnthalpyMeltingFlowStopModel))
            return;

        VofEnthalpyMeltingFlowStopModel mdl = (VofEnthalpyMeltingFlowStopModel) aMdl_;

        String opt;

        opt = getProperty(key).getOption();
        Object obj = getProperty(key).getValue();

        if(opt.equals(CONSTANT))
        {
            DoubleWithUnits dwu = (DoubleWithUnits) obj;

            Simulation sim = _simDataObj.getSimulation();
            Collection<Region> regions = sim.getRegionManager().getRegions();

            // Only fluid regions whose continuum is the casting continuum, compared by reference,
            // get flow stop enabled with the constant solid fraction.
            for(Region r : regions)
            {
                if(!(r.getRegionType() instanceof FluidRegion))
                    continue;

                PhysicsContinuum pc = r.getPhysicsContinuum();

                if(pc == CastingInfo.instance().getContinuum(_simDataObj))
                {
                    FlowStopOption fsOpt = r.getConditions().get(FlowStopOption.class);
                    fsOpt.setOptionEnabled(true);

                    FlowStopSolidFractionProfile fsProfile =
                        (FlowStopSolidFractionProfile) r.getValues().get(FlowStopSolidFractionProfile.class);
                    fsProfile.setMethod(ConstantScalarProfileMethod.class);

                    ConstantScalarProfileMethod method =
                        fsProfile.getMethod(ConstantScalarProfileMethod.class);
                    method.getQuantity().setValue(dwu.getRawValue());
                }
            }
        }
    }

    /**
     * Sets the secondary dendrite arm spacing, with units, on the property's method, which must be
     * a Carman-Kozeny permeability method since it is cast to that type.
     */
    protected void executeSecondaryDendriteArmSpacing(MaterialProperty matlProp_, String key)
    {
        if(!(matlProp_ instanceof MushyZonePermeabilityProperty))
            return;

        MushyZonePermeabilityProperty mzpp = (MushyZonePermeabilityProperty) matlProp_;

        getProperty(key).getName();
        String opt = getProperty(key).getOption();
        Object obj = getProperty(key).getValue();

        if(opt.equals(CONSTANT))
        {
            DoubleWithUnits dwu = (DoubleWithUnits) obj;
            CarmanKozenyMushyZonePermeabilityMethod mushyPermMthd =
                (CarmanKozenyMushyZonePermeabilityMethod) mzpp.getMethod();
            mushyPermMthd.getSecondaryDendriteArmSpacing().setValue(dwu.getRawValue());
            mushyPermMthd.getSecondaryDendriteArmSpacing().setUnits(dwu.getUnits());
        }
    }

    // The "True" option turns on the switching function.
    protected void executeCriticalSolidFraction(MaterialProperty matlProp_, String key)
    {
        getProperty(key).getName();
        String opt = getProperty(key).getOption();
        Object obj = getProperty(key).getValue();

        // Only the exact option "True" turns the switching function on; any other option turns it
        // off, and the critical solid fraction is written in both cases. Property types other than
        // the two handled are left alone.
        boolean state = opt.equals("True");
        DoubleWithUnits dwu = (DoubleWithUnits) obj;

        if( matlProp_ instanceof MushyZonePermeabilityProperty)
        {
            MushyZonePermeabilityProperty mzpp = (MushyZonePermeabilityProperty) matlProp_;

            CarmanKozenyMushyZonePermeabilityMethod mushyPermMthd =
                (CarmanKozenyMushyZonePermeabilityMethod) mzpp.getMethod();
            mushyPermMthd.setUseSwitchingFunction(state);
            mushyPermMthd.setCriticalSolidFraction(dwu.getRawValue());
        }
        else if (matlProp_ instanceof SlurryViscosityProperty)
        {
            SlurryViscosityProperty svp = (SlurryViscosityProperty) matlProp_;

            MetznerSlurryViscosityMethod metznerMthd =
                (MetznerSlurryViscosityMethod) svp.getMethod();
            metznerMthd.setUseSwitchingFunction(state);
            metznerMthd.setSlurryViscosityCriticalSolidFraction(dwu.getRawValue());
        }
    }

    // Any option other than "Off" enables the Forchheimer term.
    protected void executeErgunCoefficient(Model aMdl_, String key)
    {
        if( !(aMdl_ instanceof AverageMushyZonePermeabilityModel) ) {
            return;
        }

        AverageMushyZonePermeabilityModel mdl =
            (AverageMushyZonePermeabilityModel) aMdl_;

        String opt;

        opt = getProperty(key).getOption();
        Object obj = getProperty(key).getValue();

        // Example: "On" enables the term and only "Off" disables it; the Ergun coefficient is
        // written either way.
        boolean state = !opt.equals("Off");

        DoubleWithUnits dwu = (DoubleWithUnits) obj;

        mdl.setUseForchheimerTerm(state);
        mdl.setErgunCoefficient(dwu.getRawValue());
    }

    // With the flow stop model active, the surface tension is scaled by a
    // switch on the melt solid fraction.
    protected void executeSurfaceTension(MaterialProperty matlProp_, String key)
    {
        if(!(matlProp_ instanceof SurfaceTensionProperty))
            return;

        SurfaceTensionProperty stp = (SurfaceTensionProperty) matlProp_;

        // Nothing happens without a casting continuum.
        PhysicsContinuum pc = CastingInfo.instance().getContinuum(_simDataObj);
        if( pc == null )
            return;

        VofEnthalpyMeltingFlowStopModel flowStopMdl =
            pc.getModelManager().hasModel(VofEnthalpyMeltingFlowStopModel.class);

        // Default threshold used when no region has flow stop enabled; otherwise the first enabled
        // region's solid fraction replaces it and the scan stops there.
        double flowStopSF = 1.1;
        Collection<Region> regions = pc.getRegions();
        for(Region r : regions)
        {
            FlowStopOption fsOpt = r.getConditions().get(FlowStopOption.class);
            if (fsOpt.getOptionEnabled())
            {
                FlowStopSolidFractionProfile fsProfile =
                    (FlowStopSolidFractionProfile) r.getValues().get(FlowStopSolidFractionProfile.class);
                ConstantScalarProfileMethod method =
                    fsProfile.getMethod(ConstantScalarProfileMethod.class);
                flowStopSF = method.getQuantity().getRawValue();
                break;
            }
        }

        String propName = getProperty(key).getName();
        String opt = getProperty(key).getOption();
        Object obj = getProperty(key).getValue();

        if(opt.equals(CONSTANT))
        {
            DoubleWithUnits dwu = (DoubleWithUnits) obj;

            // Without the flow stop model the constant and its units go into a constant method;
            // with it the number is wrapped by createSurfaceTensionAdjustmentFF as a field
            // function that carries no units.
            if (flowStopMdl == null)
            {
                stp.setMethod(ConstantMaterialPropertyMethod.class);
                ConstantMaterialPropertyMethod constantMthd =
                    (ConstantMaterialPropertyMethod) stp.getMethod();
                constantMthd.getQuantity().setValue(dwu.getRawValue());
                constantMthd.getQuantity().setUnits(dwu.getUnits());
            }
            else
            {
                stp.setMethod(FunctionMaterialPropertyMethod.class);
                FunctionMaterialPropertyMethod functionMthd =
                    (FunctionMaterialPropertyMethod) stp.getMethod();
                functionMthd.setFieldFunction(createSurfaceTensionAdjustmentFF(Double.toString(dwu.getRawValue()),
                                                                               flowStopSF));
            }
        }
        else if(opt.equals(TABLE_TEMP))
        {
            if(obj instanceof ConditionModel) {
                ConditionModel tmdl = (ConditionModel) obj;
                if (tmdl != null) {
                    String suffix = getSuffixName(propName);
                    CsvFileTableCreator csvFileTableCreator =
                        new CsvFileTableCreator(_simDataObj, tmdl, suffix);
                    FileTable tableFile = csvFileTableCreator.createCsvFileTable();
                    tableFile.extract();

                    String tblName = removeFileExt(tableFile.getFile().getName());
                    String funcName =
                        "SurfaceTensionTemperatureInterpolation" + getName();

                    String presentationName =
                        "Casting_SurfaceTension_Temperature_Interpolation" + getName();

                    String definition =
                        "interpolateTable(@Table(\"" + tblName + "\"), \"" +
                        TEMPERATURE + "\", LINEAR, \"" +
                        propName + "\", $" + TEMPERATURE + ")";

                    UserFieldFunction uff =
                        createUserFieldFunction(_simDataObj, funcName, 
                                                presentationName, definition);

                    // The temperature interpolation is used directly, or by name inside the flow
                    // stop adjustment when that model is active.
                    stp.setMethod(FunctionMaterialPropertyMethod.class);
                    FunctionMaterialPropertyMethod functionMthd =
                        (FunctionMaterialPropertyMethod) stp.getMethod();

                    if (flowStopMdl == null)
                    {
                        functionMthd.setFieldFunction(uff);
                    }
                    else
                    {
                        functionMthd.setFieldFunction(createSurfaceTensionAdjustmentFF(funcName,
                                                                                       flowStopSF));
                    }
                }
            }
        }
        else if(opt.equals(MATERIAL_DATABASE))
        {

            // Material DBS: the table comes from the melt phase's liquid material; a missing
            // phase, database material or surface tension property leaves the setting unchanged.
            EulerianPhase meltPhase = CastingInfo.instance().getMeltPhase(_simDataObj);
            if( meltPhase == null)
                return;

            SinglePhaseLiquid spLiquid =
                (SinglePhaseLiquid) meltPhase.getModelManager().getModel(SinglePhaseLiquidModel.class).getMaterial();

            DataBaseMaterial dbm = spLiquid.getDataBaseMaterial();

            if(dbm == null)
                return;

            DataBaseMaterialPropertySurfaceTension dbmProp =
                (DataBaseMaterialPropertySurfaceTension) dbm.hasObject("DataBaseMaterialPropertySurfaceTension");

            if(dbmProp == null)
                return;

            DataBaseMaterialTemperatureTablePropertyMethod dbmTempTblMtd =
                (DataBaseMaterialTemperatureTablePropertyMethod)
                dbmProp.getMethod(DataBaseMaterialTemperatureTablePropertyMethod.class.getSimpleName());
            MaterialTable materialTbl = dbmTempTblMtd.getTable();

            String fileString = getSuffixName(propName);
            CsvFileTableCreator csvFileTableCreator =
                new CsvFileTableCreator(_simDataObj);
            String csvNameWithAbsPath =
                getCsvNameWithAbsPath(csvFileTableCreator, fileString);

            materialTbl.export(csvNameWithAbsPath);
            FileTable tableFile =
                csvFileTableCreator.createFileTable(csvNameWithAbsPath);
            tableFile.extract();

            String tblName = removeFileExt(tableFile.getFile().getName());
            String funcName =
                "MaterialSurfaceTensionTemperatureInterpolation" + getName();

            String presentationName =
                "Casting_Material_SurfaceTension_Temperature_Interpolation" + getName();

            // Reads the fixed SurfaceTension column of the exported material table, not the entry
            // name.
            String definition =
                "interpolateTable(@Table(\"" + tblName + "\"), \"" +
                TEMPERATURE + "\", LINEAR, \"" +
                "SurfaceTension" + "\", $" + TEMPERATURE + ")";

            UserFieldFunction uff =
                createUserFieldFunction(_simDataObj, funcName, 
                                        presentationName, definition);
            stp.setMethod(FunctionMaterialPropertyMethod.class);
            FunctionMaterialPropertyMethod functionMthd =
                (FunctionMaterialPropertyMethod) stp.getMethod();
            if (flowStopMdl == null)
            {
                functionMthd.setFieldFunction(uff);
            }
            else
            {
                functionMthd.setFieldFunction(createSurfaceTensionAdjustmentFF(funcName,
                                                                               flowStopSF));
            }
        }
    }

    // st is either a numeric value or the name of a field function.
    private UserFieldFunction createSurfaceTensionAdjustmentFF(String st,
                                                               double flowStopSolidFraction) {
        // Returns null without a melt phase; otherwise builds one function whose names do not
        // depend on the settings.
        EulerianPhase meltPhase = CastingInfo.instance().getMeltPhase(_simDataObj);
        if( meltPhase == null)
            return null;

        String meltName = meltPhase.getPresentationName();
        // Example: melt phase "Melt" and threshold 0.6 give ${SolidVolumeFractionMelt}-0.6.
        String alpha_s = "SolidVolumeFraction" + meltName;
        String dif = "${" + alpha_s + "}-" + flowStopSolidFraction;
        // Smooth step from 1 down to 0 around the threshold: d = 0 gives 0.5, d = 0.01 gives 0.5 -
        // atan(10)/π, about 0.032, and d = -0.01 gives about 0.968.
        String switchFunc =
            "0.5-atan(1000*(" + dif + "))/3.14159265";

        // Fixed names without the settings name, so one function serves every caller and, with the
        // update flag, the latest call's definition replaces the earlier one.
        String funcName = "SurfaceTensionFlowStopAdjustment";
        String presentationName = "Casting_SurfaceTension_FlowStopAdjustment";
        String stMultiplier = st;

        // A numeric string stays a literal, for example "0.072"; anything else is taken as a
        // function name and wrapped as ${name}, so the result reads 0.072*(switch) or
        // ${SurfaceTensionTemperatureInterpolationX}*(switch).
        try{
            Double.parseDouble(st);
        } catch ( NumberFormatException nfe) {
            stMultiplier = "${" + st + "}";
        }

        String definition =
            stMultiplier + "*(" + switchFunc + ")";
        UserFieldFunction uff =
            createUserFieldFunction(_simDataObj, funcName, 
                                    presentationName, definition, true);
        return uff;
    }

    /**
     * Sets the maximum solid volume fraction of a liquid residence time model; other models or
     * options are ignored.
     */
    protected void executeMaxSolidVolumeFraction(Model aMdl_, String key)
    {
        if(!(aMdl_ instanceof LiquidResidenceTimeModel))
            return;

        LiquidResidenceTimeModel mdl = (LiquidResidenceTimeModel) aMdl_;

        String opt;

        opt = getProperty(key).getOption();
        Object obj = getProperty(key).getValue();

        if(opt.equals(CONSTANT))
        {
            DoubleWithUnits dwu = (DoubleWithUnits) obj;
            mdl.setMaxSolidVolumeFraction(dwu.getRawValue());
        }
    }

    /**
     * Sets the void pressure, with units, of a fully coupled macro-porosity model; other models or
     * options are ignored.
     */
    protected void executeVoidPressure(Model aMdl_, String key)
    {
        if(!(aMdl_ instanceof MacroPorosityFullyCoupledModel))
            return;

        MacroPorosityFullyCoupledModel mdl = (MacroPorosityFullyCoupledModel) aMdl_;

        String opt;

        opt = getProperty(key).getOption();
        Object obj = getProperty(key).getValue();

        if(opt.equals(CONSTANT))
        {
            DoubleWithUnits dwu = (DoubleWithUnits) obj;
            mdl.getVoidPressure().setValue(dwu.getRawValue());
            mdl.getVoidPressure().setUnits(dwu.getUnits());
        }
    }

    // The contact time condition is 1 while the melt solid fraction is at
    // or below the given value.
    protected void executeGasContactTime(Model aMdl_, String key)
    {
        if(!(aMdl_ instanceof ContactTimeModel))
            return;

        ContactTimeModel mdl = (ContactTimeModel) aMdl_;
        ContactTimeConditionProfile prof = mdl.getContactTimeConditionProfile();

        // The melt phase supplies the solid fraction name; without it nothing is set.
        EulerianPhase meltPhase = CastingInfo.instance().getMeltPhase(_simDataObj);
        if( meltPhase == null)
            return;

        String opt;

        opt = getProperty(key).getOption();
        Object obj = getProperty(key).getValue();

        if(opt.equals(CONSTANT))
        {
            DoubleWithUnits dwu = (DoubleWithUnits) obj;

            String meltPresentationName = meltPhase.getPresentationName();
            String funcName = "ContactTimeCondition" + getName();
            String presentationName =
                "Contact_Time_Condition" + getName();
            // Example: melt phase "Melt" and value 0.3 give ${SolidVolumeFractionMelt} <= 0.3 ? 1
            // : 0.
            String definition = "${SolidVolumeFraction" + meltPresentationName +
                "} <= " + dwu.getRawValue() + " ? 1 : 0";

            UserFieldFunction uff =
                createUserFieldFunction(_simDataObj, funcName, 
                                        presentationName, definition, true);
            prof.setMethod(FunctionScalarProfileMethod.class);
            FunctionScalarProfileMethod method =
                prof.getMethod(FunctionScalarProfileMethod.class);
            method.setFieldFunction(uff);
        }
    }

    // Drives the piston boundary by grid velocity from a speed table, reduced
    // by a pressure control factor once the switching pressure is reached.
    protected void executePistonSpeed(Boundary bnd_,
                                      String key1, String key2,
                                      String key3, String key4)
    {

        // key1 holds the holding pressure, key2 the switching pressure, key3 the speed table and
        // key4 the motion axis.
        Simulation sim = _simDataObj.getSimulation();

        Dimensions pressureDim = new Dimensions();
        pressureDim.setPressure(1);

        Object obj = getProperty(key1).getValue();

        DoubleWithUnits dwu = (DoubleWithUnits) obj;
        // Converted so the plain number written into the field function is in the simulation's
        // preferred pressure units, matching the pressure dimensions set on the function just
        // below.
        double convertedDouble = convertToPreferred(dwu, pressureDim, sim);

        UserFieldFunction uffHoldingPressure =
            createUserFieldFunction(_simDataObj, "CastingHoldingPressure",
                                    "Casting_HoldingPressure",
                                    Double.toString(convertedDouble), true);

        uffHoldingPressure.setDimensions(pressureDim);

        obj = getProperty(key2).getValue();
        dwu = (DoubleWithUnits) obj;

        convertedDouble = convertToPreferred(dwu, pressureDim, sim);

        UserFieldFunction uffSwitchingPressure =
            createUserFieldFunction(_simDataObj, "CastingSwitchingPressure",
                                    "Casting_SwitchingPressure",
                                    Double.toString(convertedDouble), true);

        uffSwitchingPressure.setDimensions(pressureDim);

        // One max-pressure report over the piston boundaries, found by presentation name and
        // created on first use; each call adds this boundary to its parts.
        MaxReport maxRpt =
            (MaxReport) sim.getReportManager().hasObject("StarCast_PistonHead_Pressure");

        if (maxRpt == null)
        {
            maxRpt =
                (MaxReport) sim.getReportManager().createReport(MaxReport.class);
            maxRpt.setPresentationName("StarCast_PistonHead_Pressure");

            PrimitiveFieldFunction pff =
                (PrimitiveFieldFunction) sim.getFieldFunctionManager().getFunction("Pressure");
            maxRpt.setScalar(pff);
        }

        maxRpt.getParts().addPart(bnd_);

        // Exact matches on "X-axis", "Y-axis" or "Z-axis", with lower-case axis, give index 0, 1
        // or 2; any other text gives 0.
        String optDir = getProperty(key4).getOption();
        int direction = 0;

        if (optDir.equals("X-axis"))
        {
            direction = 0;
        }
        else if (optDir.equals("Y-axis"))
        {
            direction = 1;
        }
        else if (optDir.equals("Z-axis"))
        {
            direction = 2;
        }

        // Absolute value of the velocity component along the piston axis, reported below as its
        // maximum over the boundary.
        String defDir =  "abs($${Velocity}[" + Integer.toString(direction) + "])";
        UserFieldFunction uffAbsVelocityMag =
            createUserFieldFunction(_simDataObj, "StarCastAbsoluteVelocityMag",
                                    "StarCast_AbsoluteVelocityMag", defDir, true);

        MaxReport maxRptVelocity =
            (MaxReport) sim.getReportManager().hasObject("StarCast_PistonHead_Velocity");

        if (maxRptVelocity == null)
        {
            maxRptVelocity =
                (MaxReport) sim.getReportManager().createReport(MaxReport.class);
            maxRptVelocity.setPresentationName("StarCast_PistonHead_Velocity");
            maxRptVelocity.setFieldFunction(uffAbsVelocityMag);
        }

        maxRptVelocity.getParts().addPart(bnd_);

        // Expression reports for the piston motion function and the time step, each created once
        // by presentation name.
        ExpressionReport expRpt1 =
            (ExpressionReport) sim.getReportManager().hasObject("StarCast_PistonVelocity");

        if (expRpt1 == null) {
            expRpt1 =
                (ExpressionReport) sim.getReportManager().createReport(ExpressionReport.class);

            expRpt1.setPresentationName("StarCast_PistonVelocity");
            expRpt1.setDefinition("${CastingPistonMotion}");
        }

        ExpressionReport expRpt2 =
            (ExpressionReport) sim.getReportManager().hasObject("StarCast_TimeStepSize");

        if (expRpt2 == null) {
            expRpt2 =
                (ExpressionReport) sim.getReportManager().createReport(ExpressionReport.class);

            expRpt2.setPresentationName("StarCast_TimeStepSize");
            expRpt2.setDefinition("${TimeStep}");
        }

        String switchPressureFuncName = uffSwitchingPressure.getFunctionName();
        String holdPressureFuncName = uffHoldingPressure.getFunctionName();

        // Control factor = 1 - (pMax - pSwitch)/(pHold - pSwitch), read through the max report's
        // Report field function. Example: switch 10, hold 50, maximum 30 gives 1 - 20/40 = 0.5; it
        // is 1 at the switching pressure, 0 at the holding pressure and negative above it.
        String diff1 = "(${" +
            maxRpt.getPresentationName() + "Report}-${" + switchPressureFuncName + "})";
        String diff2 = "(${" + holdPressureFuncName + "}-${" + switchPressureFuncName + "})";
        String diff3 = diff1 + "/" + diff2;

        String ctrlFactorDef = "1-(" + diff3 + ")";
        UserFieldFunction uffControlFactor =
            createUserFieldFunction(_simDataObj, "CastingControlFactor",
                                    "Casting_ControlFactor",
                                    ctrlFactorDef, true);

        String ctrlFr = uffControlFactor.getFunctionName();
        // Signed square keeps the sign: 0.5 gives 0.25 and -0.2 gives -0.04.
        String def =
            "(${" + ctrlFr + "} < 0) ? -pow(" +
            "${" + ctrlFr + "},2) : pow(${" + ctrlFr + "},2)";

        UserFieldFunction uffPressureControl =
            createUserFieldFunction(_simDataObj, "CastingPressureControl",
                                    "Casting_PressureControl", def, true);

        String propName = getProperty(key3).getName();
        String opt = getProperty(key3).getOption();
        obj = getProperty(key3).getValue();

        // Select displacement morphing driven by grid velocity
        PhysicsConditionManager conditionMgr =
            (PhysicsConditionManager)bnd_.has(PhysicsConditionManager.class);
        if (conditionMgr != null)
        {
            MorpherSpecification mmOpt =
                (MorpherSpecification)conditionMgr.has(MorpherSpecification.class);
            if (mmOpt != null)
            {
                mmOpt.setSelected(MorpherSpecification.Type.DISPLACEMENT);

                DisplacementSpecification mds =
                    (DisplacementSpecification)conditionMgr.has(DisplacementSpecification.class);
                if (mds != null)
                {
                    mds.setSelected(DisplacementSpecification.Type.GRID_VELOCITY);
                }
            }
        }

        // Only table options with a ConditionModel value go on to define the piston motion; other
        // options stop after the reports and morpher settings.
        if(opt.contains("Table") && obj instanceof ConditionModel)
        {
            ConditionModel tmdl = (ConditionModel) obj;
            if (tmdl != null)
            {
                FileTable tableFile = null;

                // Position tables are converted into a new model and written under a
                // "PositionConverted" suffix; other tables are written as they are.
                if(opt.equals(TABLE_POSITION))
                {
                    ConditionModel cmdl = new ConditionModel(tmdl, "position");
                    String suffix = getSuffixName(propName,"PositionConverted");
                    CsvFileTableCreator csvFileTableCreator =
                        new CsvFileTableCreator(_simDataObj, cmdl, suffix);
                    tableFile = csvFileTableCreator.createCsvFileTable();
                }
                else
                {
                    String suffix = getSuffixName(propName);
                    CsvFileTableCreator csvFileTableCreator =
                        new CsvFileTableCreator(_simDataObj, tmdl, suffix);
                    tableFile = csvFileTableCreator.createCsvFileTable();
                }

                tableFile.extract();
                String tblName = removeFileExt(tableFile.getFile().getName());
                String funcName = "PistonSpeedInterpolation";
                String presentationName = "Casting_PistonSpeed_Interpolation";

                // The table must have Time and Speed columns; speed is interpolated linearly at
                // the current time.
                String definition =
                    "interpolateTable(@Table(\"" + tblName + "\"), \"" +
                    "Time" + "\", LINEAR, \"Speed\", $Time)";

                createUserFieldFunction(_simDataObj, funcName, 
                                        presentationName, definition, true);

                // Piston motion is the table speed while the max pressure is below the switching
                // pressure, then speed times the pressure control. Example: speed 0.2 with control
                // 0.25 gives 0.05.
                String def1 = "(${" + maxRpt.getPresentationName() +
                    "Report} < ${" + switchPressureFuncName + "}) ? ";

                String def2 =
                    "${" + funcName + "} : ${" + funcName + "}*${" +
                    uffPressureControl.getFunctionName() + "}";

                def = def1 + def2;

                UserFieldFunction uffPistonMotion =
                    createUserFieldFunction(_simDataObj, "CastingPistonMotion",
                                            "Casting_PistonMotion", def, true);

                PhysicsValueManager valueMgr =
                    (PhysicsValueManager)bnd_.has(PhysicsValueManager.class);
                if (valueMgr != null)
                {
                    GridVelocityProfile gridProfile =
                        (GridVelocityProfile)valueMgr.has(GridVelocityProfile.class);
                    // Without a grid velocity profile the method stops after the functions are
                    // defined.
                    if (gridProfile == null)
                        return;

                    gridProfile.setMethod(CompositeVectorProfileMethod.class);
                    CompositeVectorProfileMethod mthd =
                        (CompositeVectorProfileMethod)gridProfile.getMethod(CompositeVectorProfileMethod.class);

                    // All three components are reset to constant zero, then only the axis
                    // component is driven by the piston motion function, so the boundary moves
                    // along one axis.
                    for (int dir = 0; dir < 3; ++ dir)
                    {
                        ScalarProfile profile =
                            (ScalarProfile) mthd.getProfile(dir);
                        profile.setMethod(ConstantScalarProfileMethod.class);
                        ConstantScalarProfileMethod method =
                            profile.getMethod(ConstantScalarProfileMethod.class);
                        method.getQuantity().setValue(0.0);
                    }

                    ScalarProfile profile =
                        (ScalarProfile)mthd.getProfile(direction);
                    profile.setMethod(FunctionScalarProfileMethod.class);
                    FunctionScalarProfileMethod method =
                        profile.getMethod(FunctionScalarProfileMethod.class);
                    method.setFieldFunction(uffPistonMotion);
                }
            }
        }
    }

    // Sets a line part end point ("Point 1"/"Point 2") or a point part "Origin".
    protected void executePoint(Part prt_, String key)
    {
        Object obj = getProperty(key).getValue();
        DoubleVectorWithUnits dvwu = (DoubleVectorWithUnits) obj;
        // One unit is used for all three coordinates; the value must be a DoubleVectorWithUnits.
        Units origUnit = dvwu.getUnits();
        DoubleVector originVector = dvwu.getRawValues();
        Coordinate coord = null;

        // The key picks the coordinate: "Point 1" or "Point 2" on a line part, "Origin" on a point
        // part.
        if(prt_ instanceof LinePart)
        {
            LinePart lprt = (LinePart) prt_;
            if(key.equals("Point 1"))
                coord = lprt.getPoint1Coordinate();
            else if(key.equals("Point 2"))
                coord = lprt.getPoint2Coordinate();
        }
        else if(prt_ instanceof PointPart)
        {
            PointPart pprt = (PointPart) prt_;
            if(key.equals("Origin"))
                coord = pprt.getPointCoordinate();
        }

        coord.setCoordinate(origUnit, origUnit, origUnit, originVector);
    }

    /**
     * The value must be an Integer, unboxed into the line part's resolution.
     */
    protected void executeResolution(LinePart linePrt_, String key)
    {
        Object obj = getProperty(key).getValue();
        Integer val = (Integer) obj;
        linePrt_.setResolution(val);
    }

    // Returns the existing function with this presentation name, if any.
    protected UserFieldFunction createUserFieldFunction(
        SimulationProcessObject spo_,
        String funcName_,
        String presentationName_,
        String definition_) {

        Simulation sim = spo_.getSimulation();
        // Looked up by presentation name, not function name, so callers keep both names paired the
        // same way on each call.
        UserFieldFunction userFunc =
            (UserFieldFunction) sim.getFieldFunctionManager().hasObject(presentationName_);

        if( userFunc != null ) {
            return userFunc;
        }

        userFunc =
            sim.getFieldFunctionManager().createFieldFunction();
        // A new function gets type option index 0, then its names and definition.
        userFunc.getTypeOption().setSelected(0);
        userFunc.setFunctionName(funcName_);
        userFunc.setPresentationName(presentationName_);
        userFunc.setDefinition(definition_);

        return userFunc;
    }

    // Like the above, but updates the definition of an existing function when defChanged_ is set.
    protected UserFieldFunction createUserFieldFunction(
        SimulationProcessObject spo_,
        String funcName_,
        String presentationName_,
        String definition_,
        boolean defChanged_) {

        Simulation sim = spo_.getSimulation();
        UserFieldFunction userFunc =
            (UserFieldFunction) sim.getFieldFunctionManager().hasObject(presentationName_);

        if(userFunc != null) {
            // With the update flag the stored definition is replaced only when the text differs;
            // the names and type of an existing function are left as they are.
            if ( defChanged_ ) {
                String definition = userFunc.getDefinition();
                if ( !definition_.equals(definition)) {
                    userFunc.setDefinition(definition_);
                }
            }
            return userFunc;
        }

        userFunc =
            sim.getFieldFunctionManager().createFieldFunction();
        userFunc.getTypeOption().setSelected(0);
        userFunc.setFunctionName(funcName_);
        userFunc.setPresentationName(presentationName_);
        userFunc.setDefinition(definition_);

        return userFunc;
    }

    // Enables ideal gas density limiting with a cut-off pressure of 20% of the reference pressure.
    protected void setDensityLimits() {
        PhysicsContinuum meltPc = CastingInfo.instance().getContinuum(_simDataObj);
        EulerianPhase epGas = CastingInfo.instance().getGasPhase(_simDataObj);

        if (meltPc == null || epGas == null)
            return;

        IdealGasModel gasMdl =
            epGas.getModelManager().hasModel(IdealGasModel.class);

        // Returns unless the gas phase uses the ideal gas model; the continuum and phase come from
        // CastingInfo.
        if (gasMdl == null)
            return;

        ReferenceValueManager rmgr = meltPc.getReferenceValues();
        ReferencePressure pressure =
            (ReferencePressure) rmgr.get(ReferencePressure.class);
        // Example: a reference pressure of 101325 Pa gives a cut-off of 20265 Pa, written with the
        // reference pressure's units.
        double pressureVal = pressure.getValue();

        // compute density limiting values
        double dval = 0.2 * pressureVal;

        gasMdl.setDensityLimiting(true);
        EosDensityLimits denLim = gasMdl.getDensityLimits();
        denLim.getCutOffPressure().setValue(dval);
        denLim.getCutOffPressure().setUnits(pressure.getUnits());
    }

    /**
     * Default: no tooltip for any property.
     */
    public String getToolTip(String PropertyName_) { return null; }

    /**
     * Property names in display order; copy() and debug() walk this list, and copy() stops at an
     * "N/A" entry.
     */
    public abstract String[] getAllowableProperty();

    /**
     * Option labels offered for one property; the execute helpers compare entries against labels
     * such as "Constant" or "Table (Time)".
     */
    public abstract String[] getAllowableOptions(String PropertyName_);

    public abstract boolean[] getActiveProperty();
    /**
     * Defaults return null: no default value and no range unless a subclass supplies them.
     */
    public Object getDefaultValue(String property_) { return null; }

    public Object[] getRange(String property_) { return null; }

    // Returns the header names for the property's table data.
    public abstract String[] getTableHeader(String PropertyName_, String option_);

    public abstract String getValueType(String propertyName_);
    /**
     * Entry points for applying the settings, with no target, to a given object or to a boundary;
     * the protected helpers above take the same kinds of target.
     */
    public abstract void execute();
    public abstract void execute(Object obj);
    public abstract void execute(Boundary bound_);
}
