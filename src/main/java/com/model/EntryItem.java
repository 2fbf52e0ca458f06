package com.model;

import java.util.List;

/** An entry and its pages, as res/raw/content.json holds them. */
public class EntryItem {
    public int id;
    public String title;
    public String imageUrl;
    /**
     * Shown in this order as the PageAdapter's items.
     */
    public List<PageItem> pages;
}
