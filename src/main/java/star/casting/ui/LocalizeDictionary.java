/*
 * Builds a two-way lookup between fixed English interface labels and the strings that
 * Localizer.getField returns for named keys, and serves it through one lazily created shared
 * instance. Every static String constant is read from Localizer.getField when the class is
 * initialised and carries its English text in a StarField annotation. The private constructor,
 * reached only through instance(), lays English texts and those constants out as alternating pairs
 * in one array and loads both maps from it. The four lookup methods then translate one string or a
 * whole array in either direction, passing any text without an entry through unchanged.
 */
package star.casting.ui;

import java.util.HashMap;

import star.locale.Localizer;
import star.locale.annotation.StarField;

/**
 * The labels are static, so other classes can read a public constant such as
 * LocalizeDictionary.VELOCITY directly without calling instance(). Only the two maps need an
 * object, and that object is built by the first instance() call that finds none.
 */
public class LocalizeDictionary {

  /**
   * Maps an English label to the string its paired constant holds. It is filled in the constructor
   * and only read after that. When a label occurs in more than one pair, the last pair in the
   * definition array decides the value.
   */
  HashMap<String, String> _englishToLocal;
  /**
   * Reverse of _englishToLocal, keyed by the constants' strings. If two listed constants hold
   * equal strings, only the English label of the later pair survives here, so translating a label
   * and back again can land on a different label.
   */
  HashMap<String, String> _localToEnglish;
  /**
   * Shared instance, set by the first instance() call. It is initialised before any of the
   * constants below, since static fields initialise in textual order.
   */
  static LocalizeDictionary _instance=null;

  /**
   * Returns the shared dictionary, building it when none exists yet. Later calls return the same
   * object, so the maps are not rebuilt and keep the constant values read during class
   * initialisation.
   */
  public static LocalizeDictionary instance() {
    if (_instance == null) {
      // The private constructor fills both maps completely before the reference is stored, so the
      // returned object is always ready for lookups.
      _instance = new LocalizeDictionary();
    }
    return _instance;
  }

  /**
   * This is the pattern for every constant below. The annotation holds the English label, and the
   * field value is whatever Localizer.getField returns for a key that repeats the field's name.
   * The constructor needs all of these to be set before it reads them, which holds as long as
   * instance() is not reached from inside this class's own static initialisation.
   */
  @StarField("Constant")
  public final static String CONSTANT=Localizer.getField("CONSTANT");

  /**
   * Each table variant has its own label and key, so "Table", "Table (Time)", "Table (Position)"
   * and "Table (XYZ)" sit side by side in the constructor array without overwriting each other.
   */
  @StarField("Table")
  public final static String TABLE=Localizer.getField("TABLE");
  @StarField("Table (Time)")
  public final static String TABLE_TIME=Localizer.getField("TABLE_TIME");
  @StarField("Table (Position)")
  public final static String TABLE_DIST=Localizer.getField("TABLE_DIST");
  @StarField("Table (XYZ)")
  public final static String TABLE_XYZ=Localizer.getField("TABLE_XYZ");

  @StarField("Temperature")
  public final static String TEMPERATURE=Localizer.getField("TEMPERATURE");
  @StarField("Velocity")
  public final static String VELOCITY=Localizer.getField("VELOCITY");
  @StarField("Volume Fraction")
  public final static String VOLUME_FRACTION=Localizer.getField("VOLUME_FRACTION");

  @StarField("Fluid Region")
  public final static String FLUID_REGION=Localizer.getField("FLUID_REGION");
  @StarField("Solid Region")
  public final static String SOLID_REGION=Localizer.getField("SOLID_REGION");

  /**
   * The brackets and comma are part of the key. A lookup must pass "[Melt,Gas]" exactly, because
   * HashMap matches strings exactly and case-sensitively.
   */
  @StarField("[Melt,Gas]")
  public final static String VF_COMPONENT=Localizer.getField("VF_COMPONENT");

  /**
   * The general labels from here to SELECTIONS are paired in the constructor array in the same
   * order as they are declared, each under the text of its annotation.
   */
  @StarField("Properties")
  public final static String PROPERTIES=Localizer.getField("PROPERTIES");
  @StarField("Options")
  public final static String OPTIONS=Localizer.getField("OPTIONS");
  @StarField("Values")
  public final static String VALUES=Localizer.getField("VALUES");
  @StarField("Name")
  public final static String NAME=Localizer.getField("NAME");
  @StarField("Type")
  public final static String TYPE=Localizer.getField("TYPE");
  @StarField("Initial Conditions")
  public final static String INIT_CONDITION=Localizer.getField("INIT_CONDITION");
  @StarField("New")
  public final static String NEW=Localizer.getField("NEW");
  @StarField("Copy")
  public final static String COPY=Localizer.getField("COPY");
  @StarField("Delete")
  public final static String DELETE=Localizer.getField("DELETE");
  /**
   * CREATE, MODIFY and RESET each appear in two pairs of the constructor array, with the same
   * label and value both times. The second put only rewrites identical entries in both maps, so
   * neither pair changes a lookup.
   */
  @StarField("Create")
  public final static String CREATE=Localizer.getField("CREATE");
  @StarField("Modify")
  public final static String MODIFY=Localizer.getField("MODIFY");
  @StarField("Reset")
  public final static String RESET=Localizer.getField("RESET");
  @StarField("Settings")
  public final static String SETTINGS=Localizer.getField("SETTINGS");
  @StarField("Selections")
  public final static String SELECTIONS=Localizer.getField("SELECTIONS");

  @StarField("Regions")
  public final static String REGIONS=Localizer.getField("REGIONS");
  @StarField("Materials")
  public final static String MATERIALS=Localizer.getField("MATERIALS");
  @StarField("Conditions")
  public final static String CONDITIONS=Localizer.getField("CONDITIONS");
  /**
   * Yes and No are separate pairs from the private TRUE and FALSE below.
   * lookupEnglishToLocal("Yes") and lookupEnglishToLocal("True") answer from different constants.
   */
  @StarField("No")
  public final static String NO=Localizer.getField("NO");
  @StarField("Yes")
  public final static String YES=Localizer.getField("YES");
  @StarField("Slip Condition")
  public final static String SLIP_CONDITION=Localizer.getField("SLIP_CONDITION");
  /**
   * The suffixes A and B are not part of the labels, so lookups go by label: "Porous Inertia
   * Coefficient" reaches POROUS_A and "Porous Viscous Coefficient" reaches POROUS_B.
   */
  @StarField("Porous Inertia Coefficient")
  public final static String POROUS_A=Localizer.getField("POROUS_A");
  @StarField("Porous Viscous Coefficient")
  public final static String POROUS_B=Localizer.getField("POROUS_B");
  @StarField("Contact Angle")
  public final static String CONTACT_ANGLE=Localizer.getField("CONTACT_ANGLE");
  @StarField("Angle")
  public final static String ANGLE=Localizer.getField("ANGLE");
  @StarField("Material DBS")
  public final static String MATERIAL_DATABASE=Localizer.getField("MATERIAL_DATABASE");

  /**
   * This constant is declared apart from the other table constants but is paired beside them at
   * the start of the constructor array. Position in the array matters only when a label or value
   * repeats, which this one does not.
   */
  @StarField("Table (Temp.)")
  public final static String TABLE_TEMP=Localizer.getField("TABLE_TEMP");

  /**
   * Single-letter labels are ordinary keys. A lower-case "x" finds nothing, because keys compare
   * exactly, and it comes back unchanged from lookupEnglishToLocal.
   */
  @StarField("X")
  public final static String X=Localizer.getField("X");
  @StarField("Y")
  public final static String Y=Localizer.getField("Y");
  @StarField("Z")
  public final static String Z=Localizer.getField("Z");

  @StarField("Ambient Temperature")
  public final static String AMBIENT_TEMP=Localizer.getField("AMBIENT_TEMP");
  @StarField("Heat Transfer Coefficient")
  public final static String HEAT_TRANSFER_CO=Localizer.getField("HEAT_TRANSFER_CO");
  @StarField("HTC")
  public final static String HTC=Localizer.getField("HTC");

  @StarField("Time")
  public final static String TIME=Localizer.getField("TIME");
  @StarField("Vector")
  public final static String VECTOR=Localizer.getField("VECTOR");

  /**
   * RELA_SOLID_FRACTION here and RELATIVE_SOLID_FRACTION further down are different constants with
   * different labels, "Relative Solid Fraction" and "Flow Stop Relative Solid Fraction". Neither
   * overwrites the other in either map.
   */
  @StarField("Melt")
  public final static String MELT=Localizer.getField("MELT");
  @StarField("Mushy Zone")
  public final static String MUSHY_ZONE=Localizer.getField("MUSHY_ZONE");
  @StarField("Critical Solid Fraction")
  public final static String CRIT_SOLID_FRACTION=Localizer.getField("CRIT_SOLID_FRACTION");
  @StarField("Relative Solid Fraction")
  public final static String RELA_SOLID_FRACTION=Localizer.getField("RELA_SOLID_FRACTION");
  @StarField("Solid Fraction")
  public final static String SOLID_FRACTION=Localizer.getField("SOLID_FRACTION");
  @StarField("Max. Viscous Resistance")
  public final static String VISCOUS_RESISTANCE=Localizer.getField("VISCOUS_RESISTANCE");
  @StarField("Slurry Viscosity")
  public final static String SLURRY_VISCOSITY=Localizer.getField("SLURRY_VISCOSITY");

  @StarField("Check")
  public final static String CHECK=Localizer.getField("CHECK");

  @StarField("Emissivity")
  public final static String EMISSIVITY=Localizer.getField("EMISSIVITY");
  @StarField("Axis Direction")
  public final static String AXIS_DIRECTION=Localizer.getField("AXIS_DIRECTION");
  @StarField("Axis Origin")
  public final static String AXIS_ORIGIN=Localizer.getField("AXIS_ORIGIN");
  /**
   * TILT_CASTING appears in two pairs of the constructor array, both under "Tilt Casting": once
   * among the setup labels and once among the private casting labels. The second put writes the
   * same entries again, so lookups give the same result either way.
   */
  @StarField("Tilt Casting")
  public final static String TILT_CASTING=Localizer.getField("TILT_CASTING");
  @StarField("Rotational Rate")
  public final static String ROTATE_RATE=Localizer.getField("ROTATE_RATE");
  @StarField("Translational Velocity")
  public final static String TRANS_VELOCITY=Localizer.getField("TRANS_VELOCITY");
  /**
   * This label is a whole sentence with a comma, and it is matched as one exact string like any
   * other key.
   */
  @StarField("For non-porous, enter 0")
  public final static String ENTER_0=Localizer.getField("ENTER_0");
  @StarField("Max. Solid Volume Fraction")
  public final static String MAX_SOLID_VF=Localizer.getField("MAX_SOLID_VF");
  @StarField("Ergun Coefficient")
  public final static String ERGUN_COEFFICENT=Localizer.getField("ERGUN_COEFFICENT");

  /**
   * These are the short kind names. The longer labels ending in " Casting" further down are
   * private constants with keys of their own, so "Gravity" and "Gravity Casting" map to different
   * strings.
   */
  @StarField("Investment")
  public final static String INVESTMENT=Localizer.getField("INVESTMENT");
  @StarField("Sand")
  public final static String SAND=Localizer.getField("SAND");
  @StarField("Permanent Die")
  public final static String PERM_DIE=Localizer.getField("PERM_DIE");
  @StarField("Bridgman")
  public final static String BRIDGMAN=Localizer.getField("BRIDGMAN");
  @StarField("Centrifugal")
  public final static String CENTRIFUGAL=Localizer.getField("CENTRIFUGAL");
  @StarField("Gravity")
  public final static String GRAVITY=Localizer.getField("GRAVITY");
  @StarField("Tilt")
  public final static String TILT=Localizer.getField("TILT");

  @StarField("Pure Thermal")
  public final static String PURE_THERMAL=Localizer.getField("PURE_THERMAL");
  @StarField("Filling and Solidification")
  public final static String FILL_SOLIDIFY=Localizer.getField("FILL_SOLIDIFY");
  @StarField("Isothermal Filling")
  public final static String ISOTHERMAL=Localizer.getField("ISOTHERMAL");

  /**
   * Singular CONDITION and plural CONDITIONS are separate pairs. Exact matching keeps "Condition"
   * and "Conditions" apart in both directions.
   */
  @StarField("Boundaries")
  public final static String BOUNDARIES=Localizer.getField("BOUNDARIES");
  @StarField("Interfaces")
  public final static String INTERFACES=Localizer.getField("INTERFACES");
  @StarField("Condition")
  public final static String CONDITION=Localizer.getField("CONDITION");
  @StarField("Model")
  public final static String MODEL=Localizer.getField("MODEL");
  @StarField("Physical Models")
  public final static String PHYSICAL_MODELS=Localizer.getField("PHYSICAL_MODELS");
  @StarField("Add")
  public final static String ADD=Localizer.getField("ADD");
  @StarField("Units")
  public final static String UNITS=Localizer.getField("UNITS");
  @StarField("Criteria Temperature")
  public final static String CTEMPERATURE=Localizer.getField("CTEMPERATURE");
  @StarField("Cavity Plausibility Checks")
  public final static String CAVITY_CHECK=Localizer.getField("CAVITY_CHECK");
  @StarField("Pressure")
  public final static String PRESSURE=Localizer.getField("PRESSURE");

  /**
   * The parentheses and slash stay part of each key, for example "Volume Ratio (Melt/Cavity)". A
   * caller must pass the label character for character.
   */
  @StarField("Filling/Solidification Progress")
  public final static String FILLING=Localizer.getField("FILLING");
  @StarField("Melt (Mass)")
  public final static String MELT_MASS=Localizer.getField("MELT_MASS");
  @StarField("Solidified (Mass)")
  public final static String SOLID_MASS=Localizer.getField("SOLID_MASS");
  @StarField("Volume Ratio (Melt/Cavity)")
  public final static String VOLUME_RATIO_CAVITYMELT=Localizer.getField("VOLUME_RATIO_CAVITYMELT");
  @StarField("Volume Ratio (Solid/Liquid)")
  public final static String VOLUME_RATIO_LIQUIDSOLID=Localizer.getField("VOLUME_RATIO_LIQUIDSOLID");

  @StarField("Scalar Scenes")
  public final static String SCALAR_SCENES=Localizer.getField("SCALAR_SCENES");
  @StarField("Air")
  public final static String AIR=Localizer.getField("AIR");
  @StarField("Solidified")
  public final static String SOLIDIFIED=Localizer.getField("SOLIDIFIED");

  @StarField("Probes")
  public final static String PROBES=Localizer.getField("PROBES");
  @StarField("Input Probes")
  public final static String INPUT_PROBES=Localizer.getField("INPUT_PROBES");
  @StarField("Scalar")
  public final static String SCALAR=Localizer.getField("SCALAR");
  @StarField("Display")
  public final static String DISPLAY=Localizer.getField("DISPLAY");

  /**
   * ENABLE_UI ("Enable") and the private ENABLED ("Enabled") further down are separate pairs, so a
   * lookup must use the exact word.
   */
  @StarField("Automatic Backup")
  public final static String BACKUP=Localizer.getField("BACKUP");
  @StarField("Enable")
  public final static String ENABLE_UI=Localizer.getField("ENABLE_UI");
  @StarField("Trigger Type")
  public final static String TRIGGER=Localizer.getField("TRIGGER");
  @StarField("Backup Files")
  public final static String NUM_BACK_FILES=Localizer.getField("NUM_BACK_FILES");

  /**
   * The labels of ITERATION and NUM_ITERATION differ only by a final s, "Iteration" and
   * "Iterations", and each has its own pair in the constructor array.
   */
  @StarField("Start")
  public final static String START_UI=Localizer.getField("START_UI");
  @StarField("Iterations")
  public final static String NUM_ITERATION=Localizer.getField("NUM_ITERATION");
  @StarField("Iteration")
  public final static String ITERATION=Localizer.getField("ITERATION");
  @StarField("Frequency")
  public final static String UPDATE_FREQ=Localizer.getField("UPDATE_FREQ");
  /**
   * In the constructor array, "Time Step" is paired only with TIME_STEP, so
   * lookupEnglishToLocal("Time Step") resolves to this constant's string.
   */
  @StarField("Time Step")
  public final static String TIME_STEP=Localizer.getField("TIME_STEP");
  @StarField("Delta Time")
  public final static String DELTA_TIME=Localizer.getField("DELTA_TIME");
  @StarField("Enable Stop")
  public final static String ENABLE_STOP=Localizer.getField("ENABLE_STOP");

  @StarField("Post Process")
  public final static String POST_PROCESS=Localizer.getField("POST_PROCESS");
  @StarField("Scalar Functions")
  public final static String SCALAR_FUNCTIONS=Localizer.getField("SCALAR_FUNCTIONS");
  @StarField("Vector Functions")
  public final static String VECTOR_FUNCTIONS=Localizer.getField("VECTOR_FUNCTIONS");
  @StarField("Global")
  public final static String GLOBAL=Localizer.getField("GLOBAL");
  @StarField("Transient")
  public final static String TRANSIENT=Localizer.getField("TRANSIENT");
  @StarField("Variables of Interest")
  public final static String VARIABLES=Localizer.getField("VARIABLES");
  @StarField("Time Steps")
  public final static String TIME_STEPS=Localizer.getField("TIME_STEPS");

  /**
   * In the constructor array, IMPORT sits after the probe collector labels, while EXPORT and
   * INSERT sit among the report labels. Their placement does not affect lookups, since none of
   * these three labels repeats.
   */
  @StarField("Insert")
  public final static String INSERT=Localizer.getField("INSERT");
  @StarField("Import")
  public final static String IMPORT=Localizer.getField("IMPORT");
  @StarField("Export")
  public final static String EXPORT=Localizer.getField("EXPORT");
  @StarField("Import...")
  public final static String IMPORT_DOT=Localizer.getField("IMPORT_DOT");
  @StarField("Export...")
  public final static String EXPORT_DOT=Localizer.getField("EXPORT_DOT");

  /**
   * "Process Phase", "Process Phases" and "Process Phase Name" are three distinct keys, and exact
   * matching never confuses them.
   */
  @StarField("Process Phases")
  public final static String PROCESS_PHASES=Localizer.getField("PROCESS_PHASES");
  @StarField("Process Phase")
  public final static String PROCESS_PHASE=Localizer.getField("PROCESS_PHASE");
  @StarField("Process Phase Name")
  public final static String PHASE_NAME=Localizer.getField("PHASE_NAME");
  @StarField("Solver Settings")
  public final static String SOLVER_SETTINGS =Localizer.getField("SOLVER_SETTINGS");
  @StarField("Stopping Criteria")
  public final static String STOP_CRITERIA =Localizer.getField("STOP_CRITERIA");
  @StarField("Run")
  public final static String RUN =Localizer.getField("RUN");
  /**
   * The slash is part of the key "N/A". A lookup passing "NA" or "n/a" finds no pair and returns
   * its argument unchanged.
   */
  @StarField("N/A")
  public final static String NA =Localizer.getField("NA");

  @StarField("Heat Flux")
  public final static String HEAT_FLUX =Localizer.getField("HEAT_FLUX");

  @StarField("Point 1")
  public final static String POINT1 =Localizer.getField("POINT1");
  @StarField("Point 2")
  public final static String POINT2 =Localizer.getField("POINT2");
  @StarField("Resolution")
  public final static String RESOLUTION =Localizer.getField("RESOLUTION");

  /**
   * The constructor pairs this constant with "Mass Flow Rate", and that label, not the field name,
   * is what lookups match.
   */
  @StarField("Mass Flow Rate")
  public final static String MAX_FLOW_RATE =Localizer.getField("MAX_FLOW_RATE");
  @StarField("Flow Stop Solid Fraction")
  public final static String FLOW_SOLID_FRACTION =Localizer.getField("FLOW_SOLID_FRACTION");
  @StarField("Flow Stop Relative Solid Fraction")
  public final static String RELATIVE_SOLID_FRACTION =Localizer.getField("RELATIVE_SOLID_FRACTION");
  @StarField("Flowability Threshold")
  public final static String FLOWABILITY_THRESHOLD =Localizer.getField("FLOWABILITY_THRESHOLD");
  @StarField("Use Forchheimer's Term")
  public final static String CHECK_FORCHHEIMER =Localizer.getField("CHECK_FORCHHEIMER");
  @StarField("Secondary Dendrite Arm Spacing")
  public final static String SDAS =Localizer.getField("SDAS");
  @StarField("Origin")
  public final static String ORIGIN =Localizer.getField("ORIGIN");

  /**
   * Each of these constants is reached through its full label ending in URF. For example, VOF is
   * paired with "Volume of Fluid URF", a different key from the plain "Volume of Fluid" further
   * down.
   */
  @StarField("Volume of Fluid URF")
  public final static String VOF =Localizer.getField("VOF");
  @StarField("Fluid Energy URF")
  public final static String ENERGY_FLUID =Localizer.getField("ENERGY_FLUID");
  @StarField("Solid Energy URF")
  public final static String ENERGY_SOLID =Localizer.getField("ENERGY_SOLID");
  @StarField("Melting/Solidification URF")
  public final static String MELTING_URF =Localizer.getField("MELTING_URF");
  @StarField("Mushy Zone URF")
  public final static String MUSHY_ZONE_URF =Localizer.getField("MUSHY_ZONE_URF");
  @StarField("Slurry Viscosity URF")
  public final static String SLURRY_URF =Localizer.getField("SLURRY_URF");
  @StarField("Surface Tension")
  public final static String SURFACE_TENSION =Localizer.getField("SURFACE_TENSION");
  @StarField("Casting Temperature")
  public final static String CASTING_TEMPERATURE =Localizer.getField("CASTING_TEMPERATURE");
  /**
   * From here on the constants are private, so other classes reach their strings only through the
   * lookup methods, for example lookupEnglishToLocal("Reference Pressure"). The constructor is the
   * only code shown that reads them.
   */
  @StarField("Reference Pressure")
  private final static String AMBIENT_PRESSURE =Localizer.getField("AMBIENT_PRESSURE");

  /**
   * The long casting labels are paired under a helper comment in the constructor array, together
   * with the second TILT_CASTING pair.
   */
  @StarField("Gravity Casting")
  private final static String GRAVITY_CASTING =Localizer.getField("GRAVITY_CASTING");
  @StarField("Centrifugal Casting")
  private final static String CENTRIFUGAL_CASTING =Localizer.getField("CENTRIFUGAL_CASTING");
  @StarField("Bridgman Casting")
  private final static String BRIDGMAN_CASTING =Localizer.getField("BRIDGMAN_CASTING");

  /**
   * TRUE and FALSE are reachable only by their labels "True" and "False", and they are kept apart
   * from the public YES and NO.
   */
  @StarField("True")
  private final static String TRUE =Localizer.getField("TRUE");
  @StarField("False")
  private final static String FALSE =Localizer.getField("FALSE");

  @StarField("Switching On")
  private final static String SWITCH_ON =Localizer.getField("SWITCH_ON");
  @StarField("Switching Off")
  private final static String SWITCH_OFF =Localizer.getField("SWITCH_OFF");

  /**
   * "AutoRecord" and "StopIteration" are keys written without spaces, so "Auto Record" or "Stop
   * Iteration" finds no pair and passes through unchanged.
   */
  @StarField("Probe Collection")
  private final static String PROBE_COLLECTION =Localizer.getField("PROBE_COLLECTION");
  @StarField("Enabled")
  private final static String ENABLED =Localizer.getField("ENABLED");
  @StarField("AutoRecord")
  private final static String AUTO_RECORD =Localizer.getField("AUTO_RECORD");
  @StarField("StopIteration")
  private final static String STOP_ITERATION =Localizer.getField("STOP_ITERATION");

  @StarField("Time Step")
  private final static String TIMESTEP_TAG =Localizer.getField("TIMESTEP_TAG");
  @StarField("Event")
  private final static String EVENT_TAG =Localizer.getField("EVENT_TAG");
  @StarField("Condition Filter")
  private final static String CONDITION_FILTER =Localizer.getField("CONDITION_FILTER");
  @StarField("Condition Name")
  private final static String CONDITION_NAME =Localizer.getField("CONDITION_NAME");
  @StarField("Condition Type")
  private final static String CONDITION_TYPE =Localizer.getField("CONDITION_TYPE");
  
  /**
   * These twelve boundary labels are distinct keys. Being private, they are used by passing the
   * full text, such as "Velocity Inlet Boundary", to lookupEnglishToLocal.
   */
  @StarField("Fluid Wall Boundary")
  private final static String FLUID_WALL_BOUNDARY =Localizer.getField("FLUID_WALL_BOUNDARY");
  @StarField("Solid Wall Boundary")
  private final static String SOLID_WALL_BOUNDARY =Localizer.getField("SOLID_WALL_BOUNDARY");
  @StarField("Adiabatic Fluid Wall Boundary")
  private final static String ADIABATIC_FLUID_WALL_BOUNDARY =Localizer.getField("ADIABATIC_FLUID_WALL_BOUNDARY");
  @StarField("Adiabatic Solid Wall Boundary")
  private final static String ADIABATIC_SOLID_WALL_BOUNDARY =Localizer.getField("ADIABATIC_SOLID_WALL_BOUNDARY");
  @StarField("Heat Flux To Fluid Wall Boundary")
  private final static String HEAT_FLUX_FLUID_WALL_BOUNDARY =Localizer.getField("HEAT_FLUX_FLUID_WALL_BOUNDARY");
  @StarField("Heat Flux To Solid Wall Boundary")
  private final static String HEAT_FLUX_SOLID_WALL_BOUNDARY =Localizer.getField("HEAT_FLUX_SOLID_WALL_BOUNDARY");
  @StarField("Symmetry Plane Boundary")
  private final static String SYMMETRY_PLANE_BOUNDARY =Localizer.getField("SYMMETRY_PLANE_BOUNDARY");
  @StarField("Velocity Inlet Boundary")
  private final static String VELOCITY_INLET_BOUNDARY =Localizer.getField("VELOCITY_INLET_BOUNDARY");
  @StarField("Pressure Outlet Boundary")
  private final static String PRESSURE_OUTLET_BOUNDARY =Localizer.getField("PRESSURE_OUTLET_BOUNDARY");
  @StarField("Mass Flow Inlet Boundary")
  private final static String MASS_FLOW_INLET_BOUNDARY =Localizer.getField("MASS_FLOW_INLET_BOUNDARY");
  @StarField("Fixed Temperature Fluid Wall Boundary")
  private final static String FIXED_TEMP_FLUID_WALL_BOUNDARY =Localizer.getField("FIXED_TEMP_FLUID_WALL_BOUNDARY");
  @StarField("Fixed Temperature Solid Wall Boundary")
  private final static String FIXED_TEMP_SOLID_WALL_BOUNDARY =Localizer.getField("FIXED_TEMP_SOLID_WALL_BOUNDARY");

  /**
   * The three interface labels, "Flow Through", "Fluid to Solid" and "Solid to Solid", are paired
   * in the constructor array right after the boundary labels and collide with no other key.
   */
  @StarField("Flow Through")
  private final static String FLOW_THROUGH_INTERFACE =Localizer.getField("FLOW_THROUGH_INTERFACE");
  @StarField("Fluid to Solid")
  private final static String FLUID_TO_SOLID_INTERFACE =Localizer.getField("FLUID_TO_SOLID_INTERFACE");
  @StarField("Solid to Solid")
  private final static String SOLID_TO_SOLID_INTERFACE =Localizer.getField("SOLID_TO_SOLID_INTERFACE");

  @StarField("Melting and Solidification")
  private final static String MELT_SOLIDIFY_MODEL =Localizer.getField("MELT_SOLIDIFY_MODEL");
  
  @StarField("Cast Solver Condition")
  private final static String CAST_SOLVER_CONDITION =Localizer.getField("CAST_SOLVER_CONDITION");
  @StarField("Cast Stop Condition")
  private final static String CAST_STOP_CONDITION =Localizer.getField("CAST_STOP_CONDITION");
  
  /**
   * "Point" and "Line" are distinct from "Point 1" and "Point 2", so each lookup finds its own
   * constant.
   */
  @StarField("Point")
  private final static String POINT_CONDITION =Localizer.getField("POINT_CONDITION");
  @StarField("Line")
  private final static String LINE_CONDITION =Localizer.getField("LINE_CONDITION");

  @StarField("Fluid Emissivity")
  private final static String FLUID_EMISSIVITY =Localizer.getField("FLUID_EMISSIVITY");
  @StarField("Solid Emissivity")
  private final static String SOLID_EMISSIVITY =Localizer.getField("SOLID_EMISSIVITY");
  
  /**
   * OFF, SWITCH_OFF, SOLVER_OFF and CFL_COND_OFF carry four different labels ("Off", "Switching
   * Off", "Solver Off", "Condition Off"), so each has its own entry.
   */
  @StarField("Off")
  private final static String OFF =Localizer.getField("OFF");
  @StarField("Use Switching")
  private final static String USE_SWITCHING =Localizer.getField("USE_SWITCHING");
  @StarField("Maximum Physical Time")
  private final static String MAX_PHYSICAL_TIME =Localizer.getField("MAX_PHYSICAL_TIME");
  @StarField("Maximum Inner Iteration")
  private final static String MAX_INNER_ITERATION =Localizer.getField("MAX_INNER_ITERATION");
  @StarField("Pressure URF")
  private final static String PRESSURE_URF =Localizer.getField("PRESSURE_URF");
  @StarField("Velocity URF")
  private final static String VELOCITY_URF =Localizer.getField("VELOCITY_URF");
  /**
   * This constant shares the label "Volume of Fluid" with CFL_VOF further down. CFL_VOF's pair
   * comes later in the constructor array, so lookupEnglishToLocal("Volume of Fluid") returns
   * CFL_VOF's string, while lookupLocalToEnglish turns either constant's string back into "Volume
   * of Fluid".
   */
  @StarField("Volume of Fluid")
  private final static String VOLUME_OF_FLUID =Localizer.getField("VOLUME_OF_FLUID");
  @StarField("Solver On")
  private final static String SOLVER_ON =Localizer.getField("SOLVER_ON");
  @StarField("Solver Off")
  private final static String SOLVER_OFF =Localizer.getField("SOLVER_OFF");
  @StarField("Automatic")
  private final static String AUTOMATIC =Localizer.getField("AUTOMATIC");
  @StarField("Start Time")
  private final static String START_TIME =Localizer.getField("START_TIME");
  @StarField("End Time")
  private final static String END_TIME =Localizer.getField("END_TIME");
  @StarField("Start Time Step")
  private final static String START_TIME_STEP =Localizer.getField("START_TIME_STEP");
  @StarField("Minimum Time Step")
  private final static String MIN_TIME_STEP =Localizer.getField("MIN_TIME_STEP");
  /**
   * The key is the label exactly as written in both the annotation and the array, "Targe Mean CFL
   * Number". A lookup spelled any other way passes through unchanged.
   */
  @StarField("Targe Mean CFL Number")
  private final static String TARGET_MEAN_CFL =Localizer.getField("TARGET_MEAN_CFL");
  @StarField("Max. CFL Number")
  private final static String MAX_CFL =Localizer.getField("MAX_CFL");
  @StarField("Max. Time Step Change Factor")
  private final static String MAX_TIME_STEP_FACTOR =Localizer.getField("MAX_TIME_STEP_FACTOR");
  /**
   * The subset labels are separate keys from "Targe Mean CFL Number" and "Max. CFL Number" above,
   * and the prefix "Subset " is part of each key.
   */
  @StarField("Subset Volume Fraction Range")
  private final static String SUBSET_VOLUME_FRACTION =Localizer.getField("SUBSET_VOLUME_FRACTION");
  @StarField("Subset Target Mean CFL Number")
  private final static String SUBSET_TARGET_MEAN_CFL =Localizer.getField("SUBSET_TARGET_MEAN_CFL");
  @StarField("Subset Max. CFL Number")
  private final static String SUBSET_MAX_CFL =Localizer.getField("SUBSET_MAX_CFL");
  /**
   * These short labels are matched only as written. "Energy" here is a different key from "Fluid
   * Energy URF" and "Solid Energy URF".
   */
  @StarField("Flow")
  private final static String CFL_FLOW =Localizer.getField("CFL_FLOW");
  @StarField("Volume of Fluid")
  private final static String CFL_VOF =Localizer.getField("CFL_VOF");
  @StarField("Energy")
  private final static String CFL_ENERGY =Localizer.getField("CFL_ENERGY");
  @StarField("Melting/Solidification")
  private final static String CFL_MELT_SOLID =Localizer.getField("CFL_MELT_SOLID");
  @StarField("Condition On")
  private final static String CFL_COND_ON =Localizer.getField("CFL_COND_ON");
  @StarField("Condition Off")
  private final static String CFL_COND_OFF =Localizer.getField("CFL_COND_OFF");
  
  
  

  /**
   * The constructor is private, so the maps are built only through instance(). It reads every
   * constant it lists and therefore must run after class initialisation has set them.
   */
  private LocalizeDictionary() {
    // The array is a flat list of pairs: each even index holds the English label used as a key,
    // and the next odd index holds the constant to pair with it. The maps never read the StarField
    // annotations, so the literal here is what lookupEnglishToLocal matches, and only constants
    // listed here take part in lookups. The length must stay even, because a lone trailing label
    // would make definition[i+1] throw ArrayIndexOutOfBoundsException.
    String[] definition = new String[] {
        "Constant", CONSTANT,
        "Fluid Region", FLUID_REGION,
        "Table", TABLE,
        "Table (Time)", TABLE_TIME,
        "Table (Position)", TABLE_DIST,
        "Table (XYZ)", TABLE_XYZ,
        "Table (Temp.)", TABLE_TEMP,
        "Temperature", TEMPERATURE,
        "Velocity", VELOCITY,
        "[Melt,Gas]", VF_COMPONENT,
        "Solid Region", SOLID_REGION,
        "Volume Fraction", VOLUME_FRACTION,
        
        "Properties", PROPERTIES,
        "Options", OPTIONS,
        "Values", VALUES,
        "Name", NAME,
        "Type", TYPE,
        "Initial Conditions", INIT_CONDITION,
        "New", NEW,
        "Copy", COPY,
        "Delete", DELETE,
        "Create", CREATE,
        "Modify", MODIFY,
        "Reset", RESET,
        "Settings", SETTINGS,
        "Selections", SELECTIONS,
        
        "Regions", REGIONS,
        "Materials", MATERIALS,
        "Conditions", CONDITIONS,
        
        "No", NO,
        "Yes", YES,
        "Slip Condition", SLIP_CONDITION,
        "Porous Inertia Coefficient", POROUS_A,
        "Porous Viscous Coefficient", POROUS_B,
        "Contact Angle", CONTACT_ANGLE,
        "Angle", ANGLE,
        "Material DBS", MATERIAL_DATABASE,

        "X", X,
        "Y", Y,
        "Z", Z,

        "Vector",VECTOR,

        "Melt",MELT,
        "Mushy Zone",MUSHY_ZONE,
        "Critical Solid Fraction",CRIT_SOLID_FRACTION,
        "Relative Solid Fraction",RELA_SOLID_FRACTION,
        "Solid Fraction",SOLID_FRACTION,
        "Max. Viscous Resistance",VISCOUS_RESISTANCE,
        "Slurry Viscosity",SLURRY_VISCOSITY,

        "Check", CHECK,

        "Emissivity", EMISSIVITY,
        "Axis Direction",AXIS_DIRECTION,
        "Axis Origin",AXIS_ORIGIN,
        "Tilt Casting",TILT_CASTING,
        "Rotational Rate",ROTATE_RATE,
        "Translational Velocity",TRANS_VELOCITY,
        "For non-porous, enter 0",ENTER_0,
            
        //Max. Solid Volume Fraction Ergun Coefficient
        "Max. Solid Volume Fraction",MAX_SOLID_VF,
        "Ergun Coefficient", ERGUN_COEFFICENT,

        "Investment",INVESTMENT,
        "Sand",SAND,
        
        "Permanent Die",PERM_DIE,
        "Bridgman",BRIDGMAN,
        "Centrifugal",CENTRIFUGAL,
        "Gravity",GRAVITY,
        
        "Tilt",TILT,

        "Filling and Solidification", FILL_SOLIDIFY,
        "Pure Thermal", PURE_THERMAL,
        "Isothermal Filling", ISOTHERMAL,
        "Create", CREATE,
        "Modify", MODIFY,
        "Reset", RESET,

        "Time", TIME,
        "Boundaries", BOUNDARIES,

        "Interfaces", INTERFACES,
        
        "Condition", CONDITION,
        "Model", MODEL,
        
        "Physical Models", PHYSICAL_MODELS,
        "Add", ADD,
        
        "Units", UNITS,
        "Criteria Temperatures", CTEMPERATURE,
        "Cavity Plausibility Checks", CAVITY_CHECK,
        "Pressure", PRESSURE,
        
        //filling progress
        "Filling/Solidification Progress", FILLING,
        "Melt (Mass)",MELT_MASS,
        "Solidified (Mass)",SOLID_MASS,
        "Volume Ratio (Melt/Cavity)",VOLUME_RATIO_CAVITYMELT,
        "Volume Ratio (Solid/Liquid)",VOLUME_RATIO_LIQUIDSOLID,

        //dataviews
        "Scalar Scenes",SCALAR_SCENES,
        "Air",AIR,
        "Solidified",SOLIDIFIED,

        //probes
        "Probes",PROBES,
        "Input Probes",INPUT_PROBES,
        "Scalar",SCALAR,
        "Display", DISPLAY,

        //Backup
        "Automatic Backup",BACKUP,
        "Enable",ENABLE_UI,
        "Trigger Type",TRIGGER,
        "Backup Files",NUM_BACK_FILES,
        
        //Continue
        "Start",START_UI,
        "Iterations",NUM_ITERATION,
        "Iteration",ITERATION,
        
        //Progress
        "Frequency",UPDATE_FREQ,
        "Time Step",TIME_STEP,
        
        "Delta Time",DELTA_TIME,
        "Enable Stop",ENABLE_STOP,
            
        "Post Process", POST_PROCESS,
        "Scalar Functions", SCALAR_FUNCTIONS,
        "Vector Functions", VECTOR_FUNCTIONS,    
        "Global", GLOBAL,

        //Reports
        "Transient",TRANSIENT,
        "Variables of Interest",VARIABLES,
        "Time Steps",TIME_STEPS,

        "Export",EXPORT,
        "Insert",INSERT,
            
        //Process Phases
        "Process Phase",PROCESS_PHASE,
        "Process Phase Name",PHASE_NAME,
        "Process Phases",PROCESS_PHASES,
        "Solver Settings", SOLVER_SETTINGS,
        "Stopping Criteria", STOP_CRITERIA,
        "Run", RUN,
        "N/A", NA,
        
        // ambient temperature htc
        "Ambient Temperature",AMBIENT_TEMP,
        "Heat Transfer Coefficient",HEAT_TRANSFER_CO,
        "Heat Flux", HEAT_FLUX,
        // points
        "Point 1", POINT1,
        "Point 2", POINT2,
        "Resolution", RESOLUTION,
        //melt model        
        "Mass Flow Rate", MAX_FLOW_RATE,
        "Flow Stop Solid Fraction", FLOW_SOLID_FRACTION,
        "Flow Stop Relative Solid Fraction", RELATIVE_SOLID_FRACTION,
        "Flowability Threshold", FLOWABILITY_THRESHOLD,
        "Use Forchheimer's Term", CHECK_FORCHHEIMER,
        "Secondary Dendrite Arm Spacing", SDAS,
        "Origin",ORIGIN,
        //urf
        "Volume of Fluid URF",VOF,
        "Fluid Energy URF",ENERGY_FLUID,
        "Solid Energy URF",ENERGY_SOLID,
        "Melting/Solidification URF",MELTING_URF,
        "Mushy Zone URF",MUSHY_ZONE_URF,
        "Slurry Viscosity URF",SLURRY_URF,
        "Surface Tension",SURFACE_TENSION,
        "Casting Temperature",CASTING_TEMPERATURE,
        "Reference Pressure",AMBIENT_PRESSURE,

        //helper
        "Gravity Casting", GRAVITY_CASTING,
        "Tilt Casting", TILT_CASTING,
        "Centrifugal Casting", CENTRIFUGAL_CASTING,
        "Bridgman Casting", BRIDGMAN_CASTING,

        "True", TRUE,
        "False", FALSE,
    
        "Switching On", SWITCH_ON,
        "Switching Off", SWITCH_OFF,      
        //probe collector
        "Probe Collection", PROBE_COLLECTION,
        "Enabled", ENABLED,
        "AutoRecord", AUTO_RECORD,
        "StopIteration", STOP_ITERATION,

        "Event", EVENT_TAG,
        "Condition Filter", CONDITION_FILTER,
        "Condition Name", CONDITION_NAME,
        "Condition Type", CONDITION_TYPE,

        "Import", IMPORT,
        
        "Fluid Wall Boundary",FLUID_WALL_BOUNDARY,
        "Solid Wall Boundary",SOLID_WALL_BOUNDARY,
        "Adiabatic Fluid Wall Boundary",ADIABATIC_FLUID_WALL_BOUNDARY,
        "Adiabatic Solid Wall Boundary",ADIABATIC_SOLID_WALL_BOUNDARY,
        "Heat Flux To Fluid Wall Boundary",HEAT_FLUX_FLUID_WALL_BOUNDARY,
        "Heat Flux To Solid Wall Boundary",HEAT_FLUX_SOLID_WALL_BOUNDARY,
        "Symmetry Plane Boundary",SYMMETRY_PLANE_BOUNDARY,
        "Velocity Inlet Boundary",VELOCITY_INLET_BOUNDARY,
        "Pressure Outlet Boundary",PRESSURE_OUTLET_BOUNDARY,
        "Mass Flow Inlet Boundary",MASS_FLOW_INLET_BOUNDARY,
        "Fixed Temperature Fluid Wall Boundary",FIXED_TEMP_FLUID_WALL_BOUNDARY,
        "Fixed Temperature Solid Wall Boundary",FIXED_TEMP_SOLID_WALL_BOUNDARY,

        "Flow Through",FLOW_THROUGH_INTERFACE,
        "Fluid to Solid",FLUID_TO_SOLID_INTERFACE,
        "Solid to Solid",SOLID_TO_SOLID_INTERFACE,
        
        "Melting and Solidification",MELT_SOLIDIFY_MODEL,
        
        "Cast Solver Condition",CAST_SOLVER_CONDITION,
        "Cast Stop Condition",CAST_STOP_CONDITION,
        
        "Point",POINT_CONDITION,
        "Line",LINE_CONDITION,
        
        "Fluid Emissivity",FLUID_EMISSIVITY,
        "Solid Emissivity",SOLID_EMISSIVITY,
        
        "Off",OFF,
        
        "Use Switching",USE_SWITCHING,
        "Maximum Physical Time",MAX_PHYSICAL_TIME,
        "Maximum Inner Iteration",MAX_INNER_ITERATION,

        "Pressure URF",PRESSURE_URF,
        "Velocity URF",VELOCITY_URF,
        
        "Volume of Fluid",VOLUME_OF_FLUID,
        
        "Solver On",SOLVER_ON,
        "Solver Off",SOLVER_OFF,
        
        "Automatic",AUTOMATIC,
        
        "Start Time",START_TIME,
        "End Time",END_TIME,
        
        "Start Time Step",START_TIME_STEP,
        "Minimum Time Step",MIN_TIME_STEP,
        
        "Targe Mean CFL Number",TARGET_MEAN_CFL,
        "Max. CFL Number",MAX_CFL,
        "Max. Time Step Change Factor",MAX_TIME_STEP_FACTOR,
        "Subset Volume Fraction Range",SUBSET_VOLUME_FRACTION, 
        "Subset Target Mean CFL Number",SUBSET_TARGET_MEAN_CFL, 
        "Subset Max. CFL Number",SUBSET_MAX_CFL,
        "Flow",CFL_FLOW,
        "Volume of Fluid",CFL_VOF,
        "Energy",CFL_ENERGY,
        "Melting/Solidification",CFL_MELT_SOLID,
        "Condition On",CFL_COND_ON,
        "Condition Off",CFL_COND_OFF,
        
    };

    // size counts strings, not pairs. With N pairs it is 2N, and the loop below runs N times.
    int size = definition.length;
    // 100 is only the starting capacity. The array holds more pairs than that, and HashMap grows
    // as they are added.
    _englishToLocal = new HashMap<String, String>(100);
    _localToEnglish = new HashMap<String, String>(100);
    // The loop steps by two so i always lands on an English label. For example, i=0 reads
    // "Constant" and CONSTANT, and i=2 reads "Fluid Region" and FLUID_REGION.
    for (int i=0; i<size; i+=2) {
      // A repeated label replaces the value stored by an earlier pair, which is why the later of
      // two pairs with the same label wins.
      _englishToLocal.put(definition[i], definition[i+1]);
      // This reverse entry is keyed by the constant's value. Equal values from two pairs keep only
      // the later label.
      _localToEnglish.put(definition[i+1], definition[i]);
    }
  }

  /**
   * Maps a constant's string back to its English label, returning the argument itself when the map
   * has no entry. Callers can therefore pass any text without checking it first. For CONSTANT's
   * value it returns "Constant", and for a string held by no listed constant it returns that same
   * string.
   */
  public String lookupLocalToEnglish(String localTxt_) {
    // get returns null both for a missing key and for a key stored with a null value, and both
    // cases take the fallback below.
    String val = (String)_localToEnglish.get(localTxt_);
    if (val == null) {
      val = localTxt_;
    }
    return val;
  }

  /**
   * This is the array form of the single lookup. It returns a new array of the same length, fills
   * each slot by the same fallback rule, and only reads the argument. An empty array gives an
   * empty array, and a null array throws NullPointerException at .length.
   */
  public String[] lookupLocalToEnglish(String[] localTxt_) {
    String[] newTxt = new String[localTxt_.length];

    // Slot i of the result always comes from slot i of the input, so callers can rely on positions
    // matching.
    for (int i=0; i < localTxt_.length; i++) {
      String val = (String)_localToEnglish.get(localTxt_[i]);
      if (val != null) {
        newTxt[i] = val;
      } else {
        newTxt[i] = localTxt_[i];
      }
    }
    return newTxt;
  }

  /**
   * Maps an English label to the string of the constant paired with it, or returns the label
   * itself when no pair has it. For example, "Velocity" gives VELOCITY's value, while "Velocity "
   * with a trailing space is a different key and comes back unchanged.
   */
  public String lookupEnglishToLocal(String englishTxt_) {
    String val = (String)_englishToLocal.get(englishTxt_);
    if (val == null) {
      val = englishTxt_;
    }
    return val;
  }

  /**
   * Translates each English label in turn into a fresh array of the same length. Mixed input is
   * fine, since entries without a pair are copied over as given and the argument array is left
   * untouched.
   */
  public String[] lookupEnglishToLocal(String[] englishTxt_) {
    String[] newTxt = new String[englishTxt_.length];

    for (int i=0; i < englishTxt_.length; i++) {
      // A null from get, whether the key is missing or stored with a null value, sends that slot
      // to the fallback branch.
      String val = (String)_englishToLocal.get(englishTxt_[i]);
      if (val != null) {
        newTxt[i] = val;
      } else {
        newTxt[i] = englishTxt_[i];
      }
    }
    return newTxt;
  }

}
