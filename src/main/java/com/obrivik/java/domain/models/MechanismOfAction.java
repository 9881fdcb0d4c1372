/*
 * Package-private fields with no accessors, readable only within this package.
 */
package com.obrivik.java.domain.models;

public class MechanismOfAction {
    int mechanismOfActionID;
    String mechanismOfActionName;
    String createdDateTime;
    String updatedDateTime;
}
