// Stand-in for the ksoap2 PropertyInfo: working holder of one request parameter (namespace, name, value, type).
package org.ksoap2.serialization;

public class PropertyInfo {

    public String namespace;
    public String name;
    public Object value;
    public Object type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public Object getType() {
        return type;
    }

    public void setType(Object type) {
        this.type = type;
    }
}
