import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.io.IOException;
import java.util.HashMap;

import javax.imageio.ImageIO;

/**
 * An entity is anything that is drawn in the game: the player, a tile,
 * a guard, a spotlight, a shot or a life. It has a sprite, a location
 * and a speed.
 */
public abstract class Entity {

	/** The images read so far by their reference, so that each image is read once */
	private static HashMap<String, Image> images = new HashMap<String, Image>();

	/** The current location of this entity (pixels) */
	protected double x;
	protected double y;
	/** The current speed of this entity (pixels/sec) */
	protected double dx;
	protected double dy;
	/** The reference of the sprite that represents this entity */
	private String reference;
	/** The sprite that represents this entity */
	private Image sprite;

	/**
	 * Construct an entity based on a sprite image and a location.
	 * 
	 * @param spriteRef The reference to the image to be displayed for this entity
	 * @param newX The initial x location of this entity
	 * @param newY The initial y location of this entity
	 */
	public Entity(String spriteRef, int newX, int newY) {
		// Sets both the sprite and its reference, before the location is stored.
		spriteVariation(spriteRef);
		x = newX;
		y = newY;
	}

	/**
	 * Request that this entity move itself based on a certain amount of time passing.
	 * 
	 * @param delta The amount of time that has passed (ms)
	 */
	public void move(long delta) {
		// Delta is in ms and speed in pixels/sec, so 100 ms at 300 pixels/sec moves 30 pixels. The
		// double keeps fractions across frames, so slow speeds still add up.
		x += (delta * dx) / 1000;
		y += (delta * dy) / 1000;
	}

	/** Set the horizontal speed of this entity (pixels/sec) */
	public void setHorizontalMovement(double dx) {
		this.dx = dx;
	}

	/** Set the vertical speed of this entity (pixels/sec) */
	public void setVerticalMovement(double dy) {
		this.dy = dy;
	}

	/** Draw this entity to the graphics context provided */
	public void draw(Graphics g) {
		// The location is cut to whole pixels only for drawing. The stored double keeps the
		// fraction.
		g.drawImage(sprite, (int) x, (int) y, null);
	}

	/** Do the logic associated with this entity. Called when the game asks for a logic update */
	public void doLogic() {
	}

	/**
	 * The cast truncates toward zero, so 129.9 reads as 129.
	 */
	public int getX() {
		return (int) x;
	}

	public int getY() {
		return (int) y;
	}

	/** Half the width of the sprite */
	public int getHalf() {
		// Integer division rounds down, so a 33-pixel sprite gives 16.
		return sprite.getWidth(null) / 2;
	}

	public String getReference() {
		return reference;
	}

	/** Swaps the sprite of this entity, reading the image only the first time it is used */
	public void spriteVariation(String ref) {
		reference = ref;
		// The cache is static and keyed by reference, so all entities with one reference share a
		// single Image.
		sprite = images.get(ref);
		if (sprite == null) {
			try {
				sprite = ImageIO.read(Game.class.getResource(ref));
			} catch (IOException e) {
				e.printStackTrace();
			}
			images.put(ref, sprite);
		}
	}

	/**
	 * Check if this entity collides with another: if the rectangles of their sprites overlap.
	 * 
	 * @param other The other entity to check collision against
	 * @return True if the entities collide with each other
	 */
	public boolean collidesWith(Entity other) {
		// Both boxes use the truncated location and the full sprite size. Rectangle.intersects
		// does not count boxes whose edges only touch as overlapping.
		Rectangle me = new Rectangle((int) x, (int) y, sprite.getWidth(null), sprite.getHeight(null));
		Rectangle him = new Rectangle((int) other.x, (int) other.y, other.sprite.getWidth(null), other.sprite.getHeight(null));

		return me.intersects(him);
	}

	/**
	 * Notification that this entity collided with another.
	 * 
	 * @param other The entity with which this entity collided.
	 */
	public abstract void collidedWith(Entity other);
}
