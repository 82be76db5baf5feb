package com.calbetra.attachment.A.A;

import com.calbetra.fk.B.D.C;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Provides attachment categories loaded from a model.
 */
public interface CategoryProvider {

    /**
     * Retrieve the list of categories loaded from the model.
     * 
     * @param context the session context
     * @return a list of category keys
     */
    List<String> getCategories(final C context);
    
    /**
     * Retrieve the list of categories loaded from the model.
     * <p>
     * This list of categories is constrained by the context id, i.e., retrieve categories from the
     * context id.
     * 
     * @param context the session context
     * @param catexId the context catex id
     * @return a list of category keys
     */
    List<String> getCategories(final C context, final String catexId);
    
    /**
     * Retrieve a map of categories loaded from the model.
     * <p>
     * The key of the map is the category key, the value is its label.
     * <p>
     * @param context the session context
     * @return a map of category keys to their labels
     */
    Map<String, String> getCategoryMap(final C context, final Locale locale);

    /**
     * Retrieve a map of categories loaded from the model.
     * <p>
     * The key of the map is the category key, the value is its label.
     * <p>
     * @param context the session context
     * @param catexId the context catex id
     * @return a map of category keys to their labels
     */
    Map<String, String> getCategoryMap(final C context, final String catexId, final Locale locale);

    /**
     * Load the label for the given category from a model.
     * 
     * @param context the session context
     * @param key the category key
     * @return a label to the given category
     */
    String getCategoryLabel(final C context, final String key, final Locale locale);
    
    /**
     * Load the label for the given category from a model.
     * <p>
     * This method constraints the categories by the context id. In other words, this method
     * retrieves categories the context.
     * 
     * @param context the session context
     * @param key the category key
     * @param catexId the catex id
     * @return a label to the given category
     */
    String getCategoryLabel(final C context, final String key, final String catexId, final Locale locale);
}
