/*
 * Sets up and clears per-stage state according to the story phase. enterStage picks a handler by
 * game.stageNo, and each enter handler runs up to three steps in a fixed order: a spawn chain, a
 * trigger chain and an addMarkers call. Within each chain the Phase.reached checks are tried top
 * to bottom and only the first that returns true acts, so reordering checks changes the outcome.
 * Deactivation and placeActors calls come right after spawnActors because their indices follow the
 * row order just passed. exitStage reads readState("shijian") and calls setTriggered(false) only
 * when both the state and the phase match.
 */
package unnamed;

/**
 * Dispatches stage entry and exit setup by the current value of game.stageNo. Every enter and exit
 * method reads the story progress (Phase), so it must be up to date before either dispatcher runs.
 */
final public class StageController extends StageHandler {
    /**
     * The only state this class holds; every handler reads stageNo and calls spawnActors,
     * placeActors, setTriggered, addMarkers and readState through this reference at call time.
     */
    public GameCanvas game;

    /**
     * Stores the reference without a null check, so a null game makes the first dispatch throw
     * NullPointerException when game.stageNo is read.
     */
    public StageController(GameCanvas game) {
        this.game = game;
    }

    /**
     * Sets up the stage named by game.stageNo. Stage numbers with no case, such as 3, 8, 9 and 19,
     * fall through the switch and get no setup.
     */
    final public void enterStage() {
        // Stage numbers are matched exactly and each case breaks, so one call runs at most one
        // handler; a negative or out-of-range value matches nothing and the call returns without
        // touching game.
        switch (game.stageNo) {
            case 1:
                enterStage1();
                break;
            case 2:
                enterStage2();
                break;
            case 4:
                enterStage4();
                break;
            case 5:
                enterStage5();
                break;
            case 6:
                enterStage6();
                break;
            case 7:
                enterStage7();
                break;
            case 10:
                enterStage10();
                break;
            case 11:
                enterStage11();
                break;
            case 12:
                enterStage12();
                break;
            case 13:
                enterStage13();
                break;
            case 14:
                enterStage14();
                break;
            case 15:
                enterStage15();
                break;
            case 16:
                enterStage16();
                break;
            case 17:
                enterStage17();
                break;
            case 18:
                enterStage18();
                break;
            case 20:
                enterStage20();
                break;
            case 21:
                enterStage21();
                break;
            case 22:
                enterStage22();
                break;
            case 23:
                enterStage23();
                break;
            case 24:
                enterStage24();
                break;
            case 25:
                enterStage25();
                break;
            case 26:
                enterStage26();
                break;
            case 27:
                enterStage27();
                break;
            case 28:
                enterStage28();
                break;
            case 29:
                enterStage29();
                break;
        }
    }

    /**
     * Runs the exit logic for game.stageNo. Only the listed stages have exit logic; any other stage
     * number leaves the triggered state as it was.
     */
    final public void exitStage() {
        // Stages 2, 4, 10, 12 and 24 have an enter handler but no case here, so leaving them never
        // calls setTriggered(false) from this class.
        switch (game.stageNo) {
            case 1:
                exitStage1();
                break;
            case 5:
                exitStage5();
                break;
            case 6:
                exitStage6();
                break;
            case 7:
                exitStage7();
                break;
            case 11:
                exitStage11();
                break;
            case 13:
                exitStage13();
                break;
            case 14:
                exitStage14();
                break;
            case 15:
                exitStage15();
                break;
            case 16:
                exitStage16();
                break;
            case 17:
                exitStage17();
                break;
            case 18:
                exitStage18();
                break;
            case 20:
                exitStage20();
                break;
            case 21:
                exitStage21();
                break;
            case 22:
                exitStage22();
                break;
            case 23:
                exitStage23();
                break;
            case 25:
                exitStage25();
                break;
            case 26:
                exitStage26();
                break;
            case 27:
                exitStage27();
                break;
            case 28:
                exitStage28();
                break;
            case 29:
                exitStage29();
                break;
        }
    }

    /**
     * The 154 and 200 branches build the same four rows and switch off entry 2, while the 156 and
     * 202 branches build a three-row set whose second row carries 8 and 18 instead of 4 and 12.
     * Since only the first true check spawns, a phase where reached(154) holds never reaches the
     * 156 set.
     */
    private void enterStage28() {
        if (Phase.reached(154)) {
            game.spawnActors(new int[][]{{63, 315, 151, 0}, {0, 315, 173, 4, 0, 12}, {64, 315, 173, 1}, {69, 315, 151, 0}});
            // Index 2 is written against the row order of the spawnActors call above, here the
            // {64, 315, 173, 1} row; reordering or inserting rows shifts which actor this line
            // switches off.
            game.actors.list[2].active = false;
        } else if (Phase.reached(156)) {
            game.spawnActors(new int[][]{{63, 315, 151, 0}, {0, 315, 173, 8, 0, 18}, {69, 315, 151, 0}});
        } else if (Phase.reached(202)) {
            game.spawnActors(new int[][]{{63, 315, 151, 0}, {0, 315, 173, 8, 0, 18}, {69, 315, 151, 0}});
        } else if (Phase.reached(200)) {
            game.spawnActors(new int[][]{{63, 315, 151, 0}, {0, 315, 173, 4, 0, 12}, {64, 315, 173, 1}, {69, 315, 151, 0}});
            game.actors.list[2].active = false;
        }

        // The flag is set for the phases of the all-active spawn set, 156 and 202, while
        // exitStage28 clears it on 154 and 200.
        if (Phase.reached(156)) {
            game.setTriggered(true);
        } else if (Phase.reached(202)) {
            game.setTriggered(true);
        }

        // The pair array and the phase array are parallel, one pair per phase value, so {310, 210}
        // appears twice, once for 154 and once for 200; adding a phase means adding a pair. These
        // are the same phases exitStage28 checks.
        game.addMarkers(new int[][]{{310, 210}, {310, 210}}, new int[]{154, 200}, "/other/tan");
    }

    /**
     * Clears the flag only when the state is 1 and reached(154) or reached(200) holds; any other
     * state value, including 0, leaves it as it was.
     */
    private void exitStage28() {
        switch (game.readState("shijian")) {
            case 1:
                if (Phase.reached(154)) {
                    game.setTriggered(false);
                } else if (Phase.reached(200)) {
                    game.setTriggered(false);
                }
                break;
        }
    }

    /**
     * Phase 150 gives six rows with entry 5 off, and phase 152 gives seven rows with entries 5 and
     * 6 off. When reached(150) holds, the 152 set is skipped.
     */
    private void enterStage29() {

        if (Phase.reached(150)) {
            game.spawnActors(new int[][]{{8, 181, 195, 4}, {11, 131, 195, 4}, {10, 156, 205, 4}, {10, 206, 205, 4}, {11, 231, 195, 4}, {62, 181, 185, 0}});
            game.actors.list[5].active = false;
        } else if (Phase.reached(152)) {
            game.spawnActors(new int[][]{{8, 190, 136, 4}, {11, 121, 220, 8}, {10, 140, 167, 9}, {10, 229, 118, 8}, {11, 249, 162, 9}, {102, 190, 270, 5, 0, 3}, {1004, 190, 157, 0}});
            game.actors.list[5].active = false;
            game.actors.list[6].active = false;
        }

        // The trigger chain checks 152 and then 148. The value 148 has no spawn branch, so where
        // only reached(148) holds the stage is triggered with nothing spawned here.
        if (Phase.reached(152)) {
            game.setTriggered(true);
        } else if (Phase.reached(148)) {
            game.setTriggered(true);
        }

        game.addMarkers(new int[][]{{170, 200}}, new int[]{150}, "/other/tan");
    }

    /**
     * State 2 with reached(150) is the only combination that clears the flag; 150 is also the
     * single marker phase set by enterStage29.
     */
    private void exitStage29() {

        switch (game.readState("shijian")) {
            case 2:
                if (Phase.reached(150)) {
                    game.setTriggered(false);
                }
                break;
        }
    }

    /**
     * With both 142 and 144 reached, the result is one spawned but inactive actor and a triggered
     * stage; with only 142 reached, the actor is spawned and off and the flag is left alone.
     */
    private void enterStage5() {
        if (Phase.reached(142)) {
            game.spawnActors(new int[][]{{-8, 129, 239, 0}});
            game.actors.list[0].active = false;
        }

        if (Phase.reached(144)) {
            game.setTriggered(true);
        }

        game.addMarkers(new int[][]{{218, 213}}, new int[]{142}, "/other/tan");
    }

    /**
     * Needs state 1 and reached(142), the phase of the marker added on entry.
     */
    private void exitStage5() {
        switch (game.readState("shijian")) {
            case 1:
                if (Phase.reached(142)) {
                    game.setTriggered(false);
                }
                break;
        }
    }

    /**
     * Unlike most handlers here, the single spawned row stays active. The trigger hangs on 140,
     * while the marker and the exit check use 138.
     */
    private void enterStage6() {
        if (Phase.reached(138)) {
            game.spawnActors(new int[][]{{-4, 304, 159, 3}});
        }

        if (Phase.reached(140)) {
            game.setTriggered(true);
        }

        game.addMarkers(new int[][]{{290, 178}}, new int[]{138}, "/other/tan");
    }

    /**
     * Only state 2 with reached(138) clears the flag.
     */
    private void exitStage6() {
        switch (game.readState("shijian")) {
            case 2:
                if (Phase.reached(138)) {
                    game.setTriggered(false);
                }
                break;
        }
    }

    /**
     * Spawns two rows and switches off only entry 0, the six-value row; entry 1 stays active.
     */
    private void enterStage7() {
        if (Phase.reached(134)) {
            game.spawnActors(new int[][]{{-9, 332, 191, 3, 22, 14}, {102, 303, 224, 6}});
            game.actors.list[0].active = false;
        }

        if (Phase.reached(136)) {
            game.setTriggered(true);
        }
        // Phase 134 is shared by the spawn check, this marker and exitStage7, while the trigger
        // uses 136.
        game.addMarkers(new int[][]{{497, 185}}, new int[]{134}, "/other/tan");
    }

    /**
     * States 2, 3 and 4 fall through to one shared check. For example, state 3 with reached(134)
     * clears the flag, while state 1 or 5 does nothing.
     */
    private void exitStage7() {
        switch (game.readState("shijian")) {
            case 2:
            case 3:
            case 4:
                if (Phase.reached(134)) {
                    game.setTriggered(false);
                }
                break;
        }
    }

    /**
     * The 120 set is spawned fully active. The 122 set adds a sixth row, {1004, 458, 164, 1}, with
     * the same 458, 164 pair as its first row, and switches that row off.
     */
    private void enterStage16() {
        if (Phase.reached(120)) {
            game.spawnActors(new int[][]{{102, 445, 177, 4}, {4, 395, 177, 4}, {4, 420, 167, 4}, {4, 470, 167, 4}, {4, 495, 177, 4}});
        } else if (Phase.reached(122)) {
            game.spawnActors(new int[][]{{102, 458, 164, 4}, {4, 402, 190, 8}, {4, 425, 130, 9}, {4, 497, 104, 8}, {4, 504, 161, 9}, {1004, 458, 164, 1}});
            game.actors.list[5].active = false;
        }

        if (Phase.reached(122)) {
            game.setTriggered(true);
        }
        game.addMarkers(new int[][]{{435, 199}}, new int[]{120}, "/other/tan");
    }

    /**
     * State 1 with reached(120) clears the flag; 120 is the marker phase, not the trigger phase
     * 122.
     */
    private void exitStage16() {
        switch (game.readState("shijian")) {
            case 1:
                if (Phase.reached(120)) {
                    game.setTriggered(false);
                }
                break;
        }
    }

    /**
     * Both phase branches spawn two rows at -1, -1 and follow with one placeActors row each, whose
     * leading 0 or 1 matches the spawn row position; each boolean row has one value per pair. The
     * branches differ only in the second row's fourth value (3 or 4) and its boolean (false or
     * true). The else branch covers every other phase by spawning just the first row with 176,
     * 240, the same pair the placement rows give it.
     */
    private void enterStage23() {
        if (Phase.reached(94)) {
            game.spawnActors(new int[][]{{57, -1, -1, 0}, {-6, -1, -1, 3, 58, 12}});
            game.placeActors(new int[][]{{0, 176, 240}, {1, 219, 239}}, new boolean[][]{{true}, {false}});
        } else if (Phase.reached(96)) {
            game.spawnActors(new int[][]{{57, -1, -1, 0}, {-6, -1, -1, 4, 58, 12}});
            game.placeActors(new int[][]{{0, 176, 240}, {1, 219, 239}}, new boolean[][]{{true}, {true}});
        } else {
            game.spawnActors(new int[][]{{57, 176, 240, 0}});
        }

        if (Phase.reached(96)) {
            game.setTriggered(true);
        }
        game.addMarkers(new int[][]{{195, 226}}, new int[]{94}, "/other/tan");
    }

    /**
     * State 1 with reached(94) clears the flag; 94 is the marker phase.
     */
    private void exitStage23() {
        switch (game.readState("shijian")) {
            case 1:
                if (Phase.reached(94)) {
                    game.setTriggered(false);
                }
                break;
        }
    }

    /**
     * Only sets the flag when reached(100) holds: no actors, no markers and no exit handler, so
     * nothing in this class clears it for stage 24.
     */
    private void enterStage24() {
        if (Phase.reached(100)) {
            game.setTriggered(true);
        }
    }

    /**
     * The spawn and the trigger both depend on reached(92) and so happen together, while the
     * marker and the exit check use 98.
     */
    private void enterStage22() {
        if (Phase.reached(92)) {
            game.spawnActors(new int[][]{{60, 206, 240, 1, 35, 80}});
            game.actors.list[0].active = false;
        }

        if (Phase.reached(92)) {
            game.setTriggered(true);
        }
        game.addMarkers(new int[][]{{190, 205}}, new int[]{98}, "/other/tan");
    }

    /**
     * Needs state 2 and reached(98).
     */
    private void exitStage22() {
        switch (game.readState("shijian")) {
            case 2:
                if (Phase.reached(98)) {
                    game.setTriggered(false);
                }
                break;
        }
    }

    /**
     * The 88 set switches off all four rows in a loop. The 90 set builds eight rows and switches
     * off entries 0, 1, 2, 6 and 7, leaving 3, 4 and 5 active.
     */
    private void enterStage25() {
        if (Phase.reached(88)) {
            game.spawnActors(new int[][]{{103, 231, 216, 4, 0, 4}, {14, 206, 212, 4}, {14, 256, 212, 4}, {-5, 231, 204, 4}});
            // The bound 4 equals the number of rows just spawned; if the row count changes, the
            // bound must change with it, or rows stay active or setActive receives an index past
            // the new rows.
            for (int i = 0; i < 4; i++) {
                game.actors.setActive(i, false);
            }
        } else if (Phase.reached(90)) {
            game.spawnActors(new int[][]{{4, 218, 108, 4}, {4, 304, 108, 4}, {1, 264, 128, 15}, {103, 264, 196, 4, 0, 4}, {14, 193, 233, 8}, {14, 317, 215, 9}, {1001, 265, 257, 3}, {1003, 264, 196, 0}});
            game.actors.setActive(0, false);
            game.actors.setActive(1, false);
            game.actors.setActive(2, false);
            game.actors.setActive(6, false);
            game.actors.setActive(7, false);
        }

        // Checks 86 before 90. Neither is the spawn phase 88, so the flag can be set with or
        // without the 88 or 90 sets spawned.
        if (Phase.reached(86)) {
            game.setTriggered(true);
        } else if (Phase.reached(90)) {
            game.setTriggered(true);
        }

        game.addMarkers(new int[][]{{176, 198}}, new int[]{88}, "/other/tan");
    }

    /**
     * State 1 with reached(88), the marker phase, clears the flag.
     */
    private void exitStage25() {
        switch (game.readState("shijian")) {
            case 1:
                if (Phase.reached(88)) {
                    game.setTriggered(false);
                }
                break;
        }
    }

    /**
     * Phase 76 spawns five rows and switches them all off; phase 78 spawns a different five rows
     * that stay active. The last row, {103, 269, 158, 4, 0, 4}, is identical in both sets.
     */
    private void enterStage18() {
        if (Phase.reached(76)) {
            game.spawnActors(new int[][]{{2, 225, 158, 4}, {14, 247, 148, 4}, {14, 291, 148, 4}, {2, 313, 158, 4}, {103, 269, 158, 4, 0, 4}});
            // Writes list[i].active directly instead of calling setActive; both forms appear in
            // this class for the same purpose.
            for (int i = 0; i < 5; i++) {
                game.actors.list[i].active = false;
            }
        } else if (Phase.reached(78)) {
            game.spawnActors(new int[][]{{2, 189, 200, 8}, {2, 314, 137, 9}, {14, 227, 153, 9}, {14, 335, 176, 8}, {103, 269, 158, 4, 0, 4}});
        }

        if (Phase.reached(78)) {
            game.setTriggered(true);
        }
        game.addMarkers(new int[][]{{293, 163}}, new int[]{76}, "/other/tan");
    }

    /**
     * State 1 with reached(76) clears the flag.
     */
    private void exitStage18() {
        switch (game.readState("shijian")) {
            case 1:
                if (Phase.reached(76)) {
                    game.setTriggered(false);
                }
                break;
        }
    }

    /**
     * Phase 68 spawns five rows and switches all off; phase 70 spawns five other rows left active
     * and also sets the flag.
     */
    private void enterStage21() {
        if (Phase.reached(68)) {
            game.spawnActors(new int[][]{{14, 159, 162, 4}, {2, 134, 152, 4}, {2, 184, 152, 4}, {14, 109, 162, 4}, {14, 209, 162, 4}});
            for (int i = 0; i < 5; i++) {
                game.actors.setActive(i, false);
            }
        } else if (Phase.reached(70)) {
            game.spawnActors(new int[][]{{2, 228, 248, 8}, {2, 204, 144, 9}, {14, 78, 188, 8}, {14, 136, 125, 8}, {14, 157, 242, 9}});
        }

        if (Phase.reached(70)) {
            game.setTriggered(true);
        }

        game.addMarkers(new int[][]{{240, 202}}, new int[]{68}, "/other/tan");
    }

    /**
     * State 2 with reached(68), the marker phase, clears the flag.
     */
    private void exitStage21() {
        switch (game.readState("shijian")) {
            case 2:
                if (Phase.reached(68)) {
                    game.setTriggered(false);
                }
                break;
        }
    }

    /**
     * Spawns two rows with the same 224, 416 pair and switches off only entry 1, so entry 0 stays
     * active.
     */
    private void enterStage20() {

        if (Phase.reached(72)) {
            game.spawnActors(new int[][]{{55, 224, 416, 0}, {-2, 224, 416, 0}});
            game.actors.setActive(1, false);
        }

        if (Phase.reached(74)) {
            game.setTriggered(true);
        }

        game.addMarkers(new int[][]{{213, 436}}, new int[]{72}, "/other/tan");
    }

    /**
     * State 2 with reached(72) clears the flag.
     */
    private void exitStage20() {
        switch (game.readState("shijian")) {
            case 2:
                if (Phase.reached(72)) {
                    game.setTriggered(false);
                }
                break;
        }
    }

    /**
     * Phase 54 spawns the row and switches it off. Phase 56 spawns the same first four values plus
     * 10 and 20 and leaves it active.
     */
    private void enterStage1() {
        if (Phase.reached(54)) {
            game.spawnActors(new int[][]{{-23, 327, 306, 0}});
            game.actors.setActive(0, false);
        } else if (Phase.reached(56)) {
            game.spawnActors(new int[][]{{-23, 327, 306, 0, 10, 20}});
        }

        // Both branches set the same flag. For example, with 52 false and 56 true the second check
        // sets it; with 52 true the 56 check is skipped and the result is the same.
        if (Phase.reached(52)) {
            game.setTriggered(true);
        } else if (Phase.reached(56)) {
            game.setTriggered(true);
        }
        game.addMarkers(new int[][]{{344, 331}}, new int[]{54}, "/other/tan");
    }

    /**
     * The only exit handler keyed on state 0; it clears the flag when reached(54) also holds.
     */
    private void exitStage1() {
        switch (game.readState("shijian")) {
            case 0:
                if (Phase.reached(54)) {
                    game.setTriggered(false);
                }
                break;
        }
    }

    /**
     * No markers and no exit handler. Phases 50 and 58 choose the spawn set, and 62 can set the
     * flag without anything spawned here.
     */
    private void enterStage12() {
        if (Phase.reached(50)) {
            game.spawnActors(new int[][]{{1001, 184, 162, 0}});
            game.actors.setActive(0, false);
        } else if (Phase.reached(58)) {
            game.spawnActors(new int[][]{{1001, 184, 160, 1}, {15, 183, 403, 5}});
        }
        if (Phase.reached(50)) {
            game.setTriggered(true);
        } else if (Phase.reached(58)) {
            game.setTriggered(true);
        } else if (Phase.reached(62)) {
            game.setTriggered(true);
        }
    }

    /**
     * The 40 and 42 branches spawn the same row and differ only in whether entry 0 is switched
     * off.
     */
    private void enterStage27() {
        if (Phase.reached(40)) {
            game.spawnActors(new int[][]{{-1, 325, 205, 0}});
            game.actors.setActive(0, false);
        } else if (Phase.reached(42)) {
            game.spawnActors(new int[][]{{-1, 325, 205, 0}});
        }

        if (Phase.reached(42)) {
            game.setTriggered(true);
        }
        game.addMarkers(new int[][]{{420, 189}}, new int[]{40}, "/other/tan");
    }

    /**
     * State 1 with reached(40) clears the flag.
     */
    private void exitStage27() {
        switch (game.readState("shijian")) {
            case 1:
                if (Phase.reached(40)) {
                    game.setTriggered(false);
                }
                break;
        }
    }

    /**
     * Phase 24 spawns eight rows and switches all off with the loop bound 8, which matches the row
     * count.
     */
    private void enterStage14() {
        if (Phase.reached(24)) {
            game.spawnActors(new int[][]{{-5, 264, 535, 4}, {14, 239, 543, 4}, {14, 289, 543, 4}, {103, 264, 547, 4, 0, 4}, {10, 469, 563, 6}, {10, 494, 563, 6}, {10, 469, 593, 6}, {10, 494, 593, 6}});
            for (int i = 0; i < 8; i++) {
                game.actors.setActive(i, false);
            }
        } else if (Phase.reached(26) || Phase.reached(300)) {
            // This set is shared by phases 26 and 300, and the nested check below makes them
            // differ.
            game.spawnActors(new int[][]{{1003, 258, 499, 1, 0, 4}, {10, 183, 577, 5}, {10, 208, 557, 5}, {10, 308, 557, 5}, {10, 333, 577, 5}, {103, 258, 499, 4, 0, -2}});
            game.actors.setActive(5, false);
            // Example: with 24 and 26 false and 300 true, entries 5 and 1 to 4 are off, leaving
            // only entry 0 active; with 26 true and 300 false, only entry 5 is off.
            if (Phase.reached(300)) {
                game.actors.setActive(1, false);
                game.actors.setActive(2, false);
                game.actors.setActive(3, false);
                game.actors.setActive(4, false);
            }
        }

        if (Phase.reached(26)) {
            game.setTriggered(true);
        }
        // Two markers, for 24 and 300, matching the two phase checks in exitStage14.
        game.addMarkers(new int[][]{{322, 549}, {250, 500}}, new int[]{24, 300}, "/other/tan");
    }

    /**
     * States 2 and 3 share the check on 24, and state 4 checks 300. For example, state 4 with only
     * 24 reached does nothing.
     */
    private void exitStage14() {
        switch (game.readState("shijian")) {
            case 2:
            case 3:
                if (Phase.reached(24)) {
                    game.setTriggered(false);
                }
                break;
            case 4:
                if (Phase.reached(300)) {
                    game.setTriggered(false);
                }
                break;
        }
    }

    /**
     * Each branch spawns at -1, -1 and places the rows. In the 36 branch, placement row 0 gives
     * two pairs (296, 182 and 346, 182) with two booleans, and row 1 gives three pairs with three
     * booleans; each boolean row's length must equal its pair count.
     */
    private void enterStage26() {
        if (Phase.reached(36)) {
            game.spawnActors(new int[][]{{14, -1, -1, 4}, {2, -1, -1, 4}});
            game.placeActors(new int[][]{{0, 296, 182, 346, 182}, {1, 371, 192, 271, 192, 321, 192}}, new boolean[][]{{false, false}, {false, false, false}});
        } else if (Phase.reached(38)) {
            game.spawnActors(new int[][]{{14, -1, -1, 8}, {14, -1, -1, 9}, {2, -1, -1, 8}, {2, -1, -1, 9}});
            game.placeActors(new int[][]{{0, 258, 263}, {1, 381, 143}, {2, 297, 152, 331, 283}, {3, 258, 205}}
            , new boolean[][]{{true}, {true}, {true, true}, {true}});
        } else if (Phase.reached(44)) {
            game.spawnActors(new int[][]{{14, -1, -1, 9}, {4, -1, -1, 4}, {14, -1, -1, 8}, {2, -1, -1, 8}, {102, -1, -1, 4}});
            game.placeActors(new int[][]{{0, 273, 509}, {1, 200, 559, 250, 559, 225, 539}, {2, 152, 568}, {3, 265, 599}, {4, 250, 456}}
            , new boolean[][]{{true}, {true, true, true}, {true}, {true}, {false}});
        } else if (Phase.reached(46)) {
            game.spawnActors(new int[][]{{14, -1, -1, 9}, {4, -1, -1, 5}, {14, -1, -1, 8}, {2, -1, -1, 8}});
            game.placeActors(new int[][]{{0, 273, 539}, {1, 200, 559, 250, 559, 225, 539}, {2, 152, 568}, {3, 265, 599}}
            , new boolean[][]{{true}, {true, true, true}, {true}, {true}});
        }
        // The trigger chain checks 38, 34 and 46. Phase 34 has no spawn branch, and 44 spawns but
        // has no trigger check.
        if (Phase.reached(38)) {
            game.setTriggered(true);
        } else if (Phase.reached(34)) {
            game.setTriggered(true);
        } else if (Phase.reached(46)) {
            game.setTriggered(true);
        }
        // The marker phases 36 and 44 are the ones exitStage26 checks for states 2 and 3.
        game.addMarkers(new int[][]{{313, 230}, {221, 400}}, new int[]{36, 44}, "/other/tan");
    }

    /**
     * State 2 needs reached(36), and state 3 needs reached(44); any other state does nothing.
     */
    private void exitStage26() {
        switch (game.readState("shijian")) {
            case 2:
                if (Phase.reached(36)) {
                    game.setTriggered(false);
                }
                break;
            case 3:
                if (Phase.reached(44)) {
                    game.setTriggered(false);
                }
                break;
        }
    }

    /**
     * No markers here; markers for phases 30, 48, 64 and 82 are added by enterStage11. The 30 and
     * 48 branches place the single row at four pairs in one order, and the 64 and 82 branches use
     * another order with both 120 pairs first. Phase 60 instead spawns two rows directly.
     */
    private void enterStage10() {
        if (Phase.reached(30)) {
            game.spawnActors(new int[][]{{10, -1, -1, 4}});
            game.placeActors(new int[][]{{0, 114, 120, 114, 190, 254, 120, 254, 190}}
            , new boolean[][]{{true, true, true, true}});
        } else if (Phase.reached(48)) {
            game.spawnActors(new int[][]{{10, -1, -1, 4}});
            game.placeActors(new int[][]{{0, 114, 120, 114, 190, 254, 120, 254, 190}}
            , new boolean[][]{{true, true, true, true}});
        } else if (Phase.reached(60)) {
            game.spawnActors(new int[][]{{0, 184, 130, 4, 0, 14}, {8, 184, 180, 5}});
        } else if (Phase.reached(64)) {
            game.spawnActors(new int[][]{{10, -1, -1, 4}});
            game.placeActors(new int[][]{{0, 114, 120, 254, 120, 114, 190, 254, 190}}
            , new boolean[][]{{true, true, true, true}});
        } else if (Phase.reached(82)) {
            game.spawnActors(new int[][]{{10, -1, -1, 4}});
            game.placeActors(new int[][]{{0, 114, 120, 254, 120, 114, 190, 254, 190}}
            , new boolean[][]{{true, true, true, true}});
        }

        // Lists the same five phases as the spawn chain, in the same order, so each spawn set
        // comes with the flag set.
        if (Phase.reached(30)) {
            game.setTriggered(true);
        } else if (Phase.reached(48)) {
            game.setTriggered(true);
        } else if (Phase.reached(60)) {
            game.setTriggered(true);
        } else if (Phase.reached(64)) {
            game.setTriggered(true);
        } else if (Phase.reached(82)) {
            game.setTriggered(true);
        }
    }

    /**
     * Phase 28 spawns four rows, all off. Phase 102 spawns five rows, all off. Phase 104 spawns
     * six rows at -1, -1 and places them, with the last row's single boolean false.
     */
    private void enterStage11() {
        if (Phase.reached(28)) {
            game.spawnActors(new int[][]{{10, 396, 532, 4}, {10, 421, 522, 4}, {10, 471, 522, 4}, {10, 496, 532, 4}});
            for (int i = 0; i < 4; i++) {
                game.actors.setActive(i, false);
            }
        } else if (Phase.reached(102)) {
            game.spawnActors(new int[][]{{11, 262, 202, 4}, {10, 287, 192, 4}, {11, 312, 202, 4}, {10, 337, 192, 4}, {11, 362, 202, 4}});
            for (int i = 0; i < 5; i++) {
                game.actors.setActive(i, false);
            }
        } else if (Phase.reached(104)) {
            game.spawnActors(new int[][]{{10, -1, -1, 8}, {11, -1, -1, 9}, {11, -1, -1, 4}, {10, -1, -1, 9}, {11, -1, -1, 8}, {53, -1, -1, 0, 0, -10}});
            game.placeActors(new int[][]{{0, 247, 258}, {1, 261, 218}, {2, 312, 192}, {3, 372, 229}, {4, 379, 262}, {5, 312, 172}}
            , new boolean[][]{{true}, {true}, {true}, {true}, {true}, {false}});
        }

        // Checks 28 last, after 32, 66, 80, 84 and 104, while the spawn chain checks 28 first; so
        // 28 sets the flag only when none of the earlier five hold.
        if (Phase.reached(32)) {
            game.setTriggered(true);
        } else if (Phase.reached(66)) {
            game.setTriggered(true);
        } else if (Phase.reached(80)) {
            game.setTriggered(true);
        } else if (Phase.reached(84)) {
            game.setTriggered(true);
        } else if (Phase.reached(104)) {
            game.setTriggered(true);
        } else if (Phase.reached(28)) {
            game.setTriggered(true);
        }
        // Five markers: 102 at its own pair, and 30, 48, 64 and 82 all at 307, 140. Those four are
        // the phases enterStage10 reacts to, while exitStage11 clears only on 102.
        game.addMarkers(new int[][]{{304, 179}, {307, 140}, {307, 140}, {307, 140}, {307, 140}}, new int[]{102, 30, 48, 64, 82}, "/other/tan");
    }

    /**
     * State 3 with reached(102) clears the flag.
     */
    private void exitStage11() {
        switch (game.readState("shijian")) {
            case 3:
                if (Phase.reached(102)) {
                    game.setTriggered(false);
                }
                break;
        }
    }

    /**
     * Phase 16 spawns two rows at -1, -1 and places them, 132 spawns one row directly, and 146
     * spawns three rows and switches off entries 1 and 2. No markers here; enterStage4 adds them
     * for 114, 118 and 146.
     */
    private void enterStage2() {
        if (Phase.reached(16)) {
            game.spawnActors(new int[][]{{59, -1, -1, 0}, {1001, -1, -1, 2}});
            game.placeActors(new int[][]{{0, 177, 224, 207, 224}, {1, 210, 223}}, new boolean[][]{{false, false}, {true}});
        } else if (Phase.reached(132)) {
            game.spawnActors(new int[][]{{51, 192, 211, 0}});
        } else if (Phase.reached(146)) {
            game.spawnActors(new int[][]{{51, 253, 160, 0}, {103, 192, 201, 4, 0, 8}, {1002, 192, 205, 0, -6, 8}});
            game.actors.list[1].active = false;
            game.actors.list[2].active = false;
        }
        // Checks 16, 114, 118, 132 and 146. Phases 114 and 118 have no spawn set, so they set the
        // flag with nothing spawned here.
        if (Phase.reached(16)) {
            game.setTriggered(true);
        } else if (Phase.reached(114)) {
            game.setTriggered(true);
        } else if (Phase.reached(118)) {
            game.setTriggered(true);
        } else if (Phase.reached(132)) {
            game.setTriggered(true);
        } else if (Phase.reached(146)) {
            game.setTriggered(true);
        }
    }

    /**
     * Spawn branches for 18, 20, 22, 106 and 108. Only 20 deactivates rows, all six, with a loop
     * bound that matches its row count.
     */
    private void enterStage13() {
        if (Phase.reached(18)) {
            game.spawnActors(new int[][]{{100, -1, -1, 4, 0, 6}, {101, -1, -1, 4, 0, 8}, {59, -1, -1, 0}});
            game.placeActors(new int[][]{{0, 311, 158}, {1, 281, 158}, {2, 281, 159, 311, 159}}, new boolean[][]{{false}, {false}, {false, false}});
        } else if (Phase.reached(20)) {
            game.spawnActors(new int[][]{{102, 219, 582, 5}, {10, 169, 582, 5}, {10, 194, 592, 5}, {10, 244, 592, 5}, {10, 269, 582, 5}, {-3, 197, 523, 3}});
            for (int i = 0; i < 6; i++) {
                game.actors.setActive(i, false);
            }
        } else if (Phase.reached(22)) {
            game.spawnActors(new int[][]{{102, 220, 521, 12, 0, 18}, {10, 170, 521, 4}, {10, 195, 511, 4}, {10, 245, 511, 4}, {10, 270, 521, 4}});
        } else if (Phase.reached(106)) {
            // Row 3 is placed at three pairs all marked false and row 4 at four pairs all marked
            // true; the boolean rows must keep those counts.
            game.spawnActors(new int[][]{{67, -1, -1, 0}, {61, -1, -1, 0}, {4, -1, -1, 4}, {59, -1, -1, 0}, {4, -1, -1, 5}, {1, -1, -1, 5, 0, 18}});
            game.placeActors(new int[][]{{0, 293, 144}, {1, 293, 182}, {2, 268, 150, 293, 165, 318, 150}, {3, 265, 149, 315, 149, 290, 164}, {4, 241, 249, 261, 225, 325, 225, 345, 249}, {5, 293, 237}}, new boolean[][]{{false}, {false}, {true, true, true}, {false, false, false}, {true, true, true, true}, {true}});
        } else if (Phase.reached(108)) {
            game.spawnActors(new int[][]{{4, -1, -1, 9}, {4, -1, -1, 8}, {1, -1, -1, 12}, {100, -1, -1, 13}, {101, -1, -1, 5}, {103, -1, -1, 5}, {59, -1, -1, 0}});
            game.placeActors(new int[][]{{0, 194, 178, 342, 241}, {1, 226, 229, 365, 190}, {2, 293, 237}, {3, 293, 296}, {4, 268, 316}, {5, 318, 316}, {6, 271, 169, 296, 150, 321, 169}}
            , new boolean[][]{{true, true}, {true, true}, {true}, {true}, {true}, {true}, {false, false, false}});
        }
        // Checks 18, 22 and 108. The marker phases 20 and 106 spawn sets but do not set the flag
        // here.
        if (Phase.reached(18)) {
            game.setTriggered(true);
        } else if (Phase.reached(22)) {
            game.setTriggered(true);
        } else if (Phase.reached(108)) {
            game.setTriggered(true);
        }
        // The marker phases 20 and 106 match the two checks in exitStage13.
        game.addMarkers(new int[][]{{268, 519}, {515, 310}}, new int[]{20, 106}, "/other/tan");
    }

    /**
     * States 1 and 2 check 20, and states 3 and 4 check 106. For example, state 2 with 106 reached
     * but not 20 does nothing.
     */
    private void exitStage13() {
        switch (game.readState("shijian")) {
            case 1:
            case 2:
                if (Phase.reached(20)) {
                    game.setTriggered(false);
                }
                break;
            case 3:
            case 4:
                if (Phase.reached(106)) {
                    game.setTriggered(false);
                }
                break;
        }
    }

    /**
     * Six spawn branches, for 6, 8, 110, 126, 128 and 130, tried in that order. Rows at -1, -1 are
     * followed by placement rows numbered from 0.
     */
    private void enterStage15() {
        if (Phase.reached(6)) {
            game.spawnActors(new int[][]{{67, -1, -1, 0}, {61, -1, -1, 0}, {4, -1, -1, 4}, {1, -1, -1, 4, 0, 16}, {65, -1, -1, 0, 0, 4}, {101, -1, -1, 13}});
            game.placeActors(new int[][]{{0, 152, 136}, {1, 152, 174}, {2, 100, 241, 120, 217, 184, 217, 204, 241}, {3, 152, 229}, {4, 125, 222}, {5, 127, 308}}, new boolean[][]{{false}, {false}, {true, true, true, true}, {true}, {false}, {false}});
        } else if (Phase.reached(8)) {
            game.spawnActors(new int[][]{{4, 80, 274, 8}, {4, 81, 226, 9}, {1, 152, 229, 12}, {1001, 161, 308, 2}, {65, 152, 308, 1, 0, 6}, {101, 127, 328, 5}, {4, 197, 241, 8}, {4, 237, 203, 9}});
            game.actors.list[3].active = false;
        } else if (Phase.reached(110)) {
            game.spawnActors(new int[][]{{100, -1, -1, 4}, {101, -1, -1, 4, 0, 2}, {103, -1, -1, 4, 0, 5}, {59, -1, -1, 0}, {59, -1, -1, 0}});
            game.placeActors(new int[][]{{0, 152, 200}, {1, 132, 180}, {2, 172, 180}, {3, 132, 181, 172, 181}, {4, 152, 201}}
            , new boolean[][]{{false}, {false}, {false}, {false, false}, {false}});
        } else if (Phase.reached(126)) {
            game.spawnActors(new int[][]{{62, -1, -1, 0}, {8, -1, -1, 4}, {11, -1, -1, 4}, {10, -1, -1, 4}});
            game.placeActors(new int[][]{{0, 472, 145}, {1, 472, 155}, {2, 422, 155, 522, 155}, {3, 447, 165, 497, 165}}
            , new boolean[][]{{false}, {true}, {true, true}, {true, true}});
        } else if (Phase.reached(128)) {
            // Eleven rows and eleven placement rows, indexed 0 to 10. Rows 9 and 10 get two pairs
            // each, so their boolean rows have two values.
            game.spawnActors(new int[][]{{8, -1, -1, 4}, {11, -1, -1, 9}, {11, -1, -1, 8}, {10, -1, -1, 8}, {10, -1, -1, 9}, {100, -1, -1, 13}, {101, -1, -1, 13}, {103, -1, -1, 13, 0, 10}, {0, -1, -1, 5, 0, 8}, {3, -1, -1, 5}, {4, -1, -1, 5}});
            game.placeActors(new int[][]{{0, 472, 128}, {1, 406, 203}, {2, 535, 157}, {3, 423, 144}, {4, 544, 208}, {5, 472, 185}, {6, 447, 205}, {7, 497, 205}, {8, 472, 275}, {9, 447, 295, 497, 295}, {10, 422, 275, 522, 275}},
                    new boolean[][]{{true}, {true}, {true}, {true}, {true}, {true}, {true}, {true}, {false}, {false, false}, {false, false}});
        } else if (Phase.reached(130)) {
            // Ten rows, with entries 6 to 9 switched off below and 0 to 5 left active.
            game.spawnActors(new int[][]{{0, 455, 169, 4, 0, 12}, {8, 485, 169, 4}, {3, 425, 149, 4}, {3, 515, 149, 4}, {4, 425, 189, 4}, {4, 515, 189, 4}, {1003, 495, 206, 3}, {5, 470, 314, 5}, {7, 445, 334, 9}, {7, 495, 334, 9}});
            game.actors.list[6].active = false;
            game.actors.list[7].active = false;
            game.actors.list[8].active = false;
            game.actors.list[9].active = false;
        }
        // Checks 8, 110, 128 and 130. The marker phases 6 and 126 spawn sets but do not set the
        // flag.
        if (Phase.reached(8)) {
            game.setTriggered(true);
        } else if (Phase.reached(110)) {
            game.setTriggered(true);
        } else if (Phase.reached(128)) {
            game.setTriggered(true);
        } else if (Phase.reached(130)) {
            game.setTriggered(true);
        }
        game.addMarkers(new int[][]{{143, 246}, {462, 150}}, new int[]{6, 126}, "/other/tan");
    }

    /**
     * State 1 checks 6 and state 2 checks 126, the two marker phases added on entry.
     */
    private void exitStage15() {
        switch (game.readState("shijian")) {
            case 1:
                if (Phase.reached(6)) {
                    game.setTriggered(false);
                }
                break;
            case 2:
                if (Phase.reached(126)) {
                    game.setTriggered(false);
                }
                break;
        }
    }

    /**
     * Only the flag and markers: the chain checks 116, 204 and then 112. The three markers share
     * the pair 190, 30 and use 114, 118 and 146, phases that enterStage2 also checks.
     */
    private void enterStage4() {
        if (Phase.reached(116)) {
            game.setTriggered(true);
        } else if (Phase.reached(204)) {
            game.setTriggered(true);
        } else if (Phase.reached(112)) {
            game.setTriggered(true);
        }
        game.addMarkers(new int[][]{{190, 30}, {190, 30}, {190, 30}}, new int[]{114, 118, 146}, "/other/tan");
    }

    /**
     * Spawn branches for 0, 2, 4 and 124, tried in that order, so any phase where reached(0) holds
     * gets the first set.
     */
    private void enterStage17() {
        if (Phase.reached(0)) {
            game.spawnActors(new int[][]{{4, -1, -1, 10, 0, 4}, {4, -1, -1, 10, 0, 4}, {4, -1, -1, 10, 0, 4}, {3, -1, -1, 11, 0, 4}, {7, -1, -1, 5}, {5, -1, -1, 5}});
            game.placeActors(new int[][]{{0, 398, 119, 448, 139, 498, 119}, {1, 368, 149, 418, 169, 478, 169, 528, 149}, {2, 388, 199, 508, 199}, {3, 448, 209}, {4, 416, 552, 441, 532, 501, 532, 526, 552}, {5, 471, 552}}, new boolean[][]{{true, true, true}, {true, true, true, true}, {true, true}, {true}, {true, true, true, true}, {true}});
        } else if (Phase.reached(2)) {
            game.spawnActors(new int[][]{{4, 197, 168, 4, 0, 4}, {4, 247, 168, 4, 0, 4}, {3, 222, 183, 4, 0, 4}, {65, 182, 191, 3, 0, 8}, {-7, 187, 212, 3, 50, 50}});
            for (int i = 0; i < 5; i++) {
                game.actors.setActive(i, false);
            }
        } else if (Phase.reached(4)) {
            game.spawnActors(new int[][]{{4, 142, 280, 9}, {4, 220, 267, 8}, {3, 192, 295, 8}, {60, 245, 224, 1, 35, 90}, {-7, 124, 247, 4, 45, 42}, {4, 480, 327, 8, 0, -50}, {4, 480, 327, 8, 0, -18}, {68, 160, 147, 0}, {100, 230, 240, 6, 0, 6}, {101, 255, 250, 6}});
            game.actors.setActive(3, false);
            // Starts at 5, so entries 5 to 9 are off along with entry 3; with ten rows, entries 0,
            // 1, 2 and 4 stay active.
            for (int i = 5; i < 10; i++) {
                game.actors.setActive(i, false);
            }
        } else if (Phase.reached(124)) {
            // Thirteen rows at -1, -1 and thirteen placement rows numbered 0 to 12. The rows with
            // two or four pairs carry boolean rows of the same length.
            game.spawnActors(new int[][]{{4, -1, -1, 10}, {3, -1, -1, 11}, {4, -1, -1, 10}, {3, -1, -1, 11}, {0, -1, -1, 4, 0, 14}, {5, -1, -1, 5}, {6, -1, -1, 5}, {103, -1, -1, 5}, {100, -1, -1, 5}, {101, -1, -1, 5}, {7, -1, -1, 5}, {6, -1, -1, 5}, {7, -1, -1, 5}});
            game.placeActors(new int[][]{{0, 101, 444, 201, 444}, {1, 151, 464}, {2, 71, 474, 231, 474, 121, 494, 181, 494}, {3, 91, 524, 211, 524}, {4, 151, 534}, {5, 151, 613}, {6, 201, 613}, {7, 101, 613}, {8, 126, 633}, {9, 176, 633}, {10, 76, 633, 226, 633}, {11, 101, 653, 201, 653}, {12, 151, 653}}, new boolean[][]{{true, true}, {true}, {true, true, true, true}, {true, true}, {true}, {true}, {true}, {true}, {true}, {true}, {true, true}, {true, true}, {true}});
        }

        // Checks 0, 4 and 124. Phase 2 spawns its all-off set without setting the flag here.
        if (Phase.reached(0)) {
            game.setTriggered(true);
        } else if (Phase.reached(4)) {
            game.setTriggered(true);
        } else if (Phase.reached(124)) {
            game.setTriggered(true);
        }
        // Two markers at the same pair, for phases 1 and 2; exitStage17 checks only 2.
        game.addMarkers(new int[][]{{171, 293}, {171, 293}}, new int[]{1, 2}, "/other/tan");
    }

    /**
     * State 2 with reached(2) clears the flag; any other state leaves it set.
     */
    private void exitStage17() {
        switch (game.readState("shijian")) {
            case 2:
                if (Phase.reached(2)) {
                    game.setTriggered(false);
                }
                break;
        }
    }
}
