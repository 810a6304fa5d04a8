/*
 * Static helpers for HTTP GET requests, MD5 hex digests, URL encoding and decoding, and reading
 * fields out of JSON text. Each helper catches its own checked failures and falls back to an empty
 * string or list, so callers detect failure by checking for "" rather than catching exceptions.
 * Such a "" passed on to getJsonString yields "" again, which is how a failed request reaches the
 * status checks elsewhere.
 */
package com.app.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {

    // get请求
    public static String httpGet(String url) {
        // Lines are joined without separators, so a multi-line body comes back as one line; a
        // failure returns whatever was read so far, or "".
        String resultString = "";
        BufferedReader reader = null;
        try {
            URL getUrl = new URL(url);
            URLConnection connection = getUrl.openConnection();
            connection.setRequestProperty("accept", "*/*");
            connection.setRequestProperty("connection", "Keep-Alive");
            connection.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
            connection.connect();
            String line;
            reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            while ((line = reader.readLine()) != null) {
                resultString = resultString + line;
            }
        } catch (Exception e) {
            System.out.println("\ufffd\ufffd\ufffd\ufffdGET\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ucce3\ufffd\ufffd" + e);
            e.printStackTrace();
        } finally {
            // The reader is closed in finally so a failed read still releases the stream.
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return resultString;
    }

    // 请求url，返回响应内容
    public static String httpRequest(String url) {
    	String response = "";
    	// A new client is built for each call.
    	OkHttpClient client = new OkHttpClient();
	    
	    Request request = new Request.Builder().url(url).build();

	    try {
			Response resp = client.newCall(request).execute();

			resp.request().toString();
			
			// A status outside 200–299 is turned into an IOException, so the method returns "".
			if (!resp.isSuccessful())
			      throw new IOException("Unexpected code " + resp);
			    response = resp.body().string();
			    
		} catch (IOException e) {
			e.printStackTrace();
			
		}
		return response;
    }

    // md5加密实现
    public static String md5(String text) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        // Each char is narrowed to its low 8 bits, so only characters up to U+00FF hash as their
        // own byte values, e.g. 'A' becomes byte 0x41.
        char[] charArray = text.toCharArray();
        byte[] byteArray = new byte[charArray.length];

        for (int i = 0; i < charArray.length; i++)
            byteArray[i] = (byte) charArray[i];

        byte[] md5Bytes = messageDigest.digest(byteArray);
        StringBuffer hexValue = new StringBuffer();

        // Each digest byte is masked to 0–255 and written as two hex digits, e.g. 10 becomes "0a"
        // and 255 "ff", giving 32 characters for the 16 bytes.
        for (int i = 0; i < md5Bytes.length; i++) {
            int val = md5Bytes[i] & 0xff;
            if (val < 16) {
                hexValue.append("0");
            }
            hexValue.append(Integer.toHexString(val));
        }
        return hexValue.toString();
    }

    // url解码
    public static String urlDecode(String url) {
        String result = "";
        try {
            result = URLDecoder.decode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    // 解析json格式字符串
    public static List<String> parseJsonList(String jsonString, String arrayKey, String field) {
        List<String> list = new ArrayList<String>();

        try {
            JSONObject jsonObj = new JSONObject(jsonString);
            // The value is read as a string and then reparsed, so it can be a JSON array or a
            // string that holds one.
            String sub = jsonObj.getString(arrayKey);
            JSONArray subArray = new JSONArray(sub);
            for (int i = 0; i < subArray.length(); i++) {
                try {
                    // A bad element adds "" so positions match the array; a bad outer object or
                    // missing key returns an empty list.
                    JSONObject listObj = new JSONObject(subArray.getString(i));
                    list.add(listObj.getString(field));
                } catch (Exception e) {
                    list.add("");
                }
            }
        } catch (JSONException e) {
            System.out.println("json解析失败" + e.toString());
        }

        return list;
    }

    // URL编码
    public static String encode(String str) {
		String result = "";
		try {
			// Returns "" only if UTF-8 is unsupported.
			result = URLEncoder.encode(str,"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}
    // 获取json格式字符串
    public static String getJsonString(String jsonString, String field) {
        String result = "";
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // Invalid JSON or a missing field returns ""; numbers and booleans come back as their
            // text.
            result = jsonObject.getString(field);
        } catch (JSONException e) {
            System.out.println("json\ufffd\ufffd\ufffd\ufffd\ufffd?" + e.toString());
        }
        return result;
    }

}
