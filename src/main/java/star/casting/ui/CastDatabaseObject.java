package star.casting.ui;

/**
 * Base class for objects in the STAR `CastDatabase`.
 */
public abstract class CastDatabaseObject extends SaxObject
{

    CastDatabaseObject _parent = null;

    CastDatabaseObject _currentObj = null;

    String _curTag = "";

    StringBuilder _xmlBuilder = null;

    /**
     * Returns the XML hierarchy for the selected object.
     *
     * @return Each object in the hierarchy can be exported as XML through a StringBuilder data structure.
     */
    public abstract StringBuilder toXml();

    void endChild(CastDatabaseObject obj_)
    {
        _currentObj = null;
    }

}
