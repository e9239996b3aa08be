package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class StoryScene extends GameScreen {

  public Sprite backSprite;
  public Sprite frontSprite;
  public Image backImage;
  public int backOffset;
  public Image frontImage;
  public Sprite leftSprite;
  public Sprite rightSprite;
  public Sprite upperSprite;
  public Sprite lowerSprite;
  public Image maskImage;
  public Sprite effectSprite;
  // four x/y corner points
  public int[] polygonPoints = { 134, 586, 174, 536, 236, 536, 276, 586 };
  public Sprite shadowSprite;
  private boolean prepared = false;
  public Sprite markerSprite;
  public int[][] pathTable;
  public Sprite cursorSprite;
  public int[][] offsetTable;
  public Sprite iconSprite;
  public int[] sequence;
  public Sprite titleSprite;
  public int counter;
  public int timer;
  public int step;
  /**
   * A value of -2 here means no choice has been made yet.
   */
  public int firstChoice = -2;
  public int secondChoice = -2;
  public int thirdChoice = -2;
  public int fourthChoice = -2;
  public int fifthChoice = -2;
  public Image iconImage;
  public Image panelImage;
  public int panelX;
  public int panelY;
  public boolean panelVisible;
  public Sprite arrowSprite;
  public Sprite glowSprite;
  // x, y, width, height
  public int[][] hitRects = { { 146, 28, 123, 71 }, { 98, 48, 90, 92 } };

  public StoryScene(GameCanvas gamecanvas) {
    super(gamecanvas);
  }

  public final void paint(Graphics g) {
    // Only phase 21 has an extra overlay; every other phase paints nothing here.
    switch (Phase.current) {
    case 21:
      paintEffect(g);
      break;
    default:
      break;
    }
  }

  /**
   * Only draws while state is 16; advance() runs after paint, so the frame just drawn is the one
   * it moves past.
   */
  private void paintEffect(Graphics g) {
    if (state == 16) {
      effectSprite.paint(g);
      effectSprite.advance();
    }
  }

  // prepares the scene selected by Phase.current
  public final void update() {
    frameDelay = 20;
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
    // Phase 301 reuses scene 27's setup. paintScene maps it to runScene27 in the same way.
    case 27:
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
      setupScene155();
      break;
    case 157:
      loadBattleScene();
      break;
    case 201:
      loadOpeningScene2();
      break;
    case 203:
      loadTownScene();
      break;
    case 205:
      loadDialogScene();
      break;
    default:
      break;
    }
    GameScreen.clearLayer(1);
    GameScreen.clearLayer(2);
    GameScreen.clearLayer(3);
    GameScreen.clearLayer(4);
  }

  // runs one frame of the scene selected by Phase.current
  public final void paintScene(Graphics g) {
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
      runScene155(g);
      return;
    case 157:
      runScene157(g);
      return;
    case 201:
      runOpeningStates(g);
      return;
    case 203:
      runEventStates(g);
      return;
    // This is the only case that uses break instead of return. It behaves the same because nothing
    // follows the switch.
    case 205:
      runCutsceneStates(g);
      break;
    default:
      break;
    }
  }

  /**
   * Three actors are placed facing 5. The two paths are flat x,y lists after the path index, with
   * one boolean flag per point: path 0 runs 315,183 to 315,145 and path 1 runs 245,213 to 385,213.
   */
  private void loadOpeningScene2() {
    setCamera(-194, -5);
    setMap(loadMap(78, 1));
    placeActor(1, 315, 388, 5);
    placeActor(2, 340, 408, 5);
    placeActor(3, 290, 408, 5);
    setCast(new int[] { 0, 1, 10, 11 });
    loadActorSprites(new String[] { "/xg/1", "/xg/10" }, new int[][] { { -1, -1 }, { -1, -1 } },
        new boolean[] { true, true });
    setPaths(new int[][] { { 0, 315, 183, 315, 145 }, { 1, 245, 213, 385, 213 } },
        new boolean[][] { new boolean[2], new boolean[2] });
    startScene();
  }

  // scripted steps of the scene, advanced through state
  private void runOpeningStates(Graphics g) {
    switch (state) {
    case 0:
      // Actors 2 and 3 walk on their own, but only actor 1 reaching y 228 ends the state, so they
      // must arrive at or before that frame.
      walkUp(2, 248);
      walkUp(3, 248);
      if (walkUp(1, 228)) {
        state = 1;
      }
      break;

    case 1:
      if (runDialog(g, 8)) {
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
      if (isSkippable()) {
        setActorVisible(1, false);
        setActorAction(2, 1);
        setActorVisible(2, true);
        state = -4;
      }
      break;

    // Negative states are intermediate waits placed between two numbered steps, so the positive
    // numbers keep their order.
    case -4:
      // wait until the animation reaches its last frame
      if (GameContext.scene.sprites[2].frame == GameContext.scene.sprites[2].frameCount() - 1) {
        setActorAction(2, 0);
        state = 4;
      }
      break;

    case 4:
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
        setEffectVisible(1, 0, true);
        setEffectVisible(1, 1, true);
        state = 7;
      }
      break;

    // The camera scrolls by -5 each frame while holdFrames counts down, and then a separate
    // pauseFrames wait follows.
    case 7:
      paintEffects(g);
      scrollCamera(-5, Config.scrollSpeed);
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

    // Props 101 and 102 are stepped alongside prop 100, but only prop 100 finishing moves the
    // scene on.
    case 10:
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
      endChapter(g);
      break;

    default:
      break;
    }
  }

  /**
   * Unlike the other loaders, this one never calls startScene(). Actor 1 is made inactive, and
   * both actors enter state 8 after the effect loads.
   */
  private void loadDialogScene() {
    setCamera(-315, -315);
    setMap(loadMap(81, 1));
    GameContext.player.team.select(3);
    GameContext.player.team.select(2, 3);
    placeActor(1, 405, 544, 7);
    placeActor(2, 475, 544, 7);
    setActorActive(1, false);
    setCast(new int[] { 0, 3 });
    showPicture("cg2", 0);
    // A slash inside a caption string appears to split it into lines. 120 is passed with each
    // caption set; the same value is used in every loader here.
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

  private void runCutsceneStates(Graphics g) {
    // The overlay sits under the switch output and stays on from the transition-in through the
    // captions to the closing transition-out (states 6 to 8).
    if (state >= 6 && state <= 8) {
      paintOverlay(g);
    }
    switch (state) {
    case 0:
      if (fadeIn(g, -1)) {
        state = 1;
      }
      break;

    // This state never sets state itself; leaving it depends on runDialog(g, 1) changing state
    // elsewhere. The same holds for state 3 with dialog 7.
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
      if (Draw.transitionOut(g)) {
        state = 6;
      }
      break;

    case 6:
      if (Draw.transitionIn(g)) {
        state = 7;
      }
      break;

    case 7:
      if (playCaptions(g)) {
        state = 8;
      }
      break;

    case 8:
      if (Draw.transitionOut(g)) {
        state = 9;
      }
      break;

    // Unlike runEventStates, this ending makes no screen change. It clears the cutscene flag and
    // puts back the player's saved mode.
    case 9:
      if (finishScene(g)) {
        GameContext.cutscene = false;
        GameContext.player.restored = true;
        GameContext.player.mode = GameContext.player.savedMode;
      }
      break;

    default:
      break;
    }
  }

  /**
   * Each path is a path index followed by one x,y point with one boolean flag. Hero.points rises
   * by 600 every time this loader runs.
   */
  private void loadTownScene() {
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
    Hero.points += 600;
  }

  private void runEventStates(Graphics g) {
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
    // new spot: first 315,205, then back to 344,228, where loadTownScene placed it.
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

    // The order through here is -6, -7, 6, -10, 7, 9: each dialog is followed by an isSkippable()
    // wait before the next step.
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

    // Actor 2 is hidden only after the player gets past the dialog 22 wait, so it stays visible
    // while that dialog shows.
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

    // The camera keeps scrolling each frame until actor 1's animation reaches frame 4; only then
    // does its action switch to 11.
    case 13:
      scrollCamera(0, Config.scrollSpeed);
      if (actors[1].frame == 4) {
        setActorAction(1, 11);
        state = 14;
      }
      break;

    // Scrolling goes on until effect 1 ends, and only then is the effect hidden.
    case 14:
      scrollCamera(0, Config.scrollSpeed);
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

    // The state moves to 18 only after actor 1 reaches y 207 and has been put into state 8.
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

    // The cutscene flag is set when the transition-out finishes and cleared again once finishScene
    // finishes.
    case 19:
      if (Draw.transitionOut(g)) {
        GameContext.cutscene = true;
        state = 20;
      }
      break;

    case 20:
      // finishScene may report completion once only, but nothing here moves state past 20, so the
      // screen change happens on every frame it returns true.
      if (finishScene(g)) {
        GameContext.cutscene = false;
        GameContext.changeScreen(4, 1);
      }
      break;

    default:
      break;
    }
  }

  /**
   * Path 0 has three points (315,193 to 315,228 to 340,258) and so takes a three-element flag
   * array. Paths 1 and 2 have one point each. This loader adds 150 to Hero.points on every call.
   */
  private void loadBattleScene() {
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
    Hero.points += 150;
  }

}
