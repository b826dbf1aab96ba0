package star.casting.ui;

import org.xml.sax.Attributes;

/**
 * This class holds the process selection DBO elements
 * of the XML configuration file.
 */
public class ProcessSelectionDbo extends CastDatabaseObject {

  CastDbo _db;
  Integer _regionOid;
  Integer _conditionOid;

  public ProcessSelectionDbo(CastDbo db_) {
    _db = db_;
  }

  ProcessSelectionDbo(Integer oid_) {
    _regionOid = oid_;
  }

  /**
   * Copy the contents of the given ProcessSelectionDbo.
   *
   * @param source_ ProcessSelectionDbo to be copied
   */
  void copy(ProcessSelectionDbo source_) {
    _db = source_._db;
    _regionOid = source_._regionOid;
    _conditionOid = source_._conditionOid;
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
    if (localName.equals("process_selection")) {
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
    if (_curTag.equals("region_oid")) {
      _regionOid = new Integer(value);
    }
    else if (_curTag.equals("condition_oid")) {
      _conditionOid = new Integer(value);
    }
  }

  /* (non-Javadoc)
   * @see star.casting.ui.CastDatabaseObject#toXml()
   */
  @Override
  public StringBuilder toXml() {
    _xmlBuilder = new StringBuilder("      <process_selection>\n");
    _xmlBuilder.append("         <region_oid>").append(_regionOid).append(
      "</region_oid>\n"
    );
    _xmlBuilder.append("         <condition_oid>").append(_conditionOid).
      append("</condition_oid>\n");
    _xmlBuilder.append("      </process_selection>\n");

    return _xmlBuilder;
  }
}
