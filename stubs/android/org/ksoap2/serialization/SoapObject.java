/* Replacement for the ksoap2-android library (SOAP client), which no registry serves: a SOAP
 * element with named properties. */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * An element with an ordered list of named properties. A property value is a String (a text
 * element), a nested SoapObject (an element with children) or null (xsi:nil).
 */
public class SoapObject {

    private final String namespace;

    private final String name;

    private final List<String> propertyNames = new ArrayList<String>();

    private final List<Object> propertyValues = new ArrayList<Object>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(String name, Object value) {
        propertyNames.add(name);
        propertyValues.add(value);
        return this;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public int getPropertyCount() {
        return propertyValues.size();
    }

    public String getPropertyName(int index) {
        return propertyNames.get(index);
    }

    public Object getProperty(int index) {
        return propertyValues.get(index);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(name).append('{');
        for (int i = 0; i < propertyValues.size(); i++) {
            sb.append(propertyNames.get(i)).append('=').append(propertyValues.get(i)).append("; ");
        }
        return sb.append('}').toString();
    }
}
