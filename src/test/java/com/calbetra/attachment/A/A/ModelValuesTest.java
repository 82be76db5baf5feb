/*
 * Checks that ModelValues sets a node's value in the default catex or in a named one, that the two
 * comment nodes stay apart, and that an id with no node reads as null.
 */
package com.calbetra.attachment.A.A;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.calbetra.fk.B.D.C;
import com.calbetra.fk.B.R.N;

import org.junit.jupiter.api.Test;

/**
 * Model values of a session context, in the default catex and in a named one.
 */
final class ModelValuesTest {

    @Test
    void updatesAndReadsAValueInItsCatex() {
        final C context = new C();
        context.put(context.B(), "comment", new N(null));
        context.put(context.A("archive"), "comment", new N(null));
        ModelValues.setValue(context, "comment", "front desk");
        ModelValues.setValue(context, "comment", "archived", "archive");
        assertEquals("front desk", ModelValues.getValue(context, "comment"));
        assertEquals("archived", ModelValues.getValue(context, "comment", "archive"));
        assertNull(ModelValues.getValue(context, "unknown"));
    }
}
