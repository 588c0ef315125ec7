// Stand-in for the ksoap2 SoapSerializationEnvelope: working SOAP envelope for SoapObject bodies.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {

    /** The envelope is always written the .NET way (method in a default namespace, unprefixed parameters). */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }
}
