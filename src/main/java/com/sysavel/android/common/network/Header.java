package com.sysavel.android.common.network;

/**
 * Response headers as a flat array of name/value pairs: names at even indexes, each value right
 * after its name. Repeated names stay as separate pairs.
 */
public class Header {
    private String[] namesAndValues;

    public Header(String[] namesAndValues) {
        this.namesAndValues = namesAndValues;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            builder.append(namesAndValues[i]).append(": ").append(namesAndValues[i + 1]).append('\n');
        }
        return builder.toString();
    }
}
