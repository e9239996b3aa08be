/*
 * Builds and runs the game's field stages. enterStage switches on stageNo to one buildStageN
 * method, which calls setupStage and then places exits, saves, boxes, chests, enemies, spawns and
 * hints. runStageAction switches to the matching handleStageNResult, which reads the value under
 * "shijian" and then enters another stage with enterSub, opens the world map, or plays a story
 * event. Builders and handlers share the story progress Phase.current: it adds or drops spawns,
 * enemies and menus, and it can replace an exit with an event. beginScene advances that progress
 * once, when it first creates the StoryScene.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Field screen for the stages. stageNo, mode, menu, player, storyScene and instance are used here
 * but declared outside this class, and every builder reads stageNo and mode from them.
 */
public final class StageScreen extends GameCanvas implements Drawable {
    /**
     * Each row pairs a progress value, written as a decimal string, with a one-line text. The keys
     * rise from 2 to 300 and are all even, with no repeats, and neighbouring keys can share a
     * text, as 24 and 28 do. Every progress value that a handler below tests with == (2, 6, 64,
     * 68, 82, 94, 98, 138, 300) is one of these keys, so the rows and those checks are edited
     * together.
     */
    public final void loadStoryTexts() {
        setTexts(new String[][]{
                {"2", "进攻来袭之敌."},
                {"6", "前往巅黄雪山."},
                {"20", "走出移挪阵."},
                {"24", "前往南兴会."},
                {"28", "前往南兴会."},
                {"30", "前往正气堂."},
                {"34", "前往虎蟠山."},
                {"36", "前往卧虎穴,采集梧林雪."},
                {"40", "前往卧虎穴,采集梧林雪."},
                {"44", "回南兴会的正气堂复命."},
                {"48", "回南兴会的正气堂复命."},
                {"54", "深入梦想天."},
                {"64", "前往正气堂."},
                {"68", "前往星瀚湖."},
                {"72", "前往送君道破魔阵."},
                {"76", "前往地煞界."},
                {"82", "前往正气堂."},
                {"86", "前往妄生崖."},
                {"88", "前往妄生崖."},
                {"94", "前往无天泉."},
                {"98", "返回万虚洞救南栀子."},
                {"100", "寻找道路出去."},
                {"102", "前往南兴会报仇."},
                {"106", "前往兵心岭的移挪阵."},
                {"112", "返回诛天城."},
                {"114", "前往离魂殿."},
                {"118", "前往离魂殿."},
                {"120", "前往断魂泽."},
                {"126", "前往巅黄雪山突袭."},
                {"134", "前往天绝涧."},
                {"138", "前往乌有潭."},
                {"142", "前往隐龙乡,猎杀界龙."},
                {"146", "返回离魂殿,救南栀子."},
                {"148", "深入洪荒巨渊."},
                {"150", "深入洪荒巨渊."},
                {"154", "前往黑之心."},
                {"200", "前往黑之心."},
                {"300", "教训南栀子."}
        });
    }

    /**
     * Sets frameLimit to 15 and the three message strings on every call, then builds the stage
     * chosen by stageNo. Only 1 to 7, 10 to 18 and 20 to 29 have cases. Any other value, such as
     * 8, 19 or 0, returns once the messages are set, with nothing built. Each case returns at
     * once, so exactly one builder runs.
     */
    public final void enterStage() {
        this.frameLimit = 15;
        // The hints are set before the stage is built. Loading therefore happens with the
        // loading text already queued.
        setMessages(new String[] {
                "加载中,请稍后...",
                "请在[秘术]选单购买[妖龙飞行].",
                "此处不能落地!"
        });
        switch (stageNo) {
            case 1:
                buildStage1();
                return;
            case 2:
                buildStage2();
                return;
            case 3:
                buildStage3();
                return;
            case 4:
                buildStage4();
                return;
            case 5:
                buildStage5();
                return;
            case 6:
                buildStage6();
                return;
            case 7:
                buildStage7();
                return;
            case 10:
                buildStage10();
                return;
            case 11:
                buildStage11();
                return;
            case 12:
                buildStage12();
                return;
            case 13:
                buildStage13();
                return;
            case 14:
                buildStage14();
                return;
            case 15:
                buildStage15();
                return;
            case 16:
                buildStage16();
                return;
            case 17:
                buildStage17();
                return;
            case 18:
                buildStage18();
                return;
            case 20:
                buildStage20();
                return;
            case 21:
                buildStage21();
                return;
            case 22:
                buildStage22();
                return;
            case 23:
                buildStage23();
                return;
            case 24:
                buildStage24();
                return;
            case 25:
                buildStage25();
                return;
            case 26:
                buildStage26();
                return;
            case 27:
                buildStage27();
                return;
            case 28:
                buildStage28();
                return;
            case 29:
                buildStage29();
                return;
        }
    }

    /**
     * Calls the current stage's result handler. The cases are those of enterStage minus stage 1,
     * whose builder adds no exit, so on stage 1 or an unlisted stageNo this does nothing.
     */
    public final void runStageAction() {
        switch (stageNo) {
            case 2:
                handleStage2Result();
                return;
            case 3:
                handleStage3Result();
                return;
            case 4:
                handleStage4Result();
                return;
            case 5:
                handleStage5Result();
                return;
            case 6:
                handleStage6Result();
                return;
            case 7:
                handleStage7Result();
                return;
            case 10:
                handleStage10Result();
                return;
            case 11:
                handleStage11Result();
                return;
            case 12:
                handleStage12Result();
                return;
            case 13:
                handleStage13Result();
                return;
            case 14:
                handleStage14Result();
                return;
            case 15:
                handleStage15Result();
                return;
            case 16:
                handleStage16Result();
                return;
            case 17:
                handleStage17Result();
                return;
            case 18:
                handleStage18Result();
                return;
            case 20:
                handleStage20Result();
                return;
            case 21:
                handleStage21Result();
                return;
            case 22:
                handleStage22Result();
                return;
            case 23:
                handleStage23Result();
                return;
            case 24:
                handleStage24Result();
                return;
            case 25:
                handleStage25Result();
                return;
            case 26:
                handleStage26Result();
                return;
            case 27:
                handleStage27Result();
                return;
            case 28:
                handleStage28Result();
                return;
            case 29:
                handleStage29Result();
                return;
        }
    }

    // ---- Private methods ----
    private void buildStage1() {
        // The eighth setupStage argument differs per stage: 0 here, rising by one in stage order
        // to 25 for stage 29. The layouts of one stage share it. Every builder calls setupStage
        // before any add call.
        setupStage(stageNo, "mxt", "wuti02", -76, -416, 116, 244, 5, 0, "mj3");
        // addBoxes and addChests take three parallel arrays of equal length: positions, a
        // two-value row per container, and an id. Across all builders the ids form one numbering
        // from 0 to 66, with each used once. It runs in stage order, except that stage 3 takes 57
        // to 63 and stage 29 takes 64 to 66, so 67 is the next unused id.
        addBoxes(new int[][]{{439, 452}, {240, 564}, {117, 564}}, new int[][]{{1, 9}, {1, 3}, {1, 2}}, new int[]{0, 1, 2}, "/other/box1");
        addChests(new int[][]{{550, 77}}, new int[][]{{1, 60}}, new int[]{3}, "/other/box2");
        // addEnemies takes only positions and a sprite path. The count ranges from two in stage 21
        // to ten in stages 3 and 18.
        addEnemies(new int[][]{{392, 625}, {470, 492}, {546, 343}, {561, 175}, {453, 26}, {212, 473}, {102, 317}}, "/other/guai");
    }

    private void buildStage2() {
        // Stage 2 has no mode branch, so it builds the same layout whatever mode holds.
        setupStage(stageNo, "lhd", "wuti02", -76, -64, 116, 276, 5, 1, "mj1");
        addExits(new int[][]{{183, 348}}, "/other/exit");
        addChests(new int[][]{{56, 106}, {280, 108}}, new int[][]{{1, 7}, {1, 40}}, new int[]{4, 5}, "/other/box2");
        // The second spawn row is added only for progress 132 to 145. That window holds the
        // loadStoryTexts keys 134, 138 and 142, and at 146 the row is already dropped. Both
        // branches add the same first row.
        if (Phase.current >= 132 && Phase.current < 146) {
            // Every spawn row in the builders has eleven values. This row and the row in
            // buildStage22 end in -999, -999, where the others end in small numbers.
            addSpawns(new int[][]{{5, 192, 156, 4, 0, 0, 0, 0, 1, 0, 0}, {51, 253, 160, 0, 0, 0, 0, 0, 1, -999, -999}});
        } else {
            addSpawns(new int[][]{{5, 192, 156, 4, 0, 0, 0, 0, 1, 0, 0}});
        }
        // createMenu replaces menu with a fresh MenuPanel. A builder that skips it, such as
        // buildStage1 or buildStage3, keeps whichever panel the previous stage or the constructor
        // left.
        createMenu();
    }

    private void handleStage2Result() {
        // The only exit leads to stage 4, and stage 4's first case leads back here. Stage links
        // come in such pairs in every handler, so changing one side means checking its partner.
        // This handler has no fallback call, so any other value does nothing.
        switch (readState("shijian")) {
            case 0:
                enterSub(4, 1);
                return;
        }
    }

    private void buildStage3() {
        if (mode == 1) {
            setupStage(stageNo, "dhy", "wuti02", -260, 0, 116, 120, 4, 2, "shl");
        } else if (mode == 2) {
            setupStage(stageNo, "dhy", "wuti02", -100, -416, 116, 272, 5, 2, "shl");
        }
        addExits(new int[][]{{366, 14}, {206, 696}}, "/other/exit");
        addSaves(new int[][]{{405, 299}}, "/other/save");
        // Stage 3's containers take ids 57 to 63, after those of every other stage except stage
        // 29.
        addBoxes(new int[][]{{67, 437}, {195, 563}, {293, 323}, {179, 162}}, new int[][]{{1, 6}, {2, 0}, {1, 1}, {1, 5}}, new int[]{57, 58, 59, 60}, "/other/box1");
        addChests(new int[][]{{407, 524}, {552, 382}, {535, 155}}, new int[][]{{1, 13}, {1, 12}, {1, 15}}, new int[]{61, 62, 63}, "/other/box2");
        addEnemies(new int[][]{{279, 562}, {453, 564}, {388, 436}, {272, 361}, {224, 185}, {363, 150}, {59, 91}, {510, 182}, {540, 388}, {58, 463}}, "/other/guai");
    }

    private void handleStage3Result() {
        // The cases follow the order of the two addExits entries above. Case 0 goes to stage 25,
        // whose handler returns with enterSub(3, 1). Case 1 opens world map 1, as stage 17's case
        // 1 does.
        switch (readState("shijian")) {
            case 0:
                enterSub(25, 1);
                return;
            case 1:
                // The openWorldMap argument is not a stage number from enterStage. Several stages pass
                // 0 to 5 here.
                openWorldMap(1);
                return;
        }
    }

    private void buildStage4() {
        if (mode == 1) {
            setupStage(stageNo, "ztc", "wuti02", -84, 0, 116, 120, 4, 3, "mj1");
        } else if (mode == 2) {
            setupStage(stageNo, "ztc", "wuti02", -324, -416, 116, 272, 5, 3, "mj1");
        }
        addExits(new int[][]{{190, 13}, {431, 682}}, "/other/exit");
        addSaves(new int[][]{{290, 524}}, "/other/save");
        addBoxes(new int[][]{{432, 111}}, new int[][]{{1, 12}}, new int[]{6}, "/other/box1");
        addChests(new int[][]{{144, 275}, {416, 372}}, new int[][]{{1, 46}, {1, 13}}, new int[]{7, 8}, "/other/box2");
        // Five spawn rows, present at any progress. The three that start with 17 differ in
        // position and in their fourth value, which is 2, 0 and 1.
        addSpawns(new int[][]{{17, 168, 397, 2, 0, 0, 0, 0, 1, 0, 0}, {17, 224, 573, 0, 0, 0, 0, 0, 1, 0, 0}, {17, 392, 136, 1, 0, 0, 0, 0, 1, 0, 0}, {7, 576, 150, 4, 0, 0, 0, 0, 1, 0, 0}, {6, 375, 282, 4, 0, 0, 0, 0, 1, 0, 0}});
        createMenu();
    }

    private void handleStage4Result() {
        // Case 0 returns to stage 2. Case 1 opens world map 2, the same value that stage 26's
        // second exit passes.
        switch (readState("shijian")) {
            case 0:
                enterSub(2, 1);
                return;
            case 1:
                openWorldMap(2);
                return;
        }
    }

    private void buildStage5() {
        // Stage 6's first exit leads here, and this single exit leads back there with enterSub(6,
        // 1).
        setupStage(stageNo, "ylx", "wuti02", -220, -416, 116, 280, 5, 4, "mj2");
        addExits(new int[][]{{326, 700}}, "/other/exit");
        addBoxes(new int[][]{{52, 133}, {547, 437}, {484, 437}}, new int[][]{{1, 10}, {1, 12}, {1, 11}}, new int[]{9, 10, 11}, "/other/box1");
        addChests(new int[][]{{549, 126}, {48, 462}}, new int[][]{{1, 13}, {1, 54}}, new int[]{12, 13}, "/other/box2");
        addEnemies(new int[][]{{84, 518}, {124, 645}, {233, 501}, {544, 486}, {493, 635}, {408, 506}, {362, 358}, {538, 288}, {442, 168}}, "/other/guai");
    }

    private void handleStage5Result() {
        switch (readState("shijian")) {
            case 0:
                enterSub(6, 1);
                return;
        }
    }

    /**
     * Stage 6 adds no box, chest or save, only two exits and five enemies, and it builds a menu.
     */
    private void buildStage6() {
        if (mode == 1) {
            setupStage(stageNo, "wyt", "wuti02", -4, 0, 116, 120, 4, 5, "mj3");
        } else if (mode == 2) {
            setupStage(stageNo, "wyt", "wuti02", -292, -48, 124, 280, 5, 5, "mj3");
        }
        addExits(new int[][]{{110, 14}, {406, 328}}, "/other/exit");
        addEnemies(new int[][]{{557, 302}, {574, 174}, {158, 146}, {69, 294}, {383, 99}}, "/other/guai");
        createMenu();
    }

    private void handleStage6Result() {
        switch (readState("shijian")) {
            case 0:
                // At progress 138 this exit plays event 100 instead of leaving. 138 is a row in
                // loadStoryTexts.
                if (Phase.current == 138) {
                    playEvent(100);
                    return;
                }
                enterSub(5, 1);
                return;
            case 1:
                enterSub(7, 1);
                return;
        }
        // Reached only when the value matches no case, since each case returns. The handlers whose
        // exits can turn into events (6, 11, 14, 17, 21, 22) are exactly the ones that end with
        // this call.
        fallback();
    }

    private void buildStage7() {
        if (mode == 1) {
            setupStage(stageNo, "tjj", "wuti02", -244, 0, 124, 124, 4, 6, "mj2");
        } else if (mode == 2) {
            setupStage(stageNo, "tjj", "wuti02", -196, -416, 116, 272, 5, 6, "mj2");
        }
        addExits(new int[][]{{358, 14}, {303, 696}}, "/other/exit");
        addSaves(new int[][]{{316, 406}}, "/other/save");
        addBoxes(new int[][]{{180, 180}, {212, 452}}, new int[][]{{1, 11}, {1, 6}}, new int[]{14, 15}, "/other/box1");
        addChests(new int[][]{{98, 433}}, new int[][]{{1, 52}}, new int[]{16}, "/other/box2");
        addEnemies(new int[][]{{206, 531}, {39, 486}, {74, 609}, {412, 563}, {428, 420}, {530, 307}, {562, 513}, {165, 208}}, "/other/guai");
    }

    private void handleStage7Result() {
        // Case 0 enters stage 6 with 2, the only call that passes 2 for stage 6. Case 1 opens
        // world map 0, a value that stage 14 also passes.
        switch (readState("shijian")) {
            case 0:
                enterSub(6, 2);
                return;
            case 1:
                openWorldMap(0);
                return;
        }
    }

    private void buildStage10() {
        // One layout and one exit, which leads to stage 11. This builder and buildStage11 are each
        // other's only link.
        setupStage(stageNo, "zqt", "wuti02", -60, -48, 124, 276, 5, 7, "rjcz");
        addExits(new int[][]{{174, 333}}, "/other/exit");
        addChests(new int[][]{{248, 270}}, new int[][]{{1, 57}}, new int[]{17}, "/other/box2");
        // The spawns and the menu are both skipped unless progress is below 102 and
        // Phase.reached(60) is false. On other visits this stage has no menu.
        if (!Phase.reached(60) && Phase.current < 102) {

            // The two rows that start with 11 differ only in their second value, 144 and 224. The
            // row starting with 8 is the only one here whose last two values are 2, 3.
            addSpawns(new int[][]{{8, 184, 130, 4, 0, 0, 0, 0, 1, 2, 3}, {11, 144, 150, 4, 0, 0, 0, 0, 1, 0, 2}, {11, 224, 150, 4, 0, 0, 0, 0, 1, 0, 2}});
            createMenu();
        }
    }

    private void handleStage10Result() {
        switch (readState("shijian")) {
            case 0:
                enterSub(11, 1);
                return;
        }
    }

    /**
     * Three layouts, as stage 17 also has. Modes 1 and 2 pass 4 as the seventh argument, and mode
     * 3 passes 5.
     */
    private void buildStage11() {
        if (mode == 1) {
            setupStage(stageNo, "nxh", "wuti02", -196, -88, 116, 164, 4, 8, "rjcz");
        } else if (mode == 2) {
            setupStage(stageNo, "nxh", "wuti02", -4, -416, 116, 200, 4, 8, "rjcz");
        } else if (mode == 3) {
            setupStage(stageNo, "nxh", "wuti02", -324, -416, 124, 280, 5, 8, "rjcz");
        }
        addExits(new int[][]{{302, 138}, {438, 691}, {110, 507}}, "/other/exit");
        addSaves(new int[][]{{346, 480}}, "/other/save");
        addBoxes(new int[][]{{377, 169}, {251, 599}}, new int[][]{{1, 2}, {1, 3}}, new int[]{18, 19}, "/other/box1");
        addChests(new int[][]{{95, 406}}, new int[][]{{1, 55}}, new int[]{20}, "/other/box2");
        // Enemies appear only from progress 102 on, the threshold below which buildStage10 can add
        // its spawns. At progress 100, for example, stage 11 has no enemies, while stage 10 may
        // still have its spawns.
        if (Phase.current >= 102) {
            addEnemies(new int[][]{{436, 528}, {87, 602}, {241, 390}, {409, 368}, {551, 372}, {558, 269}, {418, 216}, {167, 205}, {60, 212}}, "/other/guai");
        }
        // These four spawns are added at any progress, and the menu is always rebuilt.
        addSpawns(new int[][]{{16, 168, 561, 0, 0, 0, 0, 0, 1, 0, 5}, {16, 75, 561, 1, 0, 0, 0, 0, 1, 0, 0}, {16, 90, 165, 2, 0, 0, 0, 0, 1, 0, 0}, {16, 300, 528, 3, 0, 0, 0, 0, 1, 0, 0}});
        createMenu();
    }

    private void handleStage11Result() {
        // The three cases follow the order of the three exits that buildStage11 adds. They lead to
        // stage 10, stage 12 and the world map.
        switch (readState("shijian")) {
            case 0:
                enterSub(10, 1);
                return;
            case 1:
                enterSub(12, 1);
                return;
            case 2:
                // Progress 64 and 82 are both loadStoryTexts keys. At either one, the third exit
                // plays event 100 and no map opens. At 83 the exit opens world map 3 again.
                if (Phase.current == 64 || Phase.current == 82) {
                    playEvent(100);
                    return;
                }
                openWorldMap(3);
                return;
        }
        fallback();
    }

    private void buildStage12() {
        // Stage 11's second exit leads to this stage, and its single exit returns with
        // enterSub(11, 2), the only call that passes 2 for stage 11. No menu is built here.
        setupStage(stageNo, "xxf", "wuti02", -68, -48, 116, 280, 5, 9, "rjcz");
        addExits(new int[][]{{175, 333}}, "/other/exit");
        addChests(new int[][]{{96, 270}, {263, 248}}, new int[][]{{1, 51}, {2, 10}}, new int[]{21, 22}, "/other/box2");
    }

    private void handleStage12Result() {
        switch (readState("shijian")) {
            case 0:
                enterSub(11, 2);
                return;
        }
    }

    private void buildStage13() {
        // Stages 13 and 15 are the only builders that add hints. Both pass the same trailing
        // values 12, 24, 4, and in each stage the two hint rows share one second value.
        setupStage(stageNo, "ynz", "wuti02", -140, -416, 116, 280, 5, 10, "rj");
        addExits(new int[][]{{247, 701}}, "/other/exit");
        addBoxes(new int[][]{{403, 548}}, new int[][]{{1, 38}}, new int[]{23}, "/other/box1");
        addEnemies(new int[][]{{381, 561}, {504, 616}, {507, 419}}, "/other/guai");
        addHints(new int[][]{{242, 111}, {338, 111}}, "/other/hy", 12, 24, 4);
    }

    private void handleStage13Result() {
        switch (readState("shijian")) {
            case 0:
                enterSub(14, 1);
                return;
        }
    }

    private void buildStage14() {
        if (mode == 1) {
            setupStage(stageNo, "bxl", "wuti02", -164, 0, 124, 120, 4, 11, "rj");
        } else if (mode == 2) {
            setupStage(stageNo, "bxl", "wuti02", -108, -416, 116, 264, 5, 11, "rj");
        }
        addExits(new int[][]{{279, 8}, {215, 696}}, "/other/exit");
        addSaves(new int[][]{{390, 84}}, "/other/save");
        addBoxes(new int[][]{{116, 244}, {532, 467}, {331, 242}, {52, 467}}, new int[][]{{1, 12}, {1, 1}, {1, 50}, {1, 0}}, new int[]{24, 25, 26, 27}, "/other/box1");
        addEnemies(new int[][]{{437, 570}, {426, 317}, {141, 288}}, "/other/guai");
        createMenu();
    }

    private void handleStage14Result() {
        // Case 0 goes to stage 13, whose only exit comes back here with 1.
        switch (readState("shijian")) {
            case 0:
                enterSub(13, 1);
                return;
            case 1:
                // 300 is the last key of loadStoryTexts. At that progress the second exit plays
                // event 100, and at any other progress it opens world map 0.
                if (Phase.current == 300) {
                    playEvent(100);
                    return;
                }
                openWorldMap(0);
                return;
        }
        fallback();
    }

    private void buildStage15() {
        // One layout, built the same way whatever mode holds, even though stage 17 enters with 2.
        setupStage(stageNo, "dhxs", "wuti02", -156, -416, 124, 280, 5, 12, "mj3");
        addExits(new int[][]{{270, 701}}, "/other/exit");
        addSaves(new int[][]{{293, 512}}, "/other/save");
        addBoxes(new int[][]{{275, 163}, {267, 364}, {83, 482}}, new int[][]{{1, 3}, {1, 5}, {1, 9}}, new int[]{28, 29, 30}, "/other/box1");
        addEnemies(new int[][]{{184, 549}, {254, 417}, {116, 360}, {562, 508}, {400, 561}, {482, 345}}, "/other/guai");
        addHints(new int[][]{{81, 142}, {209, 142}}, "/other/hy", 12, 24, 4);
    }

    private void handleStage15Result() {
        switch (readState("shijian")) {
            case 0:
                enterSub(17, 1);
                return;
        }
    }

    private void buildStage16() {
        // Like stages 18 and 23, this stage passes 0 as the first offset and 7 as the seventh
        // argument, and it has a single exit.
        setupStage(stageNo, "dhz", "wuti02", 0, -48, 84, 252, 7, 13, "mj3");
        addExits(new int[][]{{12, 262}}, "/other/exit");
        addEnemies(new int[][]{{90, 148}, {176, 66}, {272, 195}, {333, 295}, {525, 303}}, "/other/guai");
    }

    private void handleStage16Result() {
        // enterSub(17, 3) is the only call in this class that passes 3 as the second value.
        switch (readState("shijian")) {
            case 0:
                enterSub(17, 3);
                return;
        }
    }

    private void buildStage17() {
        // Three layouts and three exits, which link to stage 15, the world map and stage 16.
        if (mode == 1) {
            setupStage(stageNo, "mhy", "wuti02", -356, 0, 116, 124, 4, 14, "mj3");
        } else if (mode == 2) {
            setupStage(stageNo, "mhy", "wuti02", -396, -416, 124, 264, 5, 14, "mj3");
        } else if (mode == 3) {
            setupStage(stageNo, "mhy", "wuti02", -400, -416, 176, 196, 6, 14, "mj3");
        }
        addExits(new int[][]{{462, 14}, {510, 700}, {609, 572}}, "/other/exit");
        addBoxes(new int[][]{{84, 452}}, new int[][]{{1, 8}}, new int[]{31}, "/other/box1");
        addChests(new int[][]{{455, 301}}, new int[][]{{1, 61}}, new int[]{32}, "/other/box2");
        addEnemies(new int[][]{{310, 500}, {372, 188}, {56, 128}, {64, 559}, {176, 668}}, "/other/guai");
        createMenu();
    }

    private void handleStage17Result() {
        // Exit 0, to stage 15, is never replaced by an event. Only exits 1 and 2 check progress.
        switch (readState("shijian")) {
            case 0:
                enterSub(15, 2);
                return;
            case 1:
                // At progress 2 or 6, exits 1 and 2 both play event 100.
                if (Phase.current == 2 || Phase.current == 6) {
                    playEvent(100);
                    return;
                }
                openWorldMap(1);
                return;
            case 2:
                if (Phase.current == 2 || Phase.current == 6) {
                    playEvent(100);
                    return;
                }
                enterSub(16, 1);
                return;
        }
        fallback();
    }

    private void buildStage18() {
        // A single exit to stage 20, whose first exit comes back here.
        setupStage(stageNo, "dsj", "wuti02", 0, -416, 68, 268, 7, 15, "rj");
        addExits(new int[][]{{12, 652}}, "/other/exit");
        addBoxes(new int[][]{{115, 284}, {114, 531}}, new int[][]{{1, 1}, {1, 5}}, new int[]{33, 34}, "/other/box1");
        addChests(new int[][]{{458, 285}, {105, 141}}, new int[][]{{1, 13}, {1, 6}}, new int[]{35, 36}, "/other/box2");
        addEnemies(new int[][]{{234, 601}, {186, 417}, {338, 475}, {392, 411}, {557, 442}, {574, 306}, {257, 322}, {554, 139}, {145, 163}, {98, 323}}, "/other/guai");
    }

    private void handleStage18Result() {
        switch (readState("shijian")) {
            case 0:
                enterSub(20, 1);
                return;
        }
    }

    private void buildStage20() {
        // Mode 1 passes -400 and 176 as the first offset and third value, and 6 as the seventh
        // argument, as do mode 1 of stage 22 and mode 3 of stage 17.
        if (mode == 1) {
            setupStage(stageNo, "sjd", "wuti02", -400, -80, 176, 156, 6, 16, "rj");
        } else if (mode == 2) {
            setupStage(stageNo, "sjd", "wuti02", -4, -416, 116, 272, 5, 16, "rj");
        }
        addExits(new int[][]{{609, 204}, {111, 701}}, "/other/exit");
        addSaves(new int[][]{{269, 231}}, "/other/save");
        addBoxes(new int[][]{{147, 259}}, new int[][]{{1, 9}}, new int[]{37}, "/other/box1");
        addEnemies(new int[][]{{278, 568}, {438, 612}, {537, 505}, {80, 524}, {52, 163}, {268, 169}, {390, 62}, {446, 253}, {553, 77}}, "/other/guai");
    }

    private void handleStage20Result() {
        // Exit 0 goes back to stage 18 and exit 1 to stage 21. There is no progress check and no
        // fallback.
        switch (readState("shijian")) {
            case 0:
                enterSub(18, 1);
                return;
            case 1:
                enterSub(21, 1);
                return;
        }
    }

    private void buildStage21() {
        if (mode == 1) {
            setupStage(stageNo, "xhh", "wuti02", -12, 0, 116, 120, 4, 17, "rj");
        } else if (mode == 2) {
            setupStage(stageNo, "xhh", "wuti02", -364, -48, 124, 280, 5, 17, "rj");
        }
        addExits(new int[][]{{118, 14}, {478, 334}}, "/other/exit");
        addSaves(new int[][]{{198, 81}}, "/other/save");
        addChests(new int[][]{{330, 91}, {468, 139}, {548, 85}}, new int[][]{{1, 43}, {1, 31}, {1, 49}}, new int[]{38, 39, 40}, "/other/box2");
        addEnemies(new int[][]{{456, 93}, {357, 297}}, "/other/guai");
        // One spawn, present at every progress, starting with 18 and ending with 0, 3.
        addSpawns(new int[][]{{18, 392, 212, 0, 0, 0, 0, 0, 1, 0, 3}});
        createMenu();
    }

    private void handleStage21Result() {
        switch (readState("shijian")) {
            case 0:
                // Progress 68 is a loadStoryTexts key. At that progress the first exit plays event
                // 100 instead of returning to stage 20. The second exit always opens world map 5,
                // the highest map value that any handler passes.
                if (Phase.current == 68) {
                    playEvent(100);
                    return;
                }
                enterSub(20, 2);
                return;
            case 1:
                openWorldMap(5);
                return;
        }
        fallback();
    }

    private void buildStage22() {
        if (mode == 1) {
            setupStage(stageNo, "wxd", "wuti02", -400, 0, 176, 144, 6, 18, "mj1");
        } else if (mode == 2) {
            setupStage(stageNo, "wxd", "wuti02", -308, -416, 116, 268, 5, 18, "mj1");
        }
        addExits(new int[][]{{609, 113}, {414, 694}}, "/other/exit");
        addSaves(new int[][]{{277, 438}}, "/other/save");
        addBoxes(new int[][]{{67, 309}}, new int[][]{{1, 5}}, new int[]{41}, "/other/box1");
        addChests(new int[][]{{381, 380}, {86, 429}}, new int[][]{{1, 39}, {1, 45}}, new int[]{42, 43}, "/other/box2");
        addEnemies(new int[][]{{432, 421}, {365, 505}, {470, 127}, {381, 198}, {240, 97}, {230, 335}, {195, 490}, {82, 470}}, "/other/guai");
        // Spawn 1003 is present for progress 92 through 98 inclusive. That range covers 94 and 98,
        // where handleStage22Result turns the second exit into events 100 and 101. At 99 the spawn
        // is gone.
        if (Phase.current >= 92 && Phase.current <= 98) {
            addSpawns(new int[][]{{1003, 167, 252, 2, 0, 0, 0, 0, 1, -999, -999}});
        }
        createMenu();
    }

    private void handleStage22Result() {
        switch (readState("shijian")) {
            case 0:
                enterSub(23, 1);
                return;
            case 1:
                // The checks run in order: progress 94 plays event 100, 98 plays event 101, and
                // any other value enters stage 24 with 1.
                if (Phase.current == 94) {
                    playEvent(100);
                    return;
                }
                if (Phase.current == 98) {
                    playEvent(101);
                    return;
                }
                enterSub(24, 1);
                return;
        }
        fallback();
    }

    private void buildStage23() {
        // A single-exit stage reached from stage 22's first exit. No menu is built here.
        setupStage(stageNo, "wtq", "wuti02", 0, -404, 68, 164, 7, 19, "mj1");
        addExits(new int[][]{{12, 526}}, "/other/exit");
        addBoxes(new int[][]{{115, 443}, {227, 451}, {500, 610}}, new int[][]{{1, 2}, {1, 9}, {2, 1}}, new int[]{44, 45, 46}, "/other/box1");
        addChests(new int[][]{{81, 303}}, new int[][]{{1, 21}}, new int[]{47}, "/other/box2");
        addEnemies(new int[][]{{443, 758}, {168, 485}, {280, 569}, {436, 514}, {367, 140}, {328, 347}}, "/other/guai");
    }

    private void handleStage23Result() {
        switch (readState("shijian")) {
            case 0:
                enterSub(22, 1);
                return;
        }
    }

    private void buildStage24() {
        // Two layouts, the same pattern as stage 22: one save, one box and two chests, with the
        // box row starting with 2.
        if (mode == 1) {
            setupStage(stageNo, "bcs", "wuti02", -396, 0, 124, 120, 4, 20, "shl");
        } else if (mode == 2) {
            setupStage(stageNo, "bcs", "wuti02", -44, -416, 124, 276, 5, 20, "shl");
        }
        addExits(new int[][]{{511, 14}, {158, 701}}, "/other/exit");
        addSaves(new int[][]{{317, 272}}, "/other/save");
        addBoxes(new int[][]{{397, 564}}, new int[][]{{2, 4}}, new int[]{48}, "/other/box1");
        addChests(new int[][]{{163, 543}, {549, 314}}, new int[][]{{1, 12}, {1, 57}}, new int[]{49, 50}, "/other/box2");
        addEnemies(new int[][]{{136, 482}, {83, 267}, {281, 217}, {186, 115}, {417, 596}, {492, 497}, {530, 324}, {388, 366}}, "/other/guai");
    }

    private void handleStage24Result() {
        // Case 0 returns to stage 22 with 2, while stage 23 returns with 1, so stage 22's two
        // neighbours pass different second values.
        switch (readState("shijian")) {
            case 0:
                enterSub(22, 2);
                return;
            case 1:
                openWorldMap(4);
                return;
        }
    }

    /**
     * The builders appear in the order 24, 26, 27, 25, 28. Dispatch goes through the switches, so
     * the order in the class has no effect.
     */
    private void buildStage26() {
        if (mode == 1) {
            setupStage(stageNo, "hps", "wuti02", -292, 0, 116, 120, 4, 22, "shl");
        } else if (mode == 2) {
            setupStage(stageNo, "hps", "wuti02", -228, -416, 116, 276, 5, 22, "shl");
        }
        addExits(new int[][]{{399, 14}, {334, 701}}, "/other/exit");
        addSaves(new int[][]{{293, 545}}, "/other/save");
        addBoxes(new int[][]{{130, 483}}, new int[][]{{1, 5}}, new int[]{51}, "/other/box1");
        addEnemies(new int[][]{{135, 529}, {459, 465}, {572, 288}, {555, 136}, {85, 164}}, "/other/guai");
    }

    private void handleStage26Result() {
        // Case 0 enters stage 27, whose only exit comes back here. Case 1 opens world map 2.
        switch (readState("shijian")) {
            case 0:
                enterSub(27, 1);
                return;
            case 1:
                openWorldMap(2);
                return;
        }
    }

    private void buildStage27() {
        // The only stage linked to stage 26. It has one layout and builds no menu.
        setupStage(stageNo, "whx", "wuti02", -204, -416, 124, 268, 5, 23, "mj2");
        addExits(new int[][]{{318, 696}}, "/other/exit");
        addSaves(new int[][]{{396, 498}}, "/other/save");
        addBoxes(new int[][]{{212, 467}}, new int[][]{{1, 6}}, new int[]{52}, "/other/box1");
        addChests(new int[][]{{106, 311}}, new int[][]{{2, 11}}, new int[]{53}, "/other/box2");
        addEnemies(new int[][]{{152, 368}, {332, 554}, {493, 486}, {114, 603}, {203, 496}}, "/other/guai");
    }

    private void handleStage27Result() {
        switch (readState("shijian")) {
            case 0:
                enterSub(26, 1);
                return;
        }
    }

    private void buildStage25() {
        // Stage 3's first exit leads here, and the single exit returns to stage 3 with 1.
        setupStage(stageNo, "wsd", "wuti02", -300, -416, 124, 276, 5, 21, "shl");
        addExits(new int[][]{{415, 696}}, "/other/exit");
        addBoxes(new int[][]{{101, 327}, {396, 563}}, new int[][]{{1, 3}, {1, 4}}, new int[]{54, 55}, "/other/box1");
        addChests(new int[][]{{414, 342}}, new int[][]{{1, 39}}, new int[]{56}, "/other/box2");
        addEnemies(new int[][]{{56, 274}, {135, 409}, {153, 578}, {291, 596}, {478, 569}, {517, 404}, {539, 118}, {503, 250}}, "/other/guai");
    }

    private void handleStage25Result() {
        switch (readState("shijian")) {
            case 0:
                enterSub(3, 1);
                return;
        }
    }

    private void buildStage28() {
        // Only an exit and seven enemies: no box, chest, save or menu.
        setupStage(stageNo, "hzx", "wuti02", -300, -416, 124, 272, 5, 24, "mj3");
        addExits(new int[][]{{414, 700}}, "/other/exit");
        addEnemies(new int[][]{{271, 551}, {503, 522}, {163, 471}, {60, 389}, {290, 392}, {547, 314}, {448, 363}}, "/other/guai");
    }

    private void handleStage28Result() {
        switch (readState("shijian")) {
            case 0:
                enterSub(29, 1);
                return;
        }
    }

    private void buildStage29() {
        if (mode == 1) {
            setupStage(stageNo, "hhjy", "wuti02", -172, 0, 124, 120, 4, 25, "mj2");
        } else if (mode == 2) {
            setupStage(stageNo, "hhjy", "wuti02", -140, -416, 116, 276, 5, 25, "mj2");
        }
        addExits(new int[][]{{286, 14}, {246, 701}}, "/other/exit");
        // Containers 64 to 66 are the highest ids in the numbering that all builders share.
        addBoxes(new int[][]{{404, 441}, {163, 433}}, new int[][]{{1, 7}, {1, 6}}, new int[]{64, 65}, "/other/box1");
        addChests(new int[][]{{470, 210}}, new int[][]{{1, 42}}, new int[]{66}, "/other/box2");
        addEnemies(new int[][]{{162, 470}, {34, 390}, {329, 504}, {498, 560}, {503, 406}}, "/other/guai");
    }

    private void handleStage29Result() {
        // Case 0 returns to stage 28. Case 1 opens world map 3, as stage 11's third exit does
        // outside progress 64 and 82.
        switch (readState("shijian")) {
            case 0:
                enterSub(28, 1);
                return;
            case 1:
                openWorldMap(3);
                return;
        }
    }

    // ---- Constructor ----
    public StageScreen(AppMidlet midlet) {
        // instance is assigned before createMenu, so it already refers to this object when
        // MenuPanel is constructed with this.
        super(midlet);
        instance = this;
        // A continued game may start on a stage that builds no menu: it has one from the start.
        createMenu();
    }

    /**
     * Each call drops the old panel reference and builds a new MenuPanel bound to this screen.
     * Nothing here tests whether a panel already exists.
     */
    private void createMenu() {
        this.menu = new MenuPanel(this);
    }

    // ---- Public methods ----
    @Override
    public final void refreshOverlay() {
        // stageController stays null until createOverlay runs, so a refresh before that does
        // nothing instead of throwing.
        if (this.stageController != null) {
            this.stageController.refresh();
        }
    }

    @Override
    public final boolean beginScene() {
        // The hero on the map is hidden before the scene starts: the scene places the party
        // itself.
        if (player.active) {
            player.setActive(false);
        }

        // First entry: advance the story progress and create the story scene
        if (storyScene == null) {
            // Progress advances only when no story scene exists yet. A later beginScene with the
            // scene already set leaves progress unchanged.
            Phase.current++;
            storyScene = new StoryScene(this);
        }

        // true is returned on every path, whether or not this call created the scene.
        return true;
    }

    @Override
    public final void createOverlay() {
        // Each call replaces the controller, and refreshOverlay then refreshes the new one.
        this.stageController = new StageController(this);
    }

    /**
     * The body is empty, so nothing is drawn to the Graphics in this method.
     */
    @Override
    public final void paint(Graphics graphics) {
    }
}
