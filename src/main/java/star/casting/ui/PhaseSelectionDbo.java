package star.casting.ui;

import org.xml.sax.Attributes;

/**
 * This class holds the phase selection DBO elements
 * of the XML configuration file.
 */
public class PhaseSelectionDbo extends CastDatabaseObject {

  CastDbo _db;
  Integer _phaseOid;
  Integer _settingOid;
  Integer _criteriaOid;

  /**
   * Filled by SAX callbacks; registers itself with db_ when its phase_selection element closes.
   */
  public PhaseSelectionDbo(CastDbo db_) {
    _db = db_;
  }

  /**
   * The single oid is taken as the phase oid, and the setting and criteria oids stay null.
   */
  PhaseSelectionDbo(Integer oid_) {
    _phaseOid = oid_;
  }

  /**
   * Copy the contents of the given PhaseSelectionDbo.
   *
   * @param source_ PhaseSelectionDbo to be copied
   */
  void copy(PhaseSelectionDbo source_) {
    // The CastDbo reference is shared with the source, not duplicated.
    _db = source_._db;
    _phaseOid = source_._phaseOid;
    _settingOid = source_._settingOid;
    _criteriaOid = source_._criteriaOid;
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
    // Inner field tags only reset _curTag. The outer closing tag calls add, then endChild.
    if (localName.equals("phase_selection")) {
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
    // Each oid is parsed as an Integer, and text that is not numeric throws NumberFormatException.
    if (_curTag.equals("phase_oid")) {
      _phaseOid = new Integer(value);
    }
    else if (_curTag.equals("setting_oid")) {
      _settingOid = new Integer(value);
    }
    else if (_curTag.equals("criteria_oid")) {
      _criteriaOid = new Integer(value);
    }
  }

  /* (non-Javadoc)
   * @see star.casting.ui.CastDatabaseObject#toXml()
   */
  @Override
  public StringBuilder toXml() {
    // Rebuilt on every call so repeated exports do not pile up.
    _xmlBuilder = new StringBuilder("      <phase_selection>\n");
    // A null oid is written as the text "null" by StringBuilder.append.
    _xmlBuilder.append("         <phase_oid>").append(_phaseOid).append(
      "</phase_oid>\n"
    );
    _xmlBuilder.append("         <setting_oid>").append(_settingOid).append(
      "</setting_oid>\n"
    );
    _xmlBuilder.append("         <criteria_oid>").append(_criteriaOid).append(
      "</criteria_oid>\n"
    );
    _xmlBuilder.append("      </phase_selection>\n");

    return _xmlBuilder;
  }
}
