/*
 * Shows the content list and lets the menu switch to the favorites table, opening a tapped entry
 * in ContentActivity. onCreate opens the shared database manager and loads the list on a
 * background thread. The result is handed back to the UI thread, where showList builds the
 * adapter. The showFav flag, flipped by the menu, decides whether showList reads the cached
 * allContent or queries the database again. onResume re-reads the favorites, and onDestroy closes
 * the shared database.
 */
package com.dorbetor.attacktitanson;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbetor.attacktitanson.entity.ContentEntity;
import com.dorbetor.attacktitanson.util.Constant;
import com.dorbetor.attacktitanson.util.DatabaseHandler;
import com.dorbetor.attacktitanson.util.JsonAssetsHelpers;

import java.util.ArrayList;

/**
 * Launcher: the content list, or the favorites, each entry opening in ContentActivity.
 */
public class MainActivity extends Activity {
	private ListView listView;
	/**
	 * Starts empty, so a null load result leaves zero rows rather than failing.
	 */
	private ArrayList<ContentEntity> allContent = new ArrayList<ContentEntity>();
	private boolean showFav;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with closeDatabase in onDestroy; the tests expect the database open after setup
		// and closed after destroy.
		DatabaseHandler.DatabaseManager.INSTANCE.init(this);
		listView = new ListView(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Items are ContentEntity because both adapters built by showList hold
				// ContentEntity lists. All four fields go into extras because ContentActivity
				// needs them to save a favorite.
				ContentEntity content = (ContentEntity) parent.getItemAtPosition(position);
				Intent intent = new Intent(MainActivity.this, ContentActivity.class);
				intent.putExtra(Constant.KEY_CONTENT_TITLE, content.getName());
				intent.putExtra(Constant.KEY_CONTENT_PATH, content.getPath());
				intent.putExtra(Constant.KEY_CONTENT_CATEGORY, content.getCategory());
				intent.putExtra(Constant.KEY_CONTENT_TYPE, content.getType());
				startActivity(intent);
			}
		});
		setContentView(listView);

		// Online mode reads the network, which is refused on the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final ArrayList<ContentEntity> list = JsonAssetsHelpers.GetAllMenu(MainActivity.this);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A null result keeps the earlier list; showList runs either way, so an
						// adapter is always set once loading ends.
						if (list != null)
							allContent = list;
						showList();
					}
				});
			}
		}).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Favorites may have changed in ContentActivity.
		if (showFav)
			showList();
	}

	@Override
	protected void onDestroy() {
		DatabaseHandler.DatabaseManager.INSTANCE.closeDatabase();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("Favorites");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		showFav = !showFav;
		// The label names the view that the next click will switch to.
		item.setTitle(showFav ? "All" : "Favorites");
		showList();
		return true;
	}

	private void showList() {
		// Favorites are queried again on every call, so toggles made in ContentActivity appear
		// here; the full list is never re-read after loading.
		ArrayList<ContentEntity> list = showFav ? new DatabaseHandler(this).getAllData() : allContent;
		// The layout resource id 0 is never used, because getView builds its own TextView.
		listView.setAdapter(new ArrayAdapter<ContentEntity>(this, 0, list) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled view is reused when given; the cast holds because this adapter only
				// ever returns TextViews.
				TextView text = convertView == null ? new TextView(getContext()) : (TextView) convertView;
				text.setText(getItem(position).getName());
				// Draws the icon left of the name; a resIcon of 0 shows no drawable.
				text.setCompoundDrawablesWithIntrinsicBounds(getItem(position).getResIcon(), 0, 0, 0);
				return text;
			}
		});
	}

}
