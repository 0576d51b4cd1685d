/*
 * Stores cooling records in one SQLite table through a single shared instance. The constructor
 * opens a writable database at once. insert and queryRecords check that the table exists first,
 * and insert recreates the table when it has been dropped. Each row keeps a type code, a time
 * string and content text.
 */
package com.df.cooler.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.df.cooler.data.CoolingRecord;

import java.util.ArrayList;

public class RecordStore {

    public static final String COLUMN_CONTENT = "content";
    /**
     * Created by the first getInstance call; later calls ignore their context argument.
     */
    private static RecordStore instance = null;
    public static final String COLUMN_TIME = "time";
    public static final String COLUMN_TYPE = "type";
    private final String dbName;
    private final int dbVersion;
    private RecordOpenHelper helper;
    private SQLiteDatabase database;
    private final String tableName;
    private final String createTableSql;
    private final String dropTableSql;

    private RecordStore(Context context) {
        this.dbName = "CoolerMasterDB";
        this.dbVersion = 1;
        this.tableName = "record";
        this.createTableSql = "create table record (_id integer primary key autoincrement, time text, content text, type integer not null);";
        this.dropTableSql = "DROP TABLE record";
        helper = new RecordOpenHelper(context);
        database = helper.getWritableDatabase();
    }

    /**
     * synchronized so that two threads calling at once can't create two instances.
     */
    public synchronized static RecordStore getInstance(Context context) {
        if (instance == null) {
            instance = new RecordStore(context);
        }
        return instance;
    }

    /**
     * Returns the new row id, or -1 when the table can't be created or the insert fails. The time
     * is stored as the decimal text of getTime().
     */
    public long insert(CoolingRecord entry) {
        if (helper.tableExists()) {
            return helper.insertRecord(entry.getType(), String.valueOf(entry.getTime()), entry.getContent());
        } else {
            if (helper.createTable()) {
                return helper.insertRecord(entry.getType(), String.valueOf(entry.getTime()), entry.getContent());
            } else {
                return -1;
            }
        }
    }

    /**
     * Returns null when the table is missing or the query throws; otherwise the caller must close
     * the cursor.
     */
    public Cursor queryRecords() {
        if (helper.tableExists()) {
            return helper.queryRecords();
        }
        return null;
    }

    /**
     * The context argument is not used. Returns false when the table is already gone, and the next
     * insert creates it again.
     */
    public boolean dropRecordTable(Context context) {
        return helper.dropTable();
    }

    class RecordOpenHelper extends SQLiteOpenHelper {

        private RecordOpenHelper(Context context) {
            super(context, dbName, null, dbVersion);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(createTableSql);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }

        private long insertRecord(int type, String time, String content) {
            long ret = -1;
            ContentValues values = new ContentValues();
            values.put(COLUMN_TIME, time);
            values.put(COLUMN_CONTENT, content);
            values.put(COLUMN_TYPE, type);
            try {
                ret = database.insert(tableName, null, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ret;
        }

        /**
         * All inserts commit in one transaction. database.insert returns -1 instead of throwing,
         * so a failing row is skipped while the rest still commit. The shared database is closed
         * afterwards.
         */
        public void bulkInsert(String tableName, ArrayList<ContentValues> values) {
            database.beginTransaction();
            ContentValues value = null;
            for (int i = 0; i < values.size(); i++) {
                value = values.get(i);
                database.insert(tableName, null, value);
            }
            database.setTransactionSuccessful();
            database.endTransaction();
            database.close();
        }

        private Cursor queryRecords() {
            Cursor c = null;
            try {
                // time is a text column, so DESC orders by string comparison, which matches
                // numeric order only while all values have the same number of digits.
                c = database.query(tableName, new String[]{COLUMN_TIME, COLUMN_CONTENT, COLUMN_TYPE}, null, null, null, null, COLUMN_TIME + " DESC");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return c;
        }

        private boolean dropTable() {
            try {
                database.execSQL(dropTableSql);
                return true;
            } catch (SQLException e) {
                e.printStackTrace();
                return false;
            }
        }

        private boolean tableExists() {
            boolean result = false;
            Cursor c = null;
            try {
                // Counts sqlite_master entries of type table with this name; any error is read as
                // the table being absent.
                c = database.rawQuery("select count(*) as c from sqlite_master where type ='table' and name ='" + tableName + "' ", null);
                if (c.moveToNext()) {
                    int count = c.getInt(0);
                    if (count > 0) {
                        result = true;
                    }

                }
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }

        /**
         * Returns false when the table already exists, since the SQL has no IF NOT EXISTS.
         */
        private boolean createTable() {
            try {
                database.execSQL(createTableSql);
                return true;
            } catch (SQLException e) {
                e.printStackTrace();
                return false;
            }
        }
    }
}
