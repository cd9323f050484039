/*
 * Stand-in for the Maps SDK's GoogleMap, a map renderer on Play services served only as an AAR.
 * ContactUs only declares a field of this type; nothing is drawn.
 */
package com.google.android.gms.maps;

public final class GoogleMap {
}
