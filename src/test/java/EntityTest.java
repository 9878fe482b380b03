/*
 * Checks Entity's movement, overlap test and the bounce of moving entities, using game subclasses
 * built without a game.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** The Entity rules that the jobs rest on, through the game's own entity classes */
class EntityTest {

	@Test
	void movesBySpeedTimesTime() {
		ShotEntity shot = new ShotEntity(null, "sprites/ammo.png", 100, 200, 300, -500);
		// The asserts expect speeds of 300 and -500 pixels/sec: 100 ms moves x to 100+30=130 and y
		// to 200-50=150.
		shot.move(100);
		assertEquals(130, shot.getX());
		assertEquals(150, shot.getY());
	}

	@Test
	void collidesWhenTheSpritesOverlap() {
		TileEntity tile = new TileEntity(null, "maps/0.png", 0, 0);
		assertTrue(tile.collidesWith(new GuardEntity(null, "sprites/guard.gif", 31, 31)));
		// Rectangle.intersects needs a shared interior, so starting exactly at 32, right of or
		// below the 32-pixel tile, is no collision.
		assertFalse(tile.collidesWith(new GuardEntity(null, "sprites/guard.gif", 32, 0)));
		assertFalse(new GuardEntity(null, "sprites/guard.gif", 0, 32).collidesWith(tile));
	}

	@Test
	void guardsAndSpotlightsBounceAtTheirBounds() {
		Entity[] movers = {new GuardEntity(null, "sprites/guard.gif", 880, 5), new LightEntity(null, "sprites/spotlight.gif", 730, 45)};
		for (Entity mover : movers) {
			mover.dx = 50;
			mover.dy = -50;
			// One 10 ms step from these starting places must reverse both speeds.
			mover.move(10);
			assertEquals(-50, mover.dx);
			assertEquals(50, mover.dy);
		}
	}
}
