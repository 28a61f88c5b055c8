import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * The saved top-score table and the count of unlocked levels, kept in one RecordStore record.
 * The table has six slots: the five best, highest first, and a spare last slot for a new entry.
 */
public final class HighScores {
	static final String STORE = "MatchstickWarriors";
	static String[] names = { "---", "---", "---", "---", "---", "---" };
	static int[] scores = new int[6];
	// the row of the newest entry, which blinks on Top Score
	static int highlighted = -1;
	// levels open to play, counted from 1
	static int unlockedLevels = 1;

	/**
	 * Orders the table highest score first, each name moving with its score. Equal scores keep
	 * their order, so a new entry in the spare slot lands below the ones it only ties.
	 */
	static void sort(String[] names, int[] scores) {
		for (int i = 1; i < scores.length; i++) {
			int score = scores[i];
			String name = names[i];
			int j = i - 1;
			// The strict "<" stops at an equal score, which keeps ties in their old order.
			while (j >= 0 && scores[j] < score) {
				scores[j + 1] = scores[j];
				names[j + 1] = names[j];
				j--;
			}
			scores[j + 1] = score;
			names[j + 1] = name;
		}
	}

	/**
	 * Puts the table in order before a new total is compared with its five best.
	 */
	static void insert(String[] names, int[] scores) {
		sort(names, scores);
	}

	/**
	 * Reads the table and the unlocked count back; with nothing stored the first-run values stay.
	 */
	static void load() {
		try {
			RecordStore store = RecordStore.openRecordStore(STORE, true);
			if (store.getNumRecords() > 0) {
				// Record 1 holds the unlocked count, then six name and score pairs. save() must
				// write them in this same order.
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
				unlockedLevels = in.readInt();
				for (int i = 0; i < scores.length; i++) {
					names[i] = in.readUTF();
					scores[i] = in.readInt();
				}
			}
			store.closeRecordStore();
		} catch (Exception e) {
		}
	}

	/**
	 * Writes the table and the unlocked count as one record. Record 1 is replaced once it exists,
	 * so this method never adds a second record.
	 */
	static void save() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeInt(unlockedLevels);
			for (int i = 0; i < scores.length; i++) {
				out.writeUTF(names[i]);
				out.writeInt(scores[i]);
			}
			byte[] data = bytes.toByteArray();
			RecordStore store = RecordStore.openRecordStore(STORE, true);
			if (store.getNumRecords() > 0) {
				store.setRecord(1, data, 0, data.length);
			} else {
				store.addRecord(data, 0, data.length);
			}
			store.closeRecordStore();
		} catch (Exception e) {
		}
	}
}
