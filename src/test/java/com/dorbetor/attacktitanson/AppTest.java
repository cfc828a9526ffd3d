/*
 * Robolectric tests that drive MainActivity and ContentActivity end to end. They cover the bundled
 * or hosted list, opening an entry, the audio bridge's player states, favorites toggling and the
 * shared database lifecycle. Helpers find each activity's single content view and poll the main
 * looper until the background list load sets an adapter. Another helper turns a list click into a
 * started ContentActivity. Tests change static Constant fields, so tearDown restores them and
 * stops any local server. Online tests run a local HttpServer that records request paths and
 * serves a fixed two-entry JSON list.
 */
package com.dorbetor.attacktitanson;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbetor.attacktitanson.entity.ContentEntity;
import com.dorbetor.attacktitanson.util.AudioInterface;
import com.dorbetor.attacktitanson.util.Constant;
import com.dorbetor.attacktitanson.util.DatabaseHandler;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	private HttpServer server;
	private final List<String> requested = new ArrayList<String>();

	@Before
	public void setUp() {
		// Every media source reports a duration of 10000 ms and no preparation delay, so play can
		// start without real files.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
	}

	@After
	public void tearDown() {
		Constant.HTML_TYPE = Constant.HTML_OFFLINE;
		Constant.FILE_JSON_NAME = "yourwebview.json";
		if (server != null)
			server.stop(0);
	}

	@SuppressWarnings("unchecked")
	private static <T extends View> T contentView(Activity activity) {
		// Both activities pass their root view straight to setContentView, so it is the first
		// child of android.R.id.content.
		return (T) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static ListView list(Activity activity) {
		return contentView(activity);
	}

	private static ListAdapter loaded(MainActivity main) throws InterruptedException {
		// Polls up to 500 times at 10 ms, about five seconds, running queued main-thread tasks so
		// the posted runOnUiThread can set the adapter; returns null if it never does.
		for (int i = 0; i < 500 && list(main).getAdapter() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return list(main).getAdapter();
	}

	private static MainActivity startMain() throws InterruptedException {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		loaded(main);
		return main;
	}

	private static ContentActivity open(MainActivity main, int position) {
		list(main).performItemClick(null, position, 0);
		// The click only records an Intent; the shadow's next started Intent builds
		// ContentActivity with the same extras.
		return Robolectric.buildActivity(ContentActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	private static AudioInterface bridge(ContentActivity content) {
		return (AudioInterface) shadowOf((WebView) contentView(content)).getJavascriptInterface("AudioInterface");
	}

	private static MediaPlayer player(AudioInterface audio) throws Exception {
		// Reads AudioInterface's private field "mp" by reflection so the player's shadow state can
		// be checked.
		Field field = AudioInterface.class.getDeclaredField("mp");
		field.setAccessible(true);
		return (MediaPlayer) field.get(audio);
	}

	private static MenuItem menuItem(Activity activity) {
		// onCreateOptionsMenu is called directly on a fake menu; each activity adds exactly one
		// item, so index 0 is that item.
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		return menu.getItem(0);
	}

	@Test
	public void listShowsBundledEntriesWithCyclingIcons() throws Exception {
		ListView view = list(startMain());
		ListAdapter adapter = view.getAdapter();
		// Five entries are expected to take the four arrow icons in turn, the fifth wrapping back
		// to arrow1.
		int[] icons = {R.drawable.arrow1, R.drawable.arrow2, R.drawable.arrow3, R.drawable.arrow4, R.drawable.arrow1};
		assertEquals(5, adapter.getCount());
		assertEquals("Song One", ((TextView) adapter.getView(0, null, view)).getText().toString());
		for (int i = 0; i < icons.length; i++)
			assertEquals(icons[i], ((ContentEntity) adapter.getItem(i)).getResIcon());
	}

	@Test
	public void missingListAssetShowsEmptyList() throws Exception {
		// A list asset that cannot be found is expected to give an empty list, not a crash.
		Constant.FILE_JSON_NAME = "missing.json";
		assertEquals(0, list(startMain()).getAdapter().getCount());
	}

	@Test
	public void openingEntryLoadsItsPageWithBridge() throws Exception {
		// Position 2 is expected to be "Song Two", loaded from song2.html under PATH_ASSET.
		ContentActivity content = open(startMain(), 2);
		assertEquals("Song Two", content.getTitle());
		assertEquals(Constant.PATH_ASSET + "song2.html", shadowOf((WebView) contentView(content)).getLastLoadedUrl());
		assertNotNull(bridge(content));
	}

	@Test
	public void bridgePlaysPausesResumesAndStops() throws Exception {
		AudioInterface audio = bridge(open(startMain(), 0));
		MediaPlayer mp = player(audio);
		ShadowMediaPlayer player = shadowOf(mp);
		// Pause and stop before any play are expected to leave the player IDLE.
		audio.pause();
		audio.stop();
		assertEquals(State.IDLE, player.getState());

		audio.play("song1.mp3");
		assertEquals(State.STARTED, player.getState());
		DataSource first = player.getDataSource();
		// Advancing the looper 500 ms moves the shadow player's position, so replaying the same
		// file is expected to resume at 500 or later rather than restart.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		audio.pause();
		assertEquals(State.PAUSED, player.getState());
		audio.play("song1.mp3");
		assertEquals(State.STARTED, player.getState());
		assertTrue(mp.getCurrentPosition() >= 500);

		// A different file replaces the data source and starts from position 0.
		audio.play("song2.mp3");
		assertEquals(State.STARTED, player.getState());
		assertNotEquals(first, player.getDataSource());
		assertEquals(0, mp.getCurrentPosition());

		audio.stop();
		assertEquals(State.STOPPED, player.getState());
		// Further pause and stop after a stop are expected to keep it STOPPED.
		audio.pause();
		audio.stop();
		assertEquals(State.STOPPED, player.getState());
	}

	@Test
	public void favoritesAddShowAndRemove() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		loaded(main);
		ContentActivity content = open(main, 1);
		MenuItem fav = menuItem(content);
		assertEquals("Add to favorites", fav.getTitle().toString());
		content.onOptionsItemSelected(fav);
		assertEquals("Remove from favorites", fav.getTitle().toString());
		DatabaseHandler db = new DatabaseHandler(content);
		assertEquals("story1.html", db.getFavRow("Story One").get(0).getPath());

		MenuItem all = menuItem(main);
		main.onOptionsItemSelected(all);
		assertEquals(1, list(main).getAdapter().getCount());
		assertEquals("Story One", ((TextView) list(main).getAdapter().getView(0, null, list(main))).getText().toString());

		// Adds a second row with the same title; one toggle is still expected to leave none, since
		// RemoveFav works by title.
		db.AddtoFavorite(db.getFavRow("Story One").get(0));
		content.onOptionsItemSelected(fav);
		assertTrue(db.getFavRow("Story One").isEmpty());
		assertEquals("Add to favorites", fav.getTitle().toString());
		// Pausing and resuming while favorites are shown runs onResume's reload, which should now
		// show no rows.
		controller.pause().resume();
		assertEquals(0, list(main).getAdapter().getCount());
	}

	@Test
	public void databaseManagerOpensAndClosesOnce() throws Exception {
		DatabaseHandler.DatabaseManager manager = DatabaseHandler.DatabaseManager.INSTANCE;
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		assertFalse(manager.isDatabaseClosed());
		controller.destroy();
		assertTrue(manager.isDatabaseClosed());
		// A second close is expected to leave the manager closed without error.
		manager.closeDatabase();
		assertTrue(manager.isDatabaseClosed());
	}

	private void startHost() throws Exception {
		// Port 0 lets the system pick a free port.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			requested.add(exchange.getRequestURI().getPath());
			byte[] body = "{\"alllistcontent\":[{\"content_title\":\"Web Song\",\"content_url\":\"web.html\",\"content_category\":\"Songs\",\"content_type\":\"mp3\"},{\"content_title\":\"Web Story\",\"content_url\":\"story.html\",\"content_category\":\"Stories\"}]}".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		// Sends plain HTTP through the local server as a proxy, so requests to HTML_URL_HOSTING
		// reach it; the handler answers every path with the same body.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		Constant.HTML_TYPE = Constant.HTML_ONLINE;
	}

	@Test
	public void onlineListPageAndAudioComeFromHost() throws Exception {
		startHost();
		MainActivity main = startMain();
		assertEquals(2, list(main).getAdapter().getCount());
		// The second entry has no content_type and is expected to come back as
		// CONTENTTYPE_ARTICLE.
		assertEquals(Constant.CONTENTTYPE_ARTICLE, ((ContentEntity) list(main).getAdapter().getItem(1)).getType());
		assertTrue(requested.contains("/yourwebviewmp3onlinev1_4/yourwebview.json"));

		ContentActivity content = open(main, 0);
		assertEquals(Constant.HTML_URL_HOSTING + "web.html", shadowOf((WebView) contentView(content)).getLastLoadedUrl());
		AudioInterface audio = bridge(content);
		MediaPlayer mp = player(audio);
		ShadowMediaPlayer player = shadowOf(mp);
		audio.play("web.mp3");
		assertEquals(State.STARTED, player.getState());
		// In online mode the audio file name is expected to be appended to HTML_URL_HOSTING.
		assertEquals(DataSource.toDataSource(Constant.HTML_URL_HOSTING + "web.mp3"), player.getDataSource());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		audio.pause();
		audio.play("web.mp3");
		assertTrue(mp.getCurrentPosition() >= 500);
	}

	@Test
	public void onlineListIsEmptyWhenHostIsDown() throws Exception {
		startHost();
		// The server is stopped before the app starts, so the request fails and an empty list is
		// expected.
		server.stop(0);
		server = null;
		assertEquals(0, list(startMain()).getAdapter().getCount());
	}

}
