package star.casting.ui;

import org.xml.sax.Attributes;

/**
 * Links a model oid to a condition oid, read from and written as a model_selection element.
 */
public class ModelSelectionDbo extends CastDatabaseObject {

/**
 *  The model selection database object
 */

    /**
     * The model database object controller
     */
    CastDbo _db;  

    /**
     * The oid of the model
     */
    Integer _modelOid;
    
    /**
     * The oid of the condition
     */
    Integer _conditionOid;
    
    /**
     * Constructor for ModelSelectionDbo
     * @param db model database object controller
     */
    public ModelSelectionDbo(CastDbo db) {
        _db = db;        
    }

    /**
     * Package-private constructor for ModelSelectionDbo that takes in an oid.
     * For searching the model database object.
     * @param oid oid of the model
     */
    ModelSelectionDbo(Integer oid) {
        // Only the model oid is set here; _db and the condition oid stay null.
        _modelOid = oid;
    }
    
    
    /**
     * Copies the required info from the source ModelSelectionDbo.
     * @param source_ source ModelSelectionDbo
     */
    void copy(ModelSelectionDbo source_) {
        _db = source_._db;
        _modelOid = source_._modelOid;
        _conditionOid = source_._conditionOid;
    }
    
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
        // Only the closing model_selection tag registers this object and returns control through
        // endChild. Inner end tags only reset the current tag.
        if (localName.equals("model_selection")) {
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

        // Both oids must be decimal integers, or new Integer throws NumberFormatException.
        if (_curTag.equals("model_oid")) { 
            _modelOid = new Integer(value);
        } else if (_curTag.equals("condition_oid")) {
            _conditionOid = new Integer(value);
        }
    }

    /**
     * Generates xml for this model selection
     */
    public StringBuilder toXml(){
        // Element names mirror those checked in characters, so the output parses back into the
        // same two fields. Model 3 with condition 5 gives model_oid 3 and condition_oid 5.
        _xmlBuilder = new StringBuilder("      <model_selection>\n");
        _xmlBuilder.append("         <model_oid>").append(_modelOid).
        append("</model_oid>\n");
        _xmlBuilder.append("         <condition_oid>").append(_conditionOid).
        append("</condition_oid>\n");
        _xmlBuilder.append("      </model_selection>\n");
        return _xmlBuilder;
    }
}
