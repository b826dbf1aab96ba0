package star.casting.ui;

import org.xml.sax.Attributes;

/**
 * This class holds the phase DBO elements
 * of the XML configuration file.
 */
public class PhaseDbo extends CastDatabaseObject {

  CastDbo     _db;
  Integer     _oid;
  String      _name;

  /**
   * Instances built this way are filled by SAX callbacks and register themselves with db_ when the
   * phase element closes.
   */
  public PhaseDbo(CastDbo db_) {
    _db = db_;
  }

  /**
   * Leaves _db unset; only the oid is known until copy fills in the rest.
   */
  PhaseDbo(Integer oid_) {
    _oid = oid_;
  }

  /**
   * Copy the contents of the given PhaseDbo.
   *
   * @param source_ PhaseDbo to be copied
   */
  void copy(PhaseDbo source_) {
    // The CastDbo reference is shared with the source, not duplicated.
    _db = source_._db;
    _oid = source_._oid;
    _name = source_._name;
  }

  @Override
  public String toString() {
    // Formats as oid, a dot, then name; for example oid 3 and name "Melt" give "3.Melt".
    return _oid.toString() + "." + _name;
  }

  /* (non-Javadoc)
   * @see star.casting.ui.CastDatabaseObject#startElement
   * (java.lang.String, java.lang.String, java.lang.String,
   * org.xml.sax.Attributes)
   */
  @Override
  public void startElement(
    String uri, String localName, String qName, Attributes attributes
  ) {
    _curTag = localName;
  }

  /* (non-Javadoc)
   * @see star.casting.ui.CastDatabaseObject#endElement
   * (java.lang.String, java.lang.String, java.lang.String)
   */
  @Override
  public void endElement(String uri, String localName, String qName) {
    // Only the closing phase tag registers this object, calling add before endChild. Closing oid
    // or name tags just reset _curTag.
    if (localName.equals("phase")) {
      _db.add(this);
      _db.endChild(this);
    }
    _curTag = null;
  }

  /* (non-Javadoc)
   * @see star.casting.ui.CastDatabaseObject#characters(char[], int, int)
   */
  @Override
  public void characters(char[] ch, int start, int length) {
    String value = new String(ch, start, length);
    if (_curTag.equals("oid")) {
      // Text that is not numeric throws NumberFormatException.
      _oid = new Integer(value);
    }
    else if (_curTag.equals("name")) {
      _name = value;
    }
  }

  /* (non-Javadoc)
   * @see star.casting.ui.CastDatabaseObject#toXml()
   */
  @Override
  public StringBuilder toXml() {
    // A fresh builder on each call keeps repeated exports from piling up.
    _xmlBuilder = new StringBuilder("      <phase>\n");
    _xmlBuilder.append("         <oid>").append(_oid).append("</oid>\n");
    // The name is escaped because it is free text, while the oid is numeric.
    _xmlBuilder.append("         <name>").append(escapeXml(_name)).append("</name>\n");
    _xmlBuilder.append("      </phase>\n");

    return _xmlBuilder;
  }
}
