// Stand-in for the ksoap2 SoapEnvelope: working SOAP 1.1 envelope writer and reply parser (DOM).
package org.ksoap2;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

public class SoapEnvelope {

    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String XSD = "http://www.w3.org/2001/XMLSchema";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    public Object bodyIn;
    public Object bodyOut;
    public String encodingStyle;

    /**
     * The version is ignored and the envelope is always SOAP 1.1, unlike ksoap2, which keeps the
     * version and picks its namespaces from it.
     */
    public SoapEnvelope(int version) {
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The request text: the bodyOut method element with its parameters in the order they were added. */
    public String toXml() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<soap:Envelope xmlns:soap=\"").append(ENV).append("\" xmlns:xsi=\"").append(XSI)
                .append("\" xmlns:xsd=\"").append(encodingStyle != null ? encodingStyle : XSD).append("\"><soap:Body>");
        SoapObject method = (SoapObject) bodyOut;
        writeElement(sb, method.getName(), method.getNamespace(), null, method);
        return sb.append("</soap:Body></soap:Envelope>").toString();
    }

    private static void writeElement(StringBuilder sb, String name, String namespace, Object type, Object value) {
        sb.append('<').append(name);
        if (namespace != null) {
            sb.append(" xmlns=\"").append(namespace).append('"');
        }
        if (value instanceof SoapObject) {
            sb.append('>');
            SoapObject object = (SoapObject) value;
            for (int i = 0; i < object.getPropertyCount(); i++) {
                PropertyInfo info = object.getPropertyInfo(i);
                writeElement(sb, info.getName(), null, info.getType(), info.getValue());
            }
        } else {
            sb.append(" xsi:type=\"xsd:").append(xsdType(type)).append("\">");
            if (value != null) {
                sb.append(value.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
            }
        }
        sb.append("</").append(name).append('>');
    }

    private static String xsdType(Object type) {
        if (type == Integer.class) return "int";
        if (type == Long.class) return "long";
        if (type == Double.class) return "double";
        if (type == Float.class) return "float";
        if (type == Boolean.class) return "boolean";
        return "string";
    }

    /** Sets bodyIn from a reply: the first element of soap:Body as a SoapObject tree, or a SoapFault. */
    public void parse(InputStream in) throws IOException {
        Element body;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            body = (Element) factory.newDocumentBuilder().parse(in).getElementsByTagNameNS(ENV, "Body").item(0);
        } catch (Exception e) {
            throw new IOException("unreadable SOAP reply", e);
        }
        if (body == null) {
            throw new IOException("SOAP reply without a Body");
        }
        Element first = firstElement(body);
        // Only the faultstring is kept from a fault, where ksoap2 also reads faultcode, faultactor
        // and detail.
        if (first != null && "Fault".equals(first.getLocalName())) {
            SoapObject fault = toSoapObject(first);
            bodyIn = new SoapFault(childText(fault, "faultstring"));
        } else {
            bodyIn = first == null ? null : toSoapObject(first);
        }
    }

    private static String childText(SoapObject object, String name) {
        return object.hasProperty(name) ? object.getPropertyAsString(name) : null;
    }

    private static Element firstElement(Element parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    private static SoapObject toSoapObject(Element element) {
        SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
        NodeList children = element.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            if (children.item(i) instanceof Element) {
                // Text leaves become plain Strings here, where ksoap2 gives SoapPrimitive objects,
                // and attributes such as xsi:type are not read.
                Element child = (Element) children.item(i);
                // as in ksoap2, an empty element (<a/>) is an empty SoapObject, not a text
                object.addProperty(child.getLocalName(), firstElement(child) != null || !child.hasChildNodes()
                        ? toSoapObject(child) : child.getTextContent());
            }
        }
        return object;
    }
}
