/*
 * Runs the scripted story scenes of a MIDP game on top of GameScreen. update calls the setup
 * routine chosen by Phase.current, and paintScene calls the run routine for the same number on
 * every frame. A setup routine sets the camera, loads the map, places the party actors, sets the
 * cast, and loads effects, captions and any sprites or images the scene keeps in this class's
 * fields. A run routine is a switch on the inherited state field: each case calls a helper every
 * frame and assigns the next state once that helper returns true, so negative or out-of-order
 * state numbers are only labels. Scenes end by setting game.sceneDone, calling game.enterSub or
 * endChapter, or switching the MIDlet state, and some setups also rewrite party levels, card slots
 * and unit lists through the static helpers at the end.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class StoryScene extends GameScreen {

  /**
   * Scene 91's overlay sprite. setupScene91 creates it, runScene91 paints and advances it by hand
   * in states 7, 8, 18 and 19, and releaseBackSprite drops it in state 24, before enterSub hands
   * control to the next stage.
   */
  public Sprite backSprite;
  /**
   * Scene 73's sprite. setupScene73 builds it hidden, runScene73 shows it when sprite 0 reaches
   * frame 3, paints and advances it by hand in state 3, and releases it once the captions of state
   * 18 finish.
   */
  public Sprite frontSprite;
  /**
   * Full-screen picture behind states 10 to 59 of runScene27, drawn over a black fill and shifted
   * sideways by backOffset; releaseImages clears it at either ending of that scene.
   */
  public Image backImage;
  /**
   * Sideways shake for backImage. playWhipStrike sets it to -1 on whip frames 0 to 2, to 1 on
   * frames 3 to 5 and back to 0 on frame 6, so the picture is centred again once a strike reaches
   * frame 6.
   */
  public int backOffset;
  /**
   * Second full-screen picture of runScene27, drawn centred with no offset for states 67 to 70
   * only: the wipe, the hold, dialogue 37 and the wipe-open.
   */
  public Image frontImage;
  /**
   * Whip animation of scene 27. runScene27 paints and advances it on every state from 12 to 58,
   * and playWhipStrike reads its frame number to time the shake and to decide when a strike is
   * over.
   */
  public Sprite whipSprite;
  /**
   * Sprite with a rest position of 148, 104. playWhipStrike moves it one pixel left or right
   * during the first six whip frames and stops drawing it once its own frame reaches 7.
   */
  public Sprite rightSprite;
  /**
   * Strike sprite placed at 140, 170 that playWhipStrike paints and advances until it sits on
   * frame 5.
   */
  public Sprite upperSprite;
  /**
   * Box sprite drawn by drawSelectionFrame; its animation index is always the number of visible
   * rows minus one.
   */
  public Sprite lowerSprite;
  /**
   * Tall strip image that drawSelectionFrame shows one range of 18-pixel rows at a time through a
   * clip rectangle.
   */
  public Image maskImage;
  /**
   * Scene 21's sprite, created at 120, 177 with animation 0. paint draws and advances it while
   * state is 16 in phase 21, after runScene21 state 15 makes it visible.
   */
  public Sprite effectSprite;
  // four x/y corner points
  public int[] polygonPoints = { 134, 586, 174, 536, 236, 536, 276, 586 };
  /**
   * Sprite stamped at every polygonPoints pair from state 13 of runScene21 onward. setupScene21
   * creates it hidden, and the drawing block of runScene21 turns it visible on the first frame it
   * draws it.
   */
  public Sprite shadowSprite;
  /**
   * Lets releaseShadowSprites do its work only once. Nothing in this class sets it back to false,
   * so after the first release every later call on the same object does nothing.
   */
  private boolean released = false;
  /**
   * Scene 7's sprite, stamped at each markerPoints row over a black screen in states 27 and -28
   * and advanced once per frame, so all five copies show the same frame.
   */
  public Sprite markerSprite;
  /**
   * Five x, y rows that setupScene7 copies from a local table and releaseMarkerSprite nulls row by
   * row.
   */
  public int[][] markerPoints;
  /**
   * Scene 3's counterpart of markerSprite. It uses the same files and animation 1 and is stamped
   * in states 14 and -15 of runScene3.
   */
  public Sprite cursorSprite;
  /**
   * Five x, y rows for cursorSprite, holding the same values as markerPoints.
   */
  public int[][] cursorPoints;
  /**
   * Scene 1's sprite with loop set. State -2 draws it at all nine iconPoints positions, and the
   * last state of runScene1 clears it.
   */
  public Sprite iconSprite;
  /**
   * Flat x, y array for iconSprite: even indices hold x and odd indices hold y, so its length is
   * twice the number of positions.
   */
  public int[] iconPoints;
  /**
   * Scene 131's sprite. setupScene131 builds it at 88, 174, states 5 to 8 play it at four spots in
   * turn, and releaseDoorSprite drops it in state 20.
   */
  public Sprite doorSprite;
  /**
   * Running total that runScene99 raises by 1 or by 3, depending on which choice the player took.
   */
  public int counter;
  /**
   * How far each black bar of the wipe is pushed away from mid-screen. wipeClose raises it by 2
   * per frame up to half the screen height, and wipeOpen lowers it by 2 back to 0.
   */
  public int wipeOffset;
  public int step;
  /**
   * Companion 2's old slot items; -2 here means none has been read yet.
   */
  public int oldSlot0 = -2;
  /**
   * Slots 1 to 4 follow the same rule as oldSlot0. reequipCompanion2 copies all five values from
   * CardSlots.slots[2] before it clears those slots, and uses them afterwards to remove the
   * matching cards.
   */
  public int oldSlot1 = -2;
  public int oldSlot2 = -2;
  public int oldSlot3 = -2;
  public int oldSlot4 = -2;
  /**
   * Title text image of scene 5. drawTitleCard draws it centred at y 115, and states -24 and -25
   * of runScene5 uncover it from the top down.
   */
  public Image titleImage;
  /**
   * Panel image of the title card, drawn at x 70 and moved up and down by panelY.
   */
  public Image panelImage;
  /**
   * Number of titleImage rows uncovered so far. runScene5 adds 2 per frame in state -25 and stops
   * 20 past the image height.
   */
  public int revealHeight;
  /**
   * Vertical bob of the title card. drawTitleCard changes it by one pixel per call and adds it to
   * the panel and to both sprite rows.
   */
  public int panelY;
  /**
   * Direction flag for panelY: false while panelY climbs, true while it falls back.
   */
  public boolean panelRising;
  /**
   * Title card sprite playing animation 0, drawn at the two pairs in row 0 of cardSpritePoints.
   */
  public Sprite arrowSprite;
  /**
   * Built from the same files as arrowSprite but playing animation 1, drawn at the two pairs in
   * row 1 of cardSpritePoints.
   */
  public Sprite glowSprite;
  // two x, y pairs a row: arrowSprite's, then glowSprite's
  public int[][] cardSpritePoints = { { 146, 28, 123, 71 }, { 98, 48, 90, 92 } };

  /**
   * Only hands the canvas to GameScreen. Every scene field keeps its initial value until a setup
   * routine fills it.
   */
  public StoryScene(GameCanvas game) {
    super(game);
  }

  /**
   * Only scene 21 draws anything here. For every other Phase.current value this method paints
   * nothing, and all other scene drawing happens in paintScene.
   */
  public final void paint(Graphics g) {
    switch (Phase.current) {
    case 21:
      paintEffect(g);
      break;
    default:
      break;
    }
  }

  private void paintEffect(Graphics g) {
    // Tied to runScene21: state 15 makes effectSprite visible and moves to 16, and this draws and
    // advances the sprite on each frame of 16 until its 30-frame wait ends. setupScene21 must have
    // created the sprite before this state is reached.
    if (state == 16) {
      effectSprite.paint(g);
      effectSprite.advance();
    }
  }

  // prepares the scene selected by Phase.current
  public final void update() {
    // Every dispatch resets frameDelay to 20 before the setup routine runs, so a scene starts from
    // that delay whatever the previous scene left.
    frameDelay = 20;
    // A Phase.current value with no case here gets no setup but still has its layers cleared
    // below. Scene 301 shares scene 27's routines.
    switch (Phase.current) {
    case 1:
      setupScene1();
      break;
    case 3:
      setupScene3();
      break;
    case 5:
      setupScene5();
      break;
    case 7:
      setupScene7();
      break;
    case 9:
      setupScene9();
      break;
    case 17:
      setupScene17();
      break;
    case 19:
      setupScene19();
      break;
    case 21:
      setupScene21();
      break;
    case 23:
      setupScene23();
      break;
    case 25:
      setupScene25();
      break;
    case 27:
    // setupScene27 checks Phase.reached(301) and shows actors 1 to 4 when it is true, so this is
    // the only point where the two scene numbers differ at setup.
    case 301:
      setupScene27();
      break;
    case 29:
      setupScene29();
      break;
    case 31:
      setupScene31();
      break;
    case 33:
      setupScene33();
      break;
    case 35:
      setupScene35();
      break;
    case 37:
      setupScene37();
      break;
    case 39:
      setupScene39();
      break;
    case 41:
      setupScene41();
      break;
    case 43:
      setupScene43();
      break;
    case 45:
      setupScene45();
      break;
    case 47:
      setupScene47();
      break;
    case 49:
      setupScene49();
      break;
    case 51:
      setupScene51();
      break;
    case 53:
      setupScene53();
      break;
    case 55:
      setupScene55();
      break;
    case 57:
      setupScene57();
      break;
    case 59:
      setupScene59();
      break;
    case 61:
      setupScene61();
      break;
    case 63:
      setupScene63();
      break;
    case 65:
      setupScene65();
      break;
    case 67:
      setupScene67();
      break;
    case 69:
      setupScene69();
      break;
    case 71:
      setupScene71();
      break;
    case 73:
      setupScene73();
      break;
    case 75:
      setupScene75();
      break;
    case 77:
      setupScene77();
      break;
    case 79:
      setupScene79();
      break;
    case 81:
      setupScene81();
      break;
    case 83:
      setupScene83();
      break;
    case 85:
      setupScene85();
      break;
    case 87:
      setupScene87();
      break;
    case 89:
      setupScene89();
      break;
    case 91:
      setupScene91();
      break;
    case 93:
      setupScene93();
      break;
    case 95:
      setupScene95();
      break;
    case 97:
      setupScene97();
      break;
    case 99:
      setupScene99();
      break;
    case 101:
      setupScene101();
      break;
    case 103:
      setupScene103();
      break;
    case 105:
      setupScene105();
      break;
    case 107:
      setupScene107();
      break;
    case 109:
      setupScene109();
      break;
    case 111:
      setupScene111();
      break;
    case 113:
      setupScene113();
      break;
    case 115:
      setupScene115();
      break;
    case 117:
      setupScene117();
      break;
    case 119:
      setupScene119();
      break;
    case 121:
      setupScene121();
      break;
    case 123:
      setupScene123();
      break;
    case 125:
      setupScene125();
      break;
    case 127:
      setupScene127();
      break;
    case 129:
      setupScene129();
      break;
    case 131:
      setupScene131();
      break;
    case 133:
      setupScene133();
      break;
    case 135:
      setupScene135();
      break;
    case 137:
      setupScene137();
      break;
    case 139:
      setupScene139();
      break;
    case 141:
      setupScene141();
      break;
    case 143:
      setupScene143();
      break;
    case 145:
      setupScene145();
      break;
    case 147:
      setupScene147();
      break;
    case 149:
      setupScene149();
      break;
    case 151:
      setupScene151();
      break;
    case 153:
      setupScene153();
      break;
    case 155:
      setupScene201();
      break;
    case 157:
      setupScene157();
      break;
    case 201:
      setupScene201();
      break;
    case 203:
      setupScene203();
      break;
    case 205:
      setupScene205();
      break;
    default:
      break;
    }
    // These calls run after the setup call whichever case was taken, the default included.
    GameScreen.clearLayer(1);
    GameScreen.clearLayer(2);
    GameScreen.clearLayer(3);
    GameScreen.clearLayer(4);
  }

  // runs one frame of the scene selected by Phase.current
  public final void paintScene(Graphics g) {
    // Holds the same scene numbers and pairings as update, so each setup routine is matched here
    // by the run routine for the same number. Values with no case draw nothing.
    switch (Phase.current) {
    case 1:
      runScene1(g);
      return;
    case 3:
      runScene3(g);
      return;
    case 5:
      runScene5(g);
      return;
    case 7:
      runScene7(g);
      return;
    case 9:
      runScene9(g);
      return;
    case 17:
      runScene17(g);
      return;
    case 19:
      runScene19(g);
      return;
    case 21:
      runScene21(g);
      return;
    case 23:
      runScene23(g);
      return;
    case 25:
      runScene25(g);
      return;
    case 27:
    case 301:
      runScene27(g);
      return;
    case 29:
      runScene29(g);
      return;
    case 31:
      runScene31(g);
      return;
    case 33:
      runScene33(g);
      return;
    case 35:
      runScene35(g);
      return;
    case 37:
      runScene37(g);
      return;
    case 39:
      runScene39(g);
      return;
    case 41:
      runScene41(g);
      return;
    case 43:
      runScene43(g);
      return;
    case 45:
      runScene45(g);
      return;
    case 47:
      runScene47(g);
      return;
    case 49:
      runScene49(g);
      return;
    case 51:
      runScene51(g);
      return;
    case 53:
      runScene53(g);
      return;
    case 55:
      runScene55(g);
      return;
    case 57:
      runScene57(g);
      return;
    case 59:
      runScene59(g);
      return;
    case 61:
      runScene61(g);
      return;
    case 63:
      runScene63(g);
      return;
    case 65:
      runScene65(g);
      return;
    case 67:
      runScene67(g);
      return;
    case 69:
      runScene69(g);
      return;
    case 71:
      runScene71(g);
      return;
    case 73:
      runScene73(g);
      return;
    case 75:
      runScene75(g);
      return;
    case 77:
      runScene77(g);
      return;
    case 79:
      runScene79(g);
      return;
    case 81:
      runScene81(g);
      return;
    case 83:
      runScene83(g);
      return;
    case 85:
      runScene85(g);
      return;
    case 87:
      runScene87(g);
      return;
    case 89:
      runScene89(g);
      return;
    case 91:
      runScene91(g);
      return;
    case 93:
      runScene93(g);
      return;
    case 95:
      runScene95(g);
      return;
    case 97:
      runScene97(g);
      return;
    case 99:
      runScene99(g);
      return;
    case 101:
      runScene101(g);
      return;
    case 103:
      runScene103(g);
      return;
    case 105:
      runScene105(g);
      return;
    case 107:
      runScene107(g);
      return;
    case 109:
      runScene109(g);
      return;
    case 111:
      runScene111(g);
      return;
    case 113:
      runScene113(g);
      return;
    case 115:
      runScene115(g);
      return;
    case 117:
      runScene117(g);
      return;
    case 119:
      runScene119(g);
      return;
    case 121:
      runScene121(g);
      return;
    case 123:
      runScene123(g);
      return;
    case 125:
      runScene125(g);
      return;
    case 127:
      runScene127(g);
      return;
    case 129:
      runScene129(g);
      return;
    case 131:
      runScene131(g);
      return;
    case 133:
      runScene133(g);
      return;
    case 135:
      runScene135(g);
      return;
    case 137:
      runScene137(g);
      return;
    case 139:
      runScene139(g);
      return;
    case 141:
      runScene141(g);
      return;
    case 143:
      runScene143(g);
      return;
    case 145:
      runScene145(g);
      return;
    case 147:
      runScene147(g);
      return;
    case 149:
      runScene149(g);
      return;
    case 151:
      runScene151(g);
      return;
    case 153:
      runScene153(g);
      return;
    case 155:
      runScene201(g);
      return;
    case 157:
      runScene157(g);
      return;
    case 201:
      runScene201(g);
      return;
    case 203:
      runScene203(g);
      return;
    case 205:
      runScene205(g);
      break;
    default:
      break;
    }
  }

  private void setupScene201() {
    // runScene201 later passes the same y, -5, to scrollCamera, in state 7.
    setCamera(-194, -5);
    setMap(loadMap(78, 1));
    // Actor 1 stands 20 above actors 2 and 3, which sit 25 to either side of it.
    placeActor(1, 315, 388, 5);
    placeActor(2, 340, 408, 5);
    placeActor(3, 290, 408, 5);
    setCast(new int[] { 0, 1, 10, 11 });
    // Two sprites, each with the position -1, -1 and a true flag, matching the two paths set next.
    loadActorSprites(new String[] { "/xg/1", "/xg/10" }, new int[][] { { -1, -1 }, { -1, -1 } },
        new boolean[] { true, true });
    // Each path row is an index followed by two points, paired with a two-element flag array. Path
    // 0 runs from 315,183 up to 315,145, and path 1 runs across from 245,213 to 385,213.
    setPaths(new int[][] { { 0, 315, 183, 315, 145 }, { 1, 245, 213, 385, 213 } },
        new boolean[][] { new boolean[2], new boolean[2] });
    // startScene runs last, after the map, actors, cast, sprites and paths are all set.
    startScene();
  }

  // scripted steps of the scene, advanced through state
  private void runScene201(Graphics g) {
    // Play order is 0, 1, 2, 3, -4, 4, 5, 7, -8, 9, 10, 11, 12. No case assigns 6, and state 12
    // has no exit, so endChapter runs on every frame once the captions end.
    switch (state) {
    case 0:
      // Only actor 1's arrival ends the state. The followers' targets sit 20 below the leader's,
      // the same offset placeActor gave them, and each actor has 160 to cover: 408 to 248, and 388
      // to 228.
      walkUp(2, 248);
      walkUp(3, 248);
      if (walkUp(1, 228)) {
        state = 1;
      }
      break;

    case 1:
      if (runDialog(g, 8)) {
        // resetEffect runs before setEffectVisible in the same frame that dialogue 8 ends. State 2
        // then paints the effect until isEffectDone(0) is true.
        resetEffect(0, 0);
        setEffectVisible(0, 0, true);
        state = 2;
      }
      break;

    case 2:
      paintEffects(g);
      if (isEffectDone(0)) {
        setEffectVisible(0, 0, false);
        state = 3;
      }
      break;

    case 3:
      // isSkippable always returns true, so this state lasts one frame: actor 1 is hidden and
      // actor 2 starts action 1 at once. State -4 then waits for that action's last frame.
      if (isSkippable()) {
        setActorVisible(1, false);
        setActorAction(2, 1);
        setActorVisible(2, true);
        state = -4;
      }
      break;

    case -4:
      // wait until the animation reaches its last frame
      if (game.sprites[2].frame == game.sprites[2].frameCount() - 1) {
        setActorAction(2, 0);
        state = 4;
      }
      break;

    case 4:
      // This is the same holdFrames wait that state 7 uses while scrolling; here nothing is
      // painted while it counts.
      if (waitFrames(holdFrames)) {
        resetEffect(0, 0);
        setEffectVisible(0, 1, true);
        state = 5;
      }
      break;

    case 5:
      paintEffects(g);
      if (isEffectDone(0)) {
        setEffectVisible(0, 1, false);
        // Effect 0 is turned off at index 1 and effect 1 is turned on at indices 0 and 1, all in
        // one frame, so the effects never overlap.
        setEffectVisible(1, 0, true);
        setEffectVisible(1, 1, true);
        state = 7;
      }
      break;

    case 7:
      paintEffects(g);
      // The scroll runs on every frame of the holdFrames wait. State -8 then adds a pauseFrames
      // wait with no scrolling before dialogue 9.
      scrollCamera(-5, GameConstants.scrollSpeed);
      if (waitFrames(holdFrames)) {
        state = -8;
      }
      break;

    case -8:
      if (waitFrames(pauseFrames)) {
        state = 9;
      }
      break;

    case 9:
      if (runDialog(g, 9)) {
        state = 10;
      }
      break;

    case 10:
      // Props 101 and 102 are stepped alongside prop 100, but only 100's result is tested. The
      // other two stop being stepped on the frame 100 reports done, whatever point they have
      // reached.
      animateProp(101, 0);
      animateProp(102, 0);
      if (animateProp(100, 0)) {
        state = 11;
      }
      break;

    case 11:
      if (playCaptions(g)) {
        state = 12;
      }
      break;

    case 12:
      // endChapter is called on every frame from here on, because this state is never left.
      endChapter(g);
      break;

    default:
      break;
    }
  }

  private void setupScene205() {
    setCamera(-315, -315);
    setMap(loadMap(81, 1));
    // party.leave(3) runs before party.join(2, 3), and runScene205 makes no further party changes.
    game.party.leave(3);
    game.party.join(2, 3);
    placeActor(1, 405, 544, 7);
    placeActor(2, 475, 544, 7);
    // Actor 1 is switched off here, and runScene205 still walks it right in states 2 and 4 without
    // switching it back on.
    setActorActive(1, false);
    setCast(new int[] { 0, 3 });
    showPicture("cg2", 0);
    setCaptions(new String[] {
        "患难真情，相濡以沫。",
        "爱越在风波里，越显出璀璨的光华。",
        "仙也好，魔也罢。/总无法敌过真正的爱。",
        "因为……/一个人的修行，/永远无法胜过，/两个人的旅行。"
    }, 120);
    loadEffect("cx");
    setActorState(1, 8);
    setActorState(2, 8);
  }

  private void runScene205(Graphics g) {
    if (state >= 6 && state <= 8) {
      paintOverlay(g);
    }
    switch (state) {
    case 0:
      if (fadeIn(g, -1)) {
        state = 1;
      }
      break;

    case 1:
      runDialog(g, 1);
      break;

    case 2:
      if (walkRight(1, 445)) {
        setActorFacing(2, 6);
        state = 3;
      }
      break;

    case 3:
      runDialog(g, 7);
      break;

    case 4:
      if (walkRight(1, 457)) {
        state = 5;
      }
      break;

    case 5:
      if (Draw.fadeOut(g)) {
        state = 6;
      }
      break;

    case 6:
      if (Draw.fadeIn(g)) {
        state = 7;
      }
      break;

    case 7:
      if (playCaptions(g)) {
        state = 8;
      }
      break;

    case 8:
      if (Draw.fadeOut(g)) {
        state = 9;
      }
      break;

    // Unlike runScene203, this ending makes no screen change. It clears the cutscene flag and
    // puts back the player's saved mode.
    case 9:
      if (finishScene(g)) {
        game.cutscene = false;
        game.player.restored = true;
        game.player.mode = game.player.savedMode;
      }
      break;

    default:
      break;
    }
  }

  /**
   * Each path is a path index followed by one x,y point with one boolean flag. Hero.score rises
   * by 600 every time this loader runs.
   */
  private void setupScene203() {
    setCamera(-194, 0);
    setMap(loadMap(80, 3));
    placeActor(1, 315, 228, 5);
    placeActor(2, 344, 228, 5);
    placeActor(3, 286, 228, 5);
    setCast(new int[] { 0, 1, 3, 10 });
    loadActorSprites(new String[] { "/xg/1", "/xg/13" }, new int[][] { { -1, -1 }, { -1, -1 } },
        new boolean[] { true, true });
    setPaths(new int[][] { { 0, 315, 222 }, { 1, 315, 146 } },
        new boolean[][] { new boolean[1], new boolean[1] });
    setCaptions(new String[] {
        "是谁说，真情永存？/又是谁说，只羡鸳鸯不羡仙？",
        "苍茫天地，仙魔纷扰，/凡人在世，一无所成。",
        "但千万要记得……/仙由心生，魔，亦由心生。"
    }, 120);
    startScene();
    loadEffect("cx");
    Hero.score += 600;
  }

  private void runScene203(Graphics g) {
    switch (state) {
    case 0:
      if (runDialog(g, 3)) {
        setActorAction(0, 1);
        setActorAction(2, 1);
        state = -1;
      }
      break;

    case -1:
      if (runDialog(g, 20)) {
        state = 1;
      }
      break;

    // Each fade-out moves actor 2 while the screen is covered, and the fade-in after it shows the
    // new spot: first 315,205, then back to 344,228, where setupScene203 placed it.
    case 1:
      if (fadeOut(g, -2)) {
        setActorPosition(2, 315, 205);
        state = 2;
      }
      break;

    case 2:
      if (fadeIn(g, -2)) {
        state = 3;
      }
      break;

    case 3:
      if (waitFrames(pauseFrames)) {
        state = 4;
      }
      break;

    case 4:
      if (fadeOut(g, -2)) {
        setActorPosition(2, 344, 228);
        state = 5;
      }
      break;

    case 5:
      if (fadeIn(g, -2)) {
        state = -6;
      }
      break;

    case -6:
      if (runDialog(g, 21)) {
        state = -7;
      }
      break;

    case 6:
      if (runDialog(g, 22)) {
        state = -10;
      }
      break;

    case 7:
      if (waitFrames(pauseFrames)) {
        state = 9;
      }
      break;

    case -10:
      if (isSkippable()) {
        setActorVisible(2, false);
        state = 7;
      }
      break;

    case -7:
      if (isSkippable()) {
        state = 6;
      }
      break;

    case 9:
      if (runDialog(g, 30)) {
        state = 10;
      }
      break;

    case 10:
      if (walkUp(1, 202)) {
        state = 11;
      }
      break;

    case 11:
      if (animateProp(100, 0)) {
        resetEffect(0, 0);
        setEffectVisible(0, 0, true);
        state = 12;
      }
      break;

    case 12:
      paintEffects(g);
      if (isEffectDone(0)) {
        setEffectVisible(0, 0, false);
        resetEffect(1, 0);
        setEffectVisible(1, 0, true);
        state = 13;
      }
      break;

    case 13:
      scrollCamera(0, GameConstants.scrollSpeed);
      if (actors[1].frame == 4) {
        setActorAction(1, 11);
        state = 14;
      }
      break;

    case 14:
      scrollCamera(0, GameConstants.scrollSpeed);
      if (isEffectDone(1)) {
        setEffectVisible(1, 0, false);
        state = 15;
      }
      break;

    case 15:
      if (isActorDone(0)) {
        state = 16;
      }
      break;

    case 16:
      if (runDialog(g, 31)) {
        state = 17;
      }
      break;

    case 17:
      if (walkDown(1, 207)) {
        setActorState(1, 8);
        state = 18;
        break;
      } else {
        break;
      }

    case 18:
      if (playCaptions(g)) {
        state = 19;
      }
      break;

    case 19:
      if (Draw.fadeOut(g)) {
        game.cutscene = true;
        state = 20;
      }
      break;

    case 20:
      if (finishScene(g)) {
        game.cutscene = false;
        game.enterSub(4, 1);
      }
      break;

    default:
      break;
    }
  }

  /**
   * Path 0 has three points (315,193 to 315,228 to 340,258) and so takes a three-element flag
   * array. Paths 1 and 2 have one point each. This loader adds 150 to Hero.score on every call.
   */
  private void setupScene157() {
    setCamera(-194, -5);
    setMap(loadMap(79, 4));
    placeActor(1, 315, 228, 5);
    placeActor(2, 340, 248, 5);
    placeActor(3, 290, 248, 5);
    setCast(new int[] { 0, 1, 3, 10 });
    loadActorSprites(new String[] { "/xg/1", "/xg/13", "/npc/59" }, new int[][] {
        { -1, -1 }, { -1, -1 }, { -1, -1 }
    }, new boolean[] { true, true, true });
    setPaths(new int[][] {
        { 0, 315, 193, 315, 228, 340, 258 },
        { 1, 315, 146 },
        { 2, 290, 248 }
    }, new boolean[][] { new boolean[3], new boolean[1], new boolean[1] });
    setCaptions(new String[] { "为王者，不惜死，不自哀。/只要能为整个天下留下一条生路，/那么再大的牺牲，也是值得的。" }, 120);
    startScene();
    Hero.score += 150;
  }
    // Each scene runs as a state machine: a state waits until its condition holds, then moves on.
    private void runScene157(Graphics graphics) {
        // Negative state values are one-shot or short wait states inserted between positive states;
        // each negative state jumps to a positive state, so the order of cases does not match the
        // order they run in.
        switch (state) {
            case -21:
                scrollCamera(-5, GameConstants.scrollSpeed);
                // State -21 follows the confirmation at -20 and leads to 18, so the scene returns
                // into the positive sequence after a long pause.
                if (waitFrames(pauseFrames)) {
                    state = 18;
                    return;
                }
                break;
            case -20:
                if (isSkippable()) {
                    state = -21;
                    return;
                }
                break;
            case -19:
                scrollCamera(-5, GameConstants.scrollSpeed);
                // State -19 runs exactly once: it scrolls one frame, turns actor 2 and moves
                // straight on to 19 without waiting.
                setActorFacing(2, 6);
                state = 19;
                return;
            case -18:
                if (runDialog(graphics, 25)) {
                    state = -20;
                    return;
                }
                break;
            case 0:
                if (runDialog(graphics, 3)) {
                    resetEffect(0, 0);
                    setEffectVisible(0, 0, true);
                    state = 1;
                    return;
                }
                break;
            case 1:
                paintEffects(graphics);
                if (isEffectDone(0)) {
                    // Hide the effect after it finishes, or the frame would keep drawing it on later
                    // states.
                    setEffectVisible(0, 0, false);
                    state = 2;
                    return;
                }
                break;
            case 2:
                if (isSkippable()) {
                    setActorAction(0, 1);
                    setActorAction(2, 1);
                    state = 4;
                    return;
                }
                break;
            case 4:
                if (runDialog(graphics, 17)) {
                    state = 5;
                    return;
                }
                break;
            case 5:
                if (Draw.fadeOut(graphics)) {
                    // The HUD stays hidden only for the narration between the fade out and the
                    // fade in, and state 6 clears the flag again.
                    game.cutscene = true;
                    state = 6;
                    return;
                }
                break;
            case 6:
                if (finishScene(graphics)) {
                    game.cutscene = false;
                    state = 7;
                    return;
                }
                break;
            case 7:
                if (Draw.fadeIn(graphics)) {
                    state = 9;
                    return;
                }
                break;
            case 9:
                if (runDialog(graphics, 18)) {
                    state = 10;
                    return;
                }
                break;
            case 10:
                if (walkUp(1, 208)) {
                    state = 11;
                    return;
                }
                break;
            case 11:
                if (runDialog(graphics, 21)) {
                    state = 12;
                    return;
                }
                break;
            case 12:
                if (animateProp(100, 0)) {
                    resetEffect(0, 0);
                    setEffectVisible(0, 1, true);
                    state = 13;
                    return;
                }
                break;
            case 13:
                paintEffects(graphics);
                if (isEffectDone(0)) {
                    setEffectVisible(0, 1, false);
                    resetEffect(1, 0);
                    setEffectVisible(1, 0, true);
                    state = 14;
                    return;
                }
                break;
            case 14:
                scrollCamera(-5, GameConstants.scrollSpeed);
                // This state waits for frame 4 of effect 1 and not for its end, so the actor's
                // animation changes part way through the effect; state 15 then waits for the effect
                // to finish.
                if (actors[1].frame == 4) {
                    setActorAction(1, 11);
                    state = 15;
                    return;
                }
                break;
            case 15:
                scrollCamera(-5, GameConstants.scrollSpeed);
                if (isEffectDone(1)) {
                    setEffectVisible(1, 0, false);
                    state = 17;
                    return;
                }
                break;
            case 17:
                if (walkDown(1, 228)) {
                    setActorState(1, 4);
                    state = -18;
                    return;
                }
                break;
            case 18:
                scrollCamera(-5, GameConstants.scrollSpeed);
                if (runDialog(graphics, 45)) {
                    state = -19;
                    return;
                }
                break;
            case 19:
                scrollCamera(-5, GameConstants.scrollSpeed);
                if (playCaptions(graphics)) {
                    resetEffect(0, 0);
                    setEffectVisible(0, 2, true);
                    state = 20;
                    return;
                }
                break;
            case 20:
                scrollCamera(-5, GameConstants.scrollSpeed);
                paintEffects(graphics);
                if (isEffectDone(0)) {
                    setEffectVisible(0, 2, false);
                    state = 21;
                    return;
                }
                break;
            case 21:
                scrollCamera(-5, GameConstants.scrollSpeed);
                if (playCaptions(graphics)) {
                    resetEffect(2, 0);
                    setEffectVisible(2, 0, true);
                    state = 22;
                    return;
                }
                break;
            case 22:
                scrollCamera(-5, GameConstants.scrollSpeed);
                if (isEffectDone(2)) {
                    setActorActive(3, false);
                    resetEffect(2, 1);
                    state = 23;
                    return;
                }
                break;
            case 23:
                scrollCamera(-5, GameConstants.scrollSpeed);
                if (isEffectDone(2)) {
                    setEffectVisible(2, 0, false);
                    state = 24;
                    return;
                }
                break;
            case 24:
                scrollCamera(-5, GameConstants.scrollSpeed);
                if (waitFrames(pauseFrames)) {
                    state = 25;
                    return;
                }
                break;
            case 25:
                scrollCamera(-5, GameConstants.scrollSpeed);
                if (Draw.fadeOut(graphics)) {
                    // Each narration entry uses '/' inside the text as a line separator; 120 is
                    // passed through to setCaptions.
                    setCaptions(new String[]{"\u90a3\u4e00\u65e5\uff0c/\u6574\u4e2a\u5929\u5730\u4e4b\u95f4\u90fd\u56de\u8361\u7740\u8ba9\u4eba\u9707\u64bc\u7684\u8f70\u9e23\u3002/\u5982\u540c\u5c06\u6b7b\u7684\u795e\uff0c\u53d1\u51fa\u7edd\u671b\u7684\u6012\u543c\u3002",
                            "\u7136\u800c\u53ea\u6709\u5c11\u6570\u51e0\u4e2a\u4eba\u660e\u767d\u2026\u2026/\u4ece\u8fd9\u4e00\u523b\u5f00\u59cb\u2026\u2026/\u4eba\u4f2a\u88c5\u795e\u7684\u65f6\u4ee3\uff0c/\u771f\u6b63\u7ed3\u675f\u4e86\u3002"},
                            120);
                    game.cutscene = true;
                    state = 26;
                    return;
                }
                break;
            case 26:
                if (finishScene(graphics)) {
                    game.cutscene = false;
                    // Setting the MIDlet's state without clearing state keeps this case running every
                    // frame, so it leaves the scene only through the MIDlet's pending change.
                    game.world.stateChanged = true;
                    game.world.state = AppMidlet.STATE_TITLE;
                }
                break;
            default:
                break;
        }
    }

    private void setupScene151() {
        setCamera(-40, -65);
        setMap(loadMap(76, 1));
        placeActor(1, 181, 252, 5);
        placeActor(2, 156, 272, 5);
        placeActor(3, 206, 272, 5);
        setCast(new int[]{0, 3, 6});
        // Three effects at fixed positions; effects 1 and 2 use the same sprite and are started in
        // state 1 at reset frames 0 and 1, so they play out of phase.
        loadActorSprites(new String[]{"/xg/1", "/xg/11", "/xg/11"}, new int[][]{{162, 239}, {80, 239}, {240, 239}}, new boolean[3]);
        startScene();
    }

    private void runScene151(Graphics graphics) {
        switch (state) {
            case -1:
                {
                    // scrollViewTo is called twice per frame, so the pan moves two increments each
                    // frame before the second result is checked.
                    scrollViewTo(-61, -40);
                    if (scrollViewTo(-61, -40)) {
                        resetEffect(0, 0);
                        showEffect(0, true);
                        state = 1;
                        return;
                    }
                    break;
                }
            case 0:
                if (runDialog(graphics, 5)) {
                    state = -1;
                    return;
                }
                break;
            case 1:
                paintEffects(graphics);
                if (isEffectDone(0)) {
                    showEffect(0, false);
                    // Actor 5 is set to animation 0 before it is made visible so that its first
                    // drawn frame comes from that animation; state 3 waits for its last frame.
                    setActorAction(5, 0);
                    setActorVisible(5, true);
                    resetEffect(1, 0);
                    resetEffect(2, 1);
                    showEffect(1, true);
                    showEffect(2, true);
                    state = 3;
                    return;
                }
                break;
            case 3:
                paintEffects(graphics);
                scrollCamera(-40, GameConstants.scrollSpeed);
                if (game.sprites[5].frame == game.sprites[5].frameCount() - 1) {
                    setActorAction(5, 1);
                    state = 6;
                    return;
                }
                break;
            case 6:
                paintEffects(graphics);
                scrollCamera(-40, GameConstants.scrollSpeed);
                if (waitFrames(holdFrames)) {
                    state = 7;
                    return;
                }
                break;
            case 7:
                if (waitFrames(pauseFrames)) {
                    state = 8;
                    return;
                }
                break;
            case 8:
                {
                    animateProp(101, 0);
                    animateProp(102, 0);
                    if (animateProp(100, 0)) {
                        state = 9;
                        return;
                    }
                    break;
                }
            case 9:
                if (playCaptions(graphics)) {
                    state = 10;
                    return;
                }
                break;
            case 10:
                {
                    endChapter(graphics);
                    break;
                }
            default:
                break;
        }
    }

    private void setupScene153() {
        setCamera(-34, -5);
        setMap(loadMap(77, 3));
        placeActor(1, 190, 205, 13);
        placeActor(2, 165, 225, 5);
        placeActor(3, 215, 225, 5);
        setCast(new int[]{0, 1, 2, 3, 6});
        loadActorSprites(new String[]{"/xg/1", "/xg/1"}, new int[][]{{190, 150}, {190, 219}}, new boolean[2]);
        loadExtraProps(new String[]{"/xg/2", "/xg/2", "/xg/2"});
        loadEffect("cx");
        startScene();
    }

    private void runScene153(Graphics graphics) {
        switch (state) {
            case -33:
                // States -32, -31 and -33 run in that order. They stage an overlay, reposition the
                // party for the later view, then fade in and hand over to 32.
                if (Draw.fadeIn(graphics)) {
                    state = 32;
                    return;
                }
                break;
            case -32:
                {
                    paintOverlay(graphics);
                    if (waitFrames(holdFrames * 2)) {
                        setCgMode(true);
                        setCamera(-349, -86);
                        setActorFacing(1, 4);
                        setActorPosition(1, 497, 301);
                        setActorFacing(2, 5);
                        setActorPosition(2, 514, 323);
                        setActorFacing(3, 5);
                        setActorPosition(3, 480, 323);
                        setActorState(1, 6);
                        setActorState(3, 0);
                        state = -31;
                        return;
                    }
                    break;
                }
            case -31:
                if (waitFrames(holdFrames)) {
                    game.cutscene = false;
                    state = -33;
                    return;
                }
                break;
            case -10:
                setActorAction(0, 4);
                state = 10;
                return;
            case 0:
                if (runDialog(graphics, 2)) {
                    showEffect(0, true);
                    resetEffect(0, 0);
                    showEffect(1, true);
                    resetEffect(1, 0);
                    state = 1;
                    return;
                }
                break;
            case 1:
                paintEffects(graphics);
                if (isEffectDone(0)) {
                    showEffect(0, false);
                    showEffect(1, false);
                    state = 2;
                    return;
                }
                break;
            case 2:
                {
                    // A member list of {-1, 0} is passed to fadeOutActors.
                    if (fadeOutActors(graphics, new int[]{-1, 0})) {
                        state = 3;
                        return;
                    }
                    break;
                }
            case 3:
                if (isSkippable()) {
                    state = 4;
                    return;
                }
                break;
            case 4:
                {
                    scrollCamera(-5, GameConstants.scrollSpeed);
                    if (moveActors(graphics, new int[]{0, 1, 2}, new int[]{161, 95, 134, 138, 198, 141}, false, 4)) {
                        state = 5;
                        return;
                    }
                    break;
                }
            case 5:
                if (isActorDone(0)) {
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
                {
                    if (fadeInActors(graphics, new int[]{-1, 0})) {
                        state = 8;
                        return;
                    }
                    break;
                }
            case 8:
                if (waitFrames(beatDelay)) {
                    setActorAction(0, 8);
                    state = 9;
                    return;
                }
                break;
            case 9:
                if (runDialog(graphics, 9)) {
                    state = -10;
                    return;
                }
                break;
            case 10:
                if (runDialog(graphics, 10)) {
                    resetEffect(0, 0);
                    showEffect(0, true);
                    state = 11;
                    return;
                }
                break;
            case 11:
                paintEffects(graphics);
                if (isEffectDone(0)) {
                    showEffect(0, false);
                    state = 12;
                    return;
                }
                break;
            case 12:
                if (isSkippable()) {
                    setActorAction(0, 9);
                    state = 13;
                    return;
                }
                break;
            case 13:
                scrollCamera(-5, GameConstants.scrollSpeed);
                paintEffects(graphics);
                if (waitFrames(holdFrames)) {
                    state = 14;
                    return;
                }
                break;
            case 14:
                {
                    // States that only call runDialog and return never move on here, so leaving
                    // states 14, 17, 25, 28 and 6 depends on the dialogue code changing state.
                    runDialog(graphics, 11);
                    return;
                }
            case 15:
                if (fadeIn(graphics, 5)) {
                    state = 17;
                    return;
                }
                break;
            case 17:
                {
                    runDialog(graphics, 12);
                    return;
                }
            case 18:
                if (fadeOut(graphics, 5)) {
                    // NPC 5 is moved while it is faded out, so the jump to (205,171) is not seen
                    // before state 19 fades it back in.
                    setNpcPosition(5, 205, 171);
                    state = 19;
                    return;
                }
                break;
            case 19:
                if (fadeIn(graphics, 5)) {
                    state = 20;
                    return;
                }
                break;
            case 20:
                if (runDialog(graphics, 19)) {
                    resetEffect(0, 0);
                    showEffect(0, true);
                    setEffectPosition(0, 190, 142);
                    state = 21;
                    return;
                }
                break;
            case 21:
                paintEffects(graphics);
                if (isEffectDone(0)) {
                    showEffect(0, false);
                    state = 22;
                    return;
                }
                break;
            case 22:
                if (isSkippable()) {
                    setActorAction(0, 10);
                    state = 23;
                    return;
                }
                break;
            case 23:
                scrollCamera(-5, GameConstants.scrollSpeed);
                paintEffects(graphics);
                if (waitFrames(holdFrames)) {
                    state = 25;
                    return;
                }
                break;
            case 25:
                {
                    scrollCamera(-5, GameConstants.scrollSpeed);
                    runDialog(graphics, 20);
                    return;
                }
            case 26:
                scrollCamera(-5, GameConstants.scrollSpeed);
                if (walkNpcToX(5, 190)) {
                    state = 27;
                    return;
                }
                break;
            case 27:
                scrollCamera(-5, GameConstants.scrollSpeed);
                if (walkNpcToY(5, 157)) {
                    setActorVisible(5, false);
                    setActorVisible(6, true);
                    // Once NPC 5 reaches its target, actor 6 takes its place; the visibility swap
                    // and setNpcFrame happen in the same frame, so the two never show together.
                    setNpcFrame(5, 6);
                    state = 28;
                    return;
                }
                break;
            case 28:
                {
                    scrollCamera(-5, GameConstants.scrollSpeed);
                    runDialog(graphics, 25);
                    return;
                }
            case 29:
                scrollCamera(-5, GameConstants.scrollSpeed);
                if (fadeOutActors(graphics, new int[]{-1, -2, -3})) {
                    state = 30;
                    return;
                }
                break;
            case 30:
                if (isSkippable()) {
                    state = 31;
                    return;
                }
                break;
            case 31:
                scrollCamera(-5, GameConstants.scrollSpeed);
                paintEffects(graphics);
                if (waitFrames(holdFrames)) {
                    state = -32;
                    return;
                }
                break;
            case 32:
                if (fadeInActors(graphics, new int[]{-1, -2, -3})) {
                    state = 33;
                    return;
                }
                break;
            case 33:
                if (playCaptions(graphics)) {
                    state = 34;
                    return;
                }
                break;
            case 34:
                if (Draw.fadeOut(graphics)) {
                    setActorFacing(1, 6);
                    // Event 199 is queued only when both hold: companion 3's favour at least 4 and level 0
                    // at least 65. Otherwise the scene just finishes.
                    if (Hero.getFavour(3) >= 4 && Hero.getLevel(0) >= 65) {
                        Phase.current = 199;
                    }
                    game.sceneDone = true;
                }
                break;
            default:
                break;
        }
    }

    private void setupScene149() {
        setCamera(-112, -396);
        setMap(loadMap(75, 2));
        placeActor(1, 280, 799, 5);
        placeActor(2, 255, 784, 5);
        placeActor(3, 230, 799, 5);
        // This scene never calls startScene or loadActorSprites, unlike the scenes with effects.
        setCast(new int[]{0, 1, 3});
    }

    private void runScene149(Graphics graphics) {
        switch (state) {
            // States -2, -3 and -4 each turn one party member between dialogues, in the order 2,
            // then 1, then 3, and then move on without waiting.
            case -4:
                setActorState(3, 6);
                setActorFacing(3, 7);
                state = 4;
                return;
            case -3:
                setActorState(1, 7);
                setActorFacing(1, 6);
                state = 3;
                return;
            case -2:
                setActorState(2, 2);
                setActorFacing(2, 4);
                state = 2;
                return;
            case 0:
                {
                    // The three Y targets differ (584 versus 599), and only actor 1 finishing
                    // moves the state on.
                    walkUp(2, 584);
                    walkUp(3, 599);
                    if (walkUp(1, 599)) {
                        state = 1;
                        return;
                    }
                    break;
                }
            case 1:
                if (runDialog(graphics, 1)) {
                    state = -2;
                    return;
                }
                break;
            case 2:
                if (runDialog(graphics, 4)) {
                    state = -3;
                    return;
                }
                break;
            case 3:
                if (runDialog(graphics, 7)) {
                    state = -4;
                    return;
                }
                break;
            case 4:
                if (runDialog(graphics, 19)) {
                    state = 5;
                    return;
                }
                break;
            case 5:
                scrollCamera(-396, GameConstants.scrollSpeed);
                if (waitFrames(holdFrames)) {
                    state = 6;
                    return;
                }
                break;
            case 6:
                if (playCaptions(graphics)) {
                    state = 7;
                    return;
                }
                break;
            case 7:
                if (Draw.fadeOut(graphics)) {
                    // The leader is repositioned after the fade out completes, so the move is not
                    // visible; sceneDone is then set in the same frame.
                    setActorPosition(1, 250, 599);
                    setActorFacing(1, 5);
                    game.sceneDone = true;
                }
                break;
            default:
                break;
        }
    }

    private void setupScene121() {
        setCamera(-292, -24);
        setMap(loadMap(61, 1));
        placeActor(1, 445, 242, 5);
        placeActor(2, 420, 262, 5);
        placeActor(3, 470, 262, 5);
        setCast(new int[]{0, 2});
    }

    private void runScene121(Graphics graphics) {
        switch (state) {
            case 0:
                if (runDialog(graphics, 4)) {
                    state = 1;
                    return;
                }
                break;
            case 1:
                {
                    animateProp(101, 0);
                    animateProp(102, 0);
                    if (animateProp(100, 0)) {
                        state = 2;
                        return;
                    }
                    break;
                }
            case 2:
                {
                    runDialog(graphics, 5);
                    return;
                }
            case 3:
                if (animateProp(0, 1)) {
                    setNpcFrame(0, 16);
                    state = 4;
                    return;
                }
                break;
            case 4:
                if (playCaptions(graphics)) {
                    state = 5;
                    return;
                }
                break;
            case 5:
                {
                    endChapter(graphics);
                    break;
                }
            default:
                break;
        }
    }

    private void setupScene123() {
        setCamera(-313, -20);
        setMap(loadMap(62, 2));
        placeActor(1, 458, 229, 5);
        placeActor(2, 433, 249, 5);
        placeActor(3, 483, 249, 5);
        setCast(new int[]{0, 1, 2, 3});
        loadActorSprites(new String[]{"/xg/1", "/xg/dj"}, new int[][]{{-1, -1}, {-1, -1}}, new boolean[]{true, true});
        // Path 0 is {0, 458, 242}; path 1 is {1, 458, 136},
        // straight up from the same x.
        setPaths(new int[][]{{0, 458, 242}, {1, 458, 136}}, new boolean[][]{new boolean[1], new boolean[1]});
        startScene();
        loadEffect("cx");
    }

    private void runScene123(Graphics graphics) {
        switch (state) {
            case 0:
                if (runDialog(graphics, 5)) {
                    // Actor 0 is hidden and actor 5 shown while the effects play; state 3 swaps
                    // them back at frame 6 of effect 1.
                    setActorVisible(0, false);
                    setActorVisible(5, true);
                    state = 1;
                    return;
                }
                break;
            case 1:
                if (runDialog(graphics, 7)) {
                    resetEffect(0, 0);
                    setEffectVisible(0, 0, true);
                    state = 2;
                    return;
                }
                break;
            case 2:
                paintEffects(graphics);
                if (isEffectDone(0)) {
                    setEffectVisible(0, 0, false);
                    resetEffect(1, 0);
                    setEffectVisible(1, 0, true);
                    state = 3;
                    return;
                }
                break;
            case 3:
                scrollCamera(-20, GameConstants.scrollSpeed);
                if (actors[1].frame == 6) {
                    setActorVisible(0, true);
                    setActorVisible(5, false);
                    state = 4;
                    return;
                }
                break;
            case 4:
                scrollCamera(-20, GameConstants.scrollSpeed);
                // This state waits for the last frame of effect 1 by comparing to frameCount() - 1
                // rather than calling isEffectDone.
                if (actors[1].frame == actors[1].frameCount() - 1) {
                    setEffectVisible(1, 0, false);
                    state = 6;
                    return;
                }
                break;
            case 6:
                {
                    runDialog(graphics, 14);
                    return;
                }
            case 7:
                if (fadeOut(graphics, 0)) {
                    setActorFacing(1, 4);
                    setActorState(1, 4);
                    state = 8;
                    return;
                }
                break;
            case 8:
                if (playCaptions(graphics)) {
                    state = 9;
                    return;
                }
                break;
            case 9:
                if (Draw.fadeOut(graphics)) {
                    // Map 17 is entered when the fade out completes, with no sceneDone flag;
                    // state is not advanced, so this case repeats until the map change takes
                    // effect.
                    game.enterSub(17, 1);
                }
                break;
            default:
                break;
        }
    }

    private void setupScene107() {
        setCamera(-380, -125);
        setMap(loadMap(54, 1));
        placeActor(1, 510, 323, 6);
        placeActor(2, 535, 308, 6);
        placeActor(3, 535, 338, 6);
        setCast(new int[]{0, 1, 7});
        loadActorSprites(new String[]{"/xg/1"}, new int[][]{{-1, -1}}, new boolean[]{true});
        setPaths(new int[][]{{0, 293, 254}}, new boolean[][]{new boolean[1]});
        startScene();
        loadEffect("cx");
    }

	// Each run method is a step machine driven by "state"; negative states are one-frame transitions.
	private void runScene107(Graphics graphics) {
		switch (state) {
			case -16 : {
				scrollViewTo(-147, -49);
				if (scrollViewTo(-147, -49)) {
					setLayerVisible(1, 0, true);
					setNpcFrame(5, 0);
					state = 17;
					return;
				}
				break;
			}
			case -9 : {
				setActorAction(4, 4);
				setActorAction(5, 4);
				state = 9;
				return;
			}
			case -8 : {
				if (waitFrames(pauseFrames)) {
					state = 8;
					return;
				}
				break;
			}
			case -7 : {
				scrollViewTo(-147, -99);
				if (scrollViewTo(-147, -99)) {
					state = 7;
					return;
				}
				break;
			}
			case 0 : {
				if (waitFrames(pauseFrames)) {
					state = 1;
					return;
				}
				break;
			}
			case 1 : {
				scrollViewTo(-157, -39);
				if (scrollViewTo(-157, -39)) {
					state = 2;
					return;
				}
				break;
			}
			case 2 : {
				if (waitFrames(pauseFrames)) {
					resetEffect(0, 0);
					setEffectVisible(0, 0, true);
					state = 3;
					return;
				}
				break;
			}
			case 3 : {
				paintEffects(graphics);
				if (isEffectDone(0)) {
					showEffect(0, false);
					setEffectPosition(0, 0, 293, 245);
					setActorAction(3, 0);
					setLayerVisible(3, 0, true);
					setLayerVisible(3, 1, true);
					setLayerVisible(3, 2, true);
					state = 4;
					return;
				}
				break;
			}
			case 4 : {
				if (game.sprites[3].frame == game.sprites[3].frameCount() - 1) {
					setActorAction(3, 1);
					setLayerVisible(2, 0, false);
					setLayerVisible(2, 1, false);
					setLayerVisible(2, 2, false);
					state = 5;
					return;
				}
				break;
			}
			case 5 : {
				if (game.sprites[3].frame == game.sprites[3].frameCount() - 1) {
					setLayerVisible(3, 0, false);
					setLayerVisible(3, 1, false);
					setLayerVisible(3, 2, false);
					setActorPosition(1, 293, 296);
					setActorPosition(2, 268, 316);
					setActorPosition(3, 318, 316);
					setActorFacing(1, 5);
					setActorFacing(2, 5);
					setActorFacing(3, 5);
					setActorActive(1, false);
					setActorActive(2, false);
					setActorActive(3, false);
					state = 6;
					return;
				}
				break;
			}
			case 6 : {
				if (runDialog(graphics, 2)) {
					state = -7;
					return;
				}
				break;
			}
			case 7 : {
				if (fadeInActors(graphics, new int[] {-1, -2, -3})) {
					state = -8;
					return;
				}
				break;
			}
			case 8 : {
				if (runDialog(graphics, 3)) {
					state = -9;
					return;
				}
				break;
			}
			case 9 : {
				if (runDialog(graphics, 5)) {
					setActorAction(5, 9);
					state = 10;
					return;
				}
				break;
			}
			case 10 : {
				if (waitFrames(pauseFrames)) {
					setActorAction(5, 10);
					state = 11;
					return;
				}
				break;
			}
			case 11 : {
				if (game.sprites[5].frame == game.sprites[5].frameCount() - 1) {
					setActorAction(5, 11);
					state = 12;
					return;
				}
				break;
			}
			case 12 : {
				if (game.sprites[5].frame == game.sprites[5].frameCount() - 1) {
					setActorAction(5, 12);
					resetEffect(0, 0);
					showEffect(0, true);
					state = 13;
					return;
				}
				break;
			}
			case 13 : {
				paintEffects(graphics);
				if (isEffectDone(0)) {
					showEffect(0, false);
					setLayerVisible(0, 0, true);
					state = -16;
					return;
				}
				break;
			}
			case 17 : {
				paintEffects(graphics);
				// Scrolls on every frame of the hold, not just once, so the view keeps moving
				// until holdFrames elapse.
				scrollCamera(-49, GameConstants.scrollSpeed);
				if (waitFrames(holdFrames)) {
					state = 18;
					return;
				}
				break;
			}
			case 18 : {
				if (waitFrames(pauseFrames)) {
					state = 19;
					return;
				}
				break;
			}
			case 19 : {
				if (playCaptions(graphics)) {
					state = 20;
					return;
				}
				break;
			}
			case 20 : {
				endChapter(graphics);
				break;
			}
			default :
				break;
		}
	}

	/**
	 * Actors 1 to 3 start hidden here; runScene109 shows them again only in its last state, just
	 * before the next chapter starts.
	 */
	private void setupScene109() {
		setCamera(-152, -82);
		setMap(loadMap(55, 1));
		setCast(new int[] {0, 1, 3, 7});
		loadActorSprites(new String[] {"/xg/1", "/xg/13"}, new int[][] {{-1, -1}, {-1, -1}}, new boolean[] {true, true});
		setPaths(new int[][] {{0, 292, 316}, {1, 293, 207}}, new boolean[][] {new boolean[1], new boolean[1]});
		startScene();
		setActorActive(1, false);
		setActorActive(2, false);
		setActorActive(3, false);
	}

	private void runScene109(Graphics graphics) {
		switch (state) {
			case 0 : {
				if (runDialog(graphics, 5)) {
					resetEffect(0, 0);
					setEffectVisible(0, 0, true);
					state = 1;
					return;
				}
				break;
			}
			case 1 : {
				paintEffects(graphics);
				if (isEffectDone(0)) {
					setEffectVisible(0, 0, false);
					resetEffect(1, 0);
					setEffectVisible(1, 0, true);
					state = 2;
					return;
				}
				break;
			}
			case 2 : {
				scrollCamera(-82, GameConstants.scrollSpeed);
				if (actors[1].frame == 6) {
					setActorAction(2, 14);
					state = 3;
					return;
				}
				break;
			}
			case 3 : {
				scrollCamera(-82, GameConstants.scrollSpeed);
				if (actors[1].frame == actors[1].frameCount() - 1) {
					setEffectVisible(1, 0, false);
					state = 4;
					return;
				}
				break;
			}
			case 4 : {
				// scrollViewToY reports true once the view reaches -102; until then this state is
				// re-entered every frame.
				if (scrollViewToY(-102)) {
					setActorAction(3, 4);
					setNpcFrame(3, 4);
					state = 5;
					return;
				}
				break;
			}
			case 5 : {
				runDialog(graphics, 12);
				return;
			}
			case 6 : {
				if (Draw.fadeOut(graphics)) {
					setCamera(-152, 0);
					placeLayer(3, 0, 296, 149);
					placeLayer(4, 0, 271, 169);
					placeLayer(5, 0, 321, 169);
					setEffectPosition(0, 0, 296, 159);
					// Input stays locked for the beatDelay wait so the player cannot skip the
					// blank screen; it is unlocked in state 7.
					game.cutscene = true;
					state = 7;
					return;
				}
				break;
			}
			case 7 : {
				if (waitFrames(beatDelay)) {
					game.cutscene = false;
					state = 8;
					return;
				}
				break;
			}
			case 8 : {
				if (Draw.fadeIn(graphics)) {
					state = 9;
					return;
				}
				break;
			}
			case 9 : {
				if (waitFrames(beatDelay)) {
					resetEffect(0, 0);
					setEffectVisible(0, 0, true);
					state = 10;
					return;
				}
				break;
			}
			case 10 : {
				paintEffects(graphics);
				if (isEffectDone(0)) {
					setEffectVisible(0, 0, false);
					setActorAction(6, 0);
					setLayerVisible(6, 0, true);
					setLayerVisible(6, 1, true);
					setLayerVisible(6, 2, true);
					state = 11;
					return;
				}
				break;
			}
			case 11 : {
				if (game.sprites[6].frame == game.sprites[6].frameCount() - 1) {
					setLayerVisible(3, 0, false);
					setLayerVisible(4, 0, false);
					setLayerVisible(5, 0, false);
					setActorAction(6, 1);
					state = 12;
					return;
				}
				break;
			}
			case 12 : {
				if (game.sprites[6].frame == game.sprites[6].frameCount() - 1) {
					setLayerVisible(6, 0, false);
					setLayerVisible(6, 1, false);
					setLayerVisible(6, 2, false);
					state = 13;
					return;
				}
				break;
			}
			case 13 : {
				if (waitFrames(pauseFrames)) {
					state = 14;
					return;
				}
				break;
			}
			case 14 : {
				if (Draw.fadeOut(graphics)) {
					// Undoes the hiding done in setupScene109 before the next chapter takes over
					// the actors.
					setActorActive(1, true);
					setActorActive(2, true);
					setActorActive(3, true);
					// No state change follows: enterSub replaces the scene, and until the fade
					// completes this case keeps running.
					game.enterSub(15, 1);
				}
				break;
			}
			default :
				break;
		}
	}

	private void setupScene119() {
		setCamera(-72, -21);
		setMap(loadMap(60, 1));
		placeActor(1, 192, 387, 5);
		placeActor(2, 167, 407, 5);
		placeActor(3, 217, 407, 5);
		setCast(new int[] {0, 1, 4});
	}

	private void runScene119(Graphics graphics) {
		switch (state) {
			case 0 : {
				walkUp(2, 247);
				walkUp(3, 247);
				if (walkUp(1, 227)) {
					state = 1;
					return;
				}
				break;
			}
			case 1 : {
				if (playCaptions(graphics)) {
					state = 2;
					return;
				}
				break;
			}
			case 2 : {
				if (Draw.fadeOut(graphics)) {
					setActorFacing(1, 4);
					game.sceneDone = true;
				}
				break;
			}
			default :
				break;
		}
	}

	private void setupScene117() {
		setCamera(-310, -346);
		setMap(loadMap(59, 1));
		placeActor(1, 462, 555, 7);
		placeActor(2, 432, 555, 7);
		placeActor(3, 492, 555, 6);
		setActorActive(2, false);
		setCast(new int[] {0, 1, 3});
		// Caption shown for 120 ticks; input is locked until finishScene reports it done in state
		// 0.
		setCaptions(new String[] {"\u6570\u65e5\u540e\u2026\u2026"}, 120);
		loadEffect("cx");
		game.cutscene = true;
		setActorState(1, 6);
		setActorState(2, 6);
		setActorState(3, 6);
	}

	private void runScene117(Graphics graphics) {
		switch (state) {
			case 0 : {
				if (finishScene(graphics)) {
					// Unlock comes only after the caption ends, pairing with the lock set in
					// setupScene117.
					game.cutscene = false;
					state = 1;
					return;
				}
				break;
			}
			case 1 : {
				if (Draw.fadeIn(graphics)) {
					state = 2;
					return;
				}
				break;
			}
			case 2 : {
				if (runDialog(graphics, 4)) {
					state = 3;
					return;
				}
				break;
			}
			case 3 : {
				if (fadeIn(graphics, -2)) {
					setActorFacing(1, 6);
					state = 4;
					return;
				}
				break;
			}
			case 4 : {
				if (playCaptions(graphics)) {
					state = 5;
					return;
				}
				break;
			}
			case 5 : {
				if (Draw.fadeOut(graphics)) {
					setActorPosition(1, 442, 555);
					game.sceneDone = true;
				}
				break;
			}
			default :
				break;
		}
	}

	private void setupScene115() {
		setCamera(-72, -21);
		setMap(loadMap(58, 1));
		placeActor(1, 192, 387, 5);
		placeActor(2, 167, 407, 5);
		placeActor(3, 217, 407, 5);
		setCast(new int[] {0, 1, 3, 4});
	}

	private void runScene115(Graphics graphics) {
		switch (state) {
			case 0 : {
				walkUp(2, 247);
				walkUp(3, 247);
				if (walkUp(1, 227)) {
					state = 1;
					return;
				}
				break;
			}
			case 1 : {
				if (playCaptions(graphics)) {
					state = 2;
					return;
				}
				break;
			}
			case 2 : {
				if (Draw.fadeOut(graphics)) {
					game.enterSub(4, 1);
				}
				break;
			}
			default :
				break;
		}
	}

	private void setupScene113() {
		setCamera(-291, -396);
		setMap(loadMap(57, 1));
		placeActor(1, 439, 748, 5);
		placeActor(2, 419, 768, 5);
		placeActor(3, 459, 768, 5);
		setCast(new int[] {0, 3});
	}

	private void runScene113(Graphics graphics) {
		switch (state) {
			case 0 : {
				walkUp(2, 608);
				walkUp(3, 608);
				// Actor 1 stops at 588, 160 above its start at 748; the others stop 20 lower, as
				// in setupScene113.
				if (walkUp(1, 588)) {
					state = 1;
					return;
				}
				break;
			}
			case 1 : {
				if (waitFrames(beatDelay)) {
					setActorFacing(1, 4);
					setActorState(1, 4);
					state = 2;
					return;
				}
				break;
			}
			case 2 : {
				if (playCaptions(graphics)) {
					state = 3;
					return;
				}
				break;
			}
			case 3 : {
				if (Draw.fadeOut(graphics)) {
					setCamera(-311, -388);
					setActorPosition(1, 439, 588);
					setActorFacing(1, 6);
					game.sceneDone = true;
				}
				break;
			}
			default :
				break;
		}
	}

	private void setupScene111() {
		setCamera(-10, 0);
		setMap(loadMap(56, 1));
		placeActor(1, 156, 193, 4);
		placeActor(2, 116, 193, 4);
		placeActor(3, 135, 213, 4);
		setActorActive(1, false);
		setActorActive(2, false);
		setActorActive(3, false);
		// Actor 2 gets state 2 while the others get 4; setupScene111 keeps all three hidden until
		// runScene111 shows them after its last fade.
		setActorState(1, 4);
		setActorState(2, 2);
		setActorState(3, 4);
		setCast(new int[] {0, 1, 3});
	}

	private void runScene111(Graphics graphics) {
		switch (state) {
			case -5 : {
				setActorAction(0, 5);
				state = 5;
				return;
			}
			case 0 : {
				if (waitFrames(beatDelay)) {
					setActorAction(3, 0);
					setActorAction(4, 0);
					setLayerVisible(3, 0, true);
					setLayerVisible(3, 1, true);
					setLayerVisible(4, 0, true);
					state = 1;
					return;
				}
				break;
			}
			case 1 : {
				if (game.sprites[3].frame == game.sprites[3].frameCount() - 1) {
					setActorAction(3, 1);
					setActorAction(4, 1);
					setLayerVisible(0, 0, true);
					setLayerVisible(1, 0, true);
					setLayerVisible(2, 0, true);
					state = 2;
					return;
				}
				break;
			}
			case 2 : {
				if (game.sprites[3].frame == game.sprites[3].frameCount() - 1) {
					setLayerVisible(3, 0, false);
					setLayerVisible(3, 1, false);
					setLayerVisible(4, 0, false);
					state = 3;
					return;
				}
				break;
			}
			case 3 : {
				if (waitFrames(beatDelay)) {
					state = 4;
					return;
				}
				break;
			}
			case 4 : {
				if (runDialog(graphics, 1)) {
					state = -5;
					return;
				}
				break;
			}
			case 5 : {
				if (playCaptions(graphics)) {
					state = 6;
					return;
				}
				break;
			}
			case 6 : {
				if (Draw.fadeOut(graphics)) {
					setCamera(-29, -9);
					setActorActive(1, true);
					setActorActive(2, true);
					setActorActive(3, true);
					setActorFacing(1, 4);
					setActorPosition(1, 152, 200);
					game.sceneDone = true;
				}
				break;
			}
			default :
				break;
		}
	}

	private void setupScene105() {
		setCamera(-168, -40);
		setMap(loadMap(53, 1));
		placeActor(1, 312, 246, 5);
		placeActor(2, 287, 266, 5);
		placeActor(3, 337, 266, 5);
		setCast(new int[] {0, 1, 3});
		loadActorSprites(new String[] {"/xg/1", "/xg/13", "/xg/dj"}, new int[][] {{312, 228}, {312, 159}, {-1, -1}},
				new boolean[] {true, true, true});
		setPaths(new int[][] {{0, 287, 279}, {1, 312, 159}, {2, 312, 142}},
				new boolean[][] {new boolean[1], new boolean[1], new boolean[1]});
		startScene();
	}

	private void runScene105(Graphics graphics) {
		switch (state) {
			case -6 : {
				if (actors[2].frame == 4) {
					setActorAction(5, 1);
					state = 6;
					return;
				}
				break;
			}
			case 0 : {
				if (runDialog(graphics, 3)) {
					resetEffect(0, 0);
					setEffectVisible(0, 0, true);
					state = 1;
					return;
				}
				break;
			}
			case 1 : {
				paintEffects(graphics);
				if (isEffectDone(0)) {
					setEffectVisible(0, 0, false);
					setEffectPosition(0, 0, 312, 268);
					resetEffect(1, 0);
					setEffectVisible(1, 0, true);
					state = 2;
					return;
				}
				break;
			}
			case 2 : {
				if (actors[1].frame == 4) {
					setActorAction(2, 8);
					state = 3;
					return;
				}
				break;
			}
			case 3 : {
				scrollCamera(-40, GameConstants.scrollSpeed);
				if (actors[1].frame == actors[1].frameCount() - 1) {
					setEffectVisible(1, 0, false);
					setLayerVisible(5, 0, true);
					state = 4;
					return;
				}
				break;
			}
			case 4 : {
				if (runDialog(graphics, 10)) {
					resetEffect(0, 0);
					setEffectVisible(0, 0, true);
					state = 5;
					return;
				}
				break;
			}
			case 5 : {
				paintEffects(graphics);
				if (isEffectDone(0)) {
					setEffectVisible(0, 0, false);
					resetEffect(2, 0);
					setEffectVisible(2, 0, true);
					state = -6;
					return;
				}
				break;
			}
			case 6 : {
				scrollCamera(-40, GameConstants.scrollSpeed);
				if (isEffectDone(2)) {
					setEffectVisible(2, 0, false);
				}
				if (game.sprites[5].frame == game.sprites[5].frameCount() - 1) {
					setActorVisible(5, false);
					state = 7;
					return;
				}
				break;
			}
			case 7 : {
				if (runDialog(graphics, 11)) {
					state = 8;
					return;
				}
				break;
			}
			case 8 : {
				setActorFacing(1, 4);
				setActorState(1, 4);
				state = 9;
				return;
			}
			case 9 : {
				if (playCaptions(graphics)) {
					state = 10;
					return;
				}
				break;
			}
			case 10 : {
				if (Draw.fadeOut(graphics)) {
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

	private void setupScene103() {
		setCamera(-173, -25);
		setMap(loadMap(52, 1));
		placeActor(1, 312, 256, 5);
		placeActor(2, 287, 276, 5);
		placeActor(3, 337, 276, 5);
		setCast(new int[1]);
		loadEffect("cx");
	}

	private void runScene103(Graphics graphics) {
		switch (state) {
			case 0 : {
				if (runDialog(graphics, 1)) {
					state = 1;
					return;
				}
				break;
			}
			case 1 : {
				if (fadeInActors(graphics, new int[] {0, 1, 2, 3, 4})) {
					state = 2;
					return;
				}
				break;
			}
			case 2 : {
				if (runDialog(graphics, 2)) {
					state = 3;
					return;
				}
				break;
			}
			case 3 : {
				animateProp(101, 0);
				animateProp(102, 0);
				if (animateProp(100, 0)) {
					state = 4;
					return;
				}
				break;
			}
			case 4 : {
				if (playCaptions(graphics)) {
					state = 5;
					return;
				}
				break;
			}
			case 5 : {
				endChapter(graphics);
				break;
			}
			default :
				break;
		}
	}

	private void setupScene95() {
		setCamera(-151, -20);
		setMap(loadMap(48, 1));
		placeActor(1, 346, 249, 6);
		placeActor(2, 326, 229, 6);
		setCast(new int[] {0, 1});
		setActorState(1, 6);
		// Actor 2 gets mode 2 before its state, the same order as the actor setup in
		// runScene97.
		setActorMode(2, 2);
		setActorState(2, 5);
		startScene();
	}

	private void runScene95(Graphics graphics) {
		switch (state) {
			case 0 : {
				if (runDialog(graphics, 2)) {
					state = 1;
					return;
				}
				break;
			}
			case 1 : {
				paintEffects(graphics);
				if (waitFrames(beatDelay)) {
					setActorAction(1, 3);
					setLayerVisible(1, 0, true);
					state = 2;
					return;
				}
				break;
			}
			case 2 : {
				if (game.sprites[1].frame == game.sprites[1].frameCount() - 1) {
					setActorAction(1, 4);
					state = 3;
					return;
				}
				break;
			}
			case 3 : {
				if (runDialog(graphics, 11)) {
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
				if (playCaptions(graphics)) {
					state = 6;
					return;
				}
				break;
			}
			case 6 : {
				endChapter(graphics);
				break;
			}
			default :
				break;
		}
	}

	private void setupScene97() {
		setCamera(-151, -20);
		setMap(loadMap(49, 1));
		placeActor(1, 346, 249, 14);
		placeActor(2, 326, 229, 14);
		setCast(new int[] {0, 1});
		loadActorSprites(new String[] {"/xg/1"}, new int[][] {{326, 238}}, new boolean[1]);
		loadExtraProps(new String[] {"/xg/2", "/xg/2", "/xg/2"});
		startScene();
		loadEffect("cx");
	}

	private void runScene97(Graphics graphics) {
		switch (state) {
			case 0 : {
				if (runDialog(graphics, 4)) {
					resetEffect(0, 0);
					showEffect(0, true);
					state = 1;
					return;
				}
				break;
			}
			case 1 : {
				paintEffects(graphics);
				if (isEffectDone(0)) {
					showEffect(0, false);
					state = 2;
					return;
				}
				break;
			}
			case 2 : {
				if (fadeOut(graphics, -2)) {
					state = 4;
					return;
				}
				break;
			}
			case 4 : {
				paintOverlay(graphics);
				if (waitFrames(beatDelay)) {
					game.cutscene = true;
					state = 6;
					return;
				}
				break;
			}
			case 6 : {
				if (moveActors(graphics, new int[] {0, 1, 2}, new int[] {122, 105, 84, 158, 158, 158}, false, 4)) {
					setLayerVisible(1, 0, false);
					setActorPosition(1, 307, 233);
					setActorFacing(1, 6);
					setActorActive(1, true);
					setActorState(1, 6);
					setActorPosition(2, 277, 233);
					setActorFacing(2, 7);
					setActorMode(2, 2);
					setActorState(2, 5);
					setActorActive(2, true);
					game.cutscene = false;
					state = 7;
					return;
				}
				break;
			}
			case 7 : {
				if (Draw.fadeIn(graphics)) {
					state = 8;
					return;
				}
				break;
			}
			case 8 : {
				if (playCaptions(graphics)) {
					state = 9;
					return;
				}
				break;
			}
			case 9 : {
				if (Draw.fadeOut(graphics)) {
					setCamera(-160, -20);
					setActorPosition(1, 292, 233);
					setActorFacing(1, 4);
					game.sceneDone = true;
				}
				break;
			}
			default :
				break;
		}
	}

	private void setupScene101() {
		setCamera(-373, -20);
		setMap(loadMap(51, 1));
		// Actors start above the map top (negative y) so they walk down into view in
		// runScene101.
		placeActor(1, 515, -7, 4);
		placeActor(2, 495, -22, 4);
		placeActor(3, 535, -22, 4);
		setActorState(2, 4);
		setActorState(3, 4);
		setCast(new int[] {0, 1, 3});
	}

	private void runScene101(Graphics graphics) {
		switch (state) {
			case -2 : {
				setActorFacing(1, 5);
				state = 2;
				return;
			}
			case 0 : {
				walkDown(2, 158);
				walkDown(3, 158);
				if (walkDown(1, 173)) {
					state = 1;
					return;
				}
				break;
			}
			case 1 : {
				if (runDialog(graphics, 1)) {
					state = -2;
					return;
				}
				break;
			}
			case 2 : {
				if (playCaptions(graphics)) {
					state = 3;
					return;
				}
				break;
			}
			case 3 : {
				if (Draw.fadeOut(graphics)) {
					setActorFacing(1, 4);
					game.sceneDone = true;
				}
				break;
			}
			default :
				break;
		}
	}

	private void setupScene99() {
		setCamera(-52, -57);
		setMap(loadMap(50, 2));
		// Party slots are filled before actors are placed; join is called with slot and member
		// index.
		game.party.join(1, 0);
		game.party.join(2, 1);
		game.party.join(3, 3);
		placeActor(1, 211, 252, 6);
		placeActor(2, 236, 262, 6);
		placeActor(3, 170, 252, 7);
		setActorActive(3, false);
		setActorState(1, 6);
		setActorState(2, 8);
		setActorState(3, 8);
		setCast(new int[] {0, 1, 3});
		prepareCompanion3();
	}

	/**
	 * The two choice branches add different amounts to counter: choice 0 goes
	 * through state 3 and adds 1, and choice 1 adds 3 and jumps to state -4. Both branches meet
	 * again at state 4.
	 */
	private void runScene99(Graphics g) {
		switch (state) {
		case -4:
			if (runDialog(g, 6)) {
				state = 4;
				return;
			}
			break;
		case 0:
			if (runDialog(g, 2)) {
				state = 1;
				return;
			}
			break;
		case 1:
			showChoices(g, new String[] {"嚼碎喂她～", "捏碎喂她。"}, new String[2], new int[] {3, -1});
			return;
		case 2:
			if (choice == 0) {
				state = 3;
				return;
			}
			if (choice == 1) {
				counter = counter + 3;
				state = -4;
				return;
			}
			break;
		case 3:
			if (runDialog(g, 5)) {
				counter = counter + 1;
				state = 4;
				return;
			}
			break;
		case 4:
			if (waitFrames(pauseFrames)) {
				game.party.members[0].sprite.visible = false;
				setActorActive(3, true);
				state = 5;
				return;
			}
			break;
		case 5:
			if (waitFrames(pauseFrames)) {
				state = 6;
				return;
			}
			break;
		case 6:
			if (playCaptions(g)) {
				state = 7;
				return;
			}
			break;
		case 7:
			// Camera, actor placement and animation are set only once the fade-out has finished.
			// The new layout is therefore never drawn before the screen is dark. sceneDone is
			// raised last.
			if (Draw.fadeOut(g)) {
				setCamera(-86, -57);
				setActorPosition(1, 211, 252);
				setActorFacing(1, 7);
				game.sceneDone = true;
			}
			break;
		}
	}

	/**
	 * Hides the leader's sprite after loadEffect and startScene have run. This keeps the sprite
	 * hidden even if either call makes it visible again.
	 */
	private void setupScene93() {
		setCamera(-52, -57);
		setMap(loadMap(47, 3));
		// Status slot 3 is set to 3 for this scene. runScene93 clears it in state 11.
		game.party.join(3, 3);
		placeActor(1, 200, 252, 6);
		placeActor(2, 225, 262, 6);
		placeActor(3, 170, 252, 7);
		setActorState(1, 6);
		setActorState(2, 8);
		setActorState(3, 6);
		setCast(new int[] {1, 3, 8, 0});
		loadActorSprites(new String[] {"/xg/1"}, new int[][] {{228, 274}}, new boolean[] {false});
		startScene();
		loadEffect("cx");
		game.party.members[0].sprite.visible = false;
	}

	/**
	 * backSprite is built in setupScene91, and the three actors spawn in a row at y 257
	 * and 277.
	 */
	private void runScene93(Graphics g) {
		switch (state) {
		case -7:
			if (fadeIn(g, -2)) {
				setActorMode(2, 0);
				setActorState(2, 8);
				state = 7;
				return;
			}
			break;
		case -6:
			scrollViewTo(-52, -57);
			if (scrollViewTo(-52, -57)) {
				state = -7;
				return;
			}
			break;
		case -5:
			if (waitFrames(pauseFrames)) {
				state = 5;
				return;
			}
			break;
		case -3:
			scrollViewTo(-47, -20);
			if (scrollViewTo(-47, -20)) {
				setActorAction(0, 1);
				setActorVisible(0, true);
				setActorMode(2, 22);
				setActorState(2, -110);
				state = 3;
				return;
			}
			break;
		case -2:
			if (fadeOut(g, -2)) {
				state = -3;
				return;
			}
			break;
		case 0:
			if (runDialog(g, 4)) {
				resetEffect(0, 0);
				showEffect(0, true);
				state = 1;
				return;
			}
			break;
		case 1:
			paintEffects(g);
			if (isEffectDone(0)) {
				showEffect(0, false);
				state = -2;
				return;
			}
			break;
		case 3:
			scrollCamera(-20, GameConstants.scrollSpeed);
			paintEffects(g);
			// Moves on when effect 0 reaches its last frame, that is frame == frameCount() - 1. It
			// does not wait for isEffectDone.
			if (game.sprites[0].frame == game.sprites[0].frameCount() - 1) {
				setActorAction(0, 0);
				state = 4;
				return;
			}
			break;
		case 4:
			scrollCamera(-20, GameConstants.scrollSpeed);
			paintEffects(g);
			if (waitFrames(holdFrames)) {
				state = -5;
				return;
			}
			break;
		case 5:
			if (runDialog(g, 13)) {
				setActorVisible(0, false);
				state = -6;
				return;
			}
			break;
		case 7:
			if (runDialog(g, 18)) {
				// Undoes the swap from setupScene93: the leader is shown again and actor 3 is
				// hidden.
				game.party.members[0].sprite.visible = true;
				setActorActive(3, false);
				setActorState(3, 15);
				setActorMode(3, -2);
				state = 8;
				return;
			}
			break;
		case 8:
			if (runDialog(g, 25)) {
				state = 9;
				return;
			}
			break;
		case 9:
			setActorFacing(1, 7);
			state = 10;
			return;
		case 10:
			if (playCaptions(g)) {
				state = 11;
				return;
			}
			break;
		case 11:
			if (Draw.fadeOut(g)) {
				setCamera(-52, -57);
				setActorPosition(1, 216, 252);
				// Clears party slot 3, which setupScene93 set.
				game.party.leave(3);
				game.sceneDone = true;
			}
			break;
		}
	}

	private void setupScene91() {
		setCamera(-129, -32);
		setMap(loadMap(46, 2));
		placeActor(1, 265, 257, 5);
		placeActor(2, 240, 277, 5);
		placeActor(3, 290, 277, 5);
		setCast(new int[] {0, 1, 2, 3, 7});
		loadActorSprites(new String[] {"/xg/1"}, new int[][] {{-1, -1}}, new boolean[] {true});
		setPaths(new int[][] {{0, 264, 135}}, new boolean[][] {new boolean[1]});
		backSprite = new Sprite("/xg/13.sprite", "/xg/13.png");
		backSprite.setAnimation(0);
		backSprite.setPosition(139, 201);
		loadEffect("cx");
		startScene();
	}

	private void releaseBackSprite() {
		if (backSprite != null) {
			backSprite.image = null;
			backSprite = null;
		}
		System.gc();
	}

	/**
	 * backSprite is painted and advanced by hand in states 7-8 and 18-19. The code
	 * indexes it directly, so it must already exist and be non-null when these states run.
	 */
	private void runScene91(Graphics g) {
		switch (state) {
		case -15:
			setActorAction(0, 5);
			setActorAction(1, 5);
			setActorFacing(3, 5);
			setActorAction(2, 13);
			setActorState(3, 2);
			state = 15;
			return;
		case -14:
			scrollViewToY(-62);
			if (scrollViewToY(-62)) {
				state = 14;
				return;
			}
			break;
		case 0:
			runDialog(g, 2);
			return;
		case 1:
			if (fadeInActors(g, new int[] {0, 1, 2})) {
				state = 3;
				return;
			}
			break;
		case 3:
			if (runDialog(g, 5)) {
				resetEffect(0, 0);
				setEffectVisible(0, 0, true);
				state = 4;
				return;
			}
			break;
		case 4:
			paintEffects(g);
			if (isEffectDone(0)) {
				setEffectVisible(0, 0, false);
				state = 5;
				return;
			}
			break;
		case 5:
			if (fadeOutActors(g, new int[] {0, 1, 2})) {
				setNpcPosition(0, 229, 237);
				setNpcPosition(1, 299, 237);
				setNpcPosition(2, 264, 257);
				setActorAction(0, 4);
				setActorAction(1, 4);
				setActorAction(2, 12);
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
			scrollCamera(-32, GameConstants.scrollSpeed);
			backSprite.paint(g);
			backSprite.advance();
			// Frame 4 of backSprite starts effect 6. This ties the effect's timing to the sprite's
			// frame count, so changing the sprite's frames shifts the effect.
			if (backSprite.frame == 4) {
				setActorActive(1, false);
				setActorAction(6, 3);
				setActorVisible(6, true);
				state = 8;
				return;
			}
			break;
		case 8:
			scrollCamera(-32, GameConstants.scrollSpeed);
			// Stops effect 6 on its last frame but keeps painting backSprite. The two animations
			// run independently until backSprite ends.
			if (game.sprites[6].frame == game.sprites[6].frameCount() - 1) {
				setActorVisible(6, false);
			}
			backSprite.paint(g);
			backSprite.advance();
			if (backSprite.frame == backSprite.frameCount() - 1) {
				setActorFacing(2, 4);
				setActorFacing(3, 4);
				setActorState(2, 2);
				backSprite.visible = false;
				state = 9;
				return;
			}
			break;
		case 9:
			runDialog(g, 7);
			return;
		case 10:
			walkDown(2, 292);
			if (walkDown(2, 292)) {
				state = 11;
				return;
			}
			break;
		case 11:
			if (fadeOut(g, -2)) {
				state = 13;
				return;
			}
			break;
		case 13:
			if (fadeInActors(g, new int[] {0, 1, 2})) {
				state = -14;
				return;
			}
			break;
		case 14:
			if (runDialog(g, 9)) {
				state = -15;
				return;
			}
			break;
		case 15:
			if (runDialog(g, 10)) {
				setEffectPosition(0, 0, 264, 265);
				resetEffect(0, 0);
				setEffectVisible(0, 0, true);
				state = 16;
				return;
			}
			break;
		case 16:
			paintEffects(g);
			if (isEffectDone(0)) {
				setEffectVisible(0, 0, false);
				backSprite.setPosition(135, 116);
				backSprite.setAnimation(0);
				backSprite.visible = true;
				state = 18;
				return;
			}
			break;
		case 18:
			scrollCamera(-62, GameConstants.scrollSpeed);
			backSprite.paint(g);
			backSprite.advance();
			if (backSprite.frame == 4) {
				setActorVisible(3, false);
				setActorAction(7, 0);
				setActorVisible(7, true);
				state = 19;
				return;
			}
			break;
		case 19:
			scrollCamera(-62, GameConstants.scrollSpeed);
			if (game.sprites[7].frame == game.sprites[7].frameCount() - 1) {
				setActorVisible(7, false);
			}
			backSprite.paint(g);
			backSprite.advance();
			if (backSprite.frame == backSprite.frameCount() - 1) {
				backSprite.visible = false;
				state = 20;
				return;
			}
			break;
		case 20:
			if (waitFrames(beatDelay)) {
				setActorAction(0, 4);
				setActorAction(1, 4);
				setActorAction(2, 12);
				state = 21;
				return;
			}
			break;
		case 21:
			if (runDialog(g, 18)) {
				state = 22;
				return;
			}
			break;
		case 22:
			setActorFacing(3, 4);
			state = 23;
			return;
		case 23:
			if (playCaptions(g)) {
				state = 24;
				return;
			}
			break;
		case 24:
			if (Draw.fadeOut(g)) {
				// Sprites are released before enterSub, so the next scene does not load while
				// backSprite's image is still held.
				releaseBackSprite();
				setActorActive(1, true);
				setActorActive(2, true);
				game.enterSub(22, 1);
			}
			break;
		}
	}

	private void setupScene89() {
		setCamera(-81, -51);
		setMap(loadMap(45, 1));
		placeActor(1, 66, 231, 7);
		placeActor(2, 41, 211, 7);
		placeActor(3, 41, 251, 7);
		setCast(new int[] {0, 2, 3});
		loadExtraProps(new String[] {"/xg/2", "/xg/2", "/xg/2"});
		loadActorSprites(new String[] {"/xg/1", "/xg/4", "/xg/14", "/xg/14"}, new int[][] {{203, 279}, {201, 254}, {161, 226}, {301, 226}}, new boolean[4]);
		startScene();
		loadEffect("cx");
	}

	/**
	 * States are ordered -11, 11, 13 and 15 for the effect chain: effect 0 repeats 8
	 * times, then effect 1 runs for 30 frames, then effects 2 and 3 run.
	 */
	private void runScene89(Graphics g) {
		switch (state) {
		case -11:
			scrollViewTo(-111, 0);
			if (scrollViewTo(-111, 0)) {
				resetEffect(0, 0);
				showEffect(0, true);
				setNpcFrame(0, 8);
				state = 11;
				return;
			}
			break;
		case -1:
			paintEffects(g);
			if (waitFrames(beatDelay)) {
				state = 2;
				return;
			}
			break;
		case 0:
			showSavePrompt(g, new String[] {"有种不好预感的说～", "安全第一,存个档吧?", "保存成功!"}, new int[] {7, 3, 0, 1, 2, 120, 192, 7}, new int[] {0, -40});
			return;
		case 1:
			walkRight(2, 201);
			walkRight(3, 201);
			if (walkRight(1, 226)) {
				state = -1;
				return;
			}
			break;
		case 2:
			if (fadeOutActors(g, new int[] {-1, -2, -3})) {
				setActorPosition(1, 231, 271);
				setActorPosition(2, 206, 291);
				setActorPosition(3, 256, 291);
				setActorFacing(1, 5);
				setActorFacing(2, 5);
				setActorFacing(3, 5);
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
			scrollCamera(-51, GameConstants.scrollSpeed);
			if (moveActors(g, new int[] {0, 1, 2}, new int[] {139, 133, 105, 167, 171, 181}, false, 4)) {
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
			if (fadeInActors(g, new int[] {0, 1, 2})) {
				state = 7;
				return;
			}
			break;
		case 7:
			if (fadeInActors(g, new int[] {-1, -2, -3})) {
				state = 8;
				return;
			}
			break;
		case 8:
			animateProp(101, 0);
			animateProp(102, 0);
			if (animateProp(100, 0)) {
				setActorState(3, 20);
				state = 9;
				return;
			}
			break;
		case 9:
			if (runDialog(g, 4)) {
				state = 10;
				return;
			}
			break;
		case 10:
			if (animateProp(0, 1)) {
				state = -11;
				return;
			}
			break;
		case 11:
			paintEffects(g);
			if (isEffectDone(0)) {
				showEffect(0, false);
				resetEffect(1, 0);
				showEffect(1, true);
				// Props 2 and 3 are moved to (161, 226) and (301, 226). These are the same spots
				// setupScene89 gives the two "/xg/14" props.
				setEffectPosition(2, 161, 226);
				setEffectPosition(3, 301, 226);
				state = 13;
				return;
			}
			break;
		case 13:
			scrollCamera(0, GameConstants.scrollSpeed);
			if (waitFrames(30)) {
				showEffect(1, false);
				resetEffect(2, 0);
				resetEffect(3, 1);
				showEffect(2, true);
				showEffect(3, true);
				setActorVisible(3, true);
				state = 15;
				return;
			}
			break;
		case 15:
			paintEffects(g);
			scrollCamera(0, GameConstants.scrollSpeed);
			if (waitFrames(holdFrames)) {
				state = 16;
				return;
			}
			break;
		case 16:
			if (waitFrames(pauseFrames)) {
				state = 17;
				return;
			}
			break;
		case 17:
			if (runDialog(g, 6)) {
				state = 18;
				return;
			}
			break;
		case 18:
			if (playCaptions(g)) {
				state = 19;
				return;
			}
			break;
		case 19:
			endChapter(g);
			break;
		}
	}

	private void setupScene83() {
		setCamera(-60, -27);
		setMap(loadMap(42, 3));
		placeActor(1, 164, 440, 5);
		placeActor(2, 204, 440, 5);
		placeActor(3, 184, 420, 5);
		setCast(new int[] {0, 2, 6});
	}

	private void runScene83(Graphics g) {
		switch (state) {
		case -3:
			setActorFacing(3, 5);
			state = 3;
			return;
		case -2:
			setActorFacing(3, 4);
			state = 2;
			return;
		case 0:
			walkUp(2, 240);
			walkUp(3, 220);
			if (walkUp(1, 240)) {
				state = 1;
				return;
			}
			break;
		case 1:
			if (runDialog(g, 13)) {
				state = -2;
				return;
			}
			break;
		case 2:
			if (runDialog(g, 17)) {
				state = -3;
				return;
			}
			break;
		case 3:
			runDialog(g, 29);
			return;
		case 4:
			walkDown(2, 440);
			if (walkDown(1, 440)) {
				state = 5;
				return;
			}
			break;
		case 5:
			runDialog(g, 30);
			return;
		case 6:
			if (walkUp(3, 190)) {
				state = 7;
				return;
			}
			break;
		case 7:
			if (playCaptions(g)) {
				state = 8;
				return;
			}
			break;
		case 8:
			if (Draw.fadeOut(g)) {
				game.enterSub(11, 1);
			}
			break;
		}
	}

	private void setupScene87() {
		setCamera(-261, -396);
		setMap(loadMap(44, 1));
		placeActor(1, 423, 612, 5);
		placeActor(2, 398, 632, 5);
		placeActor(3, 448, 632, 5);
		setCast(new int[] {0, 1, 2});
	}

	private void runScene87(Graphics g) {
		switch (state) {
		case -1:
			setActorFacing(1, 4);
			setActorState(1, 4);
			state = 1;
			return;
		case 0:
			if (runDialog(g, 1)) {
				state = -1;
				return;
			}
			break;
		case 1:
			if (playCaptions(g)) {
				state = 2;
				return;
			}
			break;
		case 2:
			if (Draw.fadeOut(g)) {
				setCamera(-311, -396);
				setActorPosition(1, 440, 612);
				setActorFacing(1, 5);
				game.sceneDone = true;
			}
			break;
		}
	}

	private void setupScene85() {
		setCamera(-176, 0);
		setMap(loadMap(43, 1));
		placeActor(1, 292, 217, 5);
		placeActor(2, 332, 217, 5);
		placeActor(3, 312, 172, 4);
		setCast(new int[] {0, 2});
		// Actor 3 starts hidden. The scene shows it after pauseFrames, then walks it to 197.
		setActorActive(3, false);
	}

	private void runScene85(Graphics g) {
		switch (state) {
		case 0:
			if (waitFrames(pauseFrames)) {
				setActorActive(3, true);
				state = 1;
				return;
			}
			break;
		case 1:
			if (walkDown(3, 197)) {
				state = 2;
				return;
			}
			break;
		case 2:
			if (playCaptions(g)) {
				state = 3;
				return;
			}
			break;
		case 3:
			if (Draw.fadeOut(g)) {
				setCamera(-176, -50);
				setActorPosition(1, 312, 252);
				setActorFacing(1, 4);
				game.sceneDone = true;
			}
			break;
		}
	}

	private void setupScene81() {
		setCamera(0, -416);
		setMap(loadMap(41, 1));
		placeActor(1, 110, 627, 5);
		placeActor(2, 150, 627, 5);
		placeActor(3, 130, 607, 4);
		setActorState(1, 2);
		setCast(new int[] {0, 2});
		// Shows the text for 120 with cutscene on. runScene81 state 0 turns cutscene off once
		// finishScene returns true.
		setCaptions(new String[] {"半月后……"}, 120);
		game.cutscene = true;
	}

	private void runScene81(Graphics g) {
		switch (state) {
		case 0:
			if (finishScene(g)) {
				game.cutscene = false;
				state = 1;
				return;
			}
			break;
		case 1:
			if (Draw.fadeIn(g)) {
				state = 2;
				return;
			}
			break;
		case 2:
			if (playCaptions(g)) {
				state = 3;
				return;
			}
			break;
		case 3:
			if (Draw.fadeOut(g)) {
				setActorPosition(1, 120, 624);
				setActorFacing(1, 7);
				game.sceneDone = true;
			}
			break;
		}
	}

	private void setupScene77() {
		setCamera(-128, -20);
		setMap(loadMap(39, 1));
		placeActor(1, 269, 218, 5);
		placeActor(2, 244, 238, 5);
		placeActor(3, 294, 238, 5);
		setNpcFrame(1, 4);
		setNpcFrame(3, 4);
		setCast(new int[] {0, 3});
		loadEffect("cx");
	}

	private void runScene77(Graphics g) {
		switch (state) {
		case -2:
			if (Draw.fadeOut(g)) {
				setCamera(-180, -128);
				setActorPosition(1, 304, 284);
				setActorFacing(1, 5);
				// The checkpoint is set to 75 before sceneDone, and only on the "练练再来" branch.
				// The other branch goes on to save and then fight.
				Phase.current = 75;
				game.sceneDone = true;
				return;
			}
			break;
		case 0:
			if (runDialog(g, 2)) {
				state = 1;
				return;
			}
			break;
		case 1:
			showChoices(g, new String[] {"练练再来", "准备好了"}, new String[2], new int[] {-1, -1});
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
			if (fadeInActors(g, new int[] {0, 1, 2, 3, 4})) {
				state = 5;
				return;
			}
			break;
		case 5:
			if (runDialog(g, 4)) {
				state = 6;
				return;
			}
			break;
		case 6:
			if (animateProp(4, 1)) {
				// Sets the repeat count of 4 to 10 once animateProp(4, 1) passes.
				setNpcFrame(4, 10);
				state = 7;
				return;
			}
			break;
		case 7:
			if (runDialog(g, 5)) {
				state = 8;
				return;
			}
			break;
		case 8:
			animateProp(101, 0);
			animateProp(102, 0);
			if (animateProp(100, 0)) {
				state = 9;
				return;
			}
			break;
		case 9:
			if (playCaptions(g)) {
				state = 10;
				return;
			}
			break;
		case 10:
			endChapter(g);
			break;
		}
	}

	private void setupScene79() {
		setCamera(-128, -20);
		setMap(loadMap(40, 2));
		placeActor(1, 269, 218, 5);
		placeActor(2, 244, 238, 5);
		placeActor(3, 294, 238, 5);
		setCast(new int[] {0, 2, 3});
		loadEffect("cx");
	}

	/**
	 * State 0 leads into -1, then -2, then -20, then 1, then -3, then 2. The negative
	 * states are single-frame animation changes placed between waits.
	 */
	private void runScene79(Graphics g) {
		switch (state) {
		case -20:
			setActorState(1, 4);
			setActorFacing(1, 4);
			state = 1;
			return;
		case -3:
			setActorState(1, 0);
			setActorFacing(1, 5);
			state = 2;
			return;
		case -2:
			if (runDialog(g, 12)) {
				state = -20;
				return;
			}
			break;
		case -1:
			if (walkUp(1, 198)) {
				state = -2;
				return;
			}
			break;
		case 0:
			if (runDialog(g, 8)) {
				state = -1;
				return;
			}
			break;
		case 1:
			if (runDialog(g, 15)) {
				state = -3;
				return;
			}
			break;
		case 2:
			runDialog(g, 18);
			return;
		case 3:
			if (fadeOut(g, 4)) {
				state = 4;
				return;
			}
			break;
		case 4:
			if (waitFrames(beatDelay)) {
				state = 5;
				return;
			}
			break;
		case 5:
			runDialog(g, 19);
			return;
		case 6:
			setActorFacing(1, 4);
			setActorState(1, 4);
			state = 7;
			return;
		case 7:
			if (playCaptions(g)) {
				state = 8;
				return;
			}
			break;
		case 8:
			if (Draw.fadeOut(g)) {
				game.enterSub(11, 1);
			}
			break;
		}
	}

    private void setupScene69() {
        setCamera(-20, -20);
        setMap(loadMap(35, 1));
        placeActor(1, 280, 235, 6);
        placeActor(2, 305, 215, 6);
        placeActor(3, 305, 255, 6);
        setCast(new int[1]);
        loadExtraProps(new String[]{"/xg/2", "/xg/2", "/xg/2"});
        loadEffect("cx");
        startScene();
    }

    private void runScene69(Graphics g) {
        switch (state) {
            case 0:
                walkActorLeft(2, 205);
                walkActorLeft(3, 205);
                if (walkActorLeft(1, 180)) {
                    state = 1;
                }
                break;
            case 1:
                paintEffects(g);
                if (waitFrames(beatDelay)) {
                    state = 2;
                }
                break;
            case 2:
                if (fadeOutActors(g, new int[]{-1, -2, -3})) {
                    setActorFacing(1, 5);
                    setActorFacing(2, 5);
                    setActorFacing(3, 5);
                    setActorPosition(1, 159, 221);
                    setActorPosition(2, 134, 241);
                    setActorPosition(3, 184, 241);
                    state = 3;
                }
                break;
            case 3:
                if (isSkippable()) {
                    state = 4;
                }
                break;
            case 4:
                // Scrolls the camera toward y=-20, the same y used as the origin in setupScene69,
                // while the group walks.
                scrollCamera(-20, GameConstants.scrollSpeed);
                if (moveActors(g, new int[]{0, 1, 2}, new int[]{138, 126, 105, 172, 174, 172}, false, 4)) {
                    state = 5;
                }
                break;
            case 5:
                if (isSkippable()) {
                    state = 6;
                }
                break;
            case 6:
                if (fadeInActors(g, new int[]{0, 1, 2, 3, 4})) {
                    state = 7;
                }
                break;
            case 7:
                if (fadeInActors(g, new int[]{-1, -2, -3})) {
                    state = 8;
                }
                break;
            case 8:
                // State 8 never assigns state. The change to 9 must come from outside this method,
                // through runDialog.
                runDialog(g, 2);
                break;
            case 9:
                animateProp(101, 0);
                animateProp(102, 0);
                if (animateProp(100, 0)) {
                    setActorMode(1, -2);
                    state = 10;
                }
                break;
            case 10:
                if (playCaptions(g)) {
                    state = 11;
                }
                break;
            case 11:
                endChapter(g);
                break;
        }
    }

    private void setupScene71() {
        setCamera(-20, -20);
        setMap(loadMap(36, 1));
        placeActor(1, 135, 201, 5);
        placeActor(2, 185, 201, 5);
        placeActor(3, 160, 181, 4);
        setActorState(1, 3);
        setActorState(2, 2);
        setActorState(3, 2);
        setCast(new int[]{0, 1, 2});
    }

    private void runScene71(Graphics g) {
        switch (state) {
            case 0:
                if (playCaptions(g)) {
                    state = 1;
                }
                break;
            case 1:
                // The fade has to finish before the sprite is moved and game.sceneDone is set, so the
                // change happens while the screen is dark.
                if (Draw.fadeOut(g)) {
                    setActorPosition(1, 150, 186);
                    setActorFacing(1, 5);
                    game.sceneDone = true;
                }
                break;
        }
    }

    private void setupScene75() {
        setCamera(-84, -300);
        setMap(loadMap(38, 2));
        placeActor(1, 196, 474, 5);
        placeActor(2, 246, 474, 5);
        placeActor(3, 221, 454, 4);
        setActorState(1, 2);
        setCast(new int[]{0, 1, 2});
    }

    private void runScene75(Graphics g) {
        switch (state) {
            case 0:
                if (playCaptions(g)) {
                    state = 1;
                }
                break;
            case 1:
                if (Draw.fadeOut(g)) {
                    setActorPosition(1, 221, 454);
                    setActorFacing(1, 5);
                    game.sceneDone = true;
                }
                break;
        }
    }

    private void setupScene73() {
        setCamera(-84, -300);
        setMap(loadMap(37, 1));
        placeActor(1, 224, 506, 5);
        placeActor(2, 194, 506, 5);
        placeActor(3, 254, 506, 5);
        setCast(new int[]{0, 1, 2});
        loadActorSprites(
                new String[]{"/xg/1", "/xg/9", "/xg/9", "/xg/9"},
                new int[][]{{224, 491}, {123, 458}, {263, 456}, {203, 596}},
                new boolean[]{false, false, false, false}
        );
        // The cursor effect is created hidden. runScene73 shows it in state 2 and frees it in
        // state 18 through releaseFrontSprite.
        frontSprite = new Sprite("/xg/dj.sprite", "/xg/dj.png");
        frontSprite.setPosition(170, 149);
        frontSprite.setAnimation(0);
        frontSprite.visible = false;
        loadEffect("cx");
        startScene();
    }

    // Drops the effect sprite so its image can be collected.
    private void releaseFrontSprite() {
        if (frontSprite != null) {
            frontSprite.image = null;
            frontSprite = null;
        }
        System.gc();
    }

    private void runScene73(Graphics g) {
        switch (state) {
            case -18:
                if (waitFrames(pauseFrames)) {
                    state = 18;
                }
                break;
            case -15:
                animateProp(101, 2);
                animateProp(102, 2);
                if (animateProp(100, 2)) {
                    setActorState(3, 22);
                    state = 15;
                }
                break;
            case -14:
                // scrollViewTo is called twice per frame here. The first call takes an extra step and
                // only the second call's result decides completion, so the move runs at double
                // rate.
                scrollViewTo(-145, -210);
                if (scrollViewTo(-145, -210)) {
                    setActorPosition(1, 324, 416);
                    setActorPosition(2, 349, 396);
                    setActorPosition(3, 349, 436);
                    setActorFacing(1, 6);
                    setActorFacing(2, 6);
                    setActorFacing(3, 6);
                    state = 14;
                }
                break;
            case -1:
                if (walkUp(3, 476)) {
                    setActorAction(0, 1);
                    state = 2;
                }
                break;
            case 0:
                // State 0 has no transition of its own. showSavePrompt is expected to move state
                // forward, since nothing in this case assigns it.
                showSavePrompt(g, new String[] {
                        "\u8fd9\u91cc\u8c8c\u4f3c\u5f88\u5371\u9669\u5462\uff5e",
                        "\u5b89\u5168\u7b2c\u4e00,\u5b58\u4e2a\u6863\u5427?",
                        "\u4fdd\u5b58\u6210\u529f!"
                }, new int[]{5, 3, 0, 1, 2, 124, 164, 5}, new int[]{-104, -368});
                break;
            case 1:
                if (runDialog(g, 1)) {
                    state = -1;
                }
                break;
            case 2:
                if (game.sprites[0].frame == 3) {
                    frontSprite.visible = true;
                    state = 3;
                }
                break;
            case 3:
                frontSprite.paint(g);
                frontSprite.advance();
                // Hides the cursor once it reaches its last frame. The paint and advance above
                // still run every frame while state is 3.
                if (frontSprite.frame == frontSprite.frameCount() - 1) {
                    frontSprite.visible = false;
                }
                if (frontSprite.frame == 4) {
                    setActorFacing(3, 1);
                }
                if (frontSprite.frame == 3 || frontSprite.frame == 2) {
                    scrollCamera(-300, GameConstants.scrollSpeed);
                    paintEffects(g);
                }
                // The monster is pushed only while its state is 1. It gets two moves of
                // GameConstants.scrollSpeed per frame until its x reaches 206. At that point sprite 3
                // changes pose, the action resets and the sequence jumps to state 5.
                if (game.party.members[2].sprite.action == 1) {
                    if (game.party.members[2].x >= 206) {
                        setActorFacing(3, 5);
                        setActorAction(0, 0);
                        state = 5;
                    } else {
                        game.party.members[2].move(0, GameConstants.scrollSpeed);
                        game.party.members[2].move(0, GameConstants.scrollSpeed);
                    }
                }
                break;
            case 5:
                if (runDialog(g, 3)) {
                    state = 6;
                }
                break;
            case 6:
                if (walkUp(1, 481)) {
                    resetEffect(0, 0);
                    showEffect(0, true);
                    state = 7;
                }
                break;
            case 7:
                paintEffects(g);
                if (isEffectDone(0)) {
                    showEffect(0, false);
                    setActorAction(0, 2);
                    state = 8;
                }
                break;
            case 8:
                if (game.sprites[0].frame == game.sprites[0].frameCount() - 1) {
                    setActorAction(0, 0);
                    state = 10;
                }
                break;
            case 10:
                if (runDialog(g, 6)) {
                    state = 11;
                }
                break;
            case 11:
                paintEffects(g);
                if (waitFrames(beatDelay)) {
                    state = 12;
                }
                break;
            case 12:
                if (fadeOutActors(g, new int[]{-1, -2, -3})) {
                    state = 13;
                }
                break;
            case 13:
                if (isSkippable()) {
                    state = -14;
                }
                break;
            case 14:
                if (fadeInActors(g, new int[]{-1, -2, -3})) {
                    state = -15;
                }
                break;
            case 15:
                paintEffects(g);
                if (waitFrames(beatDelay)) {
                    setActorVisible(1, true);
                    resetEffect(1, 0);
                    resetEffect(2, 0);
                    resetEffect(3, 0);
                    showEffect(1, true);
                    showEffect(2, true);
                    showEffect(3, true);
                    state = 17;
                }
                break;
            case 17:
                scrollCamera(-210, GameConstants.scrollSpeed);
                paintEffects(g);
                if (waitFrames(holdFrames)) {
                    state = -18;
                }
                break;
            case 18:
                if (playCaptions(g)) {
                    // Drops frontSprite and its image before the scene finishes. Any later use of
                    // frontSprite in this scene would then hit null.
                    releaseFrontSprite();
                    state = 19;
                }
                break;
            case 19:
                endChapter(g);
                break;
        }
    }

    private void setupScene63() {
        setCamera(-64, 0);
        setMap(loadMap(32, 1));
        setActorMode(2, 1);
        setActorMode(3, 2);
        placeActor(1, 184, 162, 7);
        placeActor(2, 224, 162, 6);
        placeActor(3, 184, 400, 5);
        // A direction of -2 is set here and cleared to 0 in runScene63 state 2, after cue 5.
        setActorMode(1, -2);
        setActorState(1, 6);
        setActorState(2, 6);
        setCast(new int[]{0, 1, 2});
        // The caption is shown for 120 units. game.cutscene stays true until finishScene succeeds
        // in runScene63 state 0.
        setCaptions(new String[]{"\u6570\u65e5\u540e\u2026\u2026"}, 120);
        game.cutscene = true;
    }

    private void runScene63(Graphics g) {
        switch (state) {
            case 0:
                // Clears the block that setupScene63 set, only after the caption is confirmed,
                // and then fades in.
                if (finishScene(g)) {
                    game.cutscene = false;
                    state = 1;
                }
                break;
            case 1:
                if (Draw.fadeIn(g)) {
                    state = 2;
                }
                break;
            case 2:
                if (runDialog(g, 5)) {
                    setActorFacing(1, 4);
                    setActorFacing(2, 4);
                    setActorMode(1, 0);
                    state = 3;
                }
                break;
            case 3:
                if (walkUp(3, 280)) {
                    state = 4;
                }
                break;
            case 4:
                // walkRight waits for sprite 3 to reach x 204 after the move toward 280 has ended,
                // and before it returns to 192.
                if (walkRight(3, 204)) {
                    state = 5;
                }
                break;
            case 5:
                if (walkUp(3, 192)) {
                    state = 6;
                }
                break;
            case 6:
                if (playCaptions(g)) {
                    state = 7;
                }
                break;
            case 7:
                if (Draw.fadeOut(g)) {
                    game.sceneDone = true;
                }
                break;
        }
    }

    private void setupScene65() {
        setCamera(-60, -27);
        setMap(loadMap(33, 2));
        placeActor(1, 164, 440, 5);
        placeActor(2, 204, 440, 5);
        placeActor(3, 184, 420, 5);
        setCast(new int[]{0, 2, 6});
    }

    private void runScene65(Graphics g) {
        switch (state) {
            case 0:
                walkUp(2, 240);
                walkUp(3, 220);
                if (walkUp(1, 240)) {
                    state = 1;
                }
                break;
            case 1:
                runDialog(g, 13);
                break;
            case 2:
                walkDown(2, 440);
                walkDown(3, 420);
                if (walkDown(1, 440)) {
                    state = 3;
                }
                break;
            case 3:
                if (Draw.fadeOut(g)) {
                    game.enterSub(11, 1);
                }
                break;
        }
    }

    private void setupScene67() {
        setCamera(-176, 0);
        setMap(loadMap(34, 1));
        placeActor(1, 292, 217, 5);
        placeActor(2, 332, 217, 5);
        placeActor(3, 312, 197, 4);
        setActorState(1, 2);
        setActorState(3, 2);
        setCast(new int[]{0, 2});
    }

    private void runScene67(Graphics g) {
        switch (state) {
            case 0:
                if (playCaptions(g)) {
                    state = 1;
                }
                break;
            case 1:
                if (Draw.fadeOut(g)) {
                    setCamera(-176, -50);
                    setActorPosition(1, 312, 252);
                    setActorFacing(1, 4);
                    game.sceneDone = true;
                }
                break;
        }
    }

    private void setupScene57() {
        setCamera(-230, -95);
        setMap(loadMap(29, 1));
        placeActor(1, 418, 306, 14);
        setActorState(1, 2);
        setCast(new int[1]);
        loadActorSprites(
                new String[]{"/xg/12", "/xg/12", "/xg/1"},
                new int[][]{{278, 341}, {370, 271}, {419, 325}},
                new boolean[]{true, true, false}
        );
        loadExtraProps(new String[]{"/xg/2"});
        startScene();
        loadEffect("cx");
    }

    private void runScene57(Graphics g) {
        switch (state) {
            case -17:
                if (runDialog(g, 7)) {
                    state = 18;
                }
                break;
            case -14:
                setActorFacing(1, 4);
                state = 14;
                break;
            case 0:
                if (runDialog(g, 1)) {
                    resetEffect(2, 0);
                    showEffect(2, true);
                    state = 1;
                }
                break;
            case 1:
                paintEffects(g);
                if (isEffectDone(2)) {
                    showEffect(2, false);
                    state = 2;
                }
                break;
            case 2:
                if (fadeOut(g, -1)) {
                    setActorPosition(1, 418, 308);
                    state = 3;
                }
                break;
            case 3:
                if (isSkippable()) {
                    state = 4;
                }
                break;
            case 4:
                scrollCamera(-95, GameConstants.scrollSpeed);
                if (moveActor(g, 0, new int[]{108, 132}, false)) {
                    state = 5;
                }
                break;
            case 5:
                if (isSkippable()) {
                    state = 6;
                }
                break;
            case 6:
                if (fadeIn(g, -1)) {
                    state = 7;
                }
                break;
            case 7:
                if (runDialog(g, 4)) {
                    state = 8;
                }
                break;
            case 8:
                if (isSkippable()) {
                    showEffect(0, false);
                    showEffect(1, false);
                    setActorAction(0, 3);
                    state = 9;
                }
                break;
            case 9:
                if (game.sprites[0].frame == game.sprites[0].frameCount() - 1) {
                    setActorAction(0, 4);
                    state = 11;
                }
                break;
            case 11:
                if (waitFrames(10)) {
                    setActorVisible(0, false);
                    state = 12;
                }
                break;
            case 12:
                if (walkActorLeft(1, 353)) {
                    setActorState(1, 8);
                    state = 13;
                }
                break;
            case 13:
                if (runDialog(g, 5)) {
                    state = -14;
                }
                break;
            case 14:
                if (runDialog(g, 6)) {
                    state = 15;
                }
                break;
            case 15:
                // The choice result comes back through choice, which state 16 reads.
                showChoices(g, new String[]{
                        "\u4e0d\u8981\u4e71\u60f3\u3002",
                        "\u96be\u9053\u662f\u5979\u2026\u2026"
                }, new String[2], new int[]{-1, 3});
                break;
            case 16:
                // Choice 0 goes through -17 (cue 7, then fade). Choice 1 advances dialogIndex
                // and goes straight to state 17. Any other value leaves state at 16 and checks
                // again on the next frame.
                if (choice == 0) {
                    state = -17;
                    break;
                }
                if (choice == 1) {
                    dialogIndex++;
                    state = 17;
                }
                break;
            case 17:
                if (playCaptions(g)) {
                    state = 18;
                }
                break;
            case 18:
                if (Draw.fadeOut(g)) {
                    game.enterSub(12, 1);
                }
                break;
        }
    }

    private void setupScene55() {
        setCamera(-220, -75);
        setMap(loadMap(28, 1));
        placeActor(1, 353, 473, 5);
        setCast(new int[1]);
        loadActorSprites(
                new String[]{"/xg/12", "/xg/12"},
                new int[][]{{278, 341}, {370, 271}},
                new boolean[]{false, false}
        );
        startScene();
        loadEffect("cx");
    }

    private void runScene55(Graphics g) {
        switch (state) {
            case 0:
                if (walkUp(1, 333)) {
                    state = 1;
                }
                break;
            case 1:
                paintEffects(g);
                if (waitFrames(beatDelay)) {
                    state = 2;
                }
                break;
            case 2:
                if (fadeOut(g, -1)) {
                    setActorPosition(1, 418, 306);
                    setActorFacing(1, 6);
                    setActorState(1, 6);
                    state = 6;
                }
                break;
            case 6:
                if (fadeIn(g, -1)) {
                    state = 7;
                }
                break;
            case 7:
                paintEffects(g);
                if (waitFrames(beatDelay)) {
                    setActorVisible(0, true);
                    resetEffect(0, 0);
                    resetEffect(1, 0);
                    showEffect(0, true);
                    showEffect(1, true);
                    state = 9;
                }
                break;
            case 9:
                paintEffects(g);
                scrollCamera(-75, GameConstants.scrollSpeed);
                if (waitFrames(holdFrames)) {
                    state = 10;
                }
                break;
            case 10:
                if (waitFrames(pauseFrames)) {
                    state = 11;
                }
                break;
            case 11:
                if (runDialog(g, 1)) {
                    state = 12;
                }
                break;
            case 12:
                if (animateProp(100, 2)) {
                    setActorState(1, 2);
                    state = 13;
                }
                break;
            case 13:
                if (playCaptions(g)) {
                    state = 14;
                }
                break;
            case 14:
                endChapter(g);
                break;
        }
    }

    private void setupScene61() {
        setCamera(-60, -27);
        setMap(loadMap(31, 2));
        placeActor(1, 184, 460, 5);
        setCast(new int[]{0, 6, 10});
        loadEffect("cx");
    }

    private void runScene61(Graphics g) {
        switch (state) {
            case 0:
                if (runDialog(g, 8)) {
                    state = 1;
                }
                break;
            case 1:
                setActorAction(1, 4);
                state = 2;
                break;
            case 2:
                runDialog(g, 9);
                break;
            case 3:
                if (fadeOut(g, 0)) {
                    state = 4;
                }
                break;
            case 4:
                walkUp(1, 250);
                if (walkUp(1, 250)) {
                    state = 5;
                }
                break;
            case 5:
                if (playCaptions(g)) {
                    state = 6;
                }
                break;
            case 6:
                if (Draw.fadeOut(g)) {
                    game.enterSub(12, 1);
                }
                break;
        }
    }

    private void setupScene59() {
        setCamera(-64, 0);
        setMap(loadMap(30, 1));
        setActorMode(2, 1);
        placeActor(1, 184, 160, 4);
        placeActor(2, 214, 162, 6);
        setActorActive(1, false);
        setActorState(2, 6);
        setActorMode(1, -2);
        setActorState(1, 5);
        setCast(new int[]{0, 1});
    }

    private void runScene59(Graphics g) {
        switch (state) {
            case -4:
                setActorFacing(1, 7);
                state = 4;
                break;
            case 0:
                if (waitFrames(holdFrames)) {
                    state = 1;
                }
                break;
            case 1:
                if (game.sprites[0].frame == game.sprites[0].frameCount() - 1) {
                    setActorAction(0, 0);
                    state = 2;
                }
                break;
            case 2:
                if (waitFrames(pauseFrames)) {
                    setActorVisible(0, false);
                    setActorActive(1, true);
                    state = 3;
                }
                break;
            case 3:
                if (runDialog(g, 2)) {
                    state = -4;
                }
                break;
            case 4:
                if (runDialog(g, 6)) {
                    setActorState(1, 0);
                    setActorFacing(1, 4);
                    state = 5;
                }
                break;
            case 5:
                if (walkDown(2, 276)) {
                    state = 6;
                }
                break;
            case 6:
                if (walkActorLeft(2, 184)) {
                    state = 7;
                }
                break;
            case 7:
                if (walkDown(2, 420)) {
                    state = 8;
                }
                break;
            case 8:
                if (waitFrames(pauseFrames)) {
                    state = 9;
                }
                break;
            case 9:
                if (walkNpcToX(1, 273)) {
                    state = 10;
                }
                break;
            case 10:
                if (walkNpcToY(1, 214)) {
                    state = 11;
                }
                break;
            case 11:
                if (walkNpcToX(1, 187)) {
                    state = 12;
                }
                break;
            case 12:
                runDialog(g, 7);
                break;
            case 13:
                if (walkDown(1, 186)) {
                    setActorFacing(1, 7);
                    setActorState(1, 5);
                    setActorAction(1, 6);
                    setNpcFrame(1, 3);
                    state = 14;
                }
                break;
            case 14:
                if (waitFrames(beatDelay)) {
                    state = 15;
                }
                break;
            case 15:
                runDialog(g, 9);
                break;
            case 16:
                if (walkRight(1, 196)) {
                    state = 17;
                }
                break;
            case 17:
                if (playCaptions(g)) {
                    state = 18;
                }
                break;
            case 18:
                if (Draw.fadeOut(g)) {
                    game.setSpawn(2);
                    game.enterSub(10, 1);
                }
                break;
        }
    }

    private void setupScene53() {
        setCamera(-36, -396);
        setMap(loadMap(27, 1));
        placeActor(1, 193, 625, 4);
        setActorState(1, 4);
        setActorActive(1, false);
        setCast(new int[1]);
        loadEffect("cx");
    }

    private void runScene53(Graphics g) {
        switch (state) {
            case 0:
                if (fadeIn(g, -1)) {
                    state = 1;
                }
                break;
            case 1:
                if (playCaptions(g)) {
                    state = 2;
                }
                break;
            case 2:
                if (Draw.fadeOut(g)) {
                    setActorFacing(1, 7);
                    game.sceneDone = true;
                }
                break;
        }
    }

    private void setupScene45() {
        setCamera(-91, -328);
        setMap(loadMap(23, 1));
        placeActor(1, 225, 476, 4);
        placeActor(2, 200, 456, 4);
        placeActor(3, 250, 456, 4);
        setActorState(1, 5);
        setCast(new int[]{0, 2, 9});
        loadActorSprites(
                new String[]{"/xg/1"},
                new int[][]{{-1, -1}},
                new boolean[]{true}
        );
        setPaths(new int[][]{{0, 225, 554}}, new boolean[][]{{false}});
        loadExtraProps(new String[]{"/xg/dj", "/xg/dj", "/xg/dj"});
        startScene();
        loadEffect("cx");
        // Slot and spawn settings are applied after startScene, so the layout step cannot
        // overwrite them.
        setLayerVisible(4, 0, true);
        game.setSpawn(3);
    }

    private void runScene45(Graphics g) {
        switch (this.state) {
            case -2:
                setActorAction(1, 5);
                this.state = 1;
                break;
            case -1:
                if (runDialog(g, 1)) {
                    this.state = -2;
                    break;
                }
                break;
            // Entry state. It waits pauseFrames frames first, then goes to the side branch -1
            // before state 1.
            case 0:
                if (waitFrames(pauseFrames)) {
                    this.state = -1;
                    break;
                }
                break;
            case 1:
                if (runDialog(g, 6)) {
                    resetEffect(0, 0);
                    setEffectVisible(0, 0, true);
                    this.state = 2;
                    break;
                }
                break;
            case 2:
                paintEffects(g);
                if (isEffectDone(0)) {
                    setEffectVisible(0, 0, false);
                    this.state = 3;
                    break;
                }
                break;
            case 3:
                if (showBubbleRange(g, 1, 2)) {
                    this.state = 4;
                    break;
                }
                break;
            case 4:
                if (isSkippable()) {
                    this.state = 5;
                    break;
                }
                break;
            case 5:
                scrollCamera(-328, GameConstants.scrollSpeed);
                if (moveActors(g, new int[]{0, 1, 2}, new int[]{130, 114, 130, 119, 130, 124}, false, 4)) {
                    this.state = 6;
                    break;
                }
                break;
            case 6:
                if (showDialogRange(g, 1, 2)) {
                    this.state = 7;
                    break;
                }
                break;
            case 7:
                runDialog(g, 7);
                break;
            case 8:
                if (animateProp(100, 1)) {
                    setActorState(1, 2);
                    this.state = 9;
                    break;
                }
                break;
            case 9:
                if (playCaptions(g)) {
                    this.state = 10;
                    break;
                }
                break;
            case 10:
                endChapter(g);
                break;
        }
    }

    /**
     * Builds the stage for runScene45. The party member must join before actors are
     * placed, so actor 3 exists when it is positioned.
     */
    private void setupScene47() {
        setCamera(-81, -328);
        setMap(loadMap(24, 2));
        game.party.join(3, 2);
        placeActor(1, 225, 476, 4);
        placeActor(2, 200, 456, 4);
        placeActor(3, 250, 456, 4);
        setActorState(1, 4);
        setActorState(2, 2);
        setCast(new int[]{0, 1, 2, 9});
        loadEffect("cx");
    }

    private void runScene47(Graphics g) {
        switch (this.state) {
            case -3:
                setActorFacing(1, 5);
                setActorState(1, 0);
                this.state = 3;
                break;
            case -2:
                walkDown(2, 498);
                walkDown(3, 498);
                if (walkDown(1, 518)) {
                    this.state = 2;
                    break;
                }
                break;
            case -1:
                if (runDialog(g, 10)) {
                    this.state = 1;
                    break;
                }
                break;
            case 0:
                if (waitFrames(pauseFrames)) {
                    this.state = -1;
                    break;
                }
                break;
            case 1:
                if (showBubbleScript(g, new int[][]{{1, 0}, {1, 1}, {1, 2}})) {
                    this.state = -2;
                    break;
                }
                break;
            case 2:
                if (runDialog(g, 12)) {
                    this.state = -3;
                    break;
                }
                break;
            case 3:
                if (playCaptions(g)) {
                    this.state = 4;
                    break;
                }
                break;
            case 4:
                if (Draw.fadeOut(g)) {
                    setActorFacing(1, 4);
                    setActorPosition(1, 225, 500);
                    game.sceneDone = true;
                }
                break;
        }
    }

    private void setupScene51() {
        setCamera(-64, 0);
        setMap(loadMap(26, 1));
        placeActor(1, 184, 162, 4);
        placeActor(2, 224, 162, 4);
        placeActor(3, 204, 182, 5);
        setActorState(1, 5);
        setCast(new int[]{0, 1, 2});
    }

    private void runScene51(Graphics g) {
        switch (this.state) {
            case -7:
                setActorActive(1, false);
                setActorAction(0, 0);
                setActorVisible(0, true);
                setActorState(1, 16);
                this.state = 7;
                break;
            case 0:
                if (runDialog(g, 3)) {
                    this.state = 1;
                    break;
                }
                break;
            case 1:
                if (walkDown(3, 276)) {
                    this.state = 2;
                    break;
                }
                break;
            case 2:
                if (walkActorLeft(3, 184)) {
                    this.state = 3;
                    break;
                }
                break;
            case 3:
                if (walkDown(3, 384)) {
                    setActorActive(3, false);
                    this.state = 4;
                    break;
                }
                break;
            case 4:
                if (waitFrames(beatDelay)) {
                    setActorState(2, 6);
                    setActorState(1, 6);
                    this.state = 5;
                    break;
                }
                break;
            case 5:
                if (walkActorLeft(2, 214)) {
                    setActorFacing(1, 7);
                    this.state = 6;
                    break;
                }
                break;
            case 6:
                if (runDialog(g, 10)) {
                    this.state = -7;
                    break;
                }
                break;
            case 7:
                if (waitFrames(beatDelay)) {
                    this.state = 8;
                    break;
                }
                break;
            case 8:
                if (runDialog(g, 11)) {
                    setActorAction(0, 1);
                    this.state = 9;
                    break;
                }
                break;
            case 9:
                if (waitFrames(holdFrames)) {
                    this.state = 10;
                    break;
                }
                break;
            case 10:
                if (Draw.fadeOut(g)) {
                    setActorActive(1, true);
                    game.party.leave(2);
                    game.party.leave(3);
                    game.enterSub(1, 1);
                }
                break;
        }
    }

    private void setupScene49() {
        setCamera(-60, -27);
        setMap(loadMap(25, 1));
        placeActor(1, 164, 440, 5);
        placeActor(2, 204, 440, 5);
        placeActor(3, 184, 420, 5);
        setCast(new int[]{0, 2, 6});
    }

    private void runScene49(Graphics g) {
        switch (this.state) {
            case -2:
                setActorFacing(3, 4);
                this.state = 2;
                break;
            case 0:
                walkUp(2, 240);
                walkUp(3, 220);
                if (walkUp(1, 240)) {
                    this.state = 1;
                    break;
                }
                break;
            case 1:
                if (runDialog(g, 8)) {
                    this.state = -2;
                    break;
                }
                break;
            case 2:
                if (playCaptions(g)) {
                    this.state = 3;
                    break;
                }
                break;
            case 3:
                if (Draw.fadeOut(g)) {
                    game.enterSub(12, 1);
                }
                break;
        }
    }

    private void setupScene43() {
        setCamera(-247, 0);
        setMap(loadMap(22, 1));
        placeActor(1, 425, 190, 6);
        placeActor(2, 450, 170, 6);
        placeActor(3, 450, 210, 6);
        setActorState(1, 4);
        setCast(new int[]{0, 2});
        startScene();
        loadEffect("cx");
    }

    private void runScene43(Graphics g) {
        switch (this.state) {
            case 0:
                if (waitFrames(pauseFrames)) {
                    this.state = 1;
                    break;
                }
                break;
            case 1:
                paintEffects(g);
                if (waitFrames(beatDelay)) {
                    setActorAction(0, 3);
                    this.state = 2;
                    break;
                }
                break;
            case 2:
                // wait until the prop animation reaches its last frame
                if (game.sprites[0].frame == game.sprites[0].frameCount() - 1) {
                    setActorAction(0, 4);
                    this.state = 3;
                    break;
                }
                break;
            case 3:
                if (fadeOutActors(g, new int[]{-1, -2, -3})) {
                    setActorPosition(1, 325, 179);
                    setActorPosition(2, 300, 179);
                    setActorPosition(3, 350, 179);
                    setActorFacing(1, 4);
                    setActorFacing(2, 4);
                    setActorFacing(3, 4);
                    setActorState(3, 2);
                    this.state = 4;
                    break;
                }
                break;
            case 4:
                // scrollViewToX is called twice per frame, and only the second result is tested. That
                // doubles the pan speed.
                scrollViewToX(-197);
                if (scrollViewToX(-197)) {
                    this.state = 5;
                    break;
                }
                break;
            case 5:
                if (fadeInActors(g, new int[]{-1, -2, -3})) {
                    this.state = 6;
                    break;
                }
                break;
            case 6:
                if (runDialog(g, 2)) {
                    setActorVisible(0, false);
                    this.state = 7;
                    break;
                }
                break;
            case 7:
                if (waitFrames(pauseFrames)) {
                    this.state = 8;
                    break;
                }
                break;
            case 8:
                if (playCaptions(g)) {
                    this.state = 9;
                    break;
                }
                break;
            case 9:
                if (Draw.fadeOut(g)) {
                    setActorPosition(1, 325, 179);
                    game.sceneDone = true;
                }
                break;
        }
    }

    private void runScene35(Graphics g) {
        switch (this.state) {
            case 0:
                if (playCaptions(g)) {
                    this.state++;
                    break;
                }
                break;
            case 1:
                if (Draw.fadeOut(g)) {
                    setCamera(-176, -50);
                    setActorPosition(1, 312, 252);
                    setActorFacing(1, 4);
                    game.sceneDone = true;
                }
                break;
        }
    }

    private void setupScene35() {
        setCamera(-176, 0);
        setMap(loadMap(21, 1));
        placeActor(1, 292, 217, 5);
        placeActor(2, 332, 217, 5);
        placeActor(3, 312, 197, 4);
        setActorState(1, 2);
        setCast(new int[]{0, 2});
    }

    private void runScene37(Graphics g) {
        switch (this.state) {
            case 0:
                walkUp(2, 252);
                walkUp(3, 252);
                if (walkUp(1, 232)) {
                    this.state++;
                    break;
                }
                break;
            case 1:
                paintEffects(g);
                if (waitFrames(beatDelay)) {
                    this.state++;
                    break;
                }
                break;
            case 2:
                if (fadeOutActors(g, new int[]{-1, -2, -3})) {
                    setActorPosition(1, 321, 250);
                    setActorPosition(2, 296, 270);
                    setActorPosition(3, 346, 270);
                    this.state++;
                    break;
                }
                break;
            case 3:
                if (isSkippable()) {
                    this.state++;
                    break;
                }
                break;
            case 4:
                scrollCamera(-30, GameConstants.scrollSpeed);
                if (moveActors(g, new int[]{0, 1, 2}, new int[]{151, 134, 113, 181, 182, 181}, false, 4)) {
                    this.state++;
                    break;
                }
                break;
            case 5:
                if (isSkippable()) {
                    this.state++;
                    break;
                }
                break;
            case 6:
                if (showDialogScript(g, new int[][]{{0, 0}, {0, 1}, {1, 0}, {1, 1}, {1, 2}})) {
                    this.state++;
                    break;
                }
                break;
            case 7:
                if (fadeInActors(g, new int[]{-1, -2, -3})) {
                    this.state++;
                    break;
                }
                break;
            // State 8 does not move on by itself, like the other bare runDialog states. Its
            // successor 9 has to be set from outside.
            case 8:
                runDialog(g, 1);
                break;
            case 9:
                animateProp(101, 0);
                animateProp(102, 0);
                if (animateProp(100, 0)) {
                    this.state++;
                    break;
                }
                break;
            case 10:
                if (playCaptions(g)) {
                    this.state++;
                    break;
                }
                break;
            case 11:
                endChapter(g);
                break;
        }
    }

    private void setupScene37() {
        setCamera(-177, -30);
        setMap(loadMap(18, 1));
        placeActor(1, 321, 432, 5);
        placeActor(2, 296, 452, 5);
        placeActor(3, 346, 452, 5);
        setActorState(3, 19);
        setCast(new int[]{0, 2});
        loadExtraProps(new String[]{"/xg/2", "/xg/2", "/xg/2"});
        startScene();
        loadEffect("cx");
    }

    private void runScene39(Graphics g) {
        switch (this.state) {
            case 0:
                if (playCaptions(g)) {
                    this.state++;
                    break;
                }
                break;
            case 1:
                if (Draw.fadeOut(g)) {
                    setActorFacing(1, 5);
                    setActorPosition(1, 311, 227);
                    game.sceneDone = true;
                }
                break;
        }
    }

    private void setupScene39() {
        setCamera(-177, -30);
        setMap(loadMap(19, 1));
        placeActor(1, 333, 215, 4);
        placeActor(2, 308, 235, 5);
        placeActor(3, 358, 235, 5);
        setActorState(1, 5);
        setCast(new int[]{0, 1, 2});
    }

    private void runScene41(Graphics g) {
        switch (this.state) {
            case -5:
                if (runDialog(g, 6)) {
                    this.state = 5;
                    break;
                }
                break;
            case -4:
                paintEffects(g);
                if (waitFrames(beatDelay)) {
                    this.state = -5;
                    break;
                }
                break;
            case 0:
                if (runDialog(g, 2)) {
                    this.state++;
                    break;
                }
                break;
            case 1:
                // This state does not change itself. The menu sets choice and moves state to
                // 2.
                showChoices(g, new String[]{"\u7ec3\u7ec3\u518d\u6765", "\u51c6\u5907\u597d\u4e86"}, new String[2], new int[]{-1, -1});
                break;
            case 2:
                if (choice == 0) {
                    this.state = -2;
                    break;
                } else if (choice == 1) {
                    this.state++;
                    break;
                }
                break;
            case -2:
                if (Draw.fadeOut(g)) {
                    setCamera(-312, -156);
                    setActorPosition(1, 436, 360);
                    setActorFacing(1, 5);
                    Phase.current = 39;
                    game.sceneDone = true;
                    break;
                }
                break;
            case 3:
                showSavePrompt(g, new String[]{"\u5c0f\u5fc3\u4f7f\u5f97\u4e07\u5e74\u8239\uff5e", "\u5b89\u5168\u7b2c\u4e00,\u5b58\u4e2a\u6863\u5427?", "\u4fdd\u5b58\u6210\u529f!"}, new int[]{5, 3, 0, 1, 2, 124, 204, 5}, new int[]{-312, -156});
                break;
            case 4:
                if (runDialog(g, 5)) {
                    this.state = -4;
                    break;
                }
                break;
            case 5:
                if (fadeOutActors(g, new int[]{-1, -2, -3})) {
                    setActorPosition(1, 425, 190);
                    setActorPosition(2, 450, 170);
                    setActorPosition(3, 450, 210);
                    setActorFacing(1, 6);
                    setActorFacing(2, 6);
                    setActorFacing(3, 6);
                    this.state++;
                    break;
                }
                break;
            case 6:
                if (fadeInActors(g, new int[]{-1, -2, -3})) {
                    this.state++;
                    break;
                }
                break;
            case 7:
                animateProp(102, 2);
                animateProp(101, 2);
                if (animateProp(100, 2)) {
                    setActorState(3, 20);
                    setActorState(1, 3);
                    this.state++;
                    break;
                }
                break;
            case 8:
                if (waitFrames(5)) {
                    this.state++;
                    break;
                }
                break;
            case 9:
                paintEffects(g);
                if (waitFrames(beatDelay)) {
                    resetEffect(0, 0);
                    resetEffect(1, 0);
                    resetEffect(2, 0);
                    showEffect(0, true);
                    showEffect(1, true);
                    showEffect(2, true);
                    setActorVisible(0, true);
                    this.state += 2;
                    break;
                }
                break;
            case 11:
                scrollCamera(0, GameConstants.scrollSpeed);
                paintEffects(g);
                if (waitFrames(holdFrames)) {
                    this.state++;
                    break;
                }
                break;
            case 12:
                if (waitFrames(pauseFrames)) {
                    this.state++;
                    break;
                }
                break;
            case 13:
                if (isActorDone(0)) {
                    this.state++;
                    break;
                }
                break;
            case 14:
                if (playCaptions(g)) {
                    this.state++;
                    break;
                }
                break;
            case 15:
                endChapter(g);
                break;
        }
    }

    private void setupScene41() {
        setCamera(-247, 0);
        setMap(loadMap(20, 1));
        placeActor(1, 385, 185, 4);
        placeActor(2, 360, 205, 5);
        placeActor(3, 410, 205, 5);
        setActorState(1, 5);
        setCast(new int[]{0, 2});
        loadActorSprites(new String[]{"/xg/6", "/xg/6", "/xg/6"}, new int[][]{{265, 185}, {315, 185}, {365, 185}}, new boolean[3]);
        loadEffect("cx");
        startScene();
    }

    private void runScene25(Graphics g) {
        switch (this.state) {
            case -15:
                // scrollViewTo is called twice per frame for double speed. Only the second call
                // decides when the effects are shown.
                scrollViewTo(-144, -332);
                if (scrollViewTo(-144, -332)) {
                    setEffectPosition(2, 194, 557);
                    setEffectPosition(3, 334, 557);
                    resetEffect(2, 0);
                    resetEffect(3, 1);
                    showEffect(2, true);
                    showEffect(3, true);
                    setActorVisible(0, true);
                    this.state = 16;
                    break;
                }
                break;
            case -9:
                if (waitFrames(pauseFrames)) {
                    this.state = 9;
                    break;
                }
                break;
            case 0:
                walkActorLeft(2, 284);
                walkActorLeft(3, 259);
                slideActorRight(4, 309);
                slideActorRight(5, 334);
                slideActorRight(6, 309);
                slideActorRight(7, 334);
                if (walkActorLeft(1, 284)) {
                    this.state++;
                    break;
                }
                break;
            case 1:
                paintEffects(g);
                if (waitFrames(beatDelay)) {
                    this.state++;
                    break;
                }
                break;
            case 2:
                runDialog(g, 1);
                break;
            case 3:
                if (fadeOutActors(g, new int[]{-1, -2, -3, 4, 5, 6, 7})) {
                    setActorPosition(1, 239, 616);
                    setActorPosition(2, 289, 616);
                    setActorPosition(3, 264, 601);
                    setNpcPosition(4, 189, 616);
                    setNpcPosition(5, 214, 596);
                    setNpcPosition(6, 314, 596);
                    setNpcPosition(7, 339, 616);
                    setActorFacing(1, 5);
                    setActorFacing(2, 5);
                    setActorFacing(3, 5);
                    // Props 4 to 7 are those from setupScene25. Pose 5 is set on each one.
                    for (int i = 4; i < 8; i++) {
                        setActorAction(i, 5);
                    }
                    this.state++;
                    break;
                }
                break;
            case 4:
                if (isSkippable()) {
                    this.state++;
                    break;
                }
                break;
            case 5:
                scrollCamera(-372, GameConstants.scrollSpeed);
                if (moveActors(g, new int[]{0, 1, 2}, new int[]{130, 157, 96, 191, 162, 205}, false, 4)) {
                    this.state++;
                    break;
                }
                break;
            case 6:
                if (isSkippable()) {
                    this.state++;
                    break;
                }
                break;
            case 7:
                if (fadeInActors(g, new int[]{1, 2, 3})) {
                    this.state++;
                    break;
                }
                break;
            case 8:
                if (fadeInActors(g, new int[]{-1, -2, -3, 4, 5, 6, 7})) {
                    // -9 is a short pauseFrames wait that comes back to state 9.
                    this.state = -9;
                    break;
                }
                break;
            case 9:
                if (runDialog(g, 5)) {
                    this.state++;
                    break;
                }
                break;
            case 10:
                if (animateProp(3, 1)) {
                    setNpcFrame(3, 10);
                    this.state++;
                    break;
                }
                break;
            case 11:
                resetEffect(0, 0);
                showEffect(0, true);
                this.state++;
                break;
            case 12:
                paintEffects(g);
                if (isEffectDone(0)) {
                    showEffect(0, false);
                    this.state++;
                    break;
                }
                break;
            case 13:
                if (isSkippable()) {
                    resetEffect(1, 0);
                    showEffect(1, true);
                    this.state++;
                    break;
                }
                break;
            case 14:
                paintEffects(g);
                scrollCamera(-372, GameConstants.scrollSpeed);
                if (waitFrames(30)) {
                    showEffect(1, false);
                    this.state = -15;
                    break;
                }
                break;
            case 16:
                paintEffects(g);
                scrollCamera(-332, GameConstants.scrollSpeed);
                if (waitFrames(holdFrames)) {
                    this.state++;
                    break;
                }
                break;
            case 17:
                if (waitFrames(pauseFrames)) {
                    this.state++;
                    break;
                }
                break;
            case 18:
                if (playCaptions(g)) {
                    this.state++;
                    break;
                }
                break;
            case 19:
                endChapter(g);
                break;
        }
    }

    private void setupScene25() {
        setCamera(-144, -372);
        setMap(loadMap(13, 1));
        placeActor(1, 444, 593, 6);
        placeActor(2, 444, 563, 6);
        placeActor(3, 419, 578, 6);
        setCast(new int[]{0, 1, 2, 3});
        // Four props are loaded hidden. The last two share one resource and sit at the same
        // positions that runScene25 gives effects 2 and 3.
        loadActorSprites(new String[]{"/xg/1", "/xg/4", "/xg/14", "/xg/14"}, new int[][]{{264, 560}, {264, 545}, {194, 557}, {334, 557}}, new boolean[4]);
        loadExtraProps(new String[]{"/xg/2", "/xg/2", "/xg/2"});
        startScene();
        loadEffect("cx");
        // Props 4 to 7 are made visible, which requires the loadActorSprites and startScene calls above
        // to have run first.
        for (int i = 4; i < 8; i++) {
            setActorVisible(i, true);
        }
    }

    // ==================== 通用方法 ====================

    private void releaseImages() {
        if (this.backImage != null) {
            this.backImage = null;
        }
        if (this.frontImage != null) {
            this.frontImage = null;
        }
        if (this.whipSprite != null) {
            this.whipSprite.image = null;
            this.whipSprite = null;
        }
        if (this.rightSprite != null) {
            this.rightSprite.image = null;
            this.rightSprite = null;
        }
        if (this.upperSprite != null) {
            this.upperSprite.image = null;
            this.upperSprite = null;
        }
        if (this.lowerSprite != null) {
            this.lowerSprite.image = null;
            this.lowerSprite = null;
        }
        if (this.maskImage != null) {
            this.maskImage = null;
        }
    }

    /**
     * Draws the selection highlight and the slice of maskImage that covers rows startRow up to
     * but not including endRow. The row count (endRow - startRow) selects the sprite action and
     * layout. Each row is 18 pixels tall, so 3 rows give a clip 54 pixels high and 100 wide.
     */
    private void drawSelectionFrame(Graphics g, int startRow, int endRow) {
        int rowCount = endRow - startRow;
        int boxX = 0;
        int boxY = 0;
        int clipX = 0;
        int clipY = 0;

        // sprite position and clip origin for 1 to 4 visible rows
        int[][] rowData = {{0, 0, 0, 0}, {7, 32, 12, 42}, {7, 23, 12, 32}, {7, 15, 12, 23}, {7, 7, 12, 14}};
        // Counts outside 0..4 keep every offset at 0, but the sprite action is still set to rowCount -
        // 1 and the clip height is still rowCount * 18.
        if (rowCount >= 0 && rowCount < rowData.length) {
            boxX = rowData[rowCount][0];
            boxY = rowData[rowCount][1];
            clipX = rowData[rowCount][2];
            clipY = rowData[rowCount][3];
        }

        this.lowerSprite.setAnimation(rowCount - 1);
        this.lowerSprite.setPosition(boxX, boxY);
        this.lowerSprite.paint(g);

        g.setClip(clipX, clipY, 100, rowCount * 18);
        // Shifting the image up by startRow * 18 lines row startRow up with the top of the clip.
        // With startRow = 2 the image is drawn 36 pixels above clipY.
        g.drawImage(this.maskImage, clipX, clipY - startRow * 18, Graphics.TOP | Graphics.LEFT);
        g.setClip(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
    }

    /**
     * Plays one frame of the whip strike. The nextState argument is stored into
     * this.state only when whipSprite reaches frame 18, so callers keep calling this each frame
     * until then.
     */
    private void playWhipStrike(Graphics g, int nextState) {
        if (this.whipSprite.action == 0) {
            this.whipSprite.setAnimation(1);
        }

        // rightSprite animates until frame 7 and then stops being painted or advanced.
        if (this.rightSprite.frame < 7) {
            this.rightSprite.paint(g);
            this.rightSprite.advance();
        }

        // upperSprite stops on frame 5 and is no longer painted from then on.
        if (this.upperSprite.frame != 5) {
            this.upperSprite.paint(g);
            this.upperSprite.advance();
        }

        // Frames 0 to 2 draw a red double border and move the menu 1 pixel left of its rest x of
        // 148. backOffset is set to -1 as the matching vertical offset, so together these make a
        // shake.
        if (this.whipSprite.frame == 0 || this.whipSprite.frame == 1 || this.whipSprite.frame == 2) {
            g.setColor(GameConstants.colorRed);
            g.drawRect(0, 0, 239, 319);
            g.drawRect(1, 1, 237, 317);
            this.rightSprite.setPosition(147, 104);
            this.backOffset = -1;
        } else if (this.whipSprite.frame == 3 || this.whipSprite.frame == 4 || this.whipSprite.frame == 5) {
            // White: the second half of the shake, offset 1 pixel
            // the other way.
            g.setColor(GameConstants.colorWhite);
            g.drawRect(0, 0, 239, 319);
            g.drawRect(1, 1, 237, 317);
            this.rightSprite.setPosition(149, 104);
            this.backOffset = 1;
        } else if (this.whipSprite.frame == 6) {
            this.backOffset = 0;
            this.rightSprite.setPosition(148, 104);
        }

        if (this.whipSprite.frame == 18) {
            this.rightSprite.setAnimation(0);
            this.whipSprite.setAnimation(0);
            this.upperSprite.setAnimation(0);
            this.state = nextState;
        }
    }

   private void setupScene27() {
      setCamera(-128, -344);
      setMap(loadMap(14, 4));
      placeActor(1, 258, 557, 5);
      placeActor(2, 283, 577, 5);
      placeActor(3, 233, 577, 5);
      setCast(new int[]{0, 1, 2, 3});
      loadActorSprites(new String[]{"/xg/dj"}, new int[][]{{258, 508}}, new boolean[]{true});
      setPaths(new int[][]{{0, 255, 508}}, new boolean[][]{{false}});
      this.backImage = Draw.loadImage("/cg/cg1");
      this.frontImage = Draw.loadImage("/cg/cg2");
      startScene();
      loadEffect("cx");
      this.whipSprite = new Sprite("/other/bian.sprite", "/other/bian.png");
      this.whipSprite.setPosition(240, 320);
      this.whipSprite.visible = true;
      this.whipSprite.setAnimation(0);
      this.rightSprite = new Sprite("/other/lian.sprite", "/other/lian.png");
      this.rightSprite.setPosition(148, 104);
      this.upperSprite = new Sprite("/other/dd.sprite", "/other/dd.png");
      this.upperSprite.setPosition(140, 170);
      this.maskImage = Draw.loadImage("/other/st");
      this.lowerSprite = new Sprite("/other/kk.sprite", "/other/kk.png");
      if (Phase.reached(301)) {
         setActorVisible(1, true);
         setActorVisible(2, true);
         setActorVisible(3, true);
         setActorVisible(4, true);
      }

   }

   private void runScene27(Graphics g) {
      // full-screen CG backdrop while the cut-in part of the scene runs
      if (state >= 10 && state < 60) {
         g.setColor(0);
         g.fillRect(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
         // The horizontal anchor is half the screen width shifted by backOffset; the image is
         // centred on that x. With backOffset at zero it sits in the
         // middle of the screen.
         g.drawImage(this.backImage, (GameConstants.screenWidth >> 1) + this.backOffset, 0, Graphics.HCENTER | Graphics.TOP);
         if (state >= 12 && state != 59) {
            this.whipSprite.paint(g);
            this.whipSprite.advance();
         }
      } else if (state >= 67 && state <= 70) {
         g.setColor(0);
         g.fillRect(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
         g.drawImage(this.frontImage, GameConstants.screenWidth >> 1, 0, Graphics.HCENTER | Graphics.TOP);
      }

      switch(state) {
      case 0:
         if (waitFrames(beatDelay)) {
            state = 1;
         }
         break;
      case 1:
         if (runDialog(g, 5)) {
            state = 2;
         }
         break;
      case 2:
         if (walkUp(1, 527)) {
            state = 3;
         }
         break;
      case 3:
         if (waitFrames(pauseFrames)) {
            state = 4;
         }
         break;
      case 4:
         if (runDialog(g, 7)) {
            resetEffect(0, 0);
            setEffectVisible(0, 0, true);
            state = 5;
         }
         break;
      case 5:
         scrollCamera(-344, GameConstants.scrollSpeed);
         if (actors[0].frame == 4) {
            setActorFacing(1, 1);
            state = 6;
         }
         break;
      case 6:
         scrollCamera(-344, GameConstants.scrollSpeed);
         if (game.party.leader.y < 213) {
            game.party.leader.move(0, GameConstants.walkStep);
         }

         if (actors[0].frame == actors[0].frameCount() - 1) {
            setEffectVisible(0, 0, false);
            state = 7;
         }
         break;
      case 7:
         if (game.party.leader.y >= 213) {
            setActorFacing(1, 5);
            state = 8;
         } else {
            game.party.leader.move(0, GameConstants.walkStep);
         }
         break;
      case 8:
         runDialog(g, 12);
         break;
      case 9:
         if (Draw.fadeOut(g)) {
            setCgMode(true);
            state = 10;
         }
         break;
      case 10:
         if (wipeClose(g)) {
            state = 11;
         }
         break;
      case 11:
         if (waitFrames(holdFrames)) {
            state = 12;
         }
         break;
      case 12:
         drawSelectionFrame(g, 0, 2);
         if (waitFrames(30)) {
            state = 13;
         }
         break;
      case 13:
         drawSelectionFrame(g, 0, 2);
         showHint(g, "按下5键鞭打她！");
         break;
      case 14:
         playWhipStrike(g, 15);
         break;
      case 15:
         showHint(g, null);
         break;
      case 16:
         playWhipStrike(g, 17);
         break;
      case 17:
         if (runDialog(g, 15)) {
            state = 18;
         }
         break;
      case 18:
         showHint(g, null);
         break;
      case 19:
         playWhipStrike(g, 20);
         break;
      case 20:
         drawSelectionFrame(g, 2, 3);
         if (waitFrames(30)) {
            state = 21;
         }
         break;
      case 21:
         runDialog(g, 16);
         break;
      case 22:
         drawSelectionFrame(g, 3, 7);
         if (waitFrames(30)) {
            state = 23;
         }
         break;
      case 23:
         drawSelectionFrame(g, 7, 10);
         if (waitFrames(30)) {
            state = 24;
         }
         break;
      case 24:
         runDialog(g, 17);
         break;
      case 25:
         drawSelectionFrame(g, 10, 12);
         if (waitFrames(30)) {
            state = 26;
         }
         break;
      case 26:
         drawSelectionFrame(g, 10, 12);
         showHint(g, "按下5键狠狠抽她！");
         break;
      case 27:
         drawSelectionFrame(g, 10, 12);
         // A foe already beaten, or extended scenes being switched off, skips the three battle
         // rounds and goes straight to the closing hints from state 54.
         if (game.defeated || !GameConstants.extendedScenes) {
            state = 54;
            break;
         }

         state = 28;
         break;
      case 28:
         drawSelectionFrame(g, 10, 12);
         game.startBattle(5, game.level, game.level, false);
         state = 29;
         break;
      case 29:
         if (!game.defeated) {
            state = 30;
         } else {
            // Winning any of the three battles sends the scene to state 53, the same place each
            // time; a lost one goes on to the next round.
            state = 53;
         }
         break;
      case 30:
         drawSelectionFrame(g, 12, 13);
         if (waitFrames(30)) {
            state = 31;
         }
         break;
      case 31:
         drawSelectionFrame(g, 13, 15);
         if (waitFrames(30)) {
            state = 32;
         }
         break;
      case 32:
         drawSelectionFrame(g, 15, 17);
         if (waitFrames(30)) {
            state = 33;
         }
         break;
      case 33:
         drawSelectionFrame(g, 17, 19);
         if (waitFrames(30)) {
            state = 34;
         }
         break;
      case 34:
         runDialog(g, 18);
         break;
      case 35:
         drawSelectionFrame(g, 19, 21);
         if (waitFrames(30)) {
            state = 36;
         }
         break;
      case 36:
         drawSelectionFrame(g, 21, 23);
         if (waitFrames(30)) {
            state = 37;
         }
         break;
      case 37:
         drawSelectionFrame(g, 23, 25);
         if (waitFrames(30)) {
            state = 38;
         }
         break;
      case 38:
         drawSelectionFrame(g, 23, 25);
         showHint(g, null);
         break;
      case 39:
         drawSelectionFrame(g, 23, 25);
         game.startBattle(5, game.level, game.level, false);
         state = 40;
         break;
      case 40:
         if (!game.defeated) {
            state = 41;
         } else {
            state = 53;
         }
         break;
      case 41:
         drawSelectionFrame(g, 25, 27);
         if (waitFrames(30)) {
            state = 42;
         }
         break;
      case 42:
         drawSelectionFrame(g, 27, 29);
         if (waitFrames(30)) {
            state = 43;
         }
         break;
      case 43:
         runDialog(g, 19);
         break;
      case 44:
         drawSelectionFrame(g, 29, 32);
         if (waitFrames(30)) {
            state = 45;
         }
         break;
      case 45:
         drawSelectionFrame(g, 29, 32);
         showHint(g, null);
         break;
      case 46:
         drawSelectionFrame(g, 29, 32);
         game.startBattle(5, game.level, game.level, false);
         state = 47;
         break;
      case 47:
         if (!game.defeated) {
            state = 48;
         } else {
            state = 53;
         }
         break;
      case 48:
         drawSelectionFrame(g, 32, 34);
         if (waitFrames(30)) {
            state = 49;
         }
         break;
      case 49:
         drawSelectionFrame(g, 34, 36);
         if (waitFrames(30)) {
            state = 50;
         }
         break;
      case 50:
         drawSelectionFrame(g, 36, 38);
         if (waitFrames(30)) {
            state = 51;
         }
         break;
      case 51:
         runDialog(g, 20);
         break;
      case 52:
         if (Draw.fadeOut(g)) {
            releaseImages();
            setCgMode(false);
            setCamera(-128, -364);
            // This branch sets Phase.current to 299 and hands control back; the path through states
            // 73 to 76 sets step 27 instead.
            Phase.current = 299;
            game.sceneDone = true;
         }
         break;
      case 53:
         showHint(g, null);
         break;
      case 54:
         playWhipStrike(g, 55);
         break;
      case 55:
         showHint(g, null);
         break;
      case 56:
         playWhipStrike(g, 57);
         break;
      case 57:
         showHint(g, null);
         break;
      case 58:
         playWhipStrike(g, 59);
         break;
      case 59:
         if (wipeOpen(g)) {
            setCgMode(false);
            state = 60;
         }
         break;
      case 60:
         if (Draw.fadeIn(g)) {
            // frameDelay is set before the dialog so the next wait begins from 20.
            this.frameDelay = 20;
            state = 61;
         }
         break;
      case 61:
         runDialog(g, 29);
         break;
      case 62:
         if (walkUp(1, 537)) {
            setActorVisible(0, false);
            setActorVisible(5, true);
            state = 63;
         }
         break;
      case 63:
         if (waitFrames(pauseFrames)) {
            state = 64;
         }
         break;
      case 64:
         runDialog(g, 33);
         break;
      case 65:
         showChoices(g, new String[]{"吻她！", "吻她！！", "吻她！！！"}, new String[3], new int[]{-1, -1, 3});
         break;
      case 66:
         if (Draw.fadeOut(g)) {
            setCgMode(true);
            state = 67;
         }
         break;
      case 67:
         if (wipeClose(g)) {
            state = 68;
         }
         break;
      case 68:
         if (waitFrames(holdFrames)) {
            state = 69;
         }
         break;
      case 69:
         runDialog(g, 37);
         break;
      case 70:
         if (wipeOpen(g)) {
            setCgMode(false);
            state = 71;
         }
         break;
      case 71:
         if (Draw.fadeIn(g)) {
            state = 72;
         }
         break;
      case 72:
         runDialog(g, 43);
         break;
      case 73:
         if (fadeOut(g, 5)) {
            state = 74;
         }
         break;
      case 74:
         if (waitFrames(beatDelay)) {
            setActorFacing(1, 4);
            setActorState(1, 4);
            state = 75;
         }
         break;
      case 75:
         if (playCaptions(g)) {
            state = 76;
         }
         break;
      case 76:
         if (Draw.fadeOut(g)) {
            Phase.current = 27;
            releaseImages();
            setCamera(-128, -364);
            setActorPosition(1, 258, 557);
            game.sceneDone = true;
         }
         break;
      default:
         break;
      }

   }

   private void setupScene33() {
      setCamera(-200, -416);
      setMap(loadMap(17, 1));
      placeActor(1, 355, 773, 5);
      placeActor(2, 330, 793, 5);
      placeActor(3, 380, 793, 5);
      setActorState(1, 4);
      setCast(new int[]{0, 1, 2});
   }

   private void runScene33(Graphics g) {
      switch(state) {
      case 0:
         walkUp(2, 645);
         walkUp(3, 645);
         if (walkUp(1, 625)) {
            setActorFacing(1, 4);
            state = 1;
         }
         break;
      case 1:
         if (playCaptions(g)) {
            state = 2;
         }
         break;
      case 2:
         if (Draw.fadeOut(g)) {
            setActorFacing(1, 6);
            game.sceneDone = true;
         }
      }

   }

   private void setupScene31() {
      setCamera(-60, -27);
      setMap(loadMap(16, 2));
      placeActor(1, 164, 430, 5);
      placeActor(2, 204, 430, 5);
      placeActor(3, 184, 410, 5);
      setCast(new int[]{0, 2, 1, 6});
   }

   private void runScene31(Graphics g) {
      switch(state) {
      case 0:
         walkUp(2, 224);
         walkUp(3, 204);
         if (walkUp(1, 224)) {
            state = 1;
         }
         break;
      case 1:
         if (runDialog(g, 18)) {
            state = 2;
         }
         break;
      case 2:
         setActorFacing(3, 4);
         state = 3;
         break;
      case 3:
         if (playCaptions(g)) {
            state = 4;
         }
         break;
      case 4:
         if (Draw.fadeOut(g)) {
            game.enterSub(11, 1);
         }
      }

   }

   private void setupScene29() {
      setCamera(-316, -373);
      setMap(loadMap(15, 1));
      placeActor(1, 459, 592, 5);
      placeActor(2, 433, 592, 5);
      placeActor(3, 446, 532, 4);
      setCast(new int[]{0, 2});

      for(int i = 0; i < 4; ++i) {
         setActorVisible(i, true);
      }

      setActorState(3, 2);
   }

   private void runScene29(Graphics g) {
      switch(state) {
      case 0:
         if (waitFrames(pauseFrames)) {
            state = 1;
         }
         break;
      case 1:
         if (playCaptions(g)) {
            state = 2;
         }
         break;
      case 2:
         if (Draw.fadeOut(g)) {
            setActorPosition(1, 450, 562);
            setActorFacing(1, 6);
            game.sceneDone = true;
         }
      }

   }

   private void setupScene23() {
      setCamera(-60, -376);
      setMap(loadMap(12, 1));
      placeActor(1, 220, 586, 13);
      placeActor(2, 195, 606, 5);
      setCast(new int[]{0, 1, 2});
      loadActorSprites(new String[]{"/xg/1", "/xg/1"}, new int[][]{{220, 531}, {220, 596}}, new boolean[]{false, false});
      loadExtraProps(new String[]{"/xg/13", "/xg/13", "/xg/13"});
      startScene();
      loadEffect("cx");
      prepareCompanion2();
   }

   private void runScene23(Graphics g) {
      switch(state) {
      case -13:
         setActorAction(0, 4);
         setNpcFrame(0, 3);
         state = 13;
         break;
      case -9:
         setActorFacing(1, 5);
         setActorState(1, 2);
         state = 9;
         break;
      case -1:
         if (runDialog(g, 1)) {
            resetEffect(0, 0);
            resetEffect(1, 0);
            showEffect(0, true);
            showEffect(1, true);
            state = 1;
         }
         break;
      case 0:
         if (waitFrames(beatDelay)) {
            state = -1;
         }
         break;
      case 1:
         paintEffects(g);
         if (isEffectDone(0)) {
            showEffect(0, false);
            showEffect(1, false);
            state = 2;
         }
         break;
      case 2:
         if (fadeOutActors(g, new int[]{0, -1})) {
            state = 4;
         }
         break;
      case 4:
         if (isSkippable()) {
            state = 5;
         }
         break;
      case 5:
         scrollCamera(-376, GameConstants.scrollSpeed);
         if (moveActors(g, new int[]{0, 1, 2}, new int[]{152, 126, 102, 158, 183, 176}, false, 4)) {
            state = 6;
         }
         break;
      case 6:
         if (isSkippable()) {
            state = 7;
         }
         break;
      case 7:
         if (fadeInActors(g, new int[]{0, -1})) {
            state = 8;
         }
         break;
      case 8:
         if (runDialog(g, 4)) {
            state = -9;
         }
         break;
      case 9:
         if (runDialog(g, 5)) {
            state = -13;
         }
         break;
      default:
         break;
      case 13:
         if (playCaptions(g)) {
            state = 14;
         }
         break;
      case 14:
         if (Draw.fadeOut(g)) {
            setCamera(-96, -395);
            setActorPosition(1, 220, 586);
            setActorFacing(1, 4);
            game.party.join(3, 2);
            game.sceneDone = true;
         }
      }

   }

   private void setupScene21() {
      setCamera(-85, -361);
      setMap(loadMap(11, 2));
      placeActor(1, 219, 510, 4);
      placeActor(2, 194, 500, 4);
      setActorState(1, 4);
      setActorState(2, 2);
      setCast(new int[]{0, 1, 2});
      loadActorSprites(new String[]{"/xg/1"}, new int[][]{{-1, -1}}, new boolean[]{true});
      // After the effect index, five x,y points follow, matching the five visibility flags and the
      // five NPC spots set in state 2 of runScene21.
      setPaths(new int[][]{{0, 114, 472, 132, 561, 205, 574, 278, 561, 296, 472}}, new boolean[][]{{false, false, false, false, false}});
      this.effectSprite = new Sprite("/xg/5.sprite", "/xg/5.png");
      this.effectSprite.setAnimation(0);
      this.effectSprite.setPosition(120, 177);
      loadExtraProps(new String[]{"/xg/2", "/xg/2", "/xg/2"});
      this.shadowSprite = new Sprite("/npc/66.sprite", "/npc/66.png");
      this.shadowSprite.setAnimation(0);
      this.shadowSprite.visible = false;
      startScene();
      loadEffect("cx");
   }

   /**
    * Frees the sprites and point list used by runScene21 and asks for a collection. The
    * released flag makes repeated calls from state 24, which runs every frame, do nothing after
    * the first.
    */
   private void releaseShadowSprites() {
      if (!this.released) {
         if (this.effectSprite != null) {
            this.effectSprite.image = null;
            this.effectSprite = null;
         }

         if (this.shadowSprite != null) {
            this.shadowSprite.image = null;
            this.shadowSprite = null;
         }

         if (this.polygonPoints != null) {
            this.polygonPoints = null;
         }

         System.gc();
         this.released = true;
      }

   }

   private void runScene21(Graphics g) {
      // draw the sprite at every listed map position, shifted by the camera origin
      if (state > 12 && this.shadowSprite != null) {
         if (!this.shadowSprite.visible) {
            this.shadowSprite.visible = true;
         }

         // Walks the array as x,y pairs, so its length must stay even; the default holds four
         // points, giving four copies per frame. Subtracting 85 and 361 moves map coordinates into
         // screen space for the camera origin set in setupScene21, e.g. (134, 586) is painted at
         // (49, 225).
         for(int i = 0; i < this.polygonPoints.length; i += 2) {
            this.shadowSprite.setPosition(this.polygonPoints[i] - 85, this.polygonPoints[i + 1] - 361);
            this.shadowSprite.paint(g);
         }

         this.shadowSprite.advance();
      }

      switch(state) {
      case -1:
         if (waitFrames(beatDelay)) {
            state = 1;
         }
         break;
      case 0:
         if (fadeInActors(g, new int[]{0, 1, 2, 3, 4})) {
            state = -1;
         }
         break;
      case 1:
         if (runDialog(g, 15)) {
            state = 2;
         }
         break;
      case 2:
         if (fadeOutActors(g, new int[]{0, 1, 2, 3, 4})) {
            setNpcPosition(0, 205, 557);
            setNpcPosition(1, 114, 454);
            setNpcPosition(4, 296, 454);
            setNpcPosition(2, 134, 544);
            setNpcPosition(3, 276, 544);
            setActorAction(0, 4);
            setActorAction(1, 4);
            setActorAction(2, 7);
            setActorAction(3, 6);
            setActorAction(4, 4);
            state = 3;
         }
         break;
      case 3:
         paintEffects(g);
         if (waitFrames(beatDelay)) {
            state = 4;
         }
         break;
      case 4:
         if (fadeOutActors(g, new int[]{-1, -2})) {
            setActorPosition(1, 217, 610);
            setActorPosition(2, 192, 620);
            setActorFacing(1, 5);
            setActorFacing(2, 5);
            state = 5;
         }
         break;
      case 5:
         if (isSkippable()) {
            state = 6;
         }
         break;
      case 6:
         scrollCamera(-361, GameConstants.scrollSpeed);
         if (moveActors(g, new int[]{0, 1, 2}, new int[]{140, 148, 105, 193, 176, 193}, false, 4)) {
            state = 7;
         }
         break;
      case 7:
         if (isSkippable()) {
            state = 8;
         }
         break;
      case 8:
         if (fadeInActors(g, new int[]{-1, -2})) {
            state = 9;
         }
         break;
      case 9:
         if (fadeInActors(g, new int[]{0, 1, 2, 3, 4})) {
            state = 10;
         }
         break;
      case 10:
         if (waitFrames(beatDelay)) {
            state = 11;
         }
         break;
      case 11:
         if (animateProp(0, 1)) {
            setNpcFrame(0, 16);
            state = 12;
         }
         break;
      case 12:
         if (runDialog(g, 16)) {
            setActorAction(1, 10);
            setActorAction(4, 10);
            setActorAction(2, 11);
            setActorAction(3, 12);
            state = 13;
         }
         break;
      case 13:
         if (waitFrames(holdFrames)) {
            resetEffect(0, 0);

            // Five points match the five coordinate pairs given to effect 0 in setupScene21.
            for(int i = 0; i < 5; ++i) {
               setEffectVisible(0, i, true);
            }

            state = 14;
         }
         break;
      case 14:
         paintEffects(g);
         if (isEffectDone(0)) {
            for(int i = 0; i < 5; ++i) {
               setEffectVisible(0, i, false);
            }

            state = 15;
         }
         break;
      case 15:
         if (isSkippable()) {
            this.effectSprite.visible = true;
            state = 16;
         }
         break;
      case 16:
         paintEffects(g);
         scrollCamera(-361, GameConstants.scrollSpeed);
         if (waitFrames(30)) {
            setActorAction(5, 3);
            setActorVisible(5, true);
            state = 18;
         }
         break;
      case 18:
         scrollCamera(-361, GameConstants.scrollSpeed);
         paintEffects(g);
         if (game.sprites[5].frame == game.sprites[5].frameCount() - 1) {
            setActorAction(5, 4);
            state = 19;
         }
         break;
      case 19:
         scrollCamera(-361, GameConstants.scrollSpeed);
         paintEffects(g);
         if (waitFrames(holdFrames)) {
            state = 20;
         }
         break;
      case 20:
         if (waitFrames(pauseFrames)) {
            state = 21;
         }
         break;
      case 21:
         if (runDialog(g, 17)) {
            state = 22;
         }
         break;
      case 22:
         animateProp(101, 0);
         if (animateProp(100, 0)) {
            setActorState(1, 2);
            state = 23;
         }
         break;
      case 23:
         if (playCaptions(g)) {
            state = 24;
         }
         break;
      case 24:
         // State 24 never advances, so endChapter and releaseShadowSprites are called on every
         // later frame; release is guarded to run once.
         endChapter(g);
         releaseShadowSprites();
      }

   }

    /**
     * Builds the map, cast and prop, then queues the three narration cards before
     * startScene.
     */
    private void setupScene17() {
        setCamera(-72, -25);
        setMap(loadMap(9, 4));
        placeActor(1, 207, 223, 7);
        placeActor(2, 177, 223, 7);
        setActorActive(1, false);
        setCast(new int[]{0, 1, 4});

        loadActorSprites(new String[] { "/xg/1" }, new int[][] { { -1, -1 } }, new boolean[] { true });
        setPaths(new int[][] { { 0, 192, 152 } }, new boolean[][] { { false } });

        setCaptions(new String[] {
                "红尘滚滚，仙魔纷纷，/问情何在，唯有真心。",
                "叹世间，/多少英雄……",
                "宁为风流鬼，/不做无情人。",
        }, 120);
        startScene();
    }

    /**
     * It plays two effect bursts, one at each actor, then fades out and hands over
     * to stage 13 with argument 1.
     */
    private void runScene17(final Graphics graphics) {
        switch (state) {
            case 0:
                if (waitFrames(holdFrames)) {
                    setActorActive(1, true);
                    setLayerVisible(1, 0, false);
                    state++;
                }
                break;
            case 1:
                if (waitFrames(pauseFrames)) {
                    setActorFacing(1, 4);
                    state++;
                }
                break;
            case 2:
                if (waitFrames(pauseFrames)) {
                    setActorFacing(1, 6);
                    setActorState(1, 7);
                    setActorState(2, 8);
                    state++;
                }
                break;
            case 3:
                if (runDialog(graphics, 3)) {
                    state = -4;
                }
                break;
            case -4:
                setActorState(1, 0);
                setActorState(2, 0);
                setActorFacing(1, 5);
                setActorFacing(2, 5);
                state = 4;
                break;
            case 4:
                if (runDialog(graphics, 38)) {
                    resetEffect(0, 0);
                    setEffectVisible(0, 0, true);
                    state++;
                }
                break;
            case 5:
                paintEffects(graphics);
                if (isEffectDone(0)) {
                    resetEffect(0, 1);
                    setEffectPosition(0, 0, 207, 243);
                    state = -6;
                }
                break;
            case -6:
                if (isEffectDone(0)) {
                    setEffectVisible(0, 0, false);
                    setEffectPosition(0, 0, 177, 243);
                    state = -7;
                }
                break;
            case -7:
                if (waitFrames(2)) {
                    resetEffect(0, 1);
                    setEffectVisible(0, 0, true);
                    state = 6;
                }
                break;
            case 6:
                if (isEffectDone(0)) {
                    setEffectVisible(0, 0, false);
                    state++;
                }
                break;
            case 7:
                if (waitFrames(pauseFrames)) {
                    state++;
                }
                break;
            case 8:
                if (runDialog(graphics, 44)) {
                    resetEffect(0, 0);
                    setEffectPosition(0, 0, 192, 152);
                    setEffectVisible(0, 0, true);
                    state++;
                }
                break;
            case 9:
                paintEffects(graphics);
                if (isEffectDone(0)) {
                    setEffectVisible(0, 0, false);
                    state = -10;
                }
                break;
            case -10:
                if (waitFrames(2)) {
                    setActorAction(0, 0);
                    setLayerVisible(0, 0, true);
                    setLayerVisible(0, 1, true);
                    state = 10;
                }
                break;
            case 10:
                if (game.sprites[0].frame == game.sprites[0].frameCount() - 1) {
                    setActorAction(0, 1);
                    setActorActive(1, false);
                    setActorActive(2, false);
                    state++;
                }
                break;
            case 11:
                if (game.sprites[0].frame == game.sprites[0].frameCount() - 1) {
                    setLayerVisible(0, 0, false);
                    setLayerVisible(0, 1, false);
                    state++;
                }
                break;
            case 12:
                if (waitFrames(beatDelay)) {
                    state++;
                }
                break;
            case 13:
                if (Draw.fadeOut(graphics)) {
                    // cutscene stays set while the screen is black and waiting for a key. It is
                    // cleared just before the stage switch.
                    game.cutscene = true;
                    state++;
                }
                break;
            case 14:
                if (finishScene(graphics)) {
                    setActorActive(1, true);
                    setActorActive(2, true);
                    game.cutscene = false;
                    game.enterSub(13, 1);
                }
                break;
        }
    }

    /**
     * Both actors start hidden here and only reappear in the final fade of runScene19.
     */
    private void setupScene19() {
        setCamera(-153, 0);
        setMap(loadMap(10, 1));
        placeActor(1, 280, 169, 4);
        placeActor(2, 250, 169, 4);
        setActorActive(1, false);
        setActorActive(2, false);
        setCast(new int[] { 0, 1 });

        resetHeroAndFirstCompanion();
    }

    /**
     * Both actors stay hidden throughout. The props animate, and once the fade finishes the view
     * and actor 1 are repositioned before sceneDone is set.
     */
    private void runScene19(final Graphics graphics) {
        switch (state) {
            case 0:
                if (waitFrames(pauseFrames)) {
                    setActorAction(2, 0);
                    setLayerVisible(2, 0, true);
                    setLayerVisible(2, 1, true);
                    state++;
                }
                break;
            case 1:
                if (game.sprites[2].frame == game.sprites[2].frameCount() - 1) {
                    setActorAction(2, 1);
                    setLayerVisible(0, 0, true);
                    setLayerVisible(1, 0, true);
                    state++;
                }
                break;
            case 2:
                if (game.sprites[2].frame == game.sprites[2].frameCount() - 1) {
                    setLayerVisible(2, 0, false);
                    setLayerVisible(2, 1, false);
                    state++;
                }
                break;
            case 3:
                if (waitFrames(pauseFrames)) {
                    setActorAction(1, 7);
                    setActorAction(0, 6);
                    state++;
                }
                break;
            case 4:
                if (playCaptions(graphics)) {
                    state++;
                }
                break;
            case 5:
                if (Draw.fadeOut(graphics)) {
                    setActorActive(1, true);
                    setActorActive(2, true);
                    // Moves the view and actor 1 for whatever follows sceneDone, while the screen
                    // is still faded out.
                    setCamera(-162, 0);
                    setActorPosition(1, 296, 198);
                    game.sceneDone = true;
                }
                break;
        }
    }

    /**
     * Sets up the map, cast and props for the scene that runScene7 plays.
     */
    private void setupScene7() {
        setCamera(-5, -81);
        setMap(loadMap(4, 1));
        placeActor(1, 152, 478, 5);
        placeActor(2, 127, 498, 5);
        setCast(new int[] { 0, 1, 7 });

        loadActorSprites(new String[] { "/xg/1" }, new int[][] { { -1, -1 } }, new boolean[] { true });
        setPaths(new int[][] { { 0, 151, 243, 151, 317 } }, new boolean[][] { { false, false } });
        loadExtraProps(new String[] { "/xg/2", "/xg/2", "/xg/2" });

        // The five positions below are where the markerSprite sprite is stamped in states 27 and -28
        // of runScene7.
        markerSprite = new Sprite("/xg/9.sprite", "/xg/9.png");
        markerSprite.setAnimation(1);

        int[][] points = { { 120, 133 }, { 24, 209 }, { 216, 209 }, { 45, 299 }, { 195, 299 } };
        // Copies the literal table into a fresh array, so releaseMarkerSprite can null out the rows
        // without touching the initializer.
        markerPoints = new int[points.length][2];
        for (int i = 0; i < markerPoints.length; i++) {
            for (int j = 0; j < markerPoints[i].length; j++) {
                markerPoints[i][j] = points[i][j];
            }
        }
        startScene();
        loadEffect("cx");
    }

    /**
     * Drops the markerSprite sprite, its image and the position table, then asks for a GC. It must
     * run only after states 27 and -28 stop drawing them, because those states dereference both
     * without a null check.
     */
    private void releaseMarkerSprite() {
        if (markerSprite != null) {
            markerSprite.image = null;
            markerSprite = null;
        }
        if (markerPoints != null) {
            for (int i = 0; i < markerPoints.length; i++) {
                markerPoints[i] = null;
            }
            markerPoints = null;
        }
        System.gc();
    }

    /**
     * After the dialogue and balloons, the screen goes black and prop 4's
     * animations play over it, the markerSprite sprite is stamped at each markerPoints position, and the
     * scene closes with endChapter.
     */
    private void runScene7(final Graphics graphics) {
        switch (state) {
            case 0:
                walkUp(2, 320);
                walkUp(2, 320);
                walkUp(1, 300);
                if (walkUp(1, 300))
                    state = 1;
                break;
            case 1:
                if (animateProp(100, 0))
                    state = 2;
                break;
            case 2:
                if (runDialog(graphics, 1)) {
                    resetEffect(0, 0);
                    setEffectVisible(0, 0, true);
                    setEffectVisible(0, 1, true);
                    state = 3;
                }
                break;
            case 3:
                paintEffects(graphics);
                if (isEffectDone(0)) {
                    setEffectVisible(0, 0, false);
                    setEffectVisible(0, 1, false);
                    setEffectPosition(0, 0, 152, 239);
                    state = 4;
                }
                break;
            case 4:
                if (fadeOutActors(graphics, new int[]{-1, 3}))
                    state++;
                break;
            case 5:
                if (isSkippable()) {
                    state = 6;
                }
                break;
            case 6:
                scrollCamera(-81, GameConstants.scrollSpeed);
                if (moveActors(graphics, new int[] { 0, 1, 2 }, new int[] { 149, 124, 115, 158, 181, 172 }, false,
                        4))
                    state = 7;
                break;
            case 7:
                if (isSkippable()) {
                    state = 8;
                }
                break;
            case 8:
                if (fadeInActors(graphics, new int[] { -1, 3 }))
                    state = -9;
                break;
            case -9:
                if (waitFrames(beatDelay)) {
                    state = 9;
                }
                break;
            case 9:
                if (runDialog(graphics, 4)) {
                    setActorAction(3, 9);
                    setNpcFrame(3, 2);
                    state = 10;
                }
                break;
            case 10:
                if (waitFrames(beatDelay))
                    state = 11;
                break;
            case 11:
                if (runDialog(graphics, 6))
                    state = 12;
                break;
            case 12:
                if (isSkippable()) {
                    setActorAction(3, 10);
                    state = 13;
                }
                break;
            case 13:
                // Here the end-of-animation test reads sprites[1] even though setActorAction was
                // given 3.
                if (game.sprites[1].frame == game.sprites[1].frameCount() - 1) {
                    setActorAction(3, 11);
                    state = 14;
                }
                break;
            case 14:
                if (game.sprites[1].frame == game.sprites[1].frameCount() - 1) {
                    setActorAction(3, 12);
                    state = 15;
                }
                break;
            case 15:
                if (runDialog(graphics, 7)) {
                    resetEffect(0, 0);
                    setEffectVisible(0, 0, true);
                    state = 16;
                }
                break;
            case 16:
                paintEffects(graphics);
                if (isEffectDone(0)) {
                    setEffectVisible(0, 0, false);
                    setEffectPosition(0, 0, 152, 318);
                    state = 17;
                }
                break;
            case 17:
                if (isSkippable()) {
                    setLayerVisible(0, 0, true);
                    state = -19;
                }
                break;
            case -19:
                scrollViewTo(-5, -31);
                if (scrollViewTo(-5, -31)) {
                    setLayerVisible(1, 0, true);
                    state = 20;
                }
                break;
            case 20:
                paintEffects(graphics);
                scrollCamera(-31, GameConstants.scrollSpeed);
                if (waitFrames(holdFrames))
                    state = -21;
                break;
            case -21:
                if (waitFrames(pauseFrames))
                    state = 21;
                break;
            case 21:
                if (runDialog(graphics, 9)) {
                    resetEffect(0, 0);
                    setEffectVisible(0, 0, true);
                    state = 22;
                }
                break;
            case 22:
                paintEffects(graphics);
                if (isEffectDone(0)) {
                    setEffectVisible(0, 0, false);
                    state = -23;
                }
                break;
            case -23:
                if (fadeOut(graphics, -1)) {
                    state = 23;
                }
                break;
            case 23:
                graphics.setColor(0);
                graphics.fillRect(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
                setActorAction(4, 4);
                setLayerVisible(4, 0, true);
                state = 24;
                break;
            case 24:
                graphics.setColor(0);
                graphics.fillRect(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
                game.sprites[4].paint(graphics);
                if (waitFrames(20)) {
                    setActorAction(4, 5);
                    state = 25;
                    state = 25;
                }
                break;
            case 25:
                graphics.setColor(0);
                graphics.fillRect(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
                game.sprites[4].paint(graphics);
                if (waitFrames(20)) {
                    setActorAction(4, 6);
                    state = 26;
                }
                break;
            case 26:
                graphics.setColor(0);
                graphics.fillRect(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
                game.sprites[4].paint(graphics);
                if (game.sprites[4].frame == game.sprites[4].frameCount() - 1) {
                    setActorAction(4, 7);
                    state = 27;
                }
                break;
            case 27:
                graphics.setColor(0);
                graphics.fillRect(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
                for (int i = 0; i < markerPoints.length; i++) {
                    markerSprite.setPosition(markerPoints[i][0], markerPoints[i][1]);
                    markerSprite.paint(graphics);
                }
                markerSprite.advance();
                game.sprites[4].paint(graphics);
                if (waitFrames(30))
                    state = -28;
                break;
            case -28:
                graphics.setColor(0);
                graphics.fillRect(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
                for (int i = 0; i < markerPoints.length; i++) {
                    markerSprite.setPosition(markerPoints[i][0], markerPoints[i][1]);
                    markerSprite.paint(graphics);
                }
                markerSprite.advance();
                game.sprites[4].paint(graphics);
                // Leaves when the shared markerSprite frame reaches its last index. This requires
                // advance to land exactly on frameCount() - 1.
                if (markerSprite.frame == markerSprite.frameCount() - 1)
                    state = 28;
                break;
            case 28:
                graphics.setColor(0);
                graphics.fillRect(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
                game.sprites[4].paint(graphics);
                if (game.sprites[4].frame == game.sprites[4].frameCount() - 1) {
                    setActorAction(4, 8);
                    state = 29;
                }
                break;
            case 29:
                graphics.setColor(0);
                graphics.fillRect(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
                game.sprites[4].paint(graphics);
                if (waitFrames(30)) {
                    setActorAction(4, 1);
                    placeLayer(4, 0, 152, 288);
                    setActorActive(2, false);
                    setLayerVisible(5, 0, true);
                    state = 31;
                }
                break;
            case 31:
                if (waitFrames(pauseFrames)) {
                    state = 32;
                }
                break;
            case 32:
                // The release has to come here, after the last use of markerSprite and markerPoints,
                // because state 33 no longer draws them.
                if (playCaptions(graphics)) {
                    releaseMarkerSprite();
                    state = 33;
                }
                break;
            case 33:
                // This state has no exit. It calls endChapter every frame from now on.
                endChapter(graphics);
                break;
        }
    }

    private void setupScene9() {
        setCamera(-20, -84);
        setMap(loadMap(5, 2));
        placeActor(1, 502, 594, 5);
        placeActor(2, 442, 594, 5);
        setActorActive(1, false);
        setActorActive(2, false);
        setCast(new int[] { 0, 1, 7 });

        loadActorSprites(new String[] { "/xg/7", "/xg/3", "/xg/3", "/xg/3" },
            new int[][] { { 152, 282 }, { 142, 223 }, { 93, 343 }, { 207, 394 } },
            new boolean[4]);
        startScene();
        loadEffect("cx");
    }

    /**
     * It plays effects 0 to 3 in sequence, each enabling the next when it finishes,
     * then slides actor 5 and switches to stage 2 with Phase.current set to 15.
     */
    private void runScene9(final Graphics graphics) {
        switch (state) {
            case 0:
                if (runDialog(graphics, 7)) {
                    state = 1;
                }
                break;
            case 1:
                if (fadeOut(graphics, 2)) {
                    setActorAction(4, 0);
                    setNpcFrame(4, 9);
                    state = 2;
                }
                break;
            case 2:
                scrollViewToY(-124);
                if (scrollViewToY(-124))
                    state = -3;
                break;
            case -3:
                if (runDialog(graphics, 10))
                    state = -4;
                break;
            case -4:
                paintEffects(graphics);
                if (waitFrames(beatDelay))
                    state = 3;
                break;
            case 3:
                if (runDialog(graphics, 11)) {
                    resetEffect(0, 0);
                    showEffect(0, true);
                    state = 4;
                }
                break;
            case 4:
                paintEffects(graphics);
                if (isEffectDone(0)) {
                    showEffect(0, false);
                    setActorVisible(4, false);
                    setActorVisible(3, true);
                    resetEffect(1, 0);
                    showEffect(1, true);
                    state = 6;
                }
                break;
            case 6:
                paintEffects(graphics);
                scrollCamera(-124, GameConstants.scrollSpeed);
                if (isEffectDone(1)) {
                    showEffect(1, false);
                    resetEffect(2, 0);
                    showEffect(2, true);
                    state = 7;
                }
                break;
            case 7:
                paintEffects(graphics);
                scrollCamera(-124, GameConstants.scrollSpeed);
                if (isEffectDone(2)) {
                    showEffect(2, false);
                    resetEffect(3, 0);
                    showEffect(3, true);
                    state = 8;
                }
                break;
            case 8:
                paintEffects(graphics);
                scrollCamera(-124, GameConstants.scrollSpeed);
                if (isEffectDone(3)) {
                    showEffect(3, false);
                    state = 9;
                }
                break;
            case 9:
                if (runDialog(graphics, 11)) {
                    state = 10;
                }
                break;
            case 10:
                if (slideActorRight(5, 304)) {
                    state = 11;
                }
                break;
            case 11:
                if (walkNpcToX(5, 135)) {
                    setNpcFrame(5, 8);
                    state = 12;
                }
                break;
            case 12:
                if (playCaptions(graphics)) {
                    state = 13;
                }
                break;
            case 13:
                if (Draw.fadeOut(graphics)) {
                    setActorActive(1, true);
                    setActorActive(2, true);
                    // Phase.current is set before enterSub, so the new stage sees 15 when it
                    // starts.
                    Phase.current = 15;
                    game.enterSub(2, 1);
                }
                break;
        }
    }

    /**
     * Both actors start in pose 6. cutscene is set before loadImages, and loadImages is what
     * produces the titleImage drawn later.
     */
    private void setupScene5() {
        setCamera(-62, -40);
        setMap(loadMap(3, 3));
        placeActor(1, 230, 240, 6);
        placeActor(2, 255, 250, 6);
        setActorState(1, 6);
        setActorState(2, 6);
        setCast(new int[] { 0, 1, 12, 8 });

        loadActorSprites(new String[] { "/xg/1" }, new int[][] { { 259, 255 } }, new boolean[] { false });
        startScene();
        setCaptions(new String[] { "哈哈哈哈" }, 30);
        game.cutscene = true;
        loadImages();
        loadEffect("cx");
    }

    /**
     * It runs a dialogue and prop sequence, a walk of the leader, a letterboxed
     * title card that is revealed and then dismissed, and a final fade that releases resources.
     */
    private void runScene5(final Graphics graphics) {
        switch (state) {
            case 0:
                if (waitFrames(pauseFrames))
                    state = 1;
                break;
            case 1:
                if (runDialog(graphics, 6)) {
                    resetEffect(0, 0);
                    showEffect(0, true);
                    state = 2;
                }
                break;
            case 2:
                paintEffects(graphics);
                if (isEffectDone(0)) {
                    showEffect(0, false);
                    state = -3;
                }
                break;
            case -3:
                if (fadeOutActors(graphics, new int[] { -2 }))
                    state = -4;
                break;
            case -4:
                scrollViewTo(-82, -5);
                if (scrollViewTo(-82, -5)) {
                    setActorAction(3, 1);
                    setActorVisible(3, true);
                    state = 4;
                }
                break;
            case 4:
                scrollCamera(-5, GameConstants.scrollSpeed);
                paintEffects(graphics);
                if (game.sprites[3].frame == game.sprites[3].frameCount() - 1) {
                    setActorAction(3, 0);
                    state = 5;
                }
                break;
            case 5:
                scrollCamera(-5, GameConstants.scrollSpeed);
                paintEffects(graphics);
                if (waitFrames(holdFrames))
                    state = 6;
                break;
            case 6:
                if (waitFrames(pauseFrames))
                    state = 7;
                break;
            case 7:
                if (runDialog(graphics, 8))
                    state = -8;
                break;
            case -8:
                if (isSkippable()) {
                    setActorVisible(7, true);
                    state = 8;
                }
                break;
            case 8:
                // Raise the prop until it reaches its resting height
                if (game.actors.list[7].y > 100) {
                    // Moves two scrollSpeeds per frame. The stop test is posY > 100, so the prop
                    // can finish up to 2*scrollSpeed - 1 pixels above 100.
                    game.actors.list[7].move(0, -GameConstants.scrollSpeed);
                    game.actors.list[7].move(0, -GameConstants.scrollSpeed);
                } else {
                    setActorAction(7, 1);
                    state = 9;
                }
                break;
            case 9:
                if (game.sprites[7].frame == game.sprites[7].frameCount() - 1) {
                    setActorVisible(7, false);
                    state = 11;
                }
                break;
            case 11:
                if (runDialog(graphics, 17)) {
                    setActorVisible(3, false);
                    state = -12;
                }
                break;
            case -12:
                scrollViewTo(-52, -40);
                if (scrollViewTo(-52, -40)) {
                    state = -13;
                }
                break;
            case -13:
                if (fadeIn(graphics, -2))
                    state = 13;
                break;
            case 13:
                if (waitFrames(pauseFrames))
                    state = 14;
                break;
            case 14:
                if (runDialog(graphics, 19)) {
                    state = 15;
                }
                break;
            case 15:
                if (isSkippable()) {
                    setActorVisible(4, false);
                    // The leader is switched on here and off again in the closing state 31. Its
                    // sprite's animation is changed at each walk leg.
                    game.party.leader.setActive(true);
                    setActorPosition(1, 144, 247);
                    game.party.leader.sprite.setAnimation(8);
                    setActorVisible(8, true);
                    setActorVisible(9, true);
                    state = -16;
                }
                break;
            case -16:
                if (waitFrames(beatDelay))
                    state = 16;
                break;
            case 16:
                walkRight(1, 194);
                if (walkRight(1, 194))
                    state = 17;
                break;
            case 17:
                if (waitFrames(pauseFrames)) {
                    setActorVisible(8, false);
                    game.party.leader.sprite.setAnimation(3);
                    state = 18;
                }
                break;
            case 18:
                if (waitFrames(pauseFrames))
                    state = 20;
                break;
            case 20:
                scrollViewToX(-324);
                if (walkRight(1, 480)) {
                    game.party.leader.sprite.setAnimation(4);
                    state = 22;
                }
                break;
            case 22:
                scrollViewToY(-120);
                if (walkDown(1, 327)) {
                    // After walkDown, the jump to -23 starts the title-card branch. State 23
                    // is reached only at its end, through -28.
                    placeEffect(0, 32, 61, 1);
                    state = -23;
                }
                break;
            case -23:
                if (Draw.fadeOut(graphics)) {
                    setCgMode(true);
                    state = -24;
                }
                break;
            case 23:
                if (runDialog(graphics, 20))
                    state = 24;
                break;
            case 24:
                if (runDialog(graphics, 24)) {
                    game.party.leader.sprite.setAnimation(6);
                    state = 26;
                }
                break;
            case 26:
                scrollViewToX(-46);
                if (walkActorLeft(1, 183)) {
                    game.party.leader.sprite.setAnimation(5);
                    state = 27;
                }
                break;
            case 27:
                scrollViewToY(-60);
                if (walkUp(1, 245)) {
                    game.party.leader.sprite.setAnimation(3);
                    state = 29;
                }
                break;
            case 29:
                if (waitFrames(pauseFrames)) {
                    game.party.leader.sprite.setAnimation(8);
                    setActorVisible(8, true);
                    setActorPosition(1, 183, 245);
                    setNpcPosition(8, 230, 240);
                    setPropX(4, 89);
                    setNpcFrame(4, 63);
                    state = 30;
                }
                break;
            case 30:
                if (playCaptions(graphics))
                    state = 31;
                break;
            case 31:
                if (Draw.fadeOut(graphics)) {
                    // Repositions the view and actor while the screen is faded out, before
                    // sceneDone and releaseResources.
                    setCamera(-117, -52);
                    setActorPosition(1, 240, 230);
                    setActorFacing(1, 7);
                    game.party.leader.setActive(false);
                    game.sceneDone = true;
                    releaseResources();
                }
                break;
            case -24:
                // The black rectangle hides the part of the title card not yet revealed, starting
                // at y 115 + revealHeight. This relies on revealHeight being 0 when the branch starts.
                drawTitleCard(graphics);
                graphics.setColor(0);
                graphics.fillRect(0, 115 + revealHeight, GameConstants.screenWidth, titleImage.getHeight() - revealHeight);
                if (Draw.fadeIn(graphics))
                    state = -25;
                break;
            case -25:
                // Uncover the title card two lines per frame
                drawTitleCard(graphics);
                graphics.setColor(0);
                graphics.fillRect(0, 115 + revealHeight, GameConstants.screenWidth, titleImage.getHeight() - revealHeight);
                revealHeight += 2;
                // The reveal stops 20 pixels past the image height. Once revealHeight exceeds the
                // height, the rectangle height goes negative and fillRect draws nothing, so the
                // extra steps act as a pause. With a 60-pixel image, that is 40 frames in total
                // and the last 10 show the full card.
                if (revealHeight >= titleImage.getHeight() + 20)
                    state = -26;
                break;
            case -26:
                if (finishScene(graphics)) {
                    state = -27;
                }
                drawTitleCard(graphics);
                break;
            case -27:
                drawTitleCard(graphics);
                if (Draw.fadeOut(graphics)) {
                    setCgMode(false);
                    state = -28;
                }
                break;
            case -28:
                if (Draw.fadeIn(graphics))
                    state = 23;
                break;
        }
    }

    private void setupScene3() {
        this.setCamera(-92, 0);
        this.setMap(this.loadMap(2, 1));

        // placeActor arguments appear to be id, x, y and a mode; 245 - 23 = 222.
        placeActor(1, 245 - 23, 380, 5);
        placeActor(2, 220 - 23, 395, 5);
        this.setCast(new int[] {0, 1, 5, 12});

        this.loadExtraProps(new String[]{
            "/xg/2",
            "/xg/2",
            "/xg/2"
        });
        this.loadActorSprites(new String[]{"/xg/1"},
            new int[][]{{245 + 7, 255}},
            new boolean[1]);

        this.cursorSprite = new Sprite("/xg/9.sprite", "/xg/9.png");
        this.cursorSprite.setAnimation(1);

        // Screen x, y of each copy of cursorSprite, drawn in this order.
        int[][] points = {
            {120, 133},{24, 209},{216, 209},{45, 299},{195, 299}
        };
        this.cursorPoints = new int[points.length][2];
        for (int i = 0; i < this.cursorPoints.length; i++)
            for (int k = 0; k < this.cursorPoints[i].length; k++)
                this.cursorPoints[i][k] = points[i][k];

        this.loadEffect("cx");
        this.startScene();
    }

    /**
     * Drops the scene's cursor sprite and its points and asks for a collection. Both
     * null checks let this run more than once without failing.
     */
    private void releaseCursorSprite() {
        if (this.cursorSprite != null) {
            this.cursorSprite.image = null;
            this.cursorSprite = null;
        }
        if (this.cursorPoints != null) {
            for (int i = 0; i < this.cursorPoints.length; i++)
                this.cursorPoints[i] = null;
            this.cursorPoints = null;
        }
        System.gc();
    }

    /**
     * Per-frame step of scene 3. States run 0..20, then -21..-26, then 22..26; negative
     * states are steps between the positive ones, so the numeric order is not the play order.
     */
    private void runScene3(Graphics g) {
        switch (this.state) {
        case -26: {
            this.setActorAction(4, 3);
            this.setActorVisible(4, true);
            this.state = 22;
            break; }
        case -25: {
            if (this.fadeInActors(g, new int[] {0, 1}))
                this.state = -26;
            break; }
        case -24: {
            if (this.fadeInActors(g, new int[] {-2, 3}))
                this.state = -25;
            break; }
        case -23: {
            this.scrollViewTo(-87, -5);
            if (this.scrollViewTo(-87, -5))
                this.state = -24;
            break; }
        case -22: {
            if (this.fadeOutActors(g, new int[] {-2, 3})) {
                this.setActorPosition(2, 245 + 44, 243);
                this.setNpcPosition(3, 245 + 24, 223);
                this.setActorFacing(2, 6);
                this.setActorAction(3, 2);
                this.setActorState(2, 8);
                this.setNpcFrame(3, 8);
                this.state = -23;
            }
            break; }
        case -21: {
            if (this.fadeOutActors(g, new int[] {0, 1, 2})) {
                this.setNpcPosition(0, 245 - 62, 243);
                this.setNpcPosition(1, 245 - 42, 223);
                this.setActorAction(0, 7);
                this.setActorAction(1, 7);
                this.state = -22;
            }
            break; }
        case -15: {
            g.setColor(0);
            g.fillRect(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
            for (int i = 0; i < this.cursorPoints.length; i++) {
                this.cursorSprite.setPosition(cursorPoints[i][0], cursorPoints[i][1]);
                this.cursorSprite.paint(g);
            }
            this.cursorSprite.advance();
            game.sprites[3].paint(g);
            // Waits for the last frame of the shared animation; if advance wraps or stops short of
            // frameCount() - 1 this state never exits.
            if (this.cursorSprite.frame == this.cursorSprite.frameCount() - 1)
                this.state = 15;
            break; }
        case -10: {
            if (this.fadeOut(g, -1))
                this.state = 10;
            break; }
        case 0: {
            this.walkUp(2, -20 + 295);
            this.walkUp(2, -20 + 295);
            this.walkUp(1, -20 + 280);
            if (this.walkUp(1, -20 + 280))
                this.state = 1;
            break; }
        case 1: {
            this.paintEffects(g);
            if (this.waitFrames(beatDelay))
                this.state = 2;
            break; }
        case 2: {
            if (this.fadeInActors(g, new int[] {-1, -2}))
                this.state = 3;
            break; }
        case 3: {
            if (isSkippable())
                this.state = 4;
            break; }
        case 4: {
            this.scrollCamera(0, GameConstants.scrollSpeed);
            if (this.moveActors(
                g,
                new int[] {0, 1, 2},
                new int[] {245 - 124, 152, 245 - 148, 202, 159, 202},
                false,
                4))
                this.state = 5;
            break; }
        case 5: {
            this.scrollViewTo(-62, -5);
            if (this.scrollViewTo(-62, -5)) {
                this.setActorPosition(1, 245 - 23, 240);
                this.setActorPosition(2, 220 - 23, 255);
                this.state = 6;
            }
            break; }
        case 6:
            if (this.fadeInActors(g, new int[] {-1, -2}))
                this.state = 7;
            break;
        case 7: {
            if (this.fadeInActors(g, new int[] {0, 1, 2}))
                this.state = 8;
            break; }
        case 8: {
            if (this.runDialog(g, 5)) {
                this.resetEffect(0, 0);
                this.showEffect(0, true);
                this.state = 9;
            }
            break; }
        case 9: {
            this.paintEffects(g);
            if (this.isEffectDone(0)) {
                this.showEffect(0, false);
                this.state = -10;
            }
            break; }
        case 10: {
            g.setColor(0);
            g.fillRect(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
            this.setActorAction(3, 4);
            this.setActorVisible(3, true);
            this.state = 11;
            break; }
        case 11: {
            g.setColor(0);
            g.fillRect(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
            game.sprites[3].paint(g);
            if (this.waitFrames(20)) {
                this.setActorAction(3, 5);
                this.state = 12;
            }
            break; }
        case 12: {
            g.setColor(0);
            g.fillRect(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
            game.sprites[3].paint(g);
            if (this.waitFrames(20)) {
                this.setActorAction(3, 6);
                this.state = 13;
            }
            break; }
        case 13: {
            g.setColor(0);
            g.fillRect(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
            game.sprites[3].paint(g);
            if (game.sprites[3].frame == game.sprites[3].frameCount() - 1) {
                this.setActorAction(3, 7);
                this.state = 14;
            }
            break; }
        case 14: {
            g.setColor(0);
            g.fillRect(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
            for (int i = 0; i < this.cursorPoints.length; i++) {
                this.cursorSprite.setPosition(cursorPoints[i][0], cursorPoints[i][1]);
                this.cursorSprite.paint(g);
            }
            this.cursorSprite.advance();
            game.sprites[3].paint(g);
            if (this.waitFrames(30))
                this.state = -15;
            break;
        }
        case 15: {
            g.setColor(0);
            g.fillRect(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
            game.sprites[3].paint(g);
            if (game.sprites[3].frame == game.sprites[3].frameCount() - 1) {
                this.setActorAction(3, 8);
                this.state = 16;
            }
            break; }
        case 16: {
            g.setColor(0);
            g.fillRect(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
            game.sprites[3].paint(g);
            if (this.waitFrames(30))
                this.state = 17;
            break; }
        case 17: {
            if (isSkippable()) {
                this.setActorAction(3, 1);
                this.setActorActive(1, false);
                this.setNpcPosition(3, 245 - 23, 240);
                this.state = 18;
            }
            break; }
        case 18: {
            if (this.waitFrames(pauseFrames))
                this.state = 19;
            break; }
        case 19: {
            if (this.runDialog(g, 8)) {
                this.setEffectPosition(0, 245 - 23, 188);
                this.resetEffect(0, 0);
                this.showEffect(0, true);
                this.state = 20;
            }
            break; }
        case 20: {
            this.paintEffects(g);
            if (this.isEffectDone(0)) {
                this.showEffect(0, false);
                this.state = -21;
            }
            break; }
        case 22: {
            this.scrollCamera(-5, GameConstants.scrollSpeed);
            this.paintEffects(g);
            if (game.sprites[4].frame == game.sprites[4].frameCount() - 1) {
                this.setActorAction(4, 5);
                this.state = 23;
            }
            break; }
        case 23: {
            this.scrollCamera(-5, GameConstants.scrollSpeed);
            this.paintEffects(g);
            if (this.waitFrames(holdFrames)) {
                this.state = 24;
            }
            break; }
        case 24: {
            if (this.waitFrames(pauseFrames))
                this.state = 25;
            break; }
        // releaseCursorSprite runs only once the end wait completes, so states 14 and -15, which read
        // cursorPoints and cursorSprite, must never run after this.
        case 25: { if (this.playCaptions(g)) {
            this.releaseCursorSprite();
            this.state = 26;
        }
            break; }
        case 26: {
            this.endChapter(g);
            break;
        }
        }
    }

    /**
     * Sets up the scene with the repeated iconSprite; iconPoints holds its x, y draw positions.
     */
    private void setupScene1() {
        this.setCamera(-328, 0);
        this.setMap(this.loadMap(1, 2));

        placeActor(1, 575 - 84, 618, 5);
        placeActor(2, 535 - 84, 618, 5);
        this.setCast(new int[] {0, 1, 5, 4});

        this.loadEffect("cx");

        this.iconSprite = new Sprite("/other/sha.sprite", "/other/sha.png");
        this.iconSprite.setAnimation(0);
        this.iconSprite.loop = true;
        // x, y pairs at which the sprite is drawn
        int[] pos = {
            155 - 84, 270 + 20 - 205 - 20,
            255 - 84, 270 + 20 - 205 - 20,
            205 - 84, 290 + 20 - 205 - 20,
            125 - 84, 300 + 20 - 205 - 20,
            285 - 84, 300 + 20 - 205 - 20,
            175 - 84, 320 + 20 - 205 - 20,
            235 - 84, 320 + 20 - 205 - 20,
            145 - 84, 350 + 20 - 205 - 20,
            265 - 84, 350 + 20 - 205 - 20
        };
        // iconPoints has twice as many entries as there are positions, so readers step by 2 and read
        // i and i + 1.
        this.iconPoints = new int[pos.length];
        for (int i = 0; i < this.iconPoints.length; i++)
            this.iconPoints[i] = pos[i];
    }

    /**
     * State -2 runs between 1 and 2; 19 is final and sets sceneDone.
     */
    private void runScene1(Graphics g) {
        switch (this.state) {
        case -2: {
            for (int i = 0; i < this.iconPoints.length; i += 2) {
                this.iconSprite.setPosition(iconPoints[i], iconPoints[i + 1]);
                this.iconSprite.paint(g);
            }
            this.iconSprite.advance();

            // Switches from animation 0 to 1 once 0 reaches its last frame; the action check stops
            // this from firing again after the switch.
            if (this.iconSprite.action == 0 &&
               (this.iconSprite.frame == this.iconSprite.frameCount() - 1))
                this.iconSprite.setAnimation(1);
            if (this.iconSprite.action == 1 &&
                this.waitFrames(pauseFrames))
                this.state = 2;
            break; }
        case 0: {
            if (this.waitFrames(pauseFrames))
                this.state = 1;
            break; }
        case 1: {
            if (this.runDialog(g, 2))
                this.state = -2;
            break; }
        case 2: {
            this.scrollViewToY(-390);
            if (this.scrollViewToY(-390))
                this.state = 3;
            break; }
        case 3: {
            if (this.runDialog(g, 3)) {
                this.setActorAction(4, 4);
                this.setActorAction(5, 4);
                this.state = 4;
            }
            break; }
        case 4: {
            if (this.waitFrames(beatDelay))
                this.state = 5;
            break;
        }
        case 5: {
            if (this.runDialog(g, 5))
                this.state = 6;
            break; }
        case 6: {
            if (this.fadeOut(g, -1))
                this.state = 7;
            break; }
        case 7: {
            if (this.waitFrames(beatDelay))
                this.state = 8;
            break; }
        case 8: {
            if (this.runDialog(g, 7))
                this.state = 9;
            break; }
        case 9: {
            if (this.fadeOut(g, -2)) {
                this.state = 10;
            }
            break; }
        case 10: {
            if (Draw.fadeOut(g)) {
                this.setCamera(-20, -390);
                this.setActorPosition(1, 255 - 78, 563);
                this.setActorPosition(2, 230 - 78, 583);
                this.setCgMode(true);
                this.state = 11;
            }
            break;
        }
        case 11: {
            if (this.waitFrames(beatDelay)) {
                // Clears cutscene one short wait after the splash finishes.
                game.cutscene = false;
                this.state = 12;
            }
            break; }
        case 12: {
            if (Draw.fadeIn(g))
                this.state = 13;
            break; }
        case 13: {
            if (this.fadeInActors(g, new int[]{-1, -2}))
                this.state = 14;
            break; }
        case 14: {
            if (this.runDialog(g, 9))
                this.state = 15;
            break; }
        case 15: {
            this.scrollViewTo(-20, -140);
            if (this.scrollViewTo(-20, -140))
                this.state = 16;
            break; }
        case 16: {
            if (this.runDialog(g, 10))
                this.state = 17;
            break; }
        case 17: {
            this.scrollViewTo(-20, -390);
            if (this.scrollViewTo(-20, -390))
                this.state = 18;
            break; }
        case 18: {
            if (this.playCaptions(g))
                this.state = 19;
            break; }
        case 19: {
            if (Draw.fadeOut(g)) {
                this.setCamera(-50, -370);
                this.setActorPosition(1, 255 - 78, 563);

                if (this.iconSprite != null) {
                    this.iconSprite.image = null;
                    this.iconSprite = null;
                }
                if (this.iconPoints != null)
                    this.iconPoints = null;

                game.sceneDone = true;
            }
            break; }
        }
    }

    private void setupScene125() {
        this.setCamera(1029 - 1050, -389);
        this.setMap(this.loadMap(63, 3));
        this.setActorActive(1, false);
        this.setActorActive(2, false);
        this.setActorActive(3, false);
        this.setCast(new int[] {0, 1, 4, 10});

        this.loadEffect("cx");
    }

    private void runScene125(Graphics g) {
        switch (this.state) {
        case 0: {
            if (this.waitFrames(pauseFrames))
                this.state = 1;
            break;
        }
        case 1: {
            if (this.runDialog(g, 19))
                this.state = 2;
            break; }
        case 2: {
            if (this.showBubbleScript(
                g,
                new int[][] {{0, 0}, {0, 1}, {1, 0}, {2, 0}, {2, 1},
                             {2, 2}, {2, 3}, {3, 0}, {3, 1}, {4, 0}}))
                this.state = 3;
            break; }
        case 3: {
            this.scrollViewToY(-459);
            if (this.scrollViewToY(-459)) {
                this.setActorAction(5, 4);
                this.state = 4;
            }
            break; }
        case 4: {
            if (this.playCaptions(g))
                this.state = 5;
            break; }
        case 5: {
            if (Draw.fadeOut(g)) {
                this.setActorActive(1, true);
                this.setActorActive(2, true);
                this.setActorActive(3, true);

                this.setCamera(1000 - 1044, -384);
                this.setActorPosition(1, 209 - 49, 568);
                this.setActorFacing(1, 5);

                game.sceneDone = true;
            }
            break; }
        }
    }

    private void setupScene127() {
        this.setCamera(-350, 0);
        this.setMap(this.loadMap(64, 1));

        placeActor(1, 595 - 123, 377, 5);
        placeActor(2, 570 - 123, 397, 5);
        placeActor(3, 620 - 123, 397, 5);
        this.setCast(new int[] {0, 1, 3, 6});

        this.loadActorSprites(new String[]{
            "/xg/1",
            "/xg/11",
            "/xg/11"
        }, new int[][]{
            {-1, -1},
            {-1, -1},
            {-1, -1}
        }, new boolean[]{true, true, true});

        this.setPaths(new int[][]{
            {0, 595 - 123, 810 - 640},
            {1, 570 - 178, 810 - 635},
            {2, 675 - 123, 810 - 635}
        }, new boolean[][] {{false}, {false}, {false}});

        this.loadExtraProps(new String[]{
            "/xg/2",
            "/xg/2",
            "/xg/2"
        });

        this.startScene();
    }

    /**
     * State 3 is never used: state 2 goes straight to 4.
     */
    private void runScene127(Graphics g) {
        switch (this.state) {
        case 0: {
            this.walkUp(2, -20 + 267);
            this.walkUp(3, -20 + 267);
            if (this.walkUp(1, -20 + 247))
                this.state = 1;
            break;
        }
        case 1: {
            if (this.runDialog(g, 6)) {
                this.resetEffect(0, 0);
                this.setEffectVisible(0, 0, true);
                this.state = 2;
            }
            break; }
        case 2: {
            this.paintEffects(g);
            if (this.isEffectDone(0)) {
                this.setEffectVisible(0, 0, false);
                this.setActorAction(0, 0);
                this.setLayerVisible(0, 0, true);
                this.resetEffect(1, 0);
                this.resetEffect(2, 1);
                this.setEffectVisible(1, 0, true);
                this.setEffectVisible(2, 0, true);
                this.state = 4;
            }
            break; }
        case 4: {
            this.scrollCamera(0, GameConstants.scrollSpeed);
            if (game.sprites[0].frame ==
                game.sprites[0].frameCount() - 1){
                this.setActorAction(0, 1);
                this.state = 7;
            }
            break; }
        case 7: {
            this.scrollCamera(0, GameConstants.scrollSpeed);
            this.paintEffects(g);
            if (this.waitFrames(holdFrames)) {
                this.state = -8;
            }
            break; }
        case -8: {
            if (this.scrollViewToY(0)) {
                this.state = -9;
            }
            break; }
        case -9: {
            if (this.waitFrames(pauseFrames))
                this.state = 8;
            break; }
        case 8: {
            this.animateProp(101, 0);
            this.animateProp(102, 0);
            if (this.animateProp(100, 0))
                this.state = 9;
            break; }
        case 9: {
            if (this.playCaptions(g))
                this.state = 10;
            break; }
        case 10: {
            this.endChapter(g);
            break;
        }
        }
    }

    private void setupScene129() {
        this.setCamera(1030 - 1368, -20);
        this.setMap(this.loadMap(65, 1));
        this.setActorActive(1, false);
        this.setActorActive(2, false);
        this.setActorActive(3, false);
        this.setCast(new int[] {0, 6, 10});

        this.loadEffect("cx");
        this.startScene();
    }

    /**
     * State 0 does not move on by itself; runDialog must change this.state, or this scene never
     * leaves state 0.
     */
    private void runScene129(Graphics g) {
        switch (this.state) {
        case 0: {
            this.runDialog(g, 2);
            break;
        }
        case 1: {
            this.paintEffects(g);
            if (this.waitFrames(beatDelay))
                this.state = 2;
            break; }
        case 2: {
            if (this.showDialogScript(
                g, new int[][]{{8, 0}, {9, 0}, {9, 1}, {10, 0}, {10, 1}}))
                this.state = -3;
            break; }
        case -3: {
            if (this.waitFrames(pauseFrames))
                this.state = 3;
            break; }
        case 3: {
            if (this.runDialog(g, 3))
                this.state = -4;
            break; }
        case -4: {
            this.setActorAction(5, 12);
            this.setActorAction(6, 12);
            this.setActorAction(7, 12);
            this.state = 4;
            break; }
        case 4: {
            if (this.playCaptions(g))
                this.state = 5;
            break; }
        case 5: {
            this.endChapter(g);
            break; }
        }
    }

    private void releaseDoorSprite() {
        if (this.doorSprite != null) {
            this.doorSprite.image = null;
            this.doorSprite = null;
        }
        System.gc();
    }

    /**
     * Several states (0, 9, 15) call runDialog without a transition, so runDialog must
     * set the next state itself (1, 10, 16).
     */
    private void runScene131(Graphics g) {
        switch (this.state) {
        case 0: {
            this.runDialog(g, 5);
            break;
        }
        case 1: {
            this.walkUp(3, -20 + 226);
            if (this.walkUp(3, -20 + 226)) {
                this.setActorActive(3, false);
                this.setActorVisible(6, true);
                this.setActorAction(6, 3);
                this.state = 2;
            }
            break; }
        case 2: {
            if (game.sprites[6].frame == 3) {
                this.resetEffect(0, 0);
                this.setEffectVisible(0, 0, true);
                this.state = 3;
            }
            break;
        }
        case 3: {
            this.paintEffects(g);
            if (this.isEffectDone(0)) {
                this.setEffectVisible(0, 0, false);
                this.state = -4;
            }
            break; }
        case -4: {
            this.paintEffects(g);
            if (game.sprites[6].frame ==
                game.sprites[6].frameCount() - 1) {
                this.setActorVisible(6, false);
                // Turned on so doorSprite repeats while it moves through positions in states 5 to
                // 8; it is turned off again in state 8.
                this.doorSprite.loop = true;
                this.state = 5;
            }
            break; }
        case 5: {
            // the effect plays once at each of several positions in turn
            this.paintEffects(g);
            this.scrollCamera(-20, GameConstants.scrollSpeed);
            this.doorSprite.paint(g);
            this.doorSprite.advance();
            if (this.doorSprite.frame == this.doorSprite.frameCount() - 1) {
                this.setActorAction(2, 9);
                this.setNpcPosition(2, 397 + 20, 127 + 20);
                this.setActorAction(4, 9);
                this.setNpcPosition(4, 400 + 20, 174 + 20);
                this.doorSprite.setPosition(225 - 20, 211 - 20);
                this.state = 6;
            }
            break; }
        case 6: {
            this.paintEffects(g);
            this.scrollCamera(-20, GameConstants.scrollSpeed);
            this.doorSprite.paint(g);
            this.doorSprite.advance();
            if (this.doorSprite.frame == this.doorSprite.frameCount() - 1) {
                this.setActorAction(3, 8);
                this.setNpcPosition(3, 512 + 20, 118 + 20);
                this.setActorAction(5, 8);
                this.setNpcPosition(5, 517 + 20, 177 + 20);
                this.doorSprite.setPosition(98 - 20, 244 - 20);
                this.state = 7;
            }
            break; }
        case 7: {
            this.paintEffects(g);
            this.scrollCamera(-20, GameConstants.scrollSpeed);
            this.doorSprite.paint(g);
            this.doorSprite.advance();
            if (this.doorSprite.frame == this.doorSprite.frameCount() - 1) {
                this.doorSprite.setPosition(194 - 20, 291 - 20);
                this.state = 8;
            }
            break; }
        case 8: {
            this.paintEffects(g);
            this.scrollCamera(-20, GameConstants.scrollSpeed);
            this.doorSprite.paint(g);
            this.doorSprite.advance();
            if (this.doorSprite.frame == this.doorSprite.frameCount() - 1) {
                this.doorSprite.loop = false;
                this.state = 9;
            }
            break; }
        case 9: {
            this.runDialog(g, 9);
            break; }
        case 10: {
            this.paintEffects(g);
            if (this.waitFrames(beatDelay))
                this.state = -10;
            break; }
        case -10: {
            if (this.isSkippable()) {
                this.resetEffect(1, 1);
                this.setEffectVisible(1, 0, true);
                this.state = -11;
            }
            break; }
        case -11: {
            this.scrollCamera(-20, GameConstants.scrollSpeed);
            if (this.isEffectDone(1)) {
                this.setEffectPosition(1, 0, 486 - 20, 166 + 20);
                this.state = 11;
            }
            break; }
        case 11: {
            this.scrollCamera(-20, GameConstants.scrollSpeed);
            if (this.isEffectDone(1)) {
                this.setEffectPosition(1, 0, 548 - 20, 210 + 20);
                this.state = 12;
            }
            break; }
        case 12: {
            this.scrollCamera(-20, GameConstants.scrollSpeed);
            if (this.isEffectDone(1)) {
                this.setEffectVisible(1, 0, false);
                this.state = 13;
            }
            break; }
        case 13: {
            if (this.waitFrames(pauseFrames))
                this.state = 15;
            break;
        }
        case 15: {
            this.runDialog(g, 10);
            break; }
        case 16: {
            if (this.fadeOutActors(g, new int[]{0, 1}))
                this.state = 17;
            break; }
        case 17: {
            if (this.fadeInActors(g, new int[]{7, 8, 9})) {
                this.setActorFacing(1, 12);
                this.setActorFacing(2, 12);
                this.state = 18;
            }
            break; }
        case 18: {
            this.scrollViewToY(20 - 130);
            if (this.scrollViewToY(20 - 130))
                this.state = 19;
            break; }
        case 19: {
            if (this.playCaptions(g))
                this.state = 20;
            break; }
        case 20: {
            if (Draw.fadeOut(g)) {
                // doorSprite is released before the next scene opens; no state that paints it
                // may run after this.
                this.releaseDoorSprite();
                game.enterSub(2, 1);
            }
            break; }
        }
    }

    /**
     * Sprites use mode 13; doorSprite starts at 88, 174 and is moved again in states 5 to 7.
     */
    private void setupScene131() {
        this.setCamera(16 - 336, -20);
        this.setMap(this.loadMap(66, 1));

        placeActor(1, 550 - 80, 239, 13);
        placeActor(2, 525 - 80, 259, 13);
        placeActor(3, 575 - 80, 259, 13);
        this.setActorState(3, 12);
        this.setCast(new int[] {0, 1, 3, 6, 4, 10});

        this.loadActorSprites(new String[] {
            "/xg/7", "/xg/8"
        }, new int[][]{
            {-1, -1}, {-1, -1}
        }, new boolean[]{true, true});

        this.setPaths(new int[][]{
            {0, 575 - 80, 229},
            {1, 416, 238}
        }, new boolean[][]{{false}, {false, false, false}});

        this.doorSprite = new Sprite("/xg/3.sprite", "/xg/3.png");
        this.doorSprite.setAnimation(1);
        this.doorSprite.setPosition(88, 174);

        this.loadEffect("cx");
        this.startScene();
    }

    /**
     * Sets spawn 3, then places both sprites; the leader's own sprite is hidden
     * after the loop frames are set.
     */
    private void setupScene133() {
        this.setCamera(-72, -29);
        this.setMap(this.loadMap(67, 1));

        game.setSpawn(3);
        placeActor(1, 212, 176, 4);
        placeActor(2, 172, 176, 4);
        this.setCast(new int[] {0, 1, 4});
        this.setActorState(1, 6);
        game.party.members[0].sprite.visible = false;
    }

    /** 逐帧流程 */
    private void runScene133(Graphics g) {
        switch (state) {
        case 0:
            if (runDialog(g, 5))
                state = 1;
            break;
        case 1:
            setActorFacing(1, 5);
            setActorFacing(2, 5);
            setActorState(1, 0);
            state = 2;
            break;
        case 2:
            if (runDialog(g, 8))
                state = 3;
            break;
        case 3:
            setActorFacing(1, 6);
            setActorFacing(2, 7);
            setActorState(2, 6);
            setActorState(1, 6);
            state = 4;
            break;
        case 4:
            if (playCaptions(g))
                state = 5;
            break;
        case 5:
            if (Draw.fadeOut(g)) {
                setCamera(-76, -64);
                setActorFacing(1, 4);
                setActorPosition(1, 192, 236);
                game.party.leader.fixed = true;
                game.sceneDone = true;
            }
            break;
        default:
            break;
        }
    }

    /** 进入场景 */
    private void setupScene135() {
        setCamera(-390, -29);
        setMap(loadMap(68, 1));
        game.party.join(3, 2);
        placeActor(1, 518, 214, 6);
        placeActor(2, 543, 234, 6);
        placeActor(3, 303, 224, 6);
        setCast(new int[] { 0, 1, 2 });
        startScene();
        loadEffect("cx");
        setActorVisible(1, false);
        setActorState(1, 8);
        setActorState(2, 8);
        reequipCompanion2();
    }

    /** 逐帧流程 */
    private void runScene135(Graphics g) {
        switch (state) {
        case 0:
            // This step has no transition of its own; state is expected to advance through
            // runDialog or the script.
            runDialog(g, 1);
            break;
        case 1:
            scrollViewToX(-184);
            // scrollViewToX is called twice in one frame, so the scroll advances two steps per frame
            // and only the second result decides the transition.
            if (scrollViewToX(-184)) {
                setActorActive(1, false);
                setActorActive(2, false);
                setActorPosition(1, 338, 214);
                setActorPosition(2, 363, 234);
                state = 2;
            }
            break;
        case 2:
            runDialog(g, 2);
            break;
        case 3:
            if (fadeInActors(g, new int[] { -1, -2 })) {
                setActorFacing(3, 7);
                state = 4;
            }
            break;
        case 4:
            runDialog(g, 5);
            break;
        case 5:
            paintEffects(g);
            if (waitFrames(beatDelay))
                state = 6;
            break;
        case 6:
            runDialog(g, 6);
            break;
        case 7:
            if (fadeOutActors(g, new int[] { -1, -2, -3 })) {
                setActorFacing(1, 5);
                setActorFacing(2, 5);
                setActorFacing(3, 5);
                setActorPosition(1, 326, 251);
                setActorPosition(2, 301, 271);
                setActorPosition(3, 351, 271);
                state = 11;
            }
            break;
        case 11:
            if (fadeInActors(g, new int[] { -1, -2, -3 }))
                state = 12;
            break;
        case 12:
            paintEffects(g);
            if (waitFrames(beatDelay)) {
                setActorAction(0, 3);
                setActorVisible(0, true);
                state = 14;
            }
            break;
        case 14:
            paintEffects(g);
            scrollCamera(383 - 412, GameConstants.scrollSpeed);
            if (game.sprites[0].frame == game.sprites[0].frameCount() - 1) {
                setActorAction(0, 4);
                state = 15;
            }
            break;
        case 15:
            paintEffects(g);
            scrollCamera(383 - 412, GameConstants.scrollSpeed);
            if (waitFrames(holdFrames))
                state = -16;
            break;
        case -16:
            if (waitFrames(pauseFrames))
                state = 16;
            break;
        case 16:
            runDialog(g, 7);
            break;
        case 17:
            animateProp(101, 0);
            animateProp(102, 0);
            if (animateProp(100, 0)) {
                setActorMode(1, -2);
                setActorState(1, 0);
                setActorState(2, 0);
                state = 18;
            }
            break;
        case 18:
            if (playCaptions(g))
                state = 19;
            break;
        case 19:
            endChapter(g);
            break;
        default:
            break;
        }
    }

    /** 进入场景 */
    private void setupScene137() {
        
        setCamera(-185, -29);
        setMap(loadMap(69, 2));
        placeActor(1, 355, 219, 5);
        placeActor(2, 305, 219, 5);
        placeActor(3, 330, 199, 4);
        setCast(new int[] { 0, 1, 2 });
        
        
    }

    /** 逐帧流程 */
    private void runScene137(Graphics g) {
        switch (state) {
        case 0:
            if (playCaptions(g))
                state = 1;
            break;
        case 1:
            if (Draw.fadeOut(g)) {
                setActorPosition(1, 330, 209);
                setActorFacing(1, 5);
                game.sceneDone = true;
            }
            break;
        default:
            break;
        }
    }

    /** 进入场景 */
    private void setupScene139() {
        setCamera(-172, -5);
        setMap(loadMap(70, 1));
        placeActor(1, 304, 213, 5);
        placeActor(2, 279, 233, 5);
        placeActor(3, 329, 233, 5);
        setCast(new int[] { 0, 1 });
        startScene();
    }

    /** 逐帧流程 */
    private void runScene139(Graphics g) {
        switch (state) {
        case 0:
            runDialog(g, 1);
            break;
        case 1:
            setActorAction(0, 4);
            state = 3;
            break;
        case 3:
            paintEffects(g);
            scrollCamera(53 - 58, GameConstants.scrollSpeed);
            if (game.sprites[0].frame == game.sprites[0].frameCount() - 1) {
                setActorAction(0, 5);
                state = 4;
            }
            break;
        case 4:
            animateProp(102, 0);
            animateProp(101, 0);
            if (animateProp(100, 0))
                state = 5;
            break;
        case 5:
            if (playCaptions(g))
                state = 6;
            break;
        case 6:
            endChapter(g);
            break;
        default:
            break;
        }
    }

    /** 进入场景 */
    private void setupScene141() {
        setCamera(-160, -15);
        setMap(loadMap(71, 1));
        placeActor(1, 304, 213, 4);
        placeActor(2, 279, 233, 5);
        placeActor(3, 329, 233, 5);
        setCast(new int[] { 0, 1, 2 });
        setActorState(1, 5);
    }

    /** 逐帧流程，含一次二选一 */
    private void runScene141(Graphics g) {
        switch (state) {
        case 0:
            runDialog(g, 9);
            break;
        case 1:
            showChoices(g, new String[] { "猎杀界龙！", "打道回府。" }, new String[2], new int[] { 3, -1 });
            break;
        case 2:
            if (choice == 0)
                state = 3;
            else if (choice == 1) {
                dialogIndex += 2;
                state = 5;
            }
            break;
        case 3:
            runDialog(g, 11);
            break;
        case 4:
            if (Draw.fadeOut(g)) {
                setActorFacing(1, 6);
                setActorPosition(1, 304, 213);
                game.sceneDone = true;
            }
            break;
        case 5:
            if (playCaptions(g))
                state = 6;
            break;
        case 6:
            if (Draw.fadeOut(g)) {
                setActorFacing(1, 7);
                setActorPosition(1, 304, 213);
                Phase.current = 145;
                game.sceneDone = true;
            }
            break;
        default:
            break;
        }
    }

    /** 进入场景 */
    private void setupScene143() {
        setCamera(-39, -20);
        setMap(loadMap(72, 1));
        placeActor(1, 220, 239, 6);
        placeActor(2, 245, 219, 6);
        placeActor(3, 245, 259, 6);
        setCast(new int[] { 0, 1, 2 });
        loadActorSprites(new String[] { "/xg/12",
                "/xg/12" },
                new int[][] { { 241 - 72, 218 -19 },
                        { 181 - 72, 308 -19 } },
                new boolean[2]);
        startScene();
        setActorState(1, 2);
        setActorState(2, 2);
        setActorState(3, 20);
    }

    /** 逐帧流程 */
    private void runScene143(Graphics g) {
        switch (state) {
        case 0:
            paintEffects(g);
            if (waitFrames(beatDelay)) {
                setActorVisible(0, true);
                resetEffect(0, 0);
                resetEffect(1, 0);
                showEffect(0, true);
                showEffect(1, true);
                state = 2;
            }
            break;
        case 2:
            paintEffects(g);
            scrollCamera(52 - 72, GameConstants.scrollSpeed);
            if (waitFrames(holdFrames))
                state = 3;
            break;
        case 3:
            if (waitFrames(pauseFrames))
                state = 4;
            break;
        case 4:
            animateProp(101, 2);
            animateProp(102, 2);
            if (animateProp(100, 2))
                state = 5;
            break;
        case 5:
            if (playCaptions(g))
                state = 6;
            break;
        case 6:
            endChapter(g);
            break;
        default:
            break;
        }
    }

    /** 进入场景 */
    private void setupScene145() {
        setCamera(-39, -20);
        setMap(loadMap(73, 1));
        placeActor(1, 175, 203, 5);
        placeActor(2, 150, 223, 5);
        placeActor(3, 200, 223, 5);
        setCast(new int[] { 0, 1, 2 });
        setActorState(1, 4);
    }

    /** 逐帧流程 */
    private void runScene145(Graphics g) {
        switch (state) {
        case 0:
            if (runDialog(g, 1))
                state = 1;
            break;
        case 1:
            setActorFacing(1, 4);
            state = 2;
            break;
        case 2:
            if (playCaptions(g))
                state = 3;
            break;
        case 3:
            if (Draw.fadeOut(g)) {
                Hero.progress[0] = 10;
                game.sceneDone = true;
            }
            break;
        default:
            break;
        }
    }

    /** 进入场景 */
    private void setupScene147() {
        setCamera(-72, -29);
        setMap(loadMap(74, 5));
        placeActor(1, 192, 216, 5);
        placeActor(2, 212, 236, 5);
        placeActor(3, 172, 236, 5);
        setCast(new int[] { 0, 1, 2, 3, 4 });
        loadActorSprites(new String[] { "/xg/1" },
                new int[][] { { 192, 150 } }, new boolean[] { true });
        setPaths(new int[][] {
            { 0, 192 + 0, 150 }
        }, new boolean[][]{ new boolean[1] });
        startScene();
        levelCompanion3ByRank();
        
    }

    /** 逐帧流程，按getRank(0)的结果走不同的对话分支 */
    private void runScene147(Graphics g) {
        switch (state) {
        case -100:
            setActorFacing(1, 7);
            setActorAction(1, 6);
            setActorState(1, 8);
            setNpcFrame(1, 10);
            state = -101;
            break;
        case -101:
            if (runDialog(g, 16)) {
                // Skips twelve dialog lines so that both branches meet at state 13.
                dialogIndex += 12;
                state = 13;
            }
            break;
        case -40:
            if (runDialog(g, 25))
                state = -23;
            break;
        case -23:
            setActorFacing(1, 5);
            setActorAction(1, 5);
            setActorState(1, 0);
            setNpcFrame(1, 4);
            state = -41;
            break;
        case -41:
            if (runDialog(g, 28))
                state = 13;
            break;
        case -22:
            setActorFacing(1, 7);
            setActorAction(1, 6);
            setActorState(1, 8);
            setNpcFrame(1, 8);
            state = -40;
            break;
        case -14:
            walkUp(3, 239);
            if (walkUp(2, 239))
                state = 14;
            break;
        case 0:
            runDialog(g, 4);
            break;
        case 1:
            if (Draw.fadeOut(g)) {
                // Input stays locked while actors are repositioned behind the black screen and is
                // released after the wait in state -2.
                game.cutscene = true;
                setNpcPosition(0, 192, 201);
                setActorPosition(1, 192, 254);
                setActorPosition(2, 212, 274);
                setActorPosition(3, 172, 274);
                state = -2;
            }
            break;
        case -2:
            if (waitFrames(beatDelay)) {
                game.cutscene = false;
                state = 2;
            }
            break;
        case 2:
            if (Draw.fadeIn(g)) {
                resetEffect(0, 0);
                setEffectVisible(0, 0, true);
                state = 3;
            }
            break;
        case 3:
            paintEffects(g);
            if (isEffectDone(0)) {
                setEffectVisible(0, 0, false);
                setEffectPosition(0, 0, 192, 219);
                state = -4;
            }
            break;
        case -4:
            if (waitFrames(2)) {
                resetEffect(0, 1);
                setEffectVisible(0, 0, true);
                state = 4;
            }
            break;
        case 4:
            if (isEffectDone(0)) {
                setEffectVisible(0, 0, false);
                state = -5;
            }
            break;
        case -5:
            if (waitFrames(5)) {
                setActorAction(0, 1);
                state = 5;
            }
            break;
        case 5:
            if (game.sprites[0].frame == game.sprites[0].frameCount() - 1) {
                setActorVisible(0, false);
                setActorVisible(1, true);
                state = 6;
            }
            break;
        case 6:
            runDialog(g, 6);
            break;
        case 7:
            walkUp(1, 220);
            // walkUp is called twice, so the actor moves two steps per frame and only the second
            // call's result is checked.
            if (walkUp(1, 220)) {
                setActorVisible(1, false);
                setActorActive(1, false);
                setActorAction(2, 0);
                setActorVisible(2, true);
                setActorPosition(1, 180, 205);
                setActorAction(1, 5);
                setNpcFrame(1, 3);
                setNpcPosition(1, 205, 205);
                setNpcFrame(2, 4);
                state = 8;
            }
            break;
        case -10:
            if (waitFrames(beatDelay)) {
                setActorVisible(2, false);
                setActorVisible(1, true);
                setActorActive(1, true);
                state = -11;
            }
            break;
        case -11:
            if (waitFrames(beatDelay))
                state = 10;
            break;
        case 8:
            if (game.sprites[2].frame == game.sprites[2].frameCount() - 1) {
                setActorAction(2, 1);
                state = 9;
            }
            break;
        case 9:
            if (runDialog(g, 10))
                state = -10;
            break;
        case 10:
            // Ranks other than 0 and 10 leave state at 10, so the scene waits here until the rank
            // matches one of them.
            if (Hero.getRank(0) == 0)
                state = 11;
            else if (Hero.getRank(0) == 10) {
                dialogIndex += 6;
                state = 12;
            }
            break;
        case 11:
            if (runDialog(g, 11))
                state = -100;
            break;
        case 12:
            if (runDialog(g, 19))
                state = -22;
            break;
        case 13:
            setActorFacing(1, 5);
            setActorAction(1, 5);
            setActorState(1, 0);
            setNpcFrame(1, 4);
            state = -14;
            break;
        case 14:
            if (playCaptions(g))
                state = 15;
            break;
        case 15:
            if (Draw.fadeOut(g)) {
                game.party.join(3, 3);
                setActorPosition(1, 192, 205);
                setActorFacing(1, 4);
                game.sceneDone = true;
            }
            break;
        default:
            break;
        }
    }

    /**
     * 简陋的关闭窗口效果
     * 
     * @return 关闭完成时返回true，此时wipeOffset停在屏幕高度的一半
     */
    private boolean wipeClose(Graphics g) {
        boolean over = false; // 一次关闭是否结束
        g.setColor(0x000000);
        // The top bar is drawn shifted up by wipeOffset and the bottom bar shifted down by it, so
        // a larger offset uncovers more of the middle.
        g.fillRect(0, 0 - wipeOffset, GameConstants.screenWidth, GameConstants.screenHeight >> 1);
        g.fillRect(0, (GameConstants.screenHeight >> 1) + wipeOffset, GameConstants.screenWidth, GameConstants.screenHeight >> 1);
        wipeOffset += 2;
        // With a step of 2 and a 320-pixel screen height, closing takes 80 frames; the clamp keeps
        // wipeOffset at exactly half the height so wipeOpen starts from a known value.
        if (wipeOffset >= (GameConstants.screenHeight >> 1)) {
            // After the clamp, wipeOffset is exactly half the screen height.
            wipeOffset = GameConstants.screenHeight >> 1;
            over = true;
        }
        return over;
    }

    /**
     * 简陋的打开窗口效果
     * 
     * @return 打开完成时返回true，并将wipeOffset清0
     */
    private boolean wipeOpen(Graphics g) {
        boolean over = false; // 一次打开是否结束
        g.setColor(0x000000);
        g.fillRect(0, 0 - wipeOffset, GameConstants.screenWidth, GameConstants.screenHeight >> 1);
        g.fillRect(0, (GameConstants.screenHeight >> 1) + wipeOffset, GameConstants.screenWidth, GameConstants.screenHeight >> 1);
        wipeOffset -= 2;
        if (wipeOffset <= 0) {
            wipeOffset = 0;
            over = true;
        }
        return over;
    }

    /**
     * 清空0、1号队伍的列表与槽位，移除指定条目，并重设两队的数据
     */
    private void resetHeroAndFirstCompanion() {
        for (int i = 0; i < 6; i++) {
            UnitLists.lists[0][0].removeElementAt(0);
            UnitLists.lists[0][1].removeElementAt(0);
            UnitLists.lists[0][2].removeElementAt(0);
        }
        for (int i = 0; i < 6; i++) {
            UnitLists.lists[1][0].removeElementAt(0);
            UnitLists.lists[1][1].removeElementAt(0);
            UnitLists.lists[1][2].removeElementAt(0);
        }

        for (int i = 0; i < 5; i++) {
            if (CardSlots.slots[0][i] != -1)
                CardSlots.clear(0, i);
        }
        for (int i = 0; i < 5; i++) {
            if (CardSlots.slots[1][i] != -1)
                CardSlots.clear(1, i);
        }
        removeCardById(18);
        removeCardById(42);
        removeCardById(48);
        removeCardById(54);
        removeCardById(60);
        removeCardById(24);

        removeCardById(42);
        removeCardById(48);
        removeCardById(54);
        removeCardById(60);

        Hero.setStats(0, 1, 380, 130, 90, 500, 350, 0, 8, 0, 0, 0, 100, 5, 5, 0, 0, Hero.savedValues[0]);
        Hero.setStats(1, 1, 380, 120, 80, 470, 340, 0, 10, 0, 0, 0, 100, 5, 5, 0, 0, Hero.savedValues[1]);
        for (int i = 0; i < 9; i++) {
            Hero.levelUp(0);
            Hero.levelUp(1);
        }
        CardSlots.set(0, 0, 14);
        CardSlots.set(0, 2, 44);

        CardSlots.set(1, 0, 20);
        CardSlots.set(1, 2, 44);

        UnitLists.addEntry(0, 0);

        UnitLists.addEntry(1, 6);
    }

    /**
     * 将2号队伍升到与0号队伍同级，并设置其槽位与列表
     */
    private static void prepareCompanion2() {
        while (Hero.getLevel(2) < Hero.getLevel(0)) {
            Hero.levelUp(2);
        }
        CardSlots.set(2, 0, 26);
        CardSlots.set(2, 2, 44);
        UnitLists.addEntry(2, 12);
    }

    /**
     * 将3号队伍升到25级，并设置其槽位与列表
     */
    private static void prepareCompanion3() {
        while (Hero.getLevel(3) < 25) {
            Hero.levelUp(3);
        }
        CardSlots.set(3, 0, 33);
        CardSlots.set(3, 2, 45);

        UnitLists.addEntry(3, 18);
        UnitLists.addEntry(3, 19);
        for (int i = 0; i < 4; i++) {
            UnitLists.raiseEntry(3, 0);
            UnitLists.raiseEntry(3, 1);
        }
    }

    /**
     * 将2号队伍升到35级，清空其槽位并移除原槽位中的条目，然后重设槽位
     */
    private void reequipCompanion2() {
        while (Hero.getLevel(2) < 35) {
            Hero.levelUp(2);
        }
        oldSlot0 = CardSlots.slots[2][0];
        oldSlot1 = CardSlots.slots[2][1];
        oldSlot2 = CardSlots.slots[2][2];
        oldSlot3 = CardSlots.slots[2][3];
        oldSlot4 = CardSlots.slots[2][4];
        for (int i = 0; i < 5; i++) {
            if (CardSlots.slots[2][i] != -1) {
                CardSlots.clear(2, i);
            }
        }
        if (oldSlot0 != -1 && oldSlot0 != -2)
            removeCardById(oldSlot0);
        if (oldSlot1 != -1 && oldSlot1 != -2)
            removeCardById(oldSlot1);
        if (oldSlot2 != -1 && oldSlot2 != -2)
            removeCardById(oldSlot2);
        if (oldSlot3 != -1 && oldSlot3 != -2)
            removeCardById(oldSlot3);
        if (oldSlot4 != -1 && oldSlot4 != -2)
            removeCardById(oldSlot4);

        CardSlots.set(2, 0, 28);
        CardSlots.set(2, 2, 46);
    }

    /**
     * 按getRank(0)的结果将3号队伍升到40或50级
     */
    private static void levelCompanion3ByRank() {
        if (Hero.getRank(0) == 0) {
            while (Hero.getLevel(3) < 40) {
                Hero.levelUp(3);
            }
        } else if (Hero.getRank(0) == 10) {
            while (Hero.getLevel(3) < 50) {
                Hero.levelUp(3);
            }
        }
    }
    
    /**
     * 按编号在Bag的列表中查找条目（取最后一个匹配项），找到后以false更新
     */
    private static void removeCardById(int removeId) {
        int index = -1;
        for (int j = 0; j < Bag.lists[0].size(); j++) {
            if (Integer.parseInt(Bag.lists[0].elementAt(j).toString()) == removeId) {
                index = j;
            }
        }
        if(index != -1) {
            Bag.setEntry(Bag.lists, Bag.lists[0].elementAt(index).toString(), false);
        }
    }
    
    /** 加载标题画面所需图片 */
    private void loadImages() {
        titleImage = Draw.loadImage("/other/w1");
        panelImage = Draw.loadImage("/ui/eq10");
        arrowSprite = new Sprite("/other/g.sprite", "/other/g.png");
        glowSprite = new Sprite("/other/g.sprite", "/other/g.png");
        arrowSprite.setAnimation(0);
        glowSprite.setAnimation(1);
    }

    /**
     * 绘制标题画面，画面随panelY上下浮动
     */
    private void drawTitleCard(Graphics g) {
        g.setColor(0x000000);
        g.fillRect(0, 0, GameConstants.screenWidth, GameConstants.screenHeight - 100);
        g.drawImage(panelImage, 70, 10 + panelY, Graphics.TOP | Graphics.LEFT);
        for (int i = 0; i < 2; i++) {
            // Each row of cardSpritePoints holds two x/y pairs; i*2 and i*2+1 pick pair i, so the same
            // sprite is painted twice per frame at different spots, e.g. arrowSprite at (146,28)
            // and (123,71).
            arrowSprite.setPosition(cardSpritePoints[0][i * 2], cardSpritePoints[0][i * 2 + 1] + panelY);
            arrowSprite.paint(g);
            glowSprite.setPosition(cardSpritePoints[1][i * 2], cardSpritePoints[1][i * 2 + 1] + panelY);
            glowSprite.paint(g);
        }
        arrowSprite.advance();
        glowSprite.advance();
        g.drawImage(titleImage, GameConstants.screenWidth >> 1, 115, Graphics.HCENTER | Graphics.TOP);
        g.setColor(0x3f3f3f);
        g.fillRect(0, 157, GameConstants.screenWidth, 1);
        g.fillRect(0, 207, GameConstants.screenWidth, 1);
        g.fillRect(0, 289, GameConstants.screenWidth, 1);

        if (!panelRising) {
            // Post-increment compares the old value, so panelY climbs 0,1,2,3,4 before
            // panelRising flips; it then falls back and is clamped to 0 after reaching -1, giving a
            // bob range of 0..4 pixels.
            if (panelY++ > 2) {
                panelRising = true;
            }
        } else {
            // Post-decrement means panelY briefly becomes -1 here before being reset to 0, so
            // the reset must stay inside this branch.
            if (panelY-- < 0) {
                panelY = 0;
                panelRising = false;
            }
        }
    } 

    /** 释放标题画面所用的图片、精灵与坐标数据 */
    private void releaseResources() {
        if (titleImage != null) {
            titleImage = null;
        }
        if (panelImage != null) {
            panelImage = null;
        }
        if (arrowSprite != null) {
            arrowSprite.image = null;
            arrowSprite = null;
        }
        if (glowSprite != null) {
            glowSprite.image = null;
            glowSprite = null;
        }
        if (cardSpritePoints != null) {
            // Each row is cleared before cardSpritePoints itself is set to null; after this, drawTitleCard
            // cannot run until cardSpritePoints is assigned again.
            for (int i = 0; i < cardSpritePoints.length; i++) {
                cardSpritePoints[i] = null;
            }
            cardSpritePoints = null;
        }
    }

    /** 场景是否允许跳过，目前总是允许 */
    private static boolean isSkippable() {
        return true;
    }
}
