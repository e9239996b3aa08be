/*
 * Shows a map of selectable locations, lets the player move a marker through them by keys or
 * touch, and enters the chosen location's sub-stage. The constructor picks map variant 1 or 2 from
 * Phase.current, and loadMapData fills per-location tables whose row i describes location i. The
 * input handlers only move selectedIndex or raise pendingAction. The next paint call acts on that
 * request: it either opens the refusal message, when the location's blocked phases are reached, or
 * calls app.stageScreen.enterSub and switches the app back to app.returnState. release drops the
 * images, sprites and tables once the screen is done.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BigMapScreen extends Screen {
   /**
    * Loaded from "/bigmap/bigmap" followed by the variant number, so variant 1 reads bigmap1.
    */
   public Image mapImage;
   public Sprite characterSprite;
   /**
    * One sprite is shared by every location whose alert is shown; paintAlerts moves it to each
    * position before painting.
    */
   public Sprite alertSprite;
   /**
    * This pair is used only when mapVariant is 1; the default pair below serves variant 2.
    */
   public int variantOriginX = 0;
   public int variantOriginY = 26;
   public int defaultOriginX = 0;
   public int defaultOriginY = 39;
   public MessageBox messageBox;
   /**
    * 1 while Phase.current is at least 18 and below GameCanvas.SECOND_MAP, else 2. It selects the
    * image, the music, the tables and the location count, which is 6 or 4.
    */
   public int mapVariant;
   /**
    * One row per location. When Phase.reached returns true for the row, confirming that location
    * shows the refusal message instead of entering, and the marker switches to animation 1.
    */
   public int[][] blockedPhases;
   /**
    * One row per location; Phase.reached on the row decides whether the alert sprite is drawn at
    * that location.
    */
   public int[][] alertTriggers;
   /**
    * Marker coordinates per location, read by paintCharacter through selectedIndex.
    */
   public int[][] characterPositions;
   public int[][] eventZones;
   /**
    * Alert sprite coordinates per location, used for index i when alertTriggers row i is reached.
    */
   public int[][] alertPositions;
   /**
    * Raised by a confirm on a blocked location. While it is up, input goes only to messageBox, and
    * paint keeps showing the can't-enter text until messageBox.show returns true.
    */
   public boolean showingMessage;
   /**
    * Raised by a confirm key or touch and consumed by the next paint. While it is up, all other
    * input is ignored, so the selection can't move before the request is handled.
    */
   public boolean pendingAction;

   public BigMapScreen(AppMidlet app) {
      super(app);
      // Default variant; only the Phase range tested below switches to variant 1.
      this.mapVariant = 2;
      // Example: a Phase.current of 18 gives variant 1 only if GameCanvas.SECOND_MAP is above 18,
      // while a Phase.current of 17 stays on variant 2.
      if(Phase.current >= 18 && Phase.current < GameCanvas.SECOND_MAP) {
         this.mapVariant = 1;
      }

      // Must run before any paint, because paint indexes these tables with selectedIndex.
      this.loadMapData();
      this.mapImage = Draw.loadImage("/bigmap/bigmap" + this.mapVariant);
      this.characterSprite = new Sprite("/bigmap/ch.sprite", "/bigmap/ch.png");
      this.alertSprite = new Sprite("/bigmap/bigalert.sprite", "/bigmap/bigalert.png");
      this.messageBox = new MessageBox();
      // Variant 1 plays the "bei" track and variant 2 plays "mj3"; the second argument is true in
      // both cases.
      if(this.mapVariant == 1) {
         this.app.sound.play("bei", true);
      } else {
         this.app.sound.play("mj3", true);
      }
   }

   public final void paint(Graphics graphics) {
      // Clears the whole screen to black before the map is drawn at its origin offset.
      graphics.setColor(0);
      graphics.fillRect(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
      if(this.mapVariant == 1) {
         // The origin fields are the image's upper-left corner.
         graphics.drawImage(this.mapImage, this.variantOriginX, this.variantOriginY, Graphics.TOP | Graphics.LEFT);
      } else {
         graphics.drawImage(this.mapImage, this.defaultOriginX, this.defaultOriginY, Graphics.TOP | Graphics.LEFT);
      }

      // Alerts are drawn first and the marker second, so the marker sits over an alert at the same
      // spot; the message box is drawn last, on top of both.
      this.paintAlerts(graphics);
      this.paintCharacter(graphics);
      // When messageBox.show returns true, the flag is dropped and the box is closed, so the text
      // is not drawn again from the next frame on.
      if(this.showingMessage && this.messageBox.show("目前不能进入!", graphics, true)) {
         this.showingMessage = false;
         this.messageBox.close();
      }

      // The request raised by keyPressed or pointerPressed is carried out here, at the first paint
      // after the input.
      if(this.pendingAction) {
         // A blocked location turns the request into the refusal message, and the method returns
         // without changing app.state.
         if(Phase.reached(this.blockedPhases[this.selectedIndex])) {
            this.showingMessage = true;
            this.pendingAction = false;
            return;
         }

         // Each selectedIndex maps to a fixed pair of enterSub arguments. For example, index 3 on
         // variant 1 calls enterSub(11, 3), the only case on either map whose second argument is
         // not 2.
         if(this.mapVariant == 1) {
            switch(this.selectedIndex) {
            case 0:
               this.app.stageScreen.enterSub(14, 2);
               break;
            case 1:
               this.app.stageScreen.enterSub(3, 2);
               break;
            case 2:
               this.app.stageScreen.enterSub(26, 2);
               break;
            case 3:
               this.app.stageScreen.enterSub(11, 3);
               break;
            case 4:
               this.app.stageScreen.enterSub(24, 2);
               break;
            case 5:
               this.app.stageScreen.enterSub(21, 2);
            }
         } else {
            switch(this.selectedIndex) {
            case 0:
               this.app.stageScreen.enterSub(7, 2);
               break;
            case 1:
               this.app.stageScreen.enterSub(17, 2);
               break;
            case 2:
               this.app.stageScreen.enterSub(4, 2);
               break;
            case 3:
               this.app.stageScreen.enterSub(29, 2);
            }
         }

         // After entering, control goes back to app.returnState, and stateChanged tells the app
         // that the state was switched.
         this.pendingAction = false;
         this.app.stateChanged = true;
         this.app.state = this.app.returnState;
      }

   }

   // Copies the per-location tables of the current map variant into the fields.
   private void loadMapData() {
      // Variant 1 has six locations and variant 2 has four. Every table of a variant has that many
      // rows, which matches the selectedIndex ranges the input handlers enforce.
      if(this.mapVariant == 1) {
         // Each row is the list handed to Phase.reached for that location; rows are 11 entries
         // long here and 9 entries long in variant 2.
         int[][] blockedData = new int[][]{{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1}, {28, 30, 34, 36, 40, 48, 68, 72, 76, -1, -1}, {28, 30, -1, -1, -1, -1, -1, -1, -1, -1, -1}, {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1}, {28, 30, 34, 36, 40, 48, 68, 72, 76, 86, 88}, {28, 30, 34, 36, 40, 48, -1, -1, -1, -1, -1}};
         int[][] alertTriggerData = new int[][]{{106, -1, -1}, {86, -1, -1}, {34, -1, -1}, {28, 48, 102}, {-1, -1, -1}, {68, -1, -1}};
         int[][] characterData = new int[][]{{129, 93}, {219, 114}, {29, 131}, {104, 166}, {205, 212}, {47, 232}};
         int[][] zoneData = new int[][]{{129, 93}, {219, 114}, {29, 131}, {104, 166}, {205, 212}, {47, 232}};
         int[][] alertPositionData = new int[][]{{123, 87}, {216, 112}, {26, 133}, {101, 168}, {202, 210}, {44, 234}};
         // Each table is copied into freshly allocated rows of the same lengths, so the fields
         // never alias the local literals.
         this.blockedPhases = new int[blockedData.length][];

         int row;
         int col;
         for(row = 0; row < this.blockedPhases.length; ++row) {
            this.blockedPhases[row] = new int[blockedData[row].length];

            for(col = 0; col < blockedData[row].length; ++col) {
               this.blockedPhases[row][col] = blockedData[row][col];
            }
         }

         this.alertTriggers = new int[alertTriggerData.length][];

         for(row = 0; row < this.alertTriggers.length; ++row) {
            this.alertTriggers[row] = new int[alertTriggerData[row].length];

            for(col = 0; col < alertTriggerData[row].length; ++col) {
               this.alertTriggers[row][col] = alertTriggerData[row][col];
            }
         }

         this.characterPositions = new int[characterData.length][];

         for(row = 0; row < this.characterPositions.length; ++row) {
            this.characterPositions[row] = new int[characterData[row].length];

            for(col = 0; col < characterData[row].length; ++col) {
               this.characterPositions[row][col] = characterData[row][col];
            }
         }

         this.eventZones = new int[zoneData.length][];

         for(row = 0; row < this.eventZones.length; ++row) {
            this.eventZones[row] = new int[zoneData[row].length];

            for(col = 0; col < zoneData[row].length; ++col) {
               this.eventZones[row][col] = zoneData[row][col];
            }
         }

         this.alertPositions = new int[alertPositionData.length][];

         for(row = 0; row < this.alertPositions.length; ++row) {
            this.alertPositions[row] = new int[alertPositionData[row].length];

            for(col = 0; col < alertPositionData[row].length; ++col) {
               this.alertPositions[row][col] = alertPositionData[row][col];
            }
         }

      } else {
         int[][] blockedData = new int[][]{{112, 114, 118, 120, 126, -1, -1, -1, -1}, {-1, -1, -1, -1, -1, -1, -1, -1, -1}, {-1, -1, -1, -1, -1, -1, -1, -1, -1}, {112, 114, 118, 120, 126, 134, 138, 142, 146}};
         int[][] alertTriggerData = new int[][]{{134, -1}, {120, -1}, {112, 146}, {148, -1}};
         int[][] characterData = new int[][]{{130, 113}, {194, 143}, {48, 156}, {139, 209}};
         int[][] zoneData = new int[][]{{130, 113}, {194, 143}, {48, 156}, {139, 209}};
         int[][] alertPositionData = new int[][]{{120, 103}, {184, 133}, {38, 146}, {129, 199}};
         this.blockedPhases = new int[blockedData.length][];

         int row;
         int col;
         for(row = 0; row < this.blockedPhases.length; ++row) {
            this.blockedPhases[row] = new int[blockedData[row].length];

            for(col = 0; col < blockedData[row].length; ++col) {
               this.blockedPhases[row][col] = blockedData[row][col];
            }
         }

         this.alertTriggers = new int[alertTriggerData.length][];

         for(row = 0; row < this.alertTriggers.length; ++row) {
            this.alertTriggers[row] = new int[alertTriggerData[row].length];

            for(col = 0; col < alertTriggerData[row].length; ++col) {
               this.alertTriggers[row][col] = alertTriggerData[row][col];
            }
         }

         this.characterPositions = new int[characterData.length][];

         for(row = 0; row < this.characterPositions.length; ++row) {
            this.characterPositions[row] = new int[characterData[row].length];

            for(col = 0; col < characterData[row].length; ++col) {
               this.characterPositions[row][col] = characterData[row][col];
            }
         }

         this.eventZones = new int[zoneData.length][];

         for(row = 0; row < this.eventZones.length; ++row) {
            this.eventZones[row] = new int[zoneData[row].length];

            for(col = 0; col < zoneData[row].length; ++col) {
               this.eventZones[row][col] = zoneData[row][col];
            }
         }

         this.alertPositions = new int[alertPositionData.length][];

         for(row = 0; row < this.alertPositions.length; ++row) {
            this.alertPositions[row] = new int[alertPositionData[row].length];

            for(col = 0; col < alertPositionData[row].length; ++col) {
               this.alertPositions[row][col] = alertPositionData[row][col];
            }
         }

      }
   }

   private void paintAlerts(Graphics graphics) {
      // Runs over every location, not just the selected one, so several alerts can show at once.
      for(int index = 0; index < this.alertTriggers.length; ++index) {
         if(Phase.reached(this.alertTriggers[index])) {
            this.alertSprite.setPosition(this.alertPositions[index][0], this.alertPositions[index][1]);
            this.alertSprite.paint(graphics);
            // The shared sprite's advance is called once per drawn alert, so with two alerts
            // visible it is called twice in one paint.
            this.alertSprite.advance();
         }
      }

   }

   /**
    * Character state 1 marks a blocked selected location and 0 an open one; setAnimation is called
    * only when the state actually changes.
    */
   private void paintCharacter(Graphics graphics) {
      // The position is set every frame from the current selectedIndex, so the marker follows a
      // selection change on the next paint.
      this.characterSprite.setPosition(this.characterPositions[this.selectedIndex][0], this.characterPositions[this.selectedIndex][1]);
      if(Phase.reached(this.blockedPhases[this.selectedIndex]) && this.characterSprite.action != 1) {
         this.characterSprite.setAnimation(1);
      } else if(!Phase.reached(this.blockedPhases[this.selectedIndex]) && this.characterSprite.action != 0) {
         this.characterSprite.setAnimation(0);
      }

      this.characterSprite.paint(graphics);
      this.characterSprite.advance();
   }

   public final void keyPressed(int keyCode) {
      // While the refusal message shows, keys reach only the message box.
      if(this.showingMessage) {
         this.messageBox.keyPressed(keyCode);
      } else if(!this.pendingAction) {
         if(this.mapVariant == 1) {
            // Down, right, 8 and 6 move to the next location; up, left, 2 and 4 move back;
            // fire, left soft key and 5 confirm.
            if(keyCode != GameConstants.keyDown && keyCode != GameConstants.keyRight && keyCode != GameConstants.keyNum8 && keyCode != GameConstants.keyNum6) {
               if(keyCode != GameConstants.keyUp && keyCode != GameConstants.keyLeft && keyCode != GameConstants.keyNum2 && keyCode != GameConstants.keyNum4) {
                  if(keyCode == GameConstants.keyFire || keyCode == GameConstants.keySoftLeft || keyCode == GameConstants.keyNum5) {
                     this.pendingAction = true;
                  }
               } else if(this.selectedIndex-- < 1) {
                  this.selectedIndex = 0;
                  return;
               }
            } else if(this.selectedIndex++ > 4) {
               this.selectedIndex = 5;
               return;
            }
         } else if(keyCode != GameConstants.keyDown && keyCode != GameConstants.keyRight && keyCode != GameConstants.keyNum8 && keyCode != GameConstants.keyNum6) {
            if(keyCode != GameConstants.keyUp && keyCode != GameConstants.keyLeft && keyCode != GameConstants.keyNum2 && keyCode != GameConstants.keyNum4) {
               if(keyCode == GameConstants.keyFire || keyCode == GameConstants.keySoftLeft || keyCode == GameConstants.keyNum5) {
                  this.pendingAction = true;
               }
            } else if(this.selectedIndex-- < 1) {
               this.selectedIndex = 0;
               return;
            }
         } else if(this.selectedIndex++ > 2) {
            this.selectedIndex = 3;
            return;
         }

      }
   }

   /**
    * Touch mirrors the keys: the zoneDown and zoneRight areas step forward, zoneUp and
    * zoneLeft step back, zoneSoftLeft confirms.
    */
   public final void pointerPressed(int x, int y) {
      // Touches likewise reach only the message box while it is showing.
      if(this.showingMessage) {
         this.messageBox.pointerPressed(x, y);
      } else if(!this.pendingAction) {
         if(this.mapVariant == 1) {
            // The forward areas are tested first, so a point that lies in both a forward area and
            // a back area moves the selection forward.
            if(!Draw.isPointerInButton(x, y, GameConstants.zoneDown, true) && !Draw.isPointerInButton(x, y, GameConstants.zoneRight, true)) {
               if(!Draw.isPointerInButton(x, y, GameConstants.zoneUp, true) && !Draw.isPointerInButton(x, y, GameConstants.zoneLeft, true)) {
                  if(Draw.isPointerInButton(x, y, GameConstants.zoneSoftLeft, true)) {
                     this.pendingAction = true;
                  }
               } else if(this.selectedIndex-- < 1) {
                  this.selectedIndex = 0;
                  return;
               }
            } else if(this.selectedIndex++ > 4) {
               this.selectedIndex = 5;
               return;
            }
         } else if(!Draw.isPointerInButton(x, y, GameConstants.zoneDown, true) && !Draw.isPointerInButton(x, y, GameConstants.zoneRight, true)) {
            if(!Draw.isPointerInButton(x, y, GameConstants.zoneUp, true) && !Draw.isPointerInButton(x, y, GameConstants.zoneLeft, true)) {
               if(Draw.isPointerInButton(x, y, GameConstants.zoneSoftLeft, true)) {
                  this.pendingAction = true;
               }
            } else if(this.selectedIndex-- < 1) {
               this.selectedIndex = 0;
               return;
            }
         } else if(this.selectedIndex++ > 2) {
            this.selectedIndex = 3;
            return;
         }

      }
   }

   /**
    * Drops references so the memory can be reclaimed. After this the screen can't be painted,
    * since paint would dereference the nulled tables and sprites.
    */
   public final void release() {
      if(this.mapImage != null) {
         this.mapImage = null;
      }

      int index;
      if(this.characterSprite != null) {
         // The sprite's image is cleared before the sprite itself is dropped.
         this.characterSprite.image = null;
         this.characterSprite = null;
      }

      if(this.alertSprite != null) {
         this.alertSprite.image = null;
         this.alertSprite = null;
      }

      if(this.messageBox != null) {
         this.messageBox = null;
      }

      if(this.blockedPhases != null) {
         for(index = 0; index < this.blockedPhases.length; ++index) {
            this.blockedPhases[index] = null;
         }

         this.blockedPhases = null;
      }

      if(this.alertTriggers != null) {
         for(index = 0; index < this.alertTriggers.length; ++index) {
            this.alertTriggers[index] = null;
         }

         this.alertTriggers = null;
      }

      if(this.characterPositions != null) {
         for(index = 0; index < this.characterPositions.length; ++index) {
            this.characterPositions[index] = null;
         }

         this.characterPositions = null;
      }

      if(this.eventZones != null) {
         for(index = 0; index < this.eventZones.length; ++index) {
            this.eventZones[index] = null;
         }

         this.eventZones = null;
      }

      if(this.alertPositions != null) {
         for(index = 0; index < this.alertPositions.length; ++index) {
            this.alertPositions[index] = null;
         }

         this.alertPositions = null;
      }

   }
}
