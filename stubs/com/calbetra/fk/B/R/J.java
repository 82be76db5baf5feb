/*
 * Stand-in for a category model of the maker's application framework, which can't be had here.
 */
package com.calbetra.fk.B.R;

import java.util.List;

/**
 * Category model: its entries in order.
 */
public final class J {

    private final List<B> entries;

    /**
     * @param entries the entries of the model
     */
    public J(final List<B> entries) {
        this.entries = entries;
    }

    /**
     * @return the entries of the model
     */
    public List<B> O() {
        return entries;
    }
}
