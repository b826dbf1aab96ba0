/*
 * Builds one casting process record from SAX parse events and writes it back as XML. While a child
 * property object is active in _currentObj, every start, end and character event is forwarded to
 * it; otherwise this object reads its own name tag. endChild appends the finished child to
 * _propertyList and clears _currentObj, so events come back here. On the closing casting_process
 * tag the record adds itself to the database and passes control back up through the database's
 * endChild.
 */
package star.casting.ui;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The CastingProcessDbo holds information about the casting process
 * along with some of the properties.
 */
public class CastingProcessDbo extends CastDatabaseObject {
    
    CastDbo _db; // reference back to the casting database
    String _name = "";
    Vector<CastDatabaseObject> _propertyList;
    
    CastingProcessDbo(CastDbo db_) {
        _db = db_;
        _propertyList = new Vector<CastDatabaseObject>(3);
    }
    
    /**
     * Matches by _name, not by identity, and removes only the first entry with that name. If no
     * entry matches, the list is left unchanged. Every entry is cast to PropertyDbo.
     */
    public void removeProperty( PropertyDbo dbo_ ) {
        boolean found = false;
        PropertyDbo property = null;
        for( CastDatabaseObject obj : _propertyList ) {
            property = (PropertyDbo) obj;
            if( property._name.equals(dbo_._name) == true ) {
                found = true;
                break;
            }
        }
        if( found == true ) {
            _propertyList.removeElement(property);
        }
    }
    
    @Override
    public String toString() {
        return this._name;
    }
    
    @Override
    public void startElement( String uri, String localName, String qName, 
            Attributes attributes ) 
    {
        if( _currentObj != null ) {
            try {
                _currentObj.startElement(uri, localName, qName, attributes);
            } catch( SAXException e ) {}
        }
        else if( localName.equals("property") ) {
            PropertyDbo prop = new PropertyDbo(this);
            _currentObj = prop;
            try {
                _currentObj.startElement(uri, localName, qName, attributes);
            } catch( SAXException e ) {}
        }
        _curTag = localName;
    }
    
    @Override
    public void endElement( String uri, String localName, String qName ) 
    { 
        if( _currentObj != null ) {
            try {
                _currentObj.endElement(uri, localName, qName);
            } catch( SAXException e) {}
        }
        else {
            // Reached only when no child is active, so the end tags of a nested property go to
            // that property instead.
            if( localName.equals("casting_process") ) {
                _db.addProcess(this);
                _db.endChild(this); // back up the chain
            }
        }
        _curTag = null;
    }
    
    @Override
    public void characters( char[] ch, int start, int length ) {
        String value = new String(ch, start, length);
        if( _currentObj != null ) {
            try {
                _currentObj.characters(ch, start, length);
            } catch( SAXException e) {}
        }
        else if( "name".equals(_curTag) ) {
            // _curTag is cleared in endElement, so text that follows the closing name tag is not
            // taken as the name.
            _name = value;
        }
    }
    
    @Override
    public StringBuilder toXml() {
        // A new builder is made on each call, so calling toXml twice does not repeat the output.
        _xmlBuilder = new StringBuilder("   <casting_process>\n");
        _xmlBuilder.append("      <name>").append(_name).append("</name>\n");
        
        // Add the properties
        for( CastDatabaseObject obj : _propertyList ) {
            _xmlBuilder.append(obj.toXml());
        }
        _xmlBuilder.append("   </casting_process>\n");
        
        return _xmlBuilder;
    }

    @Override
    public void endChild(CastDatabaseObject obj_) {
        _propertyList.add(obj_);
        // Clearing the child makes the next events reach this object again.
        _currentObj = null;  // clear the child reference
    }
}
