/* Replacement for the ksoap2-android library (SOAP client), which no registry serves: the members
 * that BaseWebService uses, a SOAP 1.1 envelope written with XmlSerializer and read with
 * XmlPullParser. */
package org.ksoap2;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * A SOAP envelope: bodyOut is what is sent, bodyIn what came back (the body's first element, or a
 * SoapFault). Subclasses write and read the body content.
 */
public abstract class SoapEnvelope {

    /** SOAP 1.1 envelope. */
    public static final int VER10 = 100;

    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    public static final String XSD = "http://www.w3.org/2001/XMLSchema";

    public final int version;

    public Object bodyIn;

    public Object bodyOut;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /**
     * The whole request document, UTF-8.
     */
    public byte[] createRequestData() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        XmlSerializer xs = Xml.newSerializer();
        xs.setOutput(out, "UTF-8");
        xs.startDocument("UTF-8", null);
        xs.setPrefix("v", ENV);
        xs.setPrefix("i", XSI);
        xs.setPrefix("d", XSD);
        xs.startTag(ENV, "Envelope");
        xs.startTag(ENV, "Body");
        writeBody(xs);
        xs.endTag(ENV, "Body");
        xs.endTag(ENV, "Envelope");
        xs.endDocument();
        xs.flush();
        return out.toByteArray();
    }

    /**
     * Reads a reply envelope (namespace processing on); the Header is skipped.
     */
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, null, "Envelope");
        bodyIn = null;
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            if ("Body".equals(parser.getName())) {
                if (parser.nextTag() == XmlPullParser.START_TAG) {
                    if ("Fault".equals(parser.getName())) {
                        SoapFault fault = new SoapFault();
                        fault.parse(parser);
                        bodyIn = fault;
                    } else {
                        bodyIn = parseBody(parser);
                    }
                    // anything after the first body element is skipped
                    while (parser.nextTag() == XmlPullParser.START_TAG) {
                        skip(parser);
                    }
                }
                parser.require(XmlPullParser.END_TAG, null, "Body");
            } else {
                skip(parser);
            }
        }
        parser.require(XmlPullParser.END_TAG, null, "Envelope");
    }

    /** Writes bodyOut inside the Body element. */
    protected abstract void writeBody(XmlSerializer xs) throws IOException;

    /** Reads the Body's first element; the parser is on its START_TAG and must end on its END_TAG. */
    protected abstract Object parseBody(XmlPullParser parser) throws IOException, XmlPullParserException;

    /** Skips the element whose START_TAG the parser is on, ending on its END_TAG. */
    protected static void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
        int depth = 1;
        while (depth > 0) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                depth++;
            } else if (event == XmlPullParser.END_TAG) {
                depth--;
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("Unexpected end of document");
            }
        }
    }
}
