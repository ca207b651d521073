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

	@Test
	public void loadingBarLeadsToIntroAndFireOpensMenu() throws Exception {
		waitFor(() -> game.display.getCurrent() == game.intro);
		assertEquals(0, game.state);
		waitFor(() -> game.state == 1 && game.phase == 5);
		press(fire);
		waitFor(() -> game.state == 2);
	}
}
