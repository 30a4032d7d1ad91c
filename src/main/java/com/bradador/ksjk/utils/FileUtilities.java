package com.bradador.ksjk.utils;

/**
 * File name helpers.
 */
public class FileUtilities {

	/**
	 * 取下载地址中最后一个“/”之后的部分作为文件名，如 http://host/report/1.pdf 得到 1.pdf
	 */
	public static String getFileName(String url) {
		return url.substring(url.lastIndexOf('/') + 1);
	}
}
