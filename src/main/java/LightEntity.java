public class LightEntity extends Entity {

	public LightEntity(Game game, String spriteRef, int newX, int newY) {
		super(spriteRef, newX, newY);
		
		dy = 50*Math.random();
		// |dx| + |dy| is always 50; for example, dy 20 gives dx 30.
		dx = 50 - dy;
		
		// rand is 0 to 3, so each of the four sign combinations is equally likely.
		int rand = (int)(4 * Math.random());
		
		// randomising the direction
		if (rand < 2) {
			dy *= -1;
		}
		if (rand % 2 == 0) {
			dx *= -1;
		}
	}
	
	public void move(long delta) {
		if ((dy < 0) && (y < 50)) {
			dy *= -1;
		}
		if ((dy > 0) && (y > 376)) {
			dy *= -1;
		}
		if ((dx < 0) && (x < 100)) {
			dx *= -1;
		}
		if ((dx > 0) && (x > 728)) {
			dx *= -1;
		}
		super.move(delta);
	}
	
	public void collidedWith(Entity other) {
			return;
	}

}
