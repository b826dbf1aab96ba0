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

    /**
     * Returns the text with the XML markup characters escaped, so that it can be written as an element's text.
     */
    static String escapeXml(String text_)
    {
        if (text_ == null)
        {
            return null;
        }
        // The ampersand is replaced first. Otherwise the ampersands added for < and > would be
        // escaped again. For example, "a<b&c" becomes "a&lt;b&amp;c". Null passes through as null.
        return text_.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * Ending a child clears the current object reference.
     */
    void endChild(CastDatabaseObject obj_)
    {
        _currentObj = null;
    }

}
