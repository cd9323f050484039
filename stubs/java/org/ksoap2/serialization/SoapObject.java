/*
 * Stand-in for ksoap2-android's org.ksoap2.serialization.SoapObject (not served by Maven Central):
 * a request element, its namespace and its properties, written as XML.
 */
package org.ksoap2.serialization;

import java.util.LinkedHashMap;
import java.util.Map;

public class SoapObject {
    private final String namespace;
    private final String name;
    private final Map<String, Object> properties = new LinkedHashMap<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(String name, Object value) {
        properties.put(name, value);
        return this;
    }

    /** The request element in its namespace, one child element per property; for .NET the children share it. */
    String write(boolean dotNet) {
        String tag = dotNet ? name : "n0:" + name;
        StringBuilder xml = new StringBuilder("<" + tag + (dotNet ? " xmlns=\"" : " xmlns:n0=\"") + namespace + "\">");
        for (Map.Entry<String, Object> property : properties.entrySet()) {
            String value = String.valueOf(property.getValue()).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
            xml.append('<').append(property.getKey()).append('>').append(value).append("</").append(property.getKey()).append('>');
        }
        return xml.append("</").append(tag).append('>').toString();
    }
}
