/*
 * Player sprite that, on each move, first checks whether it has left a screen edge and asks the
 * game to switch level. Otherwise it pushes back from obstacle tiles, raises flags for any pickups
 * it overlaps, and only then applies its velocity. Obstacle and pickup positions arrive as tile
 * coordinates through the setters. The flags stay raised until the game clears them with
 * resetReseter.
 */
import java.util.ArrayList;

public class PlayerEntity extends Entity {
	
	private Game game;
	/**
	 * Tile coordinates {column, row}, turned into pixels by multiplying by tileSize.
	 */
	private ArrayList<int[]> obstacles = new ArrayList<int[]>();
	private int tileSize = 32;
	protected int playerSize = 50;
	/**
	 * Three fixed slots: 0 key, 1 health, 2 ammo. Move maps each slot index to its flag.
	 */
	private ArrayList<int[]> pickupables = new ArrayList<int[]>();
	private boolean shouldResetAmmo = false;
	private boolean shouldResetHealth = false;
	private boolean shouldIncreaseKey = false;

	
	public PlayerEntity(Game game, String spriteRef, int newX, int newY) {
		super(spriteRef, newX, newY);
		
		this.game = game;
		
		// This placeholder fills all three slots so that set() on indexes 0 to 2 works before any
		// real location is given.
		int[] inaccessible = {-2, -2};
		
		pickupables.add(0, inaccessible);
		pickupables.add(1, inaccessible);
		pickupables.add(2, inaccessible);
	}
	
	public void move(long delta) {
		// The player must be more than half its size past an edge, e.g. x below -25. The rest of
		// the move is then skipped.
		if ((dx < 0) && (x < (0 - (playerSize/2))))  {
			game.changeLevel("left");
			return;
		}
		if ((dx > 0) && (x > (game.gameWidth - (playerSize /2))))  {
			game.changeLevel("right");
			return;
		}
		if ((dy < 0) && (y < (0 - (playerSize/2))))  {
			game.changeLevel("up");
			return;
		}
		if ((dy > 0) && (y > (game.gameHeight - (playerSize /2))))  {
			game.changeLevel("down");
			return;
		}
		
		for (int i = 0 ; i < obstacles.size(); i++) {
			int obstacleX = (tileSize*obstacles.get(i)[0]);
			int obstacleY = (tileSize*obstacles.get(i)[1]);
			
			//moving left
			if ((dx < 0) && (x < (obstacleX + tileSize)) && (x > (obstacleX + (tileSize/2))) && (y > (obstacleY - playerSize + 1)) && (y < (obstacleY + tileSize - 1))) {
					// Nudges one pixel back out and returns without applying velocity, so the move
					// is cancelled for this frame. Only the first matching tile is handled.
					x += 1;
					return;
				
			}
			//moving right
			if ((dx > 0) && (x > (obstacleX - playerSize)) && (x < (obstacleX - playerSize + (tileSize/2))) && (y > (obstacleY - playerSize + 1)) && (y < (obstacleY + tileSize - 1))) {
				// Mirror of the left test: the player's right edge, x + 50, lies in the tile's
				// left half.
				x -= 1;
				return;
			}
			// moving up
			if ((dy < 0) && (y < (obstacleY + tileSize)) && (y > (obstacleY + (tileSize/2))) && (x > (obstacleX - playerSize + 1)) && (x < (obstacleX + tileSize - 1))) {
				y += 1;
				return;
			}
			//moving down
			if ((dy > 0) && (y > (obstacleY - playerSize)) && (y < (obstacleY - playerSize + (tileSize/2))) && (x > (obstacleX - playerSize + 1)) && (x < (obstacleX + tileSize - 1))) {
				y -= 1;
				return;
			}
		}
		
		
		for (int j = 0; j < pickupables.size(); j++) {
			int pickupableX = (tileSize*pickupables.get(j)[0]);
			int pickupableY = (tileSize*pickupables.get(j)[1]);
			// The window is wider than the tile. For a pickup at column 5 (pixel 160), it triggers
			// when x is strictly between 78 and 224.
			if (((x < pickupableX + 2*tileSize) && (x > pickupableX - tileSize - playerSize)) && ((y < pickupableY + 2*tileSize) && (y > pickupableY - tileSize - playerSize))) {
				// Flags are only set here. They stay true until resetReseter clears them.
				if (j == 0) {
					shouldIncreaseKey = true;
				}
				else if (j == 1) {
					shouldResetHealth = true;
				}
				else if (j == 2) {
					shouldResetAmmo = true;
				}
			}
		}
		
		
		// Reached only when no edge or obstacle check returned early.
		super.move(delta);
	}
	
	// adds an obstacle location
	public void setObstacles(int x, int y) {
		int[] coords = {x, y};
		obstacles.add(coords);
	}
	
	public void setKeyLoc(int x, int y) {
		int[] coords = {x, y};
		// Overwrites slot 0 instead of appending, so the key stays at the index move maps to
		// shouldIncreaseKey.
		pickupables.set(0, coords);
	}
	
	public void setHealthLoc(int x, int y) {
		int[] coords = {x, y};
		pickupables.set(1, coords);
	}
	
	public void setAmmoLoc(int x, int y) {
		int[] coords = {x, y};
		pickupables.set(2, coords);
	}
	
	public boolean getShouldIncreaseKey() {
		return shouldIncreaseKey;
	}
	
	public boolean getShouldResetHealth() {
		return shouldResetHealth;
	}
	
	public boolean getShouldResetAmmo() {
		return shouldResetAmmo;
	}
	
	/**
	 * Clears the flag named by "key", "health" or "ammo". Any other string, including null,
	 * changes nothing.
	 */
	public void resetReseter(String reseter) {
		if ("key".equals(reseter)) {
			shouldIncreaseKey = false;
		}
		if ("health".equals(reseter)) {
			shouldResetHealth = false;
		}
		if ("ammo".equals(reseter)) {
			shouldResetAmmo = false;
		}
	}
	
	
	public int getHalf() {
		return playerSize/2;
	}


	
	public void collidedWith(Entity other) {
		// Guards hurt only when levelY is at least 6 and levelX is 'd'. Each guard costs one
		// health and is then removed.
		if (game.levelY >= 6 && game.levelX == 'd' && other instanceof GuardEntity) {
			game.loseHealth();
			game.removeEntity(other);
		}
		if (game.levelY >= 5 && game.levelX == 'a' && other instanceof LightEntity) {
			// Moves the player 64 px in from the right edge, vertically centred, then costs a life
			// and calls changeLevel with an empty direction.
			x = (game.gameWidth - 64);
			y = ((game.gameHeight/2) - (playerSize/2));
			game.loseLife();
			game.changeLevel("");
		}
	}
}
