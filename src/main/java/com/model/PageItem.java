/*
 * One page of an entry, as the content JSON holds it.
 */
package com.model;

public class PageItem {
    public String header;
    public String imageUrl;
    public String content;
    public int loveCount;
    public int likeCount;
}
