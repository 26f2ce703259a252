import static org.junit.Assert.fail;

import java.lang.reflect.Method;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import com.nokia.mid.ui.FullCanvas;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the game in MicroEmulator's headless host and plays it as a user does: key presses and
 * commands go through the host, and the MIDlet's own timer moves it on.
 */
class Phone {
	/**
	 * These are raw key codes, passed to keyPressed as they are.
	 */
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5,
			LEFT_SOFT = FullCanvas.KEY_SOFTKEY1, RIGHT_SOFT = FullCanvas.KEY_SOFTKEY2;
	// The phone key that enters each code digit; 5 is entered with fire.
	static final int[] DIGIT_KEY = {Canvas.KEY_NUM0, Canvas.KEY_NUM1, UP, Canvas.KEY_NUM3, LEFT, FIRE, RIGHT,
			Canvas.KEY_NUM7, DOWN, Canvas.KEY_NUM9};

	final Gymnastics2004_N7650 game;

	Phone() {
		this("memory");
	}

	Phone(String rms) {
		// With the system class loader the MIDlet class is the one on the test classpath, which
		// the cast below needs. "memory" stores start empty, while "file" keeps tables between
		// Phones.
		Headless.main(new String[] {"--appclassloader", "system", "--rms", rms, "Gymnastics2004_N7650"});
		game = (Gymnastics2004_N7650) MIDletBridge.getCurrentMIDlet();
	}

	/** Ends this game's tick, so a game started after it runs alone. */
	void close() {
		game.timer.cancel();
	}

	DisplayAccess display() {
		return MIDletBridge.getMIDletAccess(game).getDisplayAccess();
	}

	void press(int key) {
		display().keyPressed(key);
	}

	void waitFor(String what, BooleanSupplier c) throws InterruptedException {
		// This polls every 5 ms for up to 30 s. The failure names the game state, which shows
		// where the game stopped.
		for (long end = System.currentTimeMillis() + 30000; !c.getAsBoolean(); Thread.sleep(5))
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for " + what + " (state " + game.state + ")");
	}

	void waitForState(final int state) throws InterruptedException {
		waitFor("state " + state, () -> game.state == state);
	}

	/** From the start through the loading bar and the intro to the main menu. */
	void toMenu() throws InterruptedException {
		waitFor("the intro", () -> game.state == 1 && game.pressWait == 5);
		press(FIRE);
		waitForState(2);
	}

	/** Walks the main or pause menu right to the entry numbered selectno and fires it. */
	void choose(final int selectno) throws InterruptedException {
		// Every press, the fire included, is sent only while this holds, so one press never lands
		// on a menu that is still moving.
		BooleanSupplier settled = () -> game.next == 2 && game.up == 0 && game.down == 0;
		waitFor("the menu", settled);
		// Only RIGHT is pressed; this relies on the wrap from 8 back to 1 that MenuTest checks.
		while (game.selectno != selectno) {
			press(RIGHT);
			waitFor("the next entry", settled);
		}
		press(FIRE);
	}

	/** From the main menu to a Single Vault: Forward or Inward, then its salto level, 1 to 4. */
	void singleVault(boolean inward, int level) throws InterruptedException {
		choose(1);
		waitForState(16);
		// Fire without this DOWN starts the Complete Course instead.
		press(DOWN);
		waitFor("Single Vault", () -> game.sc == 2);
		press(FIRE);
		waitForState(17);
		if (inward) {
			press(DOWN);
			waitFor("Inward Vault", () -> game.sc == 2);
		}
		press(FIRE);
		// Forward levels are at state 18 and Inward levels at state 19; both lead on to the vault
		// at state 10.
		waitForState(inward ? 19 : 18);
		// Level 1 is already selected, so level n takes n - 1 presses: level 4 takes 3.
		for (int s = 2; s <= level; s++) {
			final int select = s;
			press(DOWN);
			waitFor("level " + s, () -> game.select == select);
		}
		press(FIRE);
		waitForState(10);
	}

	/** Fires to start the vault on screen and waits until its code is drawn. */
	void run() throws InterruptedException {
		// Fire is sent only while rdy is still 0. Afterwards rdy 1 with keycnt 0 is the code drawn
		// with no box entered yet.
		waitFor("the vault", () -> game.gameCanvas.isShown() && game.rdy == 0);
		press(FIRE);
		waitFor("the code", () -> game.rdy == 1 && game.keycnt == 0);
	}

	/** Runs the vault on screen and enters its whole code right. */
	void vault() throws InterruptedException {
		run();
		enterCode();
	}

	/** Enters the code on screen right and waits for the landing score. */
	void enterCode() throws InterruptedException {
		// The digits are read from the game's own no_gen, so each one is right. The wait on keycnt
		// keeps it to one key per box.
		for (int i = 0; i < game.gencnt; i++) {
			final int box = i;
			press(DIGIT_KEY[game.no_gen[i]]);
			waitFor("box " + i, () -> game.keycnt > box);
		}
		// Callers read the score right after this, so it waits for the landing and not just for
		// the last box.
		waitFor("the landing", () -> game.hlt > 10);
	}

	/** Plays a Forward 1 Salto Single Vault with its whole code right and goes on to the submit prompt. */
	void finishSingleVault() throws InterruptedException {
		toMenu();
		singleVault(false, 1);
		vault();
		// Fire after the landing leads to state 13, where a name is asked for.
		press(FIRE);
		waitForState(13);
	}

	/** Types a name into "Enter Your Name" and takes OK. */
	void enterName(String name) throws Exception {
		waitFor("Enter Your Name", () -> shows(Gymnastics2004_N7650.Entername.class));
		// An empty string is passed on as it is; ScoreTest checks that OK then does nothing.
		game.name.setString(name);
		command("OK");
	}

	void waitForMenu() throws InterruptedException {
		waitFor("the menu", () -> game.state == 2 && shows(Gymnastics2004_N7650.Intro.class));
	}

	boolean shows(Class<?> screen) {
		return screen.isInstance(display().getCurrent());
	}

	/** Fires the command with this label on the current screen, as its soft key does. */
	void command(String label) throws Exception {
		Displayable d = display().getCurrent();
		// getCommands is not public, so it is looked up on MicroEmulator's Displayable by
		// reflection. This works for whatever screen is shown, and the first command with the
		// label wins.
		Method commands = Displayable.class.getDeclaredMethod("getCommands");
		commands.setAccessible(true);
		for (Object o : (Vector<?>) commands.invoke(d))
			if (((Command) o).getLabel().equals(label)) {
				display().commandAction((Command) o, d);
				return;
			}
		fail("no command " + label + " on " + d);
	}

	/** The text a form on screen shows. */
	static String text(Form f) {
		StringBuffer sb = new StringBuffer();
		// Only StringItems count, and they are joined with nothing between them, so any line
		// breaks come from the texts themselves.
		for (int i = 0; i < f.size(); i++)
			if (f.get(i) instanceof StringItem)
				sb.append(((StringItem) f.get(i)).getText());
		return sb.toString();
	}
}
