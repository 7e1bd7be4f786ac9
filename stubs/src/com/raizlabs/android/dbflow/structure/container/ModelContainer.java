// Replacement for DBFlow's ModelContainer, written for this project: the column values of one row
// of table T, by plain column name. D names the form the data is kept in (here always a map).
package com.raizlabs.android.dbflow.structure.container;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.HashMap;
import java.util.Map;

public class ModelContainer<T, D> {
    private final Class<T> table;
    private final Map<String, Object> values = new HashMap<>();

    public ModelContainer(Class<T> table) {
        this.table = table;
    }

    public void put(String columnName, Object value) {
        values.put(columnName, value);
    }

    /**
     * Stores the default of the column's type from the container adapter: 0 for numbers, null
     * for anything else.
     */
    public void putDefault(String columnName) {
        Class<?> type = FlowManager.getContainerAdapter(table).getClassForColumn(columnName);
        Object value = null;
        if (type == long.class) {
            value = 0L;
        } else if (type == int.class) {
            value = 0;
        } else if (type == float.class) {
            value = 0f;
        }
        values.put(columnName, value);
    }

    public String getStringValue(String columnName) {
        Object value = values.get(columnName);
        return value != null ? value.toString() : null;
    }

    public long getLngValue(String columnName) {
        Object value = values.get(columnName);
        return value instanceof Number ? ((Number) value).longValue() : 0;
    }

    public int getIntValue(String columnName) {
        Object value = values.get(columnName);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public float getFltValue(String columnName) {
        Object value = values.get(columnName);
        return value instanceof Number ? ((Number) value).floatValue() : 0f;
    }
}
