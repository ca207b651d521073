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

/** Runs the MIDlet in MicroEmulator's headless emulator, keys going through the screens' own keyPressed. */
public class SwitchTest {
	Switch game;
	int fire;

	@Before
	public void start() {
		Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory", "Switch"});
		game = (Switch) MIDletBridge.getCurrentMIDlet();
		fire = game.intro.getKeyCode(Canvas.FIRE);
	}

	@After
	public void stop() {
		game.timer.cancel();
	}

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
			game.display.callSerially(done::countDown);
		});
		assertTrue(done.await(5, TimeUnit.SECONDS));
	}

	/** The keys go to the current screen one after the other, with no frame painted between them. */
	void press(int... keyCodes) throws InterruptedException {
		onEventThread(() -> {
			for (int keyCode : keyCodes) {
				MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(keyCode);
			}
		});
	}

	/** From the loading bar through the intro and the menu's first entry to the board. */
	void startGame() throws InterruptedException {
		waitFor(() -> game.state == 1 && game.phase == 5);
		press(fire);
		waitFor(() -> game.state == 2);
		press(fire);
		waitFor(() -> game.display.getCurrent() == game.obj);
	}

	/** Lays the level's board one press from solved, green only around the cursor, and presses fire. */
	void clearLevel() throws InterruptedException {
		int level = game.level;
		onEventThread(() -> {
			game.obj.scroll();
			for (int i = 0; i < game.rowCount; i++) {
				for (int j = 0; j < game.colCount; j++) {
					if (game.bl[i][j] > 0) {
						boolean nearCursor = Math.abs(i - game.cursorRow) <= 1 && Math.abs(j - game.cursorCol) <= 1;
						game.bl[i][j] = nearCursor ? 2 : 1;
					}
				}
			}
		});
		press(fire);
		waitFor(() -> game.level != level);
	}

	@Test
	public void loadingBarLeadsToIntroAndFireOpensMenu() throws Exception {
		waitFor(() -> game.display.getCurrent() == game.intro);
		assertEquals(0, game.state);
		waitFor(() -> game.state == 1 && game.phase == 5);
		press(fire);
		waitFor(() -> game.state == 2);
	}

	@Test
	public void playAgainStartsEveryLevelFromItsFirstLayout() throws Exception {
		startGame();
		for (int level = 1; level <= 9; level++) {
			clearLevel();
		}
		waitFor(() -> game.display.getCurrent() == game.gameover);
		press(fire);
		waitFor(() -> game.display.getCurrent() == game.intro);
		press(fire);
		waitFor(() -> game.display.getCurrent() == game.obj);
		clearLevel();
		waitFor(() -> game.level == 2 && game.display.getCurrent() == game.obj && !game.obj.checkComplition());
	}
}
