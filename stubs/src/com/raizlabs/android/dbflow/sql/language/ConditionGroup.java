// Replacement for DBFlow's ConditionGroup, written for this project: conditions joined by AND.
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

public class ConditionGroup implements SQLCondition {
    private final List<SQLCondition> conditions = new ArrayList<>();

    public static ConditionGroup clause() {
        return new ConditionGroup();
    }

    public ConditionGroup and(SQLCondition condition) {
        conditions.add(condition);
        return this;
    }

    public boolean isEmpty() {
        return conditions.isEmpty();
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<Object> args) {
        for (int i = 0; i < conditions.size(); i++) {
            if (i > 0) {
                // Conditions are always joined with AND here, while DBFlow's ConditionGroup also
                // offers or() and keeps a separator for each condition.
                query.append(" AND ");
            }
            SQLCondition condition = conditions.get(i);
            if (condition instanceof ConditionGroup) {
                query.append('(');
                condition.appendConditionToQuery(query, args);
                query.append(')');
            } else {
                condition.appendConditionToQuery(query, args);
            }
        }
    }
}
