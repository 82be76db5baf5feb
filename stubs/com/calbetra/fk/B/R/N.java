/*
 * Stand-in for a model node of the maker's application framework, which can't be had here.
 */
package com.calbetra.fk.B.R;

/**
 * Model node: a value and the model it is built on.
 */
public final class N {

    private final Object model;
    private Object value;

    /**
     * @param model the model of the node, such as a category model
     */
    public N(final Object model) {
        this.model = model;
    }

    /**
     * @return the value of the node
     */
    public Object Z() {
        return value;
    }

    /**
     * @param value the value to set
     */
    public void A(final Object value) {
        this.value = value;
    }

    /**
     * @return the model of the node
     */
    public Object N() {
        return model;
    }
}
