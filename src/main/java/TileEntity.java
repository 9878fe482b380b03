public class TileEntity extends Entity {

	public TileEntity(Game game, String spriteRef, int newX, int newY) {
		super(spriteRef, newX, newY);
	}
	
	/**
	 * Tiles ignore collisions; the player blocks on its own obstacle list.
	 */
	public void collidedWith(Entity other) {
			return;
	}

}
