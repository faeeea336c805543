/*
 * Wraps the system AudioManager to read the ring stream volume and set a MediaPlayer's per-channel
 * volume, so a message sound can be silenced when the ringer volume is zero.
 */
package org.i366.logic;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

public class I366Media_Manager {
    private Context context;
    public AudioManager am;

    public I366Media_Manager(Context _context) {
        context = _context;
        am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public int getRingVolume() {
        return am.getStreamVolume(AudioManager.STREAM_RING);
    }

    public void setMediaVolume(MediaPlayer mp, float leftVol, float righteVol) {
        mp.setVolume(leftVol, righteVol);
    }

    /**
     * This only lowers the volume. A nonzero ring volume leaves the player's existing volume as it
     * is.
     */
    public void setI366MessMute(MediaPlayer mp) {
        if (getRingVolume() == 0) {
            setMediaVolume(mp, 0f, 0f);
        }
    }
}
