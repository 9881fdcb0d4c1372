/*
 * String labels for analytics actions. The fields are public, static and non-final, so any code
 * can reassign them.
 */
package com.obrivik.java.client;

public class AnalyticsActionsTypes {

    public static String SESSION_START = "SessionStart";
    public static String SESSION_END = "SessionEnd";
    public static String DISCLAMER_ACCEPTED = "DisclaimerAccepted";
    public static String TRIAL_SHARED = "ShareTrial";
    public static String TRIAL_SAVED = "SaveTrial";
    public static String CONTACT_US = "ContactForm";
    public static String TRIAL_SITE_VIEW = "TrialSiteView";

}
