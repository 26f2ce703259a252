/*
 * Plays a Single Vault to its score, submits it under a name and reads the Hall of Fame back. It
 * runs against a ScoreServer on the port that http.proxyPort names, or with nothing listening
 * there to reach the failure screens. submit and hallOfFame are shared steps, and form reads the
 * text of the Form on screen. stop cancels the game's timer and stops any server a test started.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Submitting a score and the Hall of Fame, against the score server stand-in behind the test JVM's HTTP proxy setting. */
public class OnlineTest {
	/**
	 * Game key for Single Vault scores, under which the server files them and show reads them
	 * back.
	 */
	static final String SINGLE = "AthensGym_N7650_Sing";
	/**
	 * parseInt throws if http.proxyPort is unset, so the class loads only when the JVM sets it.
	 */
	static final int PORT = Integer.parseInt(System.getProperty("http.proxyPort"));
	Phone phone;
	Gymnastics2004_N7650 game;
	ScoreServer server;

	@Before
	public void start() {
		phone = new Phone();
		game = phone.game;
	}

	@After
	public void stop() {
		phone.close();
		if (server != null)
			server.stop();
	}

	String form() {
		// The cast needs a Form on screen; callers wait for one first.
		return Phone.text((Form) phone.display().getCurrent());
	}

	void submit(String name) throws Exception {
		phone.finishSingleVault();
		phone.press(Phone.FIRE);
		phone.enterName(name);
		phone.waitFor("Submit Points", () -> phone.shows(Gymnastics2004_N7650.SubmitPoints.class));
		// A Forward 1 Salto vault scores 4 × 128 = 512, which the form shows as 5.12.
		assertTrue(form(), form().startsWith("Name " + name + "\nScore 5.12"));
		phone.command("OK");
		// This is checked right after OK with no wait, so the waiting text is already on the form
		// when command returns.
		assertTrue(form().endsWith("Submiting your score please wait..."));
	}

	/** Opens the Hall of Fame for one game, waits for its list and returns what it shows. */
	String hallOfFame(int ctype) throws Exception {
		phone.choose(6);
		phone.waitForState(6);
		// At hof 0, FIRE moves on to the game choice. One DOWN then switches ctype, which is
		// enough because the tests ask only for 0 or 1.
		if (game.hof == 0) {
			phone.press(Phone.FIRE);
			phone.waitFor("the choice", () -> game.hof == 1);
		}
		if (game.ctype != ctype) {
			phone.press(Phone.DOWN);
			phone.waitFor("the other game", () -> game.ctype == ctype);
		}
		phone.press(Phone.FIRE);
		phone.waitFor("the list", () -> phone.shows(Gymnastics2004_N7650.ShowScore.class) && form().startsWith("Top 10 scores"));
		String list = form();
		phone.command("Back");
		phone.waitForState(2);
		return list;
	}

	@Test
	public void submittedScoreShowsInItsOwnGamesHallOfFameOnly() throws Exception {
		server = new ScoreServer(PORT);
		submit("Al B");
		phone.waitForMenu();
		// The space in "Al B" reaches the server as an underscore. show(SINGLE, 1) gives
		// name~~score with the raw 512.
		assertEquals("Al_B~~512", server.show(SINGLE, 1));

		assertEquals("Top 10 scores\n1. Al_B - 5.12\n", hallOfFame(1));
		// ctype 1 lists Single Vault scores, so game 0's list never gets Al_B.
		assertFalse(hallOfFame(0).contains("Al_B"));
	}

	@Test
	public void withNoServerSubmitFailsAndTryAgainRetries() throws Exception {
		submit("Bo");
		// Nothing listens yet, so the submit fails. Starting the server before Try Again lets the
		// retry land, and the game returns to state 2.
		phone.waitFor("Connection Failed", () -> form().endsWith("Connection Failed\n"));
		server = new ScoreServer(PORT);
		phone.command("Try Again");
		phone.waitForState(2);
		assertEquals("Bo~~512", server.show(SINGLE, 1));
	}

	@Test
	public void withNoServerHallOfFameShowsTheErrorAndReturnsToMenu() throws Exception {
		phone.toMenu();
		phone.choose(6);
		phone.waitForState(6);
		phone.press(Phone.FIRE);
		phone.waitFor("the choice", () -> game.hof == 1);
		phone.press(Phone.FIRE);
		// The Alert appears while state is already 2, and the menu screen follows it.
		phone.waitFor("Connection Error", () -> game.state == 2 && phone.shows(Alert.class));
		phone.waitFor("the menu", () -> phone.shows(Gymnastics2004_N7650.Intro.class));
	}
}
