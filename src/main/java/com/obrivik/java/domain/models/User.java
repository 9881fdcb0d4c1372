/*
 * Carries the sign-up details for one user: credentials, contact data, notification choices, an
 * access group code and disease and sub-disease ids. The constructor sets every field once, and
 * they are then only read through getters, because the class has no setters.
 */
package com.obrivik.java.domain.models;

public class User {
    private String password;
    /**
     * Both the password and its confirmation are kept; nothing here compares them.
     */
    private String confirmPassword;
    private String emailAddress;
    private boolean shouldReceiveClientUpdates;
    private boolean shouldEmailNotify;
    private String firstName;
    private String lastName;
    private String zipCode;
    private String phoneNumber;
    private String accessGroupCode;
    private int diseaseID;
    private int subDiseaseID;

    /**
     * Ten of the twelve parameters are Strings or booleans in a fixed order, so swapping two of
     * the same type still compiles; callers must match this order exactly.
     */
    public User(String password, String confirmPassword, String emailAddress, boolean shouldReceiveClientUpdates, boolean shouldEmailNotify, String firstName, String lastName, String zipCode, String phoneNumber, String accessGroupCode, int diseaseID, int subDiseaseID) {
        this.password = password;
        this.confirmPassword = confirmPassword;
        this.emailAddress = emailAddress;
        this.shouldReceiveClientUpdates = shouldReceiveClientUpdates;
        this.shouldEmailNotify = shouldEmailNotify;
        this.firstName = firstName;
        this.lastName = lastName;
        this.zipCode = zipCode;
        this.phoneNumber = phoneNumber;
        this.accessGroupCode = accessGroupCode;
        this.diseaseID = diseaseID;
        this.subDiseaseID = subDiseaseID;
    }

    public String getPassword() {
        return password;
    }

    public String getConfirmPassword() {
        return confirmPassword;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    /**
     * Boolean getters use a get prefix rather than is.
     */
    public boolean getShouldReceiveClientUpdates() {
        return shouldReceiveClientUpdates;
    }

    public boolean getShouldEmailNotify() {
        return shouldEmailNotify;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getAccessGroupCode() {
        return accessGroupCode;
    }

    public int getDiseaseID() {
        return diseaseID;
    }

    public int getSubDiseaseID() {
        return subDiseaseID;
    }
}
