/*
 * A concrete, non-generic list type that holds GeocodeData results.
 */
package com.obrivik.java.client;

import java.util.ArrayList;

public class GeocodeResult extends ArrayList<GeocodeData> {
}
