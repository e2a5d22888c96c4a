/*
 * When playback ends, the media player is rewound to position 0, so the next start plays from the
 * beginning.
 */
package com.lorroren.ui;

import android.media.MediaPlayer;

class ScanCompletionListener implements MediaPlayer.OnCompletionListener {

	final ScanCode scanCode;

	ScanCompletionListener(ScanCode scanCode) {
		this.scanCode = scanCode;
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		mediaPlayer.seekTo(0);
	}

}
