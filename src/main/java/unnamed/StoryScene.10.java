package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 剧情场景：各段剧本的初始化、逐帧流程，以及标题画面的绘制
 */
public final class StoryScene extends GameScreen {
    public Image backgroundImage;   //背景图片
    public Image overlayImage;      //叠加图片
    public int counters[];
    private boolean finished2 = false;
    public Sprite actorSprite;
    public int[][] spawnPoints;
    
    public int[][] hitBoxes;
    public Sprite bubbleSprite;      //标题画面精灵1
    public Sprite confirmButton;     //标题画面精灵2
    public Image titleImage;        //标题图片
    public Image panelImage;        //标题背景图
    public int frameIndex;        //每帧修改的值
    public boolean finished;    //true时frameIndex递减，false时递增
    
    public int lastKeyX = -2, lastKeyY = -2, lastKeyZ = -2, lastKeyA = -2, lastKeyB = -2;

    public int fadeOffset;      //开合效果的当前偏移
    public int offsetY;
    public int fadeTimer;
    public int stateValue;

    public Sprite mainSprite;
    public Sprite enemySprite;
    public Sprite dialogBox;
    public Sprite cursorSprite;
    public Sprite itemSprite;
    public Sprite effectSprite;
    public Sprite markerSprite;
    public Sprite shadowSprite;
    public int[][] hitRects = {
        {146, 28, 123, 71},
        {98, 48, 90, 92}
    }; //两个精灵各两组绘制坐标（x, y, x, y）

    /** 剧本68：逐帧流程 */
    private void updateOpening2(Graphics g) {
        switch (step) {
        case 0:
            if (showDialog(g, 5))
                step = 1;
            break;
        case 1:
            setAction(1, 5);
            setAction(2, 5);
            setFrame(1, 0);
            step = 2;
            break;
        case 2:
            if (showDialog(g, 8))
                step = 3;
            break;
        case 3:
            setAction(1, 6);
            setAction(2, 7);
            setFrame(2, 6);
            setFrame(1, 6);
            step = 4;
            break;
        case 4:
            if (playTransition(g))
                step = 5;
            break;
        case 5:
            if (Draw.fadeOut(g)) {
                setOrigin(-76, -64);
                setAction(1, 4);
                setPosition(1, 192, 236);
                game.battle.units[1].body.fixed = true;
                game.sceneDone = true;
            }
            break;
        default:
            break;
        }
    }

    /** 剧本68：进入场景 */
    private void setupOpening() {
        setOrigin(-390, -29);
        setScript(loadScript(68, 1));
        game.player.party.set(3, 2);
        addActor(1, 518, 214, 6);
        addActor(2, 543, 234, 6);
        addActor(3, 303, 224, 6);
        setOrder(new int[] { 0, 1, 2 });
        prepareActors();
        loadResource("cx");
        setVisible(1, false);
        setFrame(1, 8);
        setFrame(2, 8);
        commitSlots();
    }

    /** 剧本69：逐帧流程 */
    private void updateBattle(Graphics g) {
        switch (step) {
        case 0:
            // This step has no transition of its own; step is expected to advance through
            // showDialog or the script.
            showDialog(g, 1);
            break;
        case 1:
            scrollTo(-184);
            // scrollTo is called twice in one frame, so the scroll advances two steps per frame
            // and only the second result decides the transition.
            if (scrollTo(-184)) {
                setActive(1, false);
                setActive(2, false);
                setPosition(1, 338, 214);
                setPosition(2, 363, 234);
                step = 2;
            }
            break;
        case 2:
            showDialog(g, 2);
            break;
        case 3:
            if (walkActors(g, new int[] { -1, -2 })) {
                setAction(3, 7);
                step = 4;
            }
            break;
        case 4:
            showDialog(g, 5);
            break;
        case 5:
            drawScene(g);
            if (waitTicks(waitTime))
                step = 6;
            break;
        case 6:
            showDialog(g, 6);
            break;
        case 7:
            if (runActors(g, new int[] { -1, -2, -3 })) {
                setAction(1, 5);
                setAction(2, 5);
                setAction(3, 5);
                setPosition(1, 326, 251);
                setPosition(2, 301, 271);
                setPosition(3, 351, 271);
                step = 11;
            }
            break;
        case 11:
            if (walkActors(g, new int[] { -1, -2, -3 }))
                step = 12;
            break;
        case 12:
            drawScene(g);
            if (waitTicks(waitTime)) {
                setAnimation(0, 3);
                setVisible(0, true);
                step = 14;
            }
            break;
        case 14:
            drawScene(g);
            scrollOrigin(383 - 412, GameConstants.scrollSpeed);
            // Waits until track 0 shows its last frame before switching to animation 4, so the
            // first animation always plays through once.
            if (game.animator.tracks[0].frame == game.animator.tracks[0].frameCount() - 1) {
                setAnimation(0, 4);
                step = 15;
            }
            break;
        case 15:
            drawScene(g);
            scrollOrigin(383 - 412, GameConstants.scrollSpeed);
            if (waitTicks(holdTime))
                step = -16;
            break;
        case -16:
            if (waitTicks(pauseTime))
                step = 16;
            break;
        case 16:
            showDialog(g, 7);
            break;
        case 17:
            // All three fades run every frame, but only fade 100's completion ends the step, so it
            // is assumed to finish last or with the others.
            runFade(101, 0);
            runFade(102, 0);
            if (runFade(100, 0)) {
                shiftActor(1, -2);
                setFrame(1, 0);
                setFrame(2, 0);
                step = 18;
            }
            break;
        case 18:
            if (playTransition(g))
                step = 19;
            break;
        case 19:
            finishScene(g);
            break;
        default:
            break;
        }
    }

    /** 剧本69：进入场景 */
    private void setupBattle() {
        
        setOrigin(-185, -29);
        setScript(loadScript(69, 2));
        addActor(1, 355, 219, 5);
        addActor(2, 305, 219, 5);
        addActor(3, 330, 199, 4);
        setOrder(new int[] { 0, 1, 2 });
        
        
    }

    /** 剧本70：逐帧流程 */
    private void updateRetreat(Graphics g) {
        switch (step) {
        case 0:
            if (playTransition(g))
                step = 1;
            break;
        case 1:
            if (Draw.fadeOut(g)) {
                setPosition(1, 330, 209);
                setAction(1, 5);
                game.sceneDone = true;
            }
            break;
        default:
            break;
        }
    }

    /** 剧本70：进入场景 */
    private void setupRetreat() {
        setOrigin(-172, -5);
        setScript(loadScript(70, 1));
        addActor(1, 304, 213, 5);
        addActor(2, 279, 233, 5);
        addActor(3, 329, 233, 5);
        setOrder(new int[] { 0, 1 });
        prepareActors();
    }

    /** 剧本71：逐帧流程 */
    private void updateVictory(Graphics g) {
        switch (step) {
        case 0:
            showDialog(g, 1);
            break;
        case 1:
            setAnimation(0, 4);
            step = 3;
            break;
        case 3:
            drawScene(g);
            scrollOrigin(53 - 58, GameConstants.scrollSpeed);
            if (game.animator.tracks[0].frame == game.animator.tracks[0].frameCount() - 1) {
                setAnimation(0, 5);
                step = 4;
            }
            break;
        case 4:
            runFade(102, 0);
            runFade(101, 0);
            if (runFade(100, 0))
                step = 5;
            break;
        case 5:
            if (playTransition(g))
                step = 6;
            break;
        case 6:
            finishScene(g);
            break;
        default:
            break;
        }
    }

    /** 剧本71：进入场景 */
    private void setupVictory() {
        setOrigin(-160, -15);
        setScript(loadScript(71, 1));
        addActor(1, 304, 213, 4);
        addActor(2, 279, 233, 5);
        addActor(3, 329, 233, 5);
        setOrder(new int[] { 0, 1, 2 });
        setFrame(1, 5);
    }

    /** 剧本72：逐帧流程，含一次二选一 */
    private void updateDialogue(Graphics g) {
        switch (step) {
        case 0:
            showDialog(g, 9);
            break;
        case 1:
            showChoices(g, new String[] { "猎杀界龙！", "打道回府。" }, new String[2], new int[] { 3, -1 });
            break;
        case 2:
            if (choice == 0)
                step = 3;
            else if (choice == 1) {
                // Choosing the second option skips two dialog lines so the script resumes after
                // the first option's text.
                dialogIndex += 2;
                step = 5;
            }
            break;
        case 3:
            showDialog(g, 11);
            break;
        case 4:
            if (Draw.fadeOut(g)) {
                setAction(1, 6);
                setPosition(1, 304, 213);
                game.sceneDone = true;
            }
            break;
        case 5:
            if (playTransition(g))
                step = 6;
            break;
        case 6:
            if (Draw.fadeOut(g)) {
                setAction(1, 7);
                setPosition(1, 304, 213);
                // Only the retreat branch sets the next phase; the other branch ends the scene
                // without changing it.
                Phase.current = 145;
                game.sceneDone = true;
            }
            break;
        default:
            break;
        }
    }

    /** 剧本72：进入场景 */
    private void setupDialogue() {
        setOrigin(-39, -20);
        setScript(loadScript(72, 1));
        addActor(1, 220, 239, 6);
        addActor(2, 245, 219, 6);
        addActor(3, 245, 259, 6);
        setOrder(new int[] { 0, 1, 2 });
        setLayers(new String[] { "/xg/12",
                "/xg/12" },
                new int[][] { { 241 - 72, 218 -19 },
                        { 181 - 72, 308 -19 } },
                new boolean[2]);
        prepareActors();
        setFrame(1, 2);
        setFrame(2, 2);
        setFrame(3, 20);
    }

    /** 剧本73：逐帧流程 */
    private void updateSiege(Graphics g) {
        switch (step) {
        case 0:
            drawScene(g);
            if (waitTicks(waitTime)) {
                setVisible(0, true);
                playEffect(0, 0);
                playEffect(1, 0);
                setEffectVisible(0, true);
                setEffectVisible(1, true);
                step = 2;
            }
            break;
        case 2:
            drawScene(g);
            scrollOrigin(52 - 72, GameConstants.scrollSpeed);
            if (waitTicks(holdTime))
                step = 3;
            break;
        case 3:
            if (waitTicks(pauseTime))
                step = 4;
            break;
        case 4:
            runFade(101, 2);
            runFade(102, 2);
            if (runFade(100, 2))
                step = 5;
            break;
        case 5:
            if (playTransition(g))
                step = 6;
            break;
        case 6:
            finishScene(g);
            break;
        default:
            break;
        }
    }

    /** 剧本73：进入场景 */
    private void setupSiege() {
        setOrigin(-39, -20);
        setScript(loadScript(73, 1));
        addActor(1, 175, 203, 5);
        addActor(2, 150, 223, 5);
        addActor(3, 200, 223, 5);
        setOrder(new int[] { 0, 1, 2 });
        setFrame(1, 4);
    }

    /** 剧本74：逐帧流程 */
    private void updateEnding(Graphics g) {
        switch (step) {
        case 0:
            if (showDialog(g, 1))
                step = 1;
            break;
        case 1:
            setAction(1, 4);
            step = 2;
            break;
        case 2:
            if (playTransition(g))
                step = 3;
            break;
        case 3:
            if (Draw.fadeOut(g)) {
                // This progress value is written before sceneDone so the next scene reads the
                // updated value.
                Hero.progress[0] = 10;
                game.sceneDone = true;
            }
            break;
        default:
            break;
        }
    }

    /** 剧本74：进入场景 */
    private void setupEnding() {
        setOrigin(-72, -29);
        setScript(loadScript(74, 5));
        addActor(1, 192, 216, 5);
        addActor(2, 212, 236, 5);
        addActor(3, 172, 236, 5);
        setOrder(new int[] { 0, 1, 2, 3, 4 });
        setLayers(new String[] { "/xg/1" },
                new int[][] { { 192, 150 } }, new boolean[] { true });
        setLayerStates(new int[][] {
            { 0, 192 + 0, 150 }
        }, new boolean[][]{ new boolean[1] });
        prepareActors();
        fillWaveByLevel();
        
    }

    /** 逐帧流程，按getRank(0)的结果走不同的对话分支 */
    private void updateFinale(Graphics g) {
        switch (step) {
        case -100:
            setAction(1, 7);
            setAnimation(1, 6);
            setFrame(1, 8);
            setMotion(1, 10);
            step = -101;
            break;
        case -101:
            if (showDialog(g, 16)) {
                // Skips twelve dialog lines so that both branches meet at step 13.
                dialogIndex += 12;
                step = 13;
            }
            break;
        case -40:
            if (showDialog(g, 25))
                step = -23;
            break;
        case -23:
            setAction(1, 5);
            setAnimation(1, 5);
            setFrame(1, 0);
            setMotion(1, 4);
            step = -41;
            break;
        case -41:
            if (showDialog(g, 28))
                step = 13;
            break;
        case -22:
            setAction(1, 7);
            setAnimation(1, 6);
            setFrame(1, 8);
            setMotion(1, 8);
            step = -40;
            break;
        case -14:
            walkTo(3, 239);
            // Actor 3 also walks, but only actor 2 reaching x 239 moves the scene forward.
            if (walkTo(2, 239))
                step = 14;
            break;
        case 0:
            showDialog(g, 4);
            break;
        case 1:
            if (Draw.fadeOut(g)) {
                // Input stays locked while actors are repositioned behind the black screen and is
                // released after the wait in step -2.
                game.inputLocked = true;
                setTarget(0, 192, 201);
                setPosition(1, 192, 254);
                setPosition(2, 212, 274);
                setPosition(3, 172, 274);
                step = -2;
            }
            break;
        case -2:
            if (waitTicks(waitTime)) {
                game.inputLocked = false;
                step = 2;
            }
            break;
        case 2:
            if (Draw.fadeIn(g)) {
                playEffect(0, 0);
                setEffectActive(0, 0, true);
                step = 3;
            }
            break;
        case 3:
            drawScene(g);
            if (effectFinished(0)) {
                setEffectActive(0, 0, false);
                setEffectPosition(0, 0, 192, 219);
                step = -4;
            }
            break;
        case -4:
            if (waitTicks(2)) {
                playEffect(0, 1);
                setEffectActive(0, 0, true);
                step = 4;
            }
            break;
        case 4:
            if (effectFinished(0)) {
                setEffectActive(0, 0, false);
                step = -5;
            }
            break;
        case -5:
            if (waitTicks(5)) {
                setAnimation(0, 1);
                step = 5;
            }
            break;
        case 5:
            if (game.animator.tracks[0].frame == game.animator.tracks[0].frameCount() - 1) {
                setVisible(0, false);
                setVisible(1, true);
                step = 6;
            }
            break;
        case 6:
            showDialog(g, 6);
            break;
        case 7:
            walkTo(1, 220);
            // walkTo is called twice, so the actor moves two steps per frame and only the second
            // call's result is checked.
            if (walkTo(1, 220)) {
                setVisible(1, false);
                setActive(1, false);
                setAnimation(2, 0);
                setVisible(2, true);
                setPosition(1, 180, 205);
                setAnimation(1, 5);
                setMotion(1, 3);
                setTarget(1, 205, 205);
                setMotion(2, 4);
                step = 8;
            }
            break;
        case -10:
            if (waitTicks(waitTime)) {
                setVisible(2, false);
                setVisible(1, true);
                setActive(1, true);
                step = -11;
            }
            break;
        case -11:
            if (waitTicks(waitTime))
                step = 10;
            break;
        case 8:
            if (game.animator.tracks[2].frame == game.animator.tracks[2].frameCount() - 1) {
                setAnimation(2, 1);
                step = 9;
            }
            break;
        case 9:
            if (showDialog(g, 10))
                step = -10;
            break;
        case 10:
            // Ranks other than 0 and 10 leave step at 10, so the scene waits here until the rank
            // matches one of them.
            if (Hero.getRank(0) == 0)
                step = 11;
            else if (Hero.getRank(0) == 10) {
                // Rank 10 skips six dialog lines to reach its own branch text.
                dialogIndex += 6;
                step = 12;
            }
            break;
        case 11:
            if (showDialog(g, 11))
                step = -100;
            break;
        case 12:
            if (showDialog(g, 19))
                step = -22;
            break;
        case 13:
            setAction(1, 5);
            setAnimation(1, 5);
            setFrame(1, 0);
            setMotion(1, 4);
            step = -14;
            break;
        case 14:
            if (playTransition(g))
                step = 15;
            break;
        case 15:
            if (Draw.fadeOut(g)) {
                // The party change is applied while the screen is black, just before the scene is
                // marked done.
                game.player.party.set(3, 3);
                setPosition(1, 192, 205);
                setAction(1, 4);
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
     * @return 关闭完成时返回true，此时fadeOffset停在屏幕高度的一半
     */
    private boolean wipeClose(Graphics g) {
        boolean over = false; // 一次关闭是否结束
        g.setColor(0x000000);
        // The top bar is drawn shifted up by fadeOffset and the bottom bar shifted down by it, so
        // a larger offset uncovers more of the middle.
        g.fillRect(0, 0 - fadeOffset, GameConstants.screenWidth, GameConstants.screenHeight >> 1);
        g.fillRect(0, (GameConstants.screenHeight >> 1) + fadeOffset, GameConstants.screenWidth, GameConstants.screenHeight >> 1);
        fadeOffset += 2;
        // With a step of 2 and a 320-pixel screen height, closing takes 80 frames; the clamp keeps
        // fadeOffset at exactly half the height so wipeOpen starts from a known value.
        if (fadeOffset >= (GameConstants.screenHeight >> 1)) {
            // After the clamp, fadeOffset is exactly half the screen height.
            fadeOffset = GameConstants.screenHeight >> 1;
            over = true;
        }
        return over;
    }

    /**
     * 简陋的打开窗口效果
     * 
     * @return 打开完成时返回true，并将fadeOffset清0
     */
    private boolean wipeOpen(Graphics g) {
        boolean over = false; // 一次打开是否结束
        g.setColor(0x000000);
        g.fillRect(0, 0 - fadeOffset, GameConstants.screenWidth, GameConstants.screenHeight >> 1);
        g.fillRect(0, (GameConstants.screenHeight >> 1) + fadeOffset, GameConstants.screenWidth, GameConstants.screenHeight >> 1);
        fadeOffset -= 2;
        // Opening mirrors wipeClose and clamps to 0, so a close followed by an open returns the
        // bars fully off screen.
        if (fadeOffset <= 0) {
            fadeOffset = 0;
            over = true;
        }
        return over;
    }

    /**
     * 清空0、1号队伍的列表与槽位，移除指定条目，并重设两队的数据
     */
    private void clearBoards() {
        // Each list is trimmed from the front six times; every list must hold at least six
        // elements or removeElementAt throws ArrayIndexOutOfBoundsException.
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

        // Ids 42, 48, 54 and 60 are removed a second time because each call handles only one
        // matching entry, so this clears a second copy if one exists.
        removeCardById(42);
        removeCardById(48);
        removeCardById(54);
        removeCardById(60);

        // The saved values are read into fields before setStats, which takes them as its last
        // argument; they must be read first so the reset keeps them.
        offsetY = Hero.savedValues[0];
        fadeTimer = Hero.savedValues[1];
        Hero.setStats(0, 1, 380, 130, 90, 500, 350, 0, 8, 0, 0, 0, 100, 5, 5, 0, 0, offsetY);
        Hero.setStats(1, 1, 380, 120, 80, 470, 340, 0, 10, 0, 0, 0, 100, 5, 5, 0, 0, fadeTimer);
        // Nine level-ups after setStats bring both teams from level 1 to level 10, assuming each
        // call raises the level by one.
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
    private static void fillWaveTwo() {
        // Levels team 2 up to team 0's level; if it is already equal or higher the loop does
        // nothing and never lowers it.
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
    private static void fillWaveThree() {
        while (Hero.getLevel(3) < 25) {
            Hero.levelUp(3);
        }
        CardSlots.set(3, 0, 33);
        CardSlots.set(3, 2, 45);

        UnitLists.addEntry(3, 18);
        UnitLists.addEntry(3, 19);
        for (int i = 0; i < 4; i++) {
            // The raise is applied four times to each of the two entries just added at indexes 0
            // and 1.
            UnitLists.raiseEntry(3, 0);
            UnitLists.raiseEntry(3, 1);
        }
    }

    /**
     * 将2号队伍升到35级，清空其槽位并移除原槽位中的条目，然后重设槽位
     */
    private void commitSlots() {
        while (Hero.getLevel(2) < 35) {
            Hero.levelUp(2);
        }
        // The old slot contents are captured before clearing so the matching bag entries can still
        // be removed afterwards; -1 marks an empty slot and -2 is the field's initial value.
        lastKeyX = CardSlots.slots[2][0];
        lastKeyY = CardSlots.slots[2][1];
        lastKeyZ = CardSlots.slots[2][2];
        lastKeyA = CardSlots.slots[2][3];
        lastKeyB = CardSlots.slots[2][4];
        for (int i = 0; i < 5; i++) {
            if (CardSlots.slots[2][i] != -1) {
                CardSlots.clear(2, i);
            }
        }
        // Both -1 and -2 are skipped so neither an empty slot nor an unset field turns into a
        // removal call.
        if (lastKeyX != -1 && lastKeyX != -2)
            removeCardById(lastKeyX);
        if (lastKeyY != -1 && lastKeyY != -2)
            removeCardById(lastKeyY);
        if (lastKeyZ != -1 && lastKeyZ != -2)
            removeCardById(lastKeyZ);
        if (lastKeyA != -1 && lastKeyA != -2)
            removeCardById(lastKeyA);
        if (lastKeyB != -1 && lastKeyB != -2)
            removeCardById(lastKeyB);

        CardSlots.set(2, 0, 28);
        CardSlots.set(2, 2, 46);
    }

    /**
     * 按getRank(0)的结果将3号队伍升到40或50级
     */
    private static void fillWaveByLevel() {
        // Any rank other than 0 or 10 leaves team 3's level unchanged.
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
        // The loop does not stop at the first match, so when an id appears more than once the last
        // matching index wins; each call affects at most one entry.
        for (int j = 0; j < Bag.lists[0].size(); j++) {
            // Every element must parse as an integer; a non-numeric entry throws
            // NumberFormatException here.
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
        bubbleSprite = new Sprite("/other/g.sprite", "/other/g.png");
        confirmButton = new Sprite("/other/g.sprite", "/other/g.png");
        bubbleSprite.setAnimation(0);
        confirmButton.setAnimation(1);
    }

    /**
     * 绘制标题画面，画面随frameIndex上下浮动
     */
    private void drawTitleCard(Graphics g) {
        g.setColor(0x000000);
        g.fillRect(0, 0, GameConstants.screenWidth, GameConstants.screenHeight - 100);
        g.drawImage(panelImage, 70, 10 + frameIndex, 20);
        for (int i = 0; i < 2; i++) {
            // Each row of hitRects holds two x/y pairs; i*2 and i*2+1 pick pair i, so the same
            // sprite is painted twice per frame at different spots, e.g. bubbleSprite at (146,28)
            // and (123,71).
            bubbleSprite.setPosition(hitRects[0][i * 2], hitRects[0][i * 2 + 1] + frameIndex);
            bubbleSprite.paint(g);
            confirmButton.setPosition(hitRects[1][i * 2], hitRects[1][i * 2 + 1] + frameIndex);
            confirmButton.paint(g);
        }
        // Sprites advance once per frame after both copies are painted, so the two copies always
        // show the same animation frame.
        bubbleSprite.update();
        confirmButton.update();
        g.drawImage(titleImage, GameConstants.screenWidth >> 1, 115, 17);
        g.setColor(0x3f3f3f);
        g.fillRect(0, 157, GameConstants.screenWidth, 1);
        g.fillRect(0, 207, GameConstants.screenWidth, 1);
        g.fillRect(0, 289, GameConstants.screenWidth, 1);

        if (!finished) {
            // Post-increment compares the old value, so frameIndex climbs 0,1,2,3,4 before
            // finished flips; it then falls back and is clamped to 0 after reaching -1, giving a
            // bob range of 0..4 pixels.
            if (frameIndex++ > 2) {
                finished = true;
            }
        } else {
            // Post-decrement means frameIndex briefly becomes -1 here before being reset to 0, so
            // the reset must stay inside this branch.
            if (frameIndex-- < 0) {
                frameIndex = 0;
                finished = false;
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
        if (bubbleSprite != null) {
            // The frames are cleared before the reference is dropped, so any other holder of this
            // sprite loses its frame data as well.
            bubbleSprite.frames = null;
            bubbleSprite = null;
        }
        if (confirmButton != null) {
            confirmButton.frames = null;
            confirmButton = null;
        }
        if (hitRects != null) {
            // Each row is cleared before hitRects itself is set to null; after this, drawTitleCard
            // cannot run until hitRects is assigned again.
            for (int i = 0; i < hitRects.length; i++) {
                hitRects[i] = null;
            }
            hitRects = null;
        }
    }

    /** 场景是否允许跳过，目前总是允许 */
    private static boolean isSkippable() {
        return true;
    }

}
