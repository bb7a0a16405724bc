// Part of the LitePal 2.x stand-in (not a LitePal class): maps a model class to its table, one
// column per non-static, non-transient field of a simple type, plus an "id" primary key.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ModelTable {
    public static final String ID = "id";

    private static final Map<Class<?>, ModelTable> TABLES = new HashMap<>();

    public final String name;
    private final List<Field> mFields = new ArrayList<>();
    private SQLiteDatabase mCreatedIn;

    private ModelTable(Class<?> modelClass) {
        name = modelClass.getSimpleName();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // A field named id, in any case, gets no column and is never filled from the row;
                // LitePal itself sets such a field to the row id.
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || columnType(field.getType()) == null || ID.equalsIgnoreCase(field.getName())) {
                    continue;
                }
                field.setAccessible(true);
                mFields.add(field);
            }
        }
    }

    public static synchronized ModelTable of(Class<?> modelClass) {
        ModelTable table = TABLES.get(modelClass);
        if (table == null) {
            table = new ModelTable(modelClass);
            TABLES.put(modelClass, table);
        }
        return table;
    }

    /** The database, with this table created in it. */
    public synchronized SQLiteDatabase database() {
        SQLiteDatabase db = LitePal.getDatabase();
        if (mCreatedIn != db) {
            // An existing table is kept as it is, so a field added to the model later gets no
            // column; LitePal instead alters its tables when the version in litepal.xml is raised.
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name)
                    .append(" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : mFields) {
                sql.append(", ").append(field.getName()).append(' ').append(columnType(field.getType()));
            }
            db.execSQL(sql.append(')').toString());
            mCreatedIn = db;
        }
        return db;
    }

    public static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    public static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    ContentValues values(Object model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : mFields) {
                Object value = field.get(model);
                String column = field.getName();
                if (value == null) {
                    values.putNull(column);
                } else if (value instanceof Boolean) {
                    values.put(column, (Boolean) value ? 1 : 0);
                } else if (value instanceof String) {
                    values.put(column, (String) value);
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(column, ((Number) value).doubleValue());
                } else {
                    values.put(column, ((Number) value).longValue());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /** Builds a model object (through its no-argument constructor) from each row. */
    public <T> List<T> read(Cursor cursor, Class<T> modelClass) {
        List<T> models = new ArrayList<>();
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T model = constructor.newInstance();
                for (Field field : mFields) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0 && !cursor.isNull(index)) {
                        field.set(model, columnValue(cursor, index, field.getType()));
                    }
                }
                if (model instanceof LitePalSupport) {
                    ((LitePalSupport) model).baseObjId = cursor.getLong(cursor.getColumnIndex(ID));
                }
                models.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot build " + modelClass.getName() + " from its row", e);
        }
        return models;
    }

    /**
     * Any other type gives null, so such a field gets no column and is never stored or read;
     * LitePal itself also stores java.util.Date and byte[] fields.
     */
    private static String columnType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        return null;
    }

    private static Object columnValue(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) {
            return cursor.getString(index);
        } else if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        } else if (type == byte.class || type == Byte.class) {
            return (byte) cursor.getInt(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        }
        return cursor.getDouble(index);
    }
}
