package com.obrivik.java.domain.models;

/**
 * A contact person of a study location, with the role the contact has there.
 */
public class LocationContact {

    private String contactName;
    private String role;
    private String email;
    private String phoneNumber;

    public String getContactName() {
        return contactName;
    }

    public String getRole() {
        return role;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
