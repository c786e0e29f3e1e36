/*
 * Turns string values from the app's default SharedPreferences into text sizes, a typeface, a
 * locale and a user name. Numeric settings are stored as strings and parsed with Integer.parseInt.
 * A non-numeric stored value therefore throws NumberFormatException from the size and style
 * getters, whereas SettypeFace and GetLanguage catch it and fall back. The three size getters read
 * the same "font_size_int" key but use different defaults and offsets.
 */
package com.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import java.util.Locale;

public class SettingPrefrenceValue {

	/**
	 * Returns the stored size as is, or 13 when the key is absent.
	 */
	public static int GettextSize(final Context mContext) {

		String size = PreferenceManager.getDefaultSharedPreferences(mContext)
				.getString("font_size_int", "13");
		return Integer.parseInt(size);
	}

	/**
	 * The title size is the stored size plus 5; for example, a stored "13" gives 18, and with
	 * nothing stored the default "15" gives 20.
	 */
	public static int GettextSize_title(final Context activity) {

		String size = PreferenceManager.getDefaultSharedPreferences(activity)
				.getString("font_size_int", "15");
		return Integer.parseInt(size) + 5;
	}

	/**
	 * The category size is the stored size plus 2; for example, a stored "13" gives 15, and with
	 * nothing stored the default "14" gives 16.
	 */
	public static int GettextSize_cat(final Context activity) {

		String size = PreferenceManager.getDefaultSharedPreferences(activity)
				.getString("font_size_int", "14");
		return Integer.parseInt(size) + 2;
	}

	public static int Getfontstyle(final Context activity) {

		String style = PreferenceManager.getDefaultSharedPreferences(activity)
				.getString("font_style", "11");
		return Integer.parseInt(style);
	}

	/**
	 * Starts from the MontserratLight font asset, then replaces it based on the style number.
	 * Styles 1 to 5 load named font assets, 6 to 9 use built-in families, and any other number
	 * reloads MontserratLight. Each named asset is opened and closed first, so a missing file
	 * throws inside the try and tf keeps its earlier value.
	 */
	public static Typeface SettypeFace(final Context mContext) {
		AssetManager am = mContext.getAssets();
		try	{
			am.open("MontserratLight.TTF").close();
		}
		catch(Exception ex)
		{}
		// This call sits outside any try, so if this asset cannot be loaded the exception reaches
		// the caller. It is the fallback typeface for every later failure.
		Typeface tf = Typeface.createFromAsset(am, "MontserratLight.ttf");
		try {
			final int fontt = Getfontstyle(mContext);
			switch (fontt) {
			case 1:
				am.open("adorable.TTF").close();
				tf = Typeface.createFromAsset(am, "adorable.TTF");
				break;
			case 2:
				am.open("aspire.ttf").close();
				tf = Typeface.createFromAsset(am, "aspire.ttf");
				break;
			case 3:
				am.open("astigma.TTF").close();
				tf = Typeface.createFromAsset(am, "astigma.TTF");
				break;
			case 4:
				am.open("boomerang.TTF").close();
				tf = Typeface.createFromAsset(am, "boomerang.TTF");
				break;
			case 5:
				am.open("calligrapher.TTF").close();
				tf = Typeface.createFromAsset(am, "calligrapher.TTF");
				break;
			case 6:
				tf = Typeface.DEFAULT;
				break;
			case 7:
				tf = Typeface.SANS_SERIF;
				break;
			case 8:
				tf = Typeface.SERIF;
				break;
			case 9:
				tf = Typeface.MONOSPACE;
				break;

			default:
				try {
					am.open("MontserratLight.ttf").close();
				}
				catch(Exception ex)
				{}
				tf = Typeface.createFromAsset(am, "MontserratLight.ttf");
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return tf;
	}

	/**
	 * Maps the "tts_language" string from 1 to 11 to fixed Locale constants. With nothing stored,
	 * the default "3" gives ENGLISH; for example, "4" gives FRANCE. An out-of-range number reaches
	 * the default case, and unparsable text is caught, so both also return ENGLISH.
	 */
	public static Locale GetLanguage(Activity activity)
	{
		Locale locale = Locale.ENGLISH;
		try {

			String language = PreferenceManager.getDefaultSharedPreferences(activity).getString("tts_language", "3");
			int pos = Integer.parseInt(language);
			Log.d("posss", "AAAA " + pos);
			switch (pos) {
				case 1:
					Log.d("posss11", "AAAA " + pos);
					locale = Locale.CANADA;
					break;
				case 2:
					Log.d("posss22", "AAAA " + pos);
					locale = Locale.CHINA;
					break;
				case 3:
					Log.d("posss33", "AAAA " + pos);
					locale = Locale.ENGLISH;
					break;
				case 4:
					Log.d("posss44", "AAAA " + pos);
					locale = Locale.FRANCE;
					break;
				case 5:
					Log.d("posss55", "AAAA " + pos);
					locale = Locale.FRENCH;
					break;
				case 6:
					Log.d("posss66", "AAAA " + pos);
					locale = Locale.GERMAN;
					break;
				case 7:
					Log.d("posss77", "AAAA " + pos);
					locale = Locale.ITALIAN;
					break;
				case 8:
					Log.d("posss888", "AAAA " + pos);
					locale = Locale.JAPAN;
					break;
				case 9:
					Log.d("posss999", "AAAA " + pos);
					locale = Locale.KOREA;
					break;
				case 10:
					Log.d("posss100", "AAAA " + pos);
					locale = Locale.US;
					break;
				case 11:
					Log.d("posss111", "AAAA " + pos);
					locale = Locale.UK;
					break;

				default:
					Log.d("posssdefault", "AAAA " + pos);
					locale = Locale.ENGLISH;
					break;

			}
		}
		catch(Exception ex)
		{

			ex.printStackTrace();
		}

		return locale;
	}
	/**
	 * Returns "Main" when no "prefUsername" value is stored.
	 */
	public static String getUserName(FragmentActivity activity) {

		return PreferenceManager.getDefaultSharedPreferences(activity).getString("prefUsername", "Main");
	}

}
