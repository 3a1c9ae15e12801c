package com.Quanetix.birdimage.birdbackgroundwallpaper.nicewallpaper;

// Filled by Gson from the "dindayal" preference; field names are the JSON keys.
public class RemoteSettings {
    public String consulting;
    public long finding;
    public long gangbang;
    public String lend;
    public String mall11;
    public String mall12;
    public String mall21;
    public String mall22;
    public String mall31;
    public String mall32;
    public String mall41;
    public String mall42;
    public long mateo;
    public String pals;
    public long pari;
    public String relying;
    public long trial;
}
