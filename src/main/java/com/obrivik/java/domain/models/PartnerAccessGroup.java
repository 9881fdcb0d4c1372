/*
 * Partner access group with a code, a description, a two-pass flag with its second-pass code, and
 * a business key. There are no setters or constructor arguments, so values come only from
 * reflective population such as deserialization.
 */
package com.obrivik.java.domain.models;

public class PartnerAccessGroup {

    private String accessGroupCode;
    private String description;
    private boolean isTwoPass;
    private String secondPassAccessGroupCode;
    private String businessKey;

    public String getAccessGroupCode() {
        return accessGroupCode;
    }

    public String getDescription() {
        return description;
    }

    public boolean getIsTwoPass() {
        return isTwoPass;
    }

    public String getSecondPassAccessGroupCode() {
        return secondPassAccessGroupCode;
    }

    public String getBusinessKey() {
        return businessKey;
    }
}
