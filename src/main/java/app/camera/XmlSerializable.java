/*
 * Converts objects to an Element of a given Document and back into a list, and lists every value.
 */
package app.camera;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public interface XmlSerializable {
    Element toXml(Document document, List objects);
    ArrayList fromXml(Element parentElement);
    ArrayList getAllValues();
}
