/*
 * Drives the real game window through GameDriver, with synthetic key events and reflective reads
 * and writes of Game's private fields, one test per feature. Each test gets a fresh driver in
 * start and disposes of it in close, so no game loop thread or frame outlives its test. Tests that
 * need a room use GameDriver.jump, which stops the loop, edits state and restarts it. Waits poll
 * with a 20-second limit, so a feature that never happens fails as "timed out" instead of hanging.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** One test for each thing the game offers a player, through the game as Game.main joins it */
class GameTest {

	GameDriver d;
	Game game;

	@BeforeEach
	void start() {
		d = new GameDriver();
		game = d.game;
	}

	@AfterEach
	void close() throws InterruptedException {
		d.close();
	}

	int stat(String name) {
		// Unboxes an Integer field; an unknown name fails as AssertionError from get, a
		// non-Integer field as ClassCastException.
		return (Integer) d.get(name);
	}

	ArrayList<?> list(String name) {
		return (ArrayList<?>) d.get(name);
	}

	boolean is(String name) {
		return (Boolean) d.get(name);
	}

	boolean[][] dialogOn() {
		return (boolean[][]) d.get("isDialogBoxOn");
	}

	/** ENTER on the title screen, then E closes c1's dialog */
	void begin() {
		// levelY turning 1 is the sign that the title screen was left for c1.
		d.hold(KeyEvent.VK_ENTER, () -> game.levelY == 1);
		closeDialog();
	}

	/** E closes the dialog box of the room, once it shows */
	void closeDialog() {
		// Waiting for the dialog first matters: if E were held before it showed, the condition
		// below would already hold, E would be released at once and the dialog would appear later.
		// levelX - 96 maps 'a' to 1, so c1 is [3][1].
		GameDriver.waitFor(() -> dialogOn()[game.levelX - 96][game.levelY]);
		d.hold(KeyEvent.VK_E, () -> !dialogOn()[game.levelX - 96][game.levelY]);
	}

	@Test
	void startAndQuit() throws Exception {
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		// Standard error is merged into the output, so any line printed there first would become
		// the read line and fail the title check.
		Process p = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "GameDriver").redirectErrorStream(true).start();
		String out = new BufferedReader(new InputStreamReader(p.getInputStream())).readLine();
		// The child typed ESC after printing, so the JVM must end by itself within 30 seconds,
		// with exit code 0.
		assertTrue(p.waitFor(30, TimeUnit.SECONDS));
		assertEquals("School Speedrun shown", out);
		assertEquals(0, p.exitValue());
	}

	@Test
	void enterBeginsInTheEntranceUnderItsDialog() {
		assertTrue(is("isOnLoadingScreen"));
		d.hold(KeyEvent.VK_ENTER, () -> game.levelY == 1);
		GameDriver.waitFor(() -> dialogOn()[3][1]);
		assertEquals('c', game.levelX);
		// The entrance c1 places the player at 487,615 with three hearts.
		assertEquals(487, d.player().getX());
		assertEquals(615, d.player().getY());
		assertEquals(3, list("lives").size());
	}

	@Test
	void wallsBlockAndDoorwaysLeadOn() throws InterruptedException {
		begin();
		// the top doorway leads up into c2, entering at its bottom
		d.hold(KeyEvent.VK_W, () -> game.levelY == 2);
		closeDialog();
		assertEquals('c', game.levelX);
		assertEquals(615, d.player().getY());
		// c2's bottom wall stops the player walking left out of the doorway
		d.hold(KeyEvent.VK_A, () -> d.player().getX() < 452);
		// Once past x 452, another 500 ms of A must leave the player at 440 or more, still in c.
		d.holdFor(KeyEvent.VK_A, 500);
		assertTrue(d.player().getX() >= 440, "walked through the wall to " + d.player().getX());
		assertEquals('c', game.levelX);
	}

	@Test
	void instructionsThenEnterBegins() {
		// G leaves the title screen for the instructions, from which ENTER starts play.
		d.hold(KeyEvent.VK_G, () -> is("isOnInstructionsScreen"));
		assertFalse(is("isOnLoadingScreen"));
		d.hold(KeyEvent.VK_ENTER, () -> game.levelY == 1);
		assertFalse(is("isOnInstructionsScreen"));
	}

	@Test
	void dialogBoxPausesTheGameAndEClosesCShowsIt() throws InterruptedException {
		d.hold(KeyEvent.VK_ENTER, () -> game.levelY == 1);
		GameDriver.waitFor(() -> dialogOn()[3][1]);
		int health = stat("health");
		// With the dialog up, 300 ms of W must neither move the player nor drain any health.
		d.holdFor(KeyEvent.VK_W, 300);
		assertEquals(615, d.player().getY());
		assertEquals(health, stat("health"));
		closeDialog();
		// C brings c1's dialog back once it has been closed.
		d.hold(KeyEvent.VK_C, () -> dialogOn()[3][1]);
		// a room without one shows none
		d.jump('b', 1, () -> {});
		d.holdFor(KeyEvent.VK_C, 100);
		// [2][1] is b1, which has no dialog to show.
		assertFalse(dialogOn()[2][1]);
	}

	@Test
	void minimapPausesTheGameAndEClosesIt() throws InterruptedException {
		// c3 has no dialog box
		d.jump('c', 3, d.at(487, 300));
		d.hold(KeyEvent.VK_M, () -> is("isOnMiniMap"));
		int health = stat("health");
		// With the minimap open, W and the health drain are both paused.
		d.holdFor(KeyEvent.VK_W, 300);
		assertEquals(300, d.player().getY());
		assertEquals(health, stat("health"));
		d.hold(KeyEvent.VK_E, () -> !is("isOnMiniMap"));
	}

	@Test
	void ammoTableAndHealthStationFillUp() throws InterruptedException {
		d.jump('a', 2, d.at(300, 150));
		// Walking left from 300,150 in a2 reaches the ammo table, which sets ammo to 50.
		d.hold(KeyEvent.VK_A, () -> stat("ammo") == 50);
		d.jump('c', 2, () -> {
			d.at(300, 150).run();
			// Health starts at 50000 so the station's refill shows as passing 110000.
			d.set("health", 50000);
		});
		d.hold(KeyEvent.VK_A, () -> stat("health") > 110000);
	}

	@Test
	void eachKeyOpensItsLockAndItsDeskTurnsIntoACloset() throws InterruptedException {
		// key 1 in a3, key 2 in a4, key 3 in c8
		char[] keyX = {'a', 'a', 'c'};
		int[] keyY = {3, 4, 8};
		// the way each key opens: b4 to the left, c4 up, b4 up
		char[] lockX = {'b', 'c', 'b'};
		int[] lockKey = {KeyEvent.VK_A, KeyEvent.VK_W, KeyEvent.VK_W};
		for (int k = 0; k < 3; k++) {
			int key = k;
			char lock = lockX[k];
			Runnable atTheWay = k == 0 ? d.at(100, 295) : d.at(487, 100);
			d.jump(lock, 4, () -> {
				atTheWay.run();
				// The player holds k keys, one too few for this lock.
				d.set("key", key);
			});
			// 600 ms against the lock must leave the player in the same room.
			d.holdFor(lockKey[k], 600);
			assertEquals(lock, game.levelX);
			assertEquals(4, game.levelY);

			d.jump(keyX[k], keyY[k], d.at(300, 150));
			d.hold(KeyEvent.VK_A, () -> stat("key") == key + 1);
			// Read while paused so the loop cannot change tileEntities during the stream; the tile
			// at 160,160 must have turned into this sprite.
			d.pause(() -> assertTrue(list("tileEntities").stream().anyMatch(t -> ((Entity) t).getX() == 160 && ((Entity) t).getY() == 160 && "maps/[.png".equals(((Entity) t).getReference()))));

			d.jump(lock, 4, atTheWay);
			// With k + 1 keys the same way now leads out of the room.
			d.hold(lockKey[k], () -> game.levelX != lock || game.levelY != 4);
		}
	}

	@Test
	void guardsTouchCostsAFifthOfTheHealthAndRemovesIt() throws InterruptedException {
		d.jump('d', 6, () -> {});
		ArrayList<?> guards = list("guard6Entities");
		Entity guard = (Entity) guards.get(0);
		d.pause(() -> {
			// The guard stands on the player with zero speed, so the touch happens on the next
			// frame.
			guard.x = d.player().x;
			guard.y = d.player().y;
			guard.dx = 0;
			guard.dy = 0;
			d.set("health", 120000);
		});
		// guards is read once; this relies on the game removing the guard from that same list.
		GameDriver.waitFor(() -> !guards.contains(guard));
		// A fifth of 120000 is 24000, leaving at most 96000; the lower bound leaves room for
		// drain.
		assertTrue(stat("health") <= 96000 && stat("health") > 90000, "health " + stat("health"));
	}

	@Test
	void shotsFireOncePer200msWhileAmmoLastsAndAHitRemovesAGuard() throws InterruptedException {
		// facing up beside the guards, the shots leave the screen and are gone
		d.jump('d', 6, () -> {
			d.at(40, 500).run();
			d.set("ammo", 5);
		});
		d.pause(() -> d.player().spriteVariation("sprites/up.png"));
		long start = System.currentTimeMillis();
		d.hold(KeyEvent.VK_SPACE, () -> stat("ammo") == 0);
		// Five shots at 0, 200, 400, 600 and 800 ms take at least 800 ms; 790 allows for timer
		// jitter.
		assertTrue(System.currentTimeMillis() - start >= 790);
		d.holdFor(KeyEvent.VK_SPACE, 300);
		assertEquals(0, stat("ammo"));
		// Once the shots leave the screen, only the single remaining entity is left.
		GameDriver.waitFor(() -> list("entities").size() == 1);
		// facing down at a guard that stands still
		ArrayList<?> guards = list("guard6Entities");
		Entity guard = (Entity) guards.get(0);
		d.pause(() -> {
			guard.x = 40;
			guard.y = 200;
			guard.dx = 0;
			guard.dy = 0;
			d.player().y = 40;
			d.player().spriteVariation("sprites/down.png");
			d.set("ammo", 1);
		});
		// Facing down from y 40, the single shot travels toward the still guard at y 200.
		d.hold(KeyEvent.VK_SPACE, () -> stat("ammo") == 0);
		GameDriver.waitFor(() -> !guards.contains(guard));
		GameDriver.waitFor(() -> list("entities").size() == 1);
	}

	@Test
	void dungeonStaysShutUntilClearedAndItsExitSavesTheKids() throws InterruptedException {
		d.jump('d', 6, d.at(487, 100));
		// While guards remain in d6, walking up must not leave the room.
		d.holdFor(KeyEvent.VK_W, 600);
		assertEquals(6, game.levelY);
		d.pause(() -> list("guard6Entities").clear());
		d.hold(KeyEvent.VK_W, () -> game.levelY == 7);
		d.jump('d', 8, () -> {});
		// Entering d8 after d6 is cleared saves the kids.
		GameDriver.waitFor(() -> is("savedKids"));
	}

	@Test
	void spotlightCostsALifeAndPutsThePlayerBackAtTheMazeStart() throws InterruptedException {
		// out of the spotlights' reach, then onto one
		d.jump('a', 7, d.at(900, 500));
		Entity light = (Entity) list("light7Entities").get(0);
		d.pause(d.at(light.getX(), light.getY()));
		// Standing on a spotlight costs one of the three hearts and sends the player back to a5 at
		// 960,295.
		GameDriver.waitFor(() -> list("lives").size() == 2);
		assertEquals('a', game.levelX);
		assertEquals(5, game.levelY);
		assertEquals(960, d.player().getX());
		assertEquals(295, d.player().getY());
	}

	@Test
	void healthDrainsAndEachEmptyBarCostsAHeartUntilTheLast() throws InterruptedException {
		begin();
		// Waiting until the drain has begun keeps level start-up out of the measurement.
		GameDriver.waitFor(() -> stat("health") < 119000);
		// one a millisecond, however fast the frames come
		int health = stat("health");
		long start = System.currentTimeMillis();
		Thread.sleep(1500);
		// Health lost minus milliseconds passed must stay near zero: one point a millisecond.
		long drained = health - stat("health") - (System.currentTimeMillis() - start);
		assertTrue(Math.abs(drained) < 250, "drained " + drained + " ms more than the time passed");
		for (int left = 2; left >= 0; left--) {
			int hearts = left;
			// 2400 points empty within about 2.4 s; each empty bar costs a heart and, while any
			// remain, refills health above 110000, while the last heart sets lost.
			d.pause(() -> d.set("health", 2400));
			GameDriver.waitFor(() -> list("lives").size() == hearts);
			d.pause(() -> {
				assertEquals(hearts > 0, stat("health") > 110000);
				assertEquals(hearts == 0, is("lost"));
			});
		}
		// Losing this way is by health, not in a8.
		assertFalse(is("lostOnA8"));
	}

	@Test
	void homeroomWinsWithTheKidsSavedAndEnterStartsOver() throws InterruptedException {
		// guards left in the dungeon
		d.jump('d', 6, () -> {});
		d.jump('a', 8, () -> d.set("savedKids", true));
		GameDriver.waitFor(() -> is("won"));
		// health holds behind the end screen
		d.pause(() -> d.set("health", 2400));
		Thread.sleep(300);
		// After the win, 300 ms at 2400 health must cost no heart.
		assertEquals(3, list("lives").size());
		d.hold(KeyEvent.VK_ENTER, () -> is("isOnLoadingScreen"));
		d.pause(() -> {
			// ENTER after the end screen resets to level 0 and clears won.
			assertEquals(0, game.levelY);
			assertFalse(is("won"));
		});
		// the dungeon's guards come back once, not on top of those left
		d.jump('d', 6, () -> {});
		// Visiting d6 again must hold its 20 guards, not those left plus a new set.
		assertEquals(20, list("guard6Entities").size());
		d.jump('a', 8, () -> {});
		// Reaching a8 without the kids saved loses the game.
		GameDriver.waitFor(() -> is("lostOnA8"));
		assertTrue(is("lost"));
		d.hold(KeyEvent.VK_ENTER, () -> is("isOnLoadingScreen"));
	}
}
