/*
 * Lists the video resolution choices, each with its label, width and height, and converts a label
 * back to its width or height.
 */
package com.ellalia.android.data;

import com.ellalia.android.utils.CommonUtils;
import com.ellalia.android.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public enum ResolutionEnum {

    RESOLUTION_1080p("1080p(1920x1080)", 1920, 1080),
    RESOLUTION_720p("720p(1280x720)", 1280, 720),
    RESOLUTION_480p("480p(854x480)", 854, 480),
    RESOLUTION_360p("360p(640x360)", 640, 360),
    RESOLUTION_240p("240p(426x240)", 426, 240);

    private String name;
    int resolutionWidth;
    int resolutionHeight;

    /**
     * Can read RESOLUTION_480p because the constants exist before these statics run, so an unknown
     * label gives 854x480.
     */
    static int DEFAULT_WIDTH = RESOLUTION_480p.resolutionWidth;
    static int DEFAULT_HEIGHT = RESOLUTION_480p.resolutionHeight;

    ResolutionEnum(String name, int resolutionWidth, int resolutionHeight) {
        this.name = name;
        this.resolutionWidth = resolutionWidth;
        this.resolutionHeight = resolutionHeight;
    }

    public String getName() {
        return name;
    }

    public int getResolutionHeight() {
        return resolutionHeight;
    }

    public int getResolutionWidth() {
        return resolutionWidth;
    }

    /**
     * Returns the labels in declaration order, but removes the 1080p label when the streaming
     * platform equals PLATFORM_RHEO, leaving four choices.
     */
    public static List<String> names() {
        List<String> list = new ArrayList<>();
        for (ResolutionEnum resolution : ResolutionEnum.values()) {
            list.add(resolution.name);
        }
        if (Constants.PLATFORM_RHEO.equals(CommonUtils.getStreamingPlatform())) {
            list.remove(RESOLUTION_1080p.name);
        }

        return list;
    }

    /**
     * Looks up the width by label, ignoring case; the 1080p label still resolves here even where
     * names() leaves it out.
     */
    public static int getResolutionWidth(String name) {
        for (ResolutionEnum resolution : ResolutionEnum.values()) {
            if (resolution.name.equalsIgnoreCase(name)) {
                return resolution.getResolutionWidth();
            }
        }

        return DEFAULT_WIDTH;
    }

    /**
     * Does the same lookup as getResolutionWidth, so a label that matches nothing, or a null
     * label, gives a consistent 854x480 pair.
     */
    public static int getResolutionHeight(String name) {
        for (ResolutionEnum resolution : ResolutionEnum.values()) {
            if (resolution.name.equalsIgnoreCase(name)) {
                return resolution.getResolutionHeight();
            }
        }

        return DEFAULT_HEIGHT;
    }
}
