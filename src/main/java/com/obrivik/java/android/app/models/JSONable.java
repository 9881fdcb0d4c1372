/*
 * Contract for objects that load their state from, and export it to, a JSONObject.
 */
package com.obrivik.java.android.app.models;

import org.json.JSONObject;

public interface JSONable {

    void updateFrom(JSONObject jsonObject);
    JSONObject toJSONObject();

}
