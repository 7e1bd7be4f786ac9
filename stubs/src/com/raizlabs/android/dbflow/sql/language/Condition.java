// Replacement for DBFlow's Condition, written for this project: column = value, with the value
// passed as a parameter.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public class Condition implements SQLCondition {
    private final NameAlias column;
    private final Object value;

    public Condition(NameAlias column, Object value) {
        this.column = column;
        this.value = value;
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<Object> args) {
        query.append(column.getQuery()).append("=?");
        args.add(value);
    }
}
