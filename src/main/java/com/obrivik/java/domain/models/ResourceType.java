package com.obrivik.java.domain.models;

/**
 * A resource type, as the resources API lists it. No member of it is read yet.
 */
public class ResourceType {
}
