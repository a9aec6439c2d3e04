package com.calvorix.android.domain;

import java.io.Serializable;

/**
 * Base of the app's cached data classes.
 */
public class DomainObject implements Serializable {
    /**
     * Fixes the base class's serialized form. Subclasses declare their own serialVersionUID.
     */
    private static final long serialVersionUID = 1L;
}
