/*
 * Stand-in for the io.realm database, written from this project's callers: date parsing for the
 * proxies' JSON import helpers, which nothing in the project calls.
 */
package io.realm.internal.android;

import java.util.Date;

/**
 * Reads a date given as milliseconds since the epoch.
 */
public class JsonUtils {
    public static Date stringToDate(String date) {
        return date == null ? null : new Date(Long.parseLong(date.trim()));
    }
}
