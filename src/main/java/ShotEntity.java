public class ShotEntity extends Entity {

	/** True if this shot has been used */
	private boolean used=false;
	/** The game in which the shot exists */
	private Game game;
	
	
	public ShotEntity(Game game, String spriteRef, int newX, int newY, int newDX, int newDY) {
		super(spriteRef, newX, newY);
		
		this.game = game;
		dx = newDX;
		dy = newDY;
	}
	
	public void move(long delta) {
		// Shots are removed once they are more than 100 pixels above the top.
		super.move(delta);
		if (y < -100) {
			game.removeEntity(this);
		}
	}

	public void collidedWith(Entity other) {
		// A shot touching two guards in the same frame removes only the first.
		if (used) {
			return;
		}
		if (other instanceof GuardEntity) {
			game.removeEntity(this);
			game.removeEntity(other);
			used = true;
		}
	}
}
