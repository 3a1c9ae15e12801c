package com.Quanetix.birdimage.birdbackgroundwallpaper.nicewallpaper;

/**
 * A class to interpret a rule string of the settings.
 */
public class AdRule {
	long slot;
	long minClicks;
	long maxShows;
	long delay;
	/** Never below 1 when the rule is valid */
	long interval;
	long timeout;
	String targetKey;
	String targetValue;

	/**
	 * Constructs an object from a comma-separated rule of at least eight fields;
	 * spaces are ignored and the seventh field is lower-cased.
	 *
	 * If the first three fields are not numbers or the fourth or fifth is empty,
	 * all parameters are zero or empty.
	 * @param string the rule string needed to build the object
	 */
	public AdRule(String string){
		String[] strings = string.split(",");
		if (strings.length>7) {
			if(!isNumeric(strings[0].replace(" ", "")) 
			|| !isNumeric(strings[1].replace(" ", "")) || !isNumeric(strings[2].replace(" ", "")) 
			|| strings[3].replace(" ", "").equals("") || strings[4].replace(" ", "").equals("")) {
				slot=0;
				minClicks=0;
				maxShows=0;
				delay=0;
				interval=0;
				timeout=0;
				targetKey="";
				targetValue="";
			} else {
				minClicks=Long.parseLong(strings[0].replace(" ", ""));
				slot=Long.parseLong(strings[1].replace(" ", ""));
				maxShows=Long.parseLong(strings[2].replace(" ", ""));
				delay=Long.parseLong(strings[3].replace(" ", ""));
				interval=Long.parseLong(strings[4].replace(" ", ""));
				if (interval<1)
					interval=1;
				timeout=Long.parseLong(strings[5].replace(" ", ""));
				targetKey=strings[6].replace(" ", "").toLowerCase();
				targetValue=strings[7].replace(" ", "");
				
			}
		} else {
			slot=0;
			minClicks=0;
			maxShows=0;
			delay=0;
			interval=0;
			timeout=0;
			targetKey="";
			targetValue="";
		}
	}
	
	public boolean isNumeric(String string) {
	    try {
	        Long.parseLong(string);
	        return true;
	    } catch(NumberFormatException nfe) {
	        return false;
	    }
	}
}
