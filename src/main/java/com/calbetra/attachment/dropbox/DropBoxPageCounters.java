package com.calbetra.attachment.dropbox;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * This class is designed to hold the number of pages and the current page.
 */
public final class DropBoxPageCounters implements Serializable {

    private static final long serialVersionUID = -2359216494342122593L;
    
    /**
     * Both counters start at 1, so pages are 1-based and a new instance reports one page with the
     * first one current.
     */
    private AtomicInteger pageCount = new AtomicInteger(1);
    private AtomicInteger currentPage = new AtomicInteger(1);
    
    /**
     * @return the pageCount
     */
    public final int getPageCount() {
        return pageCount.get();
    }
    
    /**
     * @param pageCount the pageCount to set
     */
    public final void setPageCount(int pageCount) {
        // Nothing ties currentPage to pageCount. incrementCurrentPage can pass pageCount, so
        // callers must compare the two themselves.
        this.pageCount.set(pageCount);
    }
    
    /**
     * @return the currentPage
     */
    public final int getCurrentPage() {
        return currentPage.get();
    }
    
    /**
     * @param currentPage the currentPage to set
     */
    public final void setCurrentPage(int currentPage) {
        this.currentPage.set(currentPage);
    }
    
    /**
     * Increase the number of the current page.
     * @return the number of the current page after the increment.
     */
    public final int incrementCurrentPage() {
        // The increment is atomic, so concurrent callers each receive a distinct page number.
        return currentPage.incrementAndGet();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("DropBoxPageCounters [pageCount=");
        builder.append(pageCount.get());
        builder.append(", currentPage=");
        builder.append(currentPage.get());
        builder.append("]");
        return builder.toString();
    }
    
}
