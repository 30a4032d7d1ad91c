/*
 * Opens the local SQLite database through one shared helper whose tables come from the TableSchema
 * classes. On creation it runs each table's CREATE statement. On a version change it drops every
 * listed table and creates them again, losing their rows. query and execute run raw SQL against a
 * lazily opened connection kept in a field.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseHelper extends SQLiteOpenHelper {

	// 数据库名称
	private static final String DB_NAME = "eoecn";
	// 数据库版本
	private static final int _VERSION = 2;

	// 数据库引用
	private SQLiteDatabase db = null;
	// 数据库单例模式
	private static DatabaseHelper instance = null;

	/**
	 * The first caller's context builds the instance; contexts passed later are ignored.
	 */
	public static DatabaseHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DatabaseHelper(context);
		}
		return instance;
	}

	private DatabaseHelper(Context context) {
		super(context, DB_NAME, null, _VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		this.db = db;
		createTables(db, "");
	}

	/**
	 * Any differing version drops all listed tables first, then onCreate rebuilds them, so stored
	 * rows are discarded.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (oldVersion != newVersion) {
			createTables(db, "DROP TABLE IF EXISTS ");
			onCreate(db);
		}
	}

	/**
	 * 创建元数据表
	 */
	private static final void createTables(SQLiteDatabase db, String sign) {
		// An empty or null sign creates each table from buildCreateSql; any other sign is prefixed
		// to the table name, as with DROP TABLE IF EXISTS. An error for one table is printed and
		// that table skipped, so the rest still run.
		Class<TableSchema>[] classes = TableSchema.loadTableClasses();
		for (int i = 0; i < classes.length; i++) {
			try {
				TableSchema tableScheme = classes[i].newInstance();
				if ("".equals(sign) || sign == null) {
					String sql = tableScheme.buildCreateSql();
					db.execSQL(sql);
				} else {
					String sql = tableScheme.getTableName();
					db.execSQL(sign + sql);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * 数据库查找
	 * 
	 * @param sql
	 *            执行SQL
	 */
	public final Cursor query(String sql) {
		// Reuses the connection stored by onCreate or by an earlier call.
		if (this.db == null) {
			this.db = this.getReadableDatabase();
		}
		return this.db.rawQuery(sql, null);
	}

	/**
	 * 数据库执行
	 * 
	 * @param sql
	 *            执行SQL
	 */
	public final void execute(String sql) {
		if (this.db == null) {
			this.db = this.getWritableDatabase();
		}
		this.db.execSQL(sql);
	}

}
