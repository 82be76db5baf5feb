/*
 * Reads category keys and labels from the model node that ModelValues.findNode resolves from the
 * fixed model id and an optional catex id. Every lookup takes the node's N() as J, streams O() and
 * skips entries whose B() is true, using A() as the key and C() as the label. Failures are logged,
 * never thrown, and give an empty list or map, or null.
 */
package com.calbetra.attachment.A.A;

import com.calbetra.fk.B.D.C;
import com.calbetra.fk.B.R.B;
import com.calbetra.fk.B.R.J;
import com.calbetra.fk.B.R.N;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Category provider backed by a model entity.
 */
public class ModelCategoryProvider implements CategoryProvider {

    private final Logger LOGGER = Logger.getLogger(this.getClass().getName());

    /**
     * Fixed at construction and used by every lookup.
     */
    private final String modelId;

    /**
     * Define a <code>CategoryProvider</code> from a model entity.
     * 
     * @param modelId the model id
     */
    public ModelCategoryProvider(final String modelId) {
        this.modelId = modelId;
    }

    @Override
    public List<String> getCategories(final C context) {
        // A null catex id makes ModelValues.findReference use the default context.
        return getCategories(context, null);
    }

    @Override
    public List<String> getCategories(final C context, final String catexId) {
        // Returned even on a missing node or failure, so callers get an empty list rather than
        // null.
        final ArrayList<String> list = new ArrayList<>();
        try {
            // findNode catches its own errors, so null covers both a missing reference and a
            // failed lookup.
            final N node = ModelValues.findNode(context, modelId, catexId);
            if (node != null) {
                // A node value that is not a J fails here and leaves the list empty; a failure
                // inside forEach keeps the keys added so far.
                final J model = (J) node.N();
                model.O().stream().forEach(category -> {
                    if (!category.B()) {
                        list.add(category.A());
                    }
                });
            }
        } catch (Exception ex) {
            LOGGER.log(Level.SEVERE, String.format("%s#getCategories: Failed getting categories from model entity %s", this.getClass().getSimpleName(), modelId), ex);
        }
        return list;
    }

    @Override
    public Map<String, String> getCategoryMap(final C context, final Locale locale) {
        return getCategoryMap(context, null, locale);
    }

    @Override
    public Map<String, String> getCategoryMap(final C context, final String catexId, final Locale locale) {

        // Keeps O() order; for a repeated key the last label wins at the first position, e.g.
        // (a,"X"),(a,"Y") gives {a=Y}.
        final LinkedHashMap<String, String> map = new LinkedHashMap<>();
        try {
            final N node = ModelValues.findNode(context, modelId, catexId);
            if (node != null) {
                final J model = (J) node.N();
                model.O().stream().forEach(category -> {
                    if (!category.B()) {
                        map.put(category.A(),
                                category.C());
                    }
                });
            }
        } catch (Exception ex) {
            LOGGER.log(Level.SEVERE, String.format("%s#getCategoryMap: Failed getting categories from model entity %s", this.getClass().getSimpleName(), modelId), ex);
        }
        return map;
    }

    @Override
    public String getCategoryLabel(final C context, final String key, final Locale locale) {
        return getCategoryLabel(context, key, null, locale);
    }

    @Override
    public String getCategoryLabel(final C context, final String key, final String catexId, final Locale locale) {
        // Returns before any model lookup.
        if (key == null || key.isEmpty()) {
            return null;
        }
        try {
            final N node = ModelValues.findNode(context, modelId, catexId);
            if (node ==null) {
                return null;
            }
            final J model = (J) node.N();
            // The first matching entry wins, unlike getCategoryMap, so for (a,"X"),(a,"Y") this
            // returns "X".
            Optional<B> opt = model.O().stream().filter(entry -> {
                if (!entry.B()) {
                    return key.equals(entry.A());
                }
                return false;
            }).findFirst();
            if (!opt.isPresent()) {
                return null;
            }
            return opt.get().C();
        } catch (Exception ex) {
            // Falls through to the null return below.
            LOGGER.log(Level.SEVERE, String.format("%s#getCategoryLabel: Failed getting label for category %s", this.getClass().getSimpleName(), key), ex);
        }
        return null;
    }
}
