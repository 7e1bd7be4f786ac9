// Replacement for DBFlow's From, written for this project: the FROM part of a Select; where()
// adds the conditions.
package com.raizlabs.android.dbflow.sql.language;

public class From<T> {
    private final Select select;
    private final Class<T> table;

    From(Select select, Class<T> table) {
        this.select = select;
        this.table = table;
    }

    public Where<T> where(SQLCondition... conditions) {
        Where<T> where = new Where<>(select, table);
        for (SQLCondition condition : conditions) {
            where.and(condition);
        }
        return where;
    }
}
