package com.Utility;

import java.io.IOException;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomHttpClient {
	private static final int TIMEOUT = 25000;

	/** POSTs the JSON object as the request body and returns the server's JSON answer. */
	public static JSONObject executeHttpPost(String url, JSONObject json) throws IOException, JSONException {
		DefaultHttpClient client = new DefaultHttpClient();
		HttpParams params = client.getParams();
		HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, TIMEOUT);
		HttpPost post = new HttpPost(url);
		StringEntity body = new StringEntity(json.toString(), "UTF-8");
		body.setContentType("application/json");
		post.setEntity(body);
		try {
			return new JSONObject(EntityUtils.toString(client.execute(post).getEntity(), "UTF-8"));
		} finally {
			client.getConnectionManager().shutdown();
		}
	}
}
