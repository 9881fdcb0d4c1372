/*
 * Holds either a free-text query or a point for a geocode lookup. searchByQuery tells which, and
 * is true only when the query is non-null and non-empty.
 */
package com.obrivik.java.client;

import com.obrivik.java.domain.models.Coordinates;

public class GeocodeParams {

    private float lat;
    private float lon;
    private String q;

    public void setQuery(String query){
        this.q = query;
    }

    public void setCoordinates(Coordinates coordinates){
        this.lat = coordinates.getLatitude();
        this.lon = coordinates.getLongitude();
    }

    public boolean searchByQuery(){
        return this.q != null && !this.q.isEmpty();
    }

}
