public class GuardEntity extends Entity {

	public GuardEntity(Game game, String spriteRef, int newX, int newY) {
		super(spriteRef, newX, newY);
		
		// Each speed component is uniform in [-200, 200) pixels per unit of move time.
		dy = 400*Math.random() - 200;
		dx = 400*Math.random() - 200;

	}
	
	public void move(long delta) {
		// Flip only while heading outward, so a guard past a bound isn't flipped every frame.
		if ((dy < 0) && (y < 10)) {
			dy *= -1;
		}
		if ((dy > 0) && (y > 458)) {
			dy *= -1;
		}
		if ((dx < 0) && (x < 106)) {
			dx *= -1;
		}
		if ((dx > 0) && (x > 874)) {
			dx *= -1;
		}
		super.move(delta);
	}
	
	public void collidedWith(Entity other) {
			return;
	}

}
