package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Scene driver: each loadXScene sets camera, layout, sprites and assets; the matching updateXScene
 * is a per-frame state machine on this.state, advancing one state when a wait call reports
 * completion.
 */
public final class StoryScene extends GameScreen {
    public Sprite sceneSprite;
    public Sprite overlaySprite;
    public Image backgroundImage;
    public int sceneStep;
    public Image overlayImage;
    public Sprite effectSprite;
    public Sprite flashSprite;
    public Sprite glowSprite;
    public Image portraitImage;
    public Sprite markerSprite;
    public Sprite cursorSprite;
    public int[][] markerPositions;
    public Sprite playerSprite;
    public int[][] spawnPoints;
    public Sprite actorSprite;
    public int[] counters;
    public Sprite doorTrack;
    public int selectedIndex = -2;
    public int previousIndex = -2;
    public Image captionImage;

    private void loadOpeningScene() {
        this.setCamera(-92, 0);
        this.applyLayout(this.makeLayout(2, 1));

        // placeSprite arguments appear to be id, x, y and a mode; 245 - 23 = 222.
        placeSprite(1, 245 - 23, 380, 5);
        placeSprite(2, 220 - 23, 395, 5);
        this.loadSequence(new int[] {0, 1, 5, 12});

        this.loadImages(new String[]{
            "/xg/2",
            "/xg/2",
            "/xg/2"
        });
        this.loadSprites(new String[]{"/xg/1"},
            new int[][]{{245 + 7, 255}},
            new boolean[1]);

        this.playerSprite = new Sprite("/xg/9.sprite", "/xg/9.png");
        this.playerSprite.setAnimation(1);

        // Screen x, y of each copy of playerSprite, drawn in this order.
        int[][] sps = {
            {120, 133},{24, 209},{216, 209},{45, 299},{195, 299}
        };
        // Copied into a fresh array so the field does not share the local literal's rows.
        this.spawnPoints = new int[sps.length][2];
        for (int i = 0; i < this.spawnPoints.length; i++)
            for (int k = 0; k < this.spawnPoints[i].length; k++)
                this.spawnPoints[i][k] = sps[i][k];

        this.loadLayer("cx");
        this.buildLayoutC();
    }

    /**
     * Drops the opening scene's player sprite and spawn points and asks for a collection. Both
     * null checks let this run more than once without failing.
     */
    private void releaseSprites3() {
        if (this.playerSprite != null) {
            this.playerSprite.image = null;
            this.playerSprite = null;
        }
        if (this.spawnPoints != null) {
            // Each row is cleared before the outer array so that no reference to it remains in
            // this scene.
            for (int i = 0; i < this.spawnPoints.length; i++)
                this.spawnPoints[i] = null;
            this.spawnPoints = null;
        }
        System.gc();
    }

    /**
     * Per-frame step of the opening scene. States run 0..20, then -21..-26, then 22..26; negative
     * states are steps between the positive ones, so the numeric order is not the play order.
     */
    private void updateOpeningScene(Graphics g) {
        switch (this.state) {
        case -26: {
            this.setAnimation(4, 3);
            this.setSpriteVisible(4, true);
            // Back to positive numbering: state 22 follows here rather than 21.
            this.state = 22;
            break; }
        case -25: {
            if (this.waitKeys(g, new int[] {0, 1}))
                this.state = -26;
            break; }
        case -24: {
            if (this.waitKeys(g, new int[] {-2, 3}))
                this.state = -25;
            break; }
        case -23: {
            // Called twice per frame, so the camera travels two steps each frame; the second
            // call's result decides the transition.
            this.moveCameraStep(-87, -5);
            if (this.moveCameraStep(-87, -5))
                this.state = -24;
            break; }
        case -22: {
            if (this.waitKeysAll(g, new int[] {-2, 3})) {
                this.moveSprite(2, 245 + 44, 243);
                this.moveSpriteAlt(3, 245 + 24, 223);
                this.setSpriteFrame(2, 6);
                this.setAnimation(3, 2);
                this.setLoopFrames(2, 8);
                this.setDelayFrames(3, 8);
                this.state = -23;
            }
            break; }
        case -21: {
            if (this.waitKeysAll(g, new int[] {0, 1, 2})) {
                this.moveSpriteAlt(0, 245 - 62, 243);
                this.moveSpriteAlt(1, 245 - 42, 223);
                this.setAnimation(0, 7);
                this.setAnimation(1, 7);
                this.state = -22;
            }
            break; }
        case -15: {
            g.setColor(0);
            g.fillRect(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
            // Every spawn point is drawn with the same sprite, repositioned before each paint, so
            // all copies show the same frame.
            for (int i = 0; i < this.spawnPoints.length; i++) {
                this.playerSprite.setPosition(spawnPoints[i][0], spawnPoints[i][1]);
                this.playerSprite.paint(g);
            }
            // Updated once after all copies are painted, so the shared animation advances one
            // frame per tick, not one per copy.
            this.playerSprite.update();
            this.context.world.sprites[3].paint(g);
            // Waits for the last frame of the shared animation; if update wraps or stops short of
            // frameCount() - 1 this state never exits.
            if (this.playerSprite.frame == this.playerSprite.frameCount() - 1)
                this.state = 15;
            break; }
        case -10: {
            if (this.waitAll(g, -1))
                this.state = 10;
            break; }
        case 0: {
            // The delay calls come in pairs, so each sprite advances twice per frame; only the
            // last call's return gates the move to state 1.
            this.setSpriteDelay(2, -20 + 295);
            this.setSpriteDelay(2, -20 + 295);
            this.setSpriteDelay(1, -20 + 280);
            if (this.setSpriteDelay(1, -20 + 280))
                this.state = 1;
            break; }
        case 1: {
            this.tickScene(g);
            if (this.waitFrames(WAIT_SHORT))
                this.state = 2;
            break; }
        case 2: {
            if (this.waitKeys(g, new int[] {-1, -2}))
                this.state = 3;
            break; }
        case 3: {
            if (isSkippable())
                this.state = 4;
            break; }
        case 4: {
            this.setTimer(0, GameConstants.frameStep);
            if (this.waitArea(
                g,
                new int[] {0, 1, 2},
                new int[] {245 - 124, 152, 245 - 148, 202, 159, 202},
                false,
                4))
                this.state = 5;
            break; }
        case 5: {
            this.moveCameraStep(-62, -5);
            if (this.moveCameraStep(-62, -5)) {
                this.moveSprite(1, 245 - 23, 240);
                this.moveSprite(2, 220 - 23, 255);
                this.state = 6;
            }
            break; }
        case 6:
            if (this.waitKeys(g, new int[] {-1, -2}))
                this.state = 7;
            break;
        case 7: {
            if (this.waitKeys(g, new int[] {0, 1, 2}))
                this.state = 8;
            break; }
        case 8: {
            if (this.waitStep(g, 5)) {
                this.setTrackFrame(0, 0);
                this.setCueEnabled(0, true);
                this.state = 9;
            }
            break; }
        case 9: {
            this.tickScene(g);
            if (this.waitCount(0)) {
                this.setCueEnabled(0, false);
                this.state = -10;
            }
            break; }
        case 10: {
            g.setColor(0);
            g.fillRect(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
            this.setAnimation(3, 4);
            this.setSpriteVisible(3, true);
            this.state = 11;
            break; }
        case 11: {
            g.setColor(0);
            g.fillRect(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
            this.context.world.sprites[3].paint(g);
            if (this.waitFrames(20)) {
                this.setAnimation(3, 5);
                this.state = 12;
            }
            break; }
        case 12: {
            g.setColor(0);
            g.fillRect(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
            this.context.world.sprites[3].paint(g);
            if (this.waitFrames(20)) {
                this.setAnimation(3, 6);
                this.state = 13;
            }
            break; }
        case 13: {
            g.setColor(0);
            g.fillRect(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
            this.context.world.sprites[3].paint(g);
            // Leaves only when sprite 3 reaches its final frame; the same wait on the last frame
            // is used in states 15 and 22.
            if (this.context.world.sprites[3].frame == this.context.world.sprites[3].frameCount() - 1) {
                this.setAnimation(3, 7);
                this.state = 14;
            }
            break; }
        case 14: {
            g.setColor(0);
            g.fillRect(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
            for (int i = 0; i < this.spawnPoints.length; i++) {
                this.playerSprite.setPosition(spawnPoints[i][0], spawnPoints[i][1]);
                this.playerSprite.paint(g);
            }
            this.playerSprite.update();
            this.context.world.sprites[3].paint(g);
            // Goes to -15, which keeps drawing the spawn copies until their animation ends, then
            // to 15.
            if (this.waitFrames(30))
                this.state = -15;
            break;
        }
        case 15: {
            g.setColor(0);
            g.fillRect(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
            this.context.world.sprites[3].paint(g);
            if (this.context.world.sprites[3].frame == this.context.world.sprites[3].frameCount() - 1) {
                this.setAnimation(3, 8);
                this.state = 16;
            }
            break; }
        case 16: {
            g.setColor(0);
            g.fillRect(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
            this.context.world.sprites[3].paint(g);
            if (this.waitFrames(30))
                this.state = 17;
            break; }
        case 17: {
            if (isSkippable()) {
                this.setAnimation(3, 1);
                this.setSpriteActive(1, false);
                this.moveSpriteAlt(3, 245 - 23, 240);
                this.state = 18;
            }
            break; }
        case 18: {
            if (this.waitFrames(WAIT_LONG))
                this.state = 19;
            break; }
        case 19: {
            if (this.waitStep(g, 8)) {
                this.placeCue(0, 245 - 23, 188);
                this.setTrackFrame(0, 0);
                this.setCueEnabled(0, true);
                this.state = 20;
            }
            break; }
        case 20: {
            this.tickScene(g);
            if (this.waitCount(0)) {
                this.setCueEnabled(0, false);
                // Goes to the negative chain -21, -22, -23, -24, -25, -26, which then returns to
                // 22.
                this.state = -21;
            }
            break; }
        case 22: {
            this.setTimer(-5, GameConstants.frameStep);
            this.tickScene(g);
            if (this.context.world.sprites[4].frame == this.context.world.sprites[4].frameCount() - 1) {
                this.setAnimation(4, 5);
                this.state = 23;
            }
            break; }
        case 23: {
            this.setTimer(-5, GameConstants.frameStep);
            this.tickScene(g);
            if (this.waitFrames(WAIT_END)) {
                this.state = 24;
            }
            break; }
        case 24: {
            if (this.waitFrames(WAIT_LONG))
                this.state = 25;
            break; }
        // releaseSprites3 runs only once the end wait completes, so states 14 and -15, which read
        // spawnPoints and playerSprite, must never run after this.
        case 25: { if (this.waitEnd(g)) {
            this.releaseSprites3();
            this.state = 26;
        }
            break; }
        case 26: {
            // Final state: control passes to the battle scene every frame from here on.
            this.updateBattleScene(g);
            break;
        }
        }
    }

    /**
     * Sets up the scene with the repeated actorSprite; counters holds its x, y draw positions.
     */
    private void loadShaScene() {
        this.setCamera(-328, 0);
        this.applyLayout(this.makeLayout(1, 2));

        placeSprite(1, 575 - 84, 618, 5);
        placeSprite(2, 535 - 84, 618, 5);
        this.loadSequence(new int[] {0, 1, 5, 4});

        this.loadLayer("cx");

        this.actorSprite = new Sprite("/other/sha.sprite", "/other/sha.png");
        this.actorSprite.setAnimation(0);
        this.actorSprite.loop = true;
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
        // counters has twice as many entries as there are positions, so readers step by 2 and read
        // i and i + 1.
        this.counters = new int[pos.length];
        for (int i = 0; i < this.counters.length; i++)
            this.counters[i] = pos[i];
    }

    /**
     * State -2 runs between 1 and 2; 19 is final and sets done.
     */
    private void updateShaScene(Graphics g) {
        switch (this.state) {
        case -2: {
            // The array length is even (18), so i + 1 is always in range.
            for (int i = 0; i < this.counters.length; i += 2) {
                this.actorSprite.setPosition(counters[i], counters[i + 1]);
                this.actorSprite.paint(g);
            }
            this.actorSprite.update();

            // Switches from animation 0 to 1 once 0 reaches its last frame; the mode check stops
            // this from firing again after the switch.
            if (this.actorSprite.mode == 0 &&
               (this.actorSprite.frame == this.actorSprite.frameCount() - 1))
                this.actorSprite.setAnimation(1);
            // The wait only starts counting after the switch to animation 1.
            if (this.actorSprite.mode == 1 &&
                this.waitFrames(WAIT_LONG))
                this.state = 2;
            break; }
        case 0: {
            if (this.waitFrames(WAIT_LONG))
                this.state = 1;
            break; }
        case 1: {
            if (this.waitStep(g, 2))
                this.state = -2;
            break; }
        case 2: {
            // Called twice per frame, so the timer moves two steps each frame toward -390.
            this.waitTimer(-390);
            if (this.waitTimer(-390))
                this.state = 3;
            break; }
        case 3: {
            if (this.waitStep(g, 3)) {
                this.setAnimation(4, 4);
                this.setAnimation(5, 4);
                this.state = 4;
            }
            break; }
        case 4: {
            if (this.waitFrames(WAIT_SHORT))
                this.state = 5;
            break;
        }
        case 5: {
            if (this.waitStep(g, 5))
                this.state = 6;
            break; }
        case 6: {
            if (this.waitAll(g, -1))
                this.state = 7;
            break; }
        case 7: {
            if (this.waitFrames(WAIT_SHORT))
                this.state = 8;
            break; }
        case 8: {
            if (this.waitStep(g, 7))
                this.state = 9;
            break; }
        case 9: {
            if (this.waitAll(g, -2)) {
                this.state = 10;
            }
            break; }
        case 10: {
            if (this.battle.drawSplashType1(g)) {
                this.setCamera(-20, -390);
                this.moveSprite(1, 255 - 78, 563);
                this.moveSprite(2, 230 - 78, 583);
                this.setFlag(true);
                this.state = 11;
            }
            break;
        }
        case 11: {
            if (this.waitFrames(WAIT_SHORT)) {
                // Clears busy one short wait after the splash finishes.
                this.context.busy = false;
                this.state = 12;
            }
            break; }
        case 12: {
            if (this.battle.drawSplashType2(g))
                this.state = 13;
            break; }
        case 13: {
            if (this.waitKeys(g, new int[]{-1, -2}))
                this.state = 14;
            break; }
        case 14: {
            if (this.waitStep(g, 9))
                this.state = 15;
            break; }
        case 15: {
            // The camera moves to y -140 and later back to -390; each call is doubled, so it moves
            // two steps per frame.
            this.moveCameraStep(-20, -140);
            if (this.moveCameraStep(-20, -140))
                this.state = 16;
            break; }
        case 16: {
            if (this.waitStep(g, 10))
                this.state = 17;
            break; }
        case 17: {
            this.moveCameraStep(-20, -390);
            if (this.moveCameraStep(-20, -390))
                this.state = 18;
            break; }
        case 18: {
            if (this.waitEnd(g))
                this.state = 19;
            break; }
        case 19: {
            if (this.battle.drawSplashType1(g)) {
                this.setCamera(-50, -370);
                this.moveSprite(1, 255 - 78, 563);

                // The actor sprite and its positions are released only at the end; state -2 must
                // not run after this.
                if (this.actorSprite != null) {
                    this.actorSprite.image = null;
                    this.actorSprite = null;
                }
                if (this.counters != null)
                    this.counters = null;

                this.context.done = true;
            }
            break; }
        }
    }

    /**
     * Sprites 1 to 3 stay hidden for the whole field scene and are switched back on only in state
     * 5, just before the scene ends.
     */
    private void loadFieldScene() {
        // 1029 - 1050 = -21.
        this.setCamera(1029 - 1050, -389);
        this.applyLayout(this.makeLayout(63, 3));
        this.setSpriteActive(1, false);
        this.setSpriteActive(2, false);
        this.setSpriteActive(3, false);
        this.loadSequence(new int[] {0, 1, 4, 10});

        this.loadLayer("cx");
    }

    private void updateFieldScene(Graphics g) {
        switch (this.state) {
        case 0: {
            if (this.waitFrames(WAIT_LONG))
                this.state = 1;
            break;
        }
        case 1: {
            if (this.waitStep(g, 19))
                this.state = 2;
            break; }
        case 2: {
            // Pairs are shown in this exact order; the state advances only once all ten are done.
            if (this.waitSequenceAll(
                g,
                new int[][] {{0, 0}, {0, 1}, {1, 0}, {2, 0}, {2, 1},
                             {2, 2}, {2, 3}, {3, 0}, {3, 1}, {4, 0}}))
                this.state = 3;
            break; }
        case 3: {
            // Doubled call, same as the other timer waits.
            this.waitTimer(-459);
            if (this.waitTimer(-459)) {
                this.setAnimation(5, 4);
                this.state = 4;
            }
            break; }
        case 4: {
            if (this.waitEnd(g))
                this.state = 5;
            break; }
        case 5: {
            if (this.battle.drawSplashType1(g)) {
                this.setSpriteActive(1, true);
                this.setSpriteActive(2, true);
                this.setSpriteActive(3, true);

                this.setCamera(1000 - 1044, -384);
                this.moveSprite(1, 209 - 49, 568);
                this.setSpriteFrame(1, 5);

                this.context.done = true;
            }
            break; }
        }
    }

    private void loadRoomScene() {
        this.setCamera(-350, 0);
        this.applyLayout(this.makeLayout(64, 1));

        placeSprite(1, 595 - 123, 377, 5);
        placeSprite(2, 570 - 123, 397, 5);
        placeSprite(3, 620 - 123, 397, 5);
        this.loadSequence(new int[] {0, 1, 3, 6});

        this.loadSprites(new String[]{
            "/xg/1",
            "/xg/11",
            "/xg/11"
        }, new int[][]{
            {-1, -1},
            {-1, -1},
            {-1, -1}
        }, new boolean[]{true, true, true});

        // Each row holds an id, x and y; 810 - 640 = 170 and 810 - 635 = 175.
        this.loadHitBoxes(new int[][]{
            {0, 595 - 123, 810 - 640},
            {1, 570 - 178, 810 - 635},
            {2, 675 - 123, 810 - 635}
        }, new boolean[][] {{false}, {false}, {false}});

        this.loadImages(new String[]{
            "/xg/2",
            "/xg/2",
            "/xg/2"
        });

        this.buildLayoutC();
    }

    /**
     * Room scene; state 3 is never used: state 2 goes straight to 4.
     */
    private void updateRoomScene(Graphics g) {
        switch (this.state) {
        case 0: {
            // Sprites 2 and 3 get one delay step per frame; only sprite 1's result gates the
            // transition, so sprites 2 and 3 may not have finished when it fires.
            this.setSpriteDelay(2, -20 + 267);
            this.setSpriteDelay(3, -20 + 267);
            if (this.setSpriteDelay(1, -20 + 247))
                this.state = 1;
            break;
        }
        case 1: {
            if (this.waitStep(g, 6)) {
                this.setTrackFrame(0, 0);
                this.setTrackActive(0, 0, true);
                this.state = 2;
            }
            break; }
        case 2: {
            this.tickScene(g);
            if (this.waitCount(0)) {
                // Switches from track 0 to tracks 1 and 2 in one frame; track 2 starts at frame 1,
                // so it is offset from track 1.
                this.setTrackActive(0, 0, false);
                this.setAnimation(0, 0);
                this.setTrackLoop(0, 0, true);
                this.setTrackFrame(1, 0);
                this.setTrackFrame(2, 1);
                this.setTrackActive(1, 0, true);
                this.setTrackActive(2, 0, true);
                this.state = 4;
            }
            break; }
        case 4: {
            this.setTimer(0, GameConstants.frameStep);
            if (this.context.world.sprites[0].frame ==
                this.context.world.sprites[0].frameCount() - 1){
                this.setAnimation(0, 1);
                this.state = 7;
            }
            break; }
        case 7: {
            this.setTimer(0, GameConstants.frameStep);
            this.tickScene(g);
            if (this.waitFrames(WAIT_END)) {
                // Goes through -8 and -9 and then back to 8.
                this.state = -8;
            }
            break; }
        case -8: {
            if (this.waitTimer(0)) {
                this.state = -9;
            }
            break; }
        case -9: {
            if (this.waitFrames(WAIT_LONG))
                this.state = 8;
            break; }
        case 8: {
            // Only the result for 100 is checked; 101 and 102 are called for their effect each
            // frame.
            this.waitCountPair(101, 0);
            this.waitCountPair(102, 0);
            if (this.waitCountPair(100, 0))
                this.state = 9;
            break; }
        case 9: {
            if (this.waitEnd(g))
                this.state = 10;
            break; }
        case 10: {
            this.updateBattleScene(g);
            break;
        }
        }
    }

    private void loadCaveScene() {
        this.setCamera(1030 - 1368, -20);
        this.applyLayout(this.makeLayout(65, 1));
        this.setSpriteActive(1, false);
        this.setSpriteActive(2, false);
        this.setSpriteActive(3, false);
        this.loadSequence(new int[] {0, 6, 10});

        this.loadLayer("cx");
        this.buildLayoutC();
    }

    /**
     * State 0 does not move on by itself; waitStep must change this.state, or this scene never
     * leaves state 0.
     */
    private void updateCaveScene(Graphics g) {
        switch (this.state) {
        case 0: {
            // The result is ignored, unlike elsewhere.
            this.waitStep(g, 2);
            break;
        }
        case 1: {
            this.tickScene(g);
            if (this.waitFrames(WAIT_SHORT))
                this.state = 2;
            break; }
        case 2: {
            if (this.waitSequence(
                g, new int[][]{{8, 0}, {9, 0}, {9, 1}, {10, 0}, {10, 1}}))
                this.state = -3;
            break; }
        case -3: {
            if (this.waitFrames(WAIT_LONG))
                this.state = 3;
            break; }
        case 3: {
            if (this.waitStep(g, 3))
                this.state = -4;
            break; }
        case -4: {
            // Sprites 5 to 7 get animation 12 in one frame, then control passes to the end wait.
            this.setAnimation(5, 12);
            this.setAnimation(6, 12);
            this.setAnimation(7, 12);
            this.state = 4;
            break; }
        case 4: {
            if (this.waitEnd(g))
                this.state = 5;
            break; }
        case 5: {
            this.updateBattleScene(g);
            break; }
        }
    }

    private void releaseDoorSprite() {
        if (this.doorTrack != null) {
            this.doorTrack.image = null;
            this.doorTrack = null;
        }
        System.gc();
    }

    /**
     * Door scene. Several states (0, 9, 15) call waitStep without a transition, so waitStep must
     * set the next state itself (1, 10, 16).
     */
    private void updateDoorScene(Graphics g) {
        switch (this.state) {
        case 0: {
            this.waitStep(g, 5);
            break;
        }
        case 1: {
            // Doubled delay call; the second result gates the step.
            this.setSpriteDelay(3, -20 + 226);
            if (this.setSpriteDelay(3, -20 + 226)) {
                this.setSpriteActive(3, false);
                this.setSpriteVisible(6, true);
                this.setAnimation(6, 3);
                this.state = 2;
            }
            break; }
        case 2: {
            // Starts track 0 when sprite 6 reaches frame 3, not when it finishes.
            if (this.context.world.sprites[6].frame == 3) {
                this.setTrackFrame(0, 0);
                this.setTrackActive(0, 0, true);
                this.state = 3;
            }
            break;
        }
        case 3: {
            this.tickScene(g);
            if (this.waitCount(0)) {
                this.setTrackActive(0, 0, false);
                this.state = -4;
            }
            break; }
        case -4: {
            this.tickScene(g);
            if (this.context.world.sprites[6].frame ==
                this.context.world.sprites[6].frameCount() - 1) {
                this.setSpriteVisible(6, false);
                // Turned on so doorTrack repeats while it moves through positions in states 5 to
                // 8; it is turned off again in state 8.
                this.doorTrack.loop = true;
                this.state = 5;
            }
            break; }
        case 5: {
            // the effect plays once at each of several positions in turn
            this.tickScene(g);
            this.setTimer(-20, GameConstants.frameStep);
            this.doorTrack.paint(g);
            this.doorTrack.update();
            if (this.doorTrack.frame == this.doorTrack.frameCount() - 1) {
                this.setAnimation(2, 9);
                this.moveSpriteAlt(2, 397 + 20, 127 + 20);
                this.setAnimation(4, 9);
                this.moveSpriteAlt(4, 400 + 20, 174 + 20);
                // Moves to the next spot only after the animation reaches its last frame; the -20
                // offsets match the +20 on sprite positions.
                this.doorTrack.setPosition(225 - 20, 211 - 20);
                this.state = 6;
            }
            break; }
        case 6: {
            this.tickScene(g);
            this.setTimer(-20, GameConstants.frameStep);
            this.doorTrack.paint(g);
            this.doorTrack.update();
            if (this.doorTrack.frame == this.doorTrack.frameCount() - 1) {
                this.setAnimation(3, 8);
                this.moveSpriteAlt(3, 512 + 20, 118 + 20);
                this.setAnimation(5, 8);
                this.moveSpriteAlt(5, 517 + 20, 177 + 20);
                this.doorTrack.setPosition(98 - 20, 244 - 20);
                this.state = 7;
            }
            break; }
        case 7: {
            this.tickScene(g);
            this.setTimer(-20, GameConstants.frameStep);
            this.doorTrack.paint(g);
            this.doorTrack.update();
            if (this.doorTrack.frame == this.doorTrack.frameCount() - 1) {
                this.doorTrack.setPosition(194 - 20, 291 - 20);
                this.state = 8;
            }
            break; }
        case 8: {
            this.tickScene(g);
            this.setTimer(-20, GameConstants.frameStep);
            this.doorTrack.paint(g);
            this.doorTrack.update();
            if (this.doorTrack.frame == this.doorTrack.frameCount() - 1) {
                // After the fourth position the loop is turned off.
                this.doorTrack.loop = false;
                this.state = 9;
            }
            break; }
        case 9: {
            this.waitStep(g, 9);
            break; }
        case 10: {
            this.tickScene(g);
            if (this.waitFrames(WAIT_SHORT))
                this.state = -10;
            break; }
        case -10: {
            if (this.isSkippable()) {
                this.setTrackFrame(1, 1);
                this.setTrackActive(1, 0, true);
                this.state = -11;
            }
            break; }
        case -11: {
            this.setTimer(-20, GameConstants.frameStep);
            if (this.waitCount(1)) {
                // Each count completes once, and the cue moves to the next spot: two moves, then
                // the track is turned off in state 12.
                this.placeTrackCue(1, 0, 486 - 20, 166 + 20);
                this.state = 11;
            }
            break; }
        case 11: {
            this.setTimer(-20, GameConstants.frameStep);
            if (this.waitCount(1)) {
                this.placeTrackCue(1, 0, 548 - 20, 210 + 20);
                this.state = 12;
            }
            break; }
        case 12: {
            this.setTimer(-20, GameConstants.frameStep);
            if (this.waitCount(1)) {
                this.setTrackActive(1, 0, false);
                this.state = 13;
            }
            break; }
        case 13: {
            // Goes to 15; there is no state 14.
            if (this.waitFrames(WAIT_LONG))
                this.state = 15;
            break;
        }
        case 15: {
            this.waitStep(g, 10);
            break; }
        case 16: {
            if (this.waitKeysAll(g, new int[]{0, 1}))
                this.state = 17;
            break; }
        case 17: {
            if (this.waitKeys(g, new int[]{7, 8, 9})) {
                this.setSpriteFrame(1, 12);
                this.setSpriteFrame(2, 12);
                this.state = 18;
            }
            break; }
        case 18: {
            // 20 - 130 = -110; doubled call, same as the other timer waits.
            this.waitTimer(20 - 130);
            if (this.waitTimer(20 - 130))
                this.state = 19;
            break; }
        case 19: {
            if (this.waitEnd(g))
                this.state = 20;
            break; }
        case 20: {
            if (this.battle.drawSplashType1(g)) {
                // doorTrack is released before the next scene opens; no door state that paints it
                // may run after this.
                this.releaseDoorSprite();
                this.context.openScene(2, 1);
            }
            break; }
        }
    }

    /**
     * Sprites use mode 13; doorTrack starts at 88, 174 and is moved again in states 5 to 7.
     */
    private void loadDoorScene() {
        this.setCamera(16 - 336, -20);
        this.applyLayout(this.makeLayout(66, 1));

        placeSprite(1, 550 - 80, 239, 13);
        placeSprite(2, 525 - 80, 259, 13);
        placeSprite(3, 575 - 80, 259, 13);
        this.setLoopFrames(3, 12);
        this.loadSequence(new int[] {0, 1, 3, 6, 4, 10});

        this.loadSprites(new String[] {
            "/xg/7", "/xg/8"
        }, new int[][]{
            {-1, -1}, {-1, -1}
        }, new boolean[]{true, true});

        // Row 1 has three flags while row 0 has one.
        this.loadHitBoxes(new int[][]{
            {0, 575 - 80, 229},
            {1, 416, 238}
        }, new boolean[][]{{false}, {false, false, false}});

        this.doorTrack = new Sprite("/xg/3.sprite", "/xg/3.png");
        this.doorTrack.setAnimation(1);
        this.doorTrack.setPosition(88, 174);

        this.loadLayer("cx");
        this.buildLayoutC();
    }

    /**
     * Spawns 3 through the spawner, then places both sprites; sprite 1's canvas entry is hidden
     * after the loop frames are set.
     */
    private void loadEndingScene() {
        this.setCamera(-72, -29);
        this.applyLayout(this.makeLayout(67, 1));

        this.context.game.spawner.spawn(3);
        placeSprite(1, 212, 176, 4);
        placeSprite(2, 172, 176, 4);
        this.loadSequence(new int[] {0, 1, 4});
        this.setLoopFrames(1, 6);
        this.context.canvas.sprites[1].sprite.visible = false;
    }

}
