/*
 * Groups summary entries into one array for professionals and one for patients.
 */
package com.obrivik.java.domain.models;

public class SummaryItemsByAudience {

    SummaryInfo[] healthcareProfessional;
    SummaryInfo[] patient;

}
