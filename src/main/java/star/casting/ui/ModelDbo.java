package star.casting.ui;

import org.xml.sax.Attributes;

public class ModelDbo extends CastDatabaseObject {

/**
 *  The model database object
 */

    //-- VARIABLE SECTION ----------------------------------------------
    /**
     * The model database object controller
     */
    CastDbo _db;   

    /**
     * The oid of the model
     */
    Integer _oid;
    
    /**
     * The name of the model
     */
    String _name;
    

    public ModelDbo(CastDbo db) {
        _db = db;      
    }

/**
 *  Creates a new instance of ModelDbo
 */

 
    /**
     * Package-private constructor for ModelDbo that takes in an oid.
     * For searching the model database object.
     * @param oid oid of the model
     */
    ModelDbo(Integer oid) {
        _oid = oid;
    }
    
    
    /**
     * Copies the required info from the source ModelDbo.
     * @param source_ source ModelDbo
     */
    void copy(ModelDbo source_) {
        // Integer and String are immutable, so sharing these references leaves the two objects
        // independent.
        _db = source_._db;
        _oid = source_._oid;
        _name = source_._name;
    }
    

    //-- INTERFACE SECTION ---------------------------------------------
    /**
     * @return Returns a string of model oid . model name
     */
    public String toString() {
        // For oid 12 and name "base" this returns "12.base".
        return _oid.toString() + "." + _name;
    }

    //-- ABSTRACT INTERFACE SECTION ------------------------------------
    /**
     * Processes the start tag
     * @param uri uri
     * @param localName local name
     * @param qName qualified name
     * @param attributes attributes
     */
    public void startElement(String uri, String localName, String qName,
            Attributes attributes){
        _curTag = localName;
    }

    /**
     * Processes the end tag
     * @param uri uri
     * @param localName local name
     * @param qName qualified name
     */
    public void endElement(String uri, String localName, String qName) {
        if (localName.equals( "model")) {
            // Only the closing model tag registers this object and returns parsing control through
            // endChild. The oid and name end tags just reset the current tag.
            _db.add(this);
            _db.endChild(this);
        }
        _curTag = null;
    }
   
    /**
     * Stores the character data into the field matching the current tag
     * @param ch character array
     * @param start start length
     * @param length length of string
     */
    public void characters(char[] ch, int start, int length) {

        String value = new String(ch, start, length);

        if (_curTag.equals("oid")) {
            // The oid text must parse as a decimal integer, or new Integer throws
            // NumberFormatException.
            _oid = new Integer(value);
        } else if (_curTag.equals("name")) {
            _name = value;
        }
    }

    /**
     * Generates xml for this model
     */
    public StringBuilder toXml(){
        // Element names match those read in characters, so the written XML reads back into the
        // same fields. An oid of 7 gives "<oid>7</oid>".
        _xmlBuilder = new StringBuilder("      <model>\n");
        _xmlBuilder.append("         <oid>").append(_oid).
        append("</oid>\n");
        _xmlBuilder.append("         <name>").append(_name).
        append("</name>\n");
        _xmlBuilder.append("      </model>\n");
        return _xmlBuilder;
    }}
