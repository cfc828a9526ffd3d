/*
 * Wraps one MediaPlayer so page JavaScript can play, pause and stop audio through annotated
 * methods. An int state tracks stop, play or pause so that calls which do not fit the current
 * state are ignored. Constant.HTML_TYPE picks the source: a bundled asset in offline mode,
 * otherwise HTML_URL_HOSTING plus the name. release is called from Java only.
 */
package com.dorbetor.attacktitanson.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.webkit.JavascriptInterface;

import java.io.IOException;

public class AudioInterface {
	private static final int STATE_STOP = 0;
	private static final int STATE_PLAY = 1;
	private static final int STATE_PAUSE = 2;
	
	private Context context;
	private MediaPlayer mp;
	private String fileName;
	private int state;
	
	public AudioInterface(Context context) {
		this.context = context;
		mp = new MediaPlayer();
		fileName = "";
		state = STATE_STOP;
	}
	
	@JavascriptInterface
	public void play(String aud){
		// Resume happens only when paused on the same name. Any other case reloads from the start,
		// so play("a.mp3") while "a.mp3" is playing restarts it.
		if( state == STATE_PAUSE && fileName.equals(aud)){
			try {
				mp.start();
				state = STATE_PLAY;
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}else{
			fileName = aud;
			try {
				// Reset is needed before setDataSource, and it also lets a stopped player be
				// prepared again.
				mp.reset();
				if(Constant.HTML_TYPE == Constant.HTML_OFFLINE){
					AssetFileDescriptor afd = context.getAssets().openFd(fileName);
					mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
					afd.close();
				}else{
					mp.setDataSource(Constant.HTML_URL_HOSTING + aud);
				}
				mp.prepare();
				mp.start();
				state = STATE_PLAY;
			} catch (IllegalArgumentException | IllegalStateException | IOException e) {
				// A failed load leaves the state at stop, so pause and stop then do nothing.
				state = STATE_STOP;
				e.printStackTrace();
			}
		}
	}
	
	@JavascriptInterface
	public void pause(){
		if(state == STATE_PLAY){
			try {
				mp.pause();
				state = STATE_PAUSE;
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
	}
	
	@JavascriptInterface
	public void stop(){
		// mp.stop needs a later prepare to play again, which play's reload branch supplies.
		if(state == STATE_PLAY || state == STATE_PAUSE){
			try {
				mp.stop();
				state = STATE_STOP;
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
	}

	public void release(){
		mp.release();
		state = STATE_STOP;
	}

}
