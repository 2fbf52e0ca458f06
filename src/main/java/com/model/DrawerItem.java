/*
 * One drawer row; after a click, MainActivity marks only that row selected.
 */
package com.model;

public class DrawerItem {
    public String title;
    public boolean selected;

    public DrawerItem(String title) {
        this.title = title;
    }
}
