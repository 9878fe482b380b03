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

/** One test a job of ../shared/jobs.md, through the game as Game.main joins it */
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

	boolean[][] dialogOn() {
		return (boolean[][]) d.get("isDialogBoxOn");
	}

	/** ENTER on the title screen, then E closes c1's dialog */
	void begin() {
		d.hold(KeyEvent.VK_ENTER, () -> game.levelY == 1);
		closeDialog();
	}

	/** E closes the dialog box of the room, once it shows */
	void closeDialog() {
		GameDriver.waitFor(() -> dialogOn()[game.levelX - 96][game.levelY]);
		d.hold(KeyEvent.VK_E, () -> !dialogOn()[game.levelX - 96][game.levelY]);
	}

	@Test
	void startAndQuit() throws Exception {
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		Process p = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "GameDriver").redirectErrorStream(true).start();
		String out = new BufferedReader(new InputStreamReader(p.getInputStream())).readLine();
		assertTrue(p.waitFor(30, TimeUnit.SECONDS));
		assertEquals("School Speedrun shown", out);
		assertEquals(0, p.exitValue());
	}

	@Test
	void enterBeginsInTheEntranceUnderItsDialog() {
		assertTrue((Boolean) d.get("isOnLoadingScreen"));
		d.hold(KeyEvent.VK_ENTER, () -> game.levelY == 1);
		assertEquals('c', game.levelX);
		assertEquals(487, d.player().getX());
		assertEquals(615, d.player().getY());
		assertTrue(dialogOn()[3][1]);
		assertEquals(3, ((ArrayList<?>) d.get("lives")).size());
	}

	@Test
	void wallsBlockAndDoorwaysLeadOn() throws InterruptedException {
		begin();
		// the top doorway leads up into c2, entering at its bottom
		d.hold(KeyEvent.VK_W, () -> game.levelY == 2);
		assertEquals('c', game.levelX);
		assertEquals(615, d.player().getY());
		// c2's bottom wall stops the player walking left out of the doorway
		closeDialog();
		d.hold(KeyEvent.VK_A, () -> d.player().getX() < 452);
		d.holdFor(KeyEvent.VK_A, 500);
		assertTrue(d.player().getX() >= 440, "walked through the wall to " + d.player().getX());
		assertEquals('c', game.levelX);
	}
}
