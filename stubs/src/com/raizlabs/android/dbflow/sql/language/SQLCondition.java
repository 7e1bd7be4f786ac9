// Replacement for DBFlow's SQLCondition, written for this project: a piece of a WHERE clause that
// writes its SQL with '?' placeholders and adds the matching values to args.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLCondition {
    void appendConditionToQuery(StringBuilder query, List<Object> args);
}
