import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferStrategy;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class Game extends Canvas {

	/** Dimensions of the Game Window */
	protected int gameWidth = 1024;
	protected int gameHeight = 640;
	
	/** Level of the Player: Each Level is a room in the school or an additional level */	
	protected char levelX = 'c';
	/**
	 * levelY 0 is the menu room, and play begins at c1 after Enter. levelX runs from 'a' to 'd'
	 * and levelY from 0 to 8.
	 */
	protected int levelY = 0;
	
	/** Stats: Key, Health, and Ammo */
	private int key = 0;
	private int maxHealth = 120000;
	private int health = maxHealth;
	private int maxAmmo = 50;
	private int ammo = 0;
	
	/** The speed at which the player should move (pixels/sec) */
	private double moveSpeed = 300;

	/** The stragey that allows us to use accelerate page flipping */
	private BufferStrategy strategy;

	/** True if the left cursor key is currently pressed */
	private boolean leftPressed = false;
	/** True if the right cursor key is currently pressed */
	private boolean rightPressed = false;
	/** True if the up cursor key is currently pressed */
	private boolean upPressed = false;
	/** True if the down cursor key is current pressed */
	private boolean downPressed = false;
	/** True if the firing button is current pressed */
	private boolean spacePressed = false;
	/** True if 'enter' is current pressed */
	private boolean enterPressed = false;
	/** True if 'g' is current pressed */
	private boolean gPressed = false;
	/** True if 'e' is current pressed */
	private boolean ePressed = false;
	/** True if 'm' is current pressed */
	private boolean mPressed = false;
	/** True if 'c' is current pressed */
	private boolean cPressed = false;
	
	/** MENUS */
	
	/** Has not yet started and opening screen is on */ 
	private boolean isOnLoadingScreen = true;
	/** Instructions page is on */
	private boolean isOnInstructionsScreen = false;
	
	/** Marks the levels that have a dialog box*/
	private boolean[][] isDialogBox = new boolean[5][9];
	/** Boolean to track if a dialog box is on*/
	private boolean[][] isDialogBoxOn = new boolean[5][9];
	
	/** True if the player lost */
	private boolean lost = false;
	/** True if the player won */
	private boolean won = false;
	/** Game Reset: keeps track of what dialog boxes have been on*/
	private boolean[][] hasBeenOnLevel = new boolean[5][9];
	/** Game Reset: keeps track of if player has been to dungeon*/
	private boolean[] hasBeenInDungeon = new boolean[2];
	
	/** Mini-Map Function */
	private boolean isOnMiniMap = false;
	
	/** The time at which last fired a shot */
	private long lastFire = 0;
	/** The interval between shots (ms) */
	private long firingInterval = 200;
	
	/** True while the game loop should keep running*/
	private boolean gameRunning = true;
	/** Update if any entity has requested a logic update this loop*/
	private boolean logicRequiredThisLoop = false;
	/** If you have saved + woken up the kids*/
	private boolean savedKids = false;
	/** To tell apart from other losing screens */
	private boolean lostOnA8 = false;
	
	/** The list of all the entities that exist in our game */
	private ArrayList<Entity> entities = new ArrayList<Entity>();
	/** The list of entities that need to be removed from the game this loop */
	private ArrayList<Entity> removeEntities = new ArrayList<Entity>();
	/** The list of tile entities of the current level */
	private ArrayList<TileEntity> tileEntities = new ArrayList<TileEntity>();
	
	/** The list of entities in each level */
	/** The list of Guard entities in level 6 */
	private ArrayList<Entity> guard6Entities = new ArrayList<Entity>();
	/** The list of Guard entities in level 7 */
	private ArrayList<Entity> guard7Entities = new ArrayList<Entity>();
	/** The list of Light entities in level 5 */
	private ArrayList<Entity> light5Entities = new ArrayList<Entity>();
	/** The list of Light entities in level 6 */
	private ArrayList<Entity> light6Entities = new ArrayList<Entity>();
	/** The list of Light entities in level 7 */
	private ArrayList<Entity> light7Entities = new ArrayList<Entity>();
	
	/** The entity representing the player */
	private Entity player;
	/** The entity representing the tiles (walls, ceiling, etc) */
	private TileEntity tile;
	
	/** Lives Initialization */
	
	/** LIVES: ArrayList for Lives */
	private ArrayList<Lives> lives = new ArrayList<Lives>();
	/** Lives Representation (either full or not)*/
	private int[] life = new int[] {1, 1, 1};
	
	/** Lives Representation in UI*/
	Lives life1;
	Lives life2;
	Lives life3;
	
	/** AMMO AND STUFF */
	/** Image representing the ammo */
	Image ammunition;
	/** URL of image representing the ammo */
	private URL ammoURL = Game.class.getResource("sprites/ammo.png");
	
	/** WALL: Image representing the wall for the menus */
	Image wall;
	/** WALL: URL of image for the wall */
	private URL wallURL = Game.class.getResource("maps/wall.jpg");
	
	/**
	 * Construct our game and set it running.
	 */
	public Game() {
		// create a frame to contain our game
		JFrame container = new JFrame("School Speedrun");

		// get hold the content of the frame and set up the resolution of the game
		JPanel panel = (JPanel) container.getContentPane();
		panel.setPreferredSize(new Dimension(gameWidth, gameHeight));
		// A null layout lets setBounds fix the canvas at 1024x640.
		panel.setLayout(null);

		// setup our canvas size and put it into the content of the frame
		setBounds(0, 0, gameWidth, gameHeight);
		panel.add(this);
		
		// Tell AWT not to bother repainting our canvas since we're
		// going to do that ourself in accelerated mode
		setIgnoreRepaint(true);

		// finally make the window visible
		container.pack();
		container.setResizable(false);
		container.setVisible(true);

		// add a listener to respond to the user closing the window. If they
		// do we'd like to exit the game
		container.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});

		// add a key input system (defined below) to our canvas
		// so we can respond to key pressed
		addKeyListener(new KeyInputHandler());

		// request the focus so key events come to us
		requestFocus();

		// create the buffering strategy which will allow AWT
		// to manage our accelerated graphics
		createBufferStrategy(2);
		// createBufferStrategy needs the canvas to be in a displayable frame, so it must come
		// after pack and setVisible.
		strategy = getBufferStrategy();
		
		//init everything
		initDialogueBoxes();
		initEntities();
		initLives();
		initAmmo();
		initBackground();
		
		// start the game loop right away
		gameLoop();
	}
	
	/**
	 * Initialize the dialogue boxes of each level of the game
	 */
	private void initDialogueBoxes() {
		isDialogBox[3][1] = true;
		isDialogBox[1][2] = true;
		isDialogBox[3][2] = true;
		isDialogBox[1][3] = true;
		isDialogBox[1][4] = true;
		isDialogBox[3][4] = true;
		isDialogBox[2][5] = true;
		isDialogBox[2][6] = true;
		isDialogBox[3][6] = true;
		isDialogBox[4][6] = true;
		isDialogBox[4][8] = true;
	}
	
	/**
	 * Initialize the ammo
	 */
	private void initAmmo() {
		try {
			ammunition = ImageIO.read(ammoURL);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Initialize the background of the menus
	 */
	private void initBackground() {
		//Initialize the background
		try {
			wall = ImageIO.read(wallURL);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Initialize the common elements for the game
	 */
	private void initEntities() {

		// create the player and place it near the top center of the screen
		player = new PlayerEntity(this, "sprites/up.png", (gameWidth/2) - 25, (gameHeight/2) - 256);
		entities.add(player);
		
		//Start loading the level
		try {
			this.loadTiles();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}
	
	/**Initialize the Guard Entities */
	public void initGuards() {
		for(int col = 0; col < 20; col++) {
			// hasBeenInDungeon stops a re-entry from spawning a fresh set of guards. Guards that
			// were shot stay gone because the guard lists persist across rooms. The twenty guards
			// are 40 pixels apart, spanning x from 112 to 872.
			if(levelY == 6 && hasBeenInDungeon[0] == false) {
				Entity guard6 = new GuardEntity(this, "sprites/guard.gif", 112 + (col*40), 20);
				guard6Entities.add(guard6);
			}
			else if(levelY == 7 && hasBeenInDungeon[1] == false) {
				Entity guard7 = new GuardEntity(this, "sprites/guard.gif", 112 + (col*40), 20);
				guard7Entities.add(guard7);
			}
		}
		// This is only called for levelY 6 or 7, so any value other than 6 marks the D7 flag.
		if(levelY == 6) {
			hasBeenInDungeon[0] = true;
		} else {
			hasBeenInDungeon[1] = true;
		}
	}
	
	/**Initialize the Light Entities */
	public void initLight() {
		for(int col = 0; col < 6; col++) {
			for(int row = 0; row < 3; row++) {
				// random is 0 to 5. Each of the 18 grid cells gets a light with odds of 1 in 6 on
				// A5, 2 in 6 on A6 and 3 in 6 on A7, so about 3, 6 and 9 lights. Cells are 128
				// pixels apart, starting at 64.
				int random = (int)(6 * (Math.random()));
				if(levelY == 5 && random == 0) {
					Entity light5 = new LightEntity(this, "sprites/spotlight.gif", 64 + (col*128), 64 + (row*128));
					light5Entities.add(light5);
				}
				else if(levelY == 6 && random < 2) {
					Entity light6 = new LightEntity(this, "sprites/spotlight.gif", 64 + (col*128), 64 + (row*128));
					light6Entities.add(light6);
				}
				else if(levelY == 7 && random < 3) {
					Entity light7 = new LightEntity(this, "sprites/spotlight.gif", 64 + (col*128), 64 + (row*128));
					light7Entities.add(light7);
				}
			}
		}
	}
	
	/**Initialize the Lives for the UI*/
	public void initLives() {
		//Each Life is positioned in the corner of the screen
		life1 = new Lives(this, 992, 608);
		life2 = new Lives(this, 960, 608);
		life3 = new Lives(this, 928, 608);
		lives.add(life1);
		lives.add(life2);
		lives.add(life3);
	}
	
	/**Loads the tiles of each level from a text file*/
	public void loadTiles() throws IOException {
		ArrayList<String> lines = new ArrayList<String>();
		int width = 0;
		int height = 0;
		
		// load the level
		URL filename = Game.class.getResource("maps/" + Character.toString(levelX) + levelY + ".txt");
		BufferedReader reader = new BufferedReader( new InputStreamReader(filename.openStream()));
		
		while (true) {
			String line = reader.readLine();
			// no more lines to read
			if (line == null) {
				reader.close();
				break;
			}
			// Lines starting with '#' are skipped and do not count as rows.
			if (!line.startsWith("#")) {
				lines.add(line);
				width = Math.max(width, line.length());
			}
		}
		height = lines.size();
		
		char ch = 0;
		//Goes through each letter/position in the text file to find and construct tiles of each segment of the level
		for (int y = 0; y < height; y++) {
			String line = lines.get(y);
			for (int x = 0; x < line.length(); x++) {
				ch = line.charAt(x);
				
				// check if the char represents a tile in the map room and that it is an obstacle
				if((ch >= '0' && ch <= '9') || (ch == '[' || ch == ']' || ch == '{' || ch == '}') || //Closets, Doors, and Walls 
						(ch >= 'K' && ch <= 'M') || //Keys, Ammo, and Health
					    (ch >= 'T' && ch <= 'V') || //Desks and Tables
					    (ch >= 'X' && ch <= 'Z')   //Pillars, Basketballs, and Maze Walls
					) {
					((PlayerEntity)player).setObstacles(x, y);
				}
				
				//If the char represents a key and the person does not yet have that key, place key
				if (ch == 'K') {
					// A key room only spawns its key while the player still lacks it: a3 holds the
					// first, a4 the second and c8 the third. A claimed key is drawn as a closet
					// '[' instead. Its obstacle is already registered above, and '[' is an
					// obstacle too.
					if ((levelX == 'a' && levelY == 3 && key > 0) || (levelX == 'a' && levelY == 4 && key > 1) || (levelX == 'c' && levelY == 8 && key > 2)) {
						ch = '['; // if the key has been claimed, spawn the closet
					} else {			
						((PlayerEntity)player).setKeyLoc(x, y);
					}
				}
				
				//If the char represents health, then set the location of health
				if (ch == 'L') {
					((PlayerEntity)player).setHealthLoc(x, y);
				}
				
				//If the char represents ammo, then set the location of ammo
				if (ch == 'M') {
					((PlayerEntity)player).setAmmoLoc(x, y);
				}
				
				// Each character becomes a 32-pixel tile drawn from maps/<char>.png, so a 1024x640
				// room is 32 columns by 20 rows.
				tile = new TileEntity(this, "maps/" + ch + ".png", 32*x, 32*y);
				tileEntities.add(tile);
			}
		}
	}
	
	/**Makes the player go to a different level */
	public void changeLevel(String direction) {
		int playerX = player.getX();
		int playerY = player.getY();
		
		//Allows the player to travel across different rows of the game (a, b, c, d)
		if(direction == "left" && levelX > 'a') {
			// Leaving b4 to the left needs the first key.
			if(levelX == 'b' && levelY == 4 && key < 1) { //Ensures that the player does not leave the first level without the needed key
				return;
			}
			levelX--;
			// The player is placed half its size past the opposite edge, so it appears to walk in.
			// Every direction uses the same offset.
			playerX = gameWidth - player.getHalf();
		} else if(direction == "right" && levelX < 'd') {
			levelX++;
			playerX = -player.getHalf();
		} 
		//Allows the player to travel up and down within rows (1st to 8th)
		else if(direction == "up" && levelY < 8) {
			// Upward exits that are locked: c4 needs two keys, b4 needs three, and the dungeon
			// rooms d6 and d7 need every guard removed from their lists.
			if((levelX == 'c' && levelY == 4 && key < 2) || (levelX == 'b' && levelY == 4 && key < 3) || (levelX == 'd' && levelY == 6 && guard6Entities.size() != 0) || (levelX == 'd' && levelY == 7 && guard7Entities.size() != 0)) { //Needs the right key, or all guards of the dungeon level removed
				return;
			}
			levelY++;
			playerY = gameHeight - player.getHalf();
		} else if(direction == "down" && levelY > 1) {
			levelY--;
			playerY = -player.getHalf();
		}
		
		tileEntities.clear();
		entities.clear();
		
		// The player is recreated before loadTiles because loadTiles registers this room's
		// obstacles, key, health and ammo positions on the current player object. Reversing the
		// order would attach them to the discarded player.
		player = new PlayerEntity(this, "sprites/down.png", playerX, playerY);
		entities.add(player);
		
		try {
			this.loadTiles();
		} catch (IOException e2) {
			e2.printStackTrace();
		}
		 if(levelX == 'd' && (levelY == 6 || levelY == 7)) {
			initGuards();
		}
		else if(levelX == 'a' && (levelY >= 5 || levelY <= 7)) {
			// The light lists are rebuilt on every entry to an 'a' room, so the layout changes on
			// each visit.
			light5Entities.clear();
			light6Entities.clear();
			light7Entities.clear();
			initLight();
		}
	}
	
	/** Initializes the UI for Health. */
	public void loadHealth(Graphics2D g) {
		g.setColor(new Color(33, 33, 55));
		g.fillRect((gameWidth/4)+4, gameHeight-24, (gameWidth/2)-8, 16);
		g.setColor(Color.red);
		// The inner bar fills up to 496 pixels minus 8 in proportion to health. At full health it
		// is 488 pixels wide inside the 504-pixel frame.
		g.fillRect((gameWidth/4)+8+4, gameHeight-20, (int)(((double)health/(double)maxHealth) * (gameWidth/2-16) - 8), 8);
	}
	
	/** Initializes the UI for Ammo*/
	public void loadAmmo(Graphics2D g) {
		g.drawImage(ammunition, 10, gameHeight-40, this);
		g.setColor(Color.white);
		g.setFont(new Font("Roboto", Font.BOLD, 20));
		g.drawString ("x " + ammo, 30, gameHeight-10);
	}
	
	/**
	 * Notification from a game entity that the logic of the game
	 * should be run at the next opportunity (normally as a result of some
	 * game event)
	 */
	public void updateLogic() {
		logicRequiredThisLoop = true;
	}
	
	/** Remove an entity from the game. The entity is removed at the
	 * end of the current main loop by referencing the removeEntities ArrayList.
	 *
	 * @param entity The entity that should be removed
	 */
	public void removeEntity(Entity entity) {
		removeEntities.add(entity);
	}

	/** Loses a fifth of the maximum health */
	public void loseHealth() {
		// One hit removes 24000 of the 120000, the same as 24 seconds of drain.
		health -= (int)(maxHealth * 0.20);
	}
	
	/** Loses a life by leaving the player with almost no health */
	public void loseLife() {
		//Life
		health = (int)(maxHealth * 0.02) + 2;
		//Puts the player back into level Y 5 (Dynamic Maze)
		levelY = 5;
	}
	
	/** 
	 * Tries to fire a shot from the player. Each shot is limited by a firing rate
	 * so no matter how often this method is called the player cannot fire more than
	 * one shot per firing interval. If the player has not waited long enough between shots
	 * then nothing will occur.
	 */
	public void tryToFire() {
		//Gets reference of the player
		String ref = player.getReference().substring(player.getReference().indexOf('/')+1, player.getReference().indexOf('.'));
		int shotX = 0;
		int shotY = 0;
		int shotDX = 0;
		int shotDY = 0;
		
		//Allows for firing rate
		if (System.currentTimeMillis() - lastFire < firingInterval) {
			return;
		}
		
		//If an interval is passed and the ammo is sufficient, then lose an ammo.
		lastFire = System.currentTimeMillis();
		// Ammo is only spent once the interval check passes. The caller checks ammo > 0 first, so
		// ammo does not go below zero.
		ammo--; 
		if(ref.equals("down")) {
			// The offsets place the shot just beyond the player sprite on the side it faces. Shots
			// travel at 500 pixels per second.
			shotX = 10; shotY = 50; shotDX = 0; shotDY = 500;
			ShotEntity shot = new ShotEntity(this, "sprites/ammodown.png", player.getX() + shotX, player.getY() + shotY, shotDX, shotDY);
			entities.add(shot);
		} else if(ref.equals("left")) {
			shotX = -30; shotY = 10; shotDX = -500; shotDY = 0;
			ShotEntity shot = new ShotEntity(this, "sprites/ammoleft.png", player.getX() + shotX, player.getY() + shotY, shotDX, shotDY);
			entities.add(shot);
		} else if(ref.equals("right")) {
			shotX = 50; shotY = 10; shotDX = 500; shotDY = 0;
			ShotEntity shot = new ShotEntity(this, "sprites/ammoright.png", player.getX() + shotX, player.getY() + shotY, shotDX, shotDY);
			entities.add(shot);
		} else {
			shotX = 10; shotY = -30; shotDX = 0; shotDY = -500;
			ShotEntity shot = new ShotEntity(this, "sprites/ammo.png", player.getX() + shotX, player.getY() + shotY, shotDX, shotDY);
			entities.add(shot);
		}
		

	}

	/**
	 * The main game loop. This loop is running during all game
	 * play as is responsible for the following activities:
	 * <p>
	 * - Working out the speed of the game loop to update moves
	 * - Moving the game entities
	 * - Drawing the screen contents (entities, text)
	 * - Updating game events
	 * - Checking Input
	 * <p>
	 */
	public void gameLoop() {
		
		long lastLoopTime = System.currentTimeMillis();
		
		// keep looping round til the game ends
		while (gameRunning) {
			// work out how long its been since the last update, this
			// will be used to calculate how far the entities should
			// move this loop
			long delta = System.currentTimeMillis() - lastLoopTime;
			// delta is in milliseconds and feeds both movement and the health drain.
			lastLoopTime = System.currentTimeMillis();

			// Get hold of a graphics context for the accelerated 
			// surface and blank it out
			Graphics2D g = (Graphics2D) strategy.getDrawGraphics();
			g.setColor(Color.black);
			g.fillRect(0,0,gameWidth,gameHeight);
			
			//Allows dialog boxes to only appear once
			if(isDialogBox[levelX - 96][levelY] == true && hasBeenOnLevel[levelX - 96][levelY] == false) {
				isDialogBoxOn[levelX - 96][levelY] = true;
			}
			
			// cycle round asking each entity to move itself
			if((isOnLoadingScreen == false && isOnInstructionsScreen == false && isOnMiniMap == false) && (isDialogBoxOn[levelX - 96][levelY] == false || isDialogBox[levelX - 96][levelY] == false)) {
				// Entities only move while no menu, minimap or active dialog is shown, so play
				// pauses underneath them.
				for (int i=0;i<entities.size();i++) {
					Entity entity = entities.get(i);
					
					entity.move(delta);
				}
				//If on level D6
				if(levelX == 'd' && levelY == 6) {
					//Goes through each Guard entity on level D6 to move them
					for (int i=0;i<guard6Entities.size();i++) {
						Entity guard6 = guard6Entities.get(i);
						
						guard6.move(delta);
					}
				} 
				//If on level D7
				else if(levelX == 'd' && levelY == 7) {
					//Goes through each Guard entity on level D7 to move them
					for (int i=0;i<guard7Entities.size();i++) {
						Entity guard7 = guard7Entities.get(i);
						
						guard7.move(delta);
					}
				}
				//If on level A5
				else if(levelX == 'a' && levelY == 5) {
					//Goes through each Light entity on level the maze to move them
					for (int i=0;i<light5Entities.size();i++) {
						Entity light5 = light5Entities.get(i);
						
						light5.move(delta);
					}
				}
				//If on level A6
				else if(levelX == 'a' && levelY == 6) {
					//Goes through each Light entity on level the maze to move them
					for (int i=0;i<light6Entities.size();i++) {
						Entity light6 = light6Entities.get(i);
						
						light6.move(delta);
					}
				}
				//If on level A7
				else if(levelX == 'a' && levelY == 7) {
					//Goes through each Light entity on level the maze to move them
					for (int i=0;i<light7Entities.size();i++) {
						Entity light7 = light7Entities.get(i);
						
						light7.move(delta);
					}
				}
			}

			// Draw the tiles back to front
			if(isOnLoadingScreen == false && isOnInstructionsScreen == false) {
				for (int i=0;i<tileEntities.size();i++) {
					try {
						Entity tileEntity = tileEntities.get(i);
						tileEntity.draw(g);
					} catch (Exception e) { //If drawing fails, leave the tile to the next frame instead of crashing
					}
				}
			}

			// cycle round drawing all the entities we have in the game
			for (int i=0;i<entities.size();i++) {
				Entity entity = entities.get(i);
				
				entity.draw(g);
			}
			
			//If on level D6
			if(levelX == 'd' && levelY == 6) {
				//Goes through each Guard entity on level D6 to draw them
				for (int i=0;i<guard6Entities.size();i++) {
					Entity guard6 = guard6Entities.get(i);
					
					guard6.draw(g);
				}
			}
			//If on level D7
			else if(levelX == 'd' && levelY == 7) {
				//Goes through each Guard entity on level D7 to draw them
				for (int i=0;i<guard7Entities.size();i++) {
					Entity guard7 = guard7Entities.get(i);
					
					guard7.draw(g);
				}
			}
			//If on level A5
			else if(levelX == 'a' && levelY == 5) {
				//Goes through each Light entity on level the maze to draw them
				for (int i=0;i<light5Entities.size();i++) {
					Entity light5 = light5Entities.get(i);
					
					light5.draw(g);
				}
			}
			//If on level A6
			else if(levelX == 'a' && levelY == 6) {
				//Goes through each Light entity on level the maze to draw them
				for (int i=0;i<light6Entities.size();i++) {
					Entity light6 = light6Entities.get(i);
					
					light6.draw(g);
				}
			}
			//If on level A7
			else if(levelX == 'a' && levelY == 7) {
				//Goes through each Light entity on level the maze to draw them
				for (int i=0;i<light7Entities.size();i++) {
					Entity light7 = light7Entities.get(i);
					
					light7.draw(g);
				}
			}
			
			//Display Lives
			for (int i=0;i<lives.size();i++) {
				Lives life = lives.get(i);
				
				life.draw(g);
			}
			
			//Displays Ammo
			if(isOnLoadingScreen == false && isOnInstructionsScreen == false) {
				this.loadAmmo(g);
			}
			
			//Display UI for Health
			this.loadHealth(g);
			
			// brute force collisions, compare every entity
			// against every guard and light. If any them collide
			// notify both entities that the collision has
			// occurred
			for (int i=0;i<entities.size();i++) {
				for (int j=0;j<guard6Entities.size();j++) {
					Entity me = entities.get(i);
					Entity him = guard6Entities.get(j);
					
					if (me.collidesWith(him)) {
						me.collidedWith(him);
						him.collidedWith(me);
					}
				}
				for (int j=0;j<guard7Entities.size();j++) {
					Entity me = entities.get(i);
					Entity him = guard7Entities.get(j);
					
					// Collisions with D7 guards only count while on D7, because their list
					// persists while the player is elsewhere.
					if (me.collidesWith(him) && levelX == 'd' && levelY == 7) {
						me.collidedWith(him);
						him.collidedWith(me);
					}
				}
				for (int j=0;j<light5Entities.size();j++) {
					Entity me = entities.get(i);
					Entity him = light5Entities.get(j);
					
					if (me.collidesWith(him)) {
						me.collidedWith(him);
						him.collidedWith(me);
					}
				}
				for (int j=0;j<light6Entities.size();j++) {
					Entity me = entities.get(i);
					Entity him = light6Entities.get(j);
					
					if (me.collidesWith(him)) {
						me.collidedWith(him);
						him.collidedWith(me);
					}
				}
				for (int j=0;j<light7Entities.size();j++) {
					Entity me = entities.get(i);
					Entity him = light7Entities.get(j);
					
					if (me.collidesWith(him)) {
						me.collidedWith(him);
						him.collidedWith(me);
					}
				}
			}
			
			//Lets the player fire only if they have sufficient ammunition
			if (ammo > 0 && spacePressed && (levelX == 'd' && levelY == 6 || levelX == 'd' && levelY == 7)) {
				tryToFire();
			}
			
			//Removes the entities flagged for removal, including guards on the dungeon levels
			guard6Entities.removeAll(removeEntities);
			guard7Entities.removeAll(removeEntities);
			entities.removeAll(removeEntities);
			removeEntities.clear();
			
			// if a game event has indicated that game logic should
			// be resolved, cycle round every entity requesting that
			// their personal logic should be considered.
			if (logicRequiredThisLoop) {
				for (int i=0;i<entities.size();i++) {
					Entity entity = entities.get(i);
					entity.doLogic();
				}
				
				logicRequiredThisLoop = false;
			}
			
			//Shows instructions page (G)
			if(gPressed && isOnLoadingScreen == true) {
				isOnInstructionsScreen = true;
				isOnLoadingScreen = false;
			}
			
			//Allows game to begin (after loading screen / instructions screen)
			if(((enterPressed && isOnLoadingScreen == true) || (enterPressed && isOnInstructionsScreen == true)) && lost == false) {
				//Turns off the loading screen
				isOnLoadingScreen = false;
				isOnInstructionsScreen = false;
				changeLevel("up");
			} else if((enterPressed && lost == true) || (enterPressed && won == true)) {
				this.resetGame();
			}
			
			//Close the dialog box
			if((ePressed && isDialogBoxOn[levelX - 96][levelY] == true) || (ePressed && isOnMiniMap)) {
				//Used to ensure the dialog boxes only show one time
				hasBeenOnLevel[levelX - 96][levelY] = true;
				isDialogBoxOn[levelX - 96][levelY] = false;
				isOnMiniMap = false;
			}
			
			//Opens up the minimap
			if(mPressed && !isDialogBoxOn[levelX - 96][levelY] && !isOnLoadingScreen && !isOnInstructionsScreen && levelY != 0) {
				isOnMiniMap = true;
			}
			
			//Opens up the dialog box
			if(cPressed && isDialogBox[levelX - 96][levelY] == true) {
				isDialogBoxOn[levelX - 96][levelY] = true;
			}
			
			if(isOnLoadingScreen == true) {
				g.drawImage(wall, 0, 0, this);
				g.setColor(Color.white);
				g.setFont(new Font("Roboto", Font.BOLD, 20));
				// Each line is centred by placing it at (gameWidth minus its width) / 2.
				g.drawString("Welcome to School Speedrun!", (gameWidth-(g.getFontMetrics().stringWidth("Welcome to *Game Name*!")))/2, 250);
				g.drawString("A Game Made By Sam Carter and Robin Hale!", (gameWidth-(g.getFontMetrics().stringWidth("A Game Made By Sam Carter and Robin Hale!")))/2, 280);
				g.drawString("For Gameplay + Controls, Press 'G'", (gameWidth-(g.getFontMetrics().stringWidth("For Gameplay + Controls, Press 'G'")))/2, 320);
				g.drawString("To Begin, Press 'ENTER'", (gameWidth-(g.getFontMetrics().stringWidth("To Begin, press 'ENTER")))/2, 350);
				g.drawString("To Exit, Press 'ESC'", (gameWidth-(g.getFontMetrics().stringWidth("To Exit, Press 'ESC'")))/2, 380);
			}
			
			if(isOnInstructionsScreen == true) {
				g.drawImage(wall, 0, 0, this);
				g.setColor(Color.white);
				g.setFont(new Font("Roboto", Font.BOLD, 20));
				g.drawString("Gameplay:", (gameWidth-(g.getFontMetrics().stringWidth("Gameplay:")))/2, 120);
				g.setFont(new Font("Roboto", Font.PLAIN, 20));
				g.drawString("Your homework was due yesterday but you forgot to hand it in."
						, (gameWidth-(g.getFontMetrics().stringWidth("Your homework was due yesterday but you forgot to hand it in.")))/2, 150);
				g.drawString("You have broken into the school in an attempt to return it before your teacher notices."
						, (gameWidth-(g.getFontMetrics().stringWidth("You have broken into the school in an attempt to return it before your teacher notices")))/2, 175);
				g.drawString("You must get to your homeroom before time runs out and you are caught."
						, (gameWidth-(g.getFontMetrics().stringWidth("You must get to your homeroom before time runs out and you are caught.")))/2, 200);
				g.drawString("However, you must not sustain any damage on the way there,"
						, (gameWidth-(g.getFontMetrics().stringWidth("However, you must not sustain any damage on the way there")))/2, 225);
				g.drawString("and must avoid any obstacles that may prevent you from getting to class."
						, (gameWidth-(g.getFontMetrics().stringWidth("and must avoid any obstacles that may prevent you from getting to class.")))/2, 250);
				g.drawString("Luckily, you get two close calls to help you along the way."
						, (gameWidth-(g.getFontMetrics().stringWidth("Luckily, you get two close calls to help you along the way.")))/2, 275);
				g.drawString("Good luck, friend. We are rooting for you."
						, (gameWidth-(g.getFontMetrics().stringWidth("Good luck, friend. We are rooting for you.")))/2, 300);
				g.setFont(new Font("Roboto", Font.BOLD, 20));
				g.drawString("Controls:", (gameWidth-(g.getFontMetrics().stringWidth("Controls:")))/2, gameHeight - 275);
				g.setFont(new Font("Roboto", Font.PLAIN, 20));
				g.drawString("'W': MOVE UP - 'A': MOVE LEFT - 'S': MOVE DOWN - 'D': MOVE RIGHT", (gameWidth-(g.getFontMetrics().stringWidth("'W': MOVE UP - 'A': MOVE LEFT - 'S': MOVE DOWN - 'D': MOVE RIGHT")))/2, gameHeight - 245);
				g.drawString("'E': EXIT DIALOG - 'C': SHOW DIALOG", (gameWidth-(g.getFontMetrics().stringWidth("'E': EXIT DIALOG - 'C': SHOW DIALOG")))/2, gameHeight - 220);
				g.drawString("'M': SHOW MINIMAP - 'E': EXIT MINIMAP", (gameWidth-(g.getFontMetrics().stringWidth("'M': SHOW MINIMAP - 'E': EXIT MINIMAP")))/2, gameHeight - 195);
				g.drawString("'[SPACE]': SHOOT (when in dungeon)", (gameWidth-(g.getFontMetrics().stringWidth("'[SPACE]': SHOOT (when in dungeon)")))/2, gameHeight - 170);
				g.setFont(new Font("Roboto", Font.BOLD, 20));
				g.drawString("To Begin, Press 'ENTER'", (gameWidth-(g.getFontMetrics().stringWidth("To Begin, press 'ENTER")))/2, gameHeight - 100);
				g.drawString("To Exit, Press 'ESC'", (gameWidth-(g.getFontMetrics().stringWidth("To Exit, Press 'ESC'")))/2, gameHeight - 75);
			}
			
			//Loses a life if you have depleted your health
			for (int i=0;i<lives.size();i++) {
				// The threshold is 2% of maxHealth, which is 2400. life[] mirrors positions in
				// lives, so lives are removed from index 2 down to 0 and the lower indexes stay
				// valid. Resetting health after each of the first two losses stops later passes of
				// this loop from taking a second life in the same frame. Losing the last life sets
				// lost instead of restoring health.
				if(health < (int)(maxHealth * 0.02) && life[2] == 1) {
					life[2] = 0;
					lives.remove(2);
					health = maxHealth;
				} else
				if(health < (int)(maxHealth * 0.02) && life[1] == 1) {
					life[1] = 0;
					lives.remove(1);
					health = maxHealth;
				} else 
				if(health < (int)(maxHealth * 0.02) && life[0] == 1) {
					life[0] = 0;
					lives.remove(0);
					lost = true;
				}
			}
			
			// Reaching D8 is what lets A8 count as a win.
			if(levelX == 'd' && levelY == 8) { //If you make it through the dungeon
				savedKids = true;
			}
			
			// A8 ends the game either way. Without savedKids, it leads to the separate A8 loss
			// screen.
			if(levelX == 'a' && levelY == 8) {
				if(savedKids) {
					won = true;
				} else {
					lost = true;
					lostOnA8 = true;
				}
			}
			
			//Create textboxes
			if(isDialogBox[levelX - 96][levelY] == true && isDialogBoxOn[levelX - 96][levelY] == true) {
				this.createDialogBox(g);
			}
			
			if(lost == true || won == true) {
				g.drawImage(wall, 0, 0, this);
				g.setColor(Color.white);
				g.setFont(new Font("Roboto", Font.BOLD, 24));
				if(lostOnA8) {
					g.drawString("You Lost!", (gameWidth-(g.getFontMetrics().stringWidth("You Lost!")))/2, 250);
					g.drawString("You didn't save the kids!", (gameWidth-(g.getFontMetrics().stringWidth("You didn't save the kids!")))/2, 280);
					g.drawString("Next time, be sure to visit the dungeon in order to successfully complete the mission.", (gameWidth-(g.getFontMetrics().stringWidth("Next time, be sure to visit the dungeon in order to successfully complete the mission.")))/2, 310);
				} else if(lost) {
					g.drawString("You Lost!", (gameWidth-(g.getFontMetrics().stringWidth("You Lost!")))/2, 250);
					g.drawString("You ran out of lives.", (gameWidth-(g.getFontMetrics().stringWidth("You ran out of lives.")))/2, 280);
				} else if(won) {
					g.drawString("You Won!", (gameWidth-(g.getFontMetrics().stringWidth("You Won!")))/2, 250);
					g.drawString("You Successfully Completed the Mission!", (gameWidth-(g.getFontMetrics().stringWidth("You successfully completed the mission!")))/2, 280);
					g.drawString("Congratulations!", (gameWidth-(g.getFontMetrics().stringWidth("Congratulations!")))/2, 210);
				}
				g.setFont(new Font("Roboto", Font.BOLD, 18));
				g.drawString("Press 'ENTER' to restart game.", (gameWidth-(g.getFontMetrics().stringWidth("Press 'ENTER' to restart game.")))/2, 400);
				g.drawString("Press 'ESC' to exit.", (gameWidth-(g.getFontMetrics().stringWidth("Press 'ESC' to exit.")))/2, 370);
			}
			
			//Health is being drained by the time passed (ms) if not in menu
			if(isOnLoadingScreen == false && isOnInstructionsScreen == false && lost == false && won == false && isDialogBoxOn[levelX - 96][levelY] == false && isOnMiniMap == false) {
				// Health is counted in milliseconds of play. delta is subtracted each frame, so a
				// full 120000 lasts two minutes, but only while no menu, dialog or minimap is
				// open.
				health -= delta;
			}
			
			//Open up Mini-Map
			if(isOnMiniMap == true) {
				this.createMiniMap(g);
			}
			
			// finally, we've completed drawing so clear up the graphics
			// and flip the buffer over
			g.dispose();
			strategy.show();

			// resets the player movement if not moving (ensures that player remains stationary when keys are let up)
			player.setHorizontalMovement(0);
			player.setVerticalMovement(0);

			// respond to user moving the player
			if ((leftPressed) && (!rightPressed)) {
				player.setHorizontalMovement(-moveSpeed);
				player.spriteVariation("sprites/left.png");
			} else if ((rightPressed) && (!leftPressed)) {
				player.setHorizontalMovement(moveSpeed);
				player.spriteVariation("sprites/right.png");
			}
			
			// The vertical sprite is set after the horizontal one. On a diagonal, the up or down
			// sprite is therefore the last one set, and that also decides the firing direction in
			// tryToFire.
			if ((upPressed) && (!downPressed)) {
				player.setVerticalMovement(-moveSpeed);
				player.spriteVariation("sprites/up.png");
			} else if ((downPressed) && (!upPressed)) {
				player.setVerticalMovement(moveSpeed);
				player.spriteVariation("sprites/down.png");
			}

			//Allows health reset
			if(((PlayerEntity)player).getShouldResetHealth() && health < (maxHealth) * 0.99) {
				health = maxHealth;
				((PlayerEntity)player).resetReseter("health");
			}
			
			//Allows ammo reset
			if(((PlayerEntity)player).getShouldResetAmmo() && ammo < maxAmmo) {
				ammo = maxAmmo;
				((PlayerEntity)player).resetReseter("ammo");
			}
			
			//Allows key increase
			if(((PlayerEntity)player).getShouldIncreaseKey()) {
				//Allows until third key is passed
				if((levelX == 'a' && levelY == 3 && key == 0) || (levelX == 'a' && levelY == 4 && key == 1) || (levelX == 'c' && levelY == 8 && key == 2)) {
					key++;
					//Updates tiles to replace opened closet
					try {
						// loadTiles appends to tileEntities without clearing it. The rebuilt room
						// is therefore drawn after the old tiles, and its closet covers the key
						// tile.
						this.loadTiles();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
				((PlayerEntity)player).resetReseter("health");
			}
		}
	}

	/**
	 * Creates dialog box information
	 */
	private void createDialogBox(Graphics g) {	
		if(isOnLoadingScreen == false && isOnInstructionsScreen == false) {
			// Setting the flag again keeps the box up until E clears it.
			isDialogBoxOn[levelX - 96][levelY] = true;
			g.drawImage(wall, gameWidth/4, gameHeight/4, gameWidth/2, gameHeight/2, this);
			g.setColor(Color.white);
			g.setFont(new Font("Roboto", Font.BOLD, 20));
			int h = 200;
			
			if(levelX == 'c' && levelY == 1) { //STARTING
				g.setFont(new Font("Roboto", Font.BOLD, 20));
				g.drawString("Welcome to the Entrance!", (gameWidth-(g.getFontMetrics().stringWidth("Welcome to the Entrance!")))/2, h);
				g.setFont(new Font("Roboto", Font.PLAIN, 20));
				g.drawString("From here, you can go in any direction using", (gameWidth-(g.getFontMetrics().stringWidth("From here, you can go in any direction using")))/2, h + 50);
				g.drawString("WASD or arrow keys.", (gameWidth-(g.getFontMetrics().stringWidth("WASD or arrow keys.")))/2, h + 75);
				g.drawString("Try to explore! All four paths lead somewhere.", (gameWidth-(g.getFontMetrics().stringWidth("Try to explore! All four paths lead somewhere.")))/2, h + 100);
				g.drawString("Just remember,", (gameWidth-(g.getFontMetrics().stringWidth("Just remember,")))/2, h + 125);
				g.drawString("your health is always being drained.", (gameWidth-(g.getFontMetrics().stringWidth("your health is always being drained.")))/2, h + 150);
			} else if(levelX == 'a' && levelY == 2) { //CLOSET
				g.setFont(new Font("Roboto", Font.BOLD, 20));
				g.drawString("Welcome to the Closet!", (gameWidth-(g.getFontMetrics().stringWidth("Welcome to the Closet!")))/2, h);
				g.setFont(new Font("Roboto", Font.PLAIN, 20));
				g.drawString("Here, you will find ammunition." , (gameWidth-(g.getFontMetrics().stringWidth("Here, you will find ammunition.")))/2, h + 50);
				g.drawString("This will be essential", (gameWidth-(g.getFontMetrics().stringWidth("This will be essential")))/2, h + 75);
				g.drawString("As you progress on your journey.", (gameWidth-(g.getFontMetrics().stringWidth("As you progress on your journey.")))/2, h + 100);
				g.drawString("Approach the table to claim the ammo.", (gameWidth-(g.getFontMetrics().stringWidth("Approach the table to claim the ammo.")))/2, h + 125);
				g.drawString("Return here at any time to replenish your supply.", (gameWidth-(g.getFontMetrics().stringWidth("Return here at any time to replenish your supply.")))/2, h + 150);
				g.drawString("Press [space] to fire when in the dungeon.", (gameWidth-(g.getFontMetrics().stringWidth("Press [space] to fire when in the dungeon.")))/2, h + 175);
			} else if(levelX == 'c' && levelY == 2) { //HALLWAY
				g.setFont(new Font("Roboto", Font.BOLD, 20));
				g.drawString("Welcome to the Hallway!", (gameWidth-(g.getFontMetrics().stringWidth("Welcome to the Hallway!")))/2, h);
				g.setFont(new Font("Roboto", Font.PLAIN, 20));
				g.drawString("You appear to be at a crossroads." , (gameWidth-(g.getFontMetrics().stringWidth("You appear to be at a crossroads.")))/2, h + 50);
				g.drawString("You can always go back.", (gameWidth-(g.getFontMetrics().stringWidth("You can always go back.")))/2, h + 75);
				g.drawString("However, I get the feeling", (gameWidth-(g.getFontMetrics().stringWidth("However, I get the feeling")))/2, h + 100);
				g.drawString("that there's something of importance nearby.", (gameWidth-(g.getFontMetrics().stringWidth("that there's something of importance nearby.")))/2, h + 125);
				g.drawString("Continue on your journey,", (gameWidth-(g.getFontMetrics().stringWidth("Continue on your journey,")))/2, h + 150);
				g.drawString("for you never know what you will find.", (gameWidth-(g.getFontMetrics().stringWidth("for you never know what you will find.")))/2, h + 175);
			} else if(levelX == 'a' && levelY == 3) { //MAIN CLASSROOM
				g.setFont(new Font("Roboto", Font.BOLD, 20));
				g.drawString("Welcome to a Classroom!", (gameWidth-(g.getFontMetrics().stringWidth("Welcome to a Classroom!")))/2, h);
				g.setFont(new Font("Roboto", Font.PLAIN, 20));
				g.drawString("Congratulations!" , (gameWidth-(g.getFontMetrics().stringWidth("Congratulations!")))/2, h + 50);
				g.drawString("You have found your first key.", (gameWidth-(g.getFontMetrics().stringWidth("You have found your first key.")))/2, h + 75);
				g.drawString("To claim, approach the desk with the key.", (gameWidth-(g.getFontMetrics().stringWidth("To claim, approach the desk with the key.")))/2, h + 100);
				g.drawString("This key will grant you access to the office.", (gameWidth-(g.getFontMetrics().stringWidth("This key will grant you access to the office.")))/2, h + 125);
			} else if(levelX == 'a' && levelY == 4) { //OFFICE
				g.setFont(new Font("Roboto", Font.BOLD, 20));
				g.drawString("Welcome to the Office!", (gameWidth-(g.getFontMetrics().stringWidth("Welcome to the Office!")))/2, h);
				g.setFont(new Font("Roboto", Font.PLAIN, 20));
				g.drawString("Congratulations once again!" , (gameWidth-(g.getFontMetrics().stringWidth("Congratulations once again!")))/2, h + 50);
				g.drawString("The second key is in this room." , (gameWidth-(g.getFontMetrics().stringWidth("The second key is in this room.")))/2, h + 75);
				g.drawString("Once claimed, you will have access to", (gameWidth-(g.getFontMetrics().stringWidth("Once claimed, you will have access to")))/2, h + 100);
				g.drawString("the staircase above the atrium.", (gameWidth-(g.getFontMetrics().stringWidth("the staircase above the atrium.")))/2, h + 125);
			} else if(levelX == 'c' && levelY == 4) { //ATRIUM
				g.setFont(new Font("Roboto", Font.BOLD, 20));
				g.drawString("Welcome to the Atrium!", (gameWidth-(g.getFontMetrics().stringWidth("Welcome to the Atrium!")))/2, h);
				g.setFont(new Font("Roboto", Font.PLAIN, 20));
				g.drawString("You cannot progress upwards" , (gameWidth-(g.getFontMetrics().stringWidth("You cannot progress upwards")))/2, h + 50);
				g.drawString("until you have found the second key.", (gameWidth-(g.getFontMetrics().stringWidth("until you have found the second key.")))/2, h + 75);
				if(key == 0) {
					g.drawString("You havent yet found the first key,", (gameWidth-(g.getFontMetrics().stringWidth("You havent yet found the first key,")))/2, h + 100);
					g.drawString("so consider retracing your steps.", (gameWidth-(g.getFontMetrics().stringWidth("so consider retracing your steps.")))/2, h + 125);
				} else {
					g.drawString("To the left is the office; to the right, the gym.", (gameWidth-(g.getFontMetrics().stringWidth("To the left is the office; to the right, the gym.")))/2, h + 100);
					g.drawString("Pick your poison.", (gameWidth-(g.getFontMetrics().stringWidth("Pick your poison.")))/2, h + 125);
				}
			} else if(levelX == 'b' && levelY == 5) { //MAZE ENTRANCE
				g.setFont(new Font("Roboto", Font.BOLD, 20));
				g.drawString("Welcome to the entrance of the Dynamic Maze!", (gameWidth-(g.getFontMetrics().stringWidth("Welcome to the entrance of the Dynamic Maze!")))/2, h);
				g.setFont(new Font("Roboto", Font.PLAIN, 20));
				g.drawString("You've come all this way, you can't turn back now.", (gameWidth-(g.getFontMetrics().stringWidth("You've come all this way, you can't turn back now.")))/2, h + 50);
				g.drawString("Remain in the shadows and avoid the lights.", (gameWidth-(g.getFontMetrics().stringWidth("Remain in the shadows and avoid the lights.")))/2, h + 75);
				g.drawString("If you get caught, you will lose a life.", (gameWidth-(g.getFontMetrics().stringWidth("If you get caught, you will lose a life.")))/2, h + 100);
				g.drawString("and be forced to return to the beginning of the maze.", (gameWidth-(g.getFontMetrics().stringWidth("and be forced to return to the beginning of the maze.")))/2, h + 125);
				if(savedKids) {
					g.drawString("Continue to the maze using the path on the left.", (gameWidth-(g.getFontMetrics().stringWidth("Continue to the maze using the path on the left.")))/2, h + 150);
					g.drawString("Success is within your grasp.", (gameWidth-(g.getFontMetrics().stringWidth("Success is within your grasp.")))/2, h + 175);
				} else {
					g.drawString("It seems like you've forgotten to save the children.", (gameWidth-(g.getFontMetrics().stringWidth("It seems like you've forgotten to save the children.")))/2, h + 150);
					g.drawString("I'd recommend going back before proceeding...", (gameWidth-(g.getFontMetrics().stringWidth("I'd recommend going back before proceeding...")))/2, h + 175);
				}
			}else if(levelX == 'b' && levelY == 6) { //DARK MAZE
				g.setFont(new Font("Roboto", Font.BOLD, 20));
				g.drawString("Welcome to the Dark Maze!", (gameWidth-(g.getFontMetrics().stringWidth("Welcome to the Dark Maze!")))/2, h);
				g.setFont(new Font("Roboto", Font.PLAIN, 20));
				g.drawString("The lights are off, limiting your vision.", (gameWidth-(g.getFontMetrics().stringWidth("The lights are off, limiting your vision.")))/2, h + 50);
				g.drawString("Find your way through for a much-needed key.", (gameWidth-(g.getFontMetrics().stringWidth("Find your way through for a much-needed key.")))/2, h + 75);
				g.drawString("Let's hope your eyesight is up for the task.", (gameWidth-(g.getFontMetrics().stringWidth("Let's hope your eyesight is up for the task.")))/2, h + 100);
			}else if(levelX == 'c' && levelY == 6) { //BASEMENT
				g.setFont(new Font("Roboto", Font.BOLD, 20));
				g.drawString("Welcome to the Basement!", (gameWidth-(g.getFontMetrics().stringWidth("Welcome to the Basement!")))/2, h);
				g.setFont(new Font("Roboto", Font.PLAIN, 20));
				g.drawString("You have reached another crossroads.", (gameWidth-(g.getFontMetrics().stringWidth("You have reached another crossroads.")))/2, h + 50);
				g.drawString("To the left is the dark maze.", (gameWidth-(g.getFontMetrics().stringWidth("To the left is the dark maze.")))/2, h + 75);
				g.drawString("To the right is the dungeon.", (gameWidth-(g.getFontMetrics().stringWidth("To the right is the dungeon.")))/2, h + 100);
				g.drawString("I would recommend going both ways,", (gameWidth-(g.getFontMetrics().stringWidth("I would recommend going both ways,")))/2, h + 125);
				g.drawString("the rest, however, I'll leave with you.", (gameWidth-(g.getFontMetrics().stringWidth("the rest, however, I'll leave with you.")))/2, h + 150);
			} else if(levelX == 'd' && levelY == 6) { //DUNGEON
				g.setFont(new Font("Roboto", Font.BOLD, 20));
				g.drawString("Welcome to the Dungeon!", (gameWidth-(g.getFontMetrics().stringWidth("Welcome to the Dungeon!")))/2, h);
				g.setFont(new Font("Roboto", Font.PLAIN, 20));
				g.drawString("You must save the children locked at the end,", (gameWidth-(g.getFontMetrics().stringWidth("You must save the children locked at the end,")))/2, h + 50);
				g.drawString("otherwise, they will hear you and will tell on you", (gameWidth-(g.getFontMetrics().stringWidth("otherwise, they will hear you and will tell on you")))/2, h + 75);			
				g.drawString("and you will not make it to your homeroom.", (gameWidth-(g.getFontMetrics().stringWidth("and you will not make it to your homeroom.")))/2, h + 100);
				g.drawString("Getting caught significantly depletes your health,", (gameWidth-(g.getFontMetrics().stringWidth("Getting caught significantly depletes your health,")))/2, h + 125);
				g.drawString("so shoot and evade to the best of your abilities.", (gameWidth-(g.getFontMetrics().stringWidth("so shoot and evade to the best of your abilities.")))/2, h + 150);
				if(ammo <= 5) {
					g.drawString("You should probably go back to get ammunition.", (gameWidth-(g.getFontMetrics().stringWidth("You should probably go back to get ammunition.")))/2, h + 175);
				} else {
					g.drawString("Press [space] to shoot at the guards.", (gameWidth-(g.getFontMetrics().stringWidth("Press [space] to shoot at the guards.")))/2, h + 175);
				}
			} else if(levelX == 'd' && levelY == 8) { //EXIT DUNGEON
				g.setFont(new Font("Roboto", Font.BOLD, 20));
				g.drawString("You've made it through the dungeon!", (gameWidth-(g.getFontMetrics().stringWidth("You've made it through the dungeon!")))/2, h);
				g.setFont(new Font("Roboto", Font.PLAIN, 20));
				g.drawString("You can now leave the dungeon,", (gameWidth-(g.getFontMetrics().stringWidth("You can now leave the dungeon,")))/2, h + 50);
				g.drawString("progress, and complete the mission.", (gameWidth-(g.getFontMetrics().stringWidth("progress, and complete the mission.")))/2, h + 75);
			}
			g.setFont(new Font("Roboto", Font.BOLD, 15));
			g.drawString("Press 'E' to exit dialog box.", (gameWidth-(g.getFontMetrics().stringWidth("Press 'E' to exit dialog box.")))/2, 425);
			g.drawString("Press 'C' to make dialog box reappear.", (gameWidth-(g.getFontMetrics().stringWidth("Press 'C' to make dialog box reappear.")))/2, 445);
			g.drawString("Press 'M' for minimap once off dialog box.", (gameWidth-(g.getFontMetrics().stringWidth("Press 'M' for minimap once off dialog box.")))/2, 465);
		}
	}
	
	/**
	 * Reset the game */
	private void resetGame() {
		//RESET PLAYER
		levelX = 'c'; levelY = 0;
		key = 0; ammo = 0;
		health = maxHealth;
		//Controls
		leftPressed = false; rightPressed = false; upPressed = false; downPressed = false; 
		spacePressed = false; enterPressed = false; gPressed = false; ePressed = false;
		
		//Reset Screens and Boolean
		isOnLoadingScreen = true;
		isOnInstructionsScreen = false;
		// The loop bounds mirror the 5 by 9 array.
		for(int i = 0; i < 9; i++) {
			for(int j = 0; j < 5; j++) {
			    hasBeenOnLevel[j][i] = false;
			}
		}
		//Resets everything
		hasBeenInDungeon[0] = false;
		hasBeenInDungeon[1] = false;
		// An empty direction matches no branch, so this call only rebuilds the current room. The
		// lists are then cleared and rebuilt by the init calls below.
		this.changeLevel("");
		entities.clear();
		removeEntities.clear();
		tileEntities.clear();
		guard6Entities.clear(); guard7Entities.clear();
		lives.clear();
		
		//Reset Lives and Booleans
		life[0] = 1; life[1] = 1; life[2] = 1;
		lost = false; won = false;
		savedKids = false; lostOnA8 = false;
		gameRunning = true;
		logicRequiredThisLoop = false;
		
		this.initDialogueBoxes();
		this.initEntities();
		this.initLives();
		this.initAmmo();
		this.initBackground();
	}

	/**
	 * Creates a minimap that shows the player's current location on the school map
	 */
	private void createMiniMap(Graphics g) {
		//Miniature Background
		String stringW = "";
		int h = gameHeight/4;
		// stringW is still empty here, so w starts at 1024 / 6 = 170. The columns sit at a sixth,
		// a third, a half and two thirds of the width.
		int w = (gameWidth - (g.getFontMetrics().stringWidth(stringW)))/6;
		g.setColor(Color.black);
		g.fillRect(20, 20, gameWidth - 40, gameHeight - 40);
		g.setColor(Color.white);
		g.setFont(new Font("Roboto", Font.BOLD, 20));
		g.drawString("Mini Map:", (gameWidth-(g.getFontMetrics().stringWidth("Mini Map:")))/2, 50);
		// Subtracting 32 turns the lowercase room letter into its uppercase form, so 'c' becomes
		// 'C'.
		g.drawString("* = YOU ARE HERE (LEVEL " + (char)((levelX - 32)) + levelY + ")", (gameWidth-(g.getFontMetrics().stringWidth("* = YOU ARE HERE (LEVEL C1)")))/2, 570);
		g.drawString("Press 'E' to Exit", (gameWidth-(g.getFontMetrics().stringWidth("Press 'E' to Exit")))/2, 600);
		/**LINES*/
		for(int i = 0; i < 20; i++) { //Left Line
			stringW = "|";
			g.drawString("|", w, h);
			h += 15;
		}
		while(w < 840) { //Lower Line
			stringW = "_";
			g.drawString("_", w + 5, (h - 15));
			w+= 5;
		}
		h = gameHeight/4;
		w = (gameWidth - (g.getFontMetrics().stringWidth(stringW)))/6;
		while(w < 840) { //Top Line
			stringW = "_";
			g.drawString("_", w + 3, h  - 18);
			w+= 5;
		}
		for(int i = 0; i < 20; i++) { //Right Line
			stringW = "|";
			g.drawString("|", w + 5, h);
			h += 15;
		}
		h = gameHeight/2;
		w = (gameWidth - (g.getFontMetrics().stringWidth(stringW)))/6;
		while(w < 840) { //Middle Line
			stringW = "-";
			g.drawString("-", w + 5, h - 18);
			w+= 5;
		}
		h = gameHeight/4;
		w = (gameWidth - (g.getFontMetrics().stringWidth(stringW)))/3;
		for(int i = 0; i < 20; i++) { //Middle-Left Line
			stringW = "|";
			g.drawString("|", w + 5, h);
			h += 15;
		}
		h = gameHeight/4;
		w = (gameWidth - (g.getFontMetrics().stringWidth(stringW)))/2;
		for(int i = 0; i < 20; i++) { //Middle-Right Line
			stringW = "|";
			g.drawString("|", w + 5, h);
			h += 15;
		}
		h = gameHeight/4;
		w = ((gameWidth - (g.getFontMetrics().stringWidth(stringW))) * 2)/3;
		for(int i = 0; i < 20; i++) { //Right-Middle Line
			stringW = "|";
			g.drawString("|", w + 5, h);
			h += 15;
		}
		/**TEXT*/
		
		//Shows your location
		h = gameHeight/2 - 2;
		// The marker goes in the lower row for floors 1 to 7 and in the upper row for floor 8. Its
		// column follows levelX.
		if(levelY != 8) {
			if(levelX == 'a') {
				g.drawString("*", (gameWidth-(g.getFontMetrics().stringWidth("*")))/6 + 10, h);
			} else if(levelX == 'b') {
				g.drawString("*", (gameWidth-(g.getFontMetrics().stringWidth("*")))/3 + 15, h);
			} else if(levelX == 'c') {
				g.drawString("*", (gameWidth-(g.getFontMetrics().stringWidth("*")))/2 + 15, h);
			} else if(levelX == 'd') {
				g.drawString("*", ((gameWidth-(g.getFontMetrics().stringWidth("*"))) * 2)/3 + 15, h);
			}
		}
		h = gameHeight/4 + 4;
		if(levelY == 8) {
			if(levelX == 'a') {
				g.drawString("*", (gameWidth-(g.getFontMetrics().stringWidth("*")))/6 + 10, h);
			} else if(levelX == 'b') {
				g.drawString("*", (gameWidth-(g.getFontMetrics().stringWidth("*")))/3 + 15, h);
			} else if(levelX == 'c') {
				g.drawString("*", (gameWidth-(g.getFontMetrics().stringWidth("*")))/2 + 15, h);
			} else if(levelX == 'd') {
				g.drawString("*", ((gameWidth-(g.getFontMetrics().stringWidth("*"))) * 2)/3 + 15, h);
			}
		}
		//1st Floor
		if(levelY == 1) {
			g.drawString("Hallway", 222, gameHeight/2 + 55);
			g.drawString("Hallway", 392, gameHeight/2 + 55);
			g.drawString("Entrance", 553, gameHeight/2 + 55);
			g.drawString("Hallway", 730, gameHeight/2 + 55);

			g.drawString("Closet", 227, gameHeight/3 + 12);
			g.drawString("Classroom", 381, gameHeight/3 + 12);
			g.drawString("Hallway", 562, gameHeight/3 + 12);
			g.drawString("Classroom", 718, gameHeight/3 + 12);
		}
		//2nd Floor
		else if(levelY == 2) {
			g.drawString("Closet", 227, gameHeight/2 + 55);
			g.drawString("Classroom", 381, gameHeight/2 + 55);
			g.drawString("Hallway", 562, gameHeight/2 + 55);
			g.drawString("Classroom", 718, gameHeight/2 + 55);

			g.drawString("Classroom", 210, gameHeight/3 + 12);
			g.drawString("Classroom", 381, gameHeight/3 + 12);
			g.drawString("Hallway", 561, gameHeight/3 + 12);
			g.drawString("Classroom", 717, gameHeight/3 + 12);
		}
		//3rd Floor
		else if(levelY == 3) {
			g.drawString("Classroom", 210, gameHeight/2 + 55);
			g.drawString("Classroom", 381, gameHeight/2 + 55);
			g.drawString("Hallway", 561, gameHeight/2 + 55);
			g.drawString("Classroom", 717, gameHeight/2 + 55);

			g.drawString("Office", 228, gameHeight/3 + 12);
			g.drawString("Atrium", 397, gameHeight/3 + 12);
			g.drawString("Atrium", 565, gameHeight/3 + 12);
			g.drawString("Gym", 748, gameHeight/3 + 12);
		}
		//4th Floor
		else if(levelY == 4) {
			g.drawString("Office", 228, gameHeight/2 + 55);
			g.drawString("Atrium", 397, gameHeight/2 + 55);
			g.drawString("Atrium", 565, gameHeight/2 + 55);
			g.drawString("Gym", 748, gameHeight/2 + 55);

			g.drawString("Maze", 235, gameHeight/3 + 12);
			g.drawString("Hallway", 392, gameHeight/3 + 12);
			g.drawString("Staircase", 551, gameHeight/3 + 12);
			g.drawString("Changeroom", 710, gameHeight/3 + 12);
		}
		//5th Floor
		else if(levelY == 5) {
			g.drawString("Maze", 235, gameHeight/2 + 55);
			g.drawString("Hallway", 392, gameHeight/2 + 55);
			g.drawString("Staircase", 551, gameHeight/2 + 55);
			g.drawString("Changeroom", 710, gameHeight/2 + 55);

			g.drawString("Maze", 235, gameHeight/3 + 12);
			g.drawString("Maze", 407, gameHeight/3 + 12);
			g.drawString("Basement", 557, gameHeight/3 + 12);
			g.drawString("Dungeon", 728, gameHeight/3 + 12);
		}
		//6th Floor
		else if(levelY == 6) {
			g.drawString("Maze", 235, gameHeight/2 + 55);
			g.drawString("Maze", 407, gameHeight/2 + 55);
			g.drawString("Basement", 557, gameHeight/2 + 55);
			g.drawString("Dungeon", 728, gameHeight/2 + 55);

			g.drawString("Maze", 235, gameHeight/3 + 12);
			g.drawString("Maze", 407, gameHeight/3 + 12);
			g.drawString("Maze", 576, gameHeight/3 + 12);
			g.drawString("Dungeon", 728, gameHeight/3 + 12);
		}
		//7th Floor
		else if(levelY == 7 || levelY == 8) {
			g.drawString("Maze", 235, gameHeight/2 + 55);
			g.drawString("Maze", 407, gameHeight/2 + 55);
			g.drawString("Maze", 576, gameHeight/2 + 55);
			g.drawString("Dungeon", 728, gameHeight/2 + 55);

			g.drawString("Homeroom", 215, gameHeight/3 + 12);
			g.drawString("Maze", 407, gameHeight/3 + 12);
			g.drawString("Maze", 576, gameHeight/3 + 12);
			g.drawString("Dungeon", 728, gameHeight/3 + 12);
		}
	}

	/**
	 * A class to handle keyboard input in the game. This
	 * class handles both key pressed and key released
	 * events. Note that the target for the events in
	 * the outer instance.
	 * <p>
	 * This class is a concrete implementation of the adapter
	 * KeyAdapter. We can therefore selectively override the methods
	 * used to attach to events (in this case keyPressed and
	 * keyReleased).
	 * <p>
	 */
	private class KeyInputHandler extends KeyAdapter {
		/**
		 * Notification from AWT that a key has been pressed. Note that
		 * a key being pressed is equal to being pushed down but *NOT*
		 * released. Thats where keyTyped() comes in.
		 *
		 * @param e The details of the key that was pressed 
		 */
		public void keyPressed(KeyEvent e) {
			//LEFT PRESSED
			if (e.getKeyCode() == KeyEvent.VK_LEFT || e.getKeyCode() == KeyEvent.VK_A) {
				leftPressed = true;
			}
			
			//RIGHT PRESSED
			if (e.getKeyCode() == KeyEvent.VK_RIGHT || e.getKeyCode() == KeyEvent.VK_D) {
				rightPressed = true;
			}
			
			//UP PRESSED
			if (e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_W) {
				upPressed = true;
			}
			
			//DOWN PRESSED
			if (e.getKeyCode() == KeyEvent.VK_DOWN || e.getKeyCode() == KeyEvent.VK_S) {
				downPressed = true;
			}
			
			//G PRESSED
			if (e.getKeyCode() == KeyEvent.VK_G) {
				gPressed = true;
			}
			
			//ENTER PRESSED
			if (e.getKeyCode() == KeyEvent.VK_ENTER) {
				enterPressed = true;
			}
						
			//E PRESSED
			if (e.getKeyCode() == KeyEvent.VK_E) {
				ePressed = true;
			}
			
			//SPACE PRESSED
			if (e.getKeyCode() == KeyEvent.VK_SPACE) {
				spacePressed = true;
			}
			
			//M PRESSED
			if (e.getKeyCode() == KeyEvent.VK_M) {
				mPressed = true;
			}
			
			//C PRESSED
			if (e.getKeyCode() == KeyEvent.VK_C) {
				cPressed = true;
			}
		}

		/**
		 * Notification from AWT that a key has been released.
		 *
		 * @param e The details of the key that was released 
		 */
		public void keyReleased(KeyEvent e) {
			//LEFT RELEASED
			if (e.getKeyCode() == KeyEvent.VK_LEFT || e.getKeyCode() == KeyEvent.VK_A) {
				leftPressed = false;
			}
						
			//RIGHT RELEASE
			if (e.getKeyCode() == KeyEvent.VK_RIGHT || e.getKeyCode() == KeyEvent.VK_D) {
				rightPressed = false;
			}
							
			//UP RELEASE
			if (e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_W) {
				upPressed = false;
			}
							
			//DOWN RELEASE
			if (e.getKeyCode() == KeyEvent.VK_DOWN || e.getKeyCode() == KeyEvent.VK_S) {
				downPressed = false;
			}
			
			//G RELEASED
			if (e.getKeyCode() == KeyEvent.VK_G) {
				gPressed = false;
			}
			
			//ENTER RELEASED
			if (e.getKeyCode() == KeyEvent.VK_ENTER) {
				enterPressed = false;
			}
			
			//E RELEASED 
			if (e.getKeyCode() == KeyEvent.VK_E) {
				ePressed = false;
			}
			
			//SPACE RELEASED
			if (e.getKeyCode() == KeyEvent.VK_SPACE) {
				spacePressed = false;
			}
			
			//M RELEASED
			if (e.getKeyCode() == KeyEvent.VK_M) {
				mPressed = false;
			}
			
			//C RELEASED
			if (e.getKeyCode() == KeyEvent.VK_C) {
				cPressed = false;
			}
		}

		/**
		 * Notification from AWT that a key has been typed. Note that
		 * typing a key means to both press and then release it.
		 *
		 * @param e The details of the key that was typed. 
		 */
		public void keyTyped(KeyEvent e) {
			// if we hit escape, then quit the game
			if (e.getKeyChar() == 27) {
				System.exit(0);
			}
		}
	}

	/**
	 * The entry point into the game. We'll simply create an
	 * instance of class which will start the display and game
	 * loop.
	 * 
	 * @param argv The arguments that are passed into our game
	 */
	public static void main(String argv[]) {
		new Game();
	}
}
