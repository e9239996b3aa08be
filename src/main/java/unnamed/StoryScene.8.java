package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Scripted story scenes. Each update method is a per-frame state machine on the inherited state
 * field, and a state only moves on when its wait, dialogue, effect or animation step reports done.
 * Negative states are extra steps slotted between positive ones, and every jump to one is written
 * out explicitly. No shown transition reaches some numbers, such as 30 in the ending scene or 10
 * in the credits scene.
 */
public final class StoryScene extends GameScreen {
    public Sprite actorSprite;
    public Sprite partnerSprite;
    public Image backgroundImage;
    public int backgroundOffset;
    public Image foregroundImage;
    public Sprite effectSprite;
    public Sprite overlaySprite;
    public Sprite propSprite;
    public Image panelImage;
    public Sprite flashSprite;
    public Sprite markerSprite;
    public Sprite dialogBox;
    public int[][] hitBoxes;
    public Sprite particleSprite;
    public int[][] particlePositions;
    public Sprite cursorSprite;
    public int[] frameSequence;
    /**
     * Both start at -2 until something assigns them.
     */
    public int markedRow = -2;
    public int markedColumn = -2;
    public Image titleImage;
    // Height of the title card already uncovered by the reveal
    public int cameraY;

    /**
     * Builds the opening map, cast and prop, then queues the three narration cards before
     * commitScene.
     */
    private void initOpeningScene() {
        setViewOffset(-72, -25);
        setMap(loadMap(9, 4));
        placeActor(1, 207, 223, 7);
        placeActor(2, 177, 223, 7);
        // Actor 1 starts hidden and only appears once the intro script reaches its first step.
        setActorVisible(1, false);
        setCast(new int[]{0, 1, 4});

        loadProps(new String[] { "/xg/1" }, new int[][] { { -1, -1 } }, new boolean[] { true });
        setPropPaths(new int[][] { { 0, 192, 152 } }, new boolean[][] { { false } });

        showNarration(new String[] {
                "红尘滚滚，仙魔纷纷，/问情何在，唯有真心。",
                "叹世间，/多少英雄……",
                "宁为风流鬼，/不做无情人。",
        }, 120);
        commitScene();
    }

    /**
     * Intro script. It plays two effect bursts, one at each actor, then fades out and hands over
     * to stage 13 with argument 1.
     */
    private void updateIntroScene(final Graphics graphics) {
        switch (state) {
            case 0:
                if (waitFrames(startDelay)) {
                    setActorVisible(1, true);
                    setPropVisible(1, 0, false);
                    state++;
                }
                break;
            case 1:
                if (waitFrames(stepDelay)) {
                    setActorDirection(1, 4);
                    state++;
                }
                break;
            case 2:
                if (waitFrames(stepDelay)) {
                    setActorDirection(1, 6);
                    setActorPose(1, 7);
                    setActorPose(2, 8);
                    state++;
                }
                break;
            case 3:
                // This jumps to -4 rather than 4 so the one-frame pose reset in -4 runs before the
                // next dialogue.
                if (showDialogue(graphics, 3)) {
                    state = -4;
                }
                break;
            // Runs for exactly one frame and needs no wait.
            case -4:
                setActorPose(1, 0);
                setActorPose(2, 0);
                setActorDirection(1, 5);
                setActorDirection(2, 5);
                state = 4;
                break;
            case 4:
                if (showDialogue(graphics, 38)) {
                    setEffectAnimation(0, 0);
                    setEffectVisible(0, 0, true);
                    state++;
                }
                break;
            case 5:
                drawEffects(graphics);
                if (isEffectDone(0)) {
                    // Reuses effect 0 with animation 1 at actor 1's x (207), 20 below its
                    // placement y (223).
                    setEffectAnimation(0, 1);
                    setEffectPosition(0, 0, 207, 243);
                    state = -6;
                }
                break;
            case -6:
                if (isEffectDone(0)) {
                    setEffectVisible(0, 0, false);
                    // Moves the effect to actor 2's x (177) with the same 20-pixel drop, so the
                    // burst repeats on the second actor.
                    setEffectPosition(0, 0, 177, 243);
                    state = -7;
                }
                break;
            case -7:
                if (waitFrames(2)) {
                    setEffectAnimation(0, 1);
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
                if (waitFrames(stepDelay)) {
                    state++;
                }
                break;
            case 8:
                if (showDialogue(graphics, 44)) {
                    setEffectAnimation(0, 0);
                    setEffectPosition(0, 0, 192, 152);
                    setEffectVisible(0, 0, true);
                    state++;
                }
                break;
            case 9:
                drawEffects(graphics);
                if (isEffectDone(0)) {
                    setEffectVisible(0, 0, false);
                    state = -10;
                }
                break;
            case -10:
                if (waitFrames(2)) {
                    setPropAnimation(0, 0);
                    setPropVisible(0, 0, true);
                    setPropVisible(0, 1, true);
                    state = 10;
                }
                break;
            case 10:
                // Waits until prop sprite 0 shows its last frame. The check is an exact match, so
                // if the frame ever skips past the end, this state never leaves.
                if (game.screen.sprites[0].frame == game.screen.sprites[0].getFrameCount() - 1) {
                    setPropAnimation(0, 1);
                    setActorVisible(1, false);
                    setActorVisible(2, false);
                    state++;
                }
                break;
            case 11:
                if (game.screen.sprites[0].frame == game.screen.sprites[0].getFrameCount() - 1) {
                    setPropVisible(0, 0, false);
                    setPropVisible(0, 1, false);
                    state++;
                }
                break;
            case 12:
                if (waitFrames(pauseDelay)) {
                    state++;
                }
                break;
            case 13:
                if (FadeTransition.fadeOut(graphics)) {
                    // fadeActive stays set while the screen is black and waiting for a key. It is
                    // cleared just before the stage switch.
                    game.fadeActive = true;
                    state++;
                }
                break;
            case 14:
                if (waitForKey(graphics)) {
                    // Restores both actors' visibility before leaving, because the next stage
                    // reuses them.
                    setActorVisible(1, true);
                    setActorVisible(2, true);
                    game.fadeActive = false;
                    game.switchStage(13, 1);
                }
                break;
        }
    }

    /**
     * Both actors start hidden here and only reappear in the final fade of updateSecondScene.
     */
    private void initSecondScene() {
        setViewOffset(-153, 0);
        setMap(loadMap(10, 1));
        placeActor(1, 280, 169, 4);
        placeActor(2, 250, 169, 4);
        setActorVisible(1, false);
        setActorVisible(2, false);
        setCast(new int[] { 0, 1 });

        clearBoards();
    }

    /**
     * Both actors stay hidden throughout. The props animate, and once the fade finishes the view
     * and actor 1 are repositioned before stageDone is set.
     */
    private void updateSecondScene(final Graphics graphics) {
        switch (state) {
            case 0:
                if (waitFrames(stepDelay)) {
                    setPropAnimation(2, 0);
                    setPropVisible(2, 0, true);
                    setPropVisible(2, 1, true);
                    state++;
                }
                break;
            case 1:
                // The transition fires on prop sprite 2's final frame, so a looping animation
                // passes this check once per cycle.
                if (game.screen.sprites[2].frame == game.screen.sprites[2].getFrameCount() - 1) {
                    setPropAnimation(2, 1);
                    setPropVisible(0, 0, true);
                    setPropVisible(1, 0, true);
                    state++;
                }
                break;
            case 2:
                if (game.screen.sprites[2].frame == game.screen.sprites[2].getFrameCount() - 1) {
                    setPropVisible(2, 0, false);
                    setPropVisible(2, 1, false);
                    state++;
                }
                break;
            case 3:
                if (waitFrames(stepDelay)) {
                    setPropAnimation(1, 7);
                    setPropAnimation(0, 6);
                    state++;
                }
                break;
            case 4:
                if (finishScene(graphics)) {
                    state++;
                }
                break;
            case 5:
                if (FadeTransition.fadeOut(graphics)) {
                    setActorVisible(1, true);
                    setActorVisible(2, true);
                    // Moves the view and actor 1 for whatever follows stageDone, while the screen
                    // is still faded out.
                    setViewOffset(-162, 0);
                    setActorPosition(1, 296, 198);
                    game.stageDone = true;
                }
                break;
        }
    }

    /**
     * Sets up the map, cast and props for the scene that updateEndingScene plays.
     */
    private void initFirstScene() {
        setViewOffset(-5, -81);
        setMap(loadMap(4, 1));
        placeActor(1, 152, 478, 5);
        placeActor(2, 127, 498, 5);
        setCast(new int[] { 0, 1, 7 });

        loadProps(new String[] { "/xg/1" }, new int[][] { { -1, -1 } }, new boolean[] { true });
        // The path holds a start point (151,243) and one waypoint (151,317), with one flag per
        // segment.
        setPropPaths(new int[][] { { 0, 151, 243, 151, 317 } }, new boolean[][] { { false, false } });
        // Three slots all load the same image path.
        String[] temp = new String[3];
        temp[0] = temp[1] = temp[2] = "/xg/2";
        loadPropImages(temp);

        // The five positions below are where the dialogBox sprite is stamped in states 27 and -28
        // of the ending scene.
        dialogBox = new Sprite("/xg/9.sprite", "/xg/9.png");
        dialogBox.setAnimation(1);

        int[][] dialogBoxArray = { { 120, 133 }, { 24, 209 }, { 216, 209 }, { 45, 299 }, { 195, 299 } };
        // Copies the literal table into a fresh array, so releaseSprites2 can null out the rows
        // without touching the initializer.
        hitBoxes = new int[dialogBoxArray.length][2];
        for (int i = 0; i < hitBoxes.length; i++) {
            for (int j = 0; j < hitBoxes[i].length; j++) {
                hitBoxes[i][j] = dialogBoxArray[i][j];
            }
        }
        commitScene();
        playMusic("cx");
    }

    /**
     * Drops the dialogBox sprite, its image and the position table, then asks for a GC. It must
     * run only after states 27 and -28 stop drawing them, because those states dereference both
     * without a null check.
     */
    private void releaseSprites2() {
        if (dialogBox != null) {
            dialogBox.image = null;
            dialogBox = null;
        }
        if (hitBoxes != null) {
            for (int i = 0; i < hitBoxes.length; i++) {
                hitBoxes[i] = null;
            }
            hitBoxes = null;
        }
        System.gc();
    }

    /**
     * Ending script. After the dialogue and balloons, the screen goes black and prop 4's
     * animations play over it, the dialogBox sprite is stamped at each hitBoxes position, and the
     * scene closes with finishChapter.
     */
    private void updateEndingScene(final Graphics graphics) {
        switch (state) {
            case 0:
                // Each mover is called twice per frame, and only the last call's result for actor
                // 1 decides the transition. Actor 2's results are ignored, so actor 1 alone must
                // reach its target.
                walkActorUp(2, 320);
                walkActorUp(2, 320);
                walkActorUp(1, 300);
                if (walkActorUp(1, 300))
                    state = 1;
                break;
            case 1:
                if (shakeScreen(100, 0))
                    state = 2;
                break;
            case 2:
                if (showDialogue(graphics, 1)) {
                    setEffectAnimation(0, 0);
                    setEffectVisible(0, 0, true);
                    setEffectVisible(0, 1, true);
                    state = 3;
                }
                break;
            case 3:
                drawEffects(graphics);
                if (isEffectDone(0)) {
                    setEffectVisible(0, 0, false);
                    setEffectVisible(0, 1, false);
                    setEffectPosition(0, 0, 152, 239);
                    state = 4;
                }
                break;
            case 4:
                if (showBalloons(graphics, new int[]{-1, 3}))
                    state++;
                break;
            case 5:
                if (isSkippable()) {
                    state = 6;
                }
                break;
            case 6:
                // Keeps the view tracking toward y -81 while the balloons are placed. The
                // six-value array is the balloon coordinates for ids 0, 1 and 2.
                followViewY(-81, GameConstants.scrollStep);
                if (showBalloonsAt(graphics, new int[] { 0, 1, 2 }, new int[] { 149, 124, 115, 158, 181, 172 }, false,
                        4))
                    state = 7;
                break;
            case 7:
                if (isSkippable()) {
                    state = 8;
                }
                break;
            case 8:
                if (hideBalloons(graphics, new int[] { -1, 3 }))
                    state = -9;
                break;
            case -9:
                if (waitFrames(pauseDelay)) {
                    state = 9;
                }
                break;
            case 9:
                if (showDialogue(graphics, 4)) {
                    setPropAnimation(3, 9);
                    setPropY(3, 2);
                    state = 10;
                }
                break;
            case 10:
                if (waitFrames(pauseDelay))
                    state = 11;
                break;
            case 11:
                if (showDialogue(graphics, 6))
                    state = 12;
                break;
            case 12:
                if (isSkippable()) {
                    setPropAnimation(3, 10);
                    state = 13;
                }
                break;
            case 13:
                // Here the end-of-animation test reads sprites[1] even though setPropAnimation was
                // given 3.
                if (game.screen.sprites[1].frame == game.screen.sprites[1].getFrameCount() - 1) {
                    setPropAnimation(3, 11);
                    state = 14;
                }
                break;
            case 14:
                if (game.screen.sprites[1].frame == game.screen.sprites[1].getFrameCount() - 1) {
                    setPropAnimation(3, 12);
                    state = 15;
                }
                break;
            case 15:
                if (showDialogue(graphics, 7)) {
                    setEffectAnimation(0, 0);
                    setEffectVisible(0, 0, true);
                    state = 16;
                }
                break;
            case 16:
                drawEffects(graphics);
                if (isEffectDone(0)) {
                    setEffectVisible(0, 0, false);
                    setEffectPosition(0, 0, 152, 318);
                    state = 17;
                }
                break;
            case 17:
                if (isSkippable()) {
                    setPropVisible(0, 0, true);
                    state = -19;
                }
                break;
            case -19:
                // Called twice so the scroll advances twice per frame. Only the second result is
                // checked.
                scrollViewTo(-5, -31);
                if (scrollViewTo(-5, -31)) {
                    setPropVisible(1, 0, true);
                    state = 20;
                }
                break;
            case 20:
                drawEffects(graphics);
                followViewY(-31, GameConstants.scrollStep);
                if (waitFrames(startDelay))
                    state = -21;
                break;
            case -21:
                if (waitFrames(stepDelay))
                    state = 21;
                break;
            case 21:
                if (showDialogue(graphics, 9)) {
                    setEffectAnimation(0, 0);
                    setEffectVisible(0, 0, true);
                    state = 22;
                }
                break;
            case 22:
                drawEffects(graphics);
                if (isEffectDone(0)) {
                    setEffectVisible(0, 0, false);
                    state = -23;
                }
                break;
            case -23:
                if (showEmote(graphics, -1)) {
                    state = 23;
                }
                break;
            case 23:
                // From here on, each state clears the whole screen to black itself before drawing,
                // so the map no longer shows.
                graphics.setColor(0);
                graphics.fillRect(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
                setPropAnimation(4, 4);
                setPropVisible(4, 0, true);
                state = 24;
                break;
            case 24:
                graphics.setColor(0);
                graphics.fillRect(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
                game.screen.sprites[4].draw(graphics);
                if (waitFrames(20)) {
                    setPropAnimation(4, 5);
                    // The second assignment repeats the first.
                    state = 25;
                    state = 25;
                }
                break;
            case 25:
                graphics.setColor(0);
                graphics.fillRect(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
                game.screen.sprites[4].draw(graphics);
                if (waitFrames(20)) {
                    setPropAnimation(4, 6);
                    state = 26;
                }
                break;
            case 26:
                graphics.setColor(0);
                graphics.fillRect(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
                game.screen.sprites[4].draw(graphics);
                if (game.screen.sprites[4].frame == game.screen.sprites[4].getFrameCount() - 1) {
                    setPropAnimation(4, 7);
                    state = 27;
                }
                break;
            case 27:
                graphics.setColor(0);
                graphics.fillRect(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
                // Every box is drawn with the same current frame, and the frame advances once per
                // game frame, not once per box.
                for (int i = 0; i < hitBoxes.length; i++) {
                    dialogBox.setPosition(hitBoxes[i][0], hitBoxes[i][1]);
                    dialogBox.draw(graphics);
                }
                dialogBox.nextFrame();
                game.screen.sprites[4].draw(graphics);
                if (waitFrames(30))
                    state = -28;
                break;
            case -28:
                graphics.setColor(0);
                graphics.fillRect(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
                for (int i = 0; i < hitBoxes.length; i++) {
                    dialogBox.setPosition(hitBoxes[i][0], hitBoxes[i][1]);
                    dialogBox.draw(graphics);
                }
                dialogBox.nextFrame();
                game.screen.sprites[4].draw(graphics);
                // Leaves when the shared dialogBox frame reaches its last index. This requires
                // nextFrame to land exactly on getFrameCount() - 1.
                if (dialogBox.frame == dialogBox.getFrameCount() - 1)
                    state = 28;
                break;
            case 28:
                graphics.setColor(0);
                graphics.fillRect(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
                game.screen.sprites[4].draw(graphics);
                if (game.screen.sprites[4].frame == game.screen.sprites[4].getFrameCount() - 1) {
                    setPropAnimation(4, 8);
                    state = 29;
                }
                break;
            case 29:
                graphics.setColor(0);
                graphics.fillRect(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
                game.screen.sprites[4].draw(graphics);
                if (waitFrames(30)) {
                    // Leaves the black overlay: prop 4 is reset to animation 1 at (152,288), actor
                    // 2 is hidden and prop 5 is shown.
                    setPropAnimation(4, 1);
                    setPropPosition(4, 0, 152, 288);
                    setActorVisible(2, false);
                    setPropVisible(5, 0, true);
                    state = 31;
                }
                break;
            case 31:
                if (waitFrames(stepDelay)) {
                    state = 32;
                }
                break;
            case 32:
                // The release has to come here, after the last use of dialogBox and hitBoxes,
                // because state 33 no longer draws them.
                if (finishScene(graphics)) {
                    releaseSprites2();
                    state = 33;
                }
                break;
            case 33:
                // This state has no exit. It calls finishChapter every frame from now on.
                finishChapter(graphics);
                break;
        }
    }

    /**
     * Places the four props at fixed points, all with the flag false from the default boolean
     * array.
     */
    private void initThirdScene() {
        setViewOffset(-20, -84);
        setMap(loadMap(5, 2));
        placeActor(1, 502, 594, 5);
        placeActor(2, 442, 594, 5);
        setActorVisible(1, false);
        setActorVisible(2, false);
        setCast(new int[] { 0, 1, 7 });

        loadProps(new String[] { "/xg/7", "/xg/3", "/xg/3", "/xg/3" },
            new int[][] { { 152, 282 }, { 142, 223 }, { 93, 343 }, { 207, 394 } },
            new boolean[4]);
        commitScene();
        playMusic("cx");
    }

    /**
     * Battle script. It plays effects 0 to 3 in sequence, each enabling the next when it finishes,
     * then slides actor 5 and switches to stage 2 with Phase.index set to 15.
     */
    private void updateBattleScene(final Graphics graphics) {
        switch (state) {
            case 0:
                if (showDialogue(graphics, 7)) {
                    state = 1;
                }
                break;
            case 1:
                if (showEmote(graphics, 2)) {
                    setPropAnimation(4, 0);
                    setPropY(4, 9);
                    state = 2;
                }
                break;
            case 2:
                // Called twice per frame, with only the second result gating the state.
                scrollViewToY(-124);
                if (scrollViewToY(-124))
                    state = -3;
                break;
            case -3:
                if (showDialogue(graphics, 10))
                    state = -4;
                break;
            case -4:
                drawEffects(graphics);
                if (waitFrames(pauseDelay))
                    state = 3;
                break;
            case 3:
                // Dialogue 11 is shown here and again in state 9.
                if (showDialogue(graphics, 11)) {
                    setEffectAnimation(0, 0);
                    setEffectEnabled(0, true);
                    state = 4;
                }
                break;
            case 4:
                drawEffects(graphics);
                if (isEffectDone(0)) {
                    setEffectEnabled(0, false);
                    // Swaps prop 4 for prop 3 at the same moment the first effect ends and the
                    // second starts.
                    setPropEnabled(4, false);
                    setPropEnabled(3, true);
                    setEffectAnimation(1, 0);
                    setEffectEnabled(1, true);
                    state = 6;
                }
                break;
            case 6:
                drawEffects(graphics);
                // The view keeps easing toward y -124 during each chained effect.
                followViewY(-124, GameConstants.scrollStep);
                if (isEffectDone(1)) {
                    setEffectEnabled(1, false);
                    setEffectAnimation(2, 0);
                    setEffectEnabled(2, true);
                    state = 7;
                }
                break;
            case 7:
                drawEffects(graphics);
                followViewY(-124, GameConstants.scrollStep);
                if (isEffectDone(2)) {
                    setEffectEnabled(2, false);
                    setEffectAnimation(3, 0);
                    setEffectEnabled(3, true);
                    state = 8;
                }
                break;
            case 8:
                drawEffects(graphics);
                followViewY(-124, GameConstants.scrollStep);
                if (isEffectDone(3)) {
                    setEffectEnabled(3, false);
                    state = 9;
                }
                break;
            case 9:
                if (showDialogue(graphics, 11)) {
                    state = 10;
                }
                break;
            case 10:
                if (slideActorRight(5, 304)) {
                    state = 11;
                }
                break;
            case 11:
                if (slideActorLeft(5, 135)) {
                    setPropY(5, 8);
                    state = 12;
                }
                break;
            case 12:
                if (finishScene(graphics)) {
                    state = 13;
                }
                break;
            case 13:
                if (FadeTransition.fadeOut(graphics)) {
                    setActorVisible(1, true);
                    setActorVisible(2, true);
                    // Phase.index is set before switchStage, so the new stage sees 15 when it
                    // starts.
                    Phase.index = 15;
                    game.switchStage(2, 1);
                }
                break;
        }
    }

    /**
     * Both actors start in pose 6. layoutReady is set before loadImages, and loadImages is what
     * produces the titleImage drawn later.
     */
    private void initLaughScene() {
        setViewOffset(-62, -40);
        setMap(loadMap(3, 3));
        placeActor(1, 230, 240, 6);
        placeActor(2, 255, 250, 6);
        setActorPose(1, 6);
        setActorPose(2, 6);
        setCast(new int[] { 0, 1, 12, 8 });

        loadProps(new String[] { "/xg/1" }, new int[][] { { 259, 255 } }, new boolean[] { false });
        commitScene();
        showNarration(new String[] { "哈哈哈哈" }, 30);
        game.story.layoutReady = true;
        loadImages();
        playMusic("cx");
    }

    /**
     * Credits script. It runs a dialogue and prop sequence, a spawner-driven walk, a letterboxed
     * title card that is revealed and then dismissed, and a final fade that releases resources.
     */
    private void updateCreditsScene(final Graphics graphics) {
        switch (state) {
            case 0:
                if (waitFrames(stepDelay))
                    state = 1;
                break;
            case 1:
                if (showDialogue(graphics, 6)) {
                    setEffectAnimation(0, 0);
                    setEffectEnabled(0, true);
                    state = 2;
                }
                break;
            case 2:
                drawEffects(graphics);
                if (isEffectDone(0)) {
                    setEffectEnabled(0, false);
                    state = -3;
                }
                break;
            case -3:
                if (showBalloons(graphics, new int[] { -2 }))
                    state = -4;
                break;
            case -4:
                scrollViewTo(-82, -5);
                if (scrollViewTo(-82, -5)) {
                    setPropAnimation(3, 1);
                    setPropEnabled(3, true);
                    state = 4;
                }
                break;
            case 4:
                followViewY(-5, GameConstants.scrollStep);
                drawEffects(graphics);
                if (game.screen.sprites[3].frame == game.screen.sprites[3].getFrameCount() - 1) {
                    setPropAnimation(3, 0);
                    state = 5;
                }
                break;
            case 5:
                followViewY(-5, GameConstants.scrollStep);
                drawEffects(graphics);
                if (waitFrames(startDelay))
                    state = 6;
                break;
            case 6:
                if (waitFrames(stepDelay))
                    state = 7;
                break;
            case 7:
                if (showDialogue(graphics, 8))
                    state = -8;
                break;
            case -8:
                if (isSkippable()) {
                    setPropEnabled(7, true);
                    state = 8;
                }
                break;
            case 8:
                // Raise the prop until it reaches its resting height
                if (game.screen.sprites[7].posY > 100) {
                    // Moves two scrollSteps per frame. The stop test is posY > 100, so the prop
                    // can finish up to 2*scrollStep - 1 pixels above 100.
                    game.screen.sprites[7].moveBy(0, -GameConstants.scrollStep);
                    game.screen.sprites[7].moveBy(0, -GameConstants.scrollStep);
                } else {
                    setPropAnimation(7, 1);
                    state = 9;
                }
                break;
            case 9:
                if (game.screen.sprites[7].frame == game.screen.sprites[7].getFrameCount() - 1) {
                    setPropEnabled(7, false);
                    state = 11;
                }
                break;
            case 11:
                if (showDialogue(graphics, 17)) {
                    setPropEnabled(3, false);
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
                if (showBalloon(graphics, -2))
                    state = 13;
                break;
            case 13:
                if (waitFrames(stepDelay))
                    state = 14;
                break;
            case 14:
                if (showDialogue(graphics, 19)) {
                    state = 15;
                }
                break;
            case 15:
                if (isSkippable()) {
                    setPropEnabled(4, false);
                    // The spawner is switched on here and off again in the closing state 31. Its
                    // spawnQueue animation is changed at each walk leg.
                    game.story.spawner.setActive(true);
                    setActorPosition(1, 144, 247);
                    game.story.spawner.spawnQueue.setAnimation(8);
                    setPropEnabled(8, true);
                    setPropEnabled(9, true);
                    state = -16;
                }
                break;
            case -16:
                if (waitFrames(pauseDelay))
                    state = 16;
                break;
            case 16:
                // Called twice per frame, so the walk moves at double rate. Only the second result
                // counts.
                walkActorRight(1, 194);
                if (walkActorRight(1, 194))
                    state = 17;
                break;
            case 17:
                if (waitFrames(stepDelay)) {
                    setPropEnabled(8, false);
                    game.story.spawner.spawnQueue.setAnimation(3);
                    state = 18;
                }
                break;
            case 18:
                if (waitFrames(stepDelay))
                    state = 20;
                break;
            case 20:
                // The view scrolls alongside the walk. Only the walk's result gates the state, so
                // the scroll may not have arrived when the state moves on.
                scrollViewToX(-324);
                if (walkActorRight(1, 480)) {
                    game.story.spawner.spawnQueue.setAnimation(4);
                    state = 22;
                }
                break;
            case 22:
                scrollViewToY(-120);
                if (walkActorDown(1, 327)) {
                    // After walkActorDown, the jump to -23 starts the title-card branch. State 23
                    // is reached only at its end, through -28.
                    placeEffect(0, 32, 61, 1);
                    state = -23;
                }
                break;
            case -23:
                if (FadeTransition.fadeOut(graphics)) {
                    // The letterbox is turned on while the screen is faded out, and turned off
                    // again in -27 before the last fade-in.
                    setLetterbox(true);
                    state = -24;
                }
                break;
            case 23:
                if (showDialogue(graphics, 20))
                    state = 24;
                break;
            case 24:
                if (showDialogue(graphics, 24)) {
                    game.story.spawner.spawnQueue.setAnimation(6);
                    state = 26;
                }
                break;
            case 26:
                scrollViewToX(-46);
                if (walkActorLeft(1, 183)) {
                    game.story.spawner.spawnQueue.setAnimation(5);
                    state = 27;
                }
                break;
            case 27:
                scrollViewToY(-60);
                if (walkActorUp(1, 245)) {
                    game.story.spawner.spawnQueue.setAnimation(3);
                    state = 29;
                }
                break;
            case 29:
                if (waitFrames(stepDelay)) {
                    game.story.spawner.spawnQueue.setAnimation(8);
                    setPropEnabled(8, true);
                    setActorPosition(1, 183, 245);
                    setPropPosition(8, 230, 240);
                    setPropX(4, 89);
                    setPropY(4, 63);
                    state = 30;
                }
                break;
            case 30:
                if (finishScene(graphics))
                    state = 31;
                break;
            case 31:
                if (FadeTransition.fadeOut(graphics)) {
                    // Repositions the view and actor while the screen is faded out, before
                    // stageDone and releaseResources.
                    setViewOffset(-117, -52);
                    setActorPosition(1, 240, 230);
                    setActorDirection(1, 7);
                    game.story.spawner.setActive(false);
                    game.stageDone = true;
                    releaseResources();
                }
                break;
            case -24:
                // The black rectangle hides the part of the title card not yet revealed, starting
                // at y 115 + cameraY. This relies on cameraY being 0 when the branch starts.
                drawTitleCard(graphics);
                graphics.setColor(0);
                graphics.fillRect(0, 115 + cameraY, GameConstants.screenWidth, titleImage.getHeight() - cameraY);
                if (FadeTransition.fadeIn(graphics))
                    state = -25;
                break;
            case -25:
                // Uncover the title card two lines per frame
                drawTitleCard(graphics);
                graphics.setColor(0);
                graphics.fillRect(0, 115 + cameraY, GameConstants.screenWidth, titleImage.getHeight() - cameraY);
                cameraY += 2;
                // The reveal stops 20 pixels past the image height. Once cameraY exceeds the
                // height, the rectangle height goes negative and fillRect draws nothing, so the
                // extra steps act as a pause. With a 60-pixel image, that is 40 frames in total
                // and the last 10 show the full card.
                if (cameraY >= titleImage.getHeight() + 20)
                    state = -26;
                break;
            case -26:
                // The card is drawn after the key check, so it stays on screen during the frame
                // that leaves this state.
                if (waitForKey(graphics)) {
                    state = -27;
                }
                drawTitleCard(graphics);
                break;
            case -27:
                drawTitleCard(graphics);
                if (FadeTransition.fadeOut(graphics)) {
                    setLetterbox(false);
                    state = -28;
                }
                break;
            case -28:
                // Fades back into the map and resumes the dialogue at state 23.
                if (FadeTransition.fadeIn(graphics))
                    state = 23;
                break;
        }
    }
}
