package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class StoryScene extends GameScreen {
	public Sprite leadSprite;
	public Sprite backSprite;
	public Image titleImage;
	public int titleOffset;
	public Image frameImage;
	public Sprite heroSprite;
	public Sprite allySprite;
	public Sprite foeSprite;
	public Sprite bossSprite;
	public Sprite guideSprite;
	public Sprite flagSprite;
	public int[][] flagPositions;
	public Sprite markerSprite;
	public int[][] markerPositions;
	public Sprite iconSprite;
	public int[] iconFrames;
	public Sprite cursorSprite;
	public int cursorX;
	public int cursorY;
	public int cursorStep;
	public int selectedSlot = -2;
	public int selectedRow = -2;
	public int selectedColumn = -2;
	public int lastSlot = -2;
	public int lastRow = -2;
	public Image panelImage;
	public Image bubbleImage;
	public int panelX;
	public int panelY;
	public boolean panelShown;
	public Sprite bubbleSprite;

	// Each run method is a step machine driven by "state"; negative states are one-frame transitions.
	private void runOpeningScene(Graphics graphics) {
		// Positive states wait on a condition each frame; a negative state does its work once and
		// jumps to the matching positive state, so those calls are never repeated.
		switch (state) {
			case -16 : {
				// The pan call runs once before the check so the camera moves a step even on the
				// frame the check is made; the second call both steps again and reports whether
				// the target is reached.
				panTo(-147, -49);
				if (panTo(-147, -49)) {
					setLayerVisible(1, 0, true);
					queueAnimation(5, 0);
					state = 17;
					return;
				}
				break;
			}
			// Starts both animations on layers 4 and 5 exactly once before dialog 5 is shown in
			// state 9.
			case -9 : {
				playAnimation(4, 4);
				playAnimation(5, 4);
				state = 9;
				return;
			}
			case -8 : {
				if (waited(waitTicks)) {
					state = 8;
					return;
				}
				break;
			}
			case -7 : {
				panTo(-147, -99);
				if (panTo(-147, -99)) {
					state = 7;
					return;
				}
				break;
			}
			case 0 : {
				if (waited(waitTicks)) {
					state = 1;
					return;
				}
				break;
			}
			case 1 : {
				panTo(-157, -39);
				if (panTo(-157, -39)) {
					state = 2;
					return;
				}
				break;
			}
			case 2 : {
				if (waited(waitTicks)) {
					resetEffect(0, 0);
					setEffectRunning(0, 0, true);
					state = 3;
					return;
				}
				break;
			}
			case 3 : {
				drawEffects(graphics);
				if (effectDone(0)) {
					setEffectShown(0, false);
					placeEffect(0, 0, 293, 245);
					playAnimation(3, 0);
					setLayerVisible(3, 0, true);
					setLayerVisible(3, 1, true);
					setLayerVisible(3, 2, true);
					state = 4;
					return;
				}
				break;
			}
			case 4 : {
				// Waits until layer 3 reaches its last frame, so the second animation on that
				// layer starts only after the first one finishes.
				if (game.stage.layers[3].frame == game.stage.layers[3].frameCount() - 1) {
					playAnimation(3, 1);
					setLayerVisible(2, 0, false);
					setLayerVisible(2, 1, false);
					setLayerVisible(2, 2, false);
					state = 5;
					return;
				}
				break;
			}
			case 5 : {
				// Same last-frame test as state 4, now on the animation started there; only then
				// are the layer 3 parts hidden and the actors reset for the dialog that follows.
				if (game.stage.layers[3].frame == game.stage.layers[3].frameCount() - 1) {
					setLayerVisible(3, 0, false);
					setLayerVisible(3, 1, false);
					setLayerVisible(3, 2, false);
					// Actors are placed and posed while hidden, so they appear already in position
					// when later shown.
					setActorPosition(1, 293, 296);
					setActorPosition(2, 268, 316);
					setActorPosition(3, 318, 316);
					setActorPose(1, 5);
					setActorPose(2, 5);
					setActorPose(3, 5);
					setActorVisible(1, false);
					setActorVisible(2, false);
					setActorVisible(3, false);
					state = 6;
					return;
				}
				break;
			}
			case 6 : {
				// Reaching -7 pans the camera once more before the group dialog in state 7.
				if (showDialog(graphics, 2)) {
					state = -7;
					return;
				}
				break;
			}
			case 7 : {
				if (showDialogs(graphics, new int[] {-1, -2, -3})) {
					state = -8;
					return;
				}
				break;
			}
			case 8 : {
				if (showDialog(graphics, 3)) {
					state = -9;
					return;
				}
				break;
			}
			case 9 : {
				if (showDialog(graphics, 5)) {
					playAnimation(5, 9);
					state = 10;
					return;
				}
				break;
			}
			case 10 : {
				if (waited(waitTicks)) {
					playAnimation(5, 10);
					state = 11;
					return;
				}
				break;
			}
			case 11 : {
				if (game.stage.layers[5].frame == game.stage.layers[5].frameCount() - 1) {
					playAnimation(5, 11);
					state = 12;
					return;
				}
				break;
			}
			case 12 : {
				if (game.stage.layers[5].frame == game.stage.layers[5].frameCount() - 1) {
					playAnimation(5, 12);
					resetEffect(0, 0);
					setEffectShown(0, true);
					state = 13;
					return;
				}
				break;
			}
			case 13 : {
				drawEffects(graphics);
				if (effectDone(0)) {
					setEffectShown(0, false);
					setLayerVisible(0, 0, true);
					// Going to -16 pans to the final view; that state then shows layer 1 and moves
					// on to 17.
					state = -16;
					return;
				}
				break;
			}
			case 17 : {
				drawEffects(graphics);
				// Scrolls on every frame of the hold, not just once, so the view keeps moving
				// until holdTicks elapse.
				scrollView(-49, Config.viewHeight);
				if (waited(holdTicks)) {
					state = 18;
					return;
				}
				break;
			}
			case 18 : {
				if (waited(waitTicks)) {
					state = 19;
					return;
				}
				break;
			}
			case 19 : {
				if (finishScript(graphics)) {
					state = 20;
					return;
				}
				break;
			}
			case 20 : {
				endScene(graphics);
				break;
			}
			default :
				break;
		}
	}

	/**
	 * Actors 1 to 3 start hidden here; runScene55 shows them again only in its last state, just
	 * before the next chapter starts.
	 */
	private void setupScene55() {
		setCamera(-152, -82);
		setMap(loadMap(55, 1));
		setCast(new int[] {0, 1, 3, 7});
		loadProps(new String[] {"/xg/1", "/xg/13"}, new int[][] {{-1, -1}, {-1, -1}}, new boolean[] {true, true});
		// Each layout row is prop index, x and y; the flag arrays have one entry per prop,
		// matching the two paths loaded above.
		setPropLayout(new int[][] {{0, 292, 316}, {1, 293, 207}}, new boolean[][] {new boolean[1], new boolean[1]});
		initProps();
		setActorVisible(1, false);
		setActorVisible(2, false);
		setActorVisible(3, false);
	}

	private void runScene55(Graphics graphics) {
		switch (state) {
			case 0 : {
				if (showDialog(graphics, 5)) {
					resetEffect(0, 0);
					setEffectRunning(0, 0, true);
					state = 1;
					return;
				}
				break;
			}
			case 1 : {
				drawEffects(graphics);
				if (effectDone(0)) {
					setEffectRunning(0, 0, false);
					resetEffect(1, 0);
					setEffectRunning(1, 0, true);
					state = 2;
					return;
				}
				break;
			}
			case 2 : {
				scrollView(-82, Config.viewHeight);
				// Frame 6 of effect 1 is the cue for the actor 2 animation; the effect keeps
				// running and state 3 waits for its last frame.
				if (effects[1].frame == 6) {
					playAnimation(2, 14);
					state = 3;
					return;
				}
				break;
			}
			case 3 : {
				scrollView(-82, Config.viewHeight);
				if (effects[1].frame == effects[1].frameCount() - 1) {
					setEffectRunning(1, 0, false);
					state = 4;
					return;
				}
				break;
			}
			case 4 : {
				// scrollTo reports true once the view reaches -102; until then this state is
				// re-entered every frame.
				if (scrollTo(-102)) {
					playAnimation(3, 4);
					queueAnimation(3, 4);
					state = 5;
					return;
				}
				break;
			}
			// This state never advances on its own: the dialog is redrawn each frame and leaving
			// it depends on state being changed elsewhere.
			case 5 : {
				showDialog(graphics, 12);
				return;
			}
			case 6 : {
				if (fader.fadeOut(graphics)) {
					// The camera and layers are moved while the screen is fully faded out, so the
					// jump is never seen.
					setCamera(-152, 0);
					placeLayer(3, 0, 296, 149);
					placeLayer(4, 0, 271, 169);
					placeLayer(5, 0, 321, 169);
					placeEffect(0, 0, 296, 159);
					// Input stays locked for the pauseTicks wait so the player cannot skip the
					// blank screen; it is unlocked in state 7.
					game.inputLocked = true;
					state = 7;
					return;
				}
				break;
			}
			case 7 : {
				if (waited(pauseTicks)) {
					game.inputLocked = false;
					state = 8;
					return;
				}
				break;
			}
			case 8 : {
				if (fader.fadeIn(graphics)) {
					state = 9;
					return;
				}
				break;
			}
			case 9 : {
				if (waited(pauseTicks)) {
					resetEffect(0, 0);
					setEffectRunning(0, 0, true);
					state = 10;
					return;
				}
				break;
			}
			case 10 : {
				drawEffects(graphics);
				if (effectDone(0)) {
					setEffectRunning(0, 0, false);
					playAnimation(6, 0);
					setLayerVisible(6, 0, true);
					setLayerVisible(6, 1, true);
					setLayerVisible(6, 2, true);
					state = 11;
					return;
				}
				break;
			}
			case 11 : {
				if (game.stage.layers[6].frame == game.stage.layers[6].frameCount() - 1) {
					setLayerVisible(3, 0, false);
					setLayerVisible(4, 0, false);
					setLayerVisible(5, 0, false);
					playAnimation(6, 1);
					state = 12;
					return;
				}
				break;
			}
			case 12 : {
				if (game.stage.layers[6].frame == game.stage.layers[6].frameCount() - 1) {
					setLayerVisible(6, 0, false);
					setLayerVisible(6, 1, false);
					setLayerVisible(6, 2, false);
					state = 13;
					return;
				}
				break;
			}
			case 13 : {
				if (waited(waitTicks)) {
					state = 14;
					return;
				}
				break;
			}
			case 14 : {
				if (fader.fadeOut(graphics)) {
					// Undoes the hiding done in setupScene55 before the next chapter takes over
					// the actors.
					setActorVisible(1, true);
					setActorVisible(2, true);
					setActorVisible(3, true);
					// No state change follows: startChapter replaces the scene, and until the fade
					// completes this case keeps running.
					game.startChapter(15, 1);
				}
				break;
			}
			default :
				break;
		}
	}

	private void setupScene60() {
		setCamera(-72, -21);
		setMap(loadMap(60, 1));
		placeActor(1, 192, 387, 5);
		placeActor(2, 167, 407, 5);
		placeActor(3, 217, 407, 5);
		setCast(new int[] {0, 1, 4});
	}

	private void runScene60(Graphics graphics) {
		switch (state) {
			case 0 : {
				// Actors 2 and 3 walk alongside, but only actor 1 reaching y 227 decides when the
				// step ends; their targets sit 20 lower, matching the 20-pixel offset they start
				// with.
				walkActorUp(2, 247);
				walkActorUp(3, 247);
				if (walkActorUp(1, 227)) {
					state = 1;
					return;
				}
				break;
			}
			case 1 : {
				if (finishScript(graphics)) {
					state = 2;
					return;
				}
				break;
			}
			case 2 : {
				if (fader.fadeOut(graphics)) {
					setActorPose(1, 4);
					game.sceneDone = true;
				}
				break;
			}
			default :
				break;
		}
	}

	private void setupScene59() {
		setCamera(-310, -346);
		setMap(loadMap(59, 1));
		placeActor(1, 462, 555, 7);
		placeActor(2, 432, 555, 7);
		placeActor(3, 492, 555, 6);
		setActorVisible(2, false);
		setCast(new int[] {0, 1, 3});
		// Caption shown for 120 ticks; input is locked until drawCaption reports it done in state
		// 0.
		setCaption(new String[] {"\u6570\u65e5\u540e\u2026\u2026"}, 120);
		playMusic("cx");
		game.inputLocked = true;
		setActorState(1, 6);
		setActorState(2, 6);
		setActorState(3, 6);
	}

	private void runScene59(Graphics graphics) {
		switch (state) {
			case 0 : {
				if (drawCaption(graphics)) {
					// Unlock comes only after the caption ends, pairing with the lock set in
					// setupScene59.
					game.inputLocked = false;
					state = 1;
					return;
				}
				break;
			}
			case 1 : {
				if (fader.fadeIn(graphics)) {
					state = 2;
					return;
				}
				break;
			}
			case 2 : {
				if (showDialog(graphics, 4)) {
					state = 3;
					return;
				}
				break;
			}
			case 3 : {
				if (showMessage(graphics, -2)) {
					setActorPose(1, 6);
					state = 4;
					return;
				}
				break;
			}
			case 4 : {
				if (finishScript(graphics)) {
					state = 5;
					return;
				}
				break;
			}
			case 5 : {
				if (fader.fadeOut(graphics)) {
					setActorPosition(1, 442, 555);
					game.sceneDone = true;
				}
				break;
			}
			default :
				break;
		}
	}

	private void setupScene58() {
		setCamera(-72, -21);
		setMap(loadMap(58, 1));
		placeActor(1, 192, 387, 5);
		placeActor(2, 167, 407, 5);
		placeActor(3, 217, 407, 5);
		setCast(new int[] {0, 1, 3, 4});
	}

	private void runScene58(Graphics graphics) {
		switch (state) {
			case 0 : {
				walkActorUp(2, 247);
				walkActorUp(3, 247);
				if (walkActorUp(1, 227)) {
					state = 1;
					return;
				}
				break;
			}
			case 1 : {
				if (finishScript(graphics)) {
					state = 2;
					return;
				}
				break;
			}
			case 2 : {
				if (fader.fadeOut(graphics)) {
					game.startChapter(4, 1);
				}
				break;
			}
			default :
				break;
		}
	}

	private void setupScene57() {
		setCamera(-291, -396);
		setMap(loadMap(57, 1));
		placeActor(1, 439, 748, 5);
		placeActor(2, 419, 768, 5);
		placeActor(3, 459, 768, 5);
		setCast(new int[] {0, 3});
	}

	private void runScene57(Graphics graphics) {
		switch (state) {
			case 0 : {
				walkActorUp(2, 608);
				walkActorUp(3, 608);
				// Actor 1 stops at 588, 160 above its start at 748; the others stop 20 lower, as
				// in setupScene57.
				if (walkActorUp(1, 588)) {
					state = 1;
					return;
				}
				break;
			}
			case 1 : {
				if (waited(pauseTicks)) {
					setActorPose(1, 4);
					setActorState(1, 4);
					state = 2;
					return;
				}
				break;
			}
			case 2 : {
				if (finishScript(graphics)) {
					state = 3;
					return;
				}
				break;
			}
			case 3 : {
				if (fader.fadeOut(graphics)) {
					// The final camera and actor 1 position are set under the fade so the next
					// scene starts from them.
					setCamera(-311, -388);
					setActorPosition(1, 439, 588);
					setActorPose(1, 6);
					game.sceneDone = true;
				}
				break;
			}
			default :
				break;
		}
	}

	private void setupScene56() {
		setCamera(-10, 0);
		setMap(loadMap(56, 1));
		placeActor(1, 156, 193, 4);
		placeActor(2, 116, 193, 4);
		placeActor(3, 135, 213, 4);
		setActorVisible(1, false);
		setActorVisible(2, false);
		setActorVisible(3, false);
		// Actor 2 gets state 2 while the others get 4; setupScene56 keeps all three hidden until
		// runBossScene shows them after its last fade.
		setActorState(1, 4);
		setActorState(2, 2);
		setActorState(3, 4);
		setCast(new int[] {0, 1, 3});
	}

	private void runBossScene(Graphics graphics) {
		switch (state) {
			// One-frame step: starts animation 5 on layer 0 after dialog 1, then hands over to the
			// script in state 5.
			case -5 : {
				playAnimation(0, 5);
				state = 5;
				return;
			}
			case 0 : {
				if (waited(pauseTicks)) {
					playAnimation(3, 0);
					playAnimation(4, 0);
					setLayerVisible(3, 0, true);
					setLayerVisible(3, 1, true);
					setLayerVisible(4, 0, true);
					state = 1;
					return;
				}
				break;
			}
			case 1 : {
				// Both the layer 3 and layer 4 animations were started together, but only layer
				// 3's last frame is checked, so layer 4 is assumed to finish no later.
				if (game.stage.layers[3].frame == game.stage.layers[3].frameCount() - 1) {
					playAnimation(3, 1);
					playAnimation(4, 1);
					setLayerVisible(0, 0, true);
					setLayerVisible(1, 0, true);
					setLayerVisible(2, 0, true);
					state = 2;
					return;
				}
				break;
			}
			case 2 : {
				if (game.stage.layers[3].frame == game.stage.layers[3].frameCount() - 1) {
					setLayerVisible(3, 0, false);
					setLayerVisible(3, 1, false);
					setLayerVisible(4, 0, false);
					state = 3;
					return;
				}
				break;
			}
			case 3 : {
				if (waited(pauseTicks)) {
					state = 4;
					return;
				}
				break;
			}
			case 4 : {
				if (showDialog(graphics, 1)) {
					state = -5;
					return;
				}
				break;
			}
			case 5 : {
				if (finishScript(graphics)) {
					state = 6;
					return;
				}
				break;
			}
			case 6 : {
				if (fader.fadeOut(graphics)) {
					setCamera(-29, -9);
					setActorVisible(1, true);
					setActorVisible(2, true);
					setActorVisible(3, true);
					setActorPose(1, 4);
					setActorPosition(1, 152, 200);
					game.sceneDone = true;
				}
				break;
			}
			default :
				break;
		}
	}

	private void setupBoss() {
		setCamera(-168, -40);
		setMap(loadMap(53, 1));
		placeActor(1, 312, 246, 5);
		placeActor(2, 287, 266, 5);
		placeActor(3, 337, 266, 5);
		setCast(new int[] {0, 1, 3});
		// The third prop has position -1, -1 while the first two get explicit coordinates; all
		// three are then placed by the layout rows below.
		loadProps(new String[] {"/xg/1", "/xg/13", "/xg/dj"}, new int[][] {{312, 228}, {312, 159}, {-1, -1}},
				new boolean[] {true, true, true});
		setPropLayout(new int[][] {{0, 287, 279}, {1, 312, 159}, {2, 312, 142}},
				new boolean[][] {new boolean[1], new boolean[1], new boolean[1]});
		initProps();
	}

	private void runFinaleScene(Graphics graphics) {
		switch (state) {
			// Waits for frame 4 of effect 2, started in state 5, before animating layer 5; the
			// effect keeps running into state 6.
			case -6 : {
				if (effects[2].frame == 4) {
					playAnimation(5, 1);
					state = 6;
					return;
				}
				break;
			}
			case 0 : {
				if (showDialog(graphics, 3)) {
					resetEffect(0, 0);
					setEffectRunning(0, 0, true);
					state = 1;
					return;
				}
				break;
			}
			case 1 : {
				drawEffects(graphics);
				if (effectDone(0)) {
					setEffectRunning(0, 0, false);
					placeEffect(0, 0, 312, 268);
					resetEffect(1, 0);
					setEffectRunning(1, 0, true);
					state = 2;
					return;
				}
				break;
			}
			case 2 : {
				if (effects[1].frame == 4) {
					playAnimation(2, 8);
					state = 3;
					return;
				}
				break;
			}
			case 3 : {
				scrollView(-40, Config.viewHeight);
				if (effects[1].frame == effects[1].frameCount() - 1) {
					setEffectRunning(1, 0, false);
					setLayerVisible(5, 0, true);
					state = 4;
					return;
				}
				break;
			}
			case 4 : {
				if (showDialog(graphics, 10)) {
					resetEffect(0, 0);
					setEffectRunning(0, 0, true);
					state = 5;
					return;
				}
				break;
			}
			case 5 : {
				drawEffects(graphics);
				if (effectDone(0)) {
					setEffectRunning(0, 0, false);
					resetEffect(2, 0);
					setEffectRunning(2, 0, true);
					state = -6;
					return;
				}
				break;
			}
			case 6 : {
				scrollView(-40, Config.viewHeight);
				// Effect 2 is stopped once done, but moving on depends only on layer 5 reaching
				// its last frame, so the two may finish in either order.
				if (effectDone(2)) {
					setEffectRunning(2, 0, false);
				}
				if (game.stage.layers[5].frame == game.stage.layers[5].frameCount() - 1) {
					setGroupVisible(5, false);
					state = 7;
					return;
				}
				break;
			}
			case 7 : {
				if (showDialog(graphics, 11)) {
					state = 8;
					return;
				}
				break;
			}
			// Pose and state are set in a single frame with no wait before the closing script.
			case 8 : {
				setActorPose(1, 4);
				setActorState(1, 4);
				state = 9;
				return;
			}
			case 9 : {
				if (finishScript(graphics)) {
					state = 10;
					return;
				}
				break;
			}
			case 10 : {
				if (fader.fadeOut(graphics)) {
					setCamera(-168, -80);
					setActorPosition(1, 312, 266);
					game.sceneDone = true;
				}
				break;
			}
			default :
				break;
		}
	}

	private void setupFinale() {
		setCamera(-173, -25);
		setMap(loadMap(52, 1));
		placeActor(1, 312, 256, 5);
		placeActor(2, 287, 276, 5);
		placeActor(3, 337, 276, 5);
		// A one-element array, so the cast holds the single value 0.
		setCast(new int[1]);
		playMusic("cx");
	}

	private void runEndingScene(Graphics graphics) {
		switch (state) {
			case 0 : {
				if (showDialog(graphics, 1)) {
					state = 1;
					return;
				}
				break;
			}
			case 1 : {
				if (showDialogs(graphics, new int[] {0, 1, 2, 3, 4})) {
					state = 2;
					return;
				}
				break;
			}
			case 2 : {
				if (showDialog(graphics, 2)) {
					state = 3;
					return;
				}
				break;
			}
			case 3 : {
				// Props 101 and 102 animate in step with prop 100; only prop 100 finishing ends
				// the step.
				animateProp(101, 0);
				animateProp(102, 0);
				if (animateProp(100, 0)) {
					state = 4;
					return;
				}
				break;
			}
			case 4 : {
				if (finishScript(graphics)) {
					state = 5;
					return;
				}
				break;
			}
			case 5 : {
				endScene(graphics);
				break;
			}
			default :
				break;
		}
	}

	private void setupEnding2() {
		setCamera(-151, -20);
		setMap(loadMap(48, 1));
		placeActor(1, 346, 249, 6);
		placeActor(2, 326, 229, 6);
		setCast(new int[] {0, 1});
		setActorState(1, 6);
		// Actor 2 gets mode 2 before its state, the same order as the actor setup in
		// runResultScene.
		setActorMode(2, 2);
		setActorState(2, 5);
		initProps();
	}

	private void runTitleScene(Graphics graphics) {
		switch (state) {
			case 0 : {
				if (showDialog(graphics, 2)) {
					state = 1;
					return;
				}
				break;
			}
			case 1 : {
				drawEffects(graphics);
				if (waited(pauseTicks)) {
					playAnimation(1, 3);
					setLayerVisible(1, 0, true);
					state = 2;
					return;
				}
				break;
			}
			case 2 : {
				if (game.stage.layers[1].frame == game.stage.layers[1].frameCount() - 1) {
					playAnimation(1, 4);
					state = 3;
					return;
				}
				break;
			}
			case 3 : {
				if (showDialog(graphics, 11)) {
					state = 4;
					return;
				}
				break;
			}
			case 4 : {
				animateProp(101, 2);
				if (animateProp(100, 2)) {
					setActorState(2, 2);
					state = 5;
					return;
				}
				break;
			}
			case 5 : {
				if (finishScript(graphics)) {
					state = 6;
					return;
				}
				break;
			}
			case 6 : {
				endScene(graphics);
				break;
			}
			default :
				break;
		}
	}

	private void setupTitle() {
		setCamera(-151, -20);
		setMap(loadMap(49, 1));
		placeActor(1, 346, 249, 14);
		placeActor(2, 326, 229, 14);
		setCast(new int[] {0, 1});
		loadProps(new String[] {"/xg/1"}, new int[][] {{326, 238}}, new boolean[1]);
		loadExtraProps(new String[] {"/xg/2", "/xg/2", "/xg/2"});
		initProps();
		playMusic("cx");
	}

	private void runResultScene(Graphics graphics) {
		switch (state) {
			case 0 : {
				if (showDialog(graphics, 4)) {
					resetEffect(0, 0);
					setEffectShown(0, true);
					state = 1;
					return;
				}
				break;
			}
			case 1 : {
				drawEffects(graphics);
				if (effectDone(0)) {
					setEffectShown(0, false);
					state = 2;
					return;
				}
				break;
			}
			case 2 : {
				if (showInfo(graphics, -2)) {
					state = 4;
					return;
				}
				break;
			}
			case 4 : {
				drawResults(graphics);
				if (waited(pauseTicks)) {
					// Input is locked from here until a choice is confirmed in state 6.
					game.inputLocked = true;
					state = 6;
					return;
				}
				break;
			}
			case 6 : {
				// The second array holds six values, two for each of the three options.
				if (showChoice(graphics, new int[] {0, 1, 2}, new int[] {122, 105, 84, 158, 158, 158}, false, 4)) {
					// The cast is rebuilt while still faded, and fadeIn in state 7 reveals it.
					setLayerVisible(1, 0, false);
					setActorPosition(1, 307, 233);
					setActorPose(1, 6);
					setActorVisible(1, true);
					setActorState(1, 6);
					setActorPosition(2, 277, 233);
					setActorPose(2, 7);
					setActorMode(2, 2);
					setActorState(2, 5);
					setActorVisible(2, true);
					game.inputLocked = false;
					state = 7;
					return;
				}
				break;
			}
			case 7 : {
				if (fader.fadeIn(graphics)) {
					state = 8;
					return;
				}
				break;
			}
			case 8 : {
				if (finishScript(graphics)) {
					state = 9;
					return;
				}
				break;
			}
			case 9 : {
				if (fader.fadeOut(graphics)) {
					setCamera(-160, -20);
					setActorPosition(1, 292, 233);
					setActorPose(1, 4);
					game.sceneDone = true;
				}
				break;
			}
			default :
				break;
		}
	}

	private void setupResult() {
		setCamera(-373, -20);
		setMap(loadMap(51, 1));
		// Actors start above the map top (negative y) so they walk down into view in
		// runPauseScene.
		placeActor(1, 515, -7, 4);
		placeActor(2, 495, -22, 4);
		placeActor(3, 535, -22, 4);
		setActorState(2, 4);
		setActorState(3, 4);
		setCast(new int[] {0, 1, 3});
	}

	private void runPauseScene(Graphics graphics) {
		switch (state) {
			// One-frame pose change after dialog 1, before the closing script.
			case -2 : {
				setActorPose(1, 5);
				state = 2;
				return;
			}
			case 0 : {
				walkActorDown(2, 158);
				walkActorDown(3, 158);
				if (walkActorDown(1, 173)) {
					state = 1;
					return;
				}
				break;
			}
			case 1 : {
				if (showDialog(graphics, 1)) {
					state = -2;
					return;
				}
				break;
			}
			case 2 : {
				if (finishScript(graphics)) {
					state = 3;
					return;
				}
				break;
			}
			case 3 : {
				if (fader.fadeOut(graphics)) {
					setActorPose(1, 4);
					game.sceneDone = true;
				}
				break;
			}
			default :
				break;
		}
	}

	private void setupPause() {
		setCamera(-52, -57);
		setMap(loadMap(50, 2));
		// Party slots are filled before actors are placed; assign is called with slot and member
		// index.
		game.party.members.assign(1, 0);
		game.party.members.assign(2, 1);
		game.party.members.assign(3, 3);
		placeActor(1, 211, 252, 6);
		placeActor(2, 236, 262, 6);
		placeActor(3, 170, 252, 7);
		setActorVisible(3, false);
		setActorState(1, 6);
		setActorState(2, 8);
		setActorState(3, 8);
		setCast(new int[] {0, 1, 3});
		// Statics are set last, after map, actors and cast exist.
		initSceneStatics();
	}
}
