/*
 * Parses an XML string into a DOM Document, and reads the text of the first element with a given
 * tag found anywhere beneath an item element.
 */
package bribelio.aiims.aiimscms;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class XMLParser {

    public Document getDomElement(String xml) throws Exception
    {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
    }

    public String getValue(Element item, String tag)
    {
        NodeList n = item.getElementsByTagName(tag);
        // A missing tag gives an empty string, and an empty tag gives one too.
        return n.getLength() > 0 ? n.item(0).getTextContent() : "";
    }
}
