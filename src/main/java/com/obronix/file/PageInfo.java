/*
 * Plain holder that pairs a page number with its title, through public fields and matching
 * accessors.
 */
package com.obronix.file;

public class PageInfo  {
    public int page;
    public String title;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
