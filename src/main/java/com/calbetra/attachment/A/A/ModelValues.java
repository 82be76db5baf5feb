package com.calbetra.attachment.A.A;

import com.calbetra.fk.B.D.C;
import com.calbetra.fk.B.R.L;
import com.calbetra.fk.B.R.N;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Helper to read and update model values of a session context.
 */
public class ModelValues {
    
    private static final Logger LOGGER = Logger.getLogger(ModelValues.class.getName());
    /**
     * Retrieve the value of the model node with the given id from the default context.
     * <p>
     * 
     * @param context the session context
     * @param id the model id
     * @return the value of the model node, null otherwise
     */
    public static Object getValue(final C context, final String id) {
        return getValue(context, id, null);
    }

    /**
     * Retrieve the value of the model node with the given id from the given context.
     * <p>
     * 
     * @param context the session context
     * @param id the model id
     * @param catexId the context id
     * @return the value of the model node, null otherwise
     */
    public static Object getValue(final C context, final String id, final String catexId) {
        // Null covers three cases: a missing node, a failed lookup, and a node whose Z() is null.
        // Callers cannot tell them apart.
        Object value = null;
        try {
            final N node = findNode(context, id, catexId);
            if (node != null) {
                value = node.Z();
            }
        } catch (Exception ex) {
            LOGGER.log(Level.SEVERE, String.format("Model Value Node not found:%s",id));
        }
        return value;
    }
    
    /**
     * Update the model value.
     * <p>
     * @param context the session context
     * @param id the model id
     * @param value the value to set to the model value
     */
    public static void setValue(final C context, final String id, final Object value) {
        setValue(context, id, value, null);
    }
    
    /**
     * Update the model value.
     * <p>
     * @param context the session context
     * @param id the model id
     * @param value the value to set to the model value
     * @param catexId the context id
     */
    public static void setValue(final C context, final String id, final Object value, final String catexId) {
        try {
            final N node = findNode(context, id, catexId);
            // A missing node makes the write a silent no-op; only exceptions reach the log.
            if (node != null) {
                node.A(value);
            }
        } catch (Exception ex) {
            LOGGER.log(Level.SEVERE, String.format("update value: id=%s, context=%s, value=%s", id, catexId, value), ex);
        }        
    }
    
    /**
     * Retrieve the node named with the given <code>id</code> and the context <code>catexId</code>.
     * @param context the session context
     * @param id the model id
     * @param catexId the context id
     * @return the model node from the context, null otherwise
     */
    static N findNode(final C context, final String id, final String catexId) {
        // Every layer catches its own exceptions, so findNode never throws and any failure
        // surfaces as null.
        try {
            final L ref = findReference(context, id, catexId);
            if (ref == null) {
                return null;
            }
            // If context.A(ref) returns something other than an N, the cast throws and null is
            // returned after logging.
            return (N)context.A(ref);
        } catch(Exception ex) {
            LOGGER.log(Level.SEVERE, String.format("Failed getting model entity from modelId %s", id), ex);
        }
        return null;
    }

    /**
     * 
     * @param context the session context
     * @param id the model id
     * @param catexId the context id, the default context is used when null or empty
     * @return returns the reference to the given <code>id</code> and the context id
     */
    private static L findReference(final C context, final String id, final String catexId) {
        L ref = null;
        try {
            // Null and empty are treated alike and select the context from context.B(). Any other
            // value is first resolved through context.A(catexId).
            if (catexId == null || catexId.isEmpty()) {
                ref = context.A(id, context.B());
            } else {
                ref = context.A(id, context.A(catexId));
            }
        } catch(Exception ex) {
            LOGGER.log(Level.SEVERE, String.format("Failed getting model reference from modelId %s", id), ex);
        }
        return ref;
    }
}
