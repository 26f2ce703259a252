/*
 * Checks the Top Score tables: how a finished vault's score enters a table with a name, what the
 * record store holds, how Sorting and restartGame treat tables, and that a file store survives a
 * restart. Each test picks its store by calling start with "memory" or "file", which is why stop
 * checks for a started phone. stored reads record 1 of a store as one UTF string, in the same
 * name@score/name*score~name^score(name)score form that restartGame parses.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;

import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Test;

/** Recording a score under a name, the Top Score tables, and keeping them across starts. */
public class ScoreTest {
	Phone phone;
	Gymnastics2004_N7650 game;

	void start(String rms) {
		phone = new Phone(rms);
		game = phone.game;
	}

	@After
	public void stop() {
		if (phone != null)
			phone.close();
	}

	static String stored(String store) throws Exception {
		// false means the store is not created here, so a store the game never wrote makes this
		// throw.
		RecordStore rs = RecordStore.openRecordStore(store, false);
		String table = new DataInputStream(new ByteArrayInputStream(rs.getRecord(1))).readUTF();
		rs.closeRecordStore();
		return table;
	}

	@Test
	public void nameRecordsTheScoreSortedSavesItAndOpensSubmit() throws Exception {
		start("memory");
		phone.finishSingleVault();
		phone.press(Phone.FIRE);
		phone.enterName("Ann");
		phone.waitFor("Submit Points", () -> game.state == 11 && phone.shows(Gymnastics2004_N7650.SubmitPoints.class));
		// The table is written highest first: Ann with 512, then D, E and F with 0.
		assertEquals("Ann@512/D*0~E^0(F)0", stored("Gymnasics2"));
		phone.command("Cancel");
		phone.waitForState(2);

		// Entry 5 opens state 5. DOWN and FIRE show state 26, whose names1/scores1 table now
		// starts with Ann.
		phone.choose(5);
		phone.waitForState(5);
		phone.press(Phone.DOWN);
		phone.waitFor("Single Vault", () -> game.sc == 2);
		phone.press(Phone.FIRE);
		phone.waitForState(26);
		assertEquals("Ann", game.names1[0]);
		assertEquals(512, game.scores1[0]);
		phone.press(Phone.FIRE);
		phone.waitForState(2);
	}

	@Test
	public void emptyNameDoesNothingAndCancelReturnsToMenu() throws Exception {
		start("memory");
		phone.finishSingleVault();
		// LEFT_SOFT leads to the name screen. OK with an empty name changes nothing: state stays
		// 13 and that screen stays shown.
		phone.press(Phone.LEFT_SOFT);
		phone.enterName("");
		assertEquals(13, game.state);
		assertTrue(phone.shows(Gymnastics2004_N7650.Entername.class));
		phone.command("Cancel");
		phone.waitForMenu();
	}

	@Test
	public void declineRecordsTheScoreWithoutSubmitting() throws Exception {
		start("memory");
		phone.finishSingleVault();
		// RIGHT_SOFT declines submitting, yet a name is still asked for and the score saved.
		phone.press(Phone.RIGHT_SOFT);
		phone.enterName("Dee");
		phone.waitForMenu();
		assertEquals("Dee@512/D*0~E^0(F)0", stored("Gymnasics2"));
	}

	@Test
	public void declineSkipsTheNameOnlyWhenTheScoreBeatsNoneOfAFullTable() throws Exception {
		start("memory");
		phone.toMenu();
		// Each case copies a full table into the current game's array, sets the score and state
		// 13, and calls the intro's keyPressed directly. With rows 3000, 2000, 1000, 0, a score of
		// 8136 asks for a name while 500 goes straight to the menu. With 3000, 2000, 0, 0, a score
		// of 500 asks. In every case the score lands in table[3].
		int[][] tables = {{3000, 2000, 1000, 0}, {3000, 2000, 1000, 0}, {3000, 2000, 0, 0}};
		int[] scores = {8136, 500, 500};
		boolean[] asks = {true, false, true};
		for (int ctype = 0; ctype <= 1; ctype++)
			for (int c = 0; c < scores.length; c++) {
				int[] table = ctype == 0 ? game.scores : game.scores1;
				System.arraycopy(tables[c], 0, table, 0, 4);
				game.ctype = ctype;
				game.fscore = scores[c];
				game.state = 13;
				game.intro.keyPressed(Phone.RIGHT_SOFT);
				assertEquals("course " + ctype + ", score " + scores[c], asks[c] ? 13 : 2, game.state);
				assertEquals(scores[c], table[3]);
			}
	}

	@Test
	public void tablesAreKeptAcrossStarts() throws Exception {
		// Clears everything under user.home, where this test expects the file store, so the first
		// start finds no saved tables.
		File stores = new File(System.getProperty("user.home"));
		deleteAll(stores);
		start("file");
		phone.finishSingleVault();
		phone.press(Phone.RIGHT_SOFT);
		phone.enterName("Kit");
		phone.waitForState(2);
		// Cancelling the first game's timer means only the second game ticks. That game reads Kit
		// back, while the other table keeps "A" on top.
		phone.close();

		start("file");
		assertEquals("Kit", game.names1[0]);
		assertEquals(512, game.scores1[0]);
		assertEquals("A", game.names[0]);
	}

	/**
	 * Children are deleted before their parent, since a non-empty directory can't be deleted.
	 * listFiles gives null for a plain file, which ends the descent.
	 */
	static void deleteAll(File f) {
		File[] children = f.listFiles();
		if (children != null)
			for (File c : children)
				deleteAll(c);
		f.delete();
	}

	@Test
	public void sortingIsDescendingKeepsNamesAndLeavesANewEqualScoreBelow() throws Exception {
		start("memory");
		int[] a = {300, 0, 500, 200};
		String[] b = {"A", "B", "C", "D"};
		// Both arrays are reordered together, highest first. In the tie case, "New" at 300 in the
		// last row stays below B's equal 300.
		game.Sorting(a, b);
		assertArrayEquals(new int[] {500, 300, 200, 0}, a);
		assertArrayEquals(new String[] {"C", "A", "D", "B"}, b);
		int[] tie = {500, 300, 200, 300};
		String[] names = {"A", "B", "C", "New"};
		game.Sorting(tie, names);
		assertArrayEquals(new String[] {"A", "B", "New", "C"}, names);
	}

	@Test
	public void restartGameFillsTheTableAndKeepsWhatItReadFromABrokenOne() throws Exception {
		start("memory");
		game.restartGame("a@1/b*2~c^3(d)4");
		assertArrayEquals(new String[] {"a", "b", "c", "d"}, game.names);
		assertArrayEquals(new int[] {1, 2, 3, 4}, game.scores);
		game.names = new String[] {"A", "B", "C", "D"};
		game.scores = new int[4];
		// "oops" does not parse, so reading stops there. x and 5 are kept and y's name is taken,
		// while C, D and their earlier scores remain.
		game.restartGame("x@5/y*oops~z^7(w)8");
		assertArrayEquals(new String[] {"x", "y", "C", "D"}, game.names);
		assertArrayEquals(new int[] {5, 0, 0, 0}, game.scores);
	}

	@Test
	public void hexToBytesTakesEitherCase() {
		// Two hex digits make each byte, in either case.
		assertArrayEquals(new byte[] {0x1A, (byte) 0xFF}, Gymnastics2004_N7650.hexToBytes("1aff"));
		assertArrayEquals(new byte[] {0x1A, (byte) 0xFF}, Gymnastics2004_N7650.hexToBytes("1AFF"));
	}
}
