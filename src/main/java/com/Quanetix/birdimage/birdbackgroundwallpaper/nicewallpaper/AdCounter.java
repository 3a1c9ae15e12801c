package com.Quanetix.birdimage.birdbackgroundwallpaper.nicewallpaper;

public class AdCounter {
    public diggs target;
    public long count;
}
