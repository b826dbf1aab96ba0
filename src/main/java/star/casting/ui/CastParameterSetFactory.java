/*
 * Creates casting parameter sets by kind: a lazily built single factory instance maps each
 * ParameterSetType to a new concrete set, and find turns a type name back into its enum constant.
 */
package star.casting.ui;

// Factory for creating CastParameterSet objects
public class CastParameterSetFactory
{
      
    public enum ParameterSetType
    {  
        CAST_GRAVITY,
        CAST_ENERGY_ASYMPTOTIC,
        CAST_FLOW,
        CAST_VOF,
        CAST_ENERGY,
        CAST_MELT_SOLID;
    }
    
    /**
     * Created on the first instance() call and reused afterwards.
     */
    static CastParameterSetFactory _instance = null;
    
    public static CastParameterSetFactory instance()
    {
        if(_instance == null)
            _instance = new CastParameterSetFactory();
        return _instance;
    }
    
    public CastParameterSet build(ParameterSetType type_)
    {
        CastParameterSet paramSet = null;

        // Each call returns a new object, so callers never share a parameter set through the
        // factory.
        switch(type_)
        {
            case CAST_GRAVITY:
                paramSet = new CastGravityCastingParameterSet();
                break;
            case CAST_ENERGY_ASYMPTOTIC:
                paramSet = new CastEnergyAsymptoticParameterSet();
                break;
            case CAST_FLOW:
                paramSet = new CastCflFlowParameterSet();
                break;
            case CAST_VOF:
                paramSet = new CastCflVofParameterSet();
                break;
            case CAST_ENERGY:
                paramSet = new CastCflEnergyParameterSet();
                break;
            case CAST_MELT_SOLID:
                paramSet = new CastCflMeltSolidParameterSet();
                break;

        }

        return paramSet;
    }
    
    // Find the ParameterSetType by the type name
    public ParameterSetType find(String typeName_)
    {
        try
        {
            // The name must match a constant exactly, e.g. "CAST_VOF"; an unknown or null name
            // makes valueOf throw and null is returned instead.
            return ParameterSetType.valueOf(typeName_);
        
        }
        catch(Exception e)
        {
            return null;
        }
    }
}
