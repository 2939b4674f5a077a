/*
 * Pairs a Stage with a Matcher, passing matches on to the matcher and ordering entries by stage
 * code from high to low. compareTo returns the other entry's code minus this one's, so RIG (2)
 * sorts before LOGIN (1), and a null argument gives -1.
 */
package com.obronix.listener;

public class PageEntry implements Comparable<PageEntry> {
    private Matcher matcher;
    private Stage stage;

    public PageEntry(Stage stage, Matcher matcher) {
        this.stage = stage;
        this.matcher = matcher;
    }

    public int compareWith(PageEntry pageEntry) {
        if (pageEntry == null) {
            return -1;
        }
        return pageEntry.stage.code - this.stage.code;
    }

    @Override
    public int compareTo(PageEntry o) {
        return compareWith(o);
    }

    public Stage getStage() {
        return this.stage;
    }

    public boolean matches(int ret, String error, int userId, String userName) {
        return this.matcher.matches(ret, error, userId, userName);
    }
}
