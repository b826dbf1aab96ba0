/*
 * Holds one link between an interface id and a condition id, read from and written as an
 * interface_selection XML element. SAX callbacks fill the two ids, the closing tag hands the
 * object to its CastDbo, and toXml writes the same tags back.
 */
package star.casting.ui;

import org.xml.sax.Attributes;

public class InterfaceSelectionDbo extends CastDatabaseObject {

    Integer _interfaceOid;
    Integer _conditionOid;
    
    CastDbo _db;

    
    public InterfaceSelectionDbo(CastDbo db_){
        _db = db_;
    }

    /**
     * Sets only the interface id and leaves _db null, which endElement needs.
     */
    InterfaceSelectionDbo(Integer oid_){
        _interfaceOid = oid_;
    }
    
    void copy(InterfaceSelectionDbo source_){
        _db   = source_._db;
        _interfaceOid  = source_._interfaceOid;
        _conditionOid = source_._conditionOid;
    }
    

    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) {

        // Keep track of the current tag
        _curTag = localName;

    }

    public void endElement(String uri, String localName, String qName) {

        if (localName.equals("interface_selection")) {
            _db.add(this);
            _db.endChild(this);
        }

        // Reset so that text between or after child elements is not taken as an id.
        _curTag = null;

    }

    // Just handling plain Strings for the moment.
    public void characters(char ch[], int start, int length) {

        String value = new String(ch, start, length);

        if ("interface_oid".equals(_curTag)) {
            // Text that is not an integer throws NumberFormatException.
            _interfaceOid = new Integer(value);
        } else if ("condition_oid".equals(_curTag)) {
            _conditionOid = new Integer(value);
        }

    }

    public StringBuilder toXml() {

        _xmlBuilder = new StringBuilder("      <interface_selection>\n");

        // An unset id is written as the text null.
        _xmlBuilder.append("         <interface_oid>").append(_interfaceOid).append("</interface_oid>\n");

        _xmlBuilder.append("         <condition_oid>").append(_conditionOid).append("</condition_oid>\n");

        _xmlBuilder.append("      </interface_selection>\n");

        return _xmlBuilder;
    }
}
