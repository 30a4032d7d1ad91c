/*
 * Static helpers that send HTTP requests and turn the reply body into org.json values or lists of
 * string maps. Two of them append a ready-made query string to a base URL, one posts a JSONObject
 * as a UTF-8 JSON body, and two fixed-shape readers map a reply into lists of maps. The URL-based
 * paths read the body through readStream. The JSONObject helpers print any failure and return
 * null, while the list readers throw to their caller and give an empty list when the status is not
 * 200.
 */
package com.bradador.ksjk.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.UnsupportedCharsetException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSON {

	/**
	 * Sends a POST whose parameters ride in the URL query rather than in a body. timeOut is in
	 * seconds for connecting, so 1 gives 1000 ms, while reading always waits up to 10 s. Any
	 * failure, including a reply that is not a JSON object, is printed and yields null.
	 */
	public static JSONObject getJSONObjectPost(String Url,String params,int timeOut){
		
		String PostUrl = Url + params;
		System.out.println(PostUrl);
		JSONObject node = null;
		try {
			URL url = new URL(PostUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(timeOut*1000);
			conn.setReadTimeout(10000);
			conn.setRequestMethod("POST");
			// The status code is not checked here; for error statuses HttpURLConnection makes
			// getInputStream throw, which lands in the catch and returns null.
			conn.getResponseCode();
			InputStream inStream = conn.getInputStream();
			byte[] data = readStream(inStream);
			// The bytes are decoded with the platform default charset.
			String JString = new String(data);
			System.out.println(JString);
			node = new JSONObject(JString);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return node;
	}
	
	/**
	 * json转成字符
	 * @param json	JSONObject
	 * @return String
	 */
	public static String Json2String(JSONObject json) {

		// Builds a query string from the object's top-level keys in the order keys() yields them,
		// with values taken as strings and not URL-encoded. {"a":1,"b":"x"} gives "?a=1&b=x", and
		// an object with no keys gives "".
		String result = "";
		String value = null;
		for (Iterator<?> iterator = json.keys(); iterator.hasNext();) {
			String key = iterator.next().toString();
			// The identity test holds only while result is still the starting empty literal, since
			// each += makes a new string, so the first pair gets "?" and every later one "&".
			if (result == "") {
				result += "?";
			} else
				result += "&";
			try {
				value = json.getString(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			result += key + "=" + value ;
		}
		return result;
	}
	
	
	/**
	 * Posts params as a UTF-8 JSON body through Apache HttpClient, with timeOut seconds to connect
	 * and 10 s for socket reads.
	 */
	public static JSONObject getJSONObject(String Url,JSONObject params,int timeOut){
		
		HttpPost httpPost = new HttpPost(Url);
		JSONObject node = null;
		
		try {
			System.out.println(params);
			StringEntity se = new StringEntity(params.toString(),"UTF-8");
			
			se.setContentType("application/json;charset=UTF-8");
			httpPost.setEntity(se);
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}
		
		
		String strResult = "";

		HttpClient httpClient = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), timeOut*1000);
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), 10000);
		try {
			 HttpResponse response = httpClient.execute(httpPost);

			 response.getStatusLine().getStatusCode();
			 strResult = EntityUtils.toString(response.getEntity());
			 System.out.println(strResult);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Shutting the connection manager down releases the client's connections however the
			// request ended.
			httpClient.getConnectionManager().shutdown();
		}

		try {
			// If the request failed, strResult is still "", which JSONObject rejects, so the
			// caller gets null.
			node = new JSONObject(strResult);
		} catch (JSONException e) {
		    e.printStackTrace();
		    node = null;
		 }
		return node;
	}
	
	/**
	 * 返回JSONObject对象
	 * @param Url	API地址
	 * @param params	接口传入的参数
	 * @param timeOut	连接超时
	 * @return	JSONObject对象
	 */
	public static JSONObject getJSONObject(String Url,String params,int timeOut){
		
		// params is appended to Url verbatim, so it has to carry its own leading "?" and any
		// encoding, as LoginTask builds it; failures of any kind return null.
		String PostUrl = Url +params;
		// the query may carry credentials, so only the base address is printed
		System.out.println(Url);
		JSONObject node = null;
		try {
			URL url = new URL(PostUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(timeOut*1000);
			conn.setReadTimeout(10000);
			conn.setRequestMethod("GET");
			conn.getResponseCode();
			InputStream inStream = conn.getInputStream();
			byte[] data = readStream(inStream);
			String JString = new String(data);
			System.out.println(JString);
			node = new JSONObject(JString);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return node;
	}

	/**
	 * Reads a top-level JSON array whose items each need an int "id" and a string "name". The id
	 * becomes its decimal string, so [{"id":7,"name":"a"}] gives one map {id="7", name="a"}.
	 * Network and parse errors are thrown to the caller.
	 */
	public static  List<Map<String, String>> getJSONArray(
			String path) throws IOException, JSONException {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == 200) {
			InputStream inputStream = conn.getInputStream();
			byte[] data = readStream(inputStream);
			String json = new String(data);
			JSONArray jsonArray = new JSONArray(json);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				int id = jsonObject.getInt("id");
				String name = jsonObject.getString("name");
				Map<String, String> map = new HashMap<String, String>();
				map.put("id", id + "");
				map.put("name", name);
				list.add(map);
			}
		}
		for (Map<String, String> m : list)
			Log.i("abc", "id:" + m.get("id") + " | name:" + m.get("name"));
		return list;
	}
	
	
	//获取对应数据
	public static List<Map<String, String>> getJSON(String path)
			throws IOException, JSONException {
		
		// Expects an object with "name", "age" and a "content" object holding "questionsTotal" and
		// a "questions" array. Only the question and answer pairs are returned; name, age and the
		// total are only logged. A missing key throws JSONException.
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == 200) {
			 InputStream inputStream = conn.getInputStream();
			 byte[] data = readStream(inputStream);
			 String json = new String(data);
			 JSONObject jsonObject = new JSONObject(json);
			 String name = jsonObject.getString("name");
			 int age = jsonObject.getInt("age");
			 Log.i("abc", "name:" + name + " | age:" + age);
			 JSONObject jsonObject2 = jsonObject.getJSONObject("content");
			 String questionsTotal = jsonObject2.getString("questionsTotal");
			 Log.i("abc", "questionsTotal:" + questionsTotal);
			 JSONArray jsonArray = jsonObject2.getJSONArray("questions");
			 for (int i = 0; i < jsonArray.length(); i++) {
				 JSONObject jsonObject3 = jsonArray.getJSONObject(i);
				 String question = jsonObject3.getString("question");
				 String answer = jsonObject3.getString("answer");
				 Map<String, String> map = new HashMap<String, String>();
				 map.put("question", question);
				 map.put("answer", answer);
				 list.add(map);
			 }
		}
		for (Map<String, String> m : list)
				 Log.i("abc", "question:" + m.get("question") + " | answer:"
							+ m.get("answer"));
		
		return list;
	}

	/**
	 * Copies the stream into memory in 1024-byte chunks until read returns -1, then closes the
	 * input too, so callers can't use the stream afterwards. An empty stream gives a zero-length
	 * array.
	 */
	public static byte[] readStream(InputStream inStream) throws IOException {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		outStream.close();
		inStream.close();
		return outStream.toByteArray();
	}
}
