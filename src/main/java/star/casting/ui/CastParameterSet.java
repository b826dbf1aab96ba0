/*
 * Abstract base for casting parameter sets: a map of named PropertyEntry records that a subclass
 * describes through its allowable properties, options, value types and execute step. Callers fill
 * the map with addProperty, change it with modifyProperty and read it with getProperty. copy
 * duplicates another set's entries so that edits to one set's value objects do not reach the
 * other's. Helpers write time-step-provider lines for exported macros and find or create user
 * field functions in the simulation held by _simDataObj, which must be set before those calls.
 */
package star.casting.ui;

import java.io.PrintWriter;
import java.util.HashMap;

import star.common.DoubleVectorWithUnits;
import star.common.DoubleWithUnits;
import star.common.Simulation;
import star.common.UserFieldFunction;
import star.coremodule.SimulationProcessObject;

public 	abstract class CastParameterSet 
{
    private static final String ASYMPTOTIC = "Asymptotic";
    private static final String CFLBASED = "Automatic";
    private static final String CFL_COND_ON = "Condition On";
    private static final String NA = "N/A";
    private static final String TABLE = "Table";
    
    /**
     * Identifies the concrete set kind; copy carries it over from the source.
     */
    CastParameterSetFactory.ParameterSetType _paramTypeId;
        
    /**
     * Keyed by property name; addProperty uses the same name as both key and the entry's _name.
     */
    HashMap<String, PropertyEntry> _properties;
    
    protected SimulationProcessObject _simDataObj;
    
    /**
     * Empty until setSolverPhaseName is called; copy does not transfer it.
     */
    String _solverPhaseName = "";
    
    CastParameterSet()
    {
        _properties = new HashMap<>(3);
    }
    
    // copy the contents of one parameter set over this instance
    void copy(CastParameterSet source_)
    {
        _simDataObj = source_._simDataObj;
        _paramTypeId = source_._paramTypeId;
        
        // Iterates the source's declared properties, not its map, so extra map entries in the
        // source are not copied, and entries already here that the source lacks are kept.
        String properties[] = source_.getAllowableProperty();
        for(String property : properties)
        {
            // A "N/A" entry ends the loop, so every property listed after it is skipped as well.
            if(property.equals(NA))
                break;
            PropertyEntry destEntry = new PropertyEntry();
            PropertyEntry srcEntry = source_.getProperty(property);
            // A property the source declares but holds no entry for leaves this set's entry
            // untouched.
            if(srcEntry != null)
            {
                    destEntry.setName(srcEntry._name);
                    destEntry.setOption(srcEntry._option);
                    // create new value objects rather than sharing the source's references
                    if((srcEntry._value instanceof DoubleVectorWithUnits))
                    {
                        DoubleVectorWithUnits val = (DoubleVectorWithUnits) srcEntry._value;
                        DoubleVectorWithUnits dvwu = new DoubleVectorWithUnits(val);
                        destEntry._value = dvwu;
                        // Units are assigned by reference in every branch; only the value object
                        // is duplicated.
                        destEntry._units = srcEntry._units;
                    }
                    else if((srcEntry._value instanceof DoubleWithUnits))
                    {
                        DoubleWithUnits val = (DoubleWithUnits) srcEntry._value;
                        DoubleWithUnits dwu = new DoubleWithUnits(val);
                        destEntry._value = dwu;
                        destEntry._units = srcEntry._units;
                    }
                    else if((srcEntry._value instanceof Integer))
                    {
                        Integer val = (Integer) srcEntry._value; 
                        Integer newValue = new Integer(val);
                        destEntry._value = newValue;               
                        destEntry._units = srcEntry._units;
                    } 
                    else // String
                    {
                    // Any value not of the three types above is treated as a String; a null or
                    // other type makes this cast or the copy below throw, so source values must be
                    // non-null and of one of the four types.
                    String val = (String) srcEntry._value;        
                    String newVal = new String(val);
                    destEntry._value = newVal;
                    destEntry._units = srcEntry._units;
                }

                    // put replaces any entry of the same name already in this set.
                    _properties.put(property, destEntry);
            }
        }
    }

    // return a list of physical properties that are valid for this parameter set
    public abstract String[] getAllowableProperty();
    
    public abstract boolean[] getActiveProperty();

    public void setSimulationObject(SimulationProcessObject obj_)
    {
        _simDataObj = obj_;
    }

    public Object getDefaultValue(String property_)
    {
        return null;
    }

    public Object[] getRange(String property_)
    {
        return null;
    }
    
    public String getToolTip(String PropertyName_)
    {
        return null;
    }
    
    public abstract void printExportMacro(PrintWriter writer_, String name_, int indent_);

    // print the macro lines that make the time-step provider when the simulation has none, as execute does.
    void printCreateProviderIfMissing(PrintWriter writer_, String indent_, String provider_, String timeStepModel_, String type_)
    {
        // Example: provider "p", model "m", type "T" and indent "  " give "  if (p == null) {", "
        // p = (T) m.getTimeStepProviderManager().createObject(T.class);" and "  }".
        writer_.println(indent_ + "if (" + provider_ + " == null) {");
        writer_.println(indent_ + "  " + provider_ + " = (" + type_ + ") " + timeStepModel_ +
                        ".getTimeStepProviderManager().createObject(" + type_ + ".class);");
        writer_.println(indent_ + "}");
    }
        
    // return a list of options for a specified physical property.
	public abstract String[] getAllowableOptions(String property_);

    public abstract String getValueType(String property_);
    
    // Enforce the contract that the concrete type has to implement the
    // execution method.
    public abstract void execute(Object obj);
    
    public void addProperty(String name_, String option_, String units_, Object value_)
    {
        PropertyEntry entry = new PropertyEntry();
        entry._name = name_;
        entry._option = option_;
        entry._value = value_;
        // Units are kept only for options that take a plain value; any option containing "Table",
        // and the choices "Automatic", "Asymptotic" and "Condition On", leave _units at its
        // default. E.g. "Table (Time)" drops the units, "Constant" keeps them. A repeated name
        // replaces the earlier entry.
        if(!option_.contains(TABLE) && !option_.equals(CFLBASED) &&  !option_.equals(ASYMPTOTIC) && !option_.equals(CFL_COND_ON) )
            entry._units = units_;
        _properties.put(name_, entry);
    }
   
    public PropertyEntry getProperty(String name_)
    {
        PropertyEntry entry = _properties.get(name_);
        return entry;
    }
    
    public void removeProperty(String name_)
    {
        _properties.remove(name_);
    }
    
    
    public void modifyProperty(String name_, String option_, Object value_)
    {
        // The name must already be present; a missing name yields a null entry and the getName
        // call throws NullPointerException.
        PropertyEntry entry = _properties.get(name_);
        if (entry.getName().equals(name_))
            entry.set(name_, option_, value_);
    }
    
    public void setSolverPhaseName(String name_)
    {
    	_solverPhaseName = name_;
    }

    public String getSolverPhaseName()
    {
    	return _solverPhaseName;
    }    

    // return the existing field function with this presentation name, updating its definition
    // if requested, or create a new one
    protected UserFieldFunction createUserFieldFunction(SimulationProcessObject spo, 
            String funcName, String presentationName, String definition, boolean defChanged)
    {
        Simulation sim = spo.getSimulation();
        // Lookup is by presentation name, not by function name.
        UserFieldFunction userFunc = (UserFieldFunction)sim.getFieldFunctionManager().hasObject(presentationName);
        if (userFunc != null) {
            // An existing function keeps its names; its definition changes only when defChanged is
            // true and the text actually differs.
            if (defChanged && !definition.equals(userFunc.getDefinition()))
                userFunc.setDefinition(definition);
            return userFunc;
        }
        userFunc = sim.getFieldFunctionManager().createFieldFunction();
        // Selects the first type option before the names and definition are set.
        userFunc.getTypeOption().setSelected(0);           
        userFunc.setFunctionName(funcName);
        userFunc.setPresentationName(presentationName);
        userFunc.setDefinition(definition);
        return userFunc;
    }
}
