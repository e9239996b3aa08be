package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One screen class that runs several story scenes. Each scene has a build method that sets the
 * camera, actors and props, and an update method that steps a state machine on the inherited state
 * field. Negative states are one-off steps inserted between the positive ones.
 */
public final class StoryScene extends GameScreen {

	public Sprite mainSprite;

	public Sprite bubbleSprite;

	public Image bgImage;

	public int frameIndex;

	public Image panelImage;

	public Sprite flagSprite;

	public Sprite checkSprite;

	public Sprite knifeSprite;

	public Sprite relicSprite;

	public Sprite robeSprite;

	public Sprite goldSprite;

	public int[][] spawnPoints;

	public Sprite coinSprite;

	public int[][] hitBoxes;

	public Sprite gateSprite;

	public int[] counters;

	public int lastKeyY = -2, lastKeyZ = -2, lastKeyB = -2;

	public Image titleImage;

	public Image overlayImage;

	public int timerTicks;

	public int subTimer;

	public boolean finished;

	public Sprite npcSprite1;

	public Sprite npcSprite2;

	// {x, y, width, height}
	public int[][] hitRects = {
			{146, 28, 123, 71},
			{98, 48, 90, 92}};

	/**
	 * Opening scene. The two choice branches add different amounts to counter: choice 0 goes
	 * through state 3 and adds 1, and choice 1 adds 3 and jumps to state -4. Both branches meet
	 * again at state 4.
	 */
	private void updateOpening(Graphics g) {
		switch (state) {
		case -4:
			if (waitFor(g, 6)) {
				state = 4;
				return;
			}
			break;
		case 0:
			if (waitFor(g, 2)) {
				state = 1;
				return;
			}
			break;
		case 1:
			showChoice(g, new String[] {"嚼碎喂她～", "捏碎喂她。"}, new String[2], new int[] {3, -1});
			return;
		case 2:
			if (choice == 0) {
				state = 3;
				return;
			}
			if (choice == 1) {
				// This branch skips state 3, so its +1 never applies here. It adds 3 in total,
				// against 1 for the other branch.
				counter = counter + 3;
				state = -4;
				return;
			}
			break;
		case 3:
			if (waitFor(g, 5)) {
				counter = counter + 1;
				state = 4;
				return;
			}
			break;
		case 4:
			if (waitForFrames(delayShort)) {
				// The party leader's sprite is hidden and actor 3 is shown in its place. Cave
				// state 7 reverses this swap, so the two scenes must stay paired.
				context.party.members[0].sprite.visible = false;
				setVisible(3, true);
				state = 5;
				return;
			}
			break;
		case 5:
			if (waitForFrames(delayShort)) {
				state = 6;
				return;
			}
			break;
		case 6:
			if (waitForPress(g)) {
				state = 7;
				return;
			}
			break;
		case 7:
			// Camera, actor placement and animation are set only once the fade-out has finished.
			// The new layout is therefore never drawn before the screen is dark. sceneChanged is
			// raised last.
			if (fade.fadeOut(g)) {
				setCamera(-86, -57);
				placeActor(1, 211, 252);
				playAnim(1, 7);
				context.sceneChanged = true;
			}
			break;
		}
	}

	/**
	 * Hides the leader's sprite after playScript and finishBuild have run. This keeps the sprite
	 * hidden even if either call makes it visible again.
	 */
	private void buildOpening() {
		setCamera(-52, -57);
		addSprite(setupRow(47, 3));
		// Status slot 3 is set to 3 for this scene. The cave's exit clears it in state 11.
		context.hero.status.set(3, 3);
		spawnActor(1, 200, 252, 6);
		spawnActor(2, 225, 262, 6);
		spawnActor(3, 170, 252, 7);
		setFrame(1, 6);
		setFrame(2, 8);
		setFrame(3, 6);
		setOrder(new int[] {1, 3, 8, 0});
		loadProps(new String[] {"/xg/1"}, new int[][] {{228, 274}}, new boolean[] {false});
		finishBuild();
		playScript("cx");
		context.party.members[0].sprite.visible = false;
	}

	/**
	 * Cave scene. mainSprite is built in buildCave, and the three actors spawn in a row at y 257
	 * and 277.
	 */
	private void updateCave(Graphics g) {
		switch (state) {
		case -7:
			if (waitForKey(g, -2)) {
				setLayer(2, 0);
				setFrame(2, 8);
				state = 7;
				return;
			}
			break;
		case -6:
			moveToward(-52, -57);
			if (moveToward(-52, -57)) {
				state = -7;
				return;
			}
			break;
		case -5:
			if (waitForFrames(delayShort)) {
				state = 5;
				return;
			}
			break;
		case -3:
			moveToward(-47, -20);
			if (moveToward(-47, -20)) {
				setIndex(0, 1);
				setAnimating(0, true);
				// Layer 2 is set to 22 and frame -110 at the same point where effect 0 starts
				// animating. State -7 later puts actor 2 back to layer 0 and frame 8.
				setLayer(2, 22);
				setFrame(2, -110);
				state = 3;
				return;
			}
			break;
		case -2:
			if (waitForTap(g, -2)) {
				state = -3;
				return;
			}
			break;
		case 0:
			if (waitFor(g, 4)) {
				resetFrame(0, 0);
				setEnabled(0, true);
				state = 1;
				return;
			}
			break;
		case 1:
			tickSprites(g);
			if (isDone(0)) {
				setEnabled(0, false);
				state = -2;
				return;
			}
			break;
		case 3:
			scrollView(-20, GameConstants.scrollSpeed);
			tickSprites(g);
			// Moves on when effect 0 reaches its last frame, that is frame == frameCount() - 1. It
			// does not wait for isDone.
			if (context.effects.sprites[0].frame == context.effects.sprites[0].frameCount() - 1) {
				setIndex(0, 0);
				state = 4;
				return;
			}
			break;
		case 4:
			scrollView(-20, GameConstants.scrollSpeed);
			tickSprites(g);
			if (waitForFrames(delayLong)) {
				state = -5;
				return;
			}
			break;
		case 5:
			if (waitFor(g, 13)) {
				setAnimating(0, false);
				state = -6;
				return;
			}
			break;
		case 7:
			if (waitFor(g, 18)) {
				// Undoes the swap from the opening scene: the leader is shown again and actor 3 is
				// hidden.
				context.party.members[0].sprite.visible = true;
				setVisible(3, false);
				setFrame(3, 15);
				setLayer(3, -2);
				state = 8;
				return;
			}
			break;
		case 8:
			if (waitFor(g, 25)) {
				state = 9;
				return;
			}
			break;
		case 9:
			playAnim(1, 7);
			state = 10;
			return;
		case 10:
			if (waitForPress(g)) {
				state = 11;
				return;
			}
			break;
		case 11:
			if (fade.fadeOut(g)) {
				setCamera(-52, -57);
				placeActor(1, 216, 252);
				// Clears status slot 3, which buildOpening set.
				context.hero.status.clear(3);
				context.sceneChanged = true;
			}
			break;
		}
	}

	private void buildCave() {
		setCamera(-129, -32);
		addSprite(setupRow(46, 2));
		spawnActor(1, 265, 257, 5);
		spawnActor(2, 240, 277, 5);
		spawnActor(3, 290, 277, 5);
		setOrder(new int[] {0, 1, 2, 3, 7});
		loadProps(new String[] {"/xg/1"}, new int[][] {{-1, -1}}, new boolean[] {true});
		setSlots(new int[][] {{0, 264, 135}}, new boolean[][] {new boolean[1]});
		mainSprite = new Sprite("/xg/13.sprite", "/xg/13.png");
		mainSprite.setAction(0);
		mainSprite.setPosition(139, 201);
		playScript("cx");
		finishBuild();
	}

	/**
	 * Drops the image reference before the sprite itself, so neither object keeps the image
	 * reachable. System.gc only requests a collection.
	 */
	private void releaseSprites() {
		if (mainSprite != null) {
			mainSprite.image = null;
			mainSprite = null;
		}
		System.gc();
	}

	/**
	 * Forest scene. mainSprite is painted and advanced by hand in states 7-8 and 18-19. The code
	 * indexes it directly, so it must already exist and be non-null when these states run.
	 */
	private void updateForest(Graphics g) {
		switch (state) {
		case -15:
			setIndex(0, 5);
			setIndex(1, 5);
			playAnim(3, 5);
			setIndex(2, 13);
			setFrame(3, 2);
			state = 15;
			return;
		case -14:
			waitForCounter(-62);
			if (waitForCounter(-62)) {
				state = 14;
				return;
			}
			break;
		case 0:
			waitFor(g, 2);
			return;
		case 1:
			if (waitForSequence(g, new int[] {0, 1, 2})) {
				state = 3;
				return;
			}
			break;
		case 3:
			if (waitFor(g, 5)) {
				resetFrame(0, 0);
				setSlotEnabled(0, 0, true);
				state = 4;
				return;
			}
			break;
		case 4:
			tickSprites(g);
			if (isDone(0)) {
				setSlotEnabled(0, 0, false);
				state = 5;
				return;
			}
			break;
		case 5:
			if (waitForKeys(g, new int[] {0, 1, 2})) {
				setActorPosition(0, 229, 237);
				setActorPosition(1, 299, 237);
				setActorPosition(2, 264, 257);
				setIndex(0, 4);
				setIndex(1, 4);
				setIndex(2, 12);
				state = 6;
				return;
			}
			break;
		case 6:
			if (isSkippable()) {
				state = 7;
				return;
			}
			break;
		case 7:
			scrollView(-32, GameConstants.scrollSpeed);
			mainSprite.paint(g);
			mainSprite.advance();
			// Frame 4 of mainSprite starts effect 6. This ties the effect's timing to the sprite's
			// frame count, so changing the sprite's frames shifts the effect.
			if (mainSprite.frame == 4) {
				setVisible(1, false);
				setIndex(6, 3);
				setAnimating(6, true);
				state = 8;
				return;
			}
			break;
		case 8:
			scrollView(-32, GameConstants.scrollSpeed);
			// Stops effect 6 on its last frame but keeps painting mainSprite. The two animations
			// run independently until mainSprite ends.
			if (context.effects.sprites[6].frame == context.effects.sprites[6].frameCount() - 1) {
				setAnimating(6, false);
			}
			mainSprite.paint(g);
			mainSprite.advance();
			if (mainSprite.frame == mainSprite.frameCount() - 1) {
				playAnim(2, 4);
				playAnim(3, 4);
				setFrame(2, 2);
				mainSprite.visible = false;
				state = 9;
				return;
			}
			break;
		case 9:
			waitFor(g, 7);
			return;
		case 10:
			moveSprite(2, 292);
			if (moveSprite(2, 292)) {
				state = 11;
				return;
			}
			break;
		case 11:
			if (waitForTap(g, -2)) {
				state = 13;
				return;
			}
			break;
		case 13:
			if (waitForSequence(g, new int[] {0, 1, 2})) {
				state = -14;
				return;
			}
			break;
		case 14:
			if (waitFor(g, 9)) {
				state = -15;
				return;
			}
			break;
		case 15:
			if (waitFor(g, 10)) {
				// Repositions hit box slot 0 before the effect replays, so the second playback
				// lands at (264, 265).
				setHitBox(0, 0, 264, 265);
				resetFrame(0, 0);
				setSlotEnabled(0, 0, true);
				state = 16;
				return;
			}
			break;
		case 16:
			tickSprites(g);
			if (isDone(0)) {
				setSlotEnabled(0, 0, false);
				mainSprite.setPosition(135, 116);
				mainSprite.setAction(0);
				mainSprite.visible = true;
				state = 18;
				return;
			}
			break;
		case 18:
			scrollView(-62, GameConstants.scrollSpeed);
			mainSprite.paint(g);
			mainSprite.advance();
			if (mainSprite.frame == 4) {
				setAnimating(3, false);
				setIndex(7, 0);
				setAnimating(7, true);
				state = 19;
				return;
			}
			break;
		case 19:
			scrollView(-62, GameConstants.scrollSpeed);
			if (context.effects.sprites[7].frame == context.effects.sprites[7].frameCount() - 1) {
				setAnimating(7, false);
			}
			mainSprite.paint(g);
			mainSprite.advance();
			if (mainSprite.frame == mainSprite.frameCount() - 1) {
				mainSprite.visible = false;
				state = 20;
				return;
			}
			break;
		case 20:
			if (waitForFrames(delayMid)) {
				setIndex(0, 4);
				setIndex(1, 4);
				setIndex(2, 12);
				state = 21;
				return;
			}
			break;
		case 21:
			if (waitFor(g, 18)) {
				state = 22;
				return;
			}
			break;
		case 22:
			playAnim(3, 4);
			state = 23;
			return;
		case 23:
			if (waitForPress(g)) {
				state = 24;
				return;
			}
			break;
		case 24:
			if (fade.fadeOut(g)) {
				// Sprites are released before changeScene, so the next scene does not load while
				// mainSprite's image is still held.
				releaseSprites();
				setVisible(1, true);
				setVisible(2, true);
				context.changeScene(22, 1);
			}
			break;
		}
	}

	private void buildForest() {
		setCamera(-81, -51);
		addSprite(setupRow(45, 1));
		spawnActor(1, 66, 231, 7);
		spawnActor(2, 41, 211, 7);
		spawnActor(3, 41, 251, 7);
		setOrder(new int[] {0, 2, 3});
		loadActorImages(new String[] {"/xg/2", "/xg/2", "/xg/2"});
		loadProps(new String[] {"/xg/1", "/xg/4", "/xg/14", "/xg/14"}, new int[][] {{203, 279}, {201, 254}, {161, 226}, {301, 226}}, new boolean[4]);
		finishBuild();
		playScript("cx");
	}

	/**
	 * River scene. States are ordered -11, 11, 13 and 15 for the effect chain: effect 0 repeats 8
	 * times, then effect 1 runs for 30 frames, then effects 2 and 3 run.
	 */
	private void updateRiver(Graphics g) {
		switch (state) {
		case -11:
			moveToward(-111, 0);
			if (moveToward(-111, 0)) {
				resetFrame(0, 0);
				setEnabled(0, true);
				setRepeat(0, 8);
				state = 11;
				return;
			}
			break;
		case -1:
			tickSprites(g);
			if (waitForFrames(delayMid)) {
				state = 2;
				return;
			}
			break;
		case 0:
			// The int array and offset {0, -40} are passed straight through to showSavePrompt. The
			// temple scene uses a different array and the camera offset {-180, -128}.
			showSavePrompt(g, new String[] {"有种不好预感的说～", "安全第一,存个档吧?", "保存成功!"}, new int[] {7, 3, 0, 1, 2, 120, 192, 7}, new int[] {0, -40});
			return;
		case 1:
			// Actors 2 and 3 walk every frame, but only actor 1's arrival at x 226 ends the state.
			// The followers may still be moving at that point.
			walkTo(2, 201);
			walkTo(3, 201);
			if (walkTo(1, 226)) {
				state = -1;
				return;
			}
			break;
		case 2:
			if (waitForKeys(g, new int[] {-1, -2, -3})) {
				placeActor(1, 231, 271);
				placeActor(2, 206, 291);
				placeActor(3, 256, 291);
				playAnim(1, 5);
				playAnim(2, 5);
				playAnim(3, 5);
				state = 3;
				return;
			}
			break;
		case 3:
			if (isSkippable()) {
				state = 4;
				return;
			}
			break;
		case 4:
			scrollView(-51, GameConstants.scrollSpeed);
			// The six ints look like three x,y pairs for cards 0 to 2, for example card 0 at (139,
			// 133). This matches the three indices passed in.
			if (moveCards(g, new int[] {0, 1, 2}, new int[] {139, 133, 105, 167, 171, 181}, false, 4)) {
				state = 5;
				return;
			}
			break;
		case 5:
			if (isSkippable()) {
				state = 6;
				return;
			}
			break;
		case 6:
			if (waitForSequence(g, new int[] {0, 1, 2})) {
				state = 7;
				return;
			}
			break;
		case 7:
			if (waitForSequence(g, new int[] {-1, -2, -3})) {
				state = 8;
				return;
			}
			break;
		case 8:
			// All three counter checks are evaluated on each frame, but only the check on 100
			// decides whether the scene moves on.
			checkCounter(101, 0);
			checkCounter(102, 0);
			if (checkCounter(100, 0)) {
				setFrame(3, 20);
				state = 9;
				return;
			}
			break;
		case 9:
			if (waitFor(g, 4)) {
				state = 10;
				return;
			}
			break;
		case 10:
			if (checkCounter(0, 1)) {
				state = -11;
				return;
			}
			break;
		case 11:
			tickSprites(g);
			if (isDone(0)) {
				setEnabled(0, false);
				resetFrame(1, 0);
				setEnabled(1, true);
				// Props 2 and 3 are moved to (161, 226) and (301, 226). These are the same spots
				// buildForest gives the two "/xg/14" props.
				setPositionAt(2, 161, 226);
				setPositionAt(3, 301, 226);
				state = 13;
				return;
			}
			break;
		case 13:
			scrollView(0, GameConstants.scrollSpeed);
			// A fixed 30 frames here, unlike the delay fields used in other states.
			if (waitForFrames(30)) {
				setEnabled(1, false);
				resetFrame(2, 0);
				resetFrame(3, 1);
				setEnabled(2, true);
				setEnabled(3, true);
				setAnimating(3, true);
				state = 15;
				return;
			}
			break;
		case 15:
			tickSprites(g);
			scrollView(0, GameConstants.scrollSpeed);
			if (waitForFrames(delayLong)) {
				state = 16;
				return;
			}
			break;
		case 16:
			if (waitForFrames(delayShort)) {
				state = 17;
				return;
			}
			break;
		case 17:
			if (waitFor(g, 6)) {
				state = 18;
				return;
			}
			break;
		case 18:
			if (waitForPress(g)) {
				state = 19;
				return;
			}
			break;
		case 19:
			endScene(g);
			break;
		}
	}

	private void buildRiver() {
		setCamera(-60, -27);
		addSprite(setupRow(42, 3));
		spawnActor(1, 164, 440, 5);
		spawnActor(2, 204, 440, 5);
		spawnActor(3, 184, 420, 5);
		setOrder(new int[] {0, 2, 6});
	}

	private void updateTown(Graphics g) {
		switch (state) {
		case -3:
			playAnim(3, 5);
			state = 3;
			return;
		case -2:
			playAnim(3, 4);
			state = 2;
			return;
		case 0:
			setSpriteTarget(2, 240);
			setSpriteTarget(3, 220);
			if (setSpriteTarget(1, 240)) {
				state = 1;
				return;
			}
			break;
		case 1:
			if (waitFor(g, 13)) {
				state = -2;
				return;
			}
			break;
		case 2:
			if (waitFor(g, 17)) {
				state = -3;
				return;
			}
			break;
		case 3:
			waitFor(g, 29);
			return;
		case 4:
			moveSprite(2, 440);
			// Actor 2 moves too, but only actor 1 reaching 440 advances the state.
			if (moveSprite(1, 440)) {
				state = 5;
				return;
			}
			break;
		case 5:
			waitFor(g, 30);
			return;
		case 6:
			if (setSpriteTarget(3, 190)) {
				state = 7;
				return;
			}
			break;
		case 7:
			if (waitForPress(g)) {
				state = 8;
				return;
			}
			break;
		case 8:
			if (fade.fadeOut(g)) {
				context.changeScene(11, 1);
			}
			break;
		}
	}

	private void buildTown() {
		setCamera(-261, -396);
		addSprite(setupRow(44, 1));
		spawnActor(1, 423, 612, 5);
		spawnActor(2, 398, 632, 5);
		spawnActor(3, 448, 632, 5);
		setOrder(new int[] {0, 1, 2});
	}

	private void updateShop(Graphics g) {
		switch (state) {
		case -1:
			playAnim(1, 4);
			setFrame(1, 4);
			state = 1;
			return;
		case 0:
			if (waitFor(g, 1)) {
				state = -1;
				return;
			}
			break;
		case 1:
			if (waitForPress(g)) {
				state = 2;
				return;
			}
			break;
		case 2:
			if (fade.fadeOut(g)) {
				setCamera(-311, -396);
				placeActor(1, 440, 612);
				playAnim(1, 5);
				context.sceneChanged = true;
			}
			break;
		}
	}

	private void buildShop() {
		setCamera(-176, 0);
		addSprite(setupRow(43, 1));
		spawnActor(1, 292, 217, 5);
		spawnActor(2, 332, 217, 5);
		spawnActor(3, 312, 172, 4);
		setOrder(new int[] {0, 2});
		// Actor 3 starts hidden. The inn scene shows it after delayShort, then walks it to 197.
		setVisible(3, false);
	}

	private void updateInn(Graphics g) {
		switch (state) {
		case 0:
			if (waitForFrames(delayShort)) {
				setVisible(3, true);
				state = 1;
				return;
			}
			break;
		case 1:
			if (moveSprite(3, 197)) {
				state = 2;
				return;
			}
			break;
		case 2:
			if (waitForPress(g)) {
				state = 3;
				return;
			}
			break;
		case 3:
			if (fade.fadeOut(g)) {
				setCamera(-176, -50);
				placeActor(1, 312, 252);
				playAnim(1, 4);
				context.sceneChanged = true;
			}
			break;
		}
	}

	private void buildInn() {
		setCamera(0, -416);
		addSprite(setupRow(41, 1));
		spawnActor(1, 110, 627, 5);
		spawnActor(2, 150, 627, 5);
		spawnActor(3, 130, 607, 4);
		setFrame(1, 2);
		setOrder(new int[] {0, 2});
		// Shows the text for 120 with textMode on. updateBridge state 0 turns textMode off once
		// waitForText returns true.
		showText(new String[] {"半月后……"}, 120);
		context.textMode = true;
	}

	private void updateBridge(Graphics g) {
		switch (state) {
		case 0:
			if (waitForText(g)) {
				context.textMode = false;
				state = 1;
				return;
			}
			break;
		case 1:
			if (fade.fadeIn(g)) {
				state = 2;
				return;
			}
			break;
		case 2:
			if (waitForPress(g)) {
				state = 3;
				return;
			}
			break;
		case 3:
			if (fade.fadeOut(g)) {
				placeActor(1, 120, 624);
				playAnim(1, 7);
				context.sceneChanged = true;
			}
			break;
		}
	}

	private void buildBridge() {
		setCamera(-128, -20);
		addSprite(setupRow(39, 1));
		spawnActor(1, 269, 218, 5);
		spawnActor(2, 244, 238, 5);
		spawnActor(3, 294, 238, 5);
		setRepeat(1, 4);
		setRepeat(3, 4);
		setOrder(new int[] {0, 3});
		playScript("cx");
	}

	private void updateTemple(Graphics g) {
		switch (state) {
		case -2:
			if (fade.fadeOut(g)) {
				setCamera(-180, -128);
				placeActor(1, 304, 284);
				playAnim(1, 5);
				// The checkpoint is set to 75 before sceneChanged, and only on the "练练再来" branch.
				// The other branch goes on to save and then fight.
				GameState.checkpoint = 75;
				context.sceneChanged = true;
				return;
			}
			break;
		case 0:
			if (waitFor(g, 2)) {
				state = 1;
				return;
			}
			break;
		case 1:
			showChoice(g, new String[] {"练练再来", "准备好了"}, new String[2], new int[] {-1, -1});
			return;
		case 2:
			if (choice == 0) {
				state = -2;
				return;
			}
			if (choice == 1) {
				state = 3;
				return;
			}
			break;
		case 3:
			showSavePrompt(g, new String[] {"谨慎一些总是好的～", "安全第一,存个档吧?", "保存成功!"}, new int[] {5, 3, 0, 1, 2, 124, 156, 5}, new int[] {-180, -128});
			return;
		case 4:
			if (waitForSequence(g, new int[] {0, 1, 2, 3, 4})) {
				state = 5;
				return;
			}
			break;
		case 5:
			if (waitFor(g, 4)) {
				state = 6;
				return;
			}
			break;
		case 6:
			if (checkCounter(4, 1)) {
				// Sets the repeat count of 4 to 10 once checkCounter(4, 1) passes.
				setRepeat(4, 10);
				state = 7;
				return;
			}
			break;
		case 7:
			if (waitFor(g, 5)) {
				state = 8;
				return;
			}
			break;
		case 8:
			checkCounter(101, 0);
			checkCounter(102, 0);
			if (checkCounter(100, 0)) {
				state = 9;
				return;
			}
			break;
		case 9:
			if (waitForPress(g)) {
				state = 10;
				return;
			}
			break;
		case 10:
			endScene(g);
			break;
		}
	}

	private void buildTemple() {
		setCamera(-128, -20);
		addSprite(setupRow(40, 2));
		spawnActor(1, 269, 218, 5);
		spawnActor(2, 244, 238, 5);
		spawnActor(3, 294, 238, 5);
		setOrder(new int[] {0, 2, 3});
		playScript("cx");
	}

	/**
	 * Gate scene. State 0 leads into -1, then -2, then -20, then 1, then -3, then 2. The negative
	 * states are single-frame animation changes placed between waits.
	 */
	private void updateGate(Graphics g) {
		switch (state) {
		case -20:
			setFrame(1, 4);
			playAnim(1, 4);
			state = 1;
			return;
		case -3:
			setFrame(1, 0);
			playAnim(1, 5);
			state = 2;
			return;
		case -2:
			if (waitFor(g, 12)) {
				state = -20;
				return;
			}
			break;
		case -1:
			if (setSpriteTarget(1, 198)) {
				state = -2;
				return;
			}
			break;
		case 0:
			if (waitFor(g, 8)) {
				state = -1;
				return;
			}
			break;
		case 1:
			if (waitFor(g, 15)) {
				state = -3;
				return;
			}
			break;
		case 2:
			waitFor(g, 18);
			return;
		case 3:
			if (waitForTap(g, 4)) {
				state = 4;
				return;
			}
			break;
		case 4:
			if (waitForFrames(delayMid)) {
				state = 5;
				return;
			}
			break;
		case 5:
			waitFor(g, 19);
			return;
		case 6:
			playAnim(1, 4);
			setFrame(1, 4);
			state = 7;
			return;
		case 7:
			if (waitForPress(g)) {
				state = 8;
				return;
			}
			break;
		case 8:
			if (fade.fadeOut(g)) {
				context.changeScene(11, 1);
			}
			break;
		}
	}

}
