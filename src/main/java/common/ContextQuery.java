/*
 * Function over an SQLiteDatabase that returns every distinct transport name in the events table
 * as an Item, the unit that Scheduler.schedule takes.
 */
package common;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import scheduling.Item;

public final class ContextQuery implements Function1 {

    @Override
    public Object invoke(Object database) {
        ArrayList items = new ArrayList();
        // Try-with-resources closes the cursor even if building an Item throws; an empty table
        // yields an empty list.
        try (Cursor cursor = ((SQLiteDatabase) database).rawQuery("SELECT DISTINCT transport_name FROM events", null)) {
            while (cursor.moveToNext()) {
                items.add(new Item(cursor.getString(0)));
            }
        }
        return items;
    }
}
