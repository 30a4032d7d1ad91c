/*
 * Runs queries on a cart database file that is copied once from a bundled raw resource to
 * dbBasePath plus cartDbName. Each queryWithMapper call first makes sure that copy exists, opens
 * the database if needed and hands the cursor to a CursorMapper. It then closes both the cursor
 * and the helper. The static context must be set before the copy step runs, and
 * StoragePaths.dbBasePath must hold the target directory.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bradador.ksjk.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class DatabaseManager {

	public static Context context;
	private SQLiteDatabase db = null;
	public DbOpenHelper helper = null;
	final private int dbVersion = 7;
	final private int bufferSize = 400000;


	public DatabaseManager(){
		super();
	}

	/**
	 * Only this constructor sets helper, which queryWithMapper locks on.
	 */
	public DatabaseManager(Context context){
		super();
		helper = new DbOpenHelper(this, context, StoragePaths.cartDbName);
	}

	// 从raw中复制数据库文件
	public static void copyRawDatabase(String dbPath) {
		try {
			File file = new File(dbPath);
			// An existing file is kept as is, so the resource is copied only on the first run.
			if (!file.exists()) {
				file.getParentFile().mkdirs();
				InputStream inputStream = context.getResources().openRawResource(
						R.raw.store_cart);
				FileOutputStream out = null;
				try {
					out = new FileOutputStream(dbPath);
					byte[] buffer = new byte[400000];
					int count = 0;
					while ((count = inputStream.read(buffer)) > 0) {
						out.write(buffer, 0, count);
					}
				} finally {
					try {
						if (out != null) {
							out.close();
						}
					} finally {
						inputStream.close();
					}
				}
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			// Removes a partly written file so the next call copies again from the start.
			new File(dbPath).delete();
			e.printStackTrace();
		}
	}

	public Object queryWithMapper(String sql, String[] paramValues,
			CursorMapper mapper) {
		Object result = null;
		
		
		// Serializes calls that share this helper; because the helper is closed in finally, each
		// call reopens the database.
		synchronized (helper) {	
			Cursor cursor = null;
			try {
				copyRawDatabase(StoragePaths.dbBasePath+StoragePaths.cartDbName);
				if (db == null || !db.isOpen()) {
					if (helper != null) {
						db = helper.getWritableDatabase();
					} else {
						db = SQLiteDatabase.openDatabase(StoragePaths.dbBasePath+StoragePaths.cartDbName, null, SQLiteDatabase.OPEN_READWRITE);
					}
				}
				cursor = db.rawQuery(sql, paramValues);


				// The mapper must read everything it needs here, since the cursor is closed right
				// after. Any exception is printed and the method returns null.
				result = mapper.mapCursor(cursor);
			} catch (Exception e) {
				System.out.println(e);
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				helper.close();
			}

			return result;
		}
	}

}
