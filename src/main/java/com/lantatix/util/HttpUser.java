/*
 * Fetches a URL with a plain connection and returns the response body as a string.
 */
package com.lantatix.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class HttpUser {
	public static String getUrlData(String url, String get) { 
		String result = null;
		URL infoUrl = null; 
		InputStream inStream = null; 
		try {
			// The query is appended directly to url, so it must already carry any "?" and
			// encoding.
			infoUrl = new URL(url+get); 
			com.lantatix.nfc.DebugManager.println(url+get);
			URLConnection connection = infoUrl.openConnection(); 
			// Connecting and reading each time out after 8 seconds, which lands in the catch.
			connection.setConnectTimeout(8000);
			connection.setReadTimeout(8000);
			 inStream = connection.getInputStream();
			 ByteArrayOutputStream baos = new ByteArrayOutputStream();  
			 int ch;  
			 // Reads one byte at a time into memory; baos.toString decodes the bytes with the
			 // platform default charset.
			 while ((ch = inStream.read()) != -1) {  
			 baos.write(ch);  
			 }  
			 result = baos.toString(); 
			 com.lantatix.nfc.DebugManager.println(result);
			 inStream.close();
			 baos.close();
			 return result;
		} catch (Exception e) {
			e.printStackTrace();
			if(e!=null){
				
				// Any failure returns "0000005" in place of a body, so callers must tell it apart
				// from real data.
				result = "0000005";
			}
		} finally {
			try {
				if (inStream != null) {
					// Closes the stream on the failure path; on success it was closed already.
					inStream.close();
				}
			} catch (Exception e) {
			}
		}
		return result;
	}
}
