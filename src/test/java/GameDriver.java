import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.swing.JFrame;

/**
 * Runs a Game as Game.main does, on its own thread, and drives it through its
 * key listener as the keyboard does. Needs a display (Xvfb).
 */
class GameDriver {

	Game game;
	private JFrame frame;
	private Thread loop;

	GameDriver() {
		// Game's constructor runs the game, so it gets its own thread. The thread is a daemon so
		// it does not keep the JVM alive.
		loop = new Thread(Game::new);
		loop.setDaemon(true);
		loop.start();
		waitFor(() -> {
			for (Frame f : Frame.getFrames()) {
				// The game is the first component of the window titled "School Speedrun".
				if (f.isDisplayable() && "School Speedrun".equals(f.getTitle()) && ((JFrame) f).getContentPane().getComponentCount() > 0) {
					frame = (JFrame) f;
					game = (Game) frame.getContentPane().getComponent(0);
				}
			}
			// A set wall field is taken as the sign that the game has finished loading.
			return game != null && get("wall") != null;
		});
	}

	/** A child process: starts the game, prints its window's title once it shows, then types ESC */
	public static void main(String[] args) {
		GameDriver driver = new GameDriver();
		// GameTest.startAndQuit expects exactly this line.
		System.out.println(driver.frame.getTitle() + (driver.frame.isShowing() ? " shown" : ""));
		for (KeyListener l : driver.game.getKeyListeners()) {
			// ESC arrives as a typed char, not a pressed key code. The test expects the process to
			// end with exit value 0 after it.
			l.keyTyped(new KeyEvent(driver.game, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, (char) 27));
		}
	}

	/**
	 * Calls the listeners directly on the caller's thread, bypassing the AWT event queue.
	 */
	void press(int keyCode) {
		for (KeyListener l : game.getKeyListeners()) {
			l.keyPressed(new KeyEvent(game, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, keyCode, KeyEvent.CHAR_UNDEFINED));
		}
	}

	void release(int keyCode) {
		for (KeyListener l : game.getKeyListeners()) {
			l.keyReleased(new KeyEvent(game, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, keyCode, KeyEvent.CHAR_UNDEFINED));
		}
	}

	/** Holds a key down until the condition holds */
	void hold(int keyCode, BooleanSupplier until) {
		// If waitFor times out, the key is never released.
		press(keyCode);
		waitFor(until);
		release(keyCode);
	}

	/** Holds a key down for a time, for what must not happen */
	void holdFor(int keyCode, long millis) throws InterruptedException {
		press(keyCode);
		Thread.sleep(millis);
		release(keyCode);
	}

	Entity player() {
		return (Entity) get("player");
	}

	Object get(String name) {
		try {
			// Reflection reaches the private fields. A wrong name fails the test as an
			// AssertionError.
			Field f = Game.class.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(game);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	void set(String name, Object value) {
		try {
			Field f = Game.class.getDeclaredField(name);
			f.setAccessible(true);
			f.set(game, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Stops the loop, lets the test change the game, and runs the loop again */
	void pause(Runnable change) throws InterruptedException {
		// The change runs while no loop thread exists, so it never races a frame.
		stop();
		change.run();
		set("gameRunning", true);
		// gameRunning must be true before the thread starts, or the new loop would exit at once.
		loop = new Thread(game::gameLoop);
		loop.setDaemon(true);
		loop.start();
	}

	/** Begins in a room as the game enters one, its dialog box already seen */
	void jump(char levelX, int levelY, Runnable setUp) throws InterruptedException {
		pause(() -> {
			set("isOnLoadingScreen", false);
			((boolean[][]) get("hasBeenOnLevel"))[levelX - 96][levelY] = true;
			((boolean[][]) get("isDialogBoxOn"))[levelX - 96][levelY] = false;
			game.levelX = levelX;
			game.levelY = levelY;
			setUp.run();
			game.changeLevel("");
		});
	}

	/** Puts the player at a place */
	Runnable at(int x, int y) {
		return () -> {
			player().x = x;
			player().y = y;
		};
	}

	/** Stops the loop; again while it runs on, for a restart sets it running */
	void stop() throws InterruptedException {
		// The flag is set again on each pass, because the game can set it back to running on its
		// own.
		while (loop.isAlive()) {
			set("gameRunning", false);
			loop.join(100);
		}
	}

	void close() throws InterruptedException {
		stop();
		frame.dispose();
	}

	static void waitFor(BooleanSupplier condition) {
		// Polls every 5 ms, for at most 20 s.
		long deadline = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out");
			}
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
