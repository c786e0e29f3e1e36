package com.utils;

import android.util.Log;

import java.io.IOException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONParser {

	/** GETs the url and parses the answer as a JSON object. */
	public JSONObject getJSONFromUrl(String url) throws IOException, JSONException {
		return new JSONObject(EntityUtils.toString(new DefaultHttpClient().execute(new HttpGet(url)).getEntity()));
	}

	/** POSTs params as a form to url; returns the parsed answer, or null when the request or parse fails. */
	public JSONObject getJSONFromUrl(String url, List<NameValuePair> params) {
		try {
			HttpPost post = new HttpPost(url);
			post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			return new JSONObject(EntityUtils.toString(new DefaultHttpClient().execute(post).getEntity()));
		} catch (Exception e) {
			Log.e("JSONParser", "POST " + url + " failed", e);
			return null;
		}
	}
}
