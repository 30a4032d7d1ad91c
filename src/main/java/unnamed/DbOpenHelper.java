/*
 * Opens the named database at version 7 for DatabaseManager. Its create and upgrade callbacks do
 * nothing, so the schema comes from the copied database file.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class DbOpenHelper extends SQLiteOpenHelper {

	final DatabaseManager manager;

	public DbOpenHelper(DatabaseManager manager, Context context, String dbName) {

		super(context, dbName, null, 7);
		this.manager = manager;

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqliteDatabase, int i, int newVersion) {

	}

}
