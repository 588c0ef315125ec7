// Stand-in for the ksoap2 SoapObject: working element with ordered named properties (request method or reply tree).
package org.ksoap2.serialization;

import java.util.ArrayList;

public class SoapObject {

    private final String mNamespace;
    private final String mName;
    private final ArrayList<PropertyInfo> mProperties = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        mNamespace = namespace;
        mName = name;
    }

    public String getNamespace() {
        return mNamespace;
    }

    public String getName() {
        return mName;
    }

    public SoapObject addProperty(PropertyInfo propertyInfo) {
        mProperties.add(propertyInfo);
        return this;
    }

    /**
     * The type is left null, so SoapEnvelope writes the value as xsd:string; ksoap2 takes the type
     * from the value's class.
     */
    public SoapObject addProperty(String name, Object value) {
        PropertyInfo info = new PropertyInfo();
        info.setName(name);
        info.setValue(value);
        return addProperty(info);
    }

    public int getPropertyCount() {
        return mProperties.size();
    }

    public PropertyInfo getPropertyInfo(int index) {
        return mProperties.get(index);
    }

    /** A nested element is a SoapObject, a text leaf its text as a String. */
    public Object getProperty(int index) {
        return mProperties.get(index).getValue();
    }

    public Object getProperty(String name) {
        for (PropertyInfo info : mProperties) {
            if (name.equals(info.getName())) {
                return info.getValue();
            }
        }
        throw new RuntimeException("illegal property: " + name);
    }

    public String getPropertyAsString(String name) {
        return getProperty(name).toString();
    }

    public boolean hasProperty(String name) {
        for (PropertyInfo info : mProperties) {
            if (name.equals(info.getName())) {
                return true;
            }
        }
        return false;
    }
}
