// Replacement for DBFlow's Select, written for this project: SELECT of the given columns (all
// columns when none are given) from one model's table.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class Select {
    private final IProperty[] properties;

    public Select(IProperty... properties) {
        this.properties = properties;
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>(this, table);
    }

    boolean hasColumns() {
        return properties.length > 0;
    }

    String getQuery() {
        StringBuilder query = new StringBuilder("SELECT ");
        if (properties.length == 0) {
            query.append('*');
        }
        for (int i = 0; i < properties.length; i++) {
            if (i > 0) {
                query.append(',');
            }
            query.append(properties[i].getQuery());
        }
        return query.toString();
    }
}
