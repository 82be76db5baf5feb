/*
 * Stand-in for an entry of a category model of the maker's application framework, which can't be
 * had here.
 */
package com.calbetra.fk.B.R;

/**
 * Category entry: a key, a label and whether it is removed.
 */
public final class B {

    private final String key;
    private final String label;
    private final boolean removed;

    /**
     * @param key the category key
     * @param label the category label
     * @param removed true when the entry is removed
     */
    public B(final String key, final String label, final boolean removed) {
        this.key = key;
        this.label = label;
        this.removed = removed;
    }

    /**
     * @return the category key
     */
    public String A() {
        return key;
    }

    /**
     * @return true when the entry is removed
     */
    public boolean B() {
        return removed;
    }

    /**
     * @return the category label
     */
    public String C() {
        return label;
    }
}
