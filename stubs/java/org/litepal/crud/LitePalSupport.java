// Stand-in for LitePal 2.x's LitePalSupport (org.litepal.crud): base class of the persisted
// models; its fields are stored as columns of the model's table.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class LitePalSupport {
    /** Row id once saved or loaded; 0 before. */
    long baseObjId;

    /** Inserts this object, or updates its row when it was saved or loaded before. */
    public boolean save() {
        ModelTable table = ModelTable.of(getClass());
        ContentValues values = table.values(this);
        SQLiteDatabase db = table.database();
        if (baseObjId > 0 && db.update(table.name, values, ModelTable.ID + " = ?",
                new String[]{String.valueOf(baseObjId)}) > 0) {
            return true;
        }
        long id = db.insert(table.name, null, values);
        if (id == -1) {
            return false;
        }
        baseObjId = id;
        return true;
    }

    /** Updates the rows matching the conditions with this object's values, or inserts it if none match. */
    public boolean saveOrUpdate(String... conditions) {
        if (conditions == null || conditions.length == 0) {
            return save();
        }
        ModelTable table = ModelTable.of(getClass());
        SQLiteDatabase db = table.database();
        String clause = ModelTable.clause(conditions);
        String[] args = ModelTable.args(conditions);
        Cursor cursor = db.query(table.name, new String[]{ModelTable.ID}, clause, args, null, null, ModelTable.ID);
        try {
            if (!cursor.moveToFirst()) {
                return save();
            }
            baseObjId = cursor.getLong(0);
        } finally {
            cursor.close();
        }
        db.update(table.name, table.values(this), clause, args);
        return true;
    }
}
