/**
 * A heart sprite standing for one remaining life; collisions change nothing.
 */
public class Lives extends Entity {

	public Lives(Game game, int newX, int newY) {
		super("sprites/heart.png", newX, newY);
	}
	
	public void collidedWith(Entity other) {
			return;
	}

}
