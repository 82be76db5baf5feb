package com.calbetra.attachment.dropbox.json;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of the table of contents of a drop box, as the drop-box rest service sends it.
 */
public final class DropBoxPage implements Serializable {

    private static final long serialVersionUID = 5164386241208379342L;

    /**
     * Starts at 1, so a page built without a count still ends a paging loop after one read.
     */
    private int pageCount = 1;
    /**
     * Starts empty rather than null, so a page with no documents can be iterated at once.
     */
    private List<DropBoxDocument> documents = new ArrayList<>();

    /**
     * @return the number of pages of the table of contents
     */
    public final int getPageCount() {
        return pageCount;
    }

    /**
     * @param pageCount the pageCount to set
     */
    public final void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    /**
     * @return the documents on this page in the order they were dropped, without their content
     */
    public final List<DropBoxDocument> getDocuments() {
        return documents;
    }

    /**
     * @param documents the documents to set
     */
    public final void setDocuments(List<DropBoxDocument> documents) {
        this.documents = documents;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("DropBoxPage [pageCount=");
        builder.append(pageCount);
        builder.append(", documents=");
        builder.append(documents);
        builder.append("]");
        return builder.toString();
    }
}
