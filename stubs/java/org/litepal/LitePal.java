// Stand-in for LitePal 2.x (org.litepal.LitePal): the entry point of a small ORM over
// android.database.sqlite. Each model class (a LitePalSupport subclass) gets a table of its own,
// created from its fields when it is first used.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.ModelTable;

public class LitePal {
    private static final String DATABASE_NAME = "litepal.db";

    private static Context sContext;
    private static SQLiteDatabase sDatabase;

    /** Called once when the app starts. */
    public static synchronized void initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sDatabase != null) {
            sDatabase.close();
            sDatabase = null;
        }
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (sDatabase == null) {
            if (sContext == null) {
                throw new IllegalStateException("LitePal.initialize(Context) has not been called");
            }
            sDatabase = sContext.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
        }
        return sDatabase;
    }

    /** conditions[0] is the where clause with ? placeholders; the rest are its arguments. */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    /** Deletes the rows matching the conditions (all rows when none are given); returns how many. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        ModelTable table = ModelTable.of(modelClass);
        return table.database().delete(table.name, ModelTable.clause(conditions), ModelTable.args(conditions));
    }
}
