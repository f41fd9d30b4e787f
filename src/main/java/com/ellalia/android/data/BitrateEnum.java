/*
 * Lists the video bitrate choices, each with the label shown to the user and a value in bits per
 * second, and converts a chosen label back to its value.
 */
package com.ellalia.android.data;

import java.util.ArrayList;
import java.util.List;

public enum BitrateEnum {
    /**
     * Each value is the kilobit figure times 1000, so "1 MBPS" is 1,024,000, not 1,000,000.
     */
    BITRATE_1("1 MBPS", 1024 * 1000),
    BITRATE_105("1.5 MBPS", 1536 * 1000),
    BITRATE_2("2 MBPS", 2048 * 1000),
    BITRATE_205("2.5 MBPS", 2560 * 1000),
    BITRATE_4("4 MBPS", 4096 * 1000),
    BITRATE_5("5 MBPS", 5120 * 1000);

    String name;
    int bitrate;
    /**
     * Can read BITRATE_205 because enum constants are created before the other static fields,
     * which makes the default 2,560,000.
     */
    static int DEFAULT_BITRATE = BITRATE_205.bitrate;

    BitrateEnum(String name, int bitrate) {
        this.name = name;
        this.bitrate = bitrate;
    }

    public String getName() {
        return name;
    }

    public long getBitrate() {
        return bitrate;
    }

    public static List<String> names() {
        List<String> list = new ArrayList<>();
        for (BitrateEnum bitrate : BitrateEnum.values()) {
            list.add(bitrate.name);
        }
        return list;
    }


    /**
     * Matches labels ignoring case; a label that is null or not in the list returns the 2.5 MBPS
     * default.
     */
    public static int getBitrate(String name) {
        for (BitrateEnum bitrate : BitrateEnum.values()) {
            if (bitrate.name.equalsIgnoreCase(name)) {
                return bitrate.bitrate;
            }
        }
        return DEFAULT_BITRATE;
    }

}
