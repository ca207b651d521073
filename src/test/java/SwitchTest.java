import static org.junit.Assert.*;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.EventDispatcher;

import com.nokia.mid.ui.FullCanvas;

/** Runs the MIDlet in MicroEmulator's headless emulator, keys going through the screens' own keyPressed. */
public class SwitchTest {
	Switch game;
	int up, down, left, right, fire;

	@Before
	public void start() {
		// Frames at a phone's pace rather than as fast as the emulator can, so that fire can come during a flip.
		EventDispatcher.maxFps = 50;
		// --rms memory keeps record stores in memory, so a top score stored on disk by an earlier
		// run is not read. topScore's first reading of 0 relies on that.
		Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory", "Switch"});
		game = (Switch) MIDletBridge.getCurrentMIDlet();
		// Key codes come from the device's mapping of the game actions, not from fixed numbers, so
		// they match what the screens' keyPressed expects.
		up = game.intro.getKeyCode(Canvas.UP);
		down = game.intro.getKeyCode(Canvas.DOWN);
		left = game.intro.getKeyCode(Canvas.LEFT);
		right = game.intro.getKeyCode(Canvas.RIGHT);
		fire = game.intro.getKeyCode(Canvas.FIRE);
	}

	@After
	public void stop() {
		// Stops the game's timer so that it does not go on firing after the test.
		game.timer.cancel();
	}

	/**
	 * Polls up to 500 times at 10 ms, about 5 s, then asserts the condition once more, so a
	 * timeout fails the test.
	 */
	void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
		}
		assertTrue(condition.getAsBoolean());
	}

	/** Runs on the display's event thread and returns once all that it queued there has run. */
	void onEventThread(Runnable work) throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		game.display.callSerially(() -> {
			work.run();
			// callSerially runs calls in the order they were queued, so this counts down only
			// after whatever the work queued.
			game.display.callSerially(done::countDown);
		});
		assertTrue(done.await(5, TimeUnit.SECONDS));
	}

	/** The keys go to the current screen's keyPressed in turn, and have been handled when this returns. */
	void press(int... keyCodes) throws InterruptedException {
		onEventThread(() -> {
			for (int keyCode : keyCodes) {
				MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(keyCode);
			}
		});
	}

	void openMenu() throws InterruptedException {
		waitFor(() -> game.state == 1 && game.phase == 5);
		press(fire);
		waitFor(() -> game.state == 2);
	}

	/** Moves down the menu to the entry and presses fire. */
	void choose(int entry) throws InterruptedException {
		// Only moves down, so an entry above the current one is reached by wrapping from 6 to 1.
		// Each press waits for selectno to change before the next is sent.
		while (game.selectno != entry) {
			int from = game.selectno;
			press(down);
			waitFor(() -> game.selectno != from);
		}
		press(fire);
	}

	void startGame() throws InterruptedException {
		openMenu();
		// The menu opens on entry 1, which starts the game.
		press(fire);
		waitFor(() -> game.display.getCurrent() == game.gameCanvas);
	}

	/** Lays the level's board one press from solved, green only around the cursor, and presses fire. */
	void clearLevel() throws InterruptedException {
		int level = game.level;
		onEventThread(() -> {
			game.gameCanvas.scroll();
			for (int i = 0; i < game.rowCount; i++) {
				for (int j = 0; j < game.colCount; j++) {
					if (game.bl[i][j] > 0) {
						boolean nearCursor = Math.abs(i - game.cursorRow) <= 1 && Math.abs(j - game.cursorCol) <= 1;
						// With the cursor at (3,4), the cells in rows 2 to 4 and columns 3 to 5
						// that are above 0 get 2, and every other one gets 1.
						game.bl[i][j] = nearCursor ? 2 : 1;
					}
				}
			}
		});
		press(fire);
		// Clearing the last level sets gameend instead of changing the level.
		waitFor(() -> game.level != level || game.gameend == 1);
	}

	@Test
	public void loadingBarLeadsToIntroAndFireOpensMenu() throws Exception {
		waitFor(() -> game.display.getCurrent() == game.intro);
		assertEquals(0, game.state);
		openMenu();
	}

	@Test
	public void menuEntriesMoveAndWrap() throws Exception {
		openMenu();
		press(up);
		waitFor(() -> game.selectno == 6);
		press(down);
		waitFor(() -> game.selectno == 1);
		press(down);
		waitFor(() -> game.selectno == 2);
		press(up);
		waitFor(() -> game.selectno == 1);
	}

	@Test
	public void game2playAndHow2playOpenFromMenuAndFireGoesBack() throws Exception {
		openMenu();
		choose(2);
		waitFor(() -> game.state == 3);
		press(fire);
		waitFor(() -> game.state == 2);
		choose(3);
		waitFor(() -> game.state == 4);
		press(fire);
		waitFor(() -> game.state == 2);
	}

	@Test
	public void cursorMovesOnlyOntoSquaresAndFireFlipsTheBlockAroundIt() throws Exception {
		startGame();
		// From (3,4) to the board's edge at (3,0), where left and the empty cell above stop it.
		press(left, left, left, left, left, up);
		assertEquals(3, game.cursorRow);
		assertEquals(0, game.cursorCol);
		press(right, right, right, right, fire);
		waitFor(() -> game.anim >= 4);
		// A second fire during the flip would start it over.
		press(fire);
		assertTrue(game.anim >= 4);
		waitFor(() -> game.rot == 0);
		onEventThread(() -> {}); // the frame that ended the flip is done
		assertArrayEquals(new int[] {0, 0, 0, 0, 1, 0, 0, 0, 0}, game.bl[2]);
		assertArrayEquals(new int[] {2, 1, 1, 1, 1, 1, 1, 2, 2}, game.bl[3]);
		assertArrayEquals(new int[] {0, 0, 0, 0, 2, 0, 0, 0, 0}, game.bl[4]);
		clearLevel();
		assertEquals(2, game.level);
		// Clearing level 1 stores 1 as the top score.
		assertEquals(1, game.HighScoreDisplayDB());
	}

	@Test
	public void leftSoftKeyGoesToMenuAndFirstEntryContinuesTheGame() throws Exception {
		startGame();
		clearLevel();
		// Minimising MicroEmulator's window pauses the MIDlet, and restoring it resumes the game as it was.
		MIDletBridge.getMIDletAccess().pauseApp();
		MIDletBridge.getMIDletAccess().startApp();
		assertEquals(2, game.level);
		assertSame(game.gameCanvas, game.display.getCurrent());
		press(FullCanvas.KEY_SOFT1);
		waitFor(() -> game.display.getCurrent() == game.intro && game.state == 2);
		press(fire);
		waitFor(() -> game.display.getCurrent() == game.gameCanvas);
		assertEquals(2, game.level);
		// Level 2's board is not left solved by the pause or by the trip through the menu.
		assertFalse(game.gameCanvas.checkComplition());
	}

	@Test
	public void clearingLevelTenShowsGameOverAndStoresTen() throws Exception {
		startGame();
		// Set on the event thread, where the game's own updates run, so one clearLevel from here
		// reaches level 10.
		onEventThread(() -> game.level = 9);
		clearLevel();
		// Level 10 is played on the tenth layout, the cursor on one of its squares.
		assertSame(game.gameCanvas, game.display.getCurrent());
		assertEquals(10, game.level);
		assertTrue(game.bl9[game.cursorRow][game.cursorCol] > 0);
		// The store holds the last cleared level, 9, until level 10 is cleared.
		assertEquals(9, game.HighScoreDisplayDB());
		clearLevel();
		waitFor(() -> game.display.getCurrent() == game.gameover);
		assertEquals(10, game.HighScoreDisplayDB());
		press(fire);
		waitFor(() -> game.display.getCurrent() == game.intro && game.state == 2);
	}

	@Test
	public void soundEntrySwitchesSoundOffAndOn() throws Exception {
		openMenu();
		choose(4);
		waitFor(() -> game.sound == 1);
		press(fire);
		waitFor(() -> game.sound == 0);
	}

	@Test
	public void topScoreShowsTheStoredLevelAndKeepsTheHighest() throws Exception {
		openMenu();
		choose(5);
		waitFor(() -> game.state == 5);
		assertEquals(0, game.HighScoreDisplayDB());
		press(fire);
		waitFor(() -> game.state == 2);
		// Stores a level and returns true only when it is above the stored one, so 3 is kept over
		// 2.
		assertTrue(game.HighScore(3));
		assertFalse(game.HighScore(2));
		assertEquals(3, game.HighScoreDisplayDB());
	}

	@Test
	public void exitDestroysTheMidlet() throws Exception {
		openMenu();
		choose(6);
		waitFor(() -> MIDletBridge.getCurrentMIDlet() != game);
	}

	@Test
	public void playAgainStartsEveryLevelFromItsFirstLayout() throws Exception {
		startGame();
		// Ten clears go through levels 1 to 10, and the tenth ends the game instead of advancing.
		for (int level = 1; level <= 10; level++) {
			clearLevel();
		}
		waitFor(() -> game.display.getCurrent() == game.gameover);
		press(fire);
		waitFor(() -> game.display.getCurrent() == game.intro);
		press(fire);
		waitFor(() -> game.display.getCurrent() == game.gameCanvas);
		clearLevel();
		// Level 2 after the replay must not keep the board that was solved in the first run.
		waitFor(() -> game.level == 2 && game.display.getCurrent() == game.gameCanvas && !game.gameCanvas.checkComplition());
	}
}
