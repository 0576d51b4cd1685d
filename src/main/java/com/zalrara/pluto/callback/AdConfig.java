/*
 * Parses '#'-delimited configuration strings into public static maps that other code reads
 * directly. Each parse method touches only its own map: it clears it, then refills it from the
 * string, so a call replaces the old contents rather than merging with them, and the methods can
 * run in any order. A null or empty string leaves the map empty. Malformed input never reaches the
 * caller as an exception; it is logged only when DebugLog is enabled.
 */
package com.zalrara.pluto.callback;

import android.text.TextUtils;

import com.xinmei.adsdk.common.ErrorFormatter;
import com.xinmei.adsdk.utils.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AdConfig {
    /**
     * Fallback that parsePriorities stores when an entry's value is not an integer. It is read at
     * parse time, so changing it later does not alter entries already stored.
     */
    public static int defaultPriority = 1;
    /**
     * Fallback that parsePriorities' twin, parseWeights, stores in the same way.
     */
    public static int defaultWeight = 3;

    public static Map<String, String> extraValues = new HashMap<>();
    public static Map<String, String> configValues = new HashMap<>();
    /**
     * Maps each group name to that group's id array. All names from one group share the same array
     * object.
     */
    public static Map<String, String[]> adSourceGroups = new HashMap<>();
    /**
     * Maps each type key to its ordered list of sources, filled by parseAdSourceLists.
     */
    public static Map<String, List<AdSource>> adSourceLists = new HashMap<>();
    public static Map<String, Integer> priorityMap = new HashMap<>();
    public static Map<String, Integer> weightMap = new HashMap<>();

    // Format: "id,id#name,name##id,id#name,name"; each name maps to its group's ids.
    public static void parseAdSourceGroups(String adSourcesGroup) {
        try {
            adSourceGroups.clear();
            if (!TextUtils.isEmpty(adSourcesGroup)) {
                String[] groups = adSourcesGroup.split("##");
                for (String group : groups) {
                    String[] keyAndValue = group.split("#");
                    String[] sourceIds = keyAndValue[0].split(",");
                    // A group with no '#' has no index 1, so this throws and lands in the catch
                    // below.
                    String[] sourceNames = keyAndValue[1].split(",");
                    for (String sourceName : sourceNames) {
                        // Example: "1,2#a,b##3#c" maps a and b to {1,2} and c to {3}. A name seen
                        // again in a later group is overwritten.
                        adSourceGroups.put(sourceName, sourceIds);
                    }
                }
            }
        } catch (Exception e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error("parse ad source group faield, exception is " + ErrorFormatter.format(e));
            }
            // Unlike the other parsers, a failure here leaves the map empty rather than partly
            // filled.
            adSourceGroups.clear();
        }
    }

    public static void parseConfigValues(String configStr) {
        try {
            configValues.clear();
            if (!TextUtils.isEmpty(configStr)) {
                String[] splitStr = configStr.split("##");
                for (String kvStr : splitStr) {
                    String[] kvArray = kvStr.split("#");
                    // Example: "a#1##b#2" gives {a=1, b=2}, and a repeated key keeps its last
                    // value. An entry with nothing after '#' splits to one element and throws
                    // ArrayIndexOutOfBoundsException, which stops the loop and keeps the earlier
                    // entries.
                    configValues.put(kvArray[0], kvArray[1]);
                }
            }
        } catch (Exception e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(ErrorFormatter.format(e));
            }
        }
    }

    public static void parseExtraValues(String extraStr) {
        try {
            extraValues.clear();
            if (!TextUtils.isEmpty(extraStr)) {
                String[] splitStr = extraStr.split("##");
                for (String kvStr : splitStr) {
                    String[] kvArray = kvStr.split("#");
                    // Same entry format and failure handling as parseConfigValues.
                    extraValues.put(kvArray[0], kvArray[1]);
                }
            }
        } catch (Exception e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(ErrorFormatter.format(e));
            }
        }
    }

    public static void parsePriorities(String prioritiesString) {
        try {
            priorityMap.clear();
            if (!TextUtils.isEmpty(prioritiesString)) {
                String[] splitStr = prioritiesString.split("##");
                for (String priorityStr : splitStr) {
                    String[] keyAndValue = priorityStr.split("#");
                    int value = defaultPriority;
                    try {
                        // Example: "a#x##b#5" stores a=defaultPriority and b=5. A missing value
                        // still throws at index 1 and is handled by the outer catch.
                        value = Integer.parseInt(keyAndValue[1]);
                    } catch (NumberFormatException e) {
                        // not a number: keep the default priority
                    }
                    priorityMap.put(keyAndValue[0], value);
                }
            }
        } catch (Exception e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(ErrorFormatter.format(e));
            }
        }
    }

    public static void parseWeights(String weightsString) {
        try {
            weightMap.clear();
            if (!TextUtils.isEmpty(weightsString)) {
                String[] splitString = weightsString.split("##");
                for (String weightStr : splitString) {
                    String[] keyAndValue = weightStr.split("#");
                    int value = defaultWeight;
                    try {
                        // Non-numeric values fall back to defaultWeight, so with the initial
                        // default "w#abc" stores w=3.
                        value = Integer.parseInt(keyAndValue[1]);
                    } catch (NumberFormatException e) {
                        // not a number: keep the default weight
                    }
                    weightMap.put(keyAndValue[0], value);
                }
            }
        } catch (Exception e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(ErrorFormatter.format(e));
            }
        }
    }

    // Format: "type##id#value,id###type##id,...": each entry is an id with an optional value.
    public static void parseAdSourceLists(String adSourcesString) {
        try {
            adSourceLists.clear();
            if (!TextUtils.isEmpty(adSourcesString)) {
                // The string is split on "###" before "##" so that the longer separator is matched
                // first. Example: "banner##a#5,b###list##c" gives banner=[a with value 5, b] and
                // list=[c].
                String[] types = adSourcesString.split("###");
                for (String type : types) {
                    List<AdSource> adSources = new ArrayList<>();
                    String[] typeAndSources = type.split("##");
                    String key = typeAndSources[0];
                    String[] sources = typeAndSources[1].split(",");
                    for (String source : sources) {
                        AdSource adSource = new AdSource();
                        String[] keyAndValue = source.split("#");
                        // A source written without '#' gets only an id, and its value is left
                        // unset.
                        if (keyAndValue.length == 1) {
                            adSource.setSourceId(keyAndValue[0]);
                        } else if (keyAndValue.length == 2) {
                            adSource.setSourceId(keyAndValue[0]);
                            adSource.setSourceValue(keyAndValue[1]);
                        }
                        adSources.add(adSource);
                    }
                    // A type key that appears again later replaces the earlier list.
                    adSourceLists.put(key, adSources);
                }
            }
        } catch (Exception e) {
            if (DebugLog.isEnabled()) {
                DebugLog.debug(ErrorFormatter.format(e));
            }
        }
    }

}
