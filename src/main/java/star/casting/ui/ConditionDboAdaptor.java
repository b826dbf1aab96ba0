/*
 * Converts a stored condition record (a ConditionDbo and its list of PropertyDbo entries) into a
 * live ConditionSettings, and patches older records so they fit the current property set.
 * dboToCondition first resolves the type, building the settings through CastConditionFactory. It
 * then walks the settings' allowable property names in order and fetches each one with
 * findProperty. Each property is added as a table model, an Integer, a vector or a scalar, with
 * units resolved through the simulation's units manager. findProperty renames, rewrites or creates
 * PropertyDbo entries to fit older data, and checkCompatibleList maps older display type names to
 * current type keys. The _ok flag is reset on every conversion and read afterwards through
 * conversionIsGood.
 */
package star.casting.ui;

import java.util.Vector;

import star.base.neo.DoubleVector;
import star.common.Dimensions;
import star.common.DoubleVectorWithUnits;
import star.common.DoubleWithUnits;
import star.common.Simulation;
import star.common.Units;
import star.common.UnitsManager;

public class ConditionDboAdaptor {
    /**
     * Display strings compared against stored property names, options and units. SPACE_CONST marks
     * a blank units or value field, and an NA_CONST entry ends the allowable-property list.
     */
    private final static String SPACE_CONST = " ";
    private final static String DOT_CONST = ".";
    private final static String NA_CONST = "N/A";
    private final static String NO_CONST = "No";
    private final static String TABLE_CONST = "Table";
    private final static String TABLE_TIME_CONST = "Table (Time)";
    private final static String CONSTANT_CONST = "Constant";
    private final static String OFF = "Off";
    private final static String MASS_FLOW_RATE = "Mass Flow Rate";
    private final static String TABLE_XYZ = "Table (XYZ)";
    private final static String CFLBASED_CONST = "Automatic";
    private final static String ASYMPTOTIC_CONST = "Asymptotic";
    private final static String MINIMUM_CONST = "Minimum";
    private final static String TIME_STEPS_CONST = "Time Steps";
    private final static String NORMAL_CONST = "Normal";
    private final static String VOL_FRACT_CONST = "Volume Fraction";
    private final static String MELT_CONST = "Melt";
    private final static String GAS_CONST = "Gas";
    private final static String FLOWABILITY_THRESHOLD_CONST = "Flowability Threshold";
    private final static String FS_RELATIVE_SOLID_FRACTION_CONST = "Flow Stop Relative Solid Fraction";
    private final static String RELATIVE_SOLID_FRACTION_CONST = "Relative Solid Fraction";
    private final static String FS_SOLID_FRACTION_CONST = "Flow Stop Solid Fraction";
    private final static String SOLID_FRACTION_CONST = "Solid Fraction";
    private final static String CHECK_FORCHHEIMER_CONST = "Use Forchheimer's Term";
    private final static String FLUID_EMISS_CONST = "Fluid Emissivity";
    private final static String SOLID_EMISS_CONST = "Solid Emissivity";
    private final static String MIN_INNER_ITER_CONST = "Minimum Inner Iteration";
    private final static String MAX_TIME_STEP_CONST = "Maximum Time Step";
    private final static String MASS_ERROR_RATE_CONST = "Mass Error Rate";
    private final static String ENERGY_CRITERION_CONST = "Energy Criterion";
    private final static String MAX_PHYSICAL_TIME_CONST = "Maximum Physical Time";
    private final static String MAX_INNER_ITER_CONST = "Maximum Inner Iteration";
    private final static String POROUS_VISCOUS_COEFF_CONST = "Porous Viscous Coefficient";
    private final static String CFL_FLOW_CONST = "Flow";
    private final static String CFL_VOF_CONST = "Volume of Fluid";
    private final static String CFL_ENERGY_CONST = "Energy";
    private final static String CFL_MELT_SOLID_CONST = "Melting/Solidification";
    private final static String CFL_COND_ON_CONST = "Condition On";
    private final static String GAS_TREATMENT_CONST = "Gas Treatment";
    private final static String PISTON_SPEED_CONST = "Piston Speed";

    Simulation _sim = null;
    LocalizeDictionary _diction = null;
    /**
     * Cleared by findProperty when a Mass Flow Rate property uses the Table (XYZ) option. Each
     * dboToCondition call sets it back to true first, so conversionIsGood reflects only the latest
     * conversion.
     */
    boolean _ok = true;

    /**
     * Keeps the simulation for later units lookups and takes the dictionary from
     * LocalizeDictionary.instance(), which is used to translate table headers.
     */
    ConditionDboAdaptor(Simulation sim_){
        _sim = sim_;
        _diction = LocalizeDictionary.instance();
    }

    /**
     * Returns null for a null record, or for a type that neither the factory nor
     * checkCompatibleList recognizes. An older display type such as "Mushy Zone" is written back
     * onto the record as its current key "MUSHY_ZONE_MODEL" before the build, so the caller's
     * record is changed.
     */
    public ConditionSettings dboToCondition(ConditionDbo dbo_){
        if(dbo_ == null )
            return(null);

        _ok = true;
        CastConditionFactory factory = CastConditionFactory.instance();
        // A type the factory does not know is tried exactly once as an older display name before
        // giving up.
        CastConditionFactory.ConditionType find =  factory.find(dbo_._type);
        if(find == null) {
            dbo_._type = checkCompatibleList(dbo_._type);
            if (dbo_._type == null)
                return (null);

            find = factory.find(dbo_._type);
        }
        // The settings returned by build supply the allowable property names, table headers and
        // column groups used for the rest of the conversion.
        ConditionSettings newCondition = factory.build(find);
        newCondition._name = dbo_._name;

        boolean isInt = false;
        PropertyDbo condProp = null;
        int k = 0;
        // Properties are visited in the order the settings list them. An "N/A" entry stops the
        // loop, so no name after it is ever filled.
        String[] properties = newCondition.getAllowableProperty();
        for(String property : properties){
            if(property.equals(NA_CONST))
                break;
                
            // Only the two inner-iteration limits are stored as Integer. For example, a stored
            // "20.0" becomes 20 through intValue, which truncates toward zero.
            if( (property.equals(MAX_INNER_ITER_CONST)) || (property.equals(MIN_INNER_ITER_CONST)) )
                isInt = true;
            else
                isInt = false;

            // findProperty may rename the returned record or rewrite its option, so propName and
            // option are read after the call and can differ from property. For example, a stored
            // Relative Solid Fraction comes back named Flowability Threshold.
            condProp = findProperty(property,dbo_);
            String propName = condProp._name;
            String option = condProp._option;
            String value = condProp._value;

             // Any option containing "Table", such as "Table (Time)" or "Table (XYZ)", copies the
             // stored model cell by cell into a fresh model named "<property>.<option>". Its
             // headers are translated to the local language, and each column takes its units by
             // position from _unitsList, which must hold at least as many entries as the table has
             // columns.
             if(option.contains(TABLE_CONST)) {
                ConditionModel model = condProp._table;
                int colCnt = model.getColumnCount();
                int rowCnt = model.getRowCount();
                String[] header = newCondition.getTableHeader(propName,option);
                String[] localHdr = _diction.lookupEnglishToLocal(header);
                int[] tableCols = newCondition.getAssociatedColumns(propName,option);

                ConditionModel newModel = new ConditionModel(rowCnt,colCnt);
                String  tableName = propName + DOT_CONST + option;
                newModel.setColumnsUnitsGroup(tableCols);
                newModel.setName(tableName);
                newModel.setHeader(localHdr);
                Object[] unitsArray = condProp._unitsList.toArray();
                for(int i=0; i<rowCnt; i++){
                    for(int j=0; j<colCnt; j++){
                        Object valueAt = model.getValueAt(i,j);
                        newModel.setValueAt(valueAt,i,j);
                        String units = unitsArray[j].toString();
                        // Column units are assigned again on every row with the same value, so the
                        // repetition leaves the final units unchanged.
                        newModel.setColumnUnitsSilent(j,units);
                    }
                }

                // Options containing "Automatic" or "Asymptotic", and exactly "Condition On", skip
                // both the table and the value paths.
                newCondition.addProperty(propName,option,unitsArray,newModel);
            }else if( (option.contains(CFLBASED_CONST)) || (option.contains(ASYMPTOTIC_CONST)) ||
                       option.equals(CFL_COND_ON_CONST)){
                // these options carry no value to add
            }else{
                // A blank (" ") units field, or one containing "No", resolves to the preferred
                // units for a freshly constructed Dimensions. Any other field is looked up by
                // name, for example "m/s".
                UnitsManager unitsMgr = _sim.getUnitsManager();
                Units units = null;
                if(!condProp._units.equals(SPACE_CONST)) {
                    if (condProp._units.contains(NO_CONST)) {
                        Dimensions dims = new Dimensions();
                        units = _sim.getUnitsManager().getPreferredUnits(dims.getDimensions());
                    } else {
                        units = unitsMgr.getUnits(condProp._units);
                    }
                } else{
                        Dimensions dims = new Dimensions();
                        units = unitsMgr.getPreferredUnits(dims.getDimensions());
                }

                // An empty or single-space value adds nothing, so the property stays unset on the
                // settings. When the units print as an empty string, the label passed along falls
                // back to "No".
                if(!value.isEmpty() && !value.equals(SPACE_CONST) ) {
                    String unitsValue = units.toString();
                    if(unitsValue.isEmpty())
                        unitsValue = NO_CONST;

                    // A value with both brackets, such as "[1.0, 2.0, 3.0]", is parsed as a
                    // vector. Anything else must parse as a double, so a non-numeric string throws
                    // NumberFormatException out of this method.
                    if( (value.contains("[")) && (value.contains("]")) ){
                        DoubleVectorWithUnits dvwu = new DoubleVectorWithUnits(DoubleVector.valueOf(value),
                                units);
                        newCondition.addProperty(propName, option, unitsValue, dvwu);
                    }else {
                        Double dVal = new Double(value);
                        if (isInt) {
                            int intValue = dVal.intValue();
                            Integer ival = new Integer(intValue);
                            newCondition.addProperty(propName, option, unitsValue, ival);
                        } else {
                            // Scalars keep their resolved Units object, while unitsValue is the
                            // printable label stored alongside it.
                            DoubleWithUnits dwu = new DoubleWithUnits(dVal, units);
                            newCondition.addProperty(propName, option, unitsValue, dwu);
                        }
                     }
                }
            }
            k++;
        }
        return(newCondition);
    }


    /**
     * Does the same conversion but fills settings the caller already built. No factory lookup or
     * older-type renaming happens here, so property names come from newCondition's own allowable
     * list. A null record leaves newCondition untouched.
     */
    public void dboToCondition(ConditionDbo dbo_,ConditionSettings newCondition){
        if(dbo_ == null )
            return;

        newCondition._name = dbo_._name;

        boolean isInt = false;
        PropertyDbo condProp = null;
        _ok = true;
        int k = 0;
        String[] properties = newCondition.getAllowableProperty();
        for(String property : properties){
            if(property.equals(NA_CONST))
                break;
                
            if( (property.equals(MAX_INNER_ITER_CONST)) || (property.equals(MIN_INNER_ITER_CONST)) )
                isInt = true;
            else
                isInt = false;

            condProp = findProperty(property,dbo_);
            String propName = condProp._name;
            String option = condProp._option;
            String value = condProp._value;

             // Table, skipped-option and scalar handling here match the factory-building overload
             // above step for step.
             if(option.contains(TABLE_CONST)) {
                ConditionModel model = condProp._table;
                int colCnt = model.getColumnCount();
                int rowCnt = model.getRowCount();
                String[] header = newCondition.getTableHeader(propName,option);
                String[] localHdr = _diction.lookupEnglishToLocal(header);
                int[] tableCols = newCondition.getAssociatedColumns(propName,option);

                ConditionModel newModel = new ConditionModel(rowCnt,colCnt);
                String  tableName = propName + DOT_CONST + option;
                newModel.setColumnsUnitsGroup(tableCols);
                newModel.setName(tableName);
                newModel.setHeader(localHdr);
                Object[] unitsArray = condProp._unitsList.toArray();
                for(int i=0; i<rowCnt; i++){
                    for(int j=0; j<colCnt; j++){
                        Object valueAt = model.getValueAt(i,j);
                        newModel.setValueAt(valueAt,i,j);
                        String units = unitsArray[j].toString();
                        newModel.setColumnUnitsSilent(j,units);
                    }
                }

                newCondition.addProperty(propName,option,unitsArray,newModel);
            }else if( (option.contains(CFLBASED_CONST)) || (option.contains(ASYMPTOTIC_CONST)) ||
                       option.equals(CFL_COND_ON_CONST)){
                // these options carry no value to add
            }else{
                UnitsManager unitsMgr = _sim.getUnitsManager();
                Units units = null;
                if(!condProp._units.equals(SPACE_CONST)) {
                    if (condProp._units.contains(NO_CONST)) {
                        Dimensions dims = new Dimensions();
                        units = _sim.getUnitsManager().getPreferredUnits(dims.getDimensions());
                    } else {
                        units = unitsMgr.getUnits(condProp._units);
                    }
                } else{
                        Dimensions dims = new Dimensions();
                        units = unitsMgr.getPreferredUnits(dims.getDimensions());
                }

                if(!value.isEmpty() && !value.equals(SPACE_CONST) ) {
                    String unitsValue = units.toString();
                    if(unitsValue.isEmpty())
                        unitsValue = NO_CONST;

                    if( (value.contains("[")) && (value.contains("]")) ){
                        DoubleVectorWithUnits dvwu = new DoubleVectorWithUnits(DoubleVector.valueOf(value),
                                units);
                        newCondition.addProperty(propName, option, unitsValue, dvwu);
                    }else {
                        Double dVal = new Double(value);
                        if (isInt) {
                            int intValue = dVal.intValue();
                            Integer ival = new Integer(intValue);
                            newCondition.addProperty(propName, option, unitsValue, ival);
                        } else {
                            DoubleWithUnits dwu = new DoubleWithUnits(dVal, units);
                            newCondition.addProperty(propName, option, unitsValue, dwu);
                        }
                     }
                }
            }
            k++;
        }
    }

    /**
     * Returns the first entry in the record's property list that answers name_, or a built-in
     * default, or null when neither applies. Several branches patch the stored PropertyDbo in
     * place, so later reads of the record see the rewritten name, option, units or value. When a
     * special-name branch's patch condition does not hold, control falls through to the exact-name
     * test at the end of the loop body.
     */
    private PropertyDbo findProperty(String name_,ConditionDbo condition_){
        PropertyDbo found = null;
        PropertyDbo item = null;
        for(int i=0; i<condition_._propertyList.size(); i++){
            item = (PropertyDbo)condition_._propertyList.get(i);
//
// MASS_FLOW_RATE
//
            if(item._name.equals(MASS_FLOW_RATE)){
                // Mass Flow Rate matches any requested name that contains it. A Table (XYZ) option
                // is still returned, but it clears _ok, which conversionIsGood then reports.
                if(name_.contains(item._name)){
                    if(item._option.equals(TABLE_XYZ)){
                        _ok = false;
                    }
                    found = item;
                    break;
                }
            }
//
// CFLBASED_CONST
//
            else if(item._name.equals("Time Steps")){
                if(name_.contains(item._name)){
                    // A stored "CFL-based" option is renamed to "Automatic", which dboToCondition
                    // treats as an option with no value to add.
                    if(item._option.equals("CFL-based")){
                        item._option = CFLBASED_CONST;
                        found = item;
                        break;
                    }
                }
            }
//
// fix the units problem for Porous Viscous Coefficient
//
            else if(item._name.equals(POROUS_VISCOUS_COEFF_CONST)){
                if(name_.contains(item._name))
                   if( (item._units.equals(SPACE_CONST)) || (item._units.equals(NO_CONST)) ){
                        item._units = "m/s";
                        found = item;
                        break;
                    }
            }
//
// fill in a missing option for max physical time and max inner iteration
//
            else if( (item._name.equals(MAX_PHYSICAL_TIME_CONST)) ||
                     (item._name.equals(MAX_INNER_ITER_CONST)) ){
                if(name_.contains(item._name)){
                    // An "N/A" option becomes "Constant", so dboToCondition's scalar path picks up
                    // the stored value.
                    if(item._option.equals(NA_CONST)) {
                        item._option = CONSTANT_CONST;
                        found = item;
                        break;
                    }
                }
            }
            else if(item._name.equals(PISTON_SPEED_CONST)){
                if(name_.contains(item._name)) {
                    // A plain "Table" option is relabelled "Table (Time)". A "Constant" speed is
                    // turned into a one-row, two-column table with "m/s" stored for both columns,
                    // holding "0" in the first cell and the stored value in the second. A
                    // bracketed value is first replaced by "0.0". For example, a constant "1.5"
                    // becomes the single row "0", "1.5".
                    if(item._option.equals(TABLE_CONST)){
                        item._option = TABLE_TIME_CONST;
                        found = item;
                        break;
                    }else if(item._option.equals(CONSTANT_CONST)) {
                        if( (item._value.contains("[")) && (item._value.contains("]")) ){
                            item._value = "0.0";
                        }
                         item._option = TABLE_TIME_CONST;
                        item._units = "m/s";
                        item._unitsList = new Vector(2);
                        item._unitsList.add(item._units);
                        item._unitsList.add(item._units);
                        item._table = new ConditionModel(1,2);
                        item._colCnt = item._table.getColumnCount();
                        // _tableColumn keeps the column count as text, which is "2" here.
                        item._tableColumn = Integer.toString(item._colCnt);
                        item._table.setValueAt("0",0,0);
                        item._table.setValueAt(item._value,0,1);
                        found = item;
                        break;
                    }
                }
            }

            else if(item._name.equals(VOL_FRACT_CONST)){
                if(name_.contains(item._name)){
                    // Only a bracketed value is rewritten. The option becomes "Melt" when the
                    // first component exceeds the second and "Gas" otherwise, and the value
                    // becomes "1.0". For example, "[0.8, 0.2]" gives Melt and "[0.5, 0.5]" gives
                    // Gas, since ties fall to Gas.
                    if(item._value.contains("[")  && item._value.contains("]") ) {
                        DoubleVector dv = (DoubleVector) DoubleVector.valueOf(item._value);
                        if (dv.getComponent(0) > dv.getComponent(1))
                            item._option = MELT_CONST;
                        else
                            item._option = GAS_CONST;

                        item._value = "1.0";
                        found = item;
                        break;
                    }
                }
            }
            // Exact name match, reached for every item that no patch branch above returned.
            if(name_.equals(item._name)){
                found = item;
                break;
            }
            // compatibility patches
            // change the names of new renamed properties
            else if( ( (item._name.equals(RELATIVE_SOLID_FRACTION_CONST)) ||
                    (item._name.equals(FS_RELATIVE_SOLID_FRACTION_CONST)) ) &&
                    (name_.equals(FLOWABILITY_THRESHOLD_CONST)) ) {
                // A stored Relative Solid Fraction or Flow Stop Relative Solid Fraction entry
                // answers a request for Flowability Threshold and is renamed to it.
                item._name = FLOWABILITY_THRESHOLD_CONST;
                found = item;
                break;
            }
            else if( (item._name.equals(SOLID_FRACTION_CONST)) && (name_.contains(item._name)) ){
                // A stored Solid Fraction entry answers any requested name containing it, such as
                // Flow Stop Solid Fraction, and is renamed to Flow Stop Solid Fraction. An exact
                // "Solid Fraction" request was already caught by the test above.
                item._name = FS_SOLID_FRACTION_CONST;;
                found = item;
                break;
            }
        }

        // supply defaults for properties absent from the stored condition
        if(found == null) {
            // Each listed newer property name gets a fresh record with a fixed option, units and
            // value, so older records still convert. For example, Minimum Inner Iteration gets
            // Constant "5", and Mass Error Rate gets Off with "/s" and "1.0". Any other unmatched
            // name returns null.
            if (name_.equals(CHECK_FORCHHEIMER_CONST)) {
                found = new PropertyDbo();
                found._name = CHECK_FORCHHEIMER_CONST;
                found._option = "Off";
                found._units = NO_CONST;
                found._value = "0.55";
            }
            if (name_.equals(FLUID_EMISS_CONST)) {
                found = new PropertyDbo();
                found._name = FLUID_EMISS_CONST;
                found._option = CONSTANT_CONST;
                found._units = NO_CONST;
                found._value = "0.0";
            }
            if (name_.equals(SOLID_EMISS_CONST)) {
                found = new PropertyDbo();
                found._name = SOLID_EMISS_CONST;
                found._option = CONSTANT_CONST;
                found._units = NO_CONST;
                found._value = "0.0";
            }
            if (name_.equals(MAX_TIME_STEP_CONST)) {
                found = new PropertyDbo();
                found._name = MAX_TIME_STEP_CONST;
                found._option = CONSTANT_CONST;
                found._units = NO_CONST;
                found._value = "0";
            }

            if (name_.equals(MIN_INNER_ITER_CONST)){
                found = new PropertyDbo();
                found._name = MIN_INNER_ITER_CONST;
                found._option = CONSTANT_CONST;
                found._units = NO_CONST;
                found._value = "5";
            }

            if(name_.equals(MASS_ERROR_RATE_CONST)) {
                found = new PropertyDbo();
                found._name = MASS_ERROR_RATE_CONST;
                found._option = OFF;
                found._units = "/s";
                found._value = "1.0";
            }

            if(name_.equals(ENERGY_CRITERION_CONST)) {
                found = new PropertyDbo();
                found._name = ENERGY_CRITERION_CONST;
                found._option = OFF;
                found._units = NO_CONST;
                found._value = "1e-5";
            }

            // The four CFL entries default to "Condition Off", which is not the skipped "Condition
            // On" option, so their value "0" goes through the scalar path with "No" units.
            if(name_.equals(CFL_FLOW_CONST)) {
                found = new PropertyDbo();
                found._name = CFL_FLOW_CONST;
                found._option = "Condition Off";
                found._units = NO_CONST;
                found._value = "0";
            }

            if(name_.equals(CFL_VOF_CONST)) {
                found = new PropertyDbo();
                found._name = CFL_VOF_CONST;
                found._option = "Condition Off";
                found._units = NO_CONST;
                found._value = "0";
            }

            if(name_.equals(CFL_ENERGY_CONST)) {
                found = new PropertyDbo();
                found._name = CFL_ENERGY_CONST;
                found._option = "Condition Off";
                found._units = NO_CONST;
                found._value = "0";
            }

            if(name_.equals(CFL_MELT_SOLID_CONST)) {
                found = new PropertyDbo();
                found._name = CFL_MELT_SOLID_CONST;
                found._option = "Condition Off";
                found._units = NO_CONST;
                found._value = "0";
            }

            if(name_.equals(GAS_TREATMENT_CONST)) {
                found = new PropertyDbo();
                found._name = GAS_TREATMENT_CONST;
                found._option = NORMAL_CONST;
                found._units = NO_CONST;
                found._value = "0";
            }

        }
        return(found);
    }

    /**
     * Builds a probe record bound to db_ that carries only the settings' name, and returns what
     * db_.findByName gives for it, cast to ConditionDbo.
     */
    public ConditionDbo findDbo(ConditionSettings condition_,CastDbo db_){
        ConditionDbo conditionDbo = new ConditionDbo(db_);
        conditionDbo._name =  condition_._name;
        return (ConditionDbo)db_.findByName(conditionDbo);
    }

    /**
     * Current type keys returned by checkCompatibleList; the display strings that follow are the
     * older type names it accepts.
     */
    private final static String MELTING_SOLIDIFY_MODEL ="MELTING_SOLIDIFY_MODEL";
    private final static String MUSHY_ZONE_MODEL = "MUSHY_ZONE_MODEL";
    private final static String SLURRY_VISCOSITY_MODEL = "SLURRY_VISCOSITY_MODEL";
    private final static String LIQUID_RESIDENCE_TIME_MODEL = "LIQUID_RESIDENCE_TIME_MODEL";
    private final static String MACRO_POROSITY_MODEL = "MACRO_POROSITY_MODEL";
    private final static String SURFACE_TENSION_MODEL = "SURFACE_TENSION_MODEL";
    private final static String CONTACT_TIME_MODEL = "CONTACT_TIME_MODEL";
    private final static String SOLVER_CONDITION = "SOLVER_CONDITION";
    private final static String STOP_CONDITION = "STOP_CONDITION";
    private final static String SOLIDIFICATION_CONST = "Melting and Solidification";
    private final static String SURF_TENS_CONST = "Surface Tension";
    private final static String MUSHY_ZONE_CONST = "Mushy Zone";
    private final static String SLURRY_VISCOSITY_CONST = "Slurry Viscosity";
    private final static String LIQUID_RESIDENCE_TIME_CONST = "Liquid Residence Time";
    private final static String MACRO_POROSITY_CONST = "Macro Porosity";
    private final static String CONTACT_TIME_CONST = "Contact Time";
    private final static String CAST_SOLVER_CONDITION_CONST = "Cast Solver Condition";
    private final static String CASTING_STOP_CONDITON_CONST = "Cast Stop Condition";

    /**
     * Maps an older display type name to its current key, for example "Cast Stop Condition" to
     * "STOP_CONDITION". Any unlisted name gives null, which makes dboToCondition return null.
     */
    private String checkCompatibleList(String conditionType){
        String newName = null;
        if(conditionType.equals(SOLIDIFICATION_CONST))
            newName = MELTING_SOLIDIFY_MODEL;
        else if(conditionType.equals(MUSHY_ZONE_CONST))
            newName = MUSHY_ZONE_MODEL;
        else if(conditionType.equals(SLURRY_VISCOSITY_CONST))
            newName = SLURRY_VISCOSITY_MODEL;
        else if(conditionType.equals(LIQUID_RESIDENCE_TIME_CONST))
            newName = LIQUID_RESIDENCE_TIME_MODEL;
        else if(conditionType.equals(MACRO_POROSITY_CONST))
            newName = MACRO_POROSITY_MODEL;
        else if(conditionType.equals(SURF_TENS_CONST))
            newName = SURFACE_TENSION_MODEL;
        else if(conditionType.equals(CONTACT_TIME_CONST))
            newName = CONTACT_TIME_MODEL;
        else if(conditionType.equals(CAST_SOLVER_CONDITION_CONST))
            newName = SOLVER_CONDITION;
        else if(conditionType.equals(CASTING_STOP_CONDITON_CONST))
                newName = STOP_CONDITION;

        return(newName);
    }

    /**
     * True when the latest dboToCondition call met no Mass Flow Rate stored as Table (XYZ); also
     * true before any conversion has run.
     */
    public boolean conversionIsGood(){
        return(_ok);
    }
}
