/*
 * Holds one interface record, an object id and a name, and reads and writes it as an interface XML
 * element. SAX callbacks fill the fields while the element is parsed, the closing tag hands the
 * finished object to its CastDbo, and toXml writes the same tags back.
 */
package star.casting.ui;

import org.xml.sax.Attributes;

public class InterfaceDbo extends CastDatabaseObject {

    Integer _oid;
    String _name;
    CastDbo _db;

    
    public InterfaceDbo(CastDbo db_){
        _db = db_;
    }

    InterfaceDbo(Integer oid_){
        _oid = oid_;
    }
    
    void copy(InterfaceDbo source_){
        _db   = source_._db;
        _oid  = source_._oid;
        _name = source_._name;
    }
    
    /**
     * Throws NullPointerException if _oid was never set.
     */
    public String toString() {
        return _oid.toString() + "." + _name;
    }

    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) {

        // Keep track of the current tag
        _curTag = localName;

    }

    public void endElement(String uri, String localName, String qName) {

        // Needs _db, which the id-only constructor leaves null.
        if (localName.equals("interface")) {
            _db.add(this);
            _db.endChild(this);
        }

        // Clearing the tag keeps whitespace between child elements from matching either check in
        // characters.
        _curTag = null;

    }

    // Just handling plain Strings for the moment.
    public void characters(char ch[], int start, int length) {

        String value = new String(ch, start, length);

        if ("oid".equals(_curTag)) {
            // Text that is not an integer throws NumberFormatException.
            _oid = new Integer(value);
        } else if ("name".equals(_curTag)) {
            _name = value;
        }

    }

    public StringBuilder toXml() {

        _xmlBuilder = new StringBuilder("      <interface>\n");

        _xmlBuilder.append("         <oid>").append(_oid).append("</oid>\n");

        _xmlBuilder.append("         <name>").append(escapeXml(_name)).append("</name>\n");

        _xmlBuilder.append("      </interface>\n");

        return _xmlBuilder;
    }
}
