package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import app.model.StatusItem;

/** The saved media items (URL and type), kept in a small SQLite table. */
public class ItemRepository extends SQLiteOpenHelper {

    public ItemRepository(Context context) {
        super(context, "saved_items.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE items (url TEXT PRIMARY KEY, type TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

    /** The saved items, newest first; the records hold no layout, so every layout gets them all. */
    public List<StatusItem> loadItems(String layoutType) {
        List<StatusItem> items = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT url, type FROM items ORDER BY rowid DESC", null)) {
            while (cursor.moveToNext()) items.add(new StatusItem(cursor.getString(0), cursor.getString(1)));
        }
        return items;
    }

    public long saveItem(String url, String type) {
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("type", type);
        return getWritableDatabase().insertWithOnConflict("items", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }
}
