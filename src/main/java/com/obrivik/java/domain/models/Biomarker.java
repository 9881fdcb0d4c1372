/*
 * Holds one biomarker name, set only through the constructor and exposed by a getter.
 */
package com.obrivik.java.domain.models;

public class Biomarker {
    private String biomarkerName;

    public Biomarker(String name){
        biomarkerName = name;
    }

    public String getBiomarkerName() {
        return biomarkerName;
    }
}
