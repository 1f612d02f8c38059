/*
 * Stand-in for ksoap2-android 2.4/2.5 (org.ksoap2.serialization), which no registry serves: an
 * element of a SOAP body with its named properties, in order.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
    final String namespace;
    final String name;
    final List<String> propertyNames = new ArrayList<String>();
    final List<Object> propertyValues = new ArrayList<Object>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(String name, Object value) {
        propertyNames.add(name);
        propertyValues.add(value);
        return this;
    }

    /** The first property of that name: a String for a text element, else a SoapObject. */
    public Object getProperty(String name) {
        // Text properties are Strings here; ksoap2 returns a SoapPrimitive, whose toString gives
        // the text.
        int index = propertyNames.indexOf(name);
        if (index < 0) {
            throw new RuntimeException("illegal property: " + name);
        }
        return propertyValues.get(index);
    }
}
