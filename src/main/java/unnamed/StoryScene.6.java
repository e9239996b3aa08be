package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 剧情场景
 */
public final class StoryScene extends GameScreen {

    public int cameraY;
    public int lastKeyZ = -2;
    public int lastKeyY = -2;

    public Sprite dialogBox;
    public Sprite mainSprite;
    public Sprite cursorSprite;
    public Sprite coinSprite;
    public Sprite playerSprite;
    public Sprite enemySprite;

    public Image overlayImage;
    public Sprite actorSprite, bottomMenu, itemSprite, doorSprite;
    public Image backgroundImage;
    public Image frameImage;

    public int[] counters;
    public int[][] spawnPoints;
    public int[][] hitBoxes;

    /**
     * Each play method is a state machine driven once per frame. A state moves on only when its
     * step reports done, and negative states are side branches that jump back into the positive
     * chain. A state with no case does nothing, so it relies on some other code changing
     * this.state.
     */
    private void playMeetingSequence(Graphics g) {
        switch (this.state) {
            // Reached from -1 after dialog 1. It sets the pose once, then joins the main chain at
            // 1.
            case -2:
                setPropPose(1, 5);
                this.state = 1;
                break;
            case -1:
                if (showDialog(g, 1)) {
                    this.state = -2;
                    break;
                }
                break;
            // Entry state. It waits introDelay frames first, then goes to the side branch -1
            // before state 1.
            case 0:
                if (waitFrames(introDelay)) {
                    this.state = -1;
                    break;
                }
                break;
            case 1:
                if (showDialog(g, 6)) {
                    setEffectPose(0, 0);
                    setOverlayVisible(0, 0, true);
                    this.state = 2;
                    break;
                }
                break;
            case 2:
                drawEffects(g);
                if (isEffectFinished(0)) {
                    setOverlayVisible(0, 0, false);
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
                panCameraY(-328, GameConstants.scrollStep);
                // The camera pan and the actor walk run together every frame, and only the actor
                // animation decides when the state moves on. The second array gives coordinate
                // pairs for the three actors.
                if (animateActors(g, new int[]{0, 1, 2}, new int[]{130, 114, 130, 119, 130, 124}, false, 4)) {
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
            // No change happens here, so leaving state 7 depends on something outside this switch
            // setting state 8.
            case 7:
                showDialog(g, 7);
                break;
            case 8:
                if (turnActor(100, 1)) {
                    setActorPose(1, 2);
                    this.state = 9;
                    break;
                }
                break;
            case 9:
                if (fadeScreen(g)) {
                    this.state = 10;
                    break;
                }
                break;
            case 10:
                endScene(g);
                break;
        }
    }

    /**
     * Builds the stage for playMeetingSequence. The party member must join before actors are
     * placed, so actor 3 exists when it is positioned.
     */
    private void layoutStageOne() {
        setCamera(-81, -328);
        setBackground(loadBackground(24, 2));
        this.context.player.party.join(3, 2);
        placeActor(1, 225, 476, 4);
        placeActor(2, 200, 456, 4);
        placeActor(3, 250, 456, 4);
        setActorPose(1, 4);
        setActorPose(2, 2);
        setCast(new int[]{0, 1, 2, 9});
        loadResource("cx");
    }

    private void playReturnSequence(Graphics g) {
        switch (this.state) {
            // -3 is the last branch. It sets the final pose and rejoins the chain at the fade
            // (state 3).
            case -3:
                setActorAction(1, 5);
                setActorPose(1, 0);
                this.state = 3;
                break;
            // All three actors walk together. Only actor 1, which has the furthest target at 518,
            // gates the move to the next state, because it ends last.
            case -2:
                moveActorDownTo(2, 498);
                moveActorDownTo(3, 498);
                if (moveActorDownTo(1, 518)) {
                    this.state = 2;
                    break;
                }
                break;
            case -1:
                if (showDialog(g, 10)) {
                    this.state = 1;
                    break;
                }
                break;
            case 0:
                if (waitFrames(introDelay)) {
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
                if (showDialog(g, 12)) {
                    this.state = -3;
                    break;
                }
                break;
            case 3:
                if (fadeScreen(g)) {
                    this.state = 4;
                    break;
                }
                break;
            // When the transition ends, actor 1 is left at 225,500 with action 4, ready for the
            // next stage, and sceneDone hands control back.
            case 4:
                if (Draw.transition(g)) {
                    setActorAction(1, 4);
                    setActorPosition(1, 225, 500);
                    this.context.sceneDone = true;
                }
                break;
        }
    }

    private void layoutStageTwo() {
        setCamera(-64, 0);
        setBackground(loadBackground(26, 1));
        placeActor(1, 184, 162, 4);
        placeActor(2, 224, 162, 4);
        placeActor(3, 204, 182, 5);
        setActorPose(1, 5);
        setCast(new int[]{0, 1, 2});
    }

    private void playPartySequence(Graphics g) {
        switch (this.state) {
            // Actor 1 is hidden and a prop takes its place with pose 0. Actor 1's pose is changed
            // while it is hidden, and it is shown again only in state 10.
            case -7:
                setActorVisible(1, false);
                setPropPose(0, 0);
                setPropVisible(0, true);
                setActorPose(1, 16);
                this.state = 7;
                break;
            case 0:
                if (showDialog(g, 3)) {
                    this.state = 1;
                    break;
                }
                break;
            case 1:
                if (moveActorDownTo(3, 276)) {
                    this.state = 2;
                    break;
                }
                break;
            case 2:
                if (moveActorLeftTo(3, 184)) {
                    this.state = 3;
                    break;
                }
                break;
            case 3:
                // Actor 3 walks off down to 384 and is then hidden, leaving the scene.
                if (moveActorDownTo(3, 384)) {
                    setActorVisible(3, false);
                    this.state = 4;
                    break;
                }
                break;
            case 4:
                if (waitFrames(animDelay)) {
                    setActorPose(2, 6);
                    setActorPose(1, 6);
                    this.state = 5;
                    break;
                }
                break;
            case 5:
                if (moveActorLeftTo(2, 214)) {
                    setActorAction(1, 7);
                    this.state = 6;
                    break;
                }
                break;
            case 6:
                if (showDialog(g, 10)) {
                    this.state = -7;
                    break;
                }
                break;
            case 7:
                if (waitFrames(animDelay)) {
                    this.state = 8;
                    break;
                }
                break;
            case 8:
                if (showDialog(g, 11)) {
                    setPropPose(0, 1);
                    this.state = 9;
                    break;
                }
                break;
            case 9:
                if (waitFrames(scrollDelay)) {
                    this.state = 10;
                    break;
                }
                break;
            // Actor 1 must be visible again before the stage switch. Members 2 and 3 leave the
            // party, so the next stage starts with the player alone.
            case 10:
                if (Draw.transition(g)) {
                    setActorVisible(1, true);
                    this.context.player.party.leave(2);
                    this.context.player.party.leave(3);
                    this.context.switchStage(1, 1);
                }
                break;
        }
    }

    private void layoutStageThree() {
        setCamera(-60, -27);
        setBackground(loadBackground(25, 1));
        placeActor(1, 164, 440, 5);
        placeActor(2, 204, 440, 5);
        placeActor(3, 184, 420, 5);
        setCast(new int[]{0, 2, 6});
    }

    private void playTransferSequence(Graphics g) {
        switch (this.state) {
            case -2:
                setActorAction(3, 4);
                this.state = 2;
                break;
            case 0:
                // As with the other group moves, actor 1 gates the step. The others are assumed to
                // arrive no later.
                moveActorUpTo(2, 240);
                moveActorUpTo(3, 220);
                if (moveActorUpTo(1, 240)) {
                    this.state = 1;
                    break;
                }
                break;
            case 1:
                if (showDialog(g, 8)) {
                    this.state = -2;
                    break;
                }
                break;
            case 2:
                if (fadeScreen(g)) {
                    this.state = 3;
                    break;
                }
                break;
            case 3:
                // Leads straight into stage 12 instead of marking sceneDone.
                if (Draw.transition(g)) {
                    this.context.switchStage(12, 1);
                }
                break;
        }
    }

    private void layoutStageFour() {
        setCamera(-247, 0);
        setBackground(loadBackground(22, 1));
        placeActor(1, 425, 190, 6);
        placeActor(2, 450, 170, 6);
        placeActor(3, 450, 210, 6);
        setActorPose(1, 4);
        setCast(new int[]{0, 2});
        prepareScene();
        loadResource("cx");
    }

    private void playPanSequence(Graphics g) {
        switch (this.state) {
            case 0:
                if (waitFrames(introDelay)) {
                    this.state = 1;
                    break;
                }
                break;
            case 1:
                drawEffects(g);
                if (waitFrames(animDelay)) {
                    setPropPose(0, 3);
                    this.state = 2;
                    break;
                }
                break;
            // The prop animation has to finish its pose 3 frames before pose 4 starts. Otherwise
            // the two poses would cut into each other.
            case 2:
                // wait until the prop animation reaches its last frame
                if (this.context.props.sprites[0].frame == this.context.props.sprites[0].getFrameCount() - 1) {
                    setPropPose(0, 4);
                    this.state = 3;
                    break;
                }
                break;
            case 3:
                // Negative ids here appear to select actors rather than props. All three fade out
                // together before being repositioned off-screen.
                if (fadeOutActors(g, new int[]{-1, -2, -3})) {
                    setActorPosition(1, 325, 179);
                    setActorPosition(2, 300, 179);
                    setActorPosition(3, 350, 179);
                    setActorAction(1, 4);
                    setActorAction(2, 4);
                    setActorAction(3, 4);
                    setActorPose(3, 2);
                    this.state = 4;
                    break;
                }
                break;
            case 4:
                // panCameraX is called twice per frame, and only the second result is tested. That
                // doubles the pan speed.
                panCameraX(-197);
                if (panCameraX(-197)) {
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
                if (showDialog(g, 2)) {
                    setPropVisible(0, false);
                    this.state = 7;
                    break;
                }
                break;
            case 7:
                if (waitFrames(introDelay)) {
                    this.state = 8;
                    break;
                }
                break;
            case 8:
                if (fadeScreen(g)) {
                    this.state = 9;
                    break;
                }
                break;
            case 9:
                if (Draw.transition(g)) {
                    setActorPosition(1, 325, 179);
                    this.context.sceneDone = true;
                }
                break;
        }
    }

    /**
     * Short exit with a fade and transition. It leaves the camera and actor 1 set for the scene
     * that follows.
     */
    private void playCloseSequence(Graphics g) {
        switch (this.state) {
            case 0:
                if (fadeScreen(g)) {
                    this.state++;
                    break;
                }
                break;
            case 1:
                if (Draw.transition(g)) {
                    setCamera(-176, -50);
                    setActorPosition(1, 312, 252);
                    setActorAction(1, 4);
                    this.context.sceneDone = true;
                }
                break;
        }
    }

    private void layoutStageFive() {
        setCamera(-176, 0);
        setBackground(loadBackground(21, 1));
        placeActor(1, 292, 217, 5);
        placeActor(2, 332, 217, 5);
        placeActor(3, 312, 197, 4);
        setActorPose(1, 2);
        setCast(new int[]{0, 2});
    }

    private void playFinalSequence(Graphics g) {
        switch (this.state) {
            case 0:
                moveActorUpTo(2, 252);
                moveActorUpTo(3, 252);
                if (moveActorUpTo(1, 232)) {
                    this.state++;
                    break;
                }
                break;
            case 1:
                drawEffects(g);
                if (waitFrames(animDelay)) {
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
                panCameraY(-30, GameConstants.scrollStep);
                if (animateActors(g, new int[]{0, 1, 2}, new int[]{151, 134, 113, 181, 182, 181}, false, 4)) {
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
            // State 8 does not move on by itself, like the other bare showDialog states. Its
            // successor 9 has to be set from outside.
            case 8:
                showDialog(g, 1);
                break;
            case 9:
                // Ids 100 to 102 appear to address actors as a group. Only 100 gates the step.
                turnActor(101, 0);
                turnActor(102, 0);
                if (turnActor(100, 0)) {
                    this.state++;
                    break;
                }
                break;
            case 10:
                if (fadeScreen(g)) {
                    this.state++;
                    break;
                }
                break;
            case 11:
                endScene(g);
                break;
        }
    }

    private void layoutStageSix() {
        setCamera(-177, -30);
        setBackground(loadBackground(18, 1));
        placeActor(1, 321, 432, 5);
        placeActor(2, 296, 452, 5);
        placeActor(3, 346, 452, 5);
        setActorPose(3, 19);
        setCast(new int[]{0, 2});
        loadEffects(new String[]{"/xg/2", "/xg/2", "/xg/2"});
        prepareScene();
        loadResource("cx");
    }

    private void playExitSequence(Graphics g) {
        switch (this.state) {
            case 0:
                if (fadeScreen(g)) {
                    this.state++;
                    break;
                }
                break;
            case 1:
                if (Draw.transition(g)) {
                    setActorAction(1, 5);
                    setActorPosition(1, 311, 227);
                    this.context.sceneDone = true;
                }
                break;
        }
    }

    private void layoutStageSeven() {
        setCamera(-177, -30);
        setBackground(loadBackground(19, 1));
        placeActor(1, 333, 215, 4);
        placeActor(2, 308, 235, 5);
        placeActor(3, 358, 235, 5);
        setActorPose(1, 5);
        setCast(new int[]{0, 1, 2});
    }

    private void playSaveSequence(Graphics g) {
        switch (this.state) {
            case -5:
                if (showDialog(g, 6)) {
                    this.state = 5;
                    break;
                }
                break;
            case -4:
                drawEffects(g);
                if (waitFrames(animDelay)) {
                    this.state = -5;
                    break;
                }
                break;
            case 0:
                if (showDialog(g, 2)) {
                    this.state++;
                    break;
                }
                break;
            case 1:
                // This state does not change itself. The menu sets menuChoice and moves state to
                // 2.
                showMenu(g, new String[]{"\u7ec3\u7ec3\u518d\u6765", "\u51c6\u5907\u597d\u4e86"}, new String[2], new int[]{-1, -1});
                break;
            case 2:
                // Choice 0 leaves through the -2 branch to scene 39. Choice 1 goes on to the save
                // prompt. Any other value keeps waiting in state 2.
                if (menuChoice == 0) {
                    this.state = -2;
                    break;
                } else if (menuChoice == 1) {
                    this.state++;
                    break;
                }
                break;
            case -2:
                if (Draw.transition(g)) {
                    setCamera(-312, -156);
                    setActorPosition(1, 436, 360);
                    setActorAction(1, 5);
                    // This picks the scene to jump to before sceneDone is set, so the order of
                    // these two lines matters.
                    GameState.sceneId = 39;
                    this.context.sceneDone = true;
                    break;
                }
                break;
            case 3:
                // Like the menu state, the save prompt moves the state on itself. The int array
                // and the camera pair are passed as given.
                showSavePrompt(g, new String[]{"\u5c0f\u5fc3\u4f7f\u5f97\u4e07\u5e74\u8239\uff5e", "\u5b89\u5168\u7b2c\u4e00,\u5b58\u4e2a\u6863\u5427?", "\u4fdd\u5b58\u6210\u529f!"}, new int[]{5, 3, 0, 1, 2, 124, 204, 5}, new int[]{-312, -156});
                break;
            case 4:
                if (showDialog(g, 5)) {
                    this.state = -4;
                    break;
                }
                break;
            case 5:
                if (fadeOutActors(g, new int[]{-1, -2, -3})) {
                    setActorPosition(1, 425, 190);
                    setActorPosition(2, 450, 170);
                    setActorPosition(3, 450, 210);
                    setActorAction(1, 6);
                    setActorAction(2, 6);
                    setActorAction(3, 6);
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
                turnActor(102, 2);
                turnActor(101, 2);
                if (turnActor(100, 2)) {
                    setActorPose(3, 20);
                    setActorPose(1, 3);
                    this.state++;
                    break;
                }
                break;
            case 8:
                // A fixed 5-frame pause, not one of the shared delays.
                if (waitFrames(5)) {
                    this.state++;
                    break;
                }
                break;
            case 9:
                drawEffects(g);
                if (waitFrames(animDelay)) {
                    setEffectPose(0, 0);
                    setEffectPose(1, 0);
                    setEffectPose(2, 0);
                    setEffectVisible(0, true);
                    setEffectVisible(1, true);
                    setEffectVisible(2, true);
                    setPropVisible(0, true);
                    // Jumps by 2 and skips 10, for which there is no case.
                    this.state += 2;
                    break;
                }
                break;
            case 11:
                panCameraY(0, GameConstants.scrollStep);
                drawEffects(g);
                if (waitFrames(scrollDelay)) {
                    this.state++;
                    break;
                }
                break;
            case 12:
                if (waitFrames(introDelay)) {
                    this.state++;
                    break;
                }
                break;
            case 13:
                if (isPropFinished(0)) {
                    this.state++;
                    break;
                }
                break;
            case 14:
                if (fadeScreen(g)) {
                    this.state++;
                    break;
                }
                break;
            case 15:
                endScene(g);
                break;
        }
    }

    private void layoutStageEight() {
        setCamera(-247, 0);
        setBackground(loadBackground(20, 1));
        placeActor(1, 385, 185, 4);
        placeActor(2, 360, 205, 5);
        placeActor(3, 410, 205, 5);
        setActorPose(1, 5);
        setCast(new int[]{0, 2});
        // Three props are placed in a row 50 pixels apart at y 185. All start hidden, since the
        // boolean array defaults to false.
        loadProps(new String[]{"/xg/6", "/xg/6", "/xg/6"}, new int[][]{{265, 185}, {315, 185}, {365, 185}}, new boolean[3]);
        loadResource("cx");
        prepareScene();
    }

    private void playEndSequence(Graphics g) {
        switch (this.state) {
            case -15:
                // panCameraTo is called twice per frame for double speed. Only the second call
                // decides when the effects are shown.
                panCameraTo(-144, -332);
                if (panCameraTo(-144, -332)) {
                    setEffectPosition(2, 194, 557);
                    setEffectPosition(3, 334, 557);
                    setEffectPose(2, 0);
                    setEffectPose(3, 1);
                    setEffectVisible(2, true);
                    setEffectVisible(3, true);
                    setPropVisible(0, true);
                    this.state = 16;
                    break;
                }
                break;
            case -9:
                if (waitFrames(introDelay)) {
                    this.state = 9;
                    break;
                }
                break;
            case 0:
                moveActorLeftTo(2, 284);
                moveActorLeftTo(3, 259);
                // Props 4 to 7 move along with the actors. Only actor 1 gates the step.
                movePropRightTo(4, 309);
                movePropRightTo(5, 334);
                movePropRightTo(6, 309);
                movePropRightTo(7, 334);
                if (moveActorLeftTo(1, 284)) {
                    this.state++;
                    break;
                }
                break;
            case 1:
                drawEffects(g);
                if (waitFrames(animDelay)) {
                    this.state++;
                    break;
                }
                break;
            case 2:
                showDialog(g, 1);
                break;
            case 3:
                // Actors, shown as negative ids, and props 4 to 7 fade out together, so they can
                // be moved without visibly jumping.
                if (fadeOutActors(g, new int[]{-1, -2, -3, 4, 5, 6, 7})) {
                    setActorPosition(1, 239, 616);
                    setActorPosition(2, 289, 616);
                    setActorPosition(3, 264, 601);
                    setPropPosition(4, 189, 616);
                    setPropPosition(5, 214, 596);
                    setPropPosition(6, 314, 596);
                    setPropPosition(7, 339, 616);
                    setActorAction(1, 5);
                    setActorAction(2, 5);
                    setActorAction(3, 5);
                    // Props 4 to 7 are those from layoutStageNine. Pose 5 is set on each one.
                    for (int i = 4; i < 8; i++) {
                        setPropPose(i, 5);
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
                panCameraY(-372, GameConstants.scrollStep);
                if (animateActors(g, new int[]{0, 1, 2}, new int[]{130, 157, 96, 191, 162, 205}, false, 4)) {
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
                // Ids 1 to 3 are positive here, unlike the negative ids used in the following
                // fade.
                if (fadeInActors(g, new int[]{1, 2, 3})) {
                    this.state++;
                    break;
                }
                break;
            case 8:
                if (fadeInActors(g, new int[]{-1, -2, -3, 4, 5, 6, 7})) {
                    // -9 is a short introDelay wait that comes back to state 9.
                    this.state = -9;
                    break;
                }
                break;
            case 9:
                if (showDialog(g, 5)) {
                    this.state++;
                    break;
                }
                break;
            case 10:
                if (turnActor(3, 1)) {
                    setActorFrame(3, 10);
                    this.state++;
                    break;
                }
                break;
            case 11:
                setEffectPose(0, 0);
                setEffectVisible(0, true);
                this.state++;
                break;
            case 12:
                drawEffects(g);
                if (isEffectFinished(0)) {
                    setEffectVisible(0, false);
                    this.state++;
                    break;
                }
                break;
            case 13:
                if (isSkippable()) {
                    setEffectPose(1, 0);
                    setEffectVisible(1, true);
                    this.state++;
                    break;
                }
                break;
            case 14:
                drawEffects(g);
                panCameraY(-372, GameConstants.scrollStep);
                // A fixed 30-frame window in which the camera pans and effect 1 plays.
                if (waitFrames(30)) {
                    setEffectVisible(1, false);
                    // State 15 has no case. -15 pans the camera, then continues at 16.
                    this.state = -15;
                    break;
                }
                break;
            case 16:
                drawEffects(g);
                panCameraY(-332, GameConstants.scrollStep);
                if (waitFrames(scrollDelay)) {
                    this.state++;
                    break;
                }
                break;
            case 17:
                if (waitFrames(introDelay)) {
                    this.state++;
                    break;
                }
                break;
            case 18:
                if (fadeScreen(g)) {
                    this.state++;
                    break;
                }
                break;
            case 19:
                endScene(g);
                break;
        }
    }

    private void layoutStageNine() {
        setCamera(-144, -372);
        setBackground(loadBackground(13, 1));
        placeActor(1, 444, 593, 6);
        placeActor(2, 444, 563, 6);
        placeActor(3, 419, 578, 6);
        setCast(new int[]{0, 1, 2, 3});
        // Four props are loaded hidden. The last two share one resource and sit at the same
        // positions that playEndSequence gives effects 2 and 3.
        loadProps(new String[]{"/xg/1", "/xg/4", "/xg/14", "/xg/14"}, new int[][]{{264, 560}, {264, 545}, {194, 557}, {334, 557}}, new boolean[4]);
        loadEffects(new String[]{"/xg/2", "/xg/2", "/xg/2"});
        prepareScene();
        loadResource("cx");
        // Props 4 to 7 are made visible, which requires the loadProps and prepareScene calls above
        // to have run first.
        for (int i = 4; i < 8; i++) {
            setPropVisible(i, true);
        }
    }

    // ==================== 通用方法 ====================

    private void releaseImages() {
        // Fields are cleared so the images can be garbage collected. Sprites also drop their image
        // first, because the Sprite object may still be referenced elsewhere.
        if (this.backgroundImage != null) {
            this.backgroundImage = null;
        }
        if (this.overlayImage != null) {
            this.overlayImage = null;
        }
        if (this.actorSprite != null) {
            this.actorSprite.image = null;
            this.actorSprite = null;
        }
        if (this.bottomMenu != null) {
            this.bottomMenu.image = null;
            this.bottomMenu = null;
        }
        if (this.doorSprite != null) {
            this.doorSprite.image = null;
            this.doorSprite = null;
        }
        if (this.itemSprite != null) {
            this.itemSprite.image = null;
            this.itemSprite = null;
        }
        if (this.frameImage != null) {
            this.frameImage = null;
        }
    }

    /**
     * Draws the selection highlight and the slice of frameImage that covers rows startRow up to
     * but not including endRow. The row count (endRow - startRow) selects the sprite action and
     * layout. Each row is 18 pixels tall, so 3 rows give a clip 54 pixels high and 100 wide.
     */
    private void drawSelectionFrame(Graphics g, int startRow, int endRow) {
        int row = endRow - startRow;
        int imageY = 0;
        int endY = 0;
        int clipX = 0;
        int clipY = 0;

        // sprite position and clip origin for 1 to 4 visible rows
        int[][] rowData = {{0, 0, 0, 0}, {7, 32, 12, 42}, {7, 23, 12, 32}, {7, 15, 12, 23}, {7, 7, 12, 14}};
        // Counts outside 0..4 keep every offset at 0, but the sprite action is still set to row -
        // 1 and the clip height is still row * 18.
        if (row >= 0 && row < rowData.length) {
            imageY = rowData[row][0];
            endY = rowData[row][1];
            clipX = rowData[row][2];
            clipY = rowData[row][3];
        }

        // Sprite actions are zero-based while the row count starts at 1. A count of 0 therefore
        // asks for action -1.
        this.itemSprite.setAction(row - 1);
        this.itemSprite.setPosition(imageY, endY);
        this.itemSprite.paint(g);

        g.setClip(clipX, clipY, 100, row * 18);
        // Shifting the image up by startRow * 18 lines row startRow up with the top of the clip.
        // With startRow = 2 the image is drawn 36 pixels above clipY. The anchor 20 is
        // Graphics.TOP | Graphics.LEFT.
        g.drawImage(this.frameImage, clipX, clipY - startRow * 18, 20);
        // The full-screen clip must be restored, or everything drawn later this frame is cut to
        // the frame box.
        g.setClip(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
    }

    /**
     * Plays one frame of the status overlay animation. The state argument is stored into
     * this.state only when actorSprite reaches frame 18, so callers keep calling this each frame
     * until then.
     */
    private void drawStatusOverlay(Graphics g, int state) {
        // Action 0 is the idle action, which is reset at frame 18. Switching to action 1 here
        // starts the sequence again on the next call.
        if (this.actorSprite.action == 0) {
            this.actorSprite.setAction(1);
        }

        // bottomMenu animates until frame 7 and then stops being painted or advanced.
        if (this.bottomMenu.frame < 7) {
            this.bottomMenu.paint(g);
            this.bottomMenu.nextFrame();
        }

        // doorSprite stops on frame 5 and is no longer painted from then on.
        if (this.doorSprite.frame != 5) {
            this.doorSprite.paint(g);
            this.doorSprite.nextFrame();
        }

        // Frames 0 to 2 draw a red double border and move the menu 1 pixel left of its rest x of
        // 148. cameraY is set to -1 as the matching vertical offset, so together these make a
        // shake.
        if (this.actorSprite.frame == 0 || this.actorSprite.frame == 1 || this.actorSprite.frame == 2) {
            // 16711680 is 0xFF0000, pure red.
            g.setColor(16711680);
            // The two rectangles form a 2-pixel border around a 240x320 area.
            g.drawRect(0, 0, 239, 319);
            g.drawRect(1, 1, 237, 317);
            this.bottomMenu.setPosition(147, 104);
            this.cameraY = -1;
        } else if (this.actorSprite.frame == 3 || this.actorSprite.frame == 4 || this.actorSprite.frame == 5) {
            // 16777215 is 0xFFFFFF, white. This is the second half of the shake, offset 1 pixel
            // the other way.
            g.setColor(16777215);
            g.drawRect(0, 0, 239, 319);
            g.drawRect(1, 1, 237, 317);
            this.bottomMenu.setPosition(149, 104);
            this.cameraY = 1;
        } else if (this.actorSprite.frame == 6) {
            this.cameraY = 0;
            this.bottomMenu.setPosition(148, 104);
        }

        // Once the sequence ends, all three sprites return to action 0 and the caller's next state
        // takes over. This must stay last so the reset is not overwritten by the frame checks
        // above.
        if (this.actorSprite.frame == 18) {
            this.bottomMenu.setAction(0);
            this.actorSprite.setAction(0);
            this.doorSprite.setAction(0);
            this.state = state;
        }
    }
}
