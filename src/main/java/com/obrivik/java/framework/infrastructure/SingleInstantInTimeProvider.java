package com.obrivik.java.framework.infrastructure;

import org.joda.time.DateTime;

/**
 Provider of a single instant in time.
 */
public interface SingleInstantInTimeProvider {
    /**
     * Returns one instant as a Joda DateTime, not a range or interval.
     */
    DateTime getSingleInstantDateTime();
}
