/*
 * Checks getValue on a small parsed document: the first matching tag under the item gives its
 * text, an empty tag gives an empty string, and a tag found only outside the item also gives an
 * empty string.
 */
package bribelio.aiims.aiimscms;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.w3c.dom.Element;

public class XMLParserTest {
    @Test
    public void getValueReadsTheFirstSuchTagInsideTheItemElseEmpty() throws Exception {
        XMLParser parser = new XMLParser();
        Element login = (Element) parser.getDomElement("<r><Login><StudentName>Asha</StudentName><RollNo/></Login><DOB>1</DOB></r>")
                .getElementsByTagName("Login").item(0);
        assertEquals("Asha", parser.getValue(login, "StudentName"));
        assertEquals("", parser.getValue(login, "RollNo"));
        assertEquals("", parser.getValue(login, "DOB"));
    }
}
