package unnamed;

import java.util.Hashtable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The base of the story scenes. The field calls frame() every frame while a scene plays: update()
 * sets the scene up once, paintScene() steps its machine (state) and paint() draws what lies over
 * it. The scene's party members are the party's own actors; its NPCs are the story actors the
 * stage placed for the progress before the scene (game.actors), whose sprites are game.sprites.
 *
 * Scene maps are images /scene/MAP-VARIANT.png in the coordinates of the field map of the same
 * place; dialogs come from /dialog/dialogs.txt, one line "phase id text" each.
 */
public class GameScreen {
   /** Counters of the multi-frame operations, by layer: 1 actor fades, 2 group moves, 3 captions, 4 dialogs. */
   public static int[] layers = new int[5];
   /**
    * The dialogs are read from the file once, on the first request, and kept for all scenes.
    */
   private static Hashtable dialogs;

   public GameCanvas game;
   public int state;
   public int frameDelay;
   public int holdFrames = 30;
   public int pauseFrames = 15;
   public int beatDelay = 10;
   /**
    * choice stays -1 until an option is confirmed.
    */
   public int choice = -1;
   public int dialogIndex;
   public boolean started;

   public Image map;
   public int camX;
   public int camY;
   /** The effect sprites; an effect is drawn at its fixed point, or at each shown point of its path. */
   public Sprite[] actors = new Sprite[0];
   public int[][] effectPoints;
   public boolean[] effectOnPoints;
   public boolean[] effectShown;
   public int[][] paths = new int[0][];
   public boolean[][] pathShown;
   /** The extra sprites moved as a group, at screen points. */
   public Sprite[] props = new Sprite[0];
   /** The speakers' portraits, by cast id. */
   public int[] cast;
   public int[] actorState = new int[4];
   public int[] actorMode = new int[4];
   public String[] captions;
   public int captionTicks;
   public Image picture;
   public String hint;
   public int selected;
   /** The key pressed since the last frame, 0 none. */
   public int lastKey = 0;

   public GameScreen(GameCanvas game) {
      this.game = game;
      game.party.showLeft(true);
   }

   public static void clearLayer(int layer) {
      layers[layer] = 0;
   }

   public void update() {
   }

   public void paintScene(Graphics g) {
   }

   public void paint(Graphics g) {
   }

   public void frame(Graphics g) {
      // On the first frame game.sprites is filled with the NPCs' own sprite objects before
      // update() runs, so an animation set through game.sprites changes the drawn NPC.
      if (!started) {
         started = true;
         game.sprites = new Sprite[game.actors.list.length];
         for (int i = 0; i < game.sprites.length; i++)
            game.sprites[i] = game.actors.list[i].sprite;
         update();
      }
      g.setColor(0);
      g.fillRect(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
      if (map != null)
         g.drawImage(map, camX, camY, Graphics.TOP | Graphics.LEFT);
      for (int i = 0; i < game.actors.list.length; i++)
         game.actors.list[i].paint(g, camX, camY);
      // All three party places are painted every frame, so members must hold at least three
      // actors.
      for (int m = 0; m < 3; m++)
         game.party.members[m].paint(g, camX, camY);
      // Extra sprites are in screen coordinates, whereas the map, NPCs, members and effects are
      // drawn with the camera.
      for (int i = 0; i < props.length; i++)
         props[i].paint(g);
      drawEffects(g);
      // The scene's steps draw after the world and paint() after them, so both sit on top; the
      // hint is drawn last of all.
      paintScene(g);
      paint(g);
      // Effects, NPCs and members run on every frame, drawn or not.
      for (int i = 0; i < actors.length; i++)
         actors[i].advance();
      for (int i = 0; i < game.sprites.length; i++)
         game.sprites[i].advance();
      for (int m = 0; m < 3; m++)
         game.party.members[m].sprite.advance();
      if (hint != null)
         drawText(g, hint, GameConstants.screenHeight - 24);
      // The key is cleared after every frame, so a key is seen by one frame's steps only.
      lastKey = 0;
   }

   public void keyPressed(int keyCode) {
      lastKey = keyCode;
      // selected is left unbounded here, and showChoices wraps it into range.
      if (keyCode == GameConstants.keyUp || keyCode == GameConstants.keyNum2)
         selected--;
      else if (keyCode == GameConstants.keyDown || keyCode == GameConstants.keyNum8)
         selected++;
   }

   private static boolean confirm(int keyCode) {
      return keyCode == GameConstants.keyFire || keyCode == GameConstants.keyNum5 || keyCode == GameConstants.keySoftLeft;
   }

   // ---- set-up ----

   public void setCamera(int x, int y) {
      camX = x;
      camY = y;
   }

   public Image loadMap(int mapId, int variant) {
      return Draw.loadImage("/scene/" + mapId + "-" + variant);
   }

   public void setMap(Image map) {
      this.map = map;
   }

   /** Party member 1-3 at a map point, facing dir. */
   public void placeActor(int member, int x, int y, int dir) {
      // member is 1-based, so 1 is members[0].
      Actor actor = game.party.members[member - 1];
      actor.x = x;
      actor.y = y;
      actor.sprite.setAnimation(dir);
      actor.active = true;
   }

   public void setCast(int[] ids) {
      cast = ids;
   }

   /** The effect sprites: where onPoints[i], at the points of its path, else at xy[i]. */
   public void loadActorSprites(String[] res, int[][] xy, boolean[] onPoints) {
      // xy and onPoints need an entry for each resource, and every effect starts hidden.
      actors = new Sprite[res.length];
      effectPoints = xy;
      effectOnPoints = onPoints;
      effectShown = new boolean[res.length];
      for (int i = 0; i < res.length; i++) {
         actors[i] = new Sprite(res[i] + ".sprite", res[i] + ".png");
         // Effects are set not to loop, and isEffectDone tests for their last frame.
         actors[i].loop = false;
      }
   }

   /** Rows {effect, x0, y0, x1, y1, ...}; shown[r][k] is the start visibility of point k. */
   public void setPaths(int[][] rows, boolean[][] shown) {
      // Point k of row r is at paths[r][2k+1], paths[r][2k+2], so {2, 10, 20, 30, 40} puts effect
      // 2 at (10,20) and (30,40). shown[r] needs one flag per point.
      paths = rows;
      pathShown = shown;
   }

   public void loadExtraProps(String[] res) {
      props = new Sprite[res.length];
      for (int i = 0; i < res.length; i++)
         props[i] = new Sprite(res[i] + ".sprite", res[i] + ".png");
   }

   /** The set-up is complete: the multi-frame operations start from nothing. */
   public void startScene() {
      // The counters are static, so whatever a previous scene left is cleared here, layer 0
      // included.
      for (int i = 0; i < layers.length; i++)
         clearLayer(i);
   }

   /** The scene's music. */
   public void loadEffect(String name) {
      game.world.sound.play(name, true);
   }

   /** Caption cards for finishScene: '/' breaks a line; each card stays ticks frames. */
   public void setCaptions(String[] lines, int ticks) {
      captions = lines;
      captionTicks = ticks;
   }

   public void showPicture(String name, int mode) {
      picture = Draw.loadImage("/cg/" + name);
   }

   // ---- step machine ----

   /** True once n frames have passed since the last wait ended. */
   public boolean waitFrames(int n) {
      // One counter serves every wait, so two waits must not run at once. waitFrames(30) is true
      // on its 30th call, then counts from 0 again.
      if (++frameDelay < n)
         return false;
      frameDelay = 0;
      return true;
   }

   /** Holds until the player presses a key. */
   public boolean playCaptions(Graphics g) {
      return lastKey != 0;
   }

   /** The last step: the scene is over and the story goes on in the field. */
   public void endChapter(Graphics g) {
      game.sceneDone = true;
   }

   // ---- dialog, captions, choices ----

   /**
    * Shows dialog id of this scene line by line; true when the last line is dismissed. A dialog
    * whose data names the state that follows it moves the scene there.
    */
   public boolean runDialog(Graphics g, int id) {
      // The key is "phase id" for the current progress, and a missing dialog throws.
      String[] lines = dialog(Phase.current + " " + id);
      // layers[4] is the line being shown, the same counter showSavePrompt uses. The line is drawn
      // before the key test, so it is on screen on the frame that dismisses it.
      drawText(g, lines[layers[4]], GameConstants.screenHeight - 40);
      if (lastKey == 0)
         return false;
      // Each key moves on one line; after the last line the counter is back at 0 for the next
      // dialog.
      if (++layers[4] < lines.length)
         return false;
      layers[4] = 0;
      String[] next = (String[]) dialogs.get(Phase.current + " " + id + " ->");
      if (next != null)
         state = Integer.parseInt(next[0]);
      return true;
   }

   private static String[] dialog(String key) {
      if (dialogs == null) {
         dialogs = new Hashtable();
         String[] text = Draw.readLines("/dialog/dialogs.txt");
         for (int i = 0; i < text.length; i++) {
            String line = text[i];
            // The key is the first two space-separated words, so each line needs at least two
            // spaces. "3 7 Hello" adds "Hello" to "3 7"; "3 7 -> 12" stores "12" under "3 7 ->".
            int keyEnd = line.indexOf(' ', line.indexOf(' ') + 1);
            String name = line.substring(0, keyEnd);
            if (line.startsWith("->", keyEnd + 1)) {
               name += " ->";
               // This skips "->", and the +1 below skips the space after it.
               keyEnd += 3;
            }
            // Lines of one key are appended in file order.
            String[] old = (String[]) dialogs.get(name);
            String[] lines = new String[old == null ? 1 : old.length + 1];
            if (old != null)
               System.arraycopy(old, 0, lines, 0, old.length);
            lines[lines.length - 1] = line.substring(keyEnd + 1);
            dialogs.put(name, lines);
         }
      }
      String[] lines = (String[]) dialogs.get(key);
      if (lines == null)
         throw new RuntimeException("no dialog " + key);
      return lines;
   }

   /** Draws the caption cards full-screen; true after the last one. */
   public boolean finishScene(Graphics g) {
      g.setColor(0);
      g.fillRect(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
      // With no captions, or all of them shown, the scene is done and the counter is reset. With
      // ticks 0 the cards are skipped at once, so no division by zero is reached.
      if (captions == null || layers[3] >= captions.length * captionTicks) {
         layers[3] = 0;
         return true;
      }
      // layers[3] counts frames: with 60 ticks per card, count 130 shows card 2, and three cards
      // end at 180.
      String card = captions[layers[3] / captionTicks];
      int y = GameConstants.screenHeight / 3;
      // start <= length keeps the text after the last '/', even when it is empty. "A/B" draws A,
      // then B 20 pixels lower.
      for (int start = 0, end; start <= card.length(); start = end + 1, y += 20) {
         end = card.indexOf('/', start);
         if (end < 0)
            end = card.length();
         g.setColor(GameConstants.colorWhite);
         g.drawString(card.substring(start, end), GameConstants.screenWidth >> 1, y, Graphics.HCENTER | Graphics.TOP);
      }
      layers[3]++;
      return false;
   }

   /**
    * A menu of options; confirming one stores it in choice and moves state on. targets[i] is the
    * companion that option favours (-1 none): it counts toward the ending.
    */
   public void showChoices(Graphics g, String[] options, String[] extra, int[] targets) {
      // Java's % keeps the sign, hence the added length: selected -1 with three options becomes 2,
      // and 4 becomes 1.
      selected = (selected % options.length + options.length) % options.length;
      int lineH = GameConstants.smallFont.getHeight() + 4;
      int top = GameConstants.screenHeight - lineH * options.length - 16;
      Draw.fillAlphaRect(g, 8, top - 4, GameConstants.screenWidth - 16, lineH * options.length + 8, 0xCC000000);
      for (int i = 0; i < options.length; i++) {
         g.setColor(i == selected ? GameConstants.colorRed : GameConstants.colorWhite);
         g.drawString(options[i], GameConstants.screenWidth >> 1, top + i * lineH, Graphics.HCENTER | Graphics.TOP);
      }
      // Only 5, fire or the left soft key confirm; up and down have already moved selected in
      // keyPressed.
      if (lastKey != 0 && confirm(lastKey)) {
         choice = selected;
         if (targets[selected] >= 0)
            Hero.favour[targets[selected]]++;
         // selected is reset so the next menu starts on its first option.
         selected = 0;
         state++;
      }
   }

   /**
    * lines: a remark, the question, the answer once saved. layout {dir, members, their ids, x, y,
    * dir} is the hero on the screen and cameraXY the camera where "continue" resumes, at the
    * progress after this scene. Either answer moves state on.
    */
   public void showSavePrompt(Graphics g, String[] lines, int[] layout, int[] cameraXY) {
      // layers[4] runs 0 remark, 1 question, 2 saved, 3 done. It is the same counter as
      // runDialog's lines, so the two must not run together.
      if (layers[4] == 0) {
         drawText(g, lines[0], GameConstants.screenHeight - 40);
         if (lastKey != 0)
            layers[4] = 1;
      } else if (layers[4] == 1) {
         drawText(g, lines[1] + " 5:是 0:否", GameConstants.screenHeight - 40);
         // The save stores the next progress so that continuing resumes after this scene, and a
         // failed save goes straight to done without the saved line. 0 or the right soft key
         // declines, and other keys are ignored.
         if (lastKey != 0 && confirm(lastKey))
            layers[4] = game.save(game.stageNo, game.mode, Phase.current + 1, layout[5] - cameraXY[0], layout[6] - cameraXY[1], cameraXY[0], cameraXY[1], layout[0]) ? 2 : 3;
         else if (lastKey == GameConstants.keyNum0 || lastKey == GameConstants.keySoftRight)
            layers[4] = 3;
      } else if (layers[4] == 2) {
         drawText(g, lines[2], GameConstants.screenHeight - 40);
         if (lastKey != 0)
            layers[4] = 3;
      } else {
         layers[4] = 0;
         state++;
      }
   }

   public void paintOverlay(Graphics g) {
      if (picture != null)
         g.drawImage(picture, 0, 0, Graphics.TOP | Graphics.LEFT);
   }

   /** A hint line (null: none) while the scene waits for the player to press 5 to go on. */
   public void showHint(Graphics g, String text) {
      // The hint stays on screen in later frames until showHint is given null.
      hint = text;
      if (lastKey == GameConstants.keyNum5 || lastKey == GameConstants.keyFire)
         state++;
   }

   public void setCgMode(boolean on) {
      game.cutscene = on;
   }

   private void drawText(Graphics g, String text, int y) {
      Draw.fillAlphaRect(g, 8, y - 4, GameConstants.screenWidth - 16, 24, 0xCC000000);
      g.setColor(GameConstants.colorWhite);
      g.setFont(GameConstants.smallFont);
      g.drawString(text, GameConstants.screenWidth >> 1, y, Graphics.HCENTER | Graphics.TOP);
   }

   // ---- camera ----

   public void scrollCamera(int targetY, int speed) {
      camY = toward(camY, targetY, speed);
   }

   public boolean scrollViewTo(int x, int y) {
      camX = toward(camX, x, GameConstants.scrollSpeed);
      camY = toward(camY, y, GameConstants.scrollSpeed);
      return camX == x && camY == y;
   }

   public boolean scrollViewToX(int x) {
      return (camX = toward(camX, x, GameConstants.scrollSpeed)) == x;
   }

   public boolean scrollViewToY(int y) {
      return (camY = toward(camY, y, GameConstants.scrollSpeed)) == y;
   }

   private static int toward(int value, int target, int step) {
      // This moves at most step toward target and never past it: 10 toward 25 by 8 gives 18, then
      // 25. At the target the value stays.
      return value < target ? Math.min(target, value + step) : Math.max(target, value - step);
   }

   // ---- party members ----

   public void setActorPosition(int member, int x, int y) {
      game.party.members[member - 1].x = x;
      game.party.members[member - 1].y = y;
   }

   public void setActorFacing(int member, int dir) {
      game.party.members[member - 1].sprite.setAnimation(dir);
   }

   public void setActorState(int member, int value) {
      // These arrays are indexed by the member number itself, not member - 1 as with the party
      // actors; the four slots hold 1 to 3.
      actorState[member] = value;
   }

   public void setActorMode(int member, int mode) {
      actorMode[member] = mode;
   }

   public void setActorActive(int member, boolean visible) {
      game.party.members[member - 1].active = visible;
   }

   public boolean walkUp(int member, int y) {
      Actor a = game.party.members[member - 1];
      // toward takes the direction from the target, so walkUp and walkDown are the same move, as
      // are the two walks along x.
      return (a.y = toward(a.y, y, GameConstants.walkStep)) == y;
   }

   public boolean walkDown(int member, int y) {
      return walkUp(member, y);
   }

   public boolean walkRight(int member, int x) {
      Actor a = game.party.members[member - 1];
      return (a.x = toward(a.x, x, GameConstants.walkStep)) == x;
   }

   public boolean walkActorLeft(int member, int x) {
      return walkRight(member, x);
   }

   /** Waits a few frames for member (100-102) or NPC id; true when done. */
   public boolean animateProp(int id, int mode) {
      // This counts on layer 2 and takes Draw.FADE_STEPS frames.
      if (++layers[2] < Draw.FADE_STEPS)
         return false;
      layers[2] = 0;
      return true;
   }

   // ---- NPCs ----

   public void setActorAction(int npc, int anim) {
      game.sprites[npc].setAnimation(anim);
   }

   public void setActorVisible(int npc, boolean visible) {
      game.actors.list[npc].active = visible;
   }

   public void setLayerVisible(int npc, int place, boolean visible) {
      Actor a = game.actors.list[npc];
      // An NPC with per-placement flags is shown or hidden at one place; otherwise the whole NPC
      // is.
      if (a.shown == null)
         a.active = visible;
      else
         a.shown[place] = visible;
   }

   public void setNpcPosition(int npc, int x, int y) {
      placeLayer(npc, 0, x, y);
   }

   /** Moves placement k of an NPC; an NPC placed at one point only has x,y. */
   public void placeLayer(int npc, int place, int x, int y) {
      Actor a = game.actors.list[npc];
      if (a.points == null) {
         a.x = x;
         a.y = y;
      } else {
         // Placement k is the pair at 2k and 2k+1.
         a.points[2 * place] = x;
         a.points[2 * place + 1] = y;
      }
   }

   public void setNpcFrame(int npc, int frame) {
      // The frame is clamped to the last one, which isActorDone then reports as done.
      game.sprites[npc].frame = Math.min(frame, game.sprites[npc].frameCount() - 1);
   }

   public void setPropX(int npc, int x) {
      game.actors.list[npc].x = x;
   }

   public boolean isActorDone(int npc) {
      return game.sprites[npc].frame == game.sprites[npc].frameCount() - 1;
   }

   public boolean walkNpcToX(int npc, int x) {
      Actor a = game.actors.list[npc];
      return (a.x = toward(a.x, x, GameConstants.walkStep)) == x;
   }

   public boolean walkNpcToY(int npc, int y) {
      Actor a = game.actors.list[npc];
      return (a.y = toward(a.y, y, GameConstants.walkStep)) == y;
   }

   public boolean slideActorRight(int npc, int x) {
      return walkNpcToX(npc, x);
   }

   // ---- effects ----

   public void resetEffect(int effect, int variant) {
      actors[effect].setAnimation(variant);
      actors[effect].frame = 0;
   }

   /** Shows or hides the whole effect: at its fixed point, or at every point of its path. */
   public void showEffect(int effect, boolean visible) {
      // This sets the fixed-point flag and every point of every path row of the effect.
      effectShown[effect] = visible;
      for (int r = 0; r < paths.length; r++)
         if (paths[r][0] == effect)
            for (int k = 0; k < pathShown[r].length; k++)
               pathShown[r][k] = visible;
   }

   /** Shows or hides point k of the effect's path. */
   public void setEffectVisible(int effect, int point, boolean visible) {
      // Only the first path row of the effect is touched.
      pathShown[pathOf(effect)][point] = visible;
   }

   private int pathOf(int effect) {
      for (int r = 0; r < paths.length; r++)
         if (paths[r][0] == effect)
            return r;
      throw new IllegalArgumentException("no path for effect " + effect);
   }

   /** The frame has drawn the shown effects under what the state draws, so nothing is left to draw. */
   public void paintEffects(Graphics g) {
   }

   private void drawEffects(Graphics g) {
      for (int i = 0; i < actors.length; i++) {
         if (!effectOnPoints[i]) {
            if (effectShown[i]) {
               // Effect points are map coordinates, shifted by the camera when drawn.
               actors[i].setPosition(effectPoints[i][0] + camX, effectPoints[i][1] + camY);
               actors[i].paint(g);
            }
         } else
            for (int r = 0; r < paths.length; r++)
               if (paths[r][0] == i)
                  for (int k = 0; 2 * k + 2 < paths[r].length; k++)
                     if (pathShown[r][k]) {
                        // 2k+2 < length keeps to whole x,y pairs, and the same sprite frame is
                        // drawn at every shown point.
                        actors[i].setPosition(paths[r][2 * k + 1] + camX, paths[r][2 * k + 2] + camY);
                        actors[i].paint(g);
                     }
      }
   }

   public boolean isEffectDone(int effect) {
      return actors[effect].frame == actors[effect].frameCount() - 1;
   }

   public void setEffectPosition(int effect, int x, int y) {
      effectPoints[effect] = new int[] { x, y };
   }

   public void setEffectPosition(int effect, int point, int x, int y) {
      int r = pathOf(effect);
      paths[r][2 * point + 1] = x;
      paths[r][2 * point + 2] = y;
   }

   public void placeEffect(int effect, int x, int y, int variant) {
      setEffectPosition(effect, x, y);
      // The effect is placed first, then restarted from frame 0 in the new variant.
      resetEffect(effect, variant);
   }

   // ---- fades and group moves: id < 0 is party member -id, id >= 0 an NPC ----

   public boolean fadeIn(Graphics g, int id) {
      return fadeActors(g, new int[] { id }, true);
   }

   public boolean fadeOut(Graphics g, int id) {
      return fadeActors(g, new int[] { id }, false);
   }

   public boolean fadeInActors(Graphics g, int[] ids) {
      return fadeActors(g, ids, true);
   }

   public boolean fadeOutActors(Graphics g, int[] ids) {
      return fadeActors(g, ids, false);
   }

   private boolean fadeActors(Graphics g, int[] ids, boolean in) {
      // The wait counts on layer 1, and the units switch visibility all together once it reaches
      // Draw.FADE_STEPS.
      if (++layers[1] < Draw.FADE_STEPS)
         return false;
      layers[1] = 0;
      // An id of -2 is party member 2, which is members[1].
      for (int i = 0; i < ids.length; i++)
         if (ids[i] < 0)
            game.party.members[-ids[i] - 1].active = in;
         else
            game.actors.list[ids[i]].active = in;
      return true;
   }

   public boolean showDialogRange(Graphics g, int npc, int place) {
      return showDialogScript(g, new int[][] { { npc, place } });
   }

   public boolean showBubbleRange(Graphics g, int npc, int place) {
      return showBubbleScript(g, new int[][] { { npc, place } });
   }

   /** Fades the listed NPC placements {npc, place} in. */
   public boolean showDialogScript(Graphics g, int[][] places) {
      return fadePlaces(places, true);
   }

   public boolean showBubbleScript(Graphics g, int[][] places) {
      // This hides the listed placements after the same wait, on layer 1 shared with fadeActors.
      return fadePlaces(places, false);
   }

   private boolean fadePlaces(int[][] places, boolean in) {
      if (++layers[1] < Draw.FADE_STEPS)
         return false;
      layers[1] = 0;
      for (int i = 0; i < places.length; i++)
         setLayerVisible(places[i][0], places[i][1], in);
      return true;
   }

   /** Moves the extra sprites ids to the screen points xy (pairs); true when all have arrived. */
   public boolean moveActors(Graphics g, int[] ids, int[] xy, boolean flag, int speed) {
      boolean arrived = true;
      for (int i = 0; i < ids.length; i++) {
         Sprite s = props[ids[i]];
         // Each axis moves by speed on its own, so a sprite may arrive on one axis before the
         // other.
         s.setPosition(toward(s.x, xy[2 * i], speed), toward(s.y, xy[2 * i + 1], speed));
         arrived &= s.x == xy[2 * i] && s.y == xy[2 * i + 1];
      }
      return arrived;
   }

   public boolean moveActor(Graphics g, int id, int[] xy, boolean flag) {
      return moveActors(g, new int[] { id }, xy, flag, GameConstants.walkStep);
   }
}
