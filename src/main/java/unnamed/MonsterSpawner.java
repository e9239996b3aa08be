/*
 * Spawns one enemy group per call. spawn either plays a fixed roster keyed by the inherited step
 * counter or rolls a random main monster with optional sub-monsters. Both paths hand a numeric
 * sprite id (as a string), a display name, a count of 1, a sub-monster id array or null, and a
 * boolean to the inherited spawnMonster, then call applyStats with the same id, which calls
 * setOffsets, setScales and setTables. Scripted sub-monster ids run from 0 to 56 and random ones
 * from 57 to 101, so the two ranges never overlap. applyStats covers ids 1 to 24, and every id
 * either path passes falls in that range.
 */
package unnamed;

public final class MonsterSpawner extends MonsterBase {

    /**
     * Passes the engine, id and position unchanged to MonsterBase and sets nothing of its own, so
     * step, finished and the spawn and setter methods used below all come from the base class.
     */
    public MonsterSpawner(final GameEngine battle, final int id, final int x, final int y) {
        super(battle, id, x, y);
    }

    /**
     * GameConstants.storyBattle picks the fixed per-step sequence; otherwise a random monster is rolled. Only
     * one of the two runs per call.
     */
    public final void spawn() {
        // The flag is read again on every call, so changing it between calls switches the mode for
        // the next spawn.
        if (GameConstants.storyBattle) {
            spawnScripted();
        } else {
            spawnRandom();
        }
    }

    /**
     * One row index i is shared by every table, so the sprite, the name and the sub-monster pool
     * always come from the same row; for example, i = 2 gives sprite 17, a name from the third
     * name row, and sub ids drawn from 67 to 71.
     */
    private void spawnRandom() {
        // spriteIds, displayNames and subIdTable are parallel tables: row i of each belongs together, so all
        // three must keep the same row count (9) and order.
        int[] spriteIds = { 22, 21, 17, 16, 15, 14, 13, 12, 18 };
        // Every row holds 5 entries, which the allSubMonsters path below depends on.
        String[][] displayNames = { { "刀匪", "练气士", "气虚刀客", "碎丹凶匪", "散刀仙" },
            { "媚蛇", "钩镰幻妖", "迷幻妖姬", "元丹妖蛇", "化形天妖" }, { "蟹妖", "青镰甲妖", "炎面甲士", "异世海修", "破元妖虫" },
            { "天霞剑客", "天元修士", "飞羽天兵", "醉心剑士", "仙宫剑卫" }, { "炼妖侠卫", "寂灭飞将", "除魔神将", "混沌天将", "幻天神兵" },
            { "剑祀枪卫", "练气霸主", "凝丹枪侠", "霸元枪煞", "碎婴卫士" }, { "剑侠", "魔剑客", "仙剑守卫", "破道散修", "御天侠士" },
            { "天丹剑客", "血元剑侠", "灵丹修士", "化婴散仙", "天狱侠卫" }, { "魔斧卫", "雷域上仙", "化神霸主", "炼虚斧卫", "天狱凶霸" } };
        int[][] subIdTable = { { 57, 58, 59, 60, 61 }, { 62, 63, 64, 65, 66 }, { 67, 68, 69, 70, 71 }, { 72, 73, 74, 75, 76 },
            { 77, 78, 79, 80, 81 }, { 82, 83, 84, 85, 86 }, { 87, 88, 89, 90, 91 }, { 92, 93, 94, 95, 96 }, { 97, 98, 99, 100, 101 } };
        int[] subIds = null;
        String mainName;
        // This index is valid for all three tables only if random's upper bound is exclusive,
        // giving 0..8 here.
        int i = Draw.random(0, spriteIds.length);
        int mainId = spriteIds[i];
        // The name is drawn separately from the sub ids, so any of a row's five names can pair
        // with any sub-monster set from that row.
        mainName = displayNames[i][Draw.random(0, displayNames[i].length)];
        // If random excludes its upper bound, p ranges over 0 to 9 and the test below passes only
        // for 0, 1 and 2, so sub-monsters appear in three of ten random spawns when allSubMonsters
        // is off.
        int p = Draw.random(0, 10);
        // allSubMonsters forces p to 0, so the sub-monster branch always runs.
        if (GameConstants.allSubMonsters) {
            p = 0;
        }
        // When this branch is skipped, subIds stays null and spawnMonster gets no sub-monsters.
        if (p < 3) {
            // With allSubMonsters off, this gives a count of 2 or 3 under an exclusive upper bound.
            int num = Draw.random(2, 4);
            if (GameConstants.allSubMonsters) {
                // With allSubMonsters on, the count is 5, which must not exceed the length of a subIdTable
                // row, or subIdTable[i][j] goes out of range.
                num = 5;
            }
            // The loop below is bounded by this array's length, not by the table row, so num alone
            // decides how many sub-monsters are passed on.
            subIds = new int[num];
            for (int j = 0; j < subIds.length; j++) {
                if (GameConstants.allSubMonsters) {
                    // With allSubMonsters on, the row is copied in order, with no randomness. For i = 0
                    // that gives {57, 58, 59, 60, 61}.
                    subIds[j] = subIdTable[i][j];
                } else {
                    // Each slot draws its own column, so a sub id can repeat; with i = 0, drawing
                    // column 2 twice gives {59, 59}.
                    subIds[j] = subIdTable[i][Draw.random(0, subIdTable[i].length)];
                }
            }
        }
        // The random path passes true as the last argument on every call, and it reaches this call
        // whether or not sub-monsters were rolled.
        spawnMonster(String.valueOf(mainId), mainName, 1, subIds, true);
        // Stats are applied after the spawn call. Every id in spriteIds has a case in applyStats.
        applyStats(mainId);
    }

    /**
     * Maps steps 1 to 43 to a fixed main id, name and sub-monster list; any other step matches no
     * case, so nothing is spawned, applyStats is not called and finished is left unchanged. Some
     * steps repeat another step exactly: steps 2, 4, 27, 29 and 32 all spawn id 14 with no
     * sub-monsters, and steps 6 and 22 are identical.
     */
    private void spawnScripted() {
        // step is only read in this class and is never changed by it.
        switch (step) {
            case 1:
                // The last argument is false in twelve cases (1, 5, 6, 10, 14, 18, 22, 23, 37, 38,
                // 39 and 43), and each of those also sets finished; steps 36 and 41 set finished
                // but pass true.
                spawnMonster("7", "驭龙神将", 1, new int[] { 0, 1, 2 }, false);
                applyStats(7);
                // Fourteen of the 43 cases set finished to true, and no case in this class sets it
                // back to false.
                this.finished = true;
                break;
            case 2:
                // Passing null instead of an array means this step has no sub-monsters, the same
                // as a random spawn that rolled none.
                spawnMonster("14", "仙兵", 1, null, true);
                applyStats(14);
                break;
            case 3:
                spawnMonster("18", "项奎", 1, new int[] { 3, 4 }, true);
                applyStats(18);
                break;
            case 4:
                spawnMonster("14", "仙兵", 1, null, true);
                applyStats(14);
                break;
            case 5:
                spawnMonster("3", "双头血虎", 1, new int[] { 5, 6, 7 }, false);
                applyStats(3);
                this.finished = true;
                break;
            case 6:
                spawnMonster("5", "青凰", 1, new int[] { 8, 9, 10 }, false);
                applyStats(5);
                this.finished = true;
                break;
            case 7:
                spawnMonster("16", "剑祀弟子", 1, new int[] { 11 }, true);
                applyStats(16);
                break;
            case 8:
                spawnMonster("12", "剑祀上仙", 1, new int[] { 12, 13 }, true);
                applyStats(12);
                break;
            case 9:
                spawnMonster("16", "剑祀弟子", 1, null, true);
                applyStats(16);
                break;
            case 10:
                spawnMonster("1", "梧林雪", 1, new int[] { 14, 15, 16 }, false);
                applyStats(1);
                this.finished = true;
                break;
            case 11:
                spawnMonster("14", "仙界上仙", 1, new int[] { 17, 18 }, true);
                applyStats(14);
                break;
            case 12:
                // Sub id 18 also appears in step 11, so scripted sub ids are not unique to one
                // step; the same holds for 3 and 4, 8 to 10, 11 to 13, 32 and 33, and 39 to 41.
                spawnMonster("14", "仙界上仙", 1, new int[] { 19, 18 }, true);
                applyStats(14);
                break;
            case 13:
                spawnMonster("14", "仙界上仙", 1, null, true);
                applyStats(14);
                break;
            case 14:
                spawnMonster("23", "幻妖", 1, new int[] { 20, 21, 22 }, false);
                applyStats(23);
                this.finished = true;
                break;
            case 15:
                spawnMonster("16", "剑祀弟子", 1, new int[] { 11 }, true);
                applyStats(16);
                break;
            case 16:
                spawnMonster("12", "剑祀上仙", 1, new int[] { 12, 13 }, true);
                applyStats(12);
                break;
            case 17:
                spawnMonster("16", "剑祀弟子", 1, null, true);
                applyStats(16);
                break;
            case 18:
                spawnMonster("2", "惘鬼", 1, new int[] { 23, 24, 25 }, false);
                applyStats(2);
                this.finished = true;
                break;
            case 19:
                // Step 19 pairs main id 12 with sub id 11, which steps 7 and 15 pair with main id
                // 16.
                spawnMonster("12", "剑祀上仙", 1, new int[] { 11 }, true);
                applyStats(12);
                break;
            case 20:
                spawnMonster("10", "南栀子", 1, new int[] { 26, 27, 28 }, true);
                applyStats(10);
                break;
            case 21:
                spawnMonster("12", "剑祀上仙", 1, null, true);
                applyStats(12);
                break;
            case 22:
                spawnMonster("5", "青凰", 1, new int[] { 8, 9, 10 }, false);
                applyStats(5);
                this.finished = true;
                break;
            case 23:
                spawnMonster("6", "无天妖蛟", 1, new int[] { 29, 30, 31 }, false);
                applyStats(6);
                this.finished = true;
                break;
            case 24:
                spawnMonster("13", "南兴上仙", 1, new int[] { 32, 33 }, true);
                applyStats(13);
                break;
            case 25:
                spawnMonster("13", "南兴上仙", 1, new int[] { 32, 33 }, true);
                applyStats(13);
                break;
            case 26:
                spawnMonster("13", "南兴上仙", 1, null, true);
                applyStats(13);
                break;
            case 27:
                spawnMonster("14", "仙兵", 1, null, true);
                applyStats(14);
                break;
            case 28:
                spawnMonster("18", "项奎", 1, new int[] { 3, 4 }, true);
                applyStats(18);
                break;
            case 29:
                spawnMonster("14", "仙兵", 1, null, true);
                applyStats(14);
                break;
            case 30:
                spawnMonster("14", "仙兵", 1, new int[] { 34, 35 }, true);
                applyStats(14);
                break;
            case 31:
                spawnMonster("11", "许戎", 1, new int[] { 36, 37, 38 }, true);
                applyStats(11);
                break;
            case 32:
                spawnMonster("14", "仙兵", 1, null, true);
                applyStats(14);
                break;
            case 33:
                spawnMonster("13", "南兴上仙", 1, new int[] { 32 }, true);
                applyStats(13);
                break;
            case 34:
                spawnMonster("20", "竹以蕊", 1, new int[] { 39, 40, 41 }, true);
                applyStats(20);
                break;
            case 35:
                spawnMonster("13", "南兴上仙", 1, null, true);
                applyStats(13);
                break;
            case 36:
                spawnMonster("19", "逸广天", 1, new int[] { 42, 43, 44 }, true);
                applyStats(19);
                this.finished = true;
                break;
            case 37:
                spawnMonster("9", "仙狮狂兽", 1, new int[] { 45, 46, 47 }, false);
                applyStats(9);
                this.finished = true;
                break;
            case 38:
                spawnMonster("4", "冥灵丹红堇", 1, new int[] { 48, 49, 50 }, false);
                applyStats(4);
                this.finished = true;
                break;
            case 39:
                spawnMonster("8", "界龙", 1, new int[] { 51, 52, 53 }, false);
                applyStats(8);
                this.finished = true;
                break;
            case 40:
                spawnMonster("13", "南兴上仙", 1, new int[] { 32 }, true);
                applyStats(13);
                break;
            case 41:
                spawnMonster("20", "竹以蕊", 1, new int[] { 39, 40, 41 }, true);
                applyStats(20);
                this.finished = true;
                break;
            case 42:
                spawnMonster("13", "南兴上仙", 1, null, true);
                applyStats(13);
                break;
            case 43:
                // Step 43 uses the same name as step 36 but main id 24 and its own sub ids 54 to
                // 56, the highest of the scripted sub ids.
                spawnMonster("24", "逸广天", 1, new int[] { 54, 55, 56 }, false);
                applyStats(24);
                this.finished = true;
        }
    }

    /**
     * Every case makes the same three calls with fixed literals: setOffsets with two ints,
     * setScales with two ints, and setTables with a table of two rows of four ints each. An id
     * outside 1 to 24 matches no case, and none of the three setters is called.
     */
    private void applyStats(final int id) {
        switch (id) {
            // Ids 15, 17, 21 and 22 are reached only through spawnRandom; the scripted steps use
            // the other twenty ids.
            case 1:
                setOffsets(-3, -114);
                setScales(7, -62);
                setTables(new int[][] { { 84, 84, 96, 102 }, { 81, 83, 77, 76 } });
                break;
            case 2:
                setOffsets(13, -169);
                setScales(4, -73);
                setTables(new int[][] { { 80, 85, 87, 93 }, { 85, 78, 79, 78 } });
                break;
            case 3:
                setOffsets(11, -110);
                setScales(18, -56);
                setTables(new int[][] { { 90, 88, 91, 93 }, { 88, 87, 88, 87 } });
                break;
            case 4:
                setOffsets(-3, -133);
                setScales(14, -56);
                setTables(new int[][] { { 79, 77, 77, 90 }, { 76, 68, 55, 59 } });
                break;
            case 5:
                setOffsets(-20, -182);
                setScales(14, -66);
                setTables(new int[][] { { 99, 86, 82, 94 }, { 75, 75, 75, 74 } });
                break;
            case 6:
                setOffsets(52, -177);
                setScales(26, -66);
                setTables(new int[][] { { 79, 80, 87, 107 }, { 70, 69, 68, 67 } });
                break;
            case 7:
                setOffsets(27, -144);
                setScales(21, -56);
                setTables(new int[][] { { 98, 97, 98, 99 }, { 87, 85, 87, 82 } });
                break;
            case 8:
                setOffsets(46, -150);
                setScales(25, -63);
                setTables(new int[][] { { 82, 78, 86, 99 }, { 78, 77, 78, 77 } });
                break;
            case 9:
                setOffsets(10, -105);
                setScales(17, -55);
                setTables(new int[][] { { 72, 71, 72, 87 }, { 72, 71, 71, 70 } });
                break;
            case 10:
                setOffsets(-2, -108);
                setScales(7, -53);
                setTables(new int[][] { { 71, 58, 62, 85 }, { 93, 76, 84, 90 } });
                break;
            case 11:
                setOffsets(-7, -107);
                setScales(2, -60);
                setTables(new int[][] { { 64, 56, 70, 84 }, { 69, 64, 72, 60 } });
                break;
            case 12:
                setOffsets(0, -113);
                setScales(8, -59);
                setTables(new int[][] { { 73, 63, 65, 93 }, { 75, 73, 68, 64 } });
                break;
            case 13:
                setOffsets(-7, -104);
                setScales(0, -56);
                setTables(new int[][] { { 73, 61, 71, 80 }, { 82, 83, 83, 71 } });
                break;
            case 14:
                setOffsets(0, -98);
                setScales(8, -53);
                setTables(new int[][] { { 63, 65, 72, 78 }, { 73, 74, 68, 76 } });
                break;
            case 15:
                setOffsets(0, -128);
                setScales(9, -62);
                setTables(new int[][] { { 62, 62, 67, 89 }, { 72, 67, 67, 67 } });
                break;
            case 16:
                setOffsets(-8, -122);
                setScales(4, -61);
                setTables(new int[][] { { 59, 60, 65, 79 }, { 78, 67, 60, 65 } });
                break;
            case 17:
                setOffsets(3, -104);
                setScales(6, -52);
                setTables(new int[][] { { 78, 60, 68, 99 }, { 78, 68, 68, 69 } });
                break;
            case 18:
                setOffsets(0, -99);
                setScales(8, -54);
                setTables(new int[][] { { 68, 74, 66, 96 }, { 67, 67, 67, 67 } });
                break;
            case 19:
                setOffsets(0, -132);
                setScales(6, -61);
                setTables(new int[][] { { 57, 58, 72, 85 }, { 78, 87, 72, 89 } });
                break;
            case 20:
                setOffsets(-3, -89);
                setScales(4, -54);
                setTables(new int[][] { { 66, 57, 61, 94 }, { 61, 65, 59, 61 } });
                break;
            case 21:
                setOffsets(-6, -115);
                setScales(5, -63);
                setTables(new int[][] { { 65, 63, 72, 86 }, { 72, 75, 68, 63 } });
                break;
            case 22:
                setOffsets(9, -93);
                setScales(12, -53);
                setTables(new int[][] { { 72, 67, 82, 93 }, { 90, 85, 80, 91 } });
                break;
            case 23:
                setOffsets(0, -165);
                setScales(13, -62);
                setTables(new int[][] { { 72, 95, 82, 80 }, { 56, 57, 57, 54 } });
                break;
            case 24:
                setOffsets(-5, -158);
                setScales(14, -65);
                setTables(new int[][] { { 67, 69, 73, 89 }, { 58, 54, 54, 49 } });
        }
    }
}
