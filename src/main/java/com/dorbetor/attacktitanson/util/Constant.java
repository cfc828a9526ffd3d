/*
 * Shared settings. They hold the catalogue file name and its JSON keys, and the online or offline
 * switch that JsonAssetsHelpers and AudioInterface read. They also hold ad settings, key strings
 * and the filter mode values.
 */
package com.dorbetor.attacktitanson.util;

public class Constant {

	public static final String PATH_ASSET = "file:///android_asset/";
		/**
		 * In offline mode this is opened as an asset. Online, it is appended to HTML_URL_HOSTING.
		 */
		public static String FILE_JSON_NAME = "yourwebview.json";

		public static String JSONARRAY_NAME = "alllistcontent";
		public static String JSONARRAY_CONTENTNAME = "content_title";
		public static String JSONARRAY_CONTENTPATH = "content_url";
		public static String JSONARRAY_CONTENTCATEGORY = "content_category";
		public static String JSONARRAY_CONTENTTYPE = "content_type";
		public static String JSONARRAY_CONTENTPATHMP3 = "content_pathmp3";
		/**
		 * A catalogue entry with no type key gets CONTENTTYPE_ARTICLE.
		 */
		public static String CONTENTTYPE_MP3 = "mp3";
		public static String CONTENTTYPE_ARTICLE = "article";



	//ya could change hosting for your jsonfilename, it works but with internet only.
	public static final String HTML_URL_HOSTING = "http://content-host.example/yourwebviewmp3onlinev1_4/";
	/**
	 * Built once when the class loads, so later changes to the non-final FILE_JSON_NAME do not
	 * reach this URL.
	 */
	public static final String HTML_URL_ONLINE = HTML_URL_HOSTING + FILE_JSON_NAME;

		/**
		 * Set to HTML_ONLINE to fetch the catalogue and audio from the hosting URL instead of
		 * assets. It can refer to the constant declared below because that constant is
		 * compile-time.
		 */
		public static int HTML_TYPE = Constant.HTML_OFFLINE;
		public static final int HTML_ONLINE = 1;
		public static final int HTML_OFFLINE = 2;

	// default option for Ads
	public static int ADS_TYPE = Constant.ADS_BANNER;
	public static final int ADS_BANNER = 1;
	public static final int ADS_NATIVE = 2;
	
	public static final int NATIVE_EXPRESS_AD_HEIGHT = 80;
	public static final int ITEMS_PER_AD = 7;
	public static int MAX_ITEM_SHOW_LISTNATIVE = 5;

	public static String KEY_TITLE_CATEGORY = "title_category";
	public static String KEY_LIST_ALLCONTENT = "list_allcontent";
	public static String KEY_CONTENT_TITLE = "content_title";
	public static String KEY_CONTENT_PATH = "content_path";
	public static String KEY_CONTENT_CATEGORY = "content_category";
	public static String KEY_CONTENT_TYPE = "content_type";

	/**
	 * These values are passed as the mode argument of FilterAction.doFilter and
	 * FilterActionVer2.doFilter.
	 */
	public static int MODE_FILTER_NOQUERY = 1;
	public static int MODE_FILTER_ANYQUERY = 2;
	
}
