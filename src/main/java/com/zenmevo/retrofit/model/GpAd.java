package com.zenmevo.retrofit.model;

/** One ad of the feed; Gson reads it by these field names. */
public class GpAd {
    /**
     * Gson fills fields by name, so a renamed field stays at its default.
     */
    public long time;
    public int breaking;
    public int priority;
    public int style;
    public String size;
    public String message;
    public String appName;
    public String iconUrl;
    public int gallery;
    public String packageName;
}
