/*
 * Wraps remote JSON endpoints on several hosts behind one method per call. Each method packs its
 * arguments into name/value pairs or a hand-built query string and hands them to the shared
 * JSONParser. It then returns the parsed JSONObject unchanged. Methods using the one-argument
 * getJSONFromUrl catch its IllegalStateException, IOException and JSONException and return null,
 * so callers must null-check. CreateAccount_new2 and EditData instead post a multipart form
 * through their own DefaultHttpClient and boil the reply down to a string, and getAllData pipes
 * its reply through GetOnlineData into ShowDataEntity objects.
 */
package com.utils;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;

import com.Utility.CustomHttpClient;
import com.Utility.Engine;
import com.entity.ShowDataEntity;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserFunctions extends Activity {
	/**
	 * Static, so every instance shares one parser, and each constructor call replaces it; instance
	 * methods can use it because their own constructor has run, while the static DeleteData does
	 * not touch it.
	 */
	private static JSONParser jsonParser;
	/**
	 * Target of Reportn only; the other methods carry their URLs inline.
	 */
	private static String Reporturl = "http://reports.example/admin/apis/report.php";
	private static String login_tag = "login";

	// constructor
	public UserFunctions() {
		jsonParser = new JSONParser();
	}

	/**
	 * function make Report to Server
	 */
	public JSONObject Reportn(String postID, String lang) {
		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The post id and language go as form pairs; whatever the two-argument getJSONFromUrl
		// returns is passed straight back.
		params.add(new BasicNameValuePair("post_id", postID));
		params.add(new BasicNameValuePair("lang", lang));

		// getting JSON Object
		JSONObject json = jsonParser.getJSONFromUrl(Reporturl, params);

		return json;
	}

	/**
	 * function make Signup Request to Server
	 */
	public JSONObject CreateAccount(String email, String password,
			String uniquename, String fname, String lname, String postcode,
			String city, String country) {
		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The server field names differ from the argument names: uniquename travels as username,
		// fname and lname as first_name and last_name.
		params.add(new BasicNameValuePair("email", email));
		params.add(new BasicNameValuePair("password", password));
		params.add(new BasicNameValuePair("username", uniquename));
		params.add(new BasicNameValuePair("first_name", fname));
		params.add(new BasicNameValuePair("last_name", lname));
		params.add(new BasicNameValuePair("postcode", postcode));
		params.add(new BasicNameValuePair("city", city));
		params.add(new BasicNameValuePair("country", country));

		// getting JSON Object
		JSONObject json = jsonParser.getJSONFromUrl(
				"http://trivia.example/apis/signup.php", params);

		return json;
	}

	/**
	 * Calls the signup endpoint with no parameters through the one-argument overload; any of the
	 * three caught exceptions leaves json null, which is what the caller gets.
	 */
	public JSONObject LoadCountry() {
		// getting JSON Object
		JSONObject json = null;
		try {
			json = jsonParser
					.getJSONFromUrl("http://trivia.example/apis/signup.php");
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json;
	}

	/**
	 * buyer equal to 1 selects the buyer login; every other value, including 0 and 2, takes the
	 * driver branch, which also sends the coordinates.
	 */
	public JSONObject Login(String email, String password, String regid,
			int buyer, double latitude, double longitude) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("email", email));
		params.add(new BasicNameValuePair("password", password));
		params.add(new BasicNameValuePair("devie_id", regid));
		params.add(new BasicNameValuePair("type", "android"));
		String urll = "";
		// Both branches build the full query string themselves and hit the same loginbuyer path,
		// so only the type value and the coordinates differ between buyer and driver.
		if (buyer == 1) {
			params.add(new BasicNameValuePair("type", "buyer"));
			String type = "buyer";
			urll = "http://courier.example/fetchme/index.php/rest/loginbuyer?"
					+ "email=" + Uri.encode(email) + "&type=" + type + "&device_id="
					+ Uri.encode(regid) + "&password=" + Uri.encode(password);
		} else {
			params.add(new BasicNameValuePair("type", "driver"));
			String type = "driver";
			// The doubles are appended with Java's default formatting, so 51.5 becomes 51.5 but
			// 0.0001 becomes 1.0E-4, and they are not encoded.
			urll = "http://courier.example/fetchme/index.php/rest/loginbuyer?"
					+ "email=" + Uri.encode(email) + "&type=" + type + "&device_id="
					+ Uri.encode(regid) + "&password=" + Uri.encode(password) + "&latitude="
					+ latitude + "&longitude=" + longitude;
		}
		Log.d("email", "AA" + email);
		Log.d("pass", "AA   " + buyer);
		// getting JSON Object
		JSONObject json = null;
		try {
			// Only the URL built above reaches the parser; on a caught exception the method
			// returns null.
			json = jsonParser.getJSONFromUrl(urll);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Same convention as Login: buyer equal to 1 asks for a buyer reset, any other value for a
	 * driver reset.
	 */
	public JSONObject ForgetPassword(String email, int buyer) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// getting JSON Object
		JSONObject json = null;
		if (buyer == 1) {
			try {
				// The logged string is built exactly like the URL below, so the log shows the
				// request that is sent.
				Log.d("buyer",
						"AA "
								+ "http://courier.example/fetchme/index.php/rest/forgotpassdriverorbuyer?"
								+ "email=" + Uri.encode(email) + "&type=buyer");
				json = jsonParser
						.getJSONFromUrl("http://courier.example/fetchme/index.php/rest/forgotpassdriverorbuyer?"
								+ "email=" + Uri.encode(email) + "&type=buyer");
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			try {
				Log.d("driver",
						"AA "
								+ "http://courier.example/fetchme/index.php/rest/forgotpassdriverorbuyer?"
								+ "email=" + Uri.encode(email) + "&type=driver");
				// Driver branch, identical except for type=driver; json stays null if the call
				// throws.
				json = jsonParser
						.getJSONFromUrl("http://courier.example/fetchme/index.php/rest/forgotpassdriverorbuyer?"
								+ "email=" + Uri.encode(email) + "&type=driver");
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return json;
	}

	/**
	 * The caller's id is sent as login_user_id, the key the friend and score endpoints also use.
	 */
	public JSONObject ShowAllUsers(String id) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("login_user_id", id));
		// getting JSON Object
		JSONObject json = jsonParser.getJSONFromUrl(
				"http://trivia.example/apis/showuser.php", params);

		return json;
	}

	public JSONObject TrueFalse(String difficulty, String type, String user_id) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Difficulty and type reach the server as question_difficulty and gametype.
		Log.d("diff", "AA  " + difficulty);
		Log.d("gametype", "AA  " + type);
		params.add(new BasicNameValuePair("question_difficulty", difficulty));
		params.add(new BasicNameValuePair("gametype", type));
		params.add(new BasicNameValuePair("user_id", user_id));
		// getting JSON Object
		JSONObject json = jsonParser.getJSONFromUrl(
				"http://trivia.example/apis/loadquiz.php", params);

		return json;
	}

	/**
	 * status is passed through unchanged under the key type.
	 */
	public JSONObject acceptOrDenyFriendRequest(String user_id,
			String friends_user_id, String status) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("login_user_id", user_id));
		params.add(new BasicNameValuePair("friend_id", friends_user_id));
		params.add(new BasicNameValuePair("type", status));
		// getting JSON Object
		JSONObject json = jsonParser.getJSONFromUrl("dfsdf", params);

		return json;
	}

	/**
	 * Sends the id as login_user_id, whereas ShowDailyScore sends it as user_id; the two endpoints
	 * expect different keys.
	 */
	public JSONObject ShowChallengeScore(String id, String difficulty) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("login_user_id", id));
		params.add(new BasicNameValuePair("difficulty", difficulty));
		// getting JSON Object
		JSONObject json = jsonParser.getJSONFromUrl(
				"http://trivia.example/apis/challenge_scores.php", params);

		return json;
	}

	public JSONObject ShowDailyScore(String id, String difficulty) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("user_id", id));
		params.add(new BasicNameValuePair("difficulty", difficulty));
		// getting JSON Object
		JSONObject json = jsonParser.getJSONFromUrl(
				"http://trivia.example/apis/daily_scores.php", params);

		return json;
	}

	/**
	 * Saves a finished or abandoned quiz; type decides whether the ids list is attached.
	 */
	public JSONObject SaveQuizDaily(String userid, String type,
			String difficulty, String quit, String questionsid,
			String answersid, String ids) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		Log.d("iduser1", "AA " + questionsid);
		Log.d("ansuser1", "BB " + answersid);

		Log.d("userid", "AA  " + userid);
		Log.d("type", "AA  " + type);
		Log.d("difficulty", "AA  " + difficulty);
		Log.d("questionsid", "AA  " + questionsid);
		Log.d("answersid", "AA  " + answersid);
		Log.d("quit", "AA  " + quit);

		// An empty answer list is replaced by the placeholder 0000 so the field is never sent
		// blank: with questionsid "" and answersid "3,7", the server receives questions=0000 and
		// answers=3,7. A null argument throws here, because equals is called on it.
		if (questionsid.equals(""))
			questionsid = "0000";
		if (answersid.equals(""))
			answersid = "0000";

		Log.d("iduser2", "AA " + questionsid);
		Log.d("iduser2", "BB " + answersid);

		params.add(new BasicNameValuePair("user_id", userid));
		params.add(new BasicNameValuePair("game_type", type));
		params.add(new BasicNameValuePair("difficulty", difficulty));
		params.add(new BasicNameValuePair("questions", questionsid));
		params.add(new BasicNameValuePair("answers", answersid));

		// The quit key is sent only for the exact string 1; "0" or any other value leaves the key
		// out entirely.
		if (quit.equals("1"))
			params.add(new BasicNameValuePair("quit", quit));
		// ids is attached only when type is exactly Challenge, case included; for any other game
		// type it is dropped even if non-empty.
		if (type.equals("Challenge"))
			params.add(new BasicNameValuePair("ids", ids));

		// getting JSON Object
		JSONObject json = jsonParser.getJSONFromUrl(
				"http://trivia.example/apis/savequiz.php", params);

		return json;
	}

	/**
	 * Sends id as login_user_id together with type and difficulty to the history endpoint.
	 */
	public JSONObject ShowDaily_Old_Score(String id, String difficulty,
			String type) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("login_user_id", id));
		params.add(new BasicNameValuePair("type", type));
		params.add(new BasicNameValuePair("difficulty", difficulty));

		// getting JSON Object
		JSONObject json = jsonParser.getJSONFromUrl(
				"http://trivia.example/apis/history.php", params);

		return json;
	}

	/**
	 * quizid is appended to the URL without encoding, so it must already be query-safe.
	 */
	public JSONObject TrueFalseChallenge(String quizid) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("quiz_id", quizid));
		JSONObject json = null;
		Log.d("urlritz",
				"http://trivia.example/apis/loadgame_challenge.php?quiz_id="
						+ quizid);
		// getting JSON Object
		try {
			// One-argument overload; a caught exception returns null rather than propagating.
			json = jsonParser
					.getJSONFromUrl("http://trivia.example/apis/loadgame_challenge.php?quiz_id="
							+ quizid);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json;
	}

	/**
	 * Replies to a challenge through the same save endpoint as SaveQuizDaily. game_type is fixed
	 * to challenge_reply whatever type holds, and challenge_id is always sent.
	 */
	public JSONObject SaveQuizAcceptChallenge(String userid, String type,
			String difficulty, String quit, String questionsid,
			String answersid, String challengeid) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		Log.d("userid", "AA  " + userid);
		Log.d("type", "AA  " + type);
		Log.d("difficulty", "AA  " + difficulty);
		Log.d("questionsid", "AA  " + questionsid);
		Log.d("answersid", "AA  " + answersid);
		Log.d("quit", "AA  " + quit);

		// Same placeholder rule as SaveQuizDaily: an empty string becomes 0000.
		if (questionsid.equals(""))
			questionsid = "0000";
		if (answersid.equals(""))
			answersid = "0000";
		Log.d("iduser2", "AA " + questionsid);
		Log.d("iduser2", "BB " + answersid);

		params.add(new BasicNameValuePair("user_id", userid));
		params.add(new BasicNameValuePair("game_type", "challenge_reply"));
		params.add(new BasicNameValuePair("difficulty", difficulty));
		params.add(new BasicNameValuePair("questions", questionsid));
		params.add(new BasicNameValuePair("answers", answersid));
		// As in SaveQuizDaily, quit is sent only when it equals 1.
		if (quit.equals("1"))
			params.add(new BasicNameValuePair("quit", quit));
		params.add(new BasicNameValuePair("challenge_id", challengeid));

		// getting JSON Object
		JSONObject json = jsonParser.getJSONFromUrl(
				"http://trivia.example/apis/savequiz.php", params);

		return json;
	}

	/**
	 * A parameterless GET-style call through the one-argument overload; null on any caught
	 * exception.
	 */
	public JSONObject LoadMiscalleneous() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		JSONObject json = null;
		// getting JSON Object
		try {
			json = jsonParser
					.getJSONFromUrl("http://trivia.example/apis/miscellaneous.php");
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json;
	}

	/**
	 * The device token is sent as device_token; the type literal is sent exactly as written.
	 */
	public JSONObject FacebookLogin(String fbid, String fbname,
			String emailid, String regId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		Log.d("regId", "AA " + regId);
		params.add(new BasicNameValuePair("fb_id", fbid));
		params.add(new BasicNameValuePair("fb_email", emailid));
		params.add(new BasicNameValuePair("fb_name", fbname));
		params.add(new BasicNameValuePair("type", "andriod"));
		params.add(new BasicNameValuePair("device_token", regId));

		// getting JSON Object
		JSONObject json = jsonParser.getJSONFromUrl(
				"http://trivia.example/apis/facebook_login.php", params);

		return json;
	}

	/**
	 * Only user_id is sent; the reply is whatever the parser produced.
	 */
	public JSONObject Logout(String user_id) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("user_id", user_id));

		// getting JSON Object
		JSONObject json = jsonParser.getJSONFromUrl(
				"http://trivia.example/apis/logout.php", params);

		return json;
	}

	/**
	 * The login user goes as login_user_id and the address to invite as email_id.
	 */
	public JSONObject InvitebyMail(String email, String user_id) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("login_user_id", user_id));
		params.add(new BasicNameValuePair("email_id", email));

		// getting JSON Object
		JSONObject json = jsonParser.getJSONFromUrl(
				"http://trivia.example/apis/send_email_invite.php", params);

		return json;
	}

	public JSONObject ShowAllFriends(String user_id) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("login_user_id", user_id));

		// getting JSON Object
		JSONObject json = jsonParser.getJSONFromUrl(
				"http://trivia.example/apis/friendlist.php", params);

		return json;
	}

	/**
	 * values is forwarded as the accept field unchanged.
	 */
	public JSONObject Acceptchallenge(String challenge_id, String values) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("challenge_id", challenge_id));
		params.add(new BasicNameValuePair("accept", values));

		// getting JSON Object
		JSONObject json = jsonParser.getJSONFromUrl(
				"http://trivia.example/apis/accept_invitation_challenge.php",
				params);

		return json;
	}

	/**
	 * Uses the www host, unlike the other calls to this service; values are sent as given.
	 */
	public JSONObject managenotification(String dailyemail, String promotion,
			String userid) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		Log.d("daily ", "AA " + dailyemail);
		Log.d("promo ", "AA " + promotion);
		Log.d("userid ", "AA " + userid);
		params.add(new BasicNameValuePair("daily_email", dailyemail));
		params.add(new BasicNameValuePair("promotional", promotion));
		params.add(new BasicNameValuePair("userid", userid));

		JSONObject json = jsonParser.getJSONFromUrl(
				"http://www.trivia.example/apis/manage_notifications.php",
				params);

		return json;
	}

	/**
	 * Three-field signup against the same endpoint as CreateAccount, omitting the name and address
	 * fields.
	 */
	public JSONObject CreateAccount1(String email, String password,
			String uniquename) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		Log.d("daily ", "AA " + email);
		Log.d("userid ", "AA " + uniquename);
		params.add(new BasicNameValuePair("email", email));
		params.add(new BasicNameValuePair("password", password));
		params.add(new BasicNameValuePair("username", uniquename));

		JSONObject json = jsonParser.getJSONFromUrl(
				"http://trivia.example/apis/signup.php", params);

		return json;
	}

	public JSONObject CreateAccount3(String email, String password,
			String uniquename, String fname, String lname, String postcode,
			String city) {
		return null;
	}
	
	/**
	 * Coordinates arrive already as strings and are appended unencoded, so the caller controls
	 * their formatting.
	 */
	public JSONObject UpdateLocation(String dbid, String lat, String longi) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		Log.d("daily ", "AA " + dbid);
		Log.d("promo ", "AA " + lat);
		Log.d("userid ", "AA " + longi);
		params.add(new BasicNameValuePair("driver_id", dbid));
		params.add(new BasicNameValuePair("latitude", lat));
		params.add(new BasicNameValuePair("longitude", longi));

		String urll = "http://courier.example/fetchme/index.php/rest/updatedriverlocation?"
				+ "driver_id="
				+ dbid
				+ "&latitude="
				+ lat
				+ "&longitude="
				+ longi;
		Log.d("urlll", "AAA " + urll);
		JSONObject json = null;
		try {
			// json stays null on failure; the log line after the call prints that null too.
			json = jsonParser.getJSONFromUrl(urll);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("jsonurl", "A  " + urll + "  " + json);
		return json;
	}
	
	/**
	 * orderid is concatenated as is; any caught failure yields null.
	 */
	public JSONObject DeleteOrder(String orderid) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		Log.d("daily ", "AA " + orderid);

		String urll = "http://courier.example/fetchme/index.php/rest/deleteOrder?"
				+ "order_id="
				+ orderid;
		Log.d("urlll", "AAA " + urll);
		JSONObject json = null;
		try {
			json = jsonParser.getJSONFromUrl(urll);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("jsonurl", "A  " + urll + "  " + json);
		return json;
	}

	/**
	 * Always changes a driver password: the type is fixed, and the id and new password are encoded
	 * with Uri.encode before concatenation.
	 */
	public JSONObject ChangePassword(String oldpass, String newpass,
			String user_id) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("driver_id", user_id));
		params.add(new BasicNameValuePair("password", newpass));
		params.add(new BasicNameValuePair("type", "driver"));

		String api = "http://courier.example/fetchme/index.php/rest/changedriverorbuyerpass?"
				+ "driver_id="
				+ Uri.encode(user_id)
				+ "&password="
				+ Uri.encode(newpass)
				+ "&type="
				+ "driver";
		Log.d("Apii", "Data driver_id=" + user_id);
		JSONObject json = null;
		try {
			json = jsonParser.getJSONFromUrl(api);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json;
	}

	/**
	 * list_id goes unencoded into the query; null is returned when the call throws.
	 */
	public JSONObject ShowProductlist(String list_id) {
		JSONObject json = null;
		try {
			Log.d("Apii",
					"AA"
							+ "http://courier.example/fetchme/index.php/rest/showproductsinlist?"
							+ "list_id=" + list_id);
			json = jsonParser
					.getJSONFromUrl("http://courier.example/fetchme/index.php/rest/showproductsinlist?"
							+ "list_id=" + list_id);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Asks for drivers near the given coordinates; the strings are appended unencoded.
	 */
	public JSONObject ShowAll_Driver(String lat, String longt) {
		JSONObject json = null;
		try {
			Log.d("Url",
					"A "
							+ "http://courier.example/fetchme/index.php/rest/drivers?"
							+ "latitude=" + lat + "&longitude=" + longt);
			json = jsonParser
					.getJSONFromUrl("http://courier.example/fetchme/index.php/rest/drivers?"
							+ "latitude=" + lat + "&longitude=" + longt);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Incoming orders are keyed by store_id on this path.
	 */
	public JSONObject NewShopOrderList(String store_id) {
		JSONObject json = null;
		try {
			String api = "http://courier.example/fetchme/index.php/rest/buyerincomingorder?"
					+ "store_id=" + store_id;
			Log.d("apiiiyg", "AA " + api);
			json = jsonParser.getJSONFromUrl(api);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * The user id is sent as buyer_id alongside list_id.
	 */
	public JSONObject Accept_Shop_Order(String user_id, String list_id) {
		JSONObject json = null;
		try {
			String api = "http://courier.example/fetchme/index.php/rest/acceptorder?buyer_id="
					+ user_id + "&list_id=" + list_id;
			Log.d("apiiiyg", "AA " + api);
			json = jsonParser.getJSONFromUrl(api);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("jsondf", "AA" + json);
		return json;
	}

	/**
	 * Parameter order in the URL is buyer_id, list_id, amount, independent of the argument order.
	 */
	public JSONObject SendBillsToUser(String user_id, String amount,
			String list_id) {
		JSONObject json = null;
		try {
			String api = "http://courier.example/fetchme/index.php/rest/sendbilltouser?buyer_id="
					+ user_id + "&list_id=" + list_id + "&amount=" + amount;
			Log.d("apiiiyg", "AA " + api);
			json = jsonParser.getJSONFromUrl(api);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("jsondf", "AA" + json);
		return json;
	}

	/**
	 * Incoming orders for one driver; null when any caught exception occurs.
	 */
	public JSONObject NewDriverOrderList(String driverid) {
		JSONObject json = null;
		try {
			String api = "http://courier.example/fetchme/index.php/rest/driverincomingorders?"
					+ "driver_id=" + driverid;
			Log.d("apiiiyg", "AA " + api);
			json = jsonParser.getJSONFromUrl(api);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("jsondf", "AA" + json);
		return json;
	}

	/**
	 * Maps driver_id and order_id straight into the query.
	 */
	public JSONObject Accept_Driver_Order(String driver_id, String order_id) {
		JSONObject json = null;
		try {
			String api = "http://courier.example/fetchme/index.php/rest/driveracceptbooking?driver_id="
					+ driver_id + "&order_id=" + order_id;
			Log.d("apiiiyg", "AA " + api);
			json = jsonParser.getJSONFromUrl(api);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("jsondf", "AA" + json);
		return json;
	}

	/**
	 * Only one period flag is ever sent, and week wins over month, which wins over the default
	 * day. The day argument is never read.
	 */
	public JSONObject HistoryDriverOrderList(String driver_id, int day,
			int week, int month) {
		JSONObject json = null;
		try {
			String params = "";
			// Examples: week=1, month=1 sends &week=1; week=0, month=1 sends &month=1; week=0,
			// month=0 sends &day=1 whatever day holds.
			if (week == 1) {
				params = "&week=1";
			} else if (month == 1) {
				params = "&month=1";
			} else {
				params = "&day=1";
			}
			String api = "http://courier.example/fetchme/index.php/rest/drivercompletedbookings?"
					+ "driver_id=" + driver_id + params;
			Log.d("apiiiyg", "AA " + api);
			json = jsonParser.getJSONFromUrl(api);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("jsondf", "AA" + json);
		return json;
	}

	/**
	 * Single-store lookup by store_id; null on failure.
	 */
	public JSONObject ShopStoreDetail(String store_id) {
		JSONObject json = null;
		try {
			String api = "http://courier.example/fetchme/index.php/rest/store?"
					+ "store_id=" + store_id;
			Log.d("apiiiyg", "AA " + api);
			json = jsonParser.getJSONFromUrl(api);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Same flag precedence as HistoryDriverOrderList: week, then month, else day=1.
	 */
	public JSONObject HistoryShopOrderList(String store_id, int day, int week,
			int month) {
		JSONObject json = null;
		try {
			String params = "";
			if (week == 1) {
				params = "&week=1";
			} else if (month == 1) {
				params = "&month=1";
			} else {
				params = "&day=1";
			}
			String api = "http://courier.example/fetchme/index.php/rest/Storebookinghistory?"
					+ "store_id=" + store_id + params;
			Log.d("apiiiyg", "AA " + api);
			json = jsonParser.getJSONFromUrl(api);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("jsondf", "AA" + json);
		return json;
	}

	/**
	 * All four identifiers are concatenated in a fixed order, unencoded.
	 */
	public JSONObject ShowChatHistory(String from_user_type,
			String to_user_type, String from_user_id, String to_user_id) {
		JSONObject json = null;
		try {
			String api = "http://courier.example/fetchme/index.php/rest/chathistory?"
					+ "from_user_type="
					+ from_user_type
					+ "&to_user_type="
					+ to_user_type
					+ "&from_user_id="
					+ from_user_id + "&to_user_id=" + to_user_id;
			Log.d("apiiiyg", "AA " + api);
			json = jsonParser.getJSONFromUrl(api);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Chat messages go as form pairs rather than in the URL, so message text needs no encoding
	 * here.
	 */
	public JSONObject SendChat(String from_user_type, String to_user_type,
			String from_user_id, String to_user_id, String message) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		Log.d("from_to", "AA  " + from_user_id + "   " + to_user_id);
		Log.d("from_to", "AAbcd  " + from_user_type + "   " + to_user_type);
		params.add(new BasicNameValuePair("from_user_type", from_user_type));
		params.add(new BasicNameValuePair("to_user_type", to_user_type));
		params.add(new BasicNameValuePair("from_user_id", from_user_id));
		params.add(new BasicNameValuePair("to_user_id", to_user_id));
		params.add(new BasicNameValuePair("message", message));
		JSONObject json = jsonParser
				.getJSONFromUrl(
						"http://courier.example/fetchme/index.php/rest/chat",
						params);

		return json;
	}

	/**
	 * Links buyer, order and driver in one request; null when the call throws.
	 */
	public JSONObject HireDriver(String buyer_id, String order_id_forhire, String driver_id) {
		JSONObject json = null;
		try {
			String api = "http://courier.example/fetchme/index.php/rest/hiredriver?"
					+ "buyer_id="
					+ buyer_id
					+ "&order_id="
					+ order_id_forhire
					+ "&driver_id="+driver_id;
			Log.d("apiiiyg", "AA " + api);
			json = jsonParser.getJSONFromUrl(api);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}


	/**
	 * latitude and longitude are boxed Doubles, so a null argument is sent as the text null, while
	 * the destination coordinates are primitives and always numeric.
	 */
	public JSONObject Driver_Dropped(String order_id, String amountdr,
			String distance, String startloc, String endloc,
			Double latitude, Double longitude, double latitude_destination,
			double longitude_destination) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		Log.d("from_to", "Abcd");
		params.add(new BasicNameValuePair("order_id", order_id));
		params.add(new BasicNameValuePair("amount", amountdr));
		params.add(new BasicNameValuePair("distance", distance));
		params.add(new BasicNameValuePair("start_address", startloc));
		params.add(new BasicNameValuePair("drop_address", endloc));
		params.add(new BasicNameValuePair("latitude", "" + latitude));
		params.add(new BasicNameValuePair("longitude", "" + longitude));
		params.add(new BasicNameValuePair("drop_latitude", ""+ latitude_destination));
		params.add(new BasicNameValuePair("drop_longitude", ""+ longitude_destination));
		JSONObject json = jsonParser
				.getJSONFromUrl(
						"http://courier.example/fetchme/index.php/rest/drop",
						params);

		return json;
	}

	/**
	 * Posts a multipart form with an optional image file and returns the server's success text. If
	 * the request fails or the reply cannot be read, it returns Something Went Wrong.
	 */
	public String CreateAccount_new2(String catname, String content,
			String desc, String picturePath, String mydate, String setdate,
			String desc2, int emojipos, String count, String favourite,
			String user_id, int widthsize, int heightsize) {

		HttpResponse response = null;

		// A fresh client per call, shut down at the end of the method, so no connection outlives
		// it.
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(
				"http://www.journal.example/mobile_api/api/form_post.php");
		Log.d("dbtt", "AA  " + picturePath);
		FileBody filebody1 = null;
		// An empty path means no image part. picturePath must not be null, because equals is
		// evaluated outside the try and would throw out of the method.
		if (!picturePath.equals("")) {
			filebody1 = new FileBody(new File(picturePath));
		}

		MultipartEntityBuilder reqEntity = MultipartEntityBuilder.create();
		// Browser-compatible mode writes the parts the way a web form would.
		reqEntity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
		if (!picturePath.equals(""))
			reqEntity.addPart("image", filebody1);

		try {
			String emoji = "" + emojipos;
			// The StringBody(String) constructor can throw UnsupportedEncodingException, which the
			// first catch handles; any other failure, including execute, falls to the general
			// catch and leaves response null.
			reqEntity.addPart("action", new StringBody("addData"));
			reqEntity.addPart("category", new StringBody(catname));
			reqEntity.addPart("content", new StringBody(content));
			reqEntity.addPart("description", new StringBody(desc));
			reqEntity.addPart("dateid", new StringBody(mydate));
			reqEntity.addPart("date", new StringBody(setdate));
			reqEntity.addPart("driver_phone", new StringBody(desc2));
			reqEntity.addPart("user_id", new StringBody(user_id));
			reqEntity.addPart("emoji", new StringBody(emoji));
			httppost.setEntity(reqEntity.build());
			System.out.println("executing request " + httppost.getRequestLine());

			response = httpclient.execute(httppost);

		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// response stays null when the request failed
		HttpEntity resEntity = response != null ? response.getEntity() : null;
		// Default result, kept when there is no response, no entity, or the reply lacks a success
		// array.
		String replacest = "Something Went Wrong";
		if (response != null)
			System.out.println(response.getStatusLine());
		if (resEntity != null) {
			try {
				// Worked example: a body of {"success":["Saved"]} gives the array text ["Saved"],
				// the bracket removal leaves "Saved", and the final quote removal returns Saved; a
				// two-item array returns a,b.
				String _response = EntityUtils.toString(resEntity); // content
				JSONObject jObject = new JSONObject(_response);
				// A missing success key or non-JSON body throws here and is caught below, so
				// replacest keeps its default.
				JSONArray jObject1 = jObject.getJSONArray("success");
				System.out.println(jObject.toString());

				String msgold = jObject1.toString();
				Log.d("start", "aa " + msgold);

				Log.d("msg33", "AA " + msgold);

				replacest = msgold.replace("[", "");
				replacest = replacest.replace("]", "");
				Log.d("msg44", "AA " + replacest.replace("\"", ""));
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The entity is consumed after it has been read, then the connection manager is shut down;
		// the client is not reused after this.
		if (resEntity != null) {
			try {
				resEntity.consumeContent();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		httpclient.getConnectionManager().shutdown();

		// Quotes are stripped only here, at return, so the default message also passes through
		// unchanged.
		return replacest.replace("\"", "");

	}

	/**
	 * Same request flow and reply handling as CreateAccount_new2, but sends action editData with
	 * data_id, and treats short picture paths as a flag.
	 */
	public String EditData(String catname, String content, String desc,
			String picturePath, String mydate, String setdate, String desc2,
			int emojipos, String count, String favourite, String user_id,
			String item_id) {

		HttpResponse response = null;

		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(
				"http://www.journal.example/mobile_api/api/form_post.php");
		Log.d("dbtt", "AA  " + picturePath);
		FileBody filebody1 = null;
		// Only a path longer than one character is treated as a file; "", "0" and "1" attach no
		// image.
		if (picturePath.length() > 1) {
			filebody1 = new FileBody(new File(picturePath));
		}

		MultipartEntityBuilder reqEntity = MultipartEntityBuilder.create();
		reqEntity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);

		if (picturePath.length() > 1)
			reqEntity.addPart("image", filebody1);

		try {
			String emoji = "" + emojipos;

			// a picturePath of "1" or "0" is a remove-image flag, not a file
			if (picturePath.equals("1"))
				reqEntity.addPart("removeimg", new StringBody("1"));
			// With picturePath "1" the form carries removeimg=1, with "0" it carries removeimg=0,
			// and with "" it carries no removeimg key.
			if (picturePath.equals("0"))
				reqEntity.addPart("removeimg", new StringBody("0"));

			reqEntity.addPart("action", new StringBody("editData"));
			reqEntity.addPart("category", new StringBody(catname));
			reqEntity.addPart("content", new StringBody(content));
			reqEntity.addPart("description", new StringBody(desc));
			reqEntity.addPart("dateid", new StringBody(mydate));
			reqEntity.addPart("data_id", new StringBody(item_id));
			reqEntity.addPart("date", new StringBody(setdate));
			reqEntity.addPart("driver_phone", new StringBody(desc2));
			reqEntity.addPart("user_id", new StringBody(user_id));
			reqEntity.addPart("emoji", new StringBody(emoji));
			httppost.setEntity(reqEntity.build());
			System.out.println("executing request " + httppost.getRequestLine());

			response = httpclient.execute(httppost);

		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// response stays null when the request failed
		HttpEntity resEntity = response != null ? response.getEntity() : null;
		String replacest = "Something Went Wrong";
		if (response != null)
			System.out.println(response.getStatusLine());
		if (resEntity != null) {
			try {
				String _response = EntityUtils.toString(resEntity); // content
				JSONObject jObject = new JSONObject(_response);
				JSONArray jObject1 = jObject.getJSONArray("success");
				System.out.println(jObject.toString());

				String msgold = jObject1.toString();
				Log.d("start", "aa " + msgold);

				Log.d("msg33", "AA " + msgold);

				replacest = msgold.replace("[", "");
				replacest = replacest.replace("]", "");
				Log.d("msg44", "AA " + replacest.replace("\"", ""));
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (resEntity != null) {
			try {
				resEntity.consumeContent();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		httpclient.getConnectionManager().shutdown();

		return replacest.replace("\"", "");

	}

	/**
	 * Asks for the user's stored entries and converts them in GetOnlineData; the result is null
	 * whenever that conversion fails.
	 */
	public ArrayList<ShowDataEntity> getAllData(String user_id) {
		ArrayList<ShowDataEntity> mydata = new ArrayList<ShowDataEntity>();

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		Log.d("userid ", "AA Hwello");
		params.add(new BasicNameValuePair("action", "getData"));
		params.add(new BasicNameValuePair("user_id", user_id));

		mydata = GetOnlineData(jsonParser.getJSONFromUrl(
				"http://backend.example/mobile_api/api/index.php", params));

		return mydata;
	}

	/**
	 * Turns a reply of the form {"data":[...]} into one ShowDataEntity per array element, in array
	 * order.
	 */
	public ArrayList<ShowDataEntity> GetOnlineData(JSONObject jobj) {
		ArrayList<ShowDataEntity> mydata = new ArrayList<ShowDataEntity>();

		try {
			// A null jobj or a missing data key throws here, and the catch returns null instead of
			// an empty list; an empty array returns an empty list.
			JSONArray jarray = jobj.getJSONArray("data");
			int i = 0;
			for (i = 0; i < jarray.length(); i++) {
				JSONObject jj = jarray.getJSONObject(i);

				ShowDataEntity entity = new ShowDataEntity();
				// Defaults applied before the reads; emoji is then overwritten from the reply, and
				// the audio stays empty.
				entity.setEmoji(0);
				entity.setAudio("");

				byte[] data = null;

				// Each element must hold every key read below; one missing key or a non-integer
				// emoji discards the whole list, not just that entry.
				entity.setDate(jj.getString("date"));
				entity.setContent(jj.getString("content"));
				entity.setCategory(jj.getString("category"));
				entity.setEmoji(jj.getInt("emoji"));
				entity.setDescription(jj.getString("description"));
				// The byte array is always null here, so entities built this way carry no image
				// bytes, only the image_1 and image_2 strings.
				entity.setImgAry(data);
				entity.setDateid(jj.getString("dateid"));
				entity.setImagesmall(jj.getString("image_2"));
				entity.setImagelarge(jj.getString("image_1"));
				entity.setItemid(jj.getString("data_id"));

				mydata.add(entity);
			}
		} catch (Exception ex) {
			// an unreadable reply is no list: the caller says so
			ex.printStackTrace();
			mydata = null;
		}
		return mydata;
	}

	/**
	 * Static and independent of jsonParser: builds
	 * {"action":"deleteData","user_info":{"data_id":itemid}} and posts it through
	 * CustomHttpClient.
	 */
	public static JSONObject DeleteData(String itemid) {

		JSONObject res = null;
		Log.d("aaa", "xxx   " + itemid);
		try {
			JSONObject obj = new JSONObject();

			obj.put("action", "deleteData");
			JSONObject Usr = new JSONObject();
			Usr.put("data_id", itemid);
			obj.put("user_info", Usr);

			// Any exception, from building the JSON or from the post, leaves res null for the
			// caller.
			res = CustomHttpClient.executeHttpPost(Engine.ApiUrl, obj);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return res;
	}

}
