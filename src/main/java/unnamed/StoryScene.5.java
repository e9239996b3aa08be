package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class StoryScene extends GameScreen {

    public Sprite mainSprite;
    public Sprite cursorSprite;
    public Image overlayImage;
    public int cameraY;
    public Image frameImage;
    public Sprite enemySprite;
    public Sprite itemSprite;
    public Sprite actorSprite;
    public Sprite dialogBox;
    public Image backgroundImage;
    public Sprite doorSprite;
    public Sprite playerSprite;
    public int[][] spawnPoints;
    public Sprite coinSprite;
    public int[][] hitBoxes;
    public Sprite bottomMenu;
    public int[] counters;
    public int lastKeyY = -2;
    public int lastKeyZ = -2;
    public Image titleImage;

    private void initScene() {
        setOrigin(-20, -20);
        applyLayout(loadLayout(35, 1));
        placeSprite(1, 280, 235, 6);
        placeSprite(2, 305, 215, 6);
        placeSprite(3, 305, 255, 6);
        setCast(new int[1]);
        setTexts(new String[]{"/xg/2", "/xg/2", "/xg/2"});
        setTag("cx");
        finishLayout();
    }

    private void runIntro(Graphics g) {
        // Each run method is called once per frame and advances on a single state field. A step
        // that calls a blocking helper only moves on when that helper reports completion, so the
        // same case runs again on every frame until then.
        switch (state) {
            case 0:
                moveSpriteTo(2, 205);
                moveSpriteTo(3, 205);
                if (moveSpriteTo(1, 180)) {
                    state = 1;
                }
                break;
            case 1:
                drawScene(g);
                if (checkSlot(slotC)) {
                    state = 2;
                }
                break;
            case 2:
                // Negative ids in a cue group are passed as they are to the cue helpers. The same
                // three ids, -1 to -3, are used again in state 7 and in the other stages.
                if (waitCueGroup(g, new int[]{-1, -2, -3})) {
                    setSpritePose(1, 5);
                    setSpritePose(2, 5);
                    setSpritePose(3, 5);
                    // Sets the three sprites in a triangle around x=159: the leader at (159,221)
                    // and the other two 25 px to either side at y=241. This matches the final
                    // layout of the cue.
                    setSpritePosition(1, 159, 221);
                    setSpritePosition(2, 134, 241);
                    setSpritePosition(3, 184, 241);
                    state = 3;
                }
                break;
            case 3:
                if (isSkippable()) {
                    state = 4;
                }
                break;
            case 4:
                // Scrolls the camera toward y=-20, the same y used as the origin in initScene,
                // while the group walks.
                scrollCamera(-20, Config.scrollSpeed);
                // The int array holds coordinate pairs for actors 0, 1 and 2, for example actor 0
                // goes to (138,126). The array length must be twice the number of actors.
                if (moveGroup(g, new int[]{0, 1, 2}, new int[]{138, 126, 105, 172, 174, 172}, false, 4)) {
                    state = 5;
                }
                break;
            case 5:
                if (isSkippable()) {
                    state = 6;
                }
                break;
            case 6:
                if (showCueGroup(g, new int[]{0, 1, 2, 3, 4})) {
                    state = 7;
                }
                break;
            case 7:
                if (showCueGroup(g, new int[]{-1, -2, -3})) {
                    state = 8;
                }
                break;
            case 8:
                // State 8 never assigns state. The change to 9 must come from outside this method,
                // through waitCue.
                waitCue(g, 2);
                break;
            case 9:
                // Only counter 100 gates the move to state 10. The calls for 101 and 102 run every
                // frame for their side effects, and their results are ignored.
                checkCounter(101, 0);
                checkCounter(102, 0);
                if (checkCounter(100, 0)) {
                    setDirection(1, -2);
                    state = 10;
                }
                break;
            case 10:
                if (waitStep(g)) {
                    state = 11;
                }
                break;
            case 11:
                finishScene(g);
                break;
        }
    }

    private void buildStageTwo() {
        setOrigin(-20, -20);
        applyLayout(loadLayout(36, 1));
        placeSprite(1, 135, 201, 5);
        placeSprite(2, 185, 201, 5);
        placeSprite(3, 160, 181, 4);
        setAnim(1, 3);
        setAnim(2, 2);
        setAnim(3, 2);
        setCast(new int[]{0, 1, 2});
    }

    private void runStageTwo(Graphics g) {
        switch (state) {
            case 0:
                if (waitStep(g)) {
                    state = 1;
                }
                break;
            case 1:
                // The fade has to finish before the sprite is moved and screen.done is set, so the
                // change happens while the screen is dark.
                if (Draw.fadeOut(g)) {
                    setSpritePosition(1, 150, 186);
                    setSpritePose(1, 5);
                    screen.done = true;
                }
                break;
        }
    }

    private void buildStageThree() {
        setOrigin(-84, -300);
        applyLayout(loadLayout(38, 2));
        placeSprite(1, 196, 474, 5);
        placeSprite(2, 246, 474, 5);
        placeSprite(3, 221, 454, 4);
        setAnim(1, 2);
        setCast(new int[]{0, 1, 2});
    }

    private void runStageThree(Graphics g) {
        switch (state) {
            case 0:
                if (waitStep(g)) {
                    state = 1;
                }
                break;
            case 1:
                if (Draw.fadeOut(g)) {
                    setSpritePosition(1, 221, 454);
                    setSpritePose(1, 5);
                    screen.done = true;
                }
                break;
        }
    }

    private void buildStageFour() {
        setOrigin(-84, -300);
        applyLayout(loadLayout(37, 1));
        placeSprite(1, 224, 506, 5);
        placeSprite(2, 194, 506, 5);
        placeSprite(3, 254, 506, 5);
        setCast(new int[]{0, 1, 2});
        // The three arrays are parallel, one entry per hit box: an image path, an (x,y) position
        // and a flag. Their lengths must match.
        setHitBoxes(
                new String[]{"/xg/1", "/xg/9", "/xg/9", "/xg/9"},
                new int[][]{{224, 491}, {123, 458}, {263, 456}, {203, 596}},
                new boolean[]{false, false, false, false}
        );
        // The cursor effect is created hidden. runStageFive shows it in state 2 and frees it in
        // state 18 through releaseSprite.
        cursorSprite = new Sprite("/xg/dj.sprite", "/xg/dj.png");
        cursorSprite.setPosition(170, 149);
        cursorSprite.setAnimation(0);
        cursorSprite.visible = false;
        setTag("cx");
        finishLayout();
    }

    // Drops the effect sprite so its image can be collected.
    private void releaseSprite() {
        if (cursorSprite != null) {
            cursorSprite.image = null;
            cursorSprite = null;
        }
        // Asks for collection right after dropping the image so that the memory can be reclaimed
        // before the next scene loads.
        System.gc();
    }

    private void runStageFive(Graphics g) {
        switch (state) {
            // Negative states are one-frame or short bridging steps placed before the positive
            // state of the same number. State 13 hands off to -14, 14 to -15 and 17 to -18. Each
            // bridge does its setup work once and then moves to the matching positive state.
            case -18:
                if (checkSlot(slotD)) {
                    state = 18;
                }
                break;
            case -15:
                // Counters 101 and 102 are checked alongside 100, but only counter 100 controls
                // the transition to state 15.
                checkCounter(101, 2);
                checkCounter(102, 2);
                if (checkCounter(100, 2)) {
                    setAnim(3, 22);
                    state = 15;
                }
                break;
            case -14:
                // moveBy is called twice per frame here. The first call takes an extra step and
                // only the second call's result decides completion, so the move runs at double
                // rate.
                moveBy(-145, -210);
                // On completion the three sprites are re-placed in a triangle: leader at
                // (324,416), the other two at +25 x and ±20 y. All three take pose 6 before the
                // cue group in state 14.
                if (moveBy(-145, -210)) {
                    setSpritePosition(1, 324, 416);
                    setSpritePosition(2, 349, 396);
                    setSpritePosition(3, 349, 436);
                    setSpritePose(1, 6);
                    setSpritePose(2, 6);
                    setSpritePose(3, 6);
                    state = 14;
                }
                break;
            case -1:
                if (moveSpriteX(3, 476)) {
                    setSpriteAction(0, 1);
                    state = 2;
                }
                break;
            case 0:
                // State 0 has no transition of its own. showDialogue is expected to move state
                // forward, since nothing in this case assigns it.
                String[] areaNames = {
                        "\u8fd9\u91cc\u8c8c\u4f3c\u5f88\u5371\u9669\u5462\uff5e",
                        "\u5b89\u5168\u7b2c\u4e00,\u5b58\u4e2a\u6863\u5427?",
                        "\u4fdd\u5b58\u6210\u529f!"
                };
                showDialogue(g, areaNames, new int[]{5, 3, 0, 1, 2, 124, 164, 5}, new int[]{-104, -368});
                break;
            case 1:
                if (waitCue(g, 1)) {
                    state = -1;
                }
                break;
            case 2:
                // Waits until actor 0's animation reaches frame 3 before showing the cursor
                // effect, which ties the effect to that moment in the animation.
                if (screen.actors.sprites[0].frame == 3) {
                    cursorSprite.visible = true;
                    state = 3;
                }
                break;
            case 3:
                cursorSprite.paint(g);
                cursorSprite.update();
                // Hides the cursor once it reaches its last frame. The paint and update above
                // still run every frame while state is 3.
                if (cursorSprite.frame == cursorSprite.frameCount() - 1) {
                    cursorSprite.visible = false;
                }
                // The cursor frame index decides when sprite 3 changes pose (frame 4) and when the
                // camera scrolls (frames 2 and 3). Changing the sprite sheet frame count or order
                // moves these triggers.
                if (cursorSprite.frame == 4) {
                    setSpritePose(3, 1);
                }
                if (cursorSprite.frame == 3 || cursorSprite.frame == 2) {
                    scrollCamera(-300, Config.scrollSpeed);
                    drawScene(g);
                }
                // The monster is pushed only while its state is 1. It gets two moves of
                // Config.scrollSpeed per frame until its x reaches 206. At that point sprite 3
                // changes pose, the action resets and the sequence jumps to state 5.
                if (screen.world.spawner.monster.state == 1) {
                    if (screen.world.spawner.monster.x >= 206) {
                        setSpritePose(3, 5);
                        setSpriteAction(0, 0);
                        state = 5;
                    } else {
                        // The two identical move calls double the monster's per-frame step.
                        // Removing one halves the speed of this approach.
                        screen.world.spawner.monster.move(0, Config.scrollSpeed);
                        screen.world.spawner.monster.move(0, Config.scrollSpeed);
                    }
                }
                break;
            case 5:
                if (waitCue(g, 3)) {
                    state = 6;
                }
                break;
            case 6:
                if (moveSpriteX(1, 481)) {
                    setSpriteMode(0, 0);
                    setSpriteHidden(0, true);
                    state = 7;
                }
                break;
            case 7:
                drawScene(g);
                if (isSpriteDone(0)) {
                    setSpriteHidden(0, false);
                    setSpriteAction(0, 2);
                    state = 8;
                }
                break;
            case 8:
                // Waits for actor 0's current animation to reach its last frame, frameCount() - 1,
                // before switching back to action 0. This gives the action one full play-through.
                if (screen.actors.sprites[0].frame == screen.actors.sprites[0].frameCount() - 1) {
                    setSpriteAction(0, 0);
                    state = 10;
                }
                break;
            case 10:
                if (waitCue(g, 6)) {
                    state = 11;
                }
                break;
            case 11:
                drawScene(g);
                if (checkSlot(slotC)) {
                    state = 12;
                }
                break;
            case 12:
                if (waitCueGroup(g, new int[]{-1, -2, -3})) {
                    state = 13;
                }
                break;
            case 13:
                if (isSkippable()) {
                    state = -14;
                }
                break;
            case 14:
                if (showCueGroup(g, new int[]{-1, -2, -3})) {
                    state = -15;
                }
                break;
            case 15:
                drawScene(g);
                if (checkSlot(slotC)) {
                    setSpriteVisible(1, true);
                    setSpriteMode(1, 0);
                    setSpriteMode(2, 0);
                    setSpriteMode(3, 0);
                    setSpriteHidden(1, true);
                    setSpriteHidden(2, true);
                    setSpriteHidden(3, true);
                    state = 17;
                }
                break;
            case 17:
                scrollCamera(-210, Config.scrollSpeed);
                drawScene(g);
                if (checkSlot(slotE)) {
                    state = -18;
                }
                break;
            case 18:
                if (waitStep(g)) {
                    // Drops the cursor sprite's image before the scene finishes. Any later use of
                    // cursorSprite in this scene would then hit null.
                    releaseSprite();
                    state = 19;
                }
                break;
            case 19:
                finishScene(g);
                break;
        }
    }

    private void buildStageSix() {
        setOrigin(-64, 0);
        applyLayout(loadLayout(32, 1));
        screen.world.spawner.setMode(2, 1);
        screen.world.spawner.setMode(3, 2);
        placeSprite(1, 184, 162, 7);
        placeSprite(2, 224, 162, 6);
        placeSprite(3, 184, 400, 5);
        // A direction of -2 is set here and cleared to 0 in runStageSix state 2, after cue 5.
        setDirection(1, -2);
        setAnim(1, 6);
        setAnim(2, 6);
        setCast(new int[]{0, 1, 2});
        // The caption is shown for 120 units. screen.blocked stays true until waitEnter succeeds
        // in runStageSix state 0.
        showCaption(new String[]{"\u6570\u65e5\u540e\u2026\u2026"}, 120);
        screen.blocked = true;
    }

    private void runStageSix(Graphics g) {
        switch (state) {
            case 0:
                // Clears the block that buildStageSix set, only after the caption is confirmed,
                // and then fades in.
                if (waitEnter(g)) {
                    screen.blocked = false;
                    state = 1;
                }
                break;
            case 1:
                if (Draw.fadeIn(g)) {
                    state = 2;
                }
                break;
            case 2:
                if (waitCue(g, 5)) {
                    setSpritePose(1, 4);
                    setSpritePose(2, 4);
                    setDirection(1, 0);
                    state = 3;
                }
                break;
            case 3:
                if (moveSpriteX(3, 280)) {
                    state = 4;
                }
                break;
            case 4:
                // checkPos waits for sprite 3 to reach x 204 after the move toward 280 has ended,
                // and before it returns to 192.
                if (checkPos(3, 204)) {
                    state = 5;
                }
                break;
            case 5:
                if (moveSpriteX(3, 192)) {
                    state = 6;
                }
                break;
            case 6:
                if (waitStep(g)) {
                    state = 7;
                }
                break;
            case 7:
                if (Draw.fadeOut(g)) {
                    screen.done = true;
                }
                break;
        }
    }

    private void buildStageSeven() {
        setOrigin(-60, -27);
        applyLayout(loadLayout(33, 2));
        placeSprite(1, 164, 440, 5);
        placeSprite(2, 204, 440, 5);
        placeSprite(3, 184, 420, 5);
        setCast(new int[]{0, 2, 6});
    }

    private void runStageSeven(Graphics g) {
        switch (state) {
            case 0:
                moveSpriteX(2, 240);
                moveSpriteX(3, 220);
                if (moveSpriteX(1, 240)) {
                    state = 1;
                }
                break;
            case 1:
                // No transition here. Cue 13 is expected to move state to 2 from outside.
                waitCue(g, 13);
                break;
            case 2:
                moveSpriteY(2, 440);
                moveSpriteY(3, 420);
                if (moveSpriteY(1, 440)) {
                    state = 3;
                }
                break;
            case 3:
                if (Draw.fadeOut(g)) {
                    screen.triggerEvent(11, 1);
                }
                break;
        }
    }

    private void buildIntro() {
        setOrigin(-176, 0);
        applyLayout(loadLayout(34, 1));
        placeSprite(1, 292, 217, 5);
        placeSprite(2, 332, 217, 5);
        placeSprite(3, 312, 197, 4);
        setAnim(1, 2);
        setAnim(3, 2);
        setCast(new int[]{0, 2});
    }

    private void runStageEight(Graphics g) {
        switch (state) {
            case 0:
                if (waitStep(g)) {
                    state = 1;
                }
                break;
            case 1:
                if (Draw.fadeOut(g)) {
                    // The origin moves 50 px up only once the screen is fully faded, so the shift
                    // stays hidden.
                    setOrigin(-176, -50);
                    setSpritePosition(1, 312, 252);
                    setSpritePose(1, 4);
                    screen.done = true;
                }
                break;
        }
    }

    private void buildStageNine() {
        setOrigin(-230, -95);
        applyLayout(loadLayout(29, 1));
        placeSprite(1, 418, 306, 14);
        setAnim(1, 2);
        setCast(new int[1]);
        setHitBoxes(
                new String[]{"/xg/12", "/xg/12", "/xg/1"},
                new int[][]{{278, 341}, {370, 271}, {419, 325}},
                new boolean[]{true, true, false}
        );
        setTexts(new String[]{"/xg/2"});
        finishLayout();
        setTag("cx");
    }

    private void runStageNine(Graphics g) {
        switch (state) {
            case -17:
                if (waitCue(g, 7)) {
                    state = 18;
                }
                break;
            case -14:
                setSpritePose(1, 4);
                state = 14;
                break;
            case 0:
                if (waitCue(g, 1)) {
                    setSpriteMode(2, 0);
                    setSpriteHidden(2, true);
                    state = 1;
                }
                break;
            case 1:
                drawScene(g);
                if (isSpriteDone(2)) {
                    setSpriteHidden(2, false);
                    state = 2;
                }
                break;
            case 2:
                if (waitSpeaker(g, -1)) {
                    setSpritePosition(1, 418, 308);
                    state = 3;
                }
                break;
            case 3:
                if (isSkippable()) {
                    state = 4;
                }
                break;
            case 4:
                scrollCamera(-95, Config.scrollSpeed);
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
                if (waitCueSprite(g, -1)) {
                    state = 7;
                }
                break;
            case 7:
                if (waitCue(g, 4)) {
                    state = 8;
                }
                break;
            case 8:
                if (isSkippable()) {
                    setSpriteHidden(0, false);
                    setSpriteHidden(1, false);
                    setSpriteAction(0, 3);
                    state = 9;
                }
                break;
            case 9:
                if (screen.actors.sprites[0].frame == screen.actors.sprites[0].frameCount() - 1) {
                    setSpriteAction(0, 4);
                    state = 11;
                }
                break;
            case 11:
                if (checkSlot(10)) {
                    setSpriteVisible(0, false);
                    state = 12;
                }
                break;
            case 12:
                if (moveSpriteTo(1, 353)) {
                    setAnim(1, 8);
                    state = 13;
                }
                break;
            case 13:
                if (waitCue(g, 5)) {
                    state = -14;
                }
                break;
            case 14:
                if (waitCue(g, 6)) {
                    state = 15;
                }
                break;
            case 15:
                String[] dialogLines = new String[]{
                        "\u4e0d\u8981\u4e71\u60f3\u3002",
                        "\u96be\u9053\u662f\u5979\u2026\u2026"
                };
                // The choice result comes back through rowLimit2, which state 16 reads.
                showChoice(g, dialogLines, new String[2], new int[]{-1, 3});
                break;
            case 16:
                // Choice 0 goes through -17 (cue 7, then fade). Choice 1 advances sequenceIndex
                // and goes straight to state 17. Any other value leaves state at 16 and checks
                // again on the next frame.
                if (rowLimit2 == 0) {
                    state = -17;
                    break;
                }
                if (rowLimit2 == 1) {
                    sequenceIndex++;
                    state = 17;
                }
                break;
            case 17:
                if (waitStep(g)) {
                    state = 18;
                }
                break;
            case 18:
                if (Draw.fadeOut(g)) {
                    screen.triggerEvent(12, 1);
                }
                break;
        }
    }

    private void buildStageTen() {
        setOrigin(-220, -75);
        applyLayout(loadLayout(28, 1));
        placeSprite(1, 353, 473, 5);
        setCast(new int[1]);
        setHitBoxes(
                new String[]{"/xg/12", "/xg/12"},
                new int[][]{{278, 341}, {370, 271}},
                new boolean[]{false, false}
        );
        finishLayout();
        setTag("cx");
    }

    private void runStageTen(Graphics g) {
        switch (state) {
            case 0:
                if (moveSpriteX(1, 333)) {
                    state = 1;
                }
                break;
            case 1:
                drawScene(g);
                if (checkSlot(slotC)) {
                    state = 2;
                }
                break;
            case 2:
                if (waitSpeaker(g, -1)) {
                    setSpritePosition(1, 418, 306);
                    setSpritePose(1, 6);
                    setAnim(1, 6);
                    state = 6;
                }
                break;
            case 6:
                if (waitCueSprite(g, -1)) {
                    state = 7;
                }
                break;
            case 7:
                drawScene(g);
                if (checkSlot(slotC)) {
                    setSpriteVisible(0, true);
                    setSpriteMode(0, 0);
                    setSpriteMode(1, 0);
                    setSpriteHidden(0, true);
                    setSpriteHidden(1, true);
                    state = 9;
                }
                break;
            case 9:
                drawScene(g);
                scrollCamera(-75, Config.scrollSpeed);
                if (checkSlot(slotE)) {
                    state = 10;
                }
                break;
            case 10:
                if (checkSlot(slotD)) {
                    state = 11;
                }
                break;
            case 11:
                if (waitCue(g, 1)) {
                    state = 12;
                }
                break;
            case 12:
                if (checkCounter(100, 2)) {
                    setAnim(1, 2);
                    state = 13;
                }
                break;
            case 13:
                if (waitStep(g)) {
                    state = 14;
                }
                break;
            case 14:
                finishScene(g);
                break;
        }
    }

    private void buildStageEleven() {
        setOrigin(-60, -27);
        applyLayout(loadLayout(31, 2));
        placeSprite(1, 184, 460, 5);
        setCast(new int[]{0, 6, 10});
        setTag("cx");
    }

    private void runStageEleven(Graphics g) {
        switch (state) {
            case 0:
                if (waitCue(g, 8)) {
                    state = 1;
                }
                break;
            case 1:
                setSpriteAction(1, 4);
                state = 2;
                break;
            case 2:
                // State 2 relies on cue 9 to set state to 3 from outside.
                waitCue(g, 9);
                break;
            case 3:
                if (waitSpeaker(g, 0)) {
                    state = 4;
                }
                break;
            case 4:
                // The double call moves sprite 1 twice per frame toward x 250. Only the second
                // call's result decides the transition.
                moveSpriteX(1, 250);
                if (moveSpriteX(1, 250)) {
                    state = 5;
                }
                break;
            case 5:
                if (waitStep(g)) {
                    state = 6;
                }
                break;
            case 6:
                if (Draw.fadeOut(g)) {
                    screen.triggerEvent(12, 1);
                }
                break;
        }
    }

    private void buildStageTwelve() {
        setOrigin(-64, 0);
        applyLayout(loadLayout(30, 1));
        screen.world.spawner.setMode(2, 1);
        placeSprite(1, 184, 160, 4);
        placeSprite(2, 214, 162, 6);
        setSpriteFlag(1, false);
        setAnim(2, 6);
        setDirection(1, -2);
        setAnim(1, 5);
        setCast(new int[]{0, 1});
    }

    private void runStageTwelve(Graphics g) {
        switch (state) {
            case -4:
                setSpritePose(1, 7);
                state = 4;
                break;
            case 0:
                if (checkSlot(slotE)) {
                    state = 1;
                }
                break;
            case 1:
                // Waits for the last frame of actor 0's animation before returning it to action 0.
                if (screen.actors.sprites[0].frame == screen.actors.sprites[0].frameCount() - 1) {
                    setSpriteAction(0, 0);
                    state = 2;
                }
                break;
            case 2:
                if (checkSlot(slotD)) {
                    setSpriteVisible(0, false);
                    setSpriteFlag(1, true);
                    state = 3;
                }
                break;
            case 3:
                if (waitCue(g, 2)) {
                    state = -4;
                }
                break;
            case 4:
                if (waitCue(g, 6)) {
                    setAnim(1, 0);
                    setSpritePose(1, 4);
                    state = 5;
                }
                break;
            case 5:
                if (moveSpriteY(2, 276)) {
                    state = 6;
                }
                break;
            case 6:
                if (moveSpriteTo(2, 184)) {
                    state = 7;
                }
                break;
            case 7:
                if (moveSpriteY(2, 420)) {
                    state = 8;
                }
                break;
            case 8:
                if (checkSlot(slotD)) {
                    state = 9;
                }
                break;
            case 9:
                // Walks sprite 1 along an L-shaped path, one axis at a time: x to 273, then y to
                // 214, then x to 187.
                if (waitForX(1, 273)) {
                    state = 10;
                }
                break;
            case 10:
                if (waitForY(1, 214)) {
                    state = 11;
                }
                break;
            case 11:
                if (waitForX(1, 187)) {
                    state = 12;
                }
                break;
            case 12:
                // States 12 and 15 depend on their cues (7 and 9) to move state on to 13 and 16
                // from outside.
                waitCue(g, 7);
                break;
            case 13:
                if (moveSpriteY(1, 186)) {
                    setSpritePose(1, 7);
                    setAnim(1, 5);
                    setSpriteAction(1, 6);
                    setSpriteState(1, 3);
                    state = 14;
                }
                break;
            case 14:
                if (checkSlot(slotC)) {
                    state = 15;
                }
                break;
            case 15:
                waitCue(g, 9);
                break;
            case 16:
                if (checkPos(1, 196)) {
                    state = 17;
                }
                break;
            case 17:
                if (waitStep(g)) {
                    state = 18;
                }
                break;
            case 18:
                if (Draw.fadeOut(g)) {
                    // Sets spawn 2 before the event fires, while the screen is dark after the
                    // fade.
                    screen.world.spawner.setSpawn(2);
                    screen.triggerEvent(10, 1);
                }
                break;
        }
    }

    private void buildStageThirteen() {
        setOrigin(-36, -396);
        applyLayout(loadLayout(27, 1));
        placeSprite(1, 193, 625, 4);
        setAnim(1, 4);
        setSpriteFlag(1, false);
        setCast(new int[1]);
        setTag("cx");
    }

    private void runStageThirteen(Graphics g) {
        switch (state) {
            case 0:
                if (waitCueSprite(g, -1)) {
                    state = 1;
                }
                break;
            case 1:
                if (waitStep(g)) {
                    state = 2;
                }
                break;
            case 2:
                if (Draw.fadeOut(g)) {
                    setSpritePose(1, 7);
                    screen.done = true;
                }
                break;
        }
    }

    private void buildStageFourteen() {
        setOrigin(-91, -328);
        applyLayout(loadLayout(23, 1));
        placeSprite(1, 225, 476, 4);
        placeSprite(2, 200, 456, 4);
        placeSprite(3, 250, 456, 4);
        setAnim(1, 5);
        setCast(new int[]{0, 2, 9});
        setHitBoxes(
                new String[]{"/xg/1"},
                new int[][]{{-1, -1}},
                new boolean[]{true}
        );
        // Each row is {index, x, y}. Row {0, 225, 554} applies to hit box 0, at (225,554).
        setHitBoxFlags(new int[][]{{0, 225, 554}}, new boolean[][]{{false}});
        setTexts(new String[]{"/xg/dj", "/xg/dj", "/xg/dj"});
        finishLayout();
        setTag("cx");
        // Slot and spawn settings are applied after finishLayout, so the layout step cannot
        // overwrite them.
        setSlotFlag(4, 0, true);
        screen.world.spawner.setSpawn(3);
    }
}
