/*
 * Holds the game's shared settings as static fields: colors, a font, touch-zone and state ids, key
 * codes, screen layout, option flags, and the tables and texts copied in by the loader methods.
 * The static initializer gives defaults. setDeviceProfile then fills key codes and layout for a
 * named handset model through setKeyCodes and setLayout. It must run before code reads
 * screenWidth, screenHeight or the key fields, which otherwise stay 0. The load and set methods
 * copy caller arrays into new arrays of fixed or matching size, so later changes to the caller's
 * arrays don't reach the fields.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public final class GameConstants {
   public static int colorWhite;
   public static int colorRed;
   public static Font smallFont;

   public static int spare;
   public static int itemSpacing;
   public static int paddingSize;
   /**
    * Touch area ids, passed by BigMapScreen to Draw.isPointerInButton.
    */
   public static int zoneUp;
   public static int zoneDown;
   public static int zoneLeft;
   public static int zoneRight;
   public static int zoneSoftLeft;
   public static int zoneSoftRight;
   public static int stateOptions;
   public static int stateAbout;
   public static int stateExit;
   public static int stateLoad;
   public static int stateSave;
   public static int stateReset;
   public static boolean soundEnabled;
   /**
    * Filled only by setKeyCodes, called from setDeviceProfile; BigMapScreen compares incoming key
    * codes against these.
    */
   public static int keyUp;
   public static int keyDown;
   public static int keyLeft;
   public static int keyRight;
   public static int keyFire;
   public static int keySoftLeft;
   public static int keySoftRight;
   public static int keyNum2;
   public static int keyNum4;
   public static int keyNum6;
   public static int keyNum8;
   public static int keyNum5;
   public static int keyNum9;
   public static int keyNum7;
   public static int keyNum0;
   public static int[][] cells;
   public static int viewX;
   public static int viewY;
   public static int mapWidth;
   /**
    * Holds one of deviceDefault, deviceWide or deviceCompact once setDeviceProfile has matched a
    * model.
    */
   public static int deviceType;
   public static int deviceDefault;
   public static int deviceWide;
   public static int deviceCompact;
   public static boolean fullScreen;
   /**
    * BigMapScreen clears this full rectangle at the start of each frame.
    */
   public static int screenWidth;
   public static int screenHeight;
   public static int gameAreaX;
   public static int gameAreaY;
   public static int gameAreaWidth;
   public static int gameAreaHeight;
   public static int softKeyY;
   public static int statusBarHeight;
   public static int menuWidth;
   /**
    * Loaded only by the "N97" and "X" profiles; it stays null for every other model.
    */
   public static Image pressImage;
   public static int[] listBoxColors;
   public static int[] listColors;
   public static String[] labels;
   public static int[][] tableA;
   public static int[][] tableB;
   public static int[][] tableC;
   public static int[][] tableD;
   public static int[][] tableE;
   public static int[] tableF;
   public static String[][] textPairs;
   public static String[] textList;
   public static int tableCount;
   public static int[][] unitTable;
   public static int[] slotA;
   public static int[] slotB;
   public static int[] slotC;
   public static int[] slotD;
   public static int[] slotE;
   public static int[] slotF;
   public static int[] rowA;
   public static int[] rowB;
   public static int[] rowC;
   public static int[] rowD;
   public static int[] rowE;
   public static int rowLimit;
   public static int rowLimit2;
   public static int[] itemNames;
   public static int[] itemCounts;
   public static int[] itemPrices;
   public static int[] itemLevels;
   public static String[] itemLabels;
   public static String titleText;
   public static String[] textA;
   public static String[] textB;
   public static String[] textC;
   public static String[] textD;
   public static int[][] gridTable;
   public static boolean flagA;
   public static boolean flagB;
   public static boolean flagC;
   public static int counterA;
   public static int counterB;
   public static int counterC;
   public static int counterD;
   public static int selectedA;
   public static int selectedB;
   public static int selectedC;
   public static int selectedD;
   public static String nameText;
   public static String infoText;
   public static int scoreA;
   public static int scoreB;
   public static int scoreC;
   public static int scoreD;
   public static int levelA;
   public static int levelB;
   public static int levelC;
   public static int goldOffsetY;
   public static String hintText;
   public static boolean flagD;
   public static boolean flagE;
   public static int timerA;
   public static boolean flagF;
   public static int countA;
   public static int countB;
   public static int countC;
   public static int countD;
   public static boolean flagG;
   public static boolean musicEnabled;
   public static boolean vibrateEnabled;
   public static boolean hintsEnabled;
   public static boolean allSubMonsters;
   public static boolean flagI;
   public static boolean flagJ;
   public static boolean flagK;
   public static boolean flagL;
   public static int timerB;
   public static int timerC;
   public static int timerD;
   public static int timerE;
   public static int timerF;
   public static boolean flagM;
   /** Pixels the camera moves per frame in the scenes. */
   public static int scrollSpeed;
   /** Pixels a figure walks per frame in the scenes. */
   public static int walkStep;
   /** Up while a battle of the story is fought, down in a roaming monster's battle. */
   public static boolean storyBattle;
   /** The progress from which the secret arts offer dragon flight. */
   public static int minFlightStage;
   public static int phaseThreshold;
   /** The option to play the fights inside scenes. */
   public static boolean extendedScenes;

   static {
      // As RGB values, 16777215 is 0xFFFFFF (white) and 16711680 is 0xFF0000 (red).
      colorWhite = 16777215;
      colorRed = 16711680;
      // Per the MIDP Font constants, 64, 0 and 8 are FACE_PROPORTIONAL, STYLE_PLAIN and
      // SIZE_SMALL.
      smallFont = Font.getFont(64, 0, 8);
      itemSpacing = 4;
      paddingSize = 8;
      // Zone ids 0 to 5 and state ids 6 to 11 are all distinct, so no zone value equals a state
      // value.
      zoneUp = 0;
      zoneDown = 1;
      zoneLeft = 2;
      zoneRight = 3;
      zoneSoftLeft = 4;
      zoneSoftRight = 5;
      stateOptions = 6;
      stateAbout = 7;
      stateExit = 8;
      stateLoad = 9;
      stateSave = 10;
      stateReset = 11;
      // Starts at -1, which differs from any index of 0 or more.
      selectedA = -1;
      selectedB = -1;
      selectedC = -1;
      selectedD = -1;
      minFlightStage = 18;
      phaseThreshold = 20;
      scrollSpeed = 4;
      walkStep = 4;
      extendedScenes = true;
      musicEnabled = true;
      vibrateEnabled = true;
      hintsEnabled = true;
      // setDeviceProfile stores one of these three values in deviceType through setLayout.
      deviceDefault = 0;
      deviceWide = 1;
      deviceCompact = 2;
   }

   /**
    * Order is fixed: up, down, left, right, fire, left soft, right soft, 2, 4, 6, 8, 5, 9,
    * 7, 0; the array needs at least 15 entries.
    */
   private static void setKeyCodes(int[] codes) {
      keyUp = codes[0];
      keyDown = codes[1];
      keyLeft = codes[2];
      keyRight = codes[3];
      keyFire = codes[4];
      keySoftLeft = codes[5];
      keySoftRight = codes[6];
      keyNum2 = codes[7];
      keyNum4 = codes[8];
      keyNum6 = codes[9];
      keyNum8 = codes[10];
      keyNum5 = codes[11];
      keyNum9 = codes[12];
      keyNum7 = codes[13];
      keyNum0 = codes[14];
   }

   /**
    * Called only by setLayout in this class; the first two layout arguments land here.
    */
   private static void setViewport(int x, int y) {
      viewX = x;
      viewY = y;
   }

   /**
    * Arguments map, in order, to viewX, viewY, mapWidth, fullScreen, deviceType, screenWidth,
    * screenHeight, gameAreaX, gameAreaY, gameAreaWidth, gameAreaHeight, softKeyY, statusBarHeight
    * and menuWidth. Example: "N97" gives a 640 by 360 screen with gameAreaX 200 and gameAreaWidth
    * 218.
    */
   private static void setLayout(int x, int y, int width, boolean full, int type, int screenW, int screenH, int areaX, int areaY, int areaW, int areaH, int softKey, int statusBar, int menuW) {
      setViewport(x, y);
      mapWidth = width;
      fullScreen = full;
      deviceType = type;
      screenWidth = screenW;
      screenHeight = screenH;
      gameAreaX = areaX;
      gameAreaY = areaY;
      gameAreaWidth = areaW;
      gameAreaHeight = areaH;
      softKeyY = softKey;
      statusBarHeight = statusBar;
      menuWidth = menuW;
   }

   /**
    * Matches the exact, case-sensitive model string, and a null model throws NullPointerException
    * at the first equals. A model that matches nothing leaves every key and layout field as it
    * was.
    */
   public static void setDeviceProfile(String model) {
      if(model.equals("N73")) {
         // Most profiles use the standard Canvas digit codes: 50, 52, 54, 56, 53, 57, 55 and 48
         // are KEY_NUM2, KEY_NUM4, KEY_NUM6, KEY_NUM8, KEY_NUM5, KEY_NUM9, KEY_NUM7 and KEY_NUM0,
         // in the order setKeyCodes expects.
         setKeyCodes(new int[]{-1, -2, -3, -4, -5, -6, -7, 50, 52, 54, 56, 53, 57, 55, 48});
         setLayout(8, 4, 1, false, deviceDefault, 240, 320, 0, 0, 18, 59, 204, 220, 320);
      } else if(model.equals("N7610")) {
         setKeyCodes(new int[]{-1, -2, -3, -4, -5, -6, -7, 50, 52, 54, 56, 53, 57, 55, 48});
         setLayout(0, 0, 2, false, deviceDefault, 176, 208, 0, 0, 0, 0, 176, 183, 208);
      } else if(model.equals("E62")) {
         setKeyCodes(new int[]{-1, -2, -3, -4, -5, -6, -7, 116, 102, 104, 98, 103, 110, 118, 109});
         // E62 ends its layout with the same 176, 183, 208 as N7610, while its screen is 320 by
         // 240.
         setLayout(0, 0, 2, false, deviceDefault, 320, 240, 72, 16, 72, 16, 176, 183, 208);
      } else if(model.equals("N5800")) {
         // The last entry, 42, is Canvas.KEY_STAR, so on this model the keyNum0 field holds the
         // star key.
         setKeyCodes(new int[]{-1, -2, -3, -4, -5, -6, -7, -9999, -9999, -9999, -9999, -9999, 57, 55, 42});
         setLayout(8, 4, 1, false, deviceDefault, 360, 360, 60, 20, 78, 79, 204, 220, 320);
      } else if(model.equals("N97")) {
         setKeyCodes(new int[]{-1, -2, -3, -4, -5, -6, -7, 50, 52, 54, 56, 53, 57, 55, 48});
         setLayout(8, 4, 1, false, deviceWide, 640, 360, 200, 20, 218, 79, 204, 220, 320);
         // The press image is loaded after the layout is set.
         pressImage = Draw.loadImage("/press");
      } else if(model.equals("E2")) {
         // Differs from N73 only in the soft key codes -21 and -22 and in fullScreen being true.
         setKeyCodes(new int[]{-1, -2, -3, -4, -5, -21, -22, 50, 52, 54, 56, 53, 57, 55, 48});
         setLayout(8, 4, 1, true, deviceDefault, 240, 320, 0, 0, 18, 59, 204, 220, 320);
      } else if(model.equals("E6")) {
         setKeyCodes(new int[]{-1, -2, -3, -4, -5, -6, -7, -9999, -9999, -9999, -9999, -9999, -31, -30, -9999});
         // E6 and E680 both use the compact device type with fullScreen true.
         setLayout(8, 4, 1, true, deviceCompact, 240, 320, 0, 0, 18, 59, 204, 220, 320);
      } else if(model.equals("E680")) {
         setKeyCodes(new int[]{-1, -2, -3, -4, -5, -6, -7, -9999, -9999, -9999, -9999, -9999, -8, -9, -9999});
         setLayout(8, 4, 1, true, deviceCompact, 240, 320, 0, 0, 18, 59, 204, 220, 320);
      } else if(model.equals("W958C")) {
         setKeyCodes(new int[]{-1, -2, -3, -4, -5, -6, -7, 50, 52, 54, 56, 53, 57, 55, 48});
         // W958C and X share identical codes and layout; X also loads pressImage.
         setLayout(8, 4, 1, false, deviceCompact, 240, 320, 0, 0, 18, 59, 204, 220, 320);
      } else if(model.equals("X")) {
         setKeyCodes(new int[]{-1, -2, -3, -4, -5, -6, -7, 50, 52, 54, 56, 53, 57, 55, 48});
         setLayout(8, 4, 1, false, deviceCompact, 240, 320, 0, 0, 18, 59, 204, 220, 320);
         pressImage = Draw.loadImage("/press");
      } else {
         // The exception is thrown and caught at once, only to print a trace whose message names
         // the missing model; the method then returns normally with nothing applied.
         try {
            throw new Exception("没有找到<" + model + ">机型的属性！");
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }

   /**
    * The copy is sized by the argument, so any length, including 0, is accepted; a null argument
    * throws NullPointerException at colors.length.
    */
   public static void setListBoxColors(int[] colors) {
      listBoxColors = new int[colors.length];

      for(int index = 0; index < listBoxColors.length; ++index) {
         listBoxColors[index] = colors[index];
      }

   }

   public static void setListColors(int[] colors) {
      listColors = new int[colors.length];

      for(int index = 0; index < listColors.length; ++index) {
         listColors[index] = colors[index];
      }

   }

   /**
    * Always keeps exactly three labels. values needs at least three entries or an
    * ArrayIndexOutOfBoundsException is thrown, and any entries beyond three are ignored.
    */
   public static void setLabels(String[] values) {
      labels = new String[3];

      for(int index = 0; index < labels.length; ++index) {
         labels[index] = values[index];
      }

   }

   /**
    * tableA to tableE are fixed at 2 rows by 4 columns, so each source needs at least that much.
    * textPairs and unitTable take their row count from the argument but read 2 and 5 columns per
    * row. tableF reads the first 4 entries of dataF. Example: a units array of 3 rows gives a
    * unitTable of 3 by 5, and a row with only 4 entries throws ArrayIndexOutOfBoundsException.
    */
   public static void loadTables(int[][] dataA, int[][] dataB, int[][] dataC, int[][] dataD, int[][] dataE, String[][] pairs, String[] texts, int count, int[][] units, int[] dataF) {
      tableA = new int[2][4];

      int row;
      int col;
      for(row = 0; row < tableA.length; ++row) {
         for(col = 0; col < tableA[row].length; ++col) {
            tableA[row][col] = dataA[row][col];
         }
      }

      tableB = new int[2][4];

      for(row = 0; row < tableB.length; ++row) {
         for(col = 0; col < tableB[row].length; ++col) {
            tableB[row][col] = dataB[row][col];
         }
      }

      tableC = new int[2][4];

      for(row = 0; row < tableC.length; ++row) {
         for(col = 0; col < tableC[row].length; ++col) {
            tableC[row][col] = dataC[row][col];
         }
      }

      tableD = new int[2][4];

      for(row = 0; row < tableD.length; ++row) {
         for(col = 0; col < tableD[row].length; ++col) {
            tableD[row][col] = dataD[row][col];
         }
      }

      tableE = new int[2][4];

      for(row = 0; row < tableE.length; ++row) {
         for(col = 0; col < tableE[row].length; ++col) {
            tableE[row][col] = dataE[row][col];
         }
      }

      textPairs = new String[pairs.length][2];

      for(row = 0; row < textPairs.length; ++row) {
         for(col = 0; col < textPairs[row].length; ++col) {
            textPairs[row][col] = pairs[row][col];
         }
      }

      textList = new String[texts.length];

      for(row = 0; row < textList.length; ++row) {
         textList[row] = texts[row];
      }

      // Stored as given, with no check against the table lengths.
      tableCount = count;
      unitTable = new int[units.length][5];

      for(row = 0; row < unitTable.length; ++row) {
         for(col = 0; col < unitTable[row].length; ++col) {
            unitTable[row][col] = units[row][col];
         }
      }

      tableF = new int[4];

      for(row = 0; row < tableF.length; ++row) {
         tableF[row] = dataF[row];
      }

   }

   /**
    * Each slot array takes exactly the first 4 entries of its source, and slotF takes 5. Longer
    * sources are cut short, and shorter ones throw ArrayIndexOutOfBoundsException.
    */
   public static void loadSlots(int[] dataA, int[] dataB, int[] dataC, int[] dataD, int[] dataE, int[] dataF) {
      slotA = new int[4];

      int index;
      for(index = 0; index < slotA.length; ++index) {
         slotA[index] = dataA[index];
      }

      slotB = new int[4];

      for(index = 0; index < slotB.length; ++index) {
         slotB[index] = dataB[index];
      }

      slotC = new int[4];

      for(index = 0; index < slotC.length; ++index) {
         slotC[index] = dataC[index];
      }

      slotD = new int[4];

      for(index = 0; index < slotD.length; ++index) {
         slotD[index] = dataD[index];
      }

      slotE = new int[4];

      for(index = 0; index < slotE.length; ++index) {
         slotE[index] = dataE[index];
      }

      slotF = new int[5];

      for(index = 0; index < slotF.length; ++index) {
         slotF[index] = dataF[index];
      }

   }

   /**
    * rowA to rowE have fixed sizes of 3, 7, 2, 3 and 3. limit and limit2 are stored without
    * checks.
    */
   public static void loadRows(int[] dataA, int[] dataB, int[] dataC, int[] dataD, int[] dataE, int limit, int limit2, int spareValue) {
      rowA = new int[3];

      int index;
      for(index = 0; index < rowA.length; ++index) {
         rowA[index] = dataA[index];
      }

      rowB = new int[7];

      for(index = 0; index < rowB.length; ++index) {
         rowB[index] = dataB[index];
      }

      rowC = new int[2];

      for(index = 0; index < rowC.length; ++index) {
         rowC[index] = dataC[index];
      }

      rowD = new int[3];

      for(index = 0; index < rowD.length; ++index) {
         rowD[index] = dataD[index];
      }

      rowE = new int[3];

      for(index = 0; index < rowE.length; ++index) {
         rowE[index] = dataE[index];
      }

      rowLimit = limit;
      rowLimit2 = limit2;
   }

   /**
    * Sizes are 6, 2, 6, 2 and 5: names and prices need six entries, counts and levels need two,
    * and itemTexts needs five.
    */
   public static void loadItems(int[] names, int[] counts, int[] prices, int[] levels, String[] itemTexts) {
      itemNames = new int[6];

      int index;
      for(index = 0; index < itemNames.length; ++index) {
         itemNames[index] = names[index];
      }

      itemCounts = new int[2];

      for(index = 0; index < itemCounts.length; ++index) {
         itemCounts[index] = counts[index];
      }

      itemPrices = new int[6];

      for(index = 0; index < itemPrices.length; ++index) {
         itemPrices[index] = prices[index];
      }

      itemLevels = new int[2];

      for(index = 0; index < itemLevels.length; ++index) {
         itemLevels[index] = levels[index];
      }

      itemLabels = new String[5];

      for(index = 0; index < itemLabels.length; ++index) {
         itemLabels[index] = itemTexts[index];
      }

   }

   /**
    * The four text arrays keep the full length of their sources, so an empty source gives an empty
    * array; title is stored by reference.
    */
   public static void loadTexts(String[] textsA, String[] textsB, String[] textsC, String[] textsD, String title) {
      textA = new String[textsA.length];

      int index;
      for(index = 0; index < textA.length; ++index) {
         textA[index] = textsA[index];
      }

      textB = new String[textsB.length];

      for(index = 0; index < textB.length; ++index) {
         textB[index] = textsB[index];
      }

      textC = new String[textsC.length];

      for(index = 0; index < textC.length; ++index) {
         textC[index] = textsC[index];
      }

      textD = new String[textsD.length];

      for(index = 0; index < textD.length; ++index) {
         textD[index] = textsD[index];
      }

      titleText = title;
   }
}
