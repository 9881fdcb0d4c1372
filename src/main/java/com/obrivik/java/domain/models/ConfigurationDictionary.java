/*
 * Model with no fields, so every instance carries no data.
 */
package com.obrivik.java.domain.models;

public class ConfigurationDictionary {

    public ConfigurationDictionary() {
    }
}
