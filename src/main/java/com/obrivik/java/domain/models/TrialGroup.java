package com.obrivik.java.domain.models;

/**
 * Declares no fields or methods.
 */
public class TrialGroup {
}
