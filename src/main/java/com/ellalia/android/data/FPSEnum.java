/*
 * Lists the frame rate choices, each with its label and its frames per second, and converts a
 * chosen label back to its value.
 */
package com.ellalia.android.data;

import java.util.ArrayList;
import java.util.List;

public enum FPSEnum {
    FPS_24("24 FPS", 24),
    FPS_25("25 FPS", 25),
    FPS_30("30 FPS", 30);


    String name;
    int fpsValue;
    static int DEFAULT_FPS = FPS_30.fpsValue;

    FPSEnum(String name, int fpsValue) {
        this.name = name;
        this.fpsValue = fpsValue;
    }


    public String getName() {
        return name;
    }

    public int getFpsValue() {
        return fpsValue;
    }

    public static List<String> names() {
        List<String> list = new ArrayList<>();
        for (FPSEnum fps : FPSEnum.values()) {
            list.add(fps.name);
        }
        return list;
    }

    /**
     * Matches labels ignoring case; a label that is null or not in the list returns 30, read from
     * FPS_30 after the constants are built.
     */
    public static int getFPSValue(String name) {
        for (FPSEnum fps : FPSEnum.values()) {
            if (fps.name.equalsIgnoreCase(name)) {
                return fps.fpsValue;
            }
        }
        return DEFAULT_FPS;
    }
}
