package com.bradador.ksjk.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 本地省市区域文件（assets/china_area.txt，每行“省份:城市,城市,...”）。The address editor takes its
 * province and city lists from the store server; this file is only an optional local copy, read
 * once per process.
 */
public class ChinaAreaTool {
	private static final String AREA_FILE = "china_area.txt";

	/** 省份 -> 城市，按文件顺序 */
	private static LinkedHashMap<String, ArrayList<String>> areas = null;

	public static synchronized void readAreaFile(Context context) {
		if (areas != null) {
			return;
		}
		LinkedHashMap<String, ArrayList<String>> map = new LinkedHashMap<String, ArrayList<String>>();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(context.getAssets().open(AREA_FILE), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				int colon = line.indexOf(':');
				if (colon <= 0) {
					continue;
				}
				ArrayList<String> cities = new ArrayList<String>();
				for (String city : line.substring(colon + 1).split(",")) {
					if (city.trim().length() > 0) {
						cities.add(city.trim());
					}
				}
				map.put(line.substring(0, colon).trim(), cities);
			}
		} catch (FileNotFoundException e) {
			// No local area file is shipped: the lists come from the server.
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
		areas = map;
	}
}
