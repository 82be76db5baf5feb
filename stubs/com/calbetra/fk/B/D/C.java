/*
 * Stand-in for the session context of the maker's application framework, which hosts this module
 * and can't be had here. It holds model nodes by catex (context) and id; a catex is its id.
 */
package com.calbetra.fk.B.D;

import com.calbetra.fk.B.R.L;
import com.calbetra.fk.B.R.N;

import java.util.HashMap;
import java.util.Map;

/**
 * Session context: the model nodes of each catex.
 */
public final class C {

    private static final String DEFAULT_CATEX = "default";

    private final Map<String, Map<String, N>> catexes = new HashMap<>();

    /**
     * @return the default catex
     */
    public String B() {
        return DEFAULT_CATEX;
    }

    /**
     * @param catexId the catex id
     * @return the catex with that id
     */
    public String A(final String catexId) {
        return catexId;
    }

    /**
     * @param id the model id
     * @param catex the catex
     * @return the reference to the model node <code>id</code> in that catex, null where there is none
     */
    public L A(final String id, final String catex) {
        final N node = catexes.getOrDefault(catex, Map.of()).get(id);
        return node == null ? null : new L(node);
    }

    /**
     * @param ref a model reference
     * @return the model node it points at
     */
    public Object A(final L ref) {
        return ref.getNode();
    }

    /**
     * Put a model node under an id into a catex, as the framework does when it loads a model.
     * @param catex the catex
     * @param id the model id
     * @param node the model node
     */
    public void put(final String catex, final String id, final N node) {
        catexes.computeIfAbsent(catex, key -> new HashMap<>()).put(id, node);
    }
}
