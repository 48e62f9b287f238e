/*
 * Wraps a looping MIDI background track that is created, realized and prefetched at construction
 * only when the global sound flag equals "true". Start and stop check the same flag and do nothing
 * if the player was never created.
 */
package unnamed;

import mimetix.MimeTix;

import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

// Sound Clip.
public final class SoundPlayer {
	private Player player;
	
	public SoundPlayer() {
		if (MimeTix.isSoundOn.equals("true")) {
			try {
				player = Manager.createPlayer(getClass().getResourceAsStream("/res/sounds/bg.mid"), "audio/midi");
				System.out.println("Sound Loaded ");
			} catch (IOException e) {
				e.printStackTrace();
			} catch (MediaException e) {
				e.printStackTrace();
			}
			// If creation threw, the field stays null and start and stop skip it.
			if (player == null) {
				return;
			}
			// A loop count of -1 repeats the track indefinitely.
			player.setLoopCount(-1);
			try {
				player.realize();
			} catch (MediaException e) {
				e.printStackTrace();
			}
			try {
				player.prefetch();
			} catch (MediaException e) {
				e.printStackTrace();
			}
		}
	}

	public final void start(int vol){
		if (MimeTix.isSoundOn.equals("true") && player != null) {
			try {
				player.start();
				System.out.println("Sound is playing :");
			} catch (MediaException e) {
				e.printStackTrace();
			}
		}
	}
	
	public final void stop(int vol) {
		if (MimeTix.isSoundOn.equals("true") && player != null) {
			try {
				player.stop();
			} catch (MediaException e) {
				e.printStackTrace();
			}
		}
	}
	
}
