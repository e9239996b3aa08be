package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class StoryScene extends GameScreen {
   public Sprite mainSprite;
   public Sprite dialogBox;
   public Image backgroundImage;
   public int cameraY;
   public Image overlayImage;
   public Sprite actorSprite;
   public Sprite bottomMenu;
   public Sprite doorSprite;
   public Sprite itemSprite;
   public Image frameImage;
   public Sprite enemySprite;
   public int[] hitPolygon = new int[]{134, 586, 174, 536, 236, 536, 276, 586};
   public Sprite bulletSprite;
   private boolean finished2 = false;
   public Sprite cursorSprite;
   public int[][] spawnPoints;
   public int[][] hitBoxes;
   public Sprite coinSprite;
   public int[] counters;
   public int lastKeyY = -2;
   public int lastKeyZ = -2;

   private void initBianScene() {
      // The camera offset here is the same -344 that states 5 and 6 scroll toward, so the scroll
      // ends at the start position.
      setCamera(-128, -344);
      setMap(loadMap(14, 4));
      placeActor(1, 258, 557, 5);
      placeActor(2, 283, 577, 5);
      placeActor(3, 233, 577, 5);
      setCast(new int[]{0, 1, 2, 3});
      // The effect is placed at (258, 508); the effect point for it sits at (255, 508) and starts
      // hidden, so state 4 has to turn it on.
      loadEffects(new String[]{"/xg/dj"}, new int[][]{{258, 508}}, new boolean[]{true});
      setEffectPoints(new int[][]{{0, 255, 508}}, new boolean[][]{{false}});
      this.backgroundImage = Draw.loadImage("/cg/cg1");
      this.overlayImage = Draw.loadImage("/cg/cg2");
      prepareEffects();
      loadScript("cx");
      this.actorSprite = new Sprite("/other/bian.sprite", "/other/bian.png");
      this.actorSprite.setPosition(240, 320);
      this.actorSprite.visible = true;
      this.actorSprite.setAction(0);
      this.bottomMenu = new Sprite("/other/lian.sprite", "/other/lian.png");
      this.bottomMenu.setPosition(148, 104);
      this.doorSprite = new Sprite("/other/dd.sprite", "/other/dd.png");
      this.doorSprite.setPosition(140, 170);
      this.frameImage = Draw.loadImage("/other/st");
      this.itemSprite = new Sprite("/other/kk.sprite", "/other/kk.png");
      // Once phase 301 is reached, NPCs 1 to 4 are shown at load, for scenes that come back after
      // that point.
      if (Phase.reached(301)) {
         setNpcVisible(1, true);
         setNpcVisible(2, true);
         setNpcVisible(3, true);
         setNpcVisible(4, true);
      }

   }

   private void updateScenePlay(Graphics g) {
      // full-screen CG backdrop while the cut-in part of the scene runs
      if (state >= 10 && state < 60) {
         g.setColor(0);
         g.fillRect(0, 0, 240, 320);
         // The horizontal anchor is half the screen width shifted by cameraY; anchor 17 is
         // HCENTER|TOP, so the image is centred on that x. With cameraY at zero it sits in the
         // middle of the screen.
         g.drawImage(this.backgroundImage, (Config.screenWidth >> 1) + this.cameraY, 0, 17);
         // The actor sprite is drawn from state 12 onward but hidden in state 59, while wipeOpen
         // runs.
         if (state >= 12 && state != 59) {
            this.actorSprite.paint(g);
            this.actorSprite.nextFrame();
         }
      } else if (state >= 67 && state <= 70) {
         g.setColor(0);
         g.fillRect(0, 0, 240, 320);
         g.drawImage(this.overlayImage, Config.screenWidth >> 1, 0, 17);
      }

      switch(state) {
      case 0:
         if (waitFrames(beatDelay)) {
            state = 1;
         }
         break;
      case 1:
         if (showDialog(g, 5)) {
            state = 2;
         }
         break;
      case 2:
         if (walkToY(1, 527)) {
            state = 3;
         }
         break;
      case 3:
         if (waitFrames(pauseDelay)) {
            state = 4;
         }
         break;
      case 4:
         if (showDialog(g, 7)) {
            resetEffect(0, 0);
            setEffectPointVisible(0, 0, true);
            state = 5;
         }
         break;
      case 5:
         scrollCameraY(-344, Config.scrollStep);
         if (effects[0].frame == 4) {
            setActorState(1, 1);
            state = 6;
         }
         break;
      case 6:
         scrollCameraY(-344, Config.scrollStep);
         // The leader steps down while below y 213; state 7 keeps walking until 213 is reached, so
         // movement does not stop just because the effect finished.
         if (game.player.party.leader.posY < 213) {
            game.player.party.leader.move(0, Config.walkStep);
         }

         // Leaves state 6 when effect 0 shows its last frame, not when the camera scroll
         // completes.
         if (effects[0].frame == effects[0].frameCount() - 1) {
            setEffectPointVisible(0, 0, false);
            state = 7;
         }
         break;
      case 7:
         if (game.player.party.leader.posY >= 213) {
            setActorState(1, 5);
            state = 8;
         } else {
            game.player.party.leader.move(0, Config.walkStep);
         }
         break;
      case 8:
         // State 8 never advances itself; the dialog or script must move state on to 9.
         showDialog(g, 12);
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
         if (waitFrames(holdDelay)) {
            state = 12;
         }
         break;
      case 12:
         // Every drawSelectionFrame call is given a start and end index pair; across the states
         // the pairs run 0..2 on to 36..38 without gaps, so the frames play in order.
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
         waitKeyToState(g, 15);
         break;
      case 15:
         showHint(g, (String)null);
         break;
      case 16:
         waitKeyToState(g, 17);
         break;
      case 17:
         if (showDialog(g, 15)) {
            state = 18;
         }
         break;
      case 18:
         showHint(g, (String)null);
         break;
      case 19:
         waitKeyToState(g, 20);
         break;
      case 20:
         drawSelectionFrame(g, 2, 3);
         if (waitFrames(30)) {
            state = 21;
         }
         break;
      case 21:
         showDialog(g, 16);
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
         showDialog(g, 17);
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
         // A defeat, or extended scenes being switched off, skips the three battle rounds and goes
         // straight to the closing hints from state 54.
         if (game.player.defeated || !Config.extendedScenes) {
            state = 54;
            break;
         }

         state = 28;
         break;
      case 28:
         drawSelectionFrame(g, 10, 12);
         // Battle 5 is started with the player's own level for both level arguments; state 29 then
         // checks the result.
         game.player.startBattle(5, game.player.level, game.player.level, false);
         state = 29;
         break;
      case 29:
         if (!game.player.defeated) {
            state = 30;
         } else {
            // Losing any of the three battles sends the scene to state 53, the same place each
            // time.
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
         showDialog(g, 18);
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
         showHint(g, (String)null);
         break;
      case 39:
         drawSelectionFrame(g, 23, 25);
         game.player.startBattle(5, game.player.level, game.player.level, false);
         state = 40;
         break;
      case 40:
         if (!game.player.defeated) {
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
         showDialog(g, 19);
         break;
      case 44:
         drawSelectionFrame(g, 29, 32);
         if (waitFrames(30)) {
            state = 45;
         }
         break;
      case 45:
         drawSelectionFrame(g, 29, 32);
         showHint(g, (String)null);
         break;
      case 46:
         drawSelectionFrame(g, 29, 32);
         game.player.startBattle(5, game.player.level, game.player.level, false);
         state = 47;
         break;
      case 47:
         if (!game.player.defeated) {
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
         showDialog(g, 20);
         break;
      case 52:
         if (Draw.fadeOut(g)) {
            releaseImages();
            setCgMode(false);
            setCamera(-128, -364);
            // This branch sets Phase.step to 299 and hands control back; the path through states
            // 73 to 76 sets step 27 instead.
            Phase.step = 299;
            game.sceneDone = true;
         }
         break;
      case 53:
         showHint(g, (String)null);
         break;
      case 54:
         waitKeyToState(g, 55);
         break;
      case 55:
         showHint(g, (String)null);
         break;
      case 56:
         waitKeyToState(g, 57);
         break;
      case 57:
         showHint(g, (String)null);
         break;
      case 58:
         waitKeyToState(g, 59);
         break;
      case 59:
         if (wipeOpen(g)) {
            setCgMode(false);
            state = 60;
         }
         break;
      case 60:
         if (Draw.fadeIn(g)) {
            // delayTicks is set before the dialog so the next wait begins from 20.
            this.delayTicks = 20;
            state = 61;
         }
         break;
      case 61:
         showDialog(g, 29);
         break;
      case 62:
         if (walkToY(1, 537)) {
            setNpcVisible(0, false);
            setNpcVisible(5, true);
            state = 63;
         }
         break;
      case 63:
         if (waitFrames(pauseDelay)) {
            state = 64;
         }
         break;
      case 64:
         showDialog(g, 33);
         break;
      case 65:
         // Only the third choice has a target of 3; the first two carry -1.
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
         if (waitFrames(holdDelay)) {
            state = 69;
         }
         break;
      case 69:
         showDialog(g, 37);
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
         showDialog(g, 43);
         break;
      case 73:
         if (showNarration(g, 5)) {
            state = 74;
         }
         break;
      case 74:
         if (waitFrames(beatDelay)) {
            setActorState(1, 4);
            setActorFacing(1, 4);
            state = 75;
         }
         break;
      case 75:
         if (waitConfirm(g)) {
            state = 76;
         }
         break;
      case 76:
         if (Draw.fadeOut(g)) {
            Phase.step = 27;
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

   private void initScene17() {
      setCamera(-200, -416);
      setMap(loadMap(17, 1));
      placeActor(1, 355, 773, 5);
      placeActor(2, 330, 793, 5);
      placeActor(3, 380, 793, 5);
      setActorFacing(1, 4);
      setCast(new int[]{0, 1, 2});
   }

   private void updateOpening3(Graphics g) {
      switch(state) {
      case 0:
         // Actors 2 and 3 are stepped each frame, but only actor 1 arriving decides when the state
         // advances, so the other two may still be moving.
         walkToY(2, 645);
         walkToY(3, 645);
         if (walkToY(1, 625)) {
            setActorState(1, 4);
            state = 1;
         }
         break;
      case 1:
         if (waitConfirm(g)) {
            state = 2;
         }
         break;
      case 2:
         if (Draw.fadeOut(g)) {
            setActorState(1, 6);
            game.sceneDone = true;
         }
      }

   }

   private void initScene16() {
      setCamera(-60, -27);
      setMap(loadMap(16, 2));
      placeActor(1, 164, 430, 5);
      placeActor(2, 204, 430, 5);
      placeActor(3, 184, 410, 5);
      setCast(new int[]{0, 2, 1, 6});
   }

   private void updateFinale2(Graphics g) {
      switch(state) {
      case 0:
         walkToY(2, 224);
         walkToY(3, 204);
         if (walkToY(1, 224)) {
            state = 1;
         }
         break;
      case 1:
         if (showDialog(g, 18)) {
            state = 2;
         }
         break;
      case 2:
         setActorState(3, 4);
         state = 3;
         break;
      case 3:
         if (waitConfirm(g)) {
            state = 4;
         }
         break;
      case 4:
         if (Draw.fadeOut(g)) {
            // Enters scene 11 directly rather than setting sceneDone, so the handoff does not go
            // through the common scene-end path.
            game.enterScene(11, 1);
         }
      }

   }

   private void initScene15() {
      setCamera(-316, -373);
      setMap(loadMap(15, 1));
      placeActor(1, 459, 592, 5);
      placeActor(2, 433, 592, 5);
      placeActor(3, 446, 532, 4);
      setCast(new int[]{0, 2});

      for(int i = 0; i < 4; ++i) {
         setNpcVisible(i, true);
      }

      setActorFacing(3, 2);
   }

   private void updateEnding2(Graphics g) {
      switch(state) {
      case 0:
         if (waitFrames(pauseDelay)) {
            state = 1;
         }
         break;
      case 1:
         if (waitConfirm(g)) {
            state = 2;
         }
         break;
      case 2:
         if (Draw.fadeOut(g)) {
            // The leader is repositioned under cover of the fade so the jump is not seen.
            setActorPosition(1, 450, 562);
            setActorState(1, 6);
            game.sceneDone = true;
         }
      }

   }

   private void initScene12() {
      setCamera(-60, -376);
      setMap(loadMap(12, 1));
      placeActor(1, 220, 586, 13);
      placeActor(2, 195, 606, 5);
      setCast(new int[]{0, 1, 2});
      loadEffects(new String[]{"/xg/1", "/xg/1"}, new int[][]{{220, 531}, {220, 596}}, new boolean[]{false, false});
      loadOverlays(new String[]{"/xg/13", "/xg/13", "/xg/13"});
      prepareOverlays();
      loadScript("cx");
      resetSharedState();
   }

   private void updateCapture(Graphics g) {
      switch(state) {
      // Negative states are one-off setup steps that run once and jump to their positive
      // counterpart: -9 goes to 9 and -13 goes to 13.
      case -13:
         setNpcAnimation(0, 4);
         setNpcFrame(0, 3);
         state = 13;
         break;
      case -9:
         setActorState(1, 5);
         setActorFacing(1, 2);
         state = 9;
         break;
      case -1:
         if (showDialog(g, 1)) {
            resetEffect(0, 0);
            resetEffect(1, 0);
            setEffectVisible(0, true);
            setEffectVisible(1, true);
            state = 1;
         }
         break;
      case 0:
         if (waitFrames(beatDelay)) {
            // Start order is 0, then -1 for the dialog, then 1; there is no state 3, as state 2
            // jumps to 4.
            state = -1;
         }
         break;
      case 1:
         drawEffects(g);
         if (effectFinished(0)) {
            setEffectVisible(0, false);
            setEffectVisible(1, false);
            state = 2;
         }
         break;
      case 2:
         if (hideActors(g, new int[]{0, -1})) {
            state = 4;
         }
         break;
      case 4:
         if (isSkippable()) {
            state = 5;
         }
         break;
      case 5:
         scrollCameraY(-376, Config.scrollStep);
         // The second array appears to hold x,y target pairs, one pair for each of the three
         // listed actors.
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
         if (showActors(g, new int[]{0, -1})) {
            state = 8;
         }
         break;
      case 8:
         if (showDialog(g, 4)) {
            state = -9;
         }
         break;
      case 9:
         if (showDialog(g, 5)) {
            state = -13;
         }
         break;
      default:
         break;
      case 13:
         if (waitConfirm(g)) {
            state = 14;
         }
         break;
      case 14:
         if (Draw.fadeOut(g)) {
            setCamera(-96, -395);
            setActorPosition(1, 220, 586);
            setActorState(1, 4);
            // Arranges the party before sceneDone so the next scene starts with the new layout.
            game.player.party.arrange(3, 2);
            game.sceneDone = true;
         }
      }

   }

   private void initScene11() {
      setCamera(-85, -361);
      setMap(loadMap(11, 2));
      placeActor(1, 219, 510, 4);
      placeActor(2, 194, 500, 4);
      setActorFacing(1, 4);
      setActorFacing(2, 2);
      setCast(new int[]{0, 1, 2});
      // The position (-1, -1) is a placeholder; the effect is drawn at the points set on the next
      // line.
      loadEffects(new String[]{"/xg/1"}, new int[][]{{-1, -1}}, new boolean[]{true});
      // After the effect index, five x,y points follow, matching the five visibility flags and the
      // five NPC spots set in state 2 of updateMainLoop.
      setEffectPoints(new int[][]{{0, 114, 472, 132, 561, 205, 574, 278, 561, 296, 472}}, new boolean[][]{{false, false, false, false, false}});
      this.enemySprite = new Sprite("/xg/5.sprite", "/xg/5.png");
      this.enemySprite.setAction(0);
      this.enemySprite.setPosition(120, 177);
      loadOverlays(new String[]{"/xg/2", "/xg/2", "/xg/2"});
      this.bulletSprite = new Sprite("/npc/66.sprite", "/npc/66.png");
      this.bulletSprite.setAction(0);
      this.bulletSprite.visible = false;
      prepareOverlays();
      loadScript("cx");
   }

   /**
    * Frees the sprites and point list used by updateMainLoop and asks for a collection. The
    * finished2 flag makes repeated calls from state 24, which runs every frame, do nothing after
    * the first.
    */
   private void releaseResources2() {
      if (!this.finished2) {
         if (this.enemySprite != null) {
            this.enemySprite.image = null;
            this.enemySprite = null;
         }

         if (this.bulletSprite != null) {
            this.bulletSprite.image = null;
            this.bulletSprite = null;
         }

         if (this.hitPolygon != null) {
            this.hitPolygon = null;
         }

         System.gc();
         this.finished2 = true;
      }

   }

   private void updateMainLoop(Graphics g) {
      // draw the sprite at every listed map position, shifted by the camera origin
      if (state > 12 && this.bulletSprite != null) {
         if (!this.bulletSprite.visible) {
            this.bulletSprite.visible = true;
         }

         // Walks the array as x,y pairs, so its length must stay even; the default holds four
         // points, giving four copies per frame. Subtracting 85 and 361 moves map coordinates into
         // screen space for the camera origin set in initScene11, e.g. (134, 586) is painted at
         // (49, 225).
         for(int i = 0; i < this.hitPolygon.length; i += 2) {
            this.bulletSprite.setPosition(this.hitPolygon[i] - 85, this.hitPolygon[i + 1] - 361);
            this.bulletSprite.paint(g);
         }

         this.bulletSprite.nextFrame();
      }

      switch(state) {
      case -1:
         if (waitFrames(beatDelay)) {
            state = 1;
         }
         break;
      case 0:
         if (showActors(g, new int[]{0, 1, 2, 3, 4})) {
            state = -1;
         }
         break;
      case 1:
         if (showDialog(g, 15)) {
            state = 2;
         }
         break;
      case 2:
         if (hideActors(g, new int[]{0, 1, 2, 3, 4})) {
            setNpcPosition(0, 205, 557);
            setNpcPosition(1, 114, 454);
            setNpcPosition(4, 296, 454);
            setNpcPosition(2, 134, 544);
            setNpcPosition(3, 276, 544);
            setNpcAnimation(0, 4);
            setNpcAnimation(1, 4);
            setNpcAnimation(2, 7);
            setNpcAnimation(3, 6);
            setNpcAnimation(4, 4);
            state = 3;
         }
         break;
      case 3:
         drawEffects(g);
         if (waitFrames(beatDelay)) {
            state = 4;
         }
         break;
      case 4:
         // Negative ids here and in state 8 pick a different group from the non-negative NPC
         // indices used in states 0 and 2.
         if (hideActors(g, new int[]{-1, -2})) {
            setActorPosition(1, 217, 610);
            setActorPosition(2, 192, 620);
            setActorState(1, 5);
            setActorState(2, 5);
            state = 5;
         }
         break;
      case 5:
         if (isSkippable()) {
            state = 6;
         }
         break;
      case 6:
         scrollCameraY(-361, Config.scrollStep);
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
         if (showActors(g, new int[]{-1, -2})) {
            state = 9;
         }
         break;
      case 9:
         if (showActors(g, new int[]{0, 1, 2, 3, 4})) {
            state = 10;
         }
         break;
      case 10:
         if (waitFrames(beatDelay)) {
            state = 11;
         }
         break;
      case 11:
         if (runEvent(0, 1)) {
            setNpcFrame(0, 16);
            state = 12;
         }
         break;
      case 12:
         if (showDialog(g, 16)) {
            setNpcAnimation(1, 10);
            setNpcAnimation(4, 10);
            setNpcAnimation(2, 11);
            setNpcAnimation(3, 12);
            state = 13;
         }
         break;
      case 13:
         if (waitFrames(holdDelay)) {
            resetEffect(0, 0);

            // Five points match the five coordinate pairs given to effect 0 in initScene11.
            for(int i = 0; i < 5; ++i) {
               setEffectPointVisible(0, i, true);
            }

            state = 14;
         }
         break;
      case 14:
         drawEffects(g);
         if (effectFinished(0)) {
            for(int i = 0; i < 5; ++i) {
               setEffectPointVisible(0, i, false);
            }

            state = 15;
         }
         break;
      case 15:
         if (isSkippable()) {
            this.enemySprite.visible = true;
            state = 16;
         }
         break;
      case 16:
         drawEffects(g);
         scrollCameraY(-361, Config.scrollStep);
         if (waitFrames(30)) {
            setNpcAnimation(5, 3);
            setNpcVisible(5, true);
            // There is no case 17; jumping from 16 to 18 skips it.
            state = 18;
         }
         break;
      case 18:
         scrollCameraY(-361, Config.scrollStep);
         drawEffects(g);
         // Advances only when NPC 5 reaches the last frame of the animation set in state 16, then
         // switches it to animation 4.
         if (game.npcLayer.npcs[5].frame == game.npcLayer.npcs[5].frameCount() - 1) {
            setNpcAnimation(5, 4);
            state = 19;
         }
         break;
      case 19:
         scrollCameraY(-361, Config.scrollStep);
         drawEffects(g);
         if (waitFrames(holdDelay)) {
            state = 20;
         }
         break;
      case 20:
         if (waitFrames(pauseDelay)) {
            state = 21;
         }
         break;
      case 21:
         if (showDialog(g, 17)) {
            state = 22;
         }
         break;
      case 22:
         // Both events are stepped each frame, but only event 100 finishing moves the scene on.
         runEvent(101, 0);
         if (runEvent(100, 0)) {
            setActorFacing(1, 2);
            state = 23;
         }
         break;
      case 23:
         if (waitConfirm(g)) {
            state = 24;
         }
         break;
      case 24:
         // State 24 never advances, so finishChapter and releaseResources2 are called on every
         // later frame; release is guarded to run once.
         finishChapter(g);
         releaseResources2();
      }

   }
}
