/*
 * Stand-in for the maker's JSON builder, which can't be had here: it hands on to org.json.
 */
package A.A;

import org.json.JSONObject;

/**
 * JSON object builder.
 */
public final class O extends JSONObject {

    /**
     * Put a key and its value.
     * @param key the key
     * @param value the value
     * @return this builder
     */
    public O E(final String key, final Object value) {
        put(key, value);
        return this;
    }
}
