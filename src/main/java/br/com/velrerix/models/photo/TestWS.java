/*
 * Sends one user-update request with the Apache HTTP client: a JSON body with the cpf and first
 * name goes to that user's basic_user resource, and the response body is read into a string and
 * printed. Exceptions raised inside the request are caught and their stack trace printed.
 */
package br.com.velrerix.models.photo;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class TestWS {

	/**
	 * Joins lines without separators, so line breaks in the body are lost; returns null if reading
	 * fails, and closes the stream only when reading succeeds.
	 */
	private static String convertInputStreamToString(InputStream inputStream) {
		try {
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
			String line = "";
			String result = "";
			while ((line = bufferedReader.readLine()) != null)
				result += line;

			inputStream.close();
			System.out.println("sucesso:" + result);
			return result;

		} catch (Exception e) {
			return null;
		}
	}

	public static void main(String args[]) throws Exception {

	}

	/**
	 * Sends a POST that the server is asked to treat as PATCH through the override header; the
	 * body carries the given cpf and name.
	 */
	public static void sendRequestToServer(String cpf, String name, String authorization, String userId) throws Exception {
		InputStream inputStream = null;

		Log.d("son", "{\"cpf\":\"00000000019\" , \"user\":{ \"first_name\":\"fulano\"} }");
		try {
			HttpClient httpclient = new DefaultHttpClient();

			HttpPost httpPost = new HttpPost("https://api.example/api/v1/basic_user/" + userId + "/");
			
			httpPost.setHeader("Content-type", "application/json");
			httpPost.setHeader("X-HTTP-Method-Override", "PATCH");
			httpPost.addHeader("X-HTTP-Method-Override","PATCH");

			httpPost.setHeader("Authorization", authorization);

			// JSONObject.quote escapes each value and wraps it in double quotes, so names holding
			// quotes or backslashes still give valid JSON.
			StringEntity se = new StringEntity("{\"cpf\":" + JSONObject.quote(cpf) + " , \"user\":{ \"first_name\":" + JSONObject.quote(name) + "} }", "UTF-8");

			httpPost.setEntity(se);
			
			HttpResponse response = httpclient.execute(httpPost);
			
			HttpEntity entity = response.getEntity();

			inputStream = entity.getContent();

			// The string built here is not kept; its only trace is the printed line.
			if (inputStream != null)
				convertInputStreamToString(inputStream);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
