/*
 * Holds one summary heading, text and order as Gson reads them from either item keys or paragraph
 * keys; each getter prefers the paragraph value when it is non-empty or positive.
 */
package com.obrivik.java.domain.models;

import com.google.gson.annotations.SerializedName;

public class SummaryInfo {

    @SerializedName("summaryTitle")
    String itemTitle;

    String itemText;

    @SerializedName("itemOrder")
    int displayOrder;

    String externalAttrId;

    @SerializedName("paragraphTitle")
    String paragraphTitle;

    @SerializedName("paragraphOrder")
    int paragraphOrder;

    @SerializedName("paragraphText")
    String paragraphText;

    public String getItemTitle() {
        return paragraphTitle != null && !paragraphTitle.isEmpty() ? paragraphTitle : itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public String getItemText() {
        return paragraphText != null && !paragraphText.isEmpty() ? paragraphText : itemText;
    }

    public void setItemText(String itemText) {
        this.itemText = itemText;
    }

    /**
     * With paragraphOrder 0 and itemOrder 3 this returns 3; the setter writes only displayOrder,
     * so a positive paragraphOrder hides any value set there.
     */
    public int getDisplayOrder() {
        return paragraphOrder > 0 ? paragraphOrder : displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }
}
