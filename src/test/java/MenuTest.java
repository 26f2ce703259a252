/*
 * Drives the game from its start to the main menu and through the pages that menu opens, checking
 * the game's own fields after each key. Each test gets a fresh Phone and cancels its timer
 * afterwards, so no two games tick at once. Every press is followed by a wait, because the game's
 * timer applies keys later.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

/** The start, the main menu and the pages it opens. */
public class MenuTest {
	Phone phone;
	Gymnastics2004_N7650 game;

	@Before
	public void start() {
		phone = new Phone();
		game = phone.game;
	}

	@After
	public void stop() {
		phone.close();
	}

	@Test
	public void startShowsLoadingBarThenIntroAndFireOpensMenu() throws Exception {
		// The check runs before any wait, so it relies on the constructor returning while the game
		// is still in state 0, before the intro's state 1.
		assertEquals(0, game.state);
		phone.waitForState(1);
		phone.toMenu();
		// Opening the menu leaves entry 1 selected.
		assertEquals(1, game.selectno);
	}

	@Test
	public void menuWalksEightEntriesAndWrapsBothWays() throws Exception {
		phone.toMenu();
		// next == 2 is the condition choose also treats as a settled menu.
		phone.waitFor("the menu", () -> game.next == 2);
		phone.press(Phone.LEFT);
		// From entry 1, LEFT wraps to 8 and RIGHT wraps back to 1. Seven more RIGHT presses then
		// visit 2 to 8 in order.
		phone.waitFor("wrap to Exit", () -> game.selectno == 8 && game.next == 2);
		phone.press(Phone.RIGHT);
		phone.waitFor("wrap to Start2play", () -> game.selectno == 1 && game.next == 2);
		for (int entry = 2; entry <= 8; entry++) {
			final int e = entry;
			phone.press(Phone.RIGHT);
			phone.waitFor("entry " + e, () -> game.selectno == e && game.next == 2);
		}
	}

	@Test
	public void helpPagesTurnBetweenHalvesAndReturn() throws Exception {
		phone.toMenu();
		// Entries 2 and 3 open states 3 and 4, each starting on half 0. DOWN and UP switch halves,
		// and FIRE goes back to the menu, state 2.
		for (int entry = 2; entry <= 3; entry++) {
			phone.choose(entry);
			phone.waitForState(entry + 1);
			assertEquals(0, game.page);
			phone.press(Phone.DOWN);
			phone.waitFor("second half", () -> game.page == 1);
			phone.press(Phone.UP);
			phone.waitFor("first half", () -> game.page == 0);
			phone.press(Phone.FIRE);
			phone.waitForState(2);
		}
	}

	@Test
	public void soundOffPlaysNothing() throws Exception {
		phone.toMenu();
		assertTrue("the intro tune plays with sound on", game.introSound.playing);
		// Entry 4 sets sound to 1. The later run then reaches rdy 1 with startSound never playing.
		phone.choose(4);
		phone.waitFor("sound off", () -> game.sound == 1);
		phone.choose(1);
		phone.waitForState(16);
		phone.press(Phone.FIRE);
		phone.waitFor("the vault", () -> game.state == 10 && game.gameCanvas.isShown());
		phone.press(Phone.FIRE);
		phone.waitFor("the run", () -> game.rdy == 1);
		assertFalse(game.startSound.playing);
		// LEFT_SOFT opens the pause menu, state 15. Its entry 3 returns to the main menu, where
		// entry 4 sets sound back to 0.
		phone.press(Phone.LEFT_SOFT);
		phone.waitForState(15);
		phone.choose(3);
		phone.waitForState(2);
		phone.choose(4);
		phone.waitFor("sound on", () -> game.sound == 0);
	}

	@Test
	public void aboutOpensAndReturns() throws Exception {
		phone.toMenu();
		phone.choose(7);
		phone.waitForState(7);
		phone.press(Phone.FIRE);
		phone.waitForState(2);
	}

	@Test
	public void exitDestroysTheMidletThroughTheHost() throws Exception {
		phone.toMenu();
		phone.choose(8);
		// Exit leaves state as it is, so the test waits for the host's current MIDlet to stop
		// being this game.
		phone.waitFor("the host to take the MIDlet back", () -> MIDletBridge.getCurrentMIDlet() != game);
		assertNotSame(game, MIDletBridge.getCurrentMIDlet());
	}
}
