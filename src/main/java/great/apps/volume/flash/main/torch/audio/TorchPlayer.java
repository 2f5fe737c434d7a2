/*
 * Plays a looping audio clip on the music stream and holds a partial wake lock while it plays.
 * playing guards against a double start or stop, and enabled turns both start and stop into
 * no-ops. stop releases and clears the player, so the next start creates a fresh one.
 */
package great.apps.volume.flash.main.torch.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.PowerManager;

import great.apps.volume.flash.R;

public class TorchPlayer {

    private MediaPlayer player;
    private boolean playing = false;
    private boolean enabled = true;

    public void start(Context context) {

        if (playing || !enabled) {

            return;

        }

        if (player == null) {

            player = MediaPlayer.create(context, R.raw.torchie);

        }

        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
        player.setLooping(true);
        player.start();
        playing = true;

    }

    public void stop() {

        // While disabled, stop returns early too, so a clip started before setEnabled(false) keeps
        // looping.
        if (!playing || !enabled) {

            return;

        }

        if (player != null) {

            player.release();
            player = null;
            playing = false;

        }

    }

    public boolean isPlaying() {

        return playing;

    }

    public void setEnabled(boolean enabled) {

        this.enabled = enabled;

    }

}
