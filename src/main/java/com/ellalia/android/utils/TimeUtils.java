/*
 * Formats a duration given in whole seconds as text, either as a fixed colon-separated clock
 * string or as labelled units.
 */
package com.ellalia.android.utils;

public class TimeUtils {

    public static final int MILLIS_IN_A_DAY = 1000*60*60*24;
    public static final int MILLIS_AN_HOUR = 1000*60*60;
    public static final int MILLIS_IN_A_MIN = 1000*60;

    private static final int SECS_IN_AN_HOUR = 60*60;
    private static final int SECS_IN_A_DAY = 24*SECS_IN_AN_HOUR;



    /**
     * Builds HH:MM:SS with each part zero-padded to two digits; hours are not capped at 24 and can
     * exceed two digits, e.g. 3725 gives 01:02:05 and 360000 gives 100:00:00.
     */
    public static String getTimeForLong(long totalSeconds){
        StringBuilder sb=new StringBuilder();
       int hour= (int) totalSeconds/SECS_IN_AN_HOUR;
       if(hour>0){
           if(hour<=9)
               sb.append("0");
           sb.append(hour).append(":");
       }else{
           sb.append("00:");
       }
        int min=(int)(totalSeconds%SECS_IN_AN_HOUR)/ 60;
        if(min>0){
            if(min<=9)
                sb.append("0");
            sb.append(min).append(":");
        }else{
            sb.append("00:");
        }
        int sec=(int)(totalSeconds%60);
        if(sec<=9){
            sb.append("0");
        }
        sb.append(sec);
        return sb.toString();
    }

    /**
     * Zero days, hours and minutes are left out, while seconds always appear: 90061 gives 1 Days
     * 01 Hrs 01 Mins 01 Secs, 65 gives 01 Mins 05 Secs, and 0 gives 00 Secs.
     */
    public static String getTimeStringForLong(long totalSeconds){
        StringBuilder sb=new StringBuilder();
        int days= (int) totalSeconds/SECS_IN_A_DAY;
        if(days>0){
            sb.append(days).append( " Days ");
        }

        int hour= (int) (totalSeconds%SECS_IN_A_DAY)/SECS_IN_AN_HOUR;
        if(hour>0){
            if(hour<=9)
                sb.append("0");
            sb.append(hour).append(" Hrs ");
        }
        // The remainder by an hour already drops whole days, so minutes need no separate day step.
        int min=(int)(totalSeconds%SECS_IN_AN_HOUR)/ 60;
        if(min>0){
            if(min<=9)
                sb.append("0");
            sb.append(min).append(" Mins ");
        }
        int sec=(int)(totalSeconds%60);
        if(sec<=9){
            sb.append("0");
        }
        sb.append(sec).append(" Secs");
        return sb.toString();
    }
}
