/*
 * Shows one entry's HTML page in a WebView and lets the user toggle that entry as a favorite.
 * onCreate reads the title and page path from the launching Intent. It attaches the AudioInterface
 * bridge and loads the page from assets or from the hosting URL, depending on Constant.HTML_TYPE.
 * The options menu holds a single item whose label is recomputed from the favorites table each
 * time it is built or clicked. The bridge created in onCreate is released in onDestroy.
 */
package com.dorbetor.attacktitanson;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import com.dorbetor.attacktitanson.entity.ContentEntity;
import com.dorbetor.attacktitanson.util.AudioInterface;
import com.dorbetor.attacktitanson.util.Constant;
import com.dorbetor.attacktitanson.util.DatabaseHandler;

/**
 * One entry's page in a WebView, whose JavaScript plays its sound through AudioInterface.
 */
public class ContentActivity extends Activity {
	private AudioInterface audio;
	private DatabaseHandler db;
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		title = getIntent().getStringExtra(Constant.KEY_CONTENT_TITLE);
		setTitle(title);
		db = new DatabaseHandler(this);
		audio = new AudioInterface(this);

		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		// Page scripts reach the bridge object under the name "AudioInterface".
		webView.addJavascriptInterface(audio, "AudioInterface");
		// The page path from the Intent is appended to this base; in offline mode, path
		// "song2.html" loads PATH_ASSET + "song2.html".
		String host = Constant.HTML_TYPE == Constant.HTML_OFFLINE ? Constant.PATH_ASSET : Constant.HTML_URL_HOSTING;
		webView.loadUrl(host + getIntent().getStringExtra(Constant.KEY_CONTENT_PATH));
		setContentView(webView);
	}

	@Override
	protected void onDestroy() {
		audio.release();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(favTitle());
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// An empty result for the title means the entry is not yet a favorite, so it is saved with
		// the fields carried in the Intent; otherwise rows are removed by title.
		if (db.getFavRow(title).isEmpty()) {
			ContentEntity content = new ContentEntity();
			content.setName(title);
			content.setPath(getIntent().getStringExtra(Constant.KEY_CONTENT_PATH));
			content.setCategory(getIntent().getStringExtra(Constant.KEY_CONTENT_CATEGORY));
			content.setType(getIntent().getStringExtra(Constant.KEY_CONTENT_TYPE));
			db.AddtoFavorite(content);
		} else {
			db.RemoveFav(title);
		}
		// The item is relabelled after the change, so the next click offers the opposite action.
		item.setTitle(favTitle());
		return true;
	}

	/**
	 * The label is read from the table at call time, so it reflects changes made outside this
	 * screen.
	 */
	private String favTitle() {
		return db.getFavRow(title).isEmpty() ? "Add to favorites" : "Remove from favorites";
	}

}
