/*
 * Holds process-wide path, display and database settings as static fields, read by DatabaseManager
 * and other classes. The external storage paths are fixed when the class is first initialized.
 */
package unnamed;

import android.os.Environment;

public final class StoragePaths {

	/**
	 * Default display values, public and mutable so other code can overwrite them.
	 */
	public static int screenHeight = 800;
	public static int screenWidth = 480;
	public static int thumbnailDpi = 160;
	public static int screenDpi = 320;
	public static float densityScale = (float) 1.5;
	public static float densityScaleLarge = (float) 2;
	public static float thumbnailSize = (float) 50;


	public static String rootPath = "";

	public static String tempFile;
	public static String tempDir;

	// 外部存储目录
	public static final String externalRoot = Environment
			.getExternalStorageDirectory().getAbsolutePath();
	// 应用数据目录
	public static final String appDataDir = externalRoot + "/iTau/jingdong/";
	// 缓存数据目录
	public static final String imageCacheDir = appDataDir + "cache/images/";

	/** 二维码分享图片 */
	public static final String qrShareImagePath = appDataDir
			+ "QrShareImage.png";
	
	public static String spareStringG = "";
	public static String spareStringH = "";
	
	/**
	 * 数据库目录
	 */
	public static String dbBasePath = null; 

	/**
	 * DatabaseManager joins dbBasePath and this name directly, so dbBasePath must be set, ending
	 * with a separator, before any query.
	 */
	public static String cartDbName = "store_cart.sqlite";
	public static String ringDbName = "ksjk_ring.db";
	public static int dbVersion = 1;
	public static String dbDirPath = "/data/data/com.bradador.ksjk/databases/";
	public static String packageName = "com.bradador.ksjk";
	
	public static int requestCodeFirst = 1000;
	public static int requestCodeSecond = 1001;
	
	
}
