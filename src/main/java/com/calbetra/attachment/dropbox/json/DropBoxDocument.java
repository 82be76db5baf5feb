package com.calbetra.attachment.dropbox.json;

import java.io.Serializable;

/**
 * A document of a drop box, as the drop-box rest service sends it.
 */
public final class DropBoxDocument implements Serializable {

    private static final long serialVersionUID = -6420187357226431905L;

    private String id;
    private String name;
    private String category;
    /**
     * Null in table of contents entries; only documents fetched by id carry bytes.
     */
    private byte[] content;

    /**
     * @return the id given by the drop-box rest service
     */
    public final String getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public final void setId(String id) {
        this.id = id;
    }

    /**
     * @return the file name
     */
    public final String getName() {
        return name;
    }

    /**
     * @param name the name to set
     */
    public final void setName(String name) {
        this.name = name;
    }

    /**
     * @return the category key the document was dropped with
     */
    public final String getCategory() {
        return category;
    }

    /**
     * @param category the category to set
     */
    public final void setCategory(String category) {
        this.category = category;
    }

    /**
     * @return the bytes of the document, null in a table of contents entry
     */
    public final byte[] getContent() {
        // Returns the array itself, so changing it changes this document.
        return content;
    }

    /**
     * @param content the content to set
     */
    public final void setContent(byte[] content) {
        // Keeps the given array, not a copy.
        this.content = content;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("DropBoxDocument [id=");
        builder.append(id);
        builder.append(", name=");
        builder.append(name);
        builder.append(", category=");
        builder.append(category);
        builder.append(", size=");
        // Prints the size, not the bytes, so a document with content stays short in output; null
        // content shows 0.
        builder.append(content == null ? 0 : content.length);
        builder.append("]");
        return builder.toString();
    }
}
