/*
 * Plays raw audio resources through one MediaPlayer held in a static field, so all instances share
 * it and each constructor call replaces it. playVoice loads the resource, prepares synchronously
 * and starts; completion releases the player and clears the field, so the next call makes a new
 * one.
 */
package com.syrirex.android.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

public class VoicePlayer {

	private static MediaPlayer media = null;
	private static Context mContext;

	public VoicePlayer(Context context) {
		media = new MediaPlayer();
		mContext = context.getApplicationContext();
	}

	public void playVoice(int voiceID) {
		if (media == null) {
			media = new MediaPlayer();
		}

		// A sound still playing is reset so the new source can be set; any failure below is
		// printed and not rethrown.
		if (media.isPlaying())
			media.reset();

		try {
			AssetFileDescriptor fd = mContext.getResources()
					.openRawResourceFd(voiceID);

			media.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(),
					fd.getLength());
			media.prepare();
			media.start();
			media.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					if (media.isPlaying())
						media.pause();
					media.stop();
					media.release();
					media = null;
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
