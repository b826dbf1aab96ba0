/*
 * Reads and writes one boundary/condition selection in XML as two object ids. During SAX parsing,
 * startElement records the current tag and characters parses its text into _boundaryOid or
 * _conditionOid. On the closing boundary_selection tag the object adds itself to its owning
 * CastDbo and calls endChild. toXml writes the same two ids back as indented elements.
 */
package star.casting.ui;

import org.xml.sax.Attributes;

public class BoundarySelectionDbo extends CastDatabaseObject {

    CastDbo _db;
    Integer _boundaryOid;
    Integer _conditionOid;

    public BoundarySelectionDbo(CastDbo db_) {
        _db = db_;
    }

    BoundarySelectionDbo(Integer oid_) {
        _boundaryOid = oid_;
    }

    /**
     * Copies the owner reference and both ids, so the target ends up pointing at the same CastDbo
     * as the source.
     */
    void copy(BoundarySelectionDbo source_) {
        _db = source_._db;
        _boundaryOid = source_._boundaryOid;
        _conditionOid = source_._conditionOid;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        _curTag = localName;
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        // Only the closing boundary_selection tag registers the object; the closing tags of the
        // inner id elements just clear _curTag.
        if (localName.equals("boundary_selection")) {
            _db.add(this);
            _db.endChild(this);
        }
        _curTag = null;
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // Text is kept only inside boundary_oid or condition_oid and must parse as an integer,
        // otherwise the Integer constructor throws NumberFormatException.
        String value = new String(ch, start, length);
        if (_curTag.equals("boundary_oid")) {
            _boundaryOid = new Integer(value);
        } else if (_curTag.equals("condition_oid")) {
            _conditionOid = new Integer(value);
        }
    }

    @Override
    public StringBuilder toXml() {
        // An id that was never set is appended as the text "null".
        _xmlBuilder = new StringBuilder("      <boundary_selection>\n");
        _xmlBuilder.append("         <boundary_oid>").append(_boundaryOid).append("</boundary_oid>\n");
        _xmlBuilder.append("         <condition_oid>").append(_conditionOid).append("</condition_oid>\n");
        _xmlBuilder.append("      </boundary_selection>\n");
        return _xmlBuilder;
    }
}
