// Stand-in for LitePal 2.x's query object (org.litepal.FluentQuery), returned by LitePal.where.
package org.litepal;

import android.database.Cursor;

import org.litepal.crud.ModelTable;

import java.util.List;

public class FluentQuery {
    private final String[] mConditions;

    FluentQuery(String[] conditions) {
        mConditions = conditions;
    }

    /** The rows matching the conditions, as model objects, in insertion order. */
    public <T> List<T> find(Class<T> modelClass) {
        ModelTable table = ModelTable.of(modelClass);
        Cursor cursor = table.database().query(table.name, null, ModelTable.clause(mConditions),
                ModelTable.args(mConditions), null, null, ModelTable.ID);
        try {
            return table.read(cursor, modelClass);
        } finally {
            cursor.close();
        }
    }
}
