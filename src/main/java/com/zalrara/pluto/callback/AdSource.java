package com.zalrara.pluto.callback;

/**
 * One ad source of a type in the config: its id and optional value.
 */
public class AdSource {
    private String sourceId;
    private String sourceValue;

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setSourceValue(String sourceValue) {
        this.sourceValue = sourceValue;
    }

}
