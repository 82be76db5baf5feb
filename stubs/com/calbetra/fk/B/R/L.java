/*
 * Stand-in for a model reference of the maker's application framework, which can't be had here.
 */
package com.calbetra.fk.B.R;

/**
 * Reference to a model node.
 */
public final class L {

    private final N node;

    /**
     * @param node the model node it points at
     */
    public L(final N node) {
        this.node = node;
    }

    /**
     * @return the model node it points at
     */
    public N getNode() {
        return node;
    }
}
