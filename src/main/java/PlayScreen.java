import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * The game's sound: sound 0 is the menu music, 1 the star, 2 the power-up and 3 the life item.
 * Each has one MMAPI player, made by load. A player that cannot be made stays null and that sound
 * is skipped, so the game goes on without an audio device.
 */
final class PlayScreen {

	private static final String[] files = { "/menu.mid", "/star.wav", "/powerup.wav", "/life.wav" };

	private static final String[] types = { "audio/midi", "audio/x-wav", "audio/x-wav", "audio/x-wav" };

	static Player[] players = new Player[4];

	static final void load() {
		for (int i = 0; i < files.length; i++) {
			make(i);
		}
	}

	private static final void make(int i) {
		try {
			players[i] = Manager.createPlayer(PlayScreen.class.getResourceAsStream(files[i]), types[i]);
			players[i].realize();
		} catch (Exception e) {
			players[i] = null;
			System.out.println("Error in loading sound " + files[i] + " " + e);
		}
	}

	/**
	 * Starts sound n while sound is on, unless it is already playing. The emulator closes a player
	 * when its sound ends, so a closed one is made again first.
	 */
	static final void show(int n) {
		if (!MainCanvas.soundOn || players[n] == null || players[n].getState() == Player.STARTED) {
			return;
		}
		if (players[n].getState() == Player.CLOSED) {
			make(n);
			if (players[n] == null) {
				return;
			}
		}
		try {
			players[n].start();
		} catch (Exception e) {
			System.out.println("Error in playing sound " + n + " " + e);
		}
	}

	/**
	 * Stops every sound that plays.
	 */
	static final void reset() {
		for (int i = 0; i < players.length; i++) {
			try {
				if (players[i] != null && players[i].getState() == Player.STARTED) {
					players[i].stop();
				}
			} catch (Exception e) {
				System.out.println("Error in stopping sound " + i + " " + e);
			}
		}
	}
}
