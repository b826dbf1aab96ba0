/*
 * Abstract base for SAX parse handlers that adds nothing to DefaultHandler.
 */
package star.casting.ui;

import org.xml.sax.helpers.DefaultHandler;

abstract public class SaxObject extends DefaultHandler
{
}
