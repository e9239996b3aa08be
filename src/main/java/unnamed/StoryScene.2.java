package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Story cutscene scenes; each setupSceneNN places the party, cast and effects, and the matching
 * updateSceneNN advances the scene's step machine once per call.
 */
public final class StoryScene extends ScriptedScene {
    public AnimSprite glowSprite;
    public AnimSprite flashSprite;
    public Image overlayImage;
    public int overlayFrame;
    public Image backdropImage;
    public AnimSprite lightSprite;
    public AnimSprite smokeSprite;
    public AnimSprite dustSprite;
    public Image fadeImage;
    public AnimSprite fireSprite;
    public AnimSprite waveSprite;
    public AnimSprite sparkSprite;
    public int[][] trailPoints;
    public AnimSprite trailSprite;
    public int[][] rainPoints;
    public AnimSprite rainSprite;
    public int[] shakeOffsets;
    public AnimSprite shakeSprite;
    public int offsetX;
    public int offsetY;
    public int pendingIndex = -2;
    public Image portraitImage;

    // Each scene runs as a step machine: a step waits until its condition holds, then moves on.
    private void updateFinaleScene(Graphics graphics) {
        // Negative step values are one-shot or short wait states inserted between positive steps;
        // each negative step jumps to a positive step, so the order of cases does not match the
        // order they run in.
        switch (step) {
            case -21:
                scrollView(-5, Config.scrollSpeed);
                // Step -21 follows the confirmation at -20 and leads to 18, so the scene returns
                // into the positive sequence after a long pause.
                if (waitFrames(longPause)) {
                    step = 18;
                    return;
                }
                break;
            case -20:
                if (isKeyConfirmed()) {
                    step = -21;
                    return;
                }
                break;
            case -19:
                scrollView(-5, Config.scrollSpeed);
                // Step -19 runs exactly once: it scrolls one frame, turns actor 2 and moves
                // straight on to 19 without waiting.
                setActorDirection(2, 6);
                step = 19;
                return;
            case -18:
                if (showDialogue(graphics, 25)) {
                    step = -20;
                    return;
                }
                break;
            case 0:
                if (showDialogue(graphics, 3)) {
                    // Reset before showing so the effect plays from frame 0; without the reset a
                    // reused effect would report done at once.
                    resetEffect(0, 0);
                    showEffectOnPath(0, 0, true);
                    step = 1;
                    return;
                }
                break;
            case 1:
                drawEffects(graphics);
                if (isEffectDone(0)) {
                    // Hide the effect after it finishes, or it would keep drawing on later steps
                    // that do not call drawEffects.
                    showEffectOnPath(0, 0, false);
                    step = 2;
                    return;
                }
                break;
            case 2:
                if (isKeyConfirmed()) {
                    setActorAnimation(0, 1);
                    setActorAnimation(2, 1);
                    step = 4;
                    return;
                }
                break;
            case 4:
                if (showDialogue(graphics, 17)) {
                    step = 5;
                    return;
                }
                break;
            case 5:
                if (fader.fadeOut(graphics)) {
                    // The HUD stays hidden only for the narration between the fade out and the
                    // fade in, and step 6 clears the flag again.
                    game.hideHud = true;
                    step = 6;
                    return;
                }
                break;
            case 6:
                if (drawNarration(graphics)) {
                    game.hideHud = false;
                    step = 7;
                    return;
                }
                break;
            case 7:
                if (fader.fadeIn(graphics)) {
                    step = 9;
                    return;
                }
                break;
            case 9:
                if (showDialogue(graphics, 18)) {
                    step = 10;
                    return;
                }
                break;
            case 10:
                if (walkMemberUp(1, 208)) {
                    step = 11;
                    return;
                }
                break;
            case 11:
                if (showDialogue(graphics, 21)) {
                    step = 12;
                    return;
                }
                break;
            case 12:
                if (walkOut(100, 0)) {
                    resetEffect(0, 0);
                    showEffectOnPath(0, 1, true);
                    step = 13;
                    return;
                }
                break;
            case 13:
                drawEffects(graphics);
                if (isEffectDone(0)) {
                    showEffectOnPath(0, 1, false);
                    resetEffect(1, 0);
                    showEffectOnPath(1, 0, true);
                    step = 14;
                    return;
                }
                break;
            case 14:
                scrollView(-5, Config.scrollSpeed);
                // This step waits for frame 4 of effect 1 and not for its end, so the actor's
                // animation changes part way through the effect; step 15 then waits for the effect
                // to finish.
                if (effects[1].frame == 4) {
                    setActorAnimation(1, 11);
                    step = 15;
                    return;
                }
                break;
            case 15:
                scrollView(-5, Config.scrollSpeed);
                if (isEffectDone(1)) {
                    showEffectOnPath(1, 0, false);
                    step = 17;
                    return;
                }
                break;
            case 17:
                if (walkMemberDown(1, 228)) {
                    setActorAction(1, 4);
                    // Dialogue 25 runs at -18, then -20 waits for a key, then -21 pauses, then the
                    // scene goes back into the positive sequence at 18.
                    step = -18;
                    return;
                }
                break;
            case 18:
                scrollView(-5, Config.scrollSpeed);
                if (showDialogue(graphics, 45)) {
                    step = -19;
                    return;
                }
                break;
            case 19:
                scrollView(-5, Config.scrollSpeed);
                if (playTransition(graphics)) {
                    resetEffect(0, 0);
                    showEffectOnPath(0, 2, true);
                    step = 20;
                    return;
                }
                break;
            case 20:
                scrollView(-5, Config.scrollSpeed);
                drawEffects(graphics);
                if (isEffectDone(0)) {
                    showEffectOnPath(0, 2, false);
                    step = 21;
                    return;
                }
                break;
            case 21:
                scrollView(-5, Config.scrollSpeed);
                if (playTransition(graphics)) {
                    resetEffect(2, 0);
                    showEffectOnPath(2, 0, true);
                    step = 22;
                    return;
                }
                break;
            case 22:
                scrollView(-5, Config.scrollSpeed);
                if (isEffectDone(2)) {
                    // Actor 3 is disabled when the first play of effect 2 ends; the effect is then
                    // replayed from frame 1 before it is hidden.
                    setActorEnabled(3, false);
                    resetEffect(2, 1);
                    step = 23;
                    return;
                }
                break;
            case 23:
                scrollView(-5, Config.scrollSpeed);
                if (isEffectDone(2)) {
                    showEffectOnPath(2, 0, false);
                    step = 24;
                    return;
                }
                break;
            case 24:
                scrollView(-5, Config.scrollSpeed);
                if (waitFrames(longPause)) {
                    step = 25;
                    return;
                }
                break;
            case 25:
                scrollView(-5, Config.scrollSpeed);
                if (fader.fadeOut(graphics)) {
                    // Each narration entry uses '/' inside the text as a line separator; 120 is
                    // passed through to setNarration.
                    setNarration(new String[]{"\u90a3\u4e00\u65e5\uff0c/\u6574\u4e2a\u5929\u5730\u4e4b\u95f4\u90fd\u56de\u8361\u7740\u8ba9\u4eba\u9707\u64bc\u7684\u8f70\u9e23\u3002/\u5982\u540c\u5c06\u6b7b\u7684\u795e\uff0c\u53d1\u51fa\u7edd\u671b\u7684\u6012\u543c\u3002",
                            "\u7136\u800c\u53ea\u6709\u5c11\u6570\u51e0\u4e2a\u4eba\u660e\u767d\u2026\u2026/\u4ece\u8fd9\u4e00\u523b\u5f00\u59cb\u2026\u2026/\u4eba\u4f2a\u88c5\u795e\u7684\u65f6\u4ee3\uff0c/\u771f\u6b63\u7ed3\u675f\u4e86\u3002"},
                            120);
                    game.hideHud = true;
                    step = 26;
                    return;
                }
                break;
            case 26:
                if (drawNarration(graphics)) {
                    game.hideHud = false;
                    // Setting nextState without clearing step keeps this case running every frame,
                    // so it leaves the scene only through the state machine's pending change.
                    game.stateMachine.changePending = true;
                    game.stateMachine.nextState = game.stateMachine.endingState;
                }
                break;
            default:
                break;
        }
    }

    private void setupScene78() {
        setViewOrigin(-194, -5);
        setBackground(loadBackground(78, 1));
        placeActor(1, 315, 388, 5);
        placeActor(2, 340, 408, 5);
        placeActor(3, 290, 408, 5);
        // Cast slot 0 stays 0 from array initialization; only slots 1 to 3 are set.
        int[] cast = new int[4];
        cast[1] = 1;
        cast[2] = 10;
        cast[3] = 11;
        setCast(cast);
        // A {-1,-1} position goes with a path given to setEffectPaths, and the effect then moves
        // along that path rather than sitting at a fixed point.
        loadEffects(new String[]{"/xg/1", "/xg/10"}, new int[][]{{-1, -1}, {-1, -1}}, new boolean[]{true, true});
        int[][] paths = new int[2][];
        // The first path starts with a leading 0 from array initialization, then holds the points
        // (315,183) and (315,145); the second starts with 1 and holds (245,213) and (385,213).
        int[] firstPath = new int[5];
        firstPath[1] = 315;
        firstPath[2] = 183;
        firstPath[3] = 315;
        firstPath[4] = 145;
        paths[0] = firstPath;
        paths[1] = new int[]{1, 245, 213, 385, 213};
        // One flag array per path, two entries each, all false.
        setEffectPaths(paths, new boolean[][]{new boolean[2], new boolean[2]});
        startScene();
    }

    private void updateScene78(Graphics graphics) {
        switch (step) {
            case -8:
                if (waitFrames(longPause)) {
                    step = 9;
                    return;
                }
                break;
            case -4:
                // Step -4 waits for actor 2's one-shot animation to reach its last frame, then
                // switches it back to animation 0 before going on.
                if (game.stage.actors[2].frame == game.stage.actors[2].frameCount() - 1) {
                    setActorAnimation(2, 0);
                    step = 4;
                    return;
                }
                break;
            case 0:
                {
                    // Only actor 1's walk result sets the next step; actors 2 and 3 walk on the
                    // same frames but are not waited for.
                    walkMemberUp(2, 248);
                    walkMemberUp(3, 248);
                    if (walkMemberUp(1, 228)) {
                        step = 1;
                        return;
                    }
                    break;
                }
            case 1:
                if (showDialogue(graphics, 8)) {
                    resetEffect(0, 0);
                    showEffectOnPath(0, 0, true);
                    step = 2;
                    return;
                }
                break;
            case 2:
                drawEffects(graphics);
                if (isEffectDone(0)) {
                    showEffectOnPath(0, 0, false);
                    step = 3;
                    return;
                }
                break;
            case 3:
                if (isKeyConfirmed()) {
                    // Actor 1 is swapped out for actor 2, which shows the animation that step -4
                    // watches.
                    setActorVisible(1, false);
                    setActorVisible(2, true);
                    setActorAnimation(2, 1);
                    step = -4;
                    return;
                }
                break;
            case 4:
                if (waitFrames(shortPause)) {
                    resetEffect(0, 0);
                    showEffectOnPath(0, 1, true);
                    step = 5;
                    return;
                }
                break;
            case 5:
                drawEffects(graphics);
                if (isEffectDone(0)) {
                    showEffectOnPath(0, 1, false);
                    // Both effect 1 and its second path show together and are never hidden in this
                    // scene; step 7 keeps drawing them during the pause.
                    showEffectOnPath(1, 0, true);
                    showEffectOnPath(1, 1, true);
                    step = 7;
                    return;
                }
                break;
            case 7:
                drawEffects(graphics);
                scrollView(-5, Config.scrollSpeed);
                if (waitFrames(shortPause)) {
                    step = -8;
                    return;
                }
                break;
            case 9:
                if (showDialogue(graphics, 9)) {
                    step = 10;
                    return;
                }
                break;
            case 10:
                {
                    // Actors 101 and 102 leave along with 100, but only 100 finishing moves the
                    // step on.
                    walkOut(101, 0);
                    walkOut(102, 0);
                    if (walkOut(100, 0)) {
                        step = 11;
                        return;
                    }
                    break;
                }
            case 11:
                if (playTransition(graphics)) {
                    step = 12;
                    return;
                }
                break;
            case 12:
                {
                    finishScene(graphics);
                    break;
                }
            default:
                break;
        }
    }

    private void setupScene76() {
        setViewOrigin(-40, -65);
        setBackground(loadBackground(76, 1));
        placeActor(1, 181, 252, 5);
        placeActor(2, 156, 272, 5);
        placeActor(3, 206, 272, 5);
        int[] cast = new int[3];
        cast[1] = 3;
        cast[2] = 6;
        setCast(cast);
        // Three effects at fixed positions; effects 1 and 2 use the same sprite and are started in
        // step 1 at reset frames 0 and 1, so they play out of phase.
        loadEffects(new String[]{"/xg/1", "/xg/11", "/xg/11"}, new int[][]{{162, 239}, {80, 239}, {240, 239}}, new boolean[3]);
        startScene();
    }

    private void updateScene76(Graphics graphics) {
        switch (step) {
            case -1:
                {
                    // panViewTo is called twice per frame, so the pan moves two increments each
                    // frame before the second result is checked.
                    panViewTo(-61, -40);
                    if (panViewTo(-61, -40)) {
                        resetEffect(0, 0);
                        showEffect(0, true);
                        step = 1;
                        return;
                    }
                    break;
                }
            case 0:
                if (showDialogue(graphics, 5)) {
                    step = -1;
                    return;
                }
                break;
            case 1:
                drawEffects(graphics);
                if (isEffectDone(0)) {
                    showEffect(0, false);
                    // Actor 5 is set to animation 0 before it is made visible so that its first
                    // drawn frame comes from that animation; step 3 waits for its last frame.
                    setActorAnimation(5, 0);
                    setActorVisible(5, true);
                    resetEffect(1, 0);
                    resetEffect(2, 1);
                    showEffect(1, true);
                    showEffect(2, true);
                    step = 3;
                    return;
                }
                break;
            case 3:
                drawEffects(graphics);
                scrollView(-40, Config.scrollSpeed);
                if (game.stage.actors[5].frame == game.stage.actors[5].frameCount() - 1) {
                    setActorAnimation(5, 1);
                    step = 6;
                    return;
                }
                break;
            case 6:
                drawEffects(graphics);
                scrollView(-40, Config.scrollSpeed);
                if (waitFrames(shortPause)) {
                    step = 7;
                    return;
                }
                break;
            case 7:
                if (waitFrames(longPause)) {
                    step = 8;
                    return;
                }
                break;
            case 8:
                {
                    walkOut(101, 0);
                    walkOut(102, 0);
                    if (walkOut(100, 0)) {
                        step = 9;
                        return;
                    }
                    break;
                }
            case 9:
                if (playTransition(graphics)) {
                    step = 10;
                    return;
                }
                break;
            case 10:
                {
                    finishScene(graphics);
                    break;
                }
            default:
                break;
        }
    }

    private void setupScene77() {
        setViewOrigin(-34, -5);
        setBackground(loadBackground(77, 3));
        placeActor(1, 190, 205, 13);
        placeActor(2, 165, 225, 5);
        placeActor(3, 215, 225, 5);
        int[] cast = new int[5];
        cast[1] = 1;
        cast[2] = 2;
        cast[3] = 3;
        cast[4] = 6;
        setCast(cast);
        loadEffects(new String[]{"/xg/1", "/xg/1"}, new int[][]{{190, 150}, {190, 219}}, new boolean[2]);
        // Three NPC sprites from the same resource; "cx" is loaded after them, before startScene.
        loadNpcSprites(new String[]{"/xg/2", "/xg/2", "/xg/2"});
        loadResource("cx");
        startScene();
    }

    private void updateScene77(Graphics graphics) {
        switch (step) {
            case -33:
                // Steps -32, -31 and -33 run in that order. They stage an overlay, reposition the
                // party for the later view, then fade in and hand over to 32.
                if (fader.fadeIn(graphics)) {
                    step = 32;
                    return;
                }
                break;
            case -32:
                {
                    drawOverlay(graphics);
                    // Double the short pause keeps the overlay on screen before the view origin
                    // and the actors are repositioned under it.
                    if (waitFrames(shortPause * 2)) {
                        setOverlayMode(true);
                        setViewOrigin(-349, -86);
                        setActorDirection(1, 4);
                        setActorPosition(1, 497, 301);
                        setActorDirection(2, 5);
                        setActorPosition(2, 514, 323);
                        setActorDirection(3, 5);
                        setActorPosition(3, 480, 323);
                        setActorAction(1, 6);
                        setActorAction(3, 0);
                        step = -31;
                        return;
                    }
                    break;
                }
            case -31:
                if (waitFrames(shortPause)) {
                    // This clears a HUD flag that no case of this scene sets, so it assumes some
                    // earlier code hid the HUD.
                    game.hideHud = false;
                    step = -33;
                    return;
                }
                break;
            case -10:
                setActorAnimation(0, 4);
                step = 10;
                return;
            case 0:
                if (showDialogue(graphics, 2)) {
                    showEffect(0, true);
                    resetEffect(0, 0);
                    showEffect(1, true);
                    resetEffect(1, 0);
                    step = 1;
                    return;
                }
                break;
            case 1:
                drawEffects(graphics);
                if (isEffectDone(0)) {
                    showEffect(0, false);
                    showEffect(1, false);
                    step = 2;
                    return;
                }
                break;
            case 2:
                {
                    // A member list of {-1, 0} is passed to showActors; the negative entry comes
                    // from the code, zero is from initialization.
                    int[] members = new int[2];
                    members[0] = -1;
                    if (showActors(graphics, members)) {
                        step = 3;
                        return;
                    }
                    break;
                }
            case 3:
                if (isKeyConfirmed()) {
                    step = 4;
                    return;
                }
                break;
            case 4:
                {
                    scrollView(-5, Config.scrollSpeed);
                    int[] members = new int[3];
                    members[1] = 1;
                    members[2] = 2;
                    // The coordinate array holds three x,y pairs, one for each member in {0,1,2}:
                    // (161,95), (134,138) and (198,141).
                    if (arrangeActors(graphics, members, new int[]{161, 95, 134, 138, 198, 141}, false, 4)) {
                        step = 5;
                        return;
                    }
                    break;
                }
            case 5:
                if (isActorSettled(0)) {
                    step = 6;
                    return;
                }
                break;
            case 6:
                if (isKeyConfirmed()) {
                    step = 7;
                    return;
                }
                break;
            case 7:
                {
                    int[] members = new int[2];
                    members[0] = -1;
                    if (hideActors(graphics, members)) {
                        step = 8;
                        return;
                    }
                    break;
                }
            case 8:
                if (waitFrames(mediumPause)) {
                    setActorAnimation(0, 8);
                    step = 9;
                    return;
                }
                break;
            case 9:
                if (showDialogue(graphics, 9)) {
                    step = -10;
                    return;
                }
                break;
            case 10:
                if (showDialogue(graphics, 10)) {
                    resetEffect(0, 0);
                    showEffect(0, true);
                    step = 11;
                    return;
                }
                break;
            case 11:
                drawEffects(graphics);
                if (isEffectDone(0)) {
                    showEffect(0, false);
                    step = 12;
                    return;
                }
                break;
            case 12:
                if (isKeyConfirmed()) {
                    setActorAnimation(0, 9);
                    step = 13;
                    return;
                }
                break;
            case 13:
                scrollView(-5, Config.scrollSpeed);
                drawEffects(graphics);
                if (waitFrames(shortPause)) {
                    step = 14;
                    return;
                }
                break;
            case 14:
                {
                    // Steps that only call showDialogue and return never move on here, so leaving
                    // steps 14, 17, 25, 28 and 6 depends on the dialogue code changing step.
                    showDialogue(graphics, 11);
                    return;
                }
            case 15:
                if (fadeInActor(graphics, 5)) {
                    step = 17;
                    return;
                }
                break;
            case 17:
                {
                    showDialogue(graphics, 12);
                    return;
                }
            case 18:
                if (fadeOutActor(graphics, 5)) {
                    // NPC 5 is moved while it is faded out, so the jump to (205,171) is not seen
                    // before step 19 fades it back in.
                    setNpcPosition(5, 205, 171);
                    step = 19;
                    return;
                }
                break;
            case 19:
                if (fadeInActor(graphics, 5)) {
                    step = 20;
                    return;
                }
                break;
            case 20:
                if (showDialogue(graphics, 19)) {
                    resetEffect(0, 0);
                    showEffect(0, true);
                    // The position is set after showEffect, in the same frame, so the effect is at
                    // (190,142) on the first frame it is drawn.
                    setEffectPosition(0, 190, 142);
                    step = 21;
                    return;
                }
                break;
            case 21:
                drawEffects(graphics);
                if (isEffectDone(0)) {
                    showEffect(0, false);
                    step = 22;
                    return;
                }
                break;
            case 22:
                if (isKeyConfirmed()) {
                    setActorAnimation(0, 10);
                    step = 23;
                    return;
                }
                break;
            case 23:
                scrollView(-5, Config.scrollSpeed);
                drawEffects(graphics);
                if (waitFrames(shortPause)) {
                    step = 25;
                    return;
                }
                break;
            case 25:
                {
                    scrollView(-5, Config.scrollSpeed);
                    showDialogue(graphics, 20);
                    return;
                }
            case 26:
                scrollView(-5, Config.scrollSpeed);
                if (walkNpcToX(5, 190)) {
                    step = 27;
                    return;
                }
                break;
            case 27:
                scrollView(-5, Config.scrollSpeed);
                if (walkNpcToY(5, 157)) {
                    setActorVisible(5, false);
                    setActorVisible(6, true);
                    // Once NPC 5 reaches its target, actor 6 takes its place; the visibility swap
                    // and replaceActor happen in the same frame, so the two never show together.
                    replaceActor(5, 6);
                    step = 28;
                    return;
                }
                break;
            case 28:
                {
                    scrollView(-5, Config.scrollSpeed);
                    showDialogue(graphics, 25);
                    return;
                }
            case 29:
                scrollView(-5, Config.scrollSpeed);
                if (showActors(graphics, new int[]{-1, -2, -3})) {
                    step = 30;
                    return;
                }
                break;
            case 30:
                if (isKeyConfirmed()) {
                    step = 31;
                    return;
                }
                break;
            case 31:
                scrollView(-5, Config.scrollSpeed);
                drawEffects(graphics);
                if (waitFrames(shortPause)) {
                    step = -32;
                    return;
                }
                break;
            case 32:
                if (hideActors(graphics, new int[]{-1, -2, -3})) {
                    step = 33;
                    return;
                }
                break;
            case 33:
                if (playTransition(graphics)) {
                    step = 34;
                    return;
                }
                break;
            case 34:
                if (fader.fadeOut(graphics)) {
                    setActorDirection(1, 6);
                    // Event 199 is queued only when both hold: item 3 count at least 4 and level 0
                    // at least 65. Otherwise the scene just finishes.
                    if (PlayerData.getItemCount(3) >= 4 && PlayerData.getLevel(0) >= 65) {
                        GameState.pendingEvent = 199;
                    }
                    game.sceneFinished = true;
                }
                break;
            default:
                break;
        }
    }

    private void setupScene75() {
        setViewOrigin(-112, -396);
        setBackground(loadBackground(75, 2));
        placeActor(1, 280, 799, 5);
        placeActor(2, 255, 784, 5);
        placeActor(3, 230, 799, 5);
        int[] cast = new int[3];
        cast[1] = 1;
        cast[2] = 3;
        // This scene never calls startScene or loadEffects, unlike the scenes with effects.
        setCast(cast);
    }

    private void updateScene75(Graphics graphics) {
        switch (step) {
            // Steps -2, -3 and -4 each turn one party member between dialogues, in the order 2,
            // then 1, then 3, and then move on without waiting.
            case -4:
                setActorAction(3, 6);
                setActorDirection(3, 7);
                step = 4;
                return;
            case -3:
                setActorAction(1, 7);
                setActorDirection(1, 6);
                step = 3;
                return;
            case -2:
                setActorAction(2, 2);
                setActorDirection(2, 4);
                step = 2;
                return;
            case 0:
                {
                    // The three Y targets differ (584 versus 599), and only actor 1 finishing
                    // moves the step on.
                    walkMemberUp(2, 584);
                    walkMemberUp(3, 599);
                    if (walkMemberUp(1, 599)) {
                        step = 1;
                        return;
                    }
                    break;
                }
            case 1:
                if (showDialogue(graphics, 1)) {
                    step = -2;
                    return;
                }
                break;
            case 2:
                if (showDialogue(graphics, 4)) {
                    step = -3;
                    return;
                }
                break;
            case 3:
                if (showDialogue(graphics, 7)) {
                    step = -4;
                    return;
                }
                break;
            case 4:
                if (showDialogue(graphics, 19)) {
                    step = 5;
                    return;
                }
                break;
            case 5:
                scrollView(-396, Config.scrollSpeed);
                if (waitFrames(shortPause)) {
                    step = 6;
                    return;
                }
                break;
            case 6:
                if (playTransition(graphics)) {
                    step = 7;
                    return;
                }
                break;
            case 7:
                if (fader.fadeOut(graphics)) {
                    // The leader is repositioned after the fade out completes, so the move is not
                    // visible; sceneFinished is then set in the same frame.
                    setActorPosition(1, 250, 599);
                    setActorDirection(1, 5);
                    game.sceneFinished = true;
                }
                break;
            default:
                break;
        }
    }

    private void setupScene61() {
        setViewOrigin(-292, -24);
        setBackground(loadBackground(61, 1));
        placeActor(1, 445, 242, 5);
        placeActor(2, 420, 262, 5);
        placeActor(3, 470, 262, 5);
        int[] cast = new int[2];
        cast[1] = 2;
        setCast(cast);
    }

    private void updateScene61(Graphics graphics) {
        switch (step) {
            case 0:
                if (showDialogue(graphics, 4)) {
                    step = 1;
                    return;
                }
                break;
            case 1:
                {
                    walkOut(101, 0);
                    walkOut(102, 0);
                    if (walkOut(100, 0)) {
                        step = 2;
                        return;
                    }
                    break;
                }
            case 2:
                {
                    showDialogue(graphics, 5);
                    return;
                }
            case 3:
                if (walkOut(0, 1)) {
                    // Actor 0 becomes actor 16 once actor 0's exit walk with mode 1 completes.
                    replaceActor(0, 16);
                    step = 4;
                    return;
                }
                break;
            case 4:
                if (playTransition(graphics)) {
                    step = 5;
                    return;
                }
                break;
            case 5:
                {
                    finishScene(graphics);
                    break;
                }
            default:
                break;
        }
    }

    private void setupScene62() {
        setViewOrigin(-313, -20);
        setBackground(loadBackground(62, 2));
        placeActor(1, 458, 229, 5);
        placeActor(2, 433, 249, 5);
        placeActor(3, 483, 249, 5);
        int[] cast = new int[4];
        cast[1] = 1;
        cast[2] = 2;
        cast[3] = 3;
        setCast(cast);
        loadEffects(new String[]{"/xg/1", "/xg/dj"}, new int[][]{{-1, -1}, {-1, -1}}, new boolean[]{true, true});
        int[][] paths = new int[2][];
        // Path 0 is {0, 458, 242} with its leading 0 from initialization; path 1 is {1, 458, 136},
        // straight up from the same x.
        int[] firstPath = new int[3];
        firstPath[1] = 458;
        firstPath[2] = 242;
        paths[0] = firstPath;
        paths[1] = new int[]{1, 458, 136};
        setEffectPaths(paths, new boolean[][]{new boolean[1], new boolean[1]});
        startScene();
        // Here "cx" is loaded after startScene, while in scene 77 it is loaded before.
        loadResource("cx");
    }

    private void updateScene62(Graphics graphics) {
        switch (step) {
            case 0:
                if (showDialogue(graphics, 5)) {
                    // Actor 0 is hidden and actor 5 shown while the effects play; step 3 swaps
                    // them back at frame 6 of effect 1.
                    setActorVisible(0, false);
                    setActorVisible(5, true);
                    step = 1;
                    return;
                }
                break;
            case 1:
                if (showDialogue(graphics, 7)) {
                    resetEffect(0, 0);
                    showEffectOnPath(0, 0, true);
                    step = 2;
                    return;
                }
                break;
            case 2:
                drawEffects(graphics);
                if (isEffectDone(0)) {
                    showEffectOnPath(0, 0, false);
                    resetEffect(1, 0);
                    showEffectOnPath(1, 0, true);
                    step = 3;
                    return;
                }
                break;
            case 3:
                scrollView(-20, Config.scrollSpeed);
                if (effects[1].frame == 6) {
                    setActorVisible(0, true);
                    setActorVisible(5, false);
                    step = 4;
                    return;
                }
                break;
            case 4:
                scrollView(-20, Config.scrollSpeed);
                // This step waits for the last frame of effect 1 by comparing to frameCount() - 1
                // rather than calling isEffectDone.
                if (effects[1].frame == effects[1].frameCount() - 1) {
                    showEffectOnPath(1, 0, false);
                    step = 6;
                    return;
                }
                break;
            case 6:
                {
                    showDialogue(graphics, 14);
                    return;
                }
            case 7:
                if (fadeOutActor(graphics, 0)) {
                    setActorDirection(1, 4);
                    setActorAction(1, 4);
                    step = 8;
                    return;
                }
                break;
            case 8:
                if (playTransition(graphics)) {
                    step = 9;
                    return;
                }
                break;
            case 9:
                if (fader.fadeOut(graphics)) {
                    // Map 17 is entered when the fade out completes, with no sceneFinished flag;
                    // step is not advanced, so this case repeats until the map change takes
                    // effect.
                    game.changeMap(17, 1);
                }
                break;
            default:
                break;
        }
    }

    private void setupScene54() {
        setViewOrigin(-380, -125);
        setBackground(loadBackground(54, 1));
        // Direction 6 is used for all three party members here, where the other scenes place them
        // with 5.
        placeActor(1, 510, 323, 6);
        placeActor(2, 535, 308, 6);
        placeActor(3, 535, 338, 6);
        int[] cast = new int[3];
        cast[1] = 1;
        cast[2] = 7;
        setCast(cast);
        loadEffects(new String[]{"/xg/1"}, new int[][]{{-1, -1}}, new boolean[]{true});
        int[][] paths = new int[1][];
        int[] firstPath = new int[3];
        // Effect path {0, 293, 254} holds a single point, so the effect sits there, well to the
        // left of where the party is placed.
        firstPath[1] = 293;
        firstPath[2] = 254;
        paths[0] = firstPath;
        setEffectPaths(paths, new boolean[][]{new boolean[1]});
        startScene();
        loadResource("cx");
    }
}
