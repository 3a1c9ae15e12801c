/*
 * Holds a RemoteSettings reference together with a long count, with no behaviour.
 */
package com.Quanetix.birdimage.birdbackgroundwallpaper.nicewallpaper;

public class AdCounter {
    public RemoteSettings target;
    public long count;
}
