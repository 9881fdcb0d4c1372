/*
 * Mutable id/name pair for a medical category. The only constructor needs both values, so there is
 * no no-arg construction; setters can change either value afterwards.
 */
package com.obrivik.java.domain.models;

public class MedicalCategory {

    private int medicalCategoryID;
    private String medicalCategoryName;


    public MedicalCategory(int categoryID, String name) {
        this.medicalCategoryID = categoryID;
        this.medicalCategoryName = name;
    }

    public int getMedicalCategoryID() {
        return medicalCategoryID;
    }

    public void setMedicalCategoryID(int medicalCategoryID) {
        this.medicalCategoryID = medicalCategoryID;
    }

    public String getMedicalCategoryName() {
        return medicalCategoryName;
    }

    public void setMedicalCategoryName(String medicalCategoryName) {
        this.medicalCategoryName = medicalCategoryName;
    }
}
