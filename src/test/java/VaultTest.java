/*
 * Plays vaults through the headless phone, each test starting from the main menu, with Phone
 * walking the choice screens, firing the run and keying in the code. Each right digit adds the
 * vault type's points, FORWARD 128 or INWARD 142, so a code of level plus three digits scores
 * (level + 3) times that. fscore carries the score to state 13. The last test calls ngen directly,
 * to check generated codes without playing.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

/** Playing a Single Vault and the Complete Course, replay and pause. */
public class VaultTest {
	/**
	 * Forward level 1 has 4 digits, so 4 × 128 = 512. Inward level 4 has 7 digits, so 7 × 142 =
	 * 994.
	 */
	static final int FORWARD = 128, INWARD = 142;
	Phone phone;
	Gymnastics2004_N7650 game;

	@Before
	public void start() throws Exception {
		phone = new Phone();
		game = phone.game;
		phone.toMenu();
	}

	@After
	public void stop() {
		phone.close();
	}

	@Test
	public void singleVaultEndsWithItsScore() throws Exception {
		phone.singleVault(false, 1);
		phone.run();
		// The digit after the code, left by a longer code before it, is the same as the last one.
		game.no_gen[4] = game.no_gen[3];
		phone.enterCode();
		assertEquals(4 * FORWARD, game.score);
		phone.press(Phone.FIRE);
		phone.waitForState(13);
		assertEquals(4 * FORWARD, game.fscore);
	}

	@Test
	public void completeCourseRunsEightVaultsInOrderAndScalesTheTotal() throws Exception {
		phone.choose(1);
		phone.waitForState(16);
		phone.press(Phone.FIRE);
		phone.waitForState(10);
		int total = 0;
		for (int v = 0; v < 8; v++) {
			phone.vault();
			// Vault v uses jump cc[v][0]. It scores cc[v][2] + 3 digits at 128 or 142, depending
			// on whether cc[v][1] is 0. tscore adds these up, and fscore ends at 8136.
			assertEquals(game.cc[v][0], game.no_j);
			total += (game.cc[v][2] + 3) * (game.cc[v][1] == 0 ? FORWARD : INWARD);
			assertEquals(total, game.tscore);
			phone.press(Phone.FIRE);
		}
		phone.waitForState(13);
		assertEquals(8136, game.fscore);
	}

	@Test
	public void zeroReplaysOnceAndKeepsTheScore() throws Exception {
		phone.singleVault(true, 4);
		phone.vault();
		assertEquals(7 * INWARD, game.score);
		// Key code '0' starts one replay. A second '0' after jumpcnt reaches 3 does not restart
		// it, and the score stays 7 × 142.
		phone.press('0');
		phone.waitFor("the replay", () -> game.rep == 1 && game.jumpcnt >= 3);
		phone.press('0');
		Thread.sleep(300);
		assertTrue("a second 0 does not start it again", game.jumpcnt >= 3);
		phone.waitForState(13);
		assertEquals(7 * INWARD, game.fscore);
	}

	@Test
	public void pauseAndPauseMenu() throws Exception {
		phone.choose(1);
		phone.waitForState(16);
		phone.press(Phone.FIRE);
		phone.run();
		phone.press(Phone.RIGHT_SOFT);
		// While checkPause holds, mx stays the same for 500 ms. A second RIGHT_SOFT makes it grow
		// again.
		phone.waitFor("Game Paused", () -> game.checkPause);
		int mx = game.mx;
		Thread.sleep(500);
		assertEquals("the run stands still", mx, game.mx);
		phone.press(Phone.RIGHT_SOFT);
		phone.waitFor("the run again", () -> game.mx > mx);

		// In the pause menu, entry 1 goes back to the same run with rdy 1. Entry 2 goes to state
		// 16, where a new course starts with cci -1 and rdy 0. Entry 3 returns to the main menu,
		// and entry 4 hands the MIDlet back to the host.
		phone.press(Phone.LEFT_SOFT);
		phone.waitForState(15);
		phone.choose(1);
		phone.waitFor("Continue2play", () -> game.state == 10 && game.gameCanvas.isShown() && game.rdy == 1);
		phone.press(Phone.LEFT_SOFT);
		phone.waitForState(15);
		phone.choose(2);
		phone.waitForState(16);
		phone.press(Phone.FIRE);
		phone.waitFor("a new course", () -> game.gameCanvas.isShown() && game.rdy == 0 && game.cci == -1);
		phone.press(Phone.LEFT_SOFT);
		phone.waitForState(15);
		phone.choose(3);
		phone.waitForState(2);
		phone.choose(1);
		phone.waitFor("the game again", () -> game.state == 10 && game.gameCanvas.isShown());
		phone.press(Phone.LEFT_SOFT);
		phone.waitForState(15);
		phone.choose(4);
		phone.waitFor("the host to take the MIDlet back", () -> MIDletBridge.getCurrentMIDlet() != game);
		assertNotSame(game, MIDletBridge.getCurrentMIDlet());
	}

	@Test
	public void wrongDigitScoresNothingAndKeepsTheBox() throws Exception {
		phone.singleVault(false, 1);
		phone.run();
		int right = game.no_gen[0];
		// This presses the key for 2, or for 4 when 2 is right, so the digit is always wrong. The
		// jump still starts, but keycnt and score stay 0 until the right key adds 128.
		phone.press(Phone.DIGIT_KEY[right == 2 ? 4 : 2]);
		phone.waitFor("the jump", () -> game.jump >= 1);
		Thread.sleep(300);
		assertEquals(0, game.keycnt);
		assertEquals(0, game.score);
		phone.press(Phone.DIGIT_KEY[right]);
		phone.waitFor("the next box", () -> game.keycnt == 1);
		assertEquals(FORWARD, game.score);
	}

	@Test
	public void codesHaveLevelPlusThreeDigitsOfTheVaultTypeNoneTwiceInARowOrThrice() {
		for (int ct = 0; ct <= 1; ct++)
			for (int l = 1; l <= 4; l++)
				for (int n = 0; n < 50; n++) {
					// no_gen is zeroed first, so the trailing-zero check sees only what ngen
					// wrote.
					game.no_gen = new int[8];
					game.gameCanvas.ngen(ct, l);
					// Type 0 uses 2, 4, 6 and 8, type 1 uses 1, 3, 7 and 9, and level 4 also
					// allows 5. No digit appears more than twice, and no two neighbours are equal.
					String allowed = (ct == 0 ? "2468" : "1379") + (l == 4 ? "5" : "");
					int[] seen = new int[10];
					for (int i = 0; i < 8; i++) {
						int d = game.no_gen[i];
						if (i >= l + 3) {
							assertEquals(0, d);
							continue;
						}
						assertTrue(d + " in a code for " + ct + "/" + l, allowed.indexOf('0' + d) >= 0);
						assertTrue(++seen[d] <= 2);
						if (i > 0)
							assertNotEquals(game.no_gen[i - 1], d);
					}
				}
	}
}
