/*
 * Persists settings and the high-score table in record 1 of a record store. save writes the level
 * as an int, the sound flag as a boolean, then each name as UTF and score as an int in table
 * order, and load reads them back in that order. With no record stored, load points MenuScreen's
 * arrays at the default tables here. findSlot and insertScore keep the table sorted from highest
 * to lowest.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

final class SaveStorage {

	static String storeName = "Alps";

	static String[] names = { "AAA", "BBB", "CCC", "DDD", "EEE" };

	static int[] scores = { 0, 0, 0, 0, 0 };

	static ByteArrayOutputStream outBuffer;

	static DataOutputStream outStream;

	static ByteArrayInputStream inBuffer;

	static DataInputStream inStream;

	static RecordStore recordStore;

	/**
	 * Writes the level, the sound flag and the high scores to the record store.
	 */
	static final void save() {
		try {
			recordStore = RecordStore.openRecordStore(storeName, true);// open
																		// the
																		// database.
																		// If
																		// not
																		// create
			outBuffer = new ByteArrayOutputStream();
			outStream = new DataOutputStream(outBuffer);

			outStream.writeInt(MainCanvas.level);

			outStream.writeBoolean(MainCanvas.soundOn);

			// The high scores
			for (int i = 0, cnt = MenuScreen.names.length; i < cnt; i++) {
				outStream.writeUTF(MenuScreen.names[i]);
				outStream.writeInt(MenuScreen.scores[i]);
			}
			// In a new store addRecord creates record ID 1, which later saves overwrite with
			// setRecord(1).
			if (recordStore.getNumRecords() > 0) {
				recordStore.setRecord(1, outBuffer.toByteArray(), 0, outBuffer
						.size());
			} else {
				recordStore
						.addRecord(outBuffer.toByteArray(), 0, outBuffer.size());
			}

		} catch (Exception e1) {
			System.out.println("Error in writing data " + e1);
		} finally {
			try {
				if (recordStore.getNumRecords() != 0) {
					outBuffer.close();
					outStream.close();
				}
				recordStore.closeRecordStore();
			} catch (Exception e1) {

			}
		}

	}

	/**
	 * Reads the level, the sound flag and the high scores from the record
	 * store, or falls back to the default table when nothing is stored.
	 */
	static final void load() {
		try {
			recordStore = RecordStore.openRecordStore(storeName, true);
			if (recordStore.getNumRecords() == 0) {
				MenuScreen.scores = scores;
				MenuScreen.names = names;
			} else {

				byte[] record = recordStore.getRecord(1);
				inBuffer = new ByteArrayInputStream(record);
				inStream = new DataInputStream(inBuffer);
				MainCanvas.level = inStream.readInt();
				MainCanvas.soundOn = inStream.readBoolean();

				// The high scores

				for (int i = 0, cnt = MenuScreen.names.length; i < cnt; i++) {
					MenuScreen.names[i] = inStream.readUTF();
					MenuScreen.scores[i] = inStream.readInt();
				}

			}
		} catch (RecordStoreNotFoundException e) {
		} catch (Exception e) {
			System.out.println("Exception While storing in to RMS " + e);
		} finally {
			try {
				// The streams exist only when a record was read; closeRecordStore balances the
				// open above.
				if (recordStore.getNumRecords() != 0) {
					inBuffer.close();
					inStream.close();
					System.gc();
				}
				recordStore.closeRecordStore();
			} catch (Exception e1) {
				System.out.println("Error in closing Rms while reading   " + e1);
			}
		}
	}

	/**
	 * Returns the first index whose score is strictly lower, so a tie ranks below existing
	 * entries: with 500, 300, 300, 100, 0 a score of 300 gets slot 3. -1 means it does not place.
	 */
	static final int findSlot(int score) {
		for (int i = 0, cnt = MenuScreen.scores.length; i < cnt; i++)
			if (score > MenuScreen.scores[i])
				return i;
		return -1;
	}

	/**
	 * slot must be a valid index, not -1. Entries shift down one place and the last is dropped:
	 * for slot 1 of five, entries 3, 2, 1 move to 4, 3, 2. The table is saved at once.
	 */
	static final void insertScore(int slot, int score) {
		final byte last = (byte) MenuScreen.scores.length;
		for (int j = last - 1; j > slot; j--) {
			MenuScreen.scores[j] = MenuScreen.scores[j - 1];
			MenuScreen.names[j] = MenuScreen.names[j - 1];
		}
		MenuScreen.scores[slot] = score;
		MenuScreen.names[slot] = MenuScreen.nameInput;
		save();
	}
}
