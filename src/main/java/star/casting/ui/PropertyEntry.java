/*
 * Plain holder for one property's name, option, units and value, with getters, setters and a debug
 * printout; set routes a table model or a parameter set into their own fields instead of the
 * value.
 */
package star.casting.ui;

import java.util.Vector;

public class PropertyEntry {
    String _name;
    String _option;
    String _units;
    Vector<String> _unitsList = new Vector<String>(3); 
    Object _value;
    ConditionModel _model;
    CastParameterSet _cps;
    

    public void debug () {
        System.out.println("     PropertyEntry Begin");
        System.out.println("        name = "+ _name );
        System.out.println("        option = "+ _option );
        System.out.println("        units = "+ _units );
        System.out.println("        value = "+ _value );
        System.out.println("     PropertyEntry End");
    }
    
    public String getName(){ return _name;}
    public String getOption(){ return _option;}
    public Object getValue(){ return _value;}
    
    
    public void setUnits(String units_) {_units = units_;}
    public String getUnits() { return _units;}
    public String getUnits(int inx) {return _unitsList.get(inx);}
    public ConditionModel getModel() { return _model;}
    public void setModel(ConditionModel model_) {_model = model_;}
    
    
    public void setName(String name_ ){_name = name_;}
    public void setOption(String option_ ){_option = option_;}
    public void setValue(String value_ ){_value = value_;}
    /**
     * Both setValue overloads store into the same Object field; the String one is chosen for
     * String arguments.
     */
    public void setValue(Object objVal_ ){_value = objVal_;}

    /**
     * A ConditionModel goes to _model and a CastParameterSet to _cps, leaving _value as it was;
     * any other value, null included, replaces _value.
     */
    public void set(String name_, String option_, Object val_) { 
        _name = name_;
        _option = option_;
        if (val_ instanceof ConditionModel) {_model = (ConditionModel) val_;}
        else if (val_ instanceof CastParameterSet){ _cps = (CastParameterSet)val_;} 
        else { _value = val_;}
    }
    
    
    

}
