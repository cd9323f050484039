/*
 * Stand-in for ksoap2-android's org.ksoap2.SoapEnvelope (ksoap2-android is not served by Maven Central):
 * just the SOAP version constant the app names. Only SOAP 1.1 is written.
 */
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER11 = 110;
}
