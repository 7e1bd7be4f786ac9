// Replacement for DBFlow's NameAlias, written for this project: a column name, plain (name()) or
// quoted for SQL (getQuery()).
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

public class NameAlias {
    private final String name;

    public NameAlias(String name) {
        this.name = name;
    }

    public String name() {
        return name;
    }

    public String getQuery() {
        return QueryBuilder.quoteIfNeeded(name);
    }
}
