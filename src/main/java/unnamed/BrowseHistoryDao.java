/*
 * Stores browser history rows in the SQLite table brow_adress_history, through a database the
 * caller supplies. upsertHistory deletes a row with the same url and then inserts a fresh one, so
 * a revisited url gets a new, larger _ID and a new tick. getRecentHistory orders by _ID
 * descending, so the most recently visited entries come first. Failures are caught, printed, and
 * reported as false, -1 or null.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class BrowseHistoryDao {

  /**
   * _ID autoincrements, so later inserts get larger ids, and the newest-first ordering depends on
   * that. The external and reserved columns are never written here.
   */
  static final String createTableSql = String
      .format(
          "CREATE TABLE %s(%s INTEGER PRIMARY KEY AUTOINCREMENT, %s TEXT, %s TEXT, %s INTEGER, %s TEXT, " +
                  "reserved TEXT)",
          "brow_adress_history", "_ID", "title", "url", "tick", "external");
  private SQLiteDatabase database = null;

  public BrowseHistoryDao(SQLiteDatabase db) {
    this.database = db;
  }

  /*
	 * 删除所有历史记录
	 */
  public boolean deleteAllRecords() {
    Logger.log("delete all record");
    try {
      // delete returns the number of rows removed, so an already empty table reports false, just
      // as an error does.
      if (this.database.delete("brow_adress_history", null, null) > 0) {
        return true;
      }
    } catch (Exception ex) {
      ex.printStackTrace();
      return false;
    }
    return false;
  }

  /*
   * 历史记录总数
   */
  public int countRecords() {

    // -1 marks a failed query and is distinct from 0 for an empty table.
    int ret = -1;

    Cursor cursor = null;
    try {
      String sql = "_ID desc";

      cursor = this.database.query("brow_adress_history", new String[]{
          "_ID", "title", "url"
      }, null, null, null, null, sql, "");

      ret = cursor.getCount();

    } catch (Exception ex) {
      ex.printStackTrace();

    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }

    return ret;
  }


  /*
	 * 插入记录，
	 * 如果这条记录已经存在，则顶到最前面 
	 */
  public boolean upsertHistory(BrowseHistoryItem item) {

    /*
		 * 先删除和url相同的记录
		 */
    Logger.log("update & insert DBBrowUrlHistory");
    Cursor cursor = null;

    try {

      String selection = "url=?";
      String[] selectionArgs = new String[]{
          item.url
      };
      cursor = this.database.query("brow_adress_history", new String[]{
          "_ID"
      }, selection, selectionArgs, null, null, null);

      // Only the first row matching the url is deleted before the new row is inserted.
      if (cursor.moveToFirst()) {
        long delid = cursor.getLong(cursor.getColumnIndex("_ID"));

        this.database.delete("brow_adress_history", "_ID=?", new String[]{
            delid + ""
        });
      }

	
	/*
     * 插入这条新记录
	 */
      ContentValues values = new ContentValues();
      values.put("title", item.title);
      values.put("url", item.url);
      // tick holds the visit time as epoch milliseconds.
      values.put("tick", new Date().getTime());

      long ret = this.database.insert("brow_adress_history", null, values);

      // insert returns -1 on failure, which maps to false.
      return ret != -1;
    } catch (Exception ex) {
      ex.printStackTrace();
      return false;
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
  }

  /*
	 * 获取最近的30条记录
	 */
  public List getRecentHistory() {

    Cursor cursor = null;
    try {
      String sql = "_ID desc";

      // Newest-first by _ID, capped at 30 rows by the limit argument.
      cursor = this.database.query("brow_adress_history", new String[]{
          "_ID", "title", "url", "tick"
      }, null, null, null, null, sql, "30");

      List list = new ArrayList();
      if (cursor.moveToFirst()) {
        do {
          BrowseHistoryItem item = new BrowseHistoryItem();
          item.id = cursor.getLong(cursor.getColumnIndex("_ID"));
          item.title = cursor.getString(cursor.getColumnIndex("title"));
          item.url = cursor.getString(cursor.getColumnIndex("url"));
          item.tick = cursor.getLong(cursor.getColumnIndex("tick"));

          list.add(item);

        } while (cursor.moveToNext());
      }

      return list;

    } catch (Exception ex) {
      ex.printStackTrace();
      // Returns null on failure rather than an empty list, so callers must check for null.
      return null;

    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }

  }

}
