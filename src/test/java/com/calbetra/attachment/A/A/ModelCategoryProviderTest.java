/*
 * Checks that ModelCategoryProvider reads the model under the id categories from the default catex
 * and from the catex archive, leaving out entries flagged removed, and that a missing model node
 * gives empty results and no label.
 */
package com.calbetra.attachment.A.A;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calbetra.fk.B.D.C;
import com.calbetra.fk.B.R.B;
import com.calbetra.fk.B.R.J;
import com.calbetra.fk.B.R.N;

import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * Categories from a session's model, in the default catex and in a named one.
 */
final class ModelCategoryProviderTest {

    /**
     * JUnit 5 makes a new instance for each test method by default, so every test starts from a
     * freshly filled context.
     */
    private final C context = new C();
    private final ModelCategoryProvider provider = new ModelCategoryProvider("categories");

    ModelCategoryProviderTest() {
        context.put(context.B(), "categories", new N(new J(List.of(
                new B("invoice", "Invoice", false),
                new B("draft", "Draft", true),
                new B("receipt", "Receipt", false)))));
        // context.A returns its argument, so this node sits under the key archive, apart from the
        // default catex that B returns.
        context.put(context.A("archive"), "categories", new N(new J(List.of(new B("contract", "Contract", false)))));
    }

    @Test
    void readsTheDefaultCatex() {
        // The removed draft entry is expected to drop out while invoice and receipt keep their
        // model order, which the printed map checks too.
        assertEquals(List.of("invoice", "receipt"), provider.getCategories(context));
        assertEquals("{invoice=Invoice, receipt=Receipt}", provider.getCategoryMap(context, Locale.ENGLISH).toString());
        assertEquals("Receipt", provider.getCategoryLabel(context, "receipt", Locale.ENGLISH));
    }

    @Test
    void readsANamedCatex() {
        assertEquals(List.of("contract"), provider.getCategories(context, "archive"));
        assertEquals("{contract=Contract}", provider.getCategoryMap(context, "archive", Locale.ENGLISH).toString());
        assertEquals("Contract", provider.getCategoryLabel(context, "contract", "archive", Locale.ENGLISH));
        // A key of the default catex is expected to have no label in archive, so a lookup does not
        // fall back to the default catex.
        assertNull(provider.getCategoryLabel(context, "invoice", "archive", Locale.ENGLISH));
    }

    @Test
    void givesNoLabelToARemovedUnknownOrEmptyKey() {
        assertNull(provider.getCategoryLabel(context, "draft", Locale.ENGLISH));
        assertNull(provider.getCategoryLabel(context, "memo", Locale.ENGLISH));
        assertNull(provider.getCategoryLabel(context, "", Locale.ENGLISH));
    }

    @Test
    void givesNoCategoriesWithoutAModelNode() {
        // No node exists under missing, so context.A(id, catex) returns null, and the provider is
        // expected to give empty collections rather than throw.
        final ModelCategoryProvider missing = new ModelCategoryProvider("missing");
        assertTrue(missing.getCategories(context).isEmpty());
        assertTrue(missing.getCategoryMap(context, Locale.ENGLISH).isEmpty());
        assertNull(missing.getCategoryLabel(context, "invoice", Locale.ENGLISH));
    }
}
