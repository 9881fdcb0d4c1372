/*
 * Holds a trial's titles, two audience summary lists and its locations, and renders one audience's
 * summary as an HTML fragment. The rendering calls the item accessors, which sort their lists in
 * place by display order before the items are appended.
 */
package com.obrivik.java.domain.models;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TrialSummary {

    String fullTitle;

    String shortTitle;
    List<SummaryInfo> proffesionalSummary;

    List<SummaryInfo> patientSummary;

    List<Location> locations;

    public TrialSummary() {

    }

    /**
     * Returns the same list object, sorted ascending; returns null when no patient summary was
     * read.
     */
    public List<SummaryInfo> patientItems() {
        if (patientSummary == null) {
            return null;
        }

        // sort the list based on displayOrder before returning it
        Collections.sort(patientSummary, new Comparator<SummaryInfo>() {
            @Override
            public int compare(SummaryInfo summary1, SummaryInfo summary2) {
                // Orders 2 before 5 because 2 - 5 is negative; Collections.sort is stable, so
                // entries with equal orders keep their earlier relative order.
                return summary1.getDisplayOrder() - summary2.getDisplayOrder();
            }
        });

        return patientSummary;
    }

    public List<SummaryInfo> healthcareProfessionalItems() {
        if (proffesionalSummary == null) {
            return null;
        }

        // sort the list based on displayOrder before returning it
        Collections.sort(proffesionalSummary, new Comparator<SummaryInfo>() {
            @Override
            public int compare(SummaryInfo summary1, SummaryInfo summary2) {
                return summary1.getDisplayOrder() - summary2.getDisplayOrder();
            }
        });

        return proffesionalSummary;
    }

    /**
     * true selects the full title and the professional items, false the short title and the
     * patient items; values are appended as given.
     */
    public String getWebViewHtmlFromSummaryInfos(boolean isHpcSummary) {
        StringBuilder html = new StringBuilder();

        if ((isHpcSummary && this.fullTitle != null) || (!isHpcSummary && this.shortTitle != null)) {
            html.append("<h3>").append((isHpcSummary ? "Full Title" : "Short Title")).append("</h3>");
            html.append("<p>").append(isHpcSummary ? this.fullTitle : this.shortTitle).append("</p>");
        }

        List<SummaryInfo> summaryInfos = isHpcSummary ? healthcareProfessionalItems() : patientItems();

        if (summaryInfos != null) {
            for (SummaryInfo info : summaryInfos) {
                html.append("<h3>").append(info.getItemTitle()).append("</h3>").append("<p>").append(info.getItemText()).append("</p>");
            }
        }

        return html.toString();
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public String getFullTitle() {
        return fullTitle;
    }

    public List<Location> getLocations() {
        // A missing list yields a new empty list on each call, so adding to it does not reach the
        // field.
        return this.locations == null ? new ArrayList<>() : this.locations;
    }
}
