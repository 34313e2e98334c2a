/* Replacement for the ksoap2-android library (SOAP client), which no registry serves: writes a
 * SoapObject request and reads the reply into SoapObjects. */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;

/**
 * Envelope whose body is a SoapObject. With dotNet the parameters are written in the method's
 * namespace (document/literal, as .NET services expect), otherwise unqualified.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {

    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    /**
     * The result of the call: the first property of the reply element (null when it has none).
     *
     * @throws SoapFault when the reply was a fault
     */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        if (!(bodyIn instanceof SoapObject)) {
            return null;
        }
        SoapObject result = (SoapObject) bodyIn;
        return result.getPropertyCount() == 0 ? null : result.getProperty(0);
    }

    @Override
    protected void writeBody(XmlSerializer xs) throws IOException {
        if (bodyOut instanceof SoapObject) {
            writeObject(xs, (SoapObject) bodyOut, true);
        }
    }

    private void writeObject(XmlSerializer xs, SoapObject so, boolean method) throws IOException {
        String ns = method || dotNet ? so.getNamespace() : "";
        if (method && dotNet) {
            xs.setPrefix("", so.getNamespace());
        } else if (method) {
            xs.setPrefix("n0", so.getNamespace());
        }
        xs.startTag(ns, so.getName());
        String childNs = dotNet ? so.getNamespace() : "";
        for (int i = 0; i < so.getPropertyCount(); i++) {
            Object value = so.getProperty(i);
            if (value instanceof SoapObject) {
                writeObject(xs, (SoapObject) value, false);
                continue;
            }
            xs.startTag(childNs, so.getPropertyName(i));
            if (value == null) {
                xs.attribute(XSI, "nil", "true");
            } else {
                xs.text(value.toString());
            }
            xs.endTag(childNs, so.getPropertyName(i));
        }
        xs.endTag(ns, so.getName());
    }

    @Override
    protected Object parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
        return readElement(parser, true);
    }

    /**
     * Reads the element the parser is on: a SoapObject when it has child elements (or when asObject),
     * else its text, or null for xsi:nil.
     */
    private Object readElement(XmlPullParser parser, boolean asObject) throws IOException, XmlPullParserException {
        boolean nil = "true".equals(parser.getAttributeValue(XSI, "nil"));
        SoapObject so = asObject ? new SoapObject(parser.getNamespace(), parser.getName()) : null;
        String namespace = parser.getNamespace();
        String name = parser.getName();
        StringBuilder text = new StringBuilder();
        while (true) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                if (so == null) {
                    so = new SoapObject(namespace, name);
                }
                String childName = parser.getName();
                so.addProperty(childName, readElement(parser, false));
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_TAG) {
                break;
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("Unexpected end of document");
            }
        }
        if (so != null) {
            return so;
        }
        return nil ? null : text.toString();
    }
}
