/*
 * Declares no members; the shown tests use only its class name.
 */
package com.welvizo.angelcare;

public class GeoFenceCreate {
}
