// Stand-in for the ad SDK's user segment: holds the age and custom pairs.
package com.ironsource.mediationsdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class IronSourceSegment {

    private int age;
    private final Map<String, String> custom = new LinkedHashMap<>();

    public void setAge(int age) {
        this.age = age;
    }

    public void setCustom(String key, String value) {
        custom.put(key, value);
    }

    @Override
    public String toString() {
        return "age=" + age + " " + custom;
    }
}
