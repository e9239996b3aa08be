/*
 * Builds the fixed battle data for a game and hands it to the GameEngine passed to the
 * constructor. loadLevelTable fills a 241-row integer table and passes it on in one call.
 * loadBattleText passes a fixed set of battle messages. getMemberPositions computes party
 * coordinates from the engine's battle state and also sets the engine's member slot order. The
 * static getters build fresh arrays on each call; they link phase numbers, either read from
 * Phase.current or stored as the first element of a row, to level-table ids, opponent coordinates
 * and dialogue. The instance loaders need the engine reference, so they must run before release(),
 * which clears that reference and the text fields.
 */
package unnamed;

/**
 * Instances hold only the menu text and the engine link. All other data comes from static methods
 * that return new arrays on every call, so a caller can change a returned array without affecting
 * the next call.
 */
public final class BattleData {
	/**
	 * Set only by the constructor and cleared by release(). Once it is null, loadLevelTable,
	 * getMemberPositions and loadBattleText throw NullPointerException.
	 */
	public GameEngine game;
	/**
	 * Item-menu text in Chinese: a bracketed heading (medicine), a message that the medicine list
	 * is empty, and a message that the item can't be used right now. The array is public and
	 * mutable, and release() sets each slot to null before it drops the field.
	 */
	public String[] itemNames = {
		"<药品>",
		"<当前药品栏为空>",
		"呃~这个目前不能使用哦!",
	};
	/**
	 * Skill-menu text: a bracketed heading and a message that the character's inner energy (真气) is
	 * too low. release() clears it the same way as itemNames.
	 */
	public String[] skillNames = {
		"<技能>",
		"大侠~您人物真气不够哦!",
	};
	/**
	 * Message that the moment has not come yet and the action can't be used.
	 */
	public String notReadyMessage = "时机未到,不能使用!";
	/**
	 * Message that the action can't be used in the current battle.
	 */
	public String battleLockedMessage = "当前战斗不可使用!";
	/**
	 * Five bracketed action labels, in this order: enter the shop, use a skill, normal attack, use
	 * medicine, and the move named 灭魂九天. release() clears them.
	 */
	public String[] actionMenuLabels = {
		"<进入商店>",
		"<使用技能>",
		"<普通攻击>",
		"<使用药品>",
		"<灭魂九天>",
	};
	
	/**
	 * Builds the whole table on every call and hands it over with a single setLevelTable call at
	 * the end, so the engine never receives a partly filled table. Each row is a new int[10], and
	 * any column not assigned stays 0 by Java's array defaults, so an absent assignment means
	 * zero. Column 0 always holds the row index plus one, a 1-based id: id n is stored at
	 * levelTable[n-1]. Those ids are the numbers that getMonsterGroups and getEncounterTriggers
	 * list.
	 */
	public final void loadLevelTable() {
		// Allocates 241 row slots, indices 0 to 240, holding ids 1 to 241. The rows start as null
		// references and each one is assigned below; a row left out here would reach the engine as
		// a null element.
		int[][] levelTable = new int[241][];
		// Ids 1 to 43 (indices 0 to 42) are set one by one and follow no formula. Id 1 fills
		// columns 0, 1, 2, 7, 8 and 9 and leaves columns 3 to 6 at zero.
		levelTable[0] = new int[10];
		levelTable[0][0] = 1;
		levelTable[0][1] = 2500;
		levelTable[0][2] = 100000;
		// Among the hand-set rows that fill columns 7 and 8, each step rises by 60 and 100, so
		// column 8 is always five thirds of column 7. Id 1 has 60 and 100, id 3 has 120 and 200,
		// and the 21st such row, id 43, has 60 × 21 = 1260 and 100 × 21 = 2100.
		levelTable[0][7] = 60;
		levelTable[0][8] = 100;
		levelTable[0][9] = 1;
		// Id 2 sets only columns 1 and 2, to 2950 and 50000. Id 4 below is identical apart from
		// column 0.
		levelTable[1] = new int[10];
		levelTable[1][0] = 2;
		levelTable[1][1] = 2950;
		levelTable[1][2] = 50000;
		// Id 3 has the same shape as id 1, with column 2 at 130000 and columns 7 and 8 at the
		// second step, 120 and 200.
		levelTable[2] = new int[10];
		levelTable[2][0] = 3;
		levelTable[2][1] = 3000;
		levelTable[2][2] = 130000;
		levelTable[2][7] = 120;
		levelTable[2][8] = 200;
		levelTable[2][9] = 1;
		levelTable[3] = new int[10];
		levelTable[3][0] = 4;
		levelTable[3][1] = 2950;
		levelTable[3][2] = 50000;
		// Id 5 is the first row that uses column 3 (999 here) and column 6. The value 999 in
		// column 3 appears again for ids 6, 10, 16, 41 and 43.
		levelTable[4] = new int[10];
		levelTable[4][0] = 5;
		levelTable[4][1] = 190;
		levelTable[4][2] = 2000;
		levelTable[4][3] = 999;
		levelTable[4][6] = 1750;
		levelTable[4][7] = 180;
		levelTable[4][8] = 300;
		// Id 6 continues the column 7 and 8 steps with 240 and 400, and its column 6 rises from
		// 1750 to 2050.
		levelTable[5] = new int[10];
		levelTable[5][0] = 6;
		levelTable[5][1] = 200;
		levelTable[5][2] = 3500;
		levelTable[5][3] = 999;
		levelTable[5][6] = 2050;
		levelTable[5][7] = 240;
		levelTable[5][8] = 400;
		// Ids 7 and 9 share 210 and 1200 in columns 1 and 2. Only id 7 also fills columns 6 to 8.
		levelTable[6] = new int[10];
		levelTable[6][0] = 7;
		levelTable[6][1] = 210;
		levelTable[6][2] = 1200;
		levelTable[6][6] = 2400;
		levelTable[6][7] = 300;
		levelTable[6][8] = 500;
		// Id 8, like ids 2, 4 and 9, sets only columns 0 to 2, so every other column reads as
		// zero.
		levelTable[7] = new int[10];
		levelTable[7][0] = 8;
		levelTable[7][1] = 230;
		levelTable[7][2] = 1800;
		levelTable[8] = new int[10];
		levelTable[8][0] = 9;
		levelTable[8][1] = 210;
		levelTable[8][2] = 1200;
		// Id 10 has the same pattern as ids 5 and 6: 999 in column 3, with columns 7 and 8 at the
		// sixth step, 360 and 600.
		levelTable[9] = new int[10];
		levelTable[9][0] = 10;
		levelTable[9][1] = 300;
		levelTable[9][2] = 7500;
		levelTable[9][3] = 999;
		levelTable[9][6] = 3600;
		levelTable[9][7] = 360;
		levelTable[9][8] = 600;
		// Ids 11, 12 and 13 are identical apart from column 0: 1000 in column 1, 99999 in column 2
		// and a 1 in column 9, with the rest zero.
		levelTable[10] = new int[10];
		levelTable[10][0] = 11;
		levelTable[10][1] = 1000;
		levelTable[10][2] = 99999;
		levelTable[10][9] = 1;
		levelTable[11] = new int[10];
		levelTable[11][0] = 12;
		levelTable[11][1] = 1000;
		levelTable[11][2] = 99999;
		levelTable[11][9] = 1;
		levelTable[12] = new int[10];
		levelTable[12][0] = 13;
		levelTable[12][1] = 1000;
		levelTable[12][2] = 99999;
		levelTable[12][9] = 1;
		// Id 14 has a column 6 of only 500 although it sits between ids 10 (3600) and 15 (4500),
		// so column 6 does not rise across the hand-set rows.
		levelTable[13] = new int[10];
		levelTable[13][0] = 14;
		levelTable[13][1] = 260;
		levelTable[13][2] = 5000;
		levelTable[13][6] = 500;
		levelTable[13][7] = 420;
		levelTable[13][8] = 700;
		levelTable[13][9] = 1;
		// Id 15 shares 260 and 6000 in columns 1 and 2 with id 17. Only id 15 fills columns 6 to
		// 8.
		levelTable[14] = new int[10];
		levelTable[14][0] = 15;
		levelTable[14][1] = 260;
		levelTable[14][2] = 6000;
		levelTable[14][6] = 4500;
		levelTable[14][7] = 480;
		levelTable[14][8] = 800;
		// Id 16 sets columns 1 to 3 only, with 999 in column 3.
		levelTable[15] = new int[10];
		levelTable[15][0] = 16;
		levelTable[15][1] = 270;
		levelTable[15][2] = 8000;
		levelTable[15][3] = 999;
		// Id 17 is a bare copy of id 15's columns 1 and 2.
		levelTable[16] = new int[10];
		levelTable[16][0] = 17;
		levelTable[16][1] = 260;
		levelTable[16][2] = 6000;
		// Id 18 is the first row to set column 4, always to 5, and every later row does the same,
		// including all the banded rows from id 44 on. It is also the first row whose column 3 is
		// not 999.
		levelTable[17] = new int[10];
		levelTable[17][0] = 18;
		levelTable[17][1] = 300;
		levelTable[17][2] = 20000;
		levelTable[17][3] = 51;
		levelTable[17][4] = 5;
		levelTable[17][6] = 5000;
		levelTable[17][7] = 540;
		levelTable[17][8] = 900;
		levelTable[17][9] = 1;
		// Ids 19 and 21 are identical apart from column 0: 365, 20000, 65 and 5, with nothing in
		// columns 6 to 9.
		levelTable[18] = new int[10];
		levelTable[18][0] = 19;
		levelTable[18][1] = 365;
		levelTable[18][2] = 20000;
		levelTable[18][3] = 65;
		levelTable[18][4] = 5;
		// Id 20 raises column 3 to 70 and continues the column 7 and 8 steps with 600 and 1000.
		levelTable[19] = new int[10];
		levelTable[19][0] = 20;
		levelTable[19][1] = 400;
		levelTable[19][2] = 24000;
		levelTable[19][3] = 70;
		levelTable[19][4] = 5;
		levelTable[19][6] = 6100;
		levelTable[19][7] = 600;
		levelTable[19][8] = 1000;
		levelTable[19][9] = 1;
		levelTable[20] = new int[10];
		levelTable[20][0] = 21;
		levelTable[20][1] = 365;
		levelTable[20][2] = 20000;
		levelTable[20][3] = 65;
		levelTable[20][4] = 5;
		// Id 22 is the first row with column 5 set. Ids 22 to 43 all set it to 5, and no row after
		// id 43 sets it.
		levelTable[21] = new int[10];
		levelTable[21][0] = 22;
		levelTable[21][1] = 485;
		levelTable[21][2] = 30000;
		levelTable[21][3] = 76;
		levelTable[21][4] = 5;
		levelTable[21][5] = 5;
		levelTable[21][6] = 8000;
		levelTable[21][7] = 660;
		levelTable[21][8] = 1100;
		levelTable[21][9] = 1;
		// Ids 22 and 23 both set column 9 to 1. Id 24 below fills columns 6 to 8 but leaves column
		// 9 at zero.
		levelTable[22] = new int[10];
		levelTable[22][0] = 23;
		levelTable[22][1] = 625;
		levelTable[22][2] = 40000;
		levelTable[22][3] = 82;
		levelTable[22][4] = 5;
		levelTable[22][5] = 5;
		levelTable[22][6] = 10200;
		levelTable[22][7] = 720;
		levelTable[22][8] = 1200;
		levelTable[22][9] = 1;
		// Id 24 has column 3 at 88. The two rows after it reuse its 780 and 50000 but take 85.
		levelTable[23] = new int[10];
		levelTable[23][0] = 24;
		levelTable[23][1] = 780;
		levelTable[23][2] = 50000;
		levelTable[23][3] = 88;
		levelTable[23][4] = 5;
		levelTable[23][5] = 5;
		levelTable[23][6] = 12600;
		levelTable[23][7] = 780;
		levelTable[23][8] = 1300;
		// Ids 25 and 26 are identical apart from column 0: they copy columns 1 and 2 of id 24, use
		// 85 in column 3, and leave columns 6 to 9 at zero.
		levelTable[24] = new int[10];
		levelTable[24][0] = 25;
		levelTable[24][1] = 780;
		levelTable[24][2] = 50000;
		levelTable[24][3] = 85;
		levelTable[24][4] = 5;
		levelTable[24][5] = 5;
		levelTable[25] = new int[10];
		levelTable[25][0] = 26;
		levelTable[25][1] = 780;
		levelTable[25][2] = 50000;
		levelTable[25][3] = 85;
		levelTable[25][4] = 5;
		levelTable[25][5] = 5;
		// Ids 27 and 29 are identical apart from column 0, and ids 30 and 32 below form a second
		// such pair.
		levelTable[26] = new int[10];
		levelTable[26][0] = 27;
		levelTable[26][1] = 930;
		levelTable[26][2] = 40000;
		levelTable[26][3] = 95;
		levelTable[26][4] = 5;
		levelTable[26][5] = 5;
		// Id 28 reaches 100 in column 3 and 100000 in column 2, and continues the column 7 and 8
		// steps with 840 and 1400.
		levelTable[27] = new int[10];
		levelTable[27][0] = 28;
		levelTable[27][1] = 1000;
		levelTable[27][2] = 100000;
		levelTable[27][3] = 100;
		levelTable[27][4] = 5;
		levelTable[27][5] = 5;
		levelTable[27][6] = 13500;
		levelTable[27][7] = 840;
		levelTable[27][8] = 1400;
		levelTable[27][9] = 1;
		// This repeats id 27's values for id 29.
		levelTable[28] = new int[10];
		levelTable[28][0] = 29;
		levelTable[28][1] = 930;
		levelTable[28][2] = 40000;
		levelTable[28][3] = 95;
		levelTable[28][4] = 5;
		levelTable[28][5] = 5;
		// Id 30 keeps column 3 at 100 but drops column 2 to 45000, below id 28's 100000.
		levelTable[29] = new int[10];
		levelTable[29][0] = 30;
		levelTable[29][1] = 1000;
		levelTable[29][2] = 45000;
		levelTable[29][3] = 100;
		levelTable[29][4] = 5;
		levelTable[29][5] = 5;
		// Id 31 sets column 2 to 150000, higher than any earlier row except id 1's 100000 and id
		// 28's, and continues the column 7 and 8 steps with 900 and 1500.
		levelTable[30] = new int[10];
		levelTable[30][0] = 31;
		levelTable[30][1] = 1200;
		levelTable[30][2] = 150000;
		levelTable[30][3] = 106;
		levelTable[30][4] = 5;
		levelTable[30][5] = 5;
		levelTable[30][6] = 16500;
		levelTable[30][7] = 900;
		levelTable[30][8] = 1500;
		levelTable[30][9] = 1;
		// This repeats id 30's values for id 32.
		levelTable[31] = new int[10];
		levelTable[31][0] = 32;
		levelTable[31][1] = 1000;
		levelTable[31][2] = 45000;
		levelTable[31][3] = 100;
		levelTable[31][4] = 5;
		levelTable[31][5] = 5;
		// Ids 33 and 35 match in columns 1 to 5, but only id 33 sets column 9.
		levelTable[32] = new int[10];
		levelTable[32][0] = 33;
		levelTable[32][1] = 1280;
		levelTable[32][2] = 60000;
		levelTable[32][3] = 103;
		levelTable[32][4] = 5;
		levelTable[32][5] = 5;
		levelTable[32][9] = 1;
		// Id 34 sets 200000 in column 2 and 108 in column 3, with columns 7 and 8 at 960 and 1600.
		levelTable[33] = new int[10];
		levelTable[33][0] = 34;
		levelTable[33][1] = 1500;
		levelTable[33][2] = 200000;
		levelTable[33][3] = 108;
		levelTable[33][4] = 5;
		levelTable[33][5] = 5;
		levelTable[33][6] = 17300;
		levelTable[33][7] = 960;
		levelTable[33][8] = 1600;
		levelTable[33][9] = 1;
		levelTable[34] = new int[10];
		levelTable[34][0] = 35;
		levelTable[34][1] = 1280;
		levelTable[34][2] = 60000;
		levelTable[34][3] = 103;
		levelTable[34][4] = 5;
		levelTable[34][5] = 5;
		// Id 36 has 9999 and 999999 in columns 1 and 2, leaves column 3 at zero and sets column 9
		// to 1. Column 1 of id 36 is the largest column 1 in the table.
		levelTable[35] = new int[10];
		levelTable[35][0] = 36;
		levelTable[35][1] = 9999;
		levelTable[35][2] = 999999;
		levelTable[35][4] = 5;
		levelTable[35][5] = 5;
		levelTable[35][9] = 1;
		// Ids 37, 38 and 39 fill every column except column 3's 999 pattern. Their column 2 rises
		// from 160000 to 300000 to 800000.
		levelTable[36] = new int[10];
		levelTable[36][0] = 37;
		levelTable[36][1] = 1500;
		levelTable[36][2] = 160000;
		levelTable[36][3] = 110;
		levelTable[36][4] = 5;
		levelTable[36][5] = 5;
		levelTable[36][6] = 18500;
		levelTable[36][7] = 1020;
		levelTable[36][8] = 1700;
		levelTable[36][9] = 1;
		levelTable[37] = new int[10];
		levelTable[37][0] = 38;
		levelTable[37][1] = 1900;
		levelTable[37][2] = 300000;
		levelTable[37][3] = 135;
		levelTable[37][4] = 5;
		levelTable[37][5] = 5;
		levelTable[37][6] = 23800;
		levelTable[37][7] = 1080;
		levelTable[37][8] = 1800;
		levelTable[37][9] = 1;
		// Id 39 has the largest column 6 among ids 1 to 39, at 37500.
		levelTable[38] = new int[10];
		levelTable[38][0] = 39;
		levelTable[38][1] = 3200;
		levelTable[38][2] = 800000;
		levelTable[38][3] = 155;
		levelTable[38][4] = 5;
		levelTable[38][5] = 5;
		levelTable[38][6] = 37500;
		levelTable[38][7] = 1140;
		levelTable[38][8] = 1900;
		levelTable[38][9] = 1;
		// Ids 40 and 42 are identical apart from column 0, column 9 included.
		levelTable[39] = new int[10];
		levelTable[39][0] = 40;
		levelTable[39][1] = 3450;
		levelTable[39][2] = 500000;
		levelTable[39][3] = 190;
		levelTable[39][4] = 5;
		levelTable[39][5] = 5;
		levelTable[39][9] = 1;
		// Id 41 reaches 1000000 in column 2 and 999 in column 3.
		levelTable[40] = new int[10];
		levelTable[40][0] = 41;
		levelTable[40][1] = 3800;
		levelTable[40][2] = 1000000;
		levelTable[40][3] = 999;
		levelTable[40][4] = 5;
		levelTable[40][5] = 5;
		levelTable[40][6] = 55000;
		levelTable[40][7] = 1200;
		levelTable[40][8] = 2000;
		levelTable[40][9] = 1;
		levelTable[41] = new int[10];
		levelTable[41][0] = 42;
		levelTable[41][1] = 3450;
		levelTable[41][2] = 500000;
		levelTable[41][3] = 190;
		levelTable[41][4] = 5;
		levelTable[41][5] = 5;
		levelTable[41][9] = 1;
		// Id 43 is the last hand-set row. Its 2000000 in column 2 is the largest value in the
		// table. Encounter triggers 156 and 202 both list id 43.
		levelTable[42] = new int[10];
		levelTable[42][0] = 43;
		levelTable[42][1] = 5000;
		levelTable[42][2] = 2000000;
		levelTable[42][3] = 999;
		levelTable[42][4] = 5;
		levelTable[42][5] = 5;
		levelTable[42][6] = 70000;
		levelTable[42][7] = 1260;
		levelTable[42][8] = 2100;
		levelTable[42][9] = 1;
		// From id 44 (index 43) to id 241 the rows form 22 bands of nine. getMonsterGroups lists
		// each band as the nine ids after a group's first element, so ids 44 to 52 belong to the
		// group led by id 1. Within a band, column 3 stays fixed or rises by one, column 4 stays
		// 5, columns 7 and 8 rise by 3 and 5, and columns 1, 2 and 6 grow by about 2% per row.
		levelTable[43] = new int[10];
		levelTable[43][0] = 44;
		levelTable[43][1] = 260;
		levelTable[43][2] = 1000;
		levelTable[43][3] = 1;
		levelTable[43][4] = 5;
		levelTable[43][6] = 100;
		levelTable[43][7] = 60;
		levelTable[43][8] = 100;
		// Every value in columns 1, 2 and 6 of a band equals the previous row's value times 1.02,
		// truncated. Column 1 goes 260 to 265 (265.2), column 2 goes 1000 to 1020, and later 1060
		// × 1.02 = 1081.2 gives 1081. Column 6 goes 100, 102, then 104 (102 × 1.02 = 104.04).
		// Changing one row without its successors breaks this chain.
		levelTable[44] = new int[10];
		levelTable[44][0] = 45;
		levelTable[44][1] = 265;
		levelTable[44][2] = 1020;
		levelTable[44][3] = 1;
		levelTable[44][4] = 5;
		levelTable[44][6] = 102;
		levelTable[44][7] = 63;
		levelTable[44][8] = 105;
		levelTable[45] = new int[10];
		levelTable[45][0] = 46;
		levelTable[45][1] = 270;
		levelTable[45][2] = 1040;
		levelTable[45][3] = 1;
		levelTable[45][4] = 5;
		levelTable[45][6] = 104;
		levelTable[45][7] = 66;
		levelTable[45][8] = 110;
		levelTable[46] = new int[10];
		levelTable[46][0] = 47;
		levelTable[46][1] = 275;
		levelTable[46][2] = 1060;
		levelTable[46][3] = 1;
		levelTable[46][4] = 5;
		levelTable[46][6] = 106;
		levelTable[46][7] = 69;
		levelTable[46][8] = 115;
		levelTable[47] = new int[10];
		levelTable[47][0] = 48;
		levelTable[47][1] = 280;
		levelTable[47][2] = 1081;
		levelTable[47][3] = 1;
		levelTable[47][4] = 5;
		levelTable[47][6] = 108;
		levelTable[47][7] = 72;
		levelTable[47][8] = 120;
		levelTable[48] = new int[10];
		levelTable[48][0] = 49;
		levelTable[48][1] = 285;
		levelTable[48][2] = 1102;
		levelTable[48][3] = 1;
		levelTable[48][4] = 5;
		levelTable[48][6] = 110;
		levelTable[48][7] = 75;
		levelTable[48][8] = 125;
		levelTable[49] = new int[10];
		levelTable[49][0] = 50;
		levelTable[49][1] = 290;
		levelTable[49][2] = 1124;
		levelTable[49][3] = 1;
		levelTable[49][4] = 5;
		levelTable[49][6] = 112;
		levelTable[49][7] = 78;
		levelTable[49][8] = 130;
		levelTable[50] = new int[10];
		levelTable[50][0] = 51;
		levelTable[50][1] = 295;
		levelTable[50][2] = 1146;
		levelTable[50][3] = 1;
		levelTable[50][4] = 5;
		levelTable[50][6] = 114;
		levelTable[50][7] = 81;
		levelTable[50][8] = 135;
		levelTable[51] = new int[10];
		levelTable[51][0] = 52;
		levelTable[51][1] = 300;
		levelTable[51][2] = 1168;
		levelTable[51][3] = 1;
		levelTable[51][4] = 5;
		levelTable[51][6] = 116;
		levelTable[51][7] = 84;
		levelTable[51][8] = 140;
		// The group 5 band, ids 53 to 61, starts at 2300 and 26000, with column 3 climbing from
		// 135 to 143. Only the first five rows, ids 53 to 57, set column 9 to 1. The same
		// five-and-four split appears in the bands that start at ids 62, 71, 224 and 233.
		levelTable[52] = new int[10];
		levelTable[52][0] = 53;
		levelTable[52][1] = 2300;
		levelTable[52][2] = 26000;
		levelTable[52][3] = 135;
		levelTable[52][4] = 5;
		levelTable[52][6] = 1500;
		levelTable[52][7] = 180;
		levelTable[52][8] = 300;
		levelTable[52][9] = 1;
		// This shows the truncation on a larger base: 26520 × 1.02 = 27050.4 gives 27050 here, and
		// 27050 × 1.02 = 27591 exactly for id 56.
		levelTable[53] = new int[10];
		levelTable[53][0] = 54;
		levelTable[53][1] = 2346;
		levelTable[53][2] = 26520;
		levelTable[53][3] = 136;
		levelTable[53][4] = 5;
		levelTable[53][6] = 1530;
		levelTable[53][7] = 183;
		levelTable[53][8] = 305;
		levelTable[53][9] = 1;
		levelTable[54] = new int[10];
		levelTable[54][0] = 55;
		levelTable[54][1] = 2392;
		levelTable[54][2] = 27050;
		levelTable[54][3] = 137;
		levelTable[54][4] = 5;
		levelTable[54][6] = 1560;
		levelTable[54][7] = 186;
		levelTable[54][8] = 310;
		levelTable[54][9] = 1;
		levelTable[55] = new int[10];
		levelTable[55][0] = 56;
		levelTable[55][1] = 2439;
		levelTable[55][2] = 27591;
		levelTable[55][3] = 138;
		levelTable[55][4] = 5;
		levelTable[55][6] = 1591;
		levelTable[55][7] = 189;
		levelTable[55][8] = 315;
		levelTable[55][9] = 1;
		levelTable[56] = new int[10];
		levelTable[56][0] = 57;
		levelTable[56][1] = 2487;
		levelTable[56][2] = 28142;
		levelTable[56][3] = 139;
		levelTable[56][4] = 5;
		levelTable[56][6] = 1622;
		levelTable[56][7] = 192;
		levelTable[56][8] = 320;
		levelTable[56][9] = 1;
		levelTable[57] = new int[10];
		levelTable[57][0] = 58;
		levelTable[57][1] = 2536;
		levelTable[57][2] = 28704;
		levelTable[57][3] = 140;
		levelTable[57][4] = 5;
		levelTable[57][6] = 1654;
		levelTable[57][7] = 195;
		levelTable[57][8] = 325;
		levelTable[58] = new int[10];
		levelTable[58][0] = 59;
		levelTable[58][1] = 2586;
		levelTable[58][2] = 29278;
		levelTable[58][3] = 141;
		levelTable[58][4] = 5;
		levelTable[58][6] = 1687;
		levelTable[58][7] = 198;
		levelTable[58][8] = 330;
		levelTable[59] = new int[10];
		levelTable[59][0] = 60;
		levelTable[59][1] = 2637;
		levelTable[59][2] = 29863;
		levelTable[59][3] = 142;
		levelTable[59][4] = 5;
		levelTable[59][6] = 1720;
		levelTable[59][7] = 201;
		levelTable[59][8] = 335;
		levelTable[60] = new int[10];
		levelTable[60][0] = 61;
		levelTable[60][1] = 2689;
		levelTable[60][2] = 30460;
		levelTable[60][3] = 143;
		levelTable[60][4] = 5;
		levelTable[60][6] = 1754;
		levelTable[60][7] = 204;
		levelTable[60][8] = 340;
		// Ids 62 to 70 (group 6) and ids 71 to 79 (group 7) hold identical values in every column
		// except column 0, so the two groups list rows with equal numbers.
		levelTable[61] = new int[10];
		levelTable[61][0] = 62;
		levelTable[61][1] = 1300;
		levelTable[61][2] = 20000;
		levelTable[61][3] = 110;
		levelTable[61][4] = 5;
		levelTable[61][6] = 1200;
		levelTable[61][7] = 180;
		levelTable[61][8] = 300;
		levelTable[61][9] = 1;
		levelTable[62] = new int[10];
		levelTable[62][0] = 63;
		levelTable[62][1] = 1326;
		levelTable[62][2] = 20400;
		levelTable[62][3] = 111;
		levelTable[62][4] = 5;
		levelTable[62][6] = 1224;
		levelTable[62][7] = 183;
		levelTable[62][8] = 305;
		levelTable[62][9] = 1;
		levelTable[63] = new int[10];
		levelTable[63][0] = 64;
		levelTable[63][1] = 1352;
		levelTable[63][2] = 20808;
		levelTable[63][3] = 112;
		levelTable[63][4] = 5;
		levelTable[63][6] = 1248;
		levelTable[63][7] = 186;
		levelTable[63][8] = 310;
		levelTable[63][9] = 1;
		levelTable[64] = new int[10];
		levelTable[64][0] = 65;
		levelTable[64][1] = 1379;
		levelTable[64][2] = 21224;
		levelTable[64][3] = 113;
		levelTable[64][4] = 5;
		levelTable[64][6] = 1272;
		levelTable[64][7] = 189;
		levelTable[64][8] = 315;
		levelTable[64][9] = 1;
		levelTable[65] = new int[10];
		levelTable[65][0] = 66;
		levelTable[65][1] = 1406;
		levelTable[65][2] = 21648;
		levelTable[65][3] = 114;
		levelTable[65][4] = 5;
		levelTable[65][6] = 1297;
		levelTable[65][7] = 192;
		levelTable[65][8] = 320;
		levelTable[65][9] = 1;
		levelTable[66] = new int[10];
		levelTable[66][0] = 67;
		levelTable[66][1] = 1434;
		levelTable[66][2] = 22080;
		levelTable[66][3] = 115;
		levelTable[66][4] = 5;
		levelTable[66][6] = 1322;
		levelTable[66][7] = 195;
		levelTable[66][8] = 325;
		levelTable[67] = new int[10];
		levelTable[67][0] = 68;
		levelTable[67][1] = 1462;
		levelTable[67][2] = 22521;
		levelTable[67][3] = 116;
		levelTable[67][4] = 5;
		levelTable[67][6] = 1348;
		levelTable[67][7] = 198;
		levelTable[67][8] = 330;
		levelTable[68] = new int[10];
		levelTable[68][0] = 69;
		levelTable[68][1] = 1491;
		levelTable[68][2] = 22971;
		levelTable[68][3] = 117;
		levelTable[68][4] = 5;
		levelTable[68][6] = 1374;
		levelTable[68][7] = 201;
		levelTable[68][8] = 335;
		levelTable[69] = new int[10];
		levelTable[69][0] = 70;
		levelTable[69][1] = 1520;
		levelTable[69][2] = 23430;
		levelTable[69][3] = 118;
		levelTable[69][4] = 5;
		levelTable[69][6] = 1401;
		levelTable[69][7] = 204;
		levelTable[69][8] = 340;
		// Group 7's band repeats ids 62 to 70, including column 9 set on its first five rows.
		levelTable[70] = new int[10];
		levelTable[70][0] = 71;
		levelTable[70][1] = 1300;
		levelTable[70][2] = 20000;
		levelTable[70][3] = 110;
		levelTable[70][4] = 5;
		levelTable[70][6] = 1200;
		levelTable[70][7] = 180;
		levelTable[70][8] = 300;
		levelTable[70][9] = 1;
		levelTable[71] = new int[10];
		levelTable[71][0] = 72;
		levelTable[71][1] = 1326;
		levelTable[71][2] = 20400;
		levelTable[71][3] = 111;
		levelTable[71][4] = 5;
		levelTable[71][6] = 1224;
		levelTable[71][7] = 183;
		levelTable[71][8] = 305;
		levelTable[71][9] = 1;
		levelTable[72] = new int[10];
		levelTable[72][0] = 73;
		levelTable[72][1] = 1352;
		levelTable[72][2] = 20808;
		levelTable[72][3] = 112;
		levelTable[72][4] = 5;
		levelTable[72][6] = 1248;
		levelTable[72][7] = 186;
		levelTable[72][8] = 310;
		levelTable[72][9] = 1;
		levelTable[73] = new int[10];
		levelTable[73][0] = 74;
		levelTable[73][1] = 1379;
		levelTable[73][2] = 21224;
		levelTable[73][3] = 113;
		levelTable[73][4] = 5;
		levelTable[73][6] = 1272;
		levelTable[73][7] = 189;
		levelTable[73][8] = 315;
		levelTable[73][9] = 1;
		levelTable[74] = new int[10];
		levelTable[74][0] = 75;
		levelTable[74][1] = 1406;
		levelTable[74][2] = 21648;
		levelTable[74][3] = 114;
		levelTable[74][4] = 5;
		levelTable[74][6] = 1297;
		levelTable[74][7] = 192;
		levelTable[74][8] = 320;
		levelTable[74][9] = 1;
		levelTable[75] = new int[10];
		levelTable[75][0] = 76;
		levelTable[75][1] = 1434;
		levelTable[75][2] = 22080;
		levelTable[75][3] = 115;
		levelTable[75][4] = 5;
		levelTable[75][6] = 1322;
		levelTable[75][7] = 195;
		levelTable[75][8] = 325;
		levelTable[76] = new int[10];
		levelTable[76][0] = 77;
		levelTable[76][1] = 1462;
		levelTable[76][2] = 22521;
		levelTable[76][3] = 116;
		levelTable[76][4] = 5;
		levelTable[76][6] = 1348;
		levelTable[76][7] = 198;
		levelTable[76][8] = 330;
		levelTable[77] = new int[10];
		levelTable[77][0] = 78;
		levelTable[77][1] = 1491;
		levelTable[77][2] = 22971;
		levelTable[77][3] = 117;
		levelTable[77][4] = 5;
		levelTable[77][6] = 1374;
		levelTable[77][7] = 201;
		levelTable[77][8] = 335;
		levelTable[78] = new int[10];
		levelTable[78][0] = 79;
		levelTable[78][1] = 1520;
		levelTable[78][2] = 23430;
		levelTable[78][3] = 118;
		levelTable[78][4] = 5;
		levelTable[78][6] = 1401;
		levelTable[78][7] = 204;
		levelTable[78][8] = 340;
		// The group 11 band, ids 80 to 88, starts from 650 and 8000 with column 3 from 85 to 93.
		// As a worked step, 8160 × 1.02 = 8323.2 gives 8323.
		levelTable[79] = new int[10];
		levelTable[79][0] = 80;
		levelTable[79][1] = 650;
		levelTable[79][2] = 8000;
		levelTable[79][3] = 85;
		levelTable[79][4] = 5;
		levelTable[79][6] = 700;
		levelTable[79][7] = 150;
		levelTable[79][8] = 250;
		levelTable[80] = new int[10];
		levelTable[80][0] = 81;
		levelTable[80][1] = 663;
		levelTable[80][2] = 8160;
		levelTable[80][3] = 86;
		levelTable[80][4] = 5;
		levelTable[80][6] = 714;
		levelTable[80][7] = 153;
		levelTable[80][8] = 255;
		levelTable[81] = new int[10];
		levelTable[81][0] = 82;
		levelTable[81][1] = 676;
		levelTable[81][2] = 8323;
		levelTable[81][3] = 87;
		levelTable[81][4] = 5;
		levelTable[81][6] = 728;
		levelTable[81][7] = 156;
		levelTable[81][8] = 260;
		levelTable[82] = new int[10];
		levelTable[82][0] = 83;
		levelTable[82][1] = 689;
		levelTable[82][2] = 8489;
		levelTable[82][3] = 88;
		levelTable[82][4] = 5;
		levelTable[82][6] = 742;
		levelTable[82][7] = 159;
		levelTable[82][8] = 265;
		levelTable[83] = new int[10];
		levelTable[83][0] = 84;
		levelTable[83][1] = 702;
		levelTable[83][2] = 8658;
		levelTable[83][3] = 89;
		levelTable[83][4] = 5;
		levelTable[83][6] = 756;
		levelTable[83][7] = 162;
		levelTable[83][8] = 270;
		levelTable[84] = new int[10];
		levelTable[84][0] = 85;
		levelTable[84][1] = 716;
		levelTable[84][2] = 8831;
		levelTable[84][3] = 90;
		levelTable[84][4] = 5;
		levelTable[84][6] = 771;
		levelTable[84][7] = 165;
		levelTable[84][8] = 275;
		levelTable[85] = new int[10];
		levelTable[85][0] = 86;
		levelTable[85][1] = 730;
		levelTable[85][2] = 9007;
		levelTable[85][3] = 91;
		levelTable[85][4] = 5;
		levelTable[85][6] = 786;
		levelTable[85][7] = 168;
		levelTable[85][8] = 280;
		levelTable[86] = new int[10];
		levelTable[86][0] = 87;
		levelTable[86][1] = 744;
		levelTable[86][2] = 9187;
		levelTable[86][3] = 92;
		levelTable[86][4] = 5;
		levelTable[86][6] = 801;
		levelTable[86][7] = 171;
		levelTable[86][8] = 285;
		levelTable[87] = new int[10];
		levelTable[87][0] = 88;
		levelTable[87][1] = 758;
		levelTable[87][2] = 9370;
		levelTable[87][3] = 93;
		levelTable[87][4] = 5;
		levelTable[87][6] = 817;
		levelTable[87][7] = 174;
		levelTable[87][8] = 290;
		// The group 13 band, ids 89 to 97, and the group 14 band after it are identical apart from
		// column 0. Both keep column 3 at 1 and start columns 7 and 8 at 30 and 50.
		levelTable[88] = new int[10];
		levelTable[88][0] = 89;
		levelTable[88][1] = 200;
		levelTable[88][2] = 800;
		levelTable[88][3] = 1;
		levelTable[88][4] = 5;
		levelTable[88][6] = 350;
		levelTable[88][7] = 30;
		levelTable[88][8] = 50;
		levelTable[89] = new int[10];
		levelTable[89][0] = 90;
		levelTable[89][1] = 204;
		levelTable[89][2] = 816;
		levelTable[89][3] = 1;
		levelTable[89][4] = 5;
		levelTable[89][6] = 357;
		levelTable[89][7] = 33;
		levelTable[89][8] = 55;
		levelTable[90] = new int[10];
		levelTable[90][0] = 91;
		levelTable[90][1] = 208;
		levelTable[90][2] = 832;
		levelTable[90][3] = 1;
		levelTable[90][4] = 5;
		levelTable[90][6] = 364;
		levelTable[90][7] = 36;
		levelTable[90][8] = 60;
		levelTable[91] = new int[10];
		levelTable[91][0] = 92;
		levelTable[91][1] = 212;
		levelTable[91][2] = 848;
		levelTable[91][3] = 1;
		levelTable[91][4] = 5;
		levelTable[91][6] = 371;
		levelTable[91][7] = 39;
		levelTable[91][8] = 65;
		levelTable[92] = new int[10];
		levelTable[92][0] = 93;
		levelTable[92][1] = 216;
		levelTable[92][2] = 864;
		levelTable[92][3] = 1;
		levelTable[92][4] = 5;
		levelTable[92][6] = 378;
		levelTable[92][7] = 42;
		levelTable[92][8] = 70;
		levelTable[93] = new int[10];
		levelTable[93][0] = 94;
		levelTable[93][1] = 220;
		levelTable[93][2] = 881;
		levelTable[93][3] = 1;
		levelTable[93][4] = 5;
		levelTable[93][6] = 385;
		levelTable[93][7] = 45;
		levelTable[93][8] = 75;
		levelTable[94] = new int[10];
		levelTable[94][0] = 95;
		levelTable[94][1] = 224;
		levelTable[94][2] = 898;
		levelTable[94][3] = 1;
		levelTable[94][4] = 5;
		levelTable[94][6] = 392;
		levelTable[94][7] = 48;
		levelTable[94][8] = 80;
		levelTable[95] = new int[10];
		levelTable[95][0] = 96;
		levelTable[95][1] = 228;
		levelTable[95][2] = 915;
		levelTable[95][3] = 1;
		levelTable[95][4] = 5;
		levelTable[95][6] = 399;
		levelTable[95][7] = 51;
		levelTable[95][8] = 85;
		levelTable[96] = new int[10];
		levelTable[96][0] = 97;
		levelTable[96][1] = 232;
		levelTable[96][2] = 933;
		levelTable[96][3] = 1;
		levelTable[96][4] = 5;
		levelTable[96][6] = 406;
		levelTable[96][7] = 54;
		levelTable[96][8] = 90;
		// Group 14's band repeats ids 89 to 97. Its column 2 shows the truncation at 864 × 1.02 =
		// 881.28, giving 881.
		levelTable[97] = new int[10];
		levelTable[97][0] = 98;
		levelTable[97][1] = 200;
		levelTable[97][2] = 800;
		levelTable[97][3] = 1;
		levelTable[97][4] = 5;
		levelTable[97][6] = 350;
		levelTable[97][7] = 30;
		levelTable[97][8] = 50;
		levelTable[98] = new int[10];
		levelTable[98][0] = 99;
		levelTable[98][1] = 204;
		levelTable[98][2] = 816;
		levelTable[98][3] = 1;
		levelTable[98][4] = 5;
		levelTable[98][6] = 357;
		levelTable[98][7] = 33;
		levelTable[98][8] = 55;
		levelTable[99] = new int[10];
		levelTable[99][0] = 100;
		levelTable[99][1] = 208;
		levelTable[99][2] = 832;
		levelTable[99][3] = 1;
		levelTable[99][4] = 5;
		levelTable[99][6] = 364;
		levelTable[99][7] = 36;
		levelTable[99][8] = 60;
		levelTable[100] = new int[10];
		levelTable[100][0] = 101;
		levelTable[100][1] = 212;
		levelTable[100][2] = 848;
		levelTable[100][3] = 1;
		levelTable[100][4] = 5;
		levelTable[100][6] = 371;
		levelTable[100][7] = 39;
		levelTable[100][8] = 65;
		levelTable[101] = new int[10];
		levelTable[101][0] = 102;
		levelTable[101][1] = 216;
		levelTable[101][2] = 864;
		levelTable[101][3] = 1;
		levelTable[101][4] = 5;
		levelTable[101][6] = 378;
		levelTable[101][7] = 42;
		levelTable[101][8] = 70;
		levelTable[102] = new int[10];
		levelTable[102][0] = 103;
		levelTable[102][1] = 220;
		levelTable[102][2] = 881;
		levelTable[102][3] = 1;
		levelTable[102][4] = 5;
		levelTable[102][6] = 385;
		levelTable[102][7] = 45;
		levelTable[102][8] = 75;
		levelTable[103] = new int[10];
		levelTable[103][0] = 104;
		levelTable[103][1] = 224;
		levelTable[103][2] = 898;
		levelTable[103][3] = 1;
		levelTable[103][4] = 5;
		levelTable[103][6] = 392;
		levelTable[103][7] = 48;
		levelTable[103][8] = 80;
		levelTable[104] = new int[10];
		levelTable[104][0] = 105;
		levelTable[104][1] = 228;
		levelTable[104][2] = 915;
		levelTable[104][3] = 1;
		levelTable[104][4] = 5;
		levelTable[104][6] = 399;
		levelTable[104][7] = 51;
		levelTable[104][8] = 85;
		levelTable[105] = new int[10];
		levelTable[105][0] = 106;
		levelTable[105][1] = 232;
		levelTable[105][2] = 933;
		levelTable[105][3] = 1;
		levelTable[105][4] = 5;
		levelTable[105][6] = 406;
		levelTable[105][7] = 54;
		levelTable[105][8] = 90;
		// Three identical bands follow for groups 15, 16 and 17 (ids 107 to 115, 116 to 124 and
		// 125 to 133). Each starts at 1050 and 10000, with column 3 rising from 95 to 103 and
		// column 6 from 1100.
		levelTable[106] = new int[10];
		levelTable[106][0] = 107;
		levelTable[106][1] = 1050;
		levelTable[106][2] = 10000;
		levelTable[106][3] = 95;
		levelTable[106][4] = 5;
		levelTable[106][6] = 1100;
		levelTable[106][7] = 180;
		levelTable[106][8] = 300;
		levelTable[107] = new int[10];
		levelTable[107][0] = 108;
		levelTable[107][1] = 1071;
		levelTable[107][2] = 10200;
		levelTable[107][3] = 96;
		levelTable[107][4] = 5;
		levelTable[107][6] = 1122;
		levelTable[107][7] = 183;
		levelTable[107][8] = 305;
		levelTable[108] = new int[10];
		levelTable[108][0] = 109;
		levelTable[108][1] = 1092;
		levelTable[108][2] = 10404;
		levelTable[108][3] = 97;
		levelTable[108][4] = 5;
		levelTable[108][6] = 1144;
		levelTable[108][7] = 186;
		levelTable[108][8] = 310;
		levelTable[109] = new int[10];
		levelTable[109][0] = 110;
		levelTable[109][1] = 1113;
		levelTable[109][2] = 10612;
		levelTable[109][3] = 98;
		levelTable[109][4] = 5;
		levelTable[109][6] = 1166;
		levelTable[109][7] = 189;
		levelTable[109][8] = 315;
		levelTable[110] = new int[10];
		levelTable[110][0] = 111;
		levelTable[110][1] = 1135;
		levelTable[110][2] = 10824;
		levelTable[110][3] = 99;
		levelTable[110][4] = 5;
		levelTable[110][6] = 1189;
		levelTable[110][7] = 192;
		levelTable[110][8] = 320;
		levelTable[111] = new int[10];
		levelTable[111][0] = 112;
		levelTable[111][1] = 1157;
		levelTable[111][2] = 11040;
		levelTable[111][3] = 100;
		levelTable[111][4] = 5;
		levelTable[111][6] = 1212;
		levelTable[111][7] = 195;
		levelTable[111][8] = 325;
		levelTable[112] = new int[10];
		levelTable[112][0] = 113;
		levelTable[112][1] = 1180;
		levelTable[112][2] = 11260;
		levelTable[112][3] = 101;
		levelTable[112][4] = 5;
		levelTable[112][6] = 1236;
		levelTable[112][7] = 198;
		levelTable[112][8] = 330;
		levelTable[113] = new int[10];
		levelTable[113][0] = 114;
		levelTable[113][1] = 1203;
		levelTable[113][2] = 11485;
		levelTable[113][3] = 102;
		levelTable[113][4] = 5;
		levelTable[113][6] = 1260;
		levelTable[113][7] = 201;
		levelTable[113][8] = 335;
		levelTable[114] = new int[10];
		levelTable[114][0] = 115;
		levelTable[114][1] = 1227;
		levelTable[114][2] = 11714;
		levelTable[114][3] = 103;
		levelTable[114][4] = 5;
		levelTable[114][6] = 1285;
		levelTable[114][7] = 204;
		levelTable[114][8] = 340;
		// This is the second of the three identical bands, for group 16.
		levelTable[115] = new int[10];
		levelTable[115][0] = 116;
		levelTable[115][1] = 1050;
		levelTable[115][2] = 10000;
		levelTable[115][3] = 95;
		levelTable[115][4] = 5;
		levelTable[115][6] = 1100;
		levelTable[115][7] = 180;
		levelTable[115][8] = 300;
		levelTable[116] = new int[10];
		levelTable[116][0] = 117;
		levelTable[116][1] = 1071;
		levelTable[116][2] = 10200;
		levelTable[116][3] = 96;
		levelTable[116][4] = 5;
		levelTable[116][6] = 1122;
		levelTable[116][7] = 183;
		levelTable[116][8] = 305;
		levelTable[117] = new int[10];
		levelTable[117][0] = 118;
		levelTable[117][1] = 1092;
		levelTable[117][2] = 10404;
		levelTable[117][3] = 97;
		levelTable[117][4] = 5;
		levelTable[117][6] = 1144;
		levelTable[117][7] = 186;
		levelTable[117][8] = 310;
		levelTable[118] = new int[10];
		levelTable[118][0] = 119;
		levelTable[118][1] = 1113;
		levelTable[118][2] = 10612;
		levelTable[118][3] = 98;
		levelTable[118][4] = 5;
		levelTable[118][6] = 1166;
		levelTable[118][7] = 189;
		levelTable[118][8] = 315;
		levelTable[119] = new int[10];
		levelTable[119][0] = 120;
		levelTable[119][1] = 1135;
		levelTable[119][2] = 10824;
		levelTable[119][3] = 99;
		levelTable[119][4] = 5;
		levelTable[119][6] = 1189;
		levelTable[119][7] = 192;
		levelTable[119][8] = 320;
		levelTable[120] = new int[10];
		levelTable[120][0] = 121;
		levelTable[120][1] = 1157;
		levelTable[120][2] = 11040;
		levelTable[120][3] = 100;
		levelTable[120][4] = 5;
		levelTable[120][6] = 1212;
		levelTable[120][7] = 195;
		levelTable[120][8] = 325;
		levelTable[121] = new int[10];
		levelTable[121][0] = 122;
		levelTable[121][1] = 1180;
		levelTable[121][2] = 11260;
		levelTable[121][3] = 101;
		levelTable[121][4] = 5;
		levelTable[121][6] = 1236;
		levelTable[121][7] = 198;
		levelTable[121][8] = 330;
		levelTable[122] = new int[10];
		levelTable[122][0] = 123;
		levelTable[122][1] = 1203;
		levelTable[122][2] = 11485;
		levelTable[122][3] = 102;
		levelTable[122][4] = 5;
		levelTable[122][6] = 1260;
		levelTable[122][7] = 201;
		levelTable[122][8] = 335;
		levelTable[123] = new int[10];
		levelTable[123][0] = 124;
		levelTable[123][1] = 1227;
		levelTable[123][2] = 11714;
		levelTable[123][3] = 103;
		levelTable[123][4] = 5;
		levelTable[123][6] = 1285;
		levelTable[123][7] = 204;
		levelTable[123][8] = 340;
		// This is the third identical band, for group 17. Its last row, id 133, has the same
		// values as ids 115 and 124.
		levelTable[124] = new int[10];
		levelTable[124][0] = 125;
		levelTable[124][1] = 1050;
		levelTable[124][2] = 10000;
		levelTable[124][3] = 95;
		levelTable[124][4] = 5;
		levelTable[124][6] = 1100;
		levelTable[124][7] = 180;
		levelTable[124][8] = 300;
		levelTable[125] = new int[10];
		levelTable[125][0] = 126;
		levelTable[125][1] = 1071;
		levelTable[125][2] = 10200;
		levelTable[125][3] = 96;
		levelTable[125][4] = 5;
		levelTable[125][6] = 1122;
		levelTable[125][7] = 183;
		levelTable[125][8] = 305;
		levelTable[126] = new int[10];
		levelTable[126][0] = 127;
		levelTable[126][1] = 1092;
		levelTable[126][2] = 10404;
		levelTable[126][3] = 97;
		levelTable[126][4] = 5;
		levelTable[126][6] = 1144;
		levelTable[126][7] = 186;
		levelTable[126][8] = 310;
		levelTable[127] = new int[10];
		levelTable[127][0] = 128;
		levelTable[127][1] = 1113;
		levelTable[127][2] = 10612;
		levelTable[127][3] = 98;
		levelTable[127][4] = 5;
		levelTable[127][6] = 1166;
		levelTable[127][7] = 189;
		levelTable[127][8] = 315;
		levelTable[128] = new int[10];
		levelTable[128][0] = 129;
		levelTable[128][1] = 1135;
		levelTable[128][2] = 10824;
		levelTable[128][3] = 99;
		levelTable[128][4] = 5;
		levelTable[128][6] = 1189;
		levelTable[128][7] = 192;
		levelTable[128][8] = 320;
		levelTable[129] = new int[10];
		levelTable[129][0] = 130;
		levelTable[129][1] = 1157;
		levelTable[129][2] = 11040;
		levelTable[129][3] = 100;
		levelTable[129][4] = 5;
		levelTable[129][6] = 1212;
		levelTable[129][7] = 195;
		levelTable[129][8] = 325;
		levelTable[130] = new int[10];
		levelTable[130][0] = 131;
		levelTable[130][1] = 1180;
		levelTable[130][2] = 11260;
		levelTable[130][3] = 101;
		levelTable[130][4] = 5;
		levelTable[130][6] = 1236;
		levelTable[130][7] = 198;
		levelTable[130][8] = 330;
		levelTable[131] = new int[10];
		levelTable[131][0] = 132;
		levelTable[131][1] = 1203;
		levelTable[131][2] = 11485;
		levelTable[131][3] = 102;
		levelTable[131][4] = 5;
		levelTable[131][6] = 1260;
		levelTable[131][7] = 201;
		levelTable[131][8] = 335;
		levelTable[132] = new int[10];
		levelTable[132][0] = 133;
		levelTable[132][1] = 1227;
		levelTable[132][2] = 11714;
		levelTable[132][3] = 103;
		levelTable[132][4] = 5;
		levelTable[132][6] = 1285;
		levelTable[132][7] = 204;
		levelTable[132][8] = 340;
		// Groups 18, 20 and 21 share this band's values (ids 134 to 142, 143 to 151 and 152 to
		// 160). The band starts at 260 and 2700 with column 3 from 47 to 55. For example, 2754 ×
		// 1.02 = 2809.08 gives 2809.
		levelTable[133] = new int[10];
		levelTable[133][0] = 134;
		levelTable[133][1] = 260;
		levelTable[133][2] = 2700;
		levelTable[133][3] = 47;
		levelTable[133][4] = 5;
		levelTable[133][6] = 450;
		levelTable[133][7] = 90;
		levelTable[133][8] = 150;
		levelTable[134] = new int[10];
		levelTable[134][0] = 135;
		levelTable[134][1] = 265;
		levelTable[134][2] = 2754;
		levelTable[134][3] = 48;
		levelTable[134][4] = 5;
		levelTable[134][6] = 459;
		levelTable[134][7] = 93;
		levelTable[134][8] = 155;
		levelTable[135] = new int[10];
		levelTable[135][0] = 136;
		levelTable[135][1] = 270;
		levelTable[135][2] = 2809;
		levelTable[135][3] = 49;
		levelTable[135][4] = 5;
		levelTable[135][6] = 468;
		levelTable[135][7] = 96;
		levelTable[135][8] = 160;
		levelTable[136] = new int[10];
		levelTable[136][0] = 137;
		levelTable[136][1] = 275;
		levelTable[136][2] = 2865;
		levelTable[136][3] = 50;
		levelTable[136][4] = 5;
		levelTable[136][6] = 477;
		levelTable[136][7] = 99;
		levelTable[136][8] = 165;
		levelTable[137] = new int[10];
		levelTable[137][0] = 138;
		levelTable[137][1] = 280;
		levelTable[137][2] = 2922;
		levelTable[137][3] = 51;
		levelTable[137][4] = 5;
		levelTable[137][6] = 486;
		levelTable[137][7] = 102;
		levelTable[137][8] = 170;
		levelTable[138] = new int[10];
		levelTable[138][0] = 139;
		levelTable[138][1] = 285;
		levelTable[138][2] = 2980;
		levelTable[138][3] = 52;
		levelTable[138][4] = 5;
		levelTable[138][6] = 495;
		levelTable[138][7] = 105;
		levelTable[138][8] = 175;
		levelTable[139] = new int[10];
		levelTable[139][0] = 140;
		levelTable[139][1] = 290;
		levelTable[139][2] = 3039;
		levelTable[139][3] = 53;
		levelTable[139][4] = 5;
		levelTable[139][6] = 504;
		levelTable[139][7] = 108;
		levelTable[139][8] = 180;
		levelTable[140] = new int[10];
		levelTable[140][0] = 141;
		levelTable[140][1] = 295;
		levelTable[140][2] = 3099;
		levelTable[140][3] = 54;
		levelTable[140][4] = 5;
		levelTable[140][6] = 514;
		levelTable[140][7] = 111;
		levelTable[140][8] = 185;
		levelTable[141] = new int[10];
		levelTable[141][0] = 142;
		levelTable[141][1] = 300;
		levelTable[141][2] = 3160;
		levelTable[141][3] = 55;
		levelTable[141][4] = 5;
		levelTable[141][6] = 524;
		levelTable[141][7] = 114;
		levelTable[141][8] = 190;
		// This is the second copy of the 260 and 2700 band, for group 20.
		levelTable[142] = new int[10];
		levelTable[142][0] = 143;
		levelTable[142][1] = 260;
		levelTable[142][2] = 2700;
		levelTable[142][3] = 47;
		levelTable[142][4] = 5;
		levelTable[142][6] = 450;
		levelTable[142][7] = 90;
		levelTable[142][8] = 150;
		levelTable[143] = new int[10];
		levelTable[143][0] = 144;
		levelTable[143][1] = 265;
		levelTable[143][2] = 2754;
		levelTable[143][3] = 48;
		levelTable[143][4] = 5;
		levelTable[143][6] = 459;
		levelTable[143][7] = 93;
		levelTable[143][8] = 155;
		levelTable[144] = new int[10];
		levelTable[144][0] = 145;
		levelTable[144][1] = 270;
		levelTable[144][2] = 2809;
		levelTable[144][3] = 49;
		levelTable[144][4] = 5;
		levelTable[144][6] = 468;
		levelTable[144][7] = 96;
		levelTable[144][8] = 160;
		levelTable[145] = new int[10];
		levelTable[145][0] = 146;
		levelTable[145][1] = 275;
		levelTable[145][2] = 2865;
		levelTable[145][3] = 50;
		levelTable[145][4] = 5;
		levelTable[145][6] = 477;
		levelTable[145][7] = 99;
		levelTable[145][8] = 165;
		levelTable[146] = new int[10];
		levelTable[146][0] = 147;
		levelTable[146][1] = 280;
		levelTable[146][2] = 2922;
		levelTable[146][3] = 51;
		levelTable[146][4] = 5;
		levelTable[146][6] = 486;
		levelTable[146][7] = 102;
		levelTable[146][8] = 170;
		levelTable[147] = new int[10];
		levelTable[147][0] = 148;
		levelTable[147][1] = 285;
		levelTable[147][2] = 2980;
		levelTable[147][3] = 52;
		levelTable[147][4] = 5;
		levelTable[147][6] = 495;
		levelTable[147][7] = 105;
		levelTable[147][8] = 175;
		levelTable[148] = new int[10];
		levelTable[148][0] = 149;
		levelTable[148][1] = 290;
		levelTable[148][2] = 3039;
		levelTable[148][3] = 53;
		levelTable[148][4] = 5;
		levelTable[148][6] = 504;
		levelTable[148][7] = 108;
		levelTable[148][8] = 180;
		levelTable[149] = new int[10];
		levelTable[149][0] = 150;
		levelTable[149][1] = 295;
		levelTable[149][2] = 3099;
		levelTable[149][3] = 54;
		levelTable[149][4] = 5;
		levelTable[149][6] = 514;
		levelTable[149][7] = 111;
		levelTable[149][8] = 185;
		levelTable[150] = new int[10];
		levelTable[150][0] = 151;
		levelTable[150][1] = 300;
		levelTable[150][2] = 3160;
		levelTable[150][3] = 55;
		levelTable[150][4] = 5;
		levelTable[150][6] = 524;
		levelTable[150][7] = 114;
		levelTable[150][8] = 190;
		// This is the third copy, for group 21.
		levelTable[151] = new int[10];
		levelTable[151][0] = 152;
		levelTable[151][1] = 260;
		levelTable[151][2] = 2700;
		levelTable[151][3] = 47;
		levelTable[151][4] = 5;
		levelTable[151][6] = 450;
		levelTable[151][7] = 90;
		levelTable[151][8] = 150;
		levelTable[152] = new int[10];
		levelTable[152][0] = 153;
		levelTable[152][1] = 265;
		levelTable[152][2] = 2754;
		levelTable[152][3] = 48;
		levelTable[152][4] = 5;
		levelTable[152][6] = 459;
		levelTable[152][7] = 93;
		levelTable[152][8] = 155;
		levelTable[153] = new int[10];
		levelTable[153][0] = 154;
		levelTable[153][1] = 270;
		levelTable[153][2] = 2809;
		levelTable[153][3] = 49;
		levelTable[153][4] = 5;
		levelTable[153][6] = 468;
		levelTable[153][7] = 96;
		levelTable[153][8] = 160;
		levelTable[154] = new int[10];
		levelTable[154][0] = 155;
		levelTable[154][1] = 275;
		levelTable[154][2] = 2865;
		levelTable[154][3] = 50;
		levelTable[154][4] = 5;
		levelTable[154][6] = 477;
		levelTable[154][7] = 99;
		levelTable[154][8] = 165;
		levelTable[155] = new int[10];
		levelTable[155][0] = 156;
		levelTable[155][1] = 280;
		levelTable[155][2] = 2922;
		levelTable[155][3] = 51;
		levelTable[155][4] = 5;
		levelTable[155][6] = 486;
		levelTable[155][7] = 102;
		levelTable[155][8] = 170;
		levelTable[156] = new int[10];
		levelTable[156][0] = 157;
		levelTable[156][1] = 285;
		levelTable[156][2] = 2980;
		levelTable[156][3] = 52;
		levelTable[156][4] = 5;
		levelTable[156][6] = 495;
		levelTable[156][7] = 105;
		levelTable[156][8] = 175;
		levelTable[157] = new int[10];
		levelTable[157][0] = 158;
		levelTable[157][1] = 290;
		levelTable[157][2] = 3039;
		levelTable[157][3] = 53;
		levelTable[157][4] = 5;
		levelTable[157][6] = 504;
		levelTable[157][7] = 108;
		levelTable[157][8] = 180;
		levelTable[158] = new int[10];
		levelTable[158][0] = 159;
		levelTable[158][1] = 295;
		levelTable[158][2] = 3099;
		levelTable[158][3] = 54;
		levelTable[158][4] = 5;
		levelTable[158][6] = 514;
		levelTable[158][7] = 111;
		levelTable[158][8] = 185;
		levelTable[159] = new int[10];
		levelTable[159][0] = 160;
		levelTable[159][1] = 300;
		levelTable[159][2] = 3160;
		levelTable[159][3] = 55;
		levelTable[159][4] = 5;
		levelTable[159][6] = 524;
		levelTable[159][7] = 114;
		levelTable[159][8] = 190;
		// Groups 22, 23 and 24 share the band that starts at 550 and 5000, with column 3 from 76
		// to 84. In column 1, 594 × 1.02 = 605.88 truncates to 605.
		levelTable[160] = new int[10];
		levelTable[160][0] = 161;
		levelTable[160][1] = 550;
		levelTable[160][2] = 5000;
		levelTable[160][3] = 76;
		levelTable[160][4] = 5;
		levelTable[160][6] = 600;
		levelTable[160][7] = 150;
		levelTable[160][8] = 250;
		levelTable[161] = new int[10];
		levelTable[161][0] = 162;
		levelTable[161][1] = 561;
		levelTable[161][2] = 5100;
		levelTable[161][3] = 77;
		levelTable[161][4] = 5;
		levelTable[161][6] = 612;
		levelTable[161][7] = 153;
		levelTable[161][8] = 255;
		levelTable[162] = new int[10];
		levelTable[162][0] = 163;
		levelTable[162][1] = 572;
		levelTable[162][2] = 5202;
		levelTable[162][3] = 78;
		levelTable[162][4] = 5;
		levelTable[162][6] = 624;
		levelTable[162][7] = 156;
		levelTable[162][8] = 260;
		levelTable[163] = new int[10];
		levelTable[163][0] = 164;
		levelTable[163][1] = 583;
		levelTable[163][2] = 5306;
		levelTable[163][3] = 79;
		levelTable[163][4] = 5;
		levelTable[163][6] = 636;
		levelTable[163][7] = 159;
		levelTable[163][8] = 265;
		levelTable[164] = new int[10];
		levelTable[164][0] = 165;
		levelTable[164][1] = 594;
		levelTable[164][2] = 5412;
		levelTable[164][3] = 80;
		levelTable[164][4] = 5;
		levelTable[164][6] = 648;
		levelTable[164][7] = 162;
		levelTable[164][8] = 270;
		levelTable[165] = new int[10];
		levelTable[165][0] = 166;
		levelTable[165][1] = 605;
		levelTable[165][2] = 5520;
		levelTable[165][3] = 81;
		levelTable[165][4] = 5;
		levelTable[165][6] = 660;
		levelTable[165][7] = 165;
		levelTable[165][8] = 275;
		levelTable[166] = new int[10];
		levelTable[166][0] = 167;
		levelTable[166][1] = 617;
		levelTable[166][2] = 5630;
		levelTable[166][3] = 82;
		levelTable[166][4] = 5;
		levelTable[166][6] = 673;
		levelTable[166][7] = 168;
		levelTable[166][8] = 280;
		levelTable[167] = new int[10];
		levelTable[167][0] = 168;
		levelTable[167][1] = 629;
		levelTable[167][2] = 5742;
		levelTable[167][3] = 83;
		levelTable[167][4] = 5;
		levelTable[167][6] = 686;
		levelTable[167][7] = 171;
		levelTable[167][8] = 285;
		levelTable[168] = new int[10];
		levelTable[168][0] = 169;
		levelTable[168][1] = 641;
		levelTable[168][2] = 5856;
		levelTable[168][3] = 84;
		levelTable[168][4] = 5;
		levelTable[168][6] = 699;
		levelTable[168][7] = 174;
		levelTable[168][8] = 290;
		// This is the second copy of the 550 and 5000 band, for group 23.
		levelTable[169] = new int[10];
		levelTable[169][0] = 170;
		levelTable[169][1] = 550;
		levelTable[169][2] = 5000;
		levelTable[169][3] = 76;
		levelTable[169][4] = 5;
		levelTable[169][6] = 600;
		levelTable[169][7] = 150;
		levelTable[169][8] = 250;
		levelTable[170] = new int[10];
		levelTable[170][0] = 171;
		levelTable[170][1] = 561;
		levelTable[170][2] = 5100;
		levelTable[170][3] = 77;
		levelTable[170][4] = 5;
		levelTable[170][6] = 612;
		levelTable[170][7] = 153;
		levelTable[170][8] = 255;
		levelTable[171] = new int[10];
		levelTable[171][0] = 172;
		levelTable[171][1] = 572;
		levelTable[171][2] = 5202;
		levelTable[171][3] = 78;
		levelTable[171][4] = 5;
		levelTable[171][6] = 624;
		levelTable[171][7] = 156;
		levelTable[171][8] = 260;
		levelTable[172] = new int[10];
		levelTable[172][0] = 173;
		levelTable[172][1] = 583;
		levelTable[172][2] = 5306;
		levelTable[172][3] = 79;
		levelTable[172][4] = 5;
		levelTable[172][6] = 636;
		levelTable[172][7] = 159;
		levelTable[172][8] = 265;
		levelTable[173] = new int[10];
		levelTable[173][0] = 174;
		levelTable[173][1] = 594;
		levelTable[173][2] = 5412;
		levelTable[173][3] = 80;
		levelTable[173][4] = 5;
		levelTable[173][6] = 648;
		levelTable[173][7] = 162;
		levelTable[173][8] = 270;
		levelTable[174] = new int[10];
		levelTable[174][0] = 175;
		levelTable[174][1] = 605;
		levelTable[174][2] = 5520;
		levelTable[174][3] = 81;
		levelTable[174][4] = 5;
		levelTable[174][6] = 660;
		levelTable[174][7] = 165;
		levelTable[174][8] = 275;
		levelTable[175] = new int[10];
		levelTable[175][0] = 176;
		levelTable[175][1] = 617;
		levelTable[175][2] = 5630;
		levelTable[175][3] = 82;
		levelTable[175][4] = 5;
		levelTable[175][6] = 673;
		levelTable[175][7] = 168;
		levelTable[175][8] = 280;
		levelTable[176] = new int[10];
		levelTable[176][0] = 177;
		levelTable[176][1] = 629;
		levelTable[176][2] = 5742;
		levelTable[176][3] = 83;
		levelTable[176][4] = 5;
		levelTable[176][6] = 686;
		levelTable[176][7] = 171;
		levelTable[176][8] = 285;
		levelTable[177] = new int[10];
		levelTable[177][0] = 178;
		levelTable[177][1] = 641;
		levelTable[177][2] = 5856;
		levelTable[177][3] = 84;
		levelTable[177][4] = 5;
		levelTable[177][6] = 699;
		levelTable[177][7] = 174;
		levelTable[177][8] = 290;
		// This is the third copy, for group 24.
		levelTable[178] = new int[10];
		levelTable[178][0] = 179;
		levelTable[178][1] = 550;
		levelTable[178][2] = 5000;
		levelTable[178][3] = 76;
		levelTable[178][4] = 5;
		levelTable[178][6] = 600;
		levelTable[178][7] = 150;
		levelTable[178][8] = 250;
		levelTable[179] = new int[10];
		levelTable[179][0] = 180;
		levelTable[179][1] = 561;
		levelTable[179][2] = 5100;
		levelTable[179][3] = 77;
		levelTable[179][4] = 5;
		levelTable[179][6] = 612;
		levelTable[179][7] = 153;
		levelTable[179][8] = 255;
		levelTable[180] = new int[10];
		levelTable[180][0] = 181;
		levelTable[180][1] = 572;
		levelTable[180][2] = 5202;
		levelTable[180][3] = 78;
		levelTable[180][4] = 5;
		levelTable[180][6] = 624;
		levelTable[180][7] = 156;
		levelTable[180][8] = 260;
		levelTable[181] = new int[10];
		levelTable[181][0] = 182;
		levelTable[181][1] = 583;
		levelTable[181][2] = 5306;
		levelTable[181][3] = 79;
		levelTable[181][4] = 5;
		levelTable[181][6] = 636;
		levelTable[181][7] = 159;
		levelTable[181][8] = 265;
		levelTable[182] = new int[10];
		levelTable[182][0] = 183;
		levelTable[182][1] = 594;
		levelTable[182][2] = 5412;
		levelTable[182][3] = 80;
		levelTable[182][4] = 5;
		levelTable[182][6] = 648;
		levelTable[182][7] = 162;
		levelTable[182][8] = 270;
		levelTable[183] = new int[10];
		levelTable[183][0] = 184;
		levelTable[183][1] = 605;
		levelTable[183][2] = 5520;
		levelTable[183][3] = 81;
		levelTable[183][4] = 5;
		levelTable[183][6] = 660;
		levelTable[183][7] = 165;
		levelTable[183][8] = 275;
		levelTable[184] = new int[10];
		levelTable[184][0] = 185;
		levelTable[184][1] = 617;
		levelTable[184][2] = 5630;
		levelTable[184][3] = 82;
		levelTable[184][4] = 5;
		levelTable[184][6] = 673;
		levelTable[184][7] = 168;
		levelTable[184][8] = 280;
		levelTable[185] = new int[10];
		levelTable[185][0] = 186;
		levelTable[185][1] = 629;
		levelTable[185][2] = 5742;
		levelTable[185][3] = 83;
		levelTable[185][4] = 5;
		levelTable[185][6] = 686;
		levelTable[185][7] = 171;
		levelTable[185][8] = 285;
		levelTable[186] = new int[10];
		levelTable[186][0] = 187;
		levelTable[186][1] = 641;
		levelTable[186][2] = 5856;
		levelTable[186][3] = 84;
		levelTable[186][4] = 5;
		levelTable[186][6] = 699;
		levelTable[186][7] = 174;
		levelTable[186][8] = 290;
		// Groups 26 and 27 share the band that starts at 235 and 1600, with column 3 fixed at 1.
		// Column 1 shows the truncation early: 235 × 1.02 = 239.7 gives 239.
		levelTable[187] = new int[10];
		levelTable[187][0] = 188;
		levelTable[187][1] = 235;
		levelTable[187][2] = 1600;
		levelTable[187][3] = 1;
		levelTable[187][4] = 5;
		levelTable[187][6] = 450;
		levelTable[187][7] = 60;
		levelTable[187][8] = 100;
		levelTable[188] = new int[10];
		levelTable[188][0] = 189;
		levelTable[188][1] = 239;
		levelTable[188][2] = 1632;
		levelTable[188][3] = 1;
		levelTable[188][4] = 5;
		levelTable[188][6] = 459;
		levelTable[188][7] = 63;
		levelTable[188][8] = 105;
		levelTable[189] = new int[10];
		levelTable[189][0] = 190;
		levelTable[189][1] = 243;
		levelTable[189][2] = 1664;
		levelTable[189][3] = 1;
		levelTable[189][4] = 5;
		levelTable[189][6] = 468;
		levelTable[189][7] = 66;
		levelTable[189][8] = 110;
		levelTable[190] = new int[10];
		levelTable[190][0] = 191;
		levelTable[190][1] = 247;
		levelTable[190][2] = 1697;
		levelTable[190][3] = 1;
		levelTable[190][4] = 5;
		levelTable[190][6] = 477;
		levelTable[190][7] = 69;
		levelTable[190][8] = 115;
		levelTable[191] = new int[10];
		levelTable[191][0] = 192;
		levelTable[191][1] = 251;
		levelTable[191][2] = 1730;
		levelTable[191][3] = 1;
		levelTable[191][4] = 5;
		levelTable[191][6] = 486;
		levelTable[191][7] = 72;
		levelTable[191][8] = 120;
		levelTable[192] = new int[10];
		levelTable[192][0] = 193;
		levelTable[192][1] = 256;
		levelTable[192][2] = 1764;
		levelTable[192][3] = 1;
		levelTable[192][4] = 5;
		levelTable[192][6] = 495;
		levelTable[192][7] = 75;
		levelTable[192][8] = 125;
		levelTable[193] = new int[10];
		levelTable[193][0] = 194;
		levelTable[193][1] = 261;
		levelTable[193][2] = 1799;
		levelTable[193][3] = 1;
		levelTable[193][4] = 5;
		levelTable[193][6] = 504;
		levelTable[193][7] = 78;
		levelTable[193][8] = 130;
		levelTable[194] = new int[10];
		levelTable[194][0] = 195;
		levelTable[194][1] = 266;
		levelTable[194][2] = 1834;
		levelTable[194][3] = 1;
		levelTable[194][4] = 5;
		levelTable[194][6] = 514;
		levelTable[194][7] = 81;
		levelTable[194][8] = 135;
		levelTable[195] = new int[10];
		levelTable[195][0] = 196;
		levelTable[195][1] = 271;
		levelTable[195][2] = 1870;
		levelTable[195][3] = 1;
		levelTable[195][4] = 5;
		levelTable[195][6] = 524;
		levelTable[195][7] = 84;
		levelTable[195][8] = 140;
		// This is the second copy of the 235 and 1600 band, for group 27.
		levelTable[196] = new int[10];
		levelTable[196][0] = 197;
		levelTable[196][1] = 235;
		levelTable[196][2] = 1600;
		levelTable[196][3] = 1;
		levelTable[196][4] = 5;
		levelTable[196][6] = 450;
		levelTable[196][7] = 60;
		levelTable[196][8] = 100;
		levelTable[197] = new int[10];
		levelTable[197][0] = 198;
		levelTable[197][1] = 239;
		levelTable[197][2] = 1632;
		levelTable[197][3] = 1;
		levelTable[197][4] = 5;
		levelTable[197][6] = 459;
		levelTable[197][7] = 63;
		levelTable[197][8] = 105;
		levelTable[198] = new int[10];
		levelTable[198][0] = 199;
		levelTable[198][1] = 243;
		levelTable[198][2] = 1664;
		levelTable[198][3] = 1;
		levelTable[198][4] = 5;
		levelTable[198][6] = 468;
		levelTable[198][7] = 66;
		levelTable[198][8] = 110;
		levelTable[199] = new int[10];
		levelTable[199][0] = 200;
		levelTable[199][1] = 247;
		levelTable[199][2] = 1697;
		levelTable[199][3] = 1;
		levelTable[199][4] = 5;
		levelTable[199][6] = 477;
		levelTable[199][7] = 69;
		levelTable[199][8] = 115;
		levelTable[200] = new int[10];
		levelTable[200][0] = 201;
		levelTable[200][1] = 251;
		levelTable[200][2] = 1730;
		levelTable[200][3] = 1;
		levelTable[200][4] = 5;
		levelTable[200][6] = 486;
		levelTable[200][7] = 72;
		levelTable[200][8] = 120;
		levelTable[201] = new int[10];
		levelTable[201][0] = 202;
		levelTable[201][1] = 256;
		levelTable[201][2] = 1764;
		levelTable[201][3] = 1;
		levelTable[201][4] = 5;
		levelTable[201][6] = 495;
		levelTable[201][7] = 75;
		levelTable[201][8] = 125;
		levelTable[202] = new int[10];
		levelTable[202][0] = 203;
		levelTable[202][1] = 261;
		levelTable[202][2] = 1799;
		levelTable[202][3] = 1;
		levelTable[202][4] = 5;
		levelTable[202][6] = 504;
		levelTable[202][7] = 78;
		levelTable[202][8] = 130;
		levelTable[203] = new int[10];
		levelTable[203][0] = 204;
		levelTable[203][1] = 266;
		levelTable[203][2] = 1834;
		levelTable[203][3] = 1;
		levelTable[203][4] = 5;
		levelTable[203][6] = 514;
		levelTable[203][7] = 81;
		levelTable[203][8] = 135;
		levelTable[204] = new int[10];
		levelTable[204][0] = 205;
		levelTable[204][1] = 271;
		levelTable[204][2] = 1870;
		levelTable[204][3] = 1;
		levelTable[204][4] = 5;
		levelTable[204][6] = 524;
		levelTable[204][7] = 84;
		levelTable[204][8] = 140;
		// Groups 25 and 3 share the band that starts at 420 and 5000, with column 3 from 65 to 73.
		// getMonsterGroups lists group 25 before group 3, following the order of the ids in this
		// table rather than the order of the leading ids.
		levelTable[205] = new int[10];
		levelTable[205][0] = 206;
		levelTable[205][1] = 420;
		levelTable[205][2] = 5000;
		levelTable[205][3] = 65;
		levelTable[205][4] = 5;
		levelTable[205][6] = 500;
		levelTable[205][7] = 120;
		levelTable[205][8] = 200;
		levelTable[206] = new int[10];
		levelTable[206][0] = 207;
		levelTable[206][1] = 428;
		levelTable[206][2] = 5100;
		levelTable[206][3] = 66;
		levelTable[206][4] = 5;
		levelTable[206][6] = 510;
		levelTable[206][7] = 123;
		levelTable[206][8] = 205;
		levelTable[207] = new int[10];
		levelTable[207][0] = 208;
		levelTable[207][1] = 436;
		levelTable[207][2] = 5202;
		levelTable[207][3] = 67;
		levelTable[207][4] = 5;
		levelTable[207][6] = 520;
		levelTable[207][7] = 126;
		levelTable[207][8] = 210;
		levelTable[208] = new int[10];
		levelTable[208][0] = 209;
		levelTable[208][1] = 444;
		levelTable[208][2] = 5306;
		levelTable[208][3] = 68;
		levelTable[208][4] = 5;
		levelTable[208][6] = 530;
		levelTable[208][7] = 129;
		levelTable[208][8] = 215;
		levelTable[209] = new int[10];
		levelTable[209][0] = 210;
		levelTable[209][1] = 452;
		levelTable[209][2] = 5412;
		levelTable[209][3] = 69;
		levelTable[209][4] = 5;
		levelTable[209][6] = 540;
		levelTable[209][7] = 132;
		levelTable[209][8] = 220;
		levelTable[210] = new int[10];
		levelTable[210][0] = 211;
		levelTable[210][1] = 461;
		levelTable[210][2] = 5520;
		levelTable[210][3] = 70;
		levelTable[210][4] = 5;
		levelTable[210][6] = 550;
		levelTable[210][7] = 135;
		levelTable[210][8] = 225;
		levelTable[211] = new int[10];
		levelTable[211][0] = 212;
		levelTable[211][1] = 470;
		levelTable[211][2] = 5630;
		levelTable[211][3] = 71;
		levelTable[211][4] = 5;
		levelTable[211][6] = 561;
		levelTable[211][7] = 138;
		levelTable[211][8] = 230;
		levelTable[212] = new int[10];
		levelTable[212][0] = 213;
		levelTable[212][1] = 479;
		levelTable[212][2] = 5742;
		levelTable[212][3] = 72;
		levelTable[212][4] = 5;
		levelTable[212][6] = 572;
		levelTable[212][7] = 141;
		levelTable[212][8] = 235;
		levelTable[213] = new int[10];
		levelTable[213][0] = 214;
		levelTable[213][1] = 488;
		levelTable[213][2] = 5856;
		levelTable[213][3] = 73;
		levelTable[213][4] = 5;
		levelTable[213][6] = 583;
		levelTable[213][7] = 144;
		levelTable[213][8] = 240;
		// This is the copy for group 3, ids 215 to 223.
		levelTable[214] = new int[10];
		levelTable[214][0] = 215;
		levelTable[214][1] = 420;
		levelTable[214][2] = 5000;
		levelTable[214][3] = 65;
		levelTable[214][4] = 5;
		levelTable[214][6] = 500;
		levelTable[214][7] = 120;
		levelTable[214][8] = 200;
		levelTable[215] = new int[10];
		levelTable[215][0] = 216;
		levelTable[215][1] = 428;
		levelTable[215][2] = 5100;
		levelTable[215][3] = 66;
		levelTable[215][4] = 5;
		levelTable[215][6] = 510;
		levelTable[215][7] = 123;
		levelTable[215][8] = 205;
		levelTable[216] = new int[10];
		levelTable[216][0] = 217;
		levelTable[216][1] = 436;
		levelTable[216][2] = 5202;
		levelTable[216][3] = 67;
		levelTable[216][4] = 5;
		levelTable[216][6] = 520;
		levelTable[216][7] = 126;
		levelTable[216][8] = 210;
		levelTable[217] = new int[10];
		levelTable[217][0] = 218;
		levelTable[217][1] = 444;
		levelTable[217][2] = 5306;
		levelTable[217][3] = 68;
		levelTable[217][4] = 5;
		levelTable[217][6] = 530;
		levelTable[217][7] = 129;
		levelTable[217][8] = 215;
		levelTable[218] = new int[10];
		levelTable[218][0] = 219;
		levelTable[218][1] = 452;
		levelTable[218][2] = 5412;
		levelTable[218][3] = 69;
		levelTable[218][4] = 5;
		levelTable[218][6] = 540;
		levelTable[218][7] = 132;
		levelTable[218][8] = 220;
		levelTable[219] = new int[10];
		levelTable[219][0] = 220;
		levelTable[219][1] = 461;
		levelTable[219][2] = 5520;
		levelTable[219][3] = 70;
		levelTable[219][4] = 5;
		levelTable[219][6] = 550;
		levelTable[219][7] = 135;
		levelTable[219][8] = 225;
		levelTable[220] = new int[10];
		levelTable[220][0] = 221;
		levelTable[220][1] = 470;
		levelTable[220][2] = 5630;
		levelTable[220][3] = 71;
		levelTable[220][4] = 5;
		levelTable[220][6] = 561;
		levelTable[220][7] = 138;
		levelTable[220][8] = 230;
		levelTable[221] = new int[10];
		levelTable[221][0] = 222;
		levelTable[221][1] = 479;
		levelTable[221][2] = 5742;
		levelTable[221][3] = 72;
		levelTable[221][4] = 5;
		levelTable[221][6] = 572;
		levelTable[221][7] = 141;
		levelTable[221][8] = 235;
		levelTable[222] = new int[10];
		levelTable[222][0] = 223;
		levelTable[222][1] = 488;
		levelTable[222][2] = 5856;
		levelTable[222][3] = 73;
		levelTable[222][4] = 5;
		levelTable[222][6] = 583;
		levelTable[222][7] = 144;
		levelTable[222][8] = 240;
		// Group 28's band starts at 3600 and 80000, with column 3 from 180 to 188 and column 9 set
		// on ids 224 to 228. The group 29 band below has the same column 2 values but starts
		// column 1 at 3450 and column 3 at 175.
		levelTable[223] = new int[10];
		levelTable[223][0] = 224;
		levelTable[223][1] = 3600;
		levelTable[223][2] = 80000;
		levelTable[223][3] = 180;
		levelTable[223][4] = 5;
		levelTable[223][6] = 2000;
		levelTable[223][7] = 210;
		levelTable[223][8] = 350;
		levelTable[223][9] = 1;
		levelTable[224] = new int[10];
		levelTable[224][0] = 225;
		levelTable[224][1] = 3672;
		levelTable[224][2] = 81600;
		levelTable[224][3] = 181;
		levelTable[224][4] = 5;
		levelTable[224][6] = 2040;
		levelTable[224][7] = 213;
		levelTable[224][8] = 355;
		levelTable[224][9] = 1;
		levelTable[225] = new int[10];
		levelTable[225][0] = 226;
		levelTable[225][1] = 3745;
		levelTable[225][2] = 83232;
		levelTable[225][3] = 182;
		levelTable[225][4] = 5;
		levelTable[225][6] = 2080;
		levelTable[225][7] = 216;
		levelTable[225][8] = 360;
		levelTable[225][9] = 1;
		levelTable[226] = new int[10];
		levelTable[226][0] = 227;
		levelTable[226][1] = 3819;
		levelTable[226][2] = 84896;
		levelTable[226][3] = 183;
		levelTable[226][4] = 5;
		levelTable[226][6] = 2121;
		levelTable[226][7] = 219;
		levelTable[226][8] = 365;
		levelTable[226][9] = 1;
		levelTable[227] = new int[10];
		levelTable[227][0] = 228;
		levelTable[227][1] = 3895;
		levelTable[227][2] = 86593;
		levelTable[227][3] = 184;
		levelTable[227][4] = 5;
		levelTable[227][6] = 2163;
		levelTable[227][7] = 222;
		levelTable[227][8] = 370;
		levelTable[227][9] = 1;
		levelTable[228] = new int[10];
		levelTable[228][0] = 229;
		levelTable[228][1] = 3972;
		levelTable[228][2] = 88324;
		levelTable[228][3] = 185;
		levelTable[228][4] = 5;
		levelTable[228][6] = 2206;
		levelTable[228][7] = 225;
		levelTable[228][8] = 375;
		levelTable[229] = new int[10];
		levelTable[229][0] = 230;
		levelTable[229][1] = 4051;
		levelTable[229][2] = 90090;
		levelTable[229][3] = 186;
		levelTable[229][4] = 5;
		levelTable[229][6] = 2250;
		levelTable[229][7] = 228;
		levelTable[229][8] = 380;
		levelTable[230] = new int[10];
		levelTable[230][0] = 231;
		levelTable[230][1] = 4132;
		levelTable[230][2] = 91891;
		levelTable[230][3] = 187;
		levelTable[230][4] = 5;
		levelTable[230][6] = 2295;
		levelTable[230][7] = 231;
		levelTable[230][8] = 385;
		levelTable[231] = new int[10];
		levelTable[231][0] = 232;
		levelTable[231][1] = 4214;
		levelTable[231][2] = 93728;
		levelTable[231][3] = 188;
		levelTable[231][4] = 5;
		levelTable[231][6] = 2340;
		levelTable[231][7] = 234;
		levelTable[231][8] = 390;
		// Group 29's band is the last one. Its column 1 runs 3450, 3519, 3589 (3589.38) up to 4039
		// for id 241.
		levelTable[232] = new int[10];
		levelTable[232][0] = 233;
		levelTable[232][1] = 3450;
		levelTable[232][2] = 80000;
		levelTable[232][3] = 175;
		levelTable[232][4] = 5;
		levelTable[232][6] = 2000;
		levelTable[232][7] = 210;
		levelTable[232][8] = 350;
		levelTable[232][9] = 1;
		levelTable[233] = new int[10];
		levelTable[233][0] = 234;
		levelTable[233][1] = 3519;
		levelTable[233][2] = 81600;
		levelTable[233][3] = 176;
		levelTable[233][4] = 5;
		levelTable[233][6] = 2040;
		levelTable[233][7] = 213;
		levelTable[233][8] = 355;
		levelTable[233][9] = 1;
		levelTable[234] = new int[10];
		levelTable[234][0] = 235;
		levelTable[234][1] = 3589;
		levelTable[234][2] = 83232;
		levelTable[234][3] = 177;
		levelTable[234][4] = 5;
		levelTable[234][6] = 2080;
		levelTable[234][7] = 216;
		levelTable[234][8] = 360;
		levelTable[234][9] = 1;
		levelTable[235] = new int[10];
		levelTable[235][0] = 236;
		levelTable[235][1] = 3660;
		levelTable[235][2] = 84896;
		levelTable[235][3] = 178;
		levelTable[235][4] = 5;
		levelTable[235][6] = 2121;
		levelTable[235][7] = 219;
		levelTable[235][8] = 365;
		levelTable[235][9] = 1;
		levelTable[236] = new int[10];
		levelTable[236][0] = 237;
		levelTable[236][1] = 3733;
		levelTable[236][2] = 86593;
		levelTable[236][3] = 179;
		levelTable[236][4] = 5;
		levelTable[236][6] = 2163;
		levelTable[236][7] = 222;
		levelTable[236][8] = 370;
		levelTable[236][9] = 1;
		levelTable[237] = new int[10];
		levelTable[237][0] = 238;
		levelTable[237][1] = 3807;
		levelTable[237][2] = 88324;
		levelTable[237][3] = 180;
		levelTable[237][4] = 5;
		levelTable[237][6] = 2206;
		levelTable[237][7] = 225;
		levelTable[237][8] = 375;
		levelTable[238] = new int[10];
		levelTable[238][0] = 239;
		levelTable[238][1] = 3883;
		levelTable[238][2] = 90090;
		levelTable[238][3] = 181;
		levelTable[238][4] = 5;
		levelTable[238][6] = 2250;
		levelTable[238][7] = 228;
		levelTable[238][8] = 380;
		levelTable[239] = new int[10];
		levelTable[239][0] = 240;
		levelTable[239][1] = 3960;
		levelTable[239][2] = 91891;
		levelTable[239][3] = 182;
		levelTable[239][4] = 5;
		levelTable[239][6] = 2295;
		levelTable[239][7] = 231;
		levelTable[239][8] = 385;
		// Index 240, id 241, is the final row. Rows past it would need a larger allocation on the
		// first line of this method.
		levelTable[240] = new int[10];
		levelTable[240][0] = 241;
		levelTable[240][1] = 4039;
		levelTable[240][2] = 93728;
		levelTable[240][3] = 183;
		levelTable[240][4] = 5;
		levelTable[240][6] = 2340;
		levelTable[240][7] = 234;
		levelTable[240][8] = 390;
		// This hands the table to the engine only after every row exists. Each call to
		// loadLevelTable builds and passes a new array.
		game.setLevelTable(levelTable);
	}
	
	/**
	 * Returns screen coordinates for the party-side slots, sized by the engine's memberCount, and
	 * as a side effect sets the engine's member slot array. Counts other than 1, 2 or 3 return
	 * all-zero rows and set no slots. A count of 0 returns an empty array.
	 */
	public final int[][] getMemberPositions() {
		// memberCount sets the row count. A negative count throws NegativeArraySizeException here,
		// before any slot is set.
		int[][] positions = new int[game.battleState.memberCount][2];
		// A single member is placed at x 188, y 243. That is the same middle-row y that the
		// three-member layouts give entry 0.
		if(positions.length == 1) {
			positions[0][0] = 188;
			positions[0][1] = 243;
			// A new int array is zeroed, so the single member gets slot 0.
			game.setMemberSlots(new int[1]);
		}
		else if(positions.length == 2) {
			// Two members share one column at x 192, on rows y 195 and 291, and the slot array
			// becomes {0, 1}.
			positions[0][0] = 192;
			positions[0][1] = 195;
			positions[1][0] = 192;
			positions[1][1] = 291;
			int[] slots = new int[2];
			slots[1] = 1;
			game.setMemberSlots(slots);
		}
		else if(positions.length == 3) {
			// The three-member layout depends on region and map, and on map 2 also on the current
			// event.
			if(game.battleState.regionId == 1 && game.battleState.mapId == 3) {
				// On region 1, map 3, entry 0 sits in the middle row at x 173. Entries 1 and 2 sit
				// at x 203 below and above it (y 303 and 183).
				positions[0][0] = 173;
				positions[0][1] = 243;
				positions[1][0] = 203;
				positions[1][1] = 303;
				positions[2][0] = 203;
				positions[2][1] = 183;
			}
			else if(game.battleState.regionId == 1 && game.battleState.mapId == 2) {
				// During phase 42 the map 2 layout moves entries 0 and 1 right: x 180 and 206
				// instead of 173 and 203.
				if(Phase.current == 42) {
					positions[0][0] = 180;
					positions[0][1] = 243;
					positions[1][0] = 206;
					positions[1][1] = 303;
					positions[2][0] = 193;
					positions[2][1] = 183;
				}
				else {
					// Outside phase 42, map 2 matches the map 3 layout except that entry 2 is at x
					// 193 instead of 203.
					positions[0][0] = 173;
					positions[0][1] = 243;
					positions[1][0] = 203;
					positions[1][1] = 303;
					positions[2][0] = 193;
					positions[2][1] = 183;
				}
			}
			else {
				// any other map keeps zeroed positions and sets no member slots
				return positions;
			}
			// The three-member slot array is {2, 0, 1}. Only the map 3 and map 2 branches reach
			// this point, because every other map returns earlier.
			int[] slots = new int[3];
			slots[0] = 2;
			slots[2] = 1;
			game.setMemberSlots(slots);
		}
		// Counts of 1, 2 and 3 on a supported map return the rows filled above. The same array
		// object is returned whether or not setMemberSlots ran.
		return positions;
	}
	
	/**
	 * Fills count rows of x,y for the opposing side from count and Phase.current alone, without
	 * touching the engine, so it still works after release(). A negative count throws
	 * NegativeArraySizeException, and a count of 0 or above 3 returns rows left at zero.
	 */
	public static int[][] getPositionsForCount(int count) {
		int[][] positions = new int[count][2];
		switch(positions.length) {
			case 1:
				// The phases given their own single-opponent x are exactly the triggers in
				// getEncounterTriggers that list one id: 4, 22, 26, 42, 56, 74, 90, 96, 130, 136,
				// 140, 144, 156 and 202. x ranges from 46 to 82, and y stays 243 except for phase
				// 4 (249) and phase 22 (247).
				if(Phase.current == 56) {
					positions[0][0] = 58;
					positions[0][1] = 243;
				}
				else if(Phase.current == 74) {
					positions[0][0] = 46;
					positions[0][1] = 243;
				}
				else if(Phase.current == 96) {
					positions[0][0] = 48;
					positions[0][1] = 243;
				}
				else if(Phase.current == 140) {
					positions[0][0] = 51;
					positions[0][1] = 243;
				}
				else if(Phase.current == 144) {
					positions[0][0] = 53;
					positions[0][1] = 243;
				}
				else if(Phase.current == 156) {
					positions[0][0] = 54;
					positions[0][1] = 243;
				}
				else if(Phase.current == 4) {
					positions[0][0] = 82;
					positions[0][1] = 249;
				}
				else if(Phase.current == 22) {
					positions[0][0] = 55;
					positions[0][1] = 247;
				}
				else if(Phase.current == 26) {
					positions[0][0] = 57;
					positions[0][1] = 243;
				}
				else if(Phase.current == 136) {
					positions[0][0] = 59;
					positions[0][1] = 243;
				}
				else if(Phase.current == 42) {
					positions[0][0] = 61;
					positions[0][1] = 243;
				}
				else if(Phase.current == 130) {
					positions[0][0] = 49;
					positions[0][1] = 243;
				}
				else if(Phase.current == 202) {
					positions[0][0] = 54;
					positions[0][1] = 243;
				}
				else if(Phase.current == 90) {
					positions[0][0] = 57;
					positions[0][1] = 243;
				}
				else {
					// Any other phase falls back to x 48, the same as phase 96.
					positions[0][0] = 48;
					positions[0][1] = 243;
				}
				break;
			// The y values 195 and 291 match the two-member layout in getMemberPositions, so both
			// sides line up in rows.
			case 2:
				// Two opponents share x 50, a column at the same two heights as the party's
				// two-member layout.
				positions[0][0] = 50;
				positions[0][1] = 195;
				positions[1][0] = 50;
				positions[1][1] = 291;
				break;
			case 3:
				// Three opponents sit with two at x 38 above and below (y 183 and 303) and one
				// further right at x 68 in the middle row. These use the same three y values as
				// the party's three-member layouts.
				positions[0][0] = 38;
				positions[0][1] = 183;
				positions[1][0] = 68;
				positions[1][1] = 243;
				positions[2][0] = 38;
				positions[2][1] = 303;
				break;
		}
		return positions;
	}
	
	/**
	 * Returns ten single-element rows in which row i holds i, covering 0 to 9. new int[1] is {0}
	 * because new int arrays are zeroed.
	 */
	public static int[][] getTargetIds() {
		return new int[][]{new int[1],{1},{2},{3},{4},{5},{6},{7},{8},{9}};
	}
	
	/**
	 * Returns a constant 1, independent of Phase.current and of any engine state.
	 */
	public static int getDefaultLevel() {
		return 1;
	}
	
	/**
	 * Returns twenty-two rows of ten ids. Element 0 is an id from the hand-set part of the level
	 * table (1 to 29), and elements 1 to 9 are the consecutive ids of one band, so each band from
	 * 44 to 241 appears exactly once and in table order. The leading ids are not sorted (25 and 3
	 * come after 27), and 2, 4, 8, 9, 10, 12 and 19 are never used as leading ids.
	 */
	public static int[][] getMonsterGroups() {
		return new int[][]{{1,44,45,46,47,48,49,50,51,52},{5,53,54,55,56,57,58,59,60,61},{6,62,63,64,65,66,67,68,69,70},{7,71,72,73,74,75,76,77,78,79},{11,80,81,82,83,84,85,86,87,88},{13,89,90,91,92,93,94,95,96,97},{14,98,99,100,101,102,103,104,105,106},{15,107,108,109,110,111,112,113,114,115},{16,116,117,118,119,120,121,122,123,124},{17,125,126,127,128,129,130,131,132,133},{18,134,135,136,137,138,139,140,141,142},{20,143,144,145,146,147,148,149,150,151},{21,152,153,154,155,156,157,158,159,160},{22,161,162,163,164,165,166,167,168,169},{23,170,171,172,173,174,175,176,177,178},{24,179,180,181,182,183,184,185,186,187},{26,188,189,190,191,192,193,194,195,196},{27,197,198,199,200,201,202,203,204,205},{25,206,207,208,209,210,211,212,213,214},{3,215,216,217,218,219,220,221,222,223},{28,224,225,226,227,228,229,230,231,232},{29,233,234,235,236,237,238,239,240,241}};
	}
	
	/**
	 * Each row starts with a phase number and then lists one or three level-table ids, all between
	 * 1 and 43, the hand-set range: 14 rows list one id and 10 list three. The first elements, in
	 * order, are the same 24 values that getTriggerIds returns. The two arrays are written
	 * separately, so changing one does not change the other. The rows for phases 156 and 202 both
	 * list id 43.
	 */
	public static int[][] getEncounterTriggers() {
		return new int[][]{{4,1},{8,2,3,4},{22,5},{26,6},{38,7,8,9},{42,10},{46,11,12,13},{56,14},{70,15,16,17},{74,18},{78,19,20,21},{90,22},{96,23},{104,24,25,26},{108,27,28,29},{122,30,31,32},{128,33,34,35},{130,36},{136,37},{140,38},{144,39},{152,40,41,42},{156,43},{202,43}};
	}
	
	/**
	 * Returns the 24 phase numbers in ascending order, matching the first column of
	 * getEncounterTriggers entry for entry.
	 */
	public static int[] getTriggerIds() {
		return new int[]{4,8,22,26,38,42,46,56,70,74,78,90,96,104,108,122,128,130,136,140,144,152,156,202};
	}
	
	/**
	 * Returns phases 46 and 130. Both are trigger phases with rows in getBattleDialogue, but only
	 * 46 has a row in getEndDialogue.
	 */
	public static int[] getScriptedLossIds() {
		return new int[]{46,130};
	}
	
	/**
	 * Selects dialogue by the static Phase.current. Each row holds five strings: speaker, line,
	 * then three numbers kept as text. The third field is "0" or "1", and the last two are "-1" on
	 * some rows. Phases without a case return null, including the trigger phases 22, 26, 42, 74,
	 * 90, 136, 140 and 144, so a caller has to handle null.
	 */
	public static String[][] getBattleDialogue() {
		switch(Phase.current) {
			case 4:
				return new String[][]{{"驭龙神将","魔崽子，受死吧！","0","5","0"},{"涟秀苍","那也得看你有没有这个本事！","1","0","8"}};
			case 8:
				return new String[][]{{"项奎","你们俩可别死太快了！","0","7","3"},{"涟秀苍","闭嘴！道貌岸然的混蛋！","1","0","8"}};
			case 38:
				return new String[][]{{"剑祀上仙","仙界的走狗们，给我滚出去！","0","-1","-1"},{"许戎","你们找死！","1","2","4"}};
			case 46:
				return new String[][]{{"仙界上仙","竟敢跟我们动手？好大的胆子！","0","9","0"},{"涟秀苍","混账！纳命来！","1","0","3"}};
			case 56:
				// Phase 56 has a single row, spoken with "1" in the third field.
				return new String[][]{{"涟秀苍","妖物退散！","1","0","8"}};
			case 70:
				return new String[][]{{"剑祀上仙","绝不会再让你们前进一步！","0","-1","-1"},{"涟秀苍","那你也得有这个能力！","1","0","8"}};
			case 78:
				return new String[][]{{"南栀子","臭流氓！死变态！今日就要将你千刀万剐！","0","3","5"},{"涟秀苍","呃……你可不可以冷静一点……","1","0","1"}};
			case 96:
				return new String[][]{{"无天妖蛟","别以为你们有什么了不起！老子的魔力早超过你们了！","0","-1","-1"},{"九杏","那就来试试看吧！","1","1","2"}};
			case 104:
				return new String[][]{{"南兴上仙","趁现在给爷爷磕个头还能饶你一命！","0","-1","-1"},{"九杏","放肆！受死！","1","1","2"}};
			case 108:
				return new String[][]{{"项奎","卑鄙的魔族！准备好死在这里吧！","0","7","1"},{"涟秀苍","我呸！手下败将也敢大放厥词！","1","0","8"}};
			case 122:
				return new String[][]{{"许戎","涟兄，你我兄弟二人，今日就来做个了断吧！","0","2","4"},{"涟秀苍","正如我所愿，来吧！","1","0","8"}};
			case 128:
				return new String[][]{{"竹以蕊","跟我斗？你们还差得远！","0","6","2"},{"九杏","此人非比寻常，少爷当心！","1","1","2"}};
			case 130:
				// Phase 130 puts the "1" row first. Phase 152 is the only other case that does so,
				// and in every other two-row case the "0" row leads.
				return new String[][]{{"涟秀苍","老混账！今日就是你的死期！","1","0","3"},{"逸广天","笑话！就凭你们？","0","10","0"}};
			case 152:
				return new String[][]{{"南栀子","竹以蕊！今日不是你死就是我活！","1","3","5"},{"竹以蕊","那就只好请你死在这里了！","0","6","2"}};
			case 156:
				return new String[][]{{"逸广天","今日就让你们见识一下神的力量！","0","11","0"},{"涟秀苍","还是让小爷给你补补什么叫魔的可怕！","1","0","8"}};
			// Phase 202 repeats phase 156's rows as a separately built array.
			case 202:
				return new String[][]{{"逸广天","今日就让你们见识一下神的力量！","0","11","0"},{"涟秀苍","还是让小爷给你补补什么叫魔的可怕！","1","0","8"}};
		}
		return null;
	}
	
	/**
	 * Uses the same five-field rows, one row per phase, each with "0" in the third field. It
	 * returns null for any other phase, including 130, which getScriptedLossIds lists.
	 */
	public static String[][] getEndDialogue() {
		switch(Phase.current) {
			case 46:
				return new String[][]{{"仙界上仙","就这么点功力也敢跟我们动手，真是活腻了！","0","9","0"}};
			case 70:
				return new String[][]{{"剑祀上仙","哈哈！你们这些下贱的家伙！去死吧！","0","-1","-1"}};
			case 78:
				return new String[][]{{"南栀子","死变态！你没想到会有今天吧！","0","3","5"}};
			case 96:
				return new String[][]{{"无天妖蛟","哼！想取我的胆？老子取你的命啊！","0","-1","-1"}};
			case 104:
				return new String[][]{{"南兴上仙","哈哈！你们果然是一群蠢货！","0","-1","-1"}};
			case 108:
				return new String[][]{{"项奎","哼！魔族不过是些满嘴喷粪的垃圾罢了！","0","7","3"}};
			case 122:
				return new String[][]{{"许戎","涟兄，对不起，请你去死吧！","0","2","4"}};
			case 128:
				return new String[][]{{"竹以蕊","哼！魔界？魔王？都是垃圾！","0","6","2"}};
			case 152:
				return new String[][]{{"竹以蕊","一群废物也敢来跟我斗，找死！","0","6","2"}};
			case 156:
				return new String[][]{{"逸广天","哈哈哈！本王的神力不是你们这些蝼蚁能够匹敌的！","0","11","0"}};
			case 202:
				return new String[][]{{"逸广天","哈哈哈！本王的神力不是你们这些蝼蚁能够匹敌的！","0","11","0"}};
		}
		return null;
	}
	
	/**
	 * Stores the engine without a check. A null engine makes each of the three instance loaders
	 * throw NullPointerException when it first reaches the engine.
	 */
	public BattleData(final GameEngine game) {
		this.game = game;
	}
	
	/**
	 * Builds the nine battle-text values locally and passes them in a single setBattleText call.
	 * Nothing is kept in this object, so each call passes newly built arrays.
	 */
	public final void loadBattleText() {
		final String quote = "生亦何欢，死亦何苦？";
		// The entries are escape succeeded and escape failed, plus a third entry that is the
		// four-character text "null", not a null reference.
		final String[] escapeResults = new String[]{"逃跑成功!","逃跑失败!","null"};
		// Labels for gained experience, 精元 and silver (银两), and a bare 获得 ("obtained").
		final String[] gainLabels = new String[]{"获得经验:","获得精元:","获得银两:","获得"};
		// Both entries, and the first entry of the next array, are the literal text "null".
		final String[] unusedPair = new String[]{"null","null"};
		final String[] fallbackLabels = new String[]{"null","真气不够!"};
		// Seven status labels: acting, choosing a target, attack, counterattack, pre-emptive
		// counterattack, and bracketed victory and defeat.
		final String[] battleStatus = new String[]{"行动中","选择目标","攻击","反击","先制反击","<战斗胜利>","<战斗失败>"};
		// The two pieces of a level-up message ("rose to" and "level") go around a number.
		final String[] levelUpLabels = new String[]{"升到","级"};
		final String comboLabel = "连击";
		// Messages that the current character's health is already full, then that inner energy is
		// already full.
		final String[] fullMessages = new String[]{"当前人物生命已满!","当前人物真气已满!"};
		// Argument order must match setBattleText's parameters. Seven of the nine values are
		// String arrays, so swapping two of them still compiles.
		game.setBattleText(quote, escapeResults, gainLabels, unusedPair, fallbackLabels, battleStatus, levelUpLabels, comboLabel, fullMessages);
	}
	
	/**
	 * Sets each array slot to null before dropping the field, so any other code that kept a
	 * reference to one of these arrays then sees null entries. Every block first checks for null,
	 * so a second call changes nothing. Only instance fields are cleared, and the static methods
	 * keep working afterwards.
	 */
	public final void release() {
		if(itemNames != null) {
			for(int i=0;i < itemNames.length;i++) {
				itemNames[i]= null;
			}
			itemNames= null;
		}
		if(skillNames != null) {
			for(int i=0;i < skillNames.length;i++) {
				skillNames[i]= null;
			}
			skillNames= null;
		}
		if(notReadyMessage != null) {
			notReadyMessage= null;
		}
		if(battleLockedMessage != null) {
			battleLockedMessage= null;
		}
		if(actionMenuLabels != null) {
			for(int i=0;i < actionMenuLabels.length;i++) {
				actionMenuLabels[i]= null;
			}
			actionMenuLabels= null;
		}
		if(game != null) {
			game= null;
		}
	}
}
