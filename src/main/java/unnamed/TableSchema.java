/*
 * Base for table definitions: each subclass supplies a table name and a column-to-type map, and
 * buildCreateSql turns them into a CREATE TABLE statement. loadTableClasses loads the listed
 * subclass names by reflection for DatabaseHelper, which builds each one through its no-argument
 * constructor.
 */
package unnamed;

import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class TableSchema implements BaseColumns {

	/** 表名 */
	public abstract String getTableName();

	/** 列映射 */
	protected abstract Map<String, String> getColumns();

	/**
	 * Columns appear in the map's iteration order, each written as name, space, type, and joined
	 * by commas. For a table t with _id mapped to INTEGER PRIMARY KEY and title mapped to TEXT,
	 * the result is CREATE TABLE t( _id INTEGER PRIMARY KEY,title TEXT).
	 */
	public final String buildCreateSql() {
		StringBuilder sb = new StringBuilder();
		String tableName = this.getTableName();
		Map<String, String> columnMapper = this.getColumns();

		String[] columnsKeys = columnMapper.keySet().toArray(new String[0]);
		sb.append("CREATE TABLE ").append(tableName).append("( ");
		int length = columnsKeys.length;
		for (int i = 0; i < length; i++) {
			String key = columnsKeys[i];
			String value = columnMapper.get(key);
			sb.append(key).append(" ");
			sb.append(value);
			if (i < length - 1) {
				sb.append(",");
			}
		}
		sb.append(")");
		return sb.toString();
	}

	public final static String[] tableClassNames = new String[] {
			"com.bradador.ksjk.db.BlogColumn",
		    "com.bradador.ksjk.db.NewsColumn",
		    "com.bradador.ksjk.db.DetailColumn",
			"com.bradador.ksjk.db.ImageCacheColumn",
			"com.bradador.ksjk.db.RequestCacheColumn"
	};

	/**
	 * 加载表类型
	 */
	@SuppressWarnings("unchecked")
	public final static Class<TableSchema>[] loadTableClasses() {
		List<Class<TableSchema>> classes = new ArrayList<Class<TableSchema>>();
		for (int i = 0; i < tableClassNames.length; i++) {
			try {
				// A missing class is printed and skipped, so the returned array can be shorter
				// than the name list.
				classes.add((Class<TableSchema>) Class
						.forName(tableClassNames[i]));
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		return classes.toArray(new Class[0]);
	}

}
