package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * The field engine: the map of the current stage, the hero walking on it, and the touch zones
 * (exits, story markers, save points, boxes, chests, roaming monsters). The subclass supplies the
 * stage data through the hooks; the MIDlet calls frame() every frame while the field is shown.
 *
 * Stage maps are images /map/CODE.png; the map's size is the image's size. Coordinates are map
 * pixels; the camera is the (negative) offset of the map on the screen.
 */
public abstract class GameCanvas {
   public static GameCanvas instance;

   /** The progress from which the world map shows its second map. */
   public static final int SECOND_MAP = 110;

   public AppMidlet world;
   public int stageNo;
   public int mode;
   public int frameLimit;
   public int state;
   public MenuPanel menu;
   public StageHandler stageController;
   public GameScreen storyScene;
   public boolean sceneDone;
   /** Up while a scene shows captions or a black screen. */
   public boolean cutscene;
   /** The NPCs of the scene that plays. */
   public Sprite[] sprites = new Sprite[0];
   public Party party;
   public int spawn;
   public int level;
   public boolean defeated;
   /** The battle being fought, and what started it: a roaming monster (its zone), the story, or a scene. */
   public GameEngine battle;
   public int[] battleZone;
   public boolean sceneBattle;

   public Image map;
   /** The stage's track. */
   public String music;
   public int camX;
   public int camY;
   public Actor player;
   public int heroDir;
   public ActorList actors = new ActorList();
   public Vector spawns = new Vector();
   public SpriteSheet hints;
   public boolean triggered;

   /** Touch zones: each holds its map points and its image; the image's size is the zone's size. */
   public int[][] exits = new int[0][];
   public Image exitImage;
   public int[][] saves = new int[0][];
   public Image saveImage;
   public int[][] boxes = new int[0][];
   public int[][] boxContents;
   public int[] boxIds;
   public Image boxImage;
   public int[][] chests = new int[0][];
   public int[][] chestContents;
   public int[] chestIds;
   public Image chestImage;
   public int[][] enemies = new int[0][];
   public Image enemyImage;
   public int[][] markers = new int[0][];
   public int[] markerValues;
   public Image markerImage;

   /** The zone the hero stands in (exits first, then markers); read as readState("shijian"). */
   public int zoneIndex;
   /**
    * The zone under the hero after the last step, compared by identity with the next one.
    */
   private Object lastZone;
   private int walkKey;
   /**
    * 0 means no change is pending, so stage 0 cannot be entered through enterSub.
    */
   private int nextStage;
   private int nextMode;
   /** A restored game's {stage, mode, progress, x, y, camX, camY, dir}, applied when its stage is built. */
   private int[] resume;

   public String[] messages;
   public String[][] texts;
   public String message;
   public MessageBox messageBox = new MessageBox();

   public GameCanvas(AppMidlet world) {
      this.world = world;
      party = world.party;
      player = party.leader;
   }

   public abstract void enterStage();

   public abstract void runStageAction();

   public abstract void loadStoryTexts();

   public abstract boolean beginScene();

   public abstract void createOverlay();

   public abstract void refreshOverlay();

   /** Changes to stage S entered with mode M, at the start of the next frame. */
   public void enterSub(int stage, int mode) {
      // Applied at the start of the next frame(), so the caller's frame finishes on the current
      // stage.
      nextStage = stage;
      nextMode = mode;
   }

   /** Builds the stage now: its data from the hooks, then its story layer. */
   public void buildStage(int stage, int mode) {
      // Cleared first: an enterSub made by a hook during this build waits for the next frame.
      nextStage = 0;
      stageNo = stage;
      this.mode = mode;
      party.showLeft(false);
      actors = new ActorList();
      spawns.removeAllElements();
      hints = null;
      // All zone kinds start as one shared empty array; the hooks replace them and never fill
      // them.
      exits = saves = boxes = chests = enemies = markers = new int[0][];
      triggered = false;
      message = null;
      loadStoryTexts();
      enterStage();
      // Applied after enterStage, so the saved place overrides the start that setupStage gave.
      if (resume != null) {
         player.x = resume[3];
         player.y = resume[4];
         camX = resume[5];
         camY = resume[6];
         heroDir = resume[7];
         resume = null;
      }
      createOverlay();
      stageController.enterStage();
      // The zone under the start point counts as already touched, so it acts only once the hero
      // leaves and comes back.
      lastZone = zoneAt(player.x, player.y);
      // A hook sets triggered to play the event of the progress as soon as the stage is built.
      if (triggered)
         startStory();
   }

   public void setupStage(int stage, String mapName, String props, int camX, int camY, int heroX, int heroY, int dir, int index, String music) {
      map = Draw.loadImage("/map/" + mapName);
      this.camX = camX;
      this.camY = camY;
      // The hero's start is given on the screen, so its map point is the screen point less the camera.
      player.x = heroX - camX;
      player.y = heroY - camY;
      heroDir = dir;
      player.sprite.setAnimation(dir);
      this.music = music;
      playMusic();
   }

   /** The stage's track, unless it plays already. */
   public void playMusic() {
      // music must not be null here.
      if (!music.equals(world.sound.track))
         world.sound.play(music, true);
   }

   public void addExits(int[][] points, String image) {
      exits = points;
      exitImage = Draw.loadImage(image);
   }

   public void addSaves(int[][] points, String image) {
      saves = points;
      saveImage = Draw.loadImage(image);
   }

   public void addBoxes(int[][] points, int[][] contents, int[] ids, String image) {
      boxes = points;
      boxContents = contents;
      boxIds = ids;
      boxImage = Draw.loadImage(image);
   }

   public void addChests(int[][] points, int[][] contents, int[] ids, String image) {
      chests = points;
      chestContents = contents;
      chestIds = ids;
      chestImage = Draw.loadImage(image);
   }

   public void addEnemies(int[][] points, String image) {
      enemies = points;
      enemyImage = Draw.loadImage(image);
   }

   public void addHints(int[][] points, String image, int frameWidth, int frameHeight, int anchor) {
      hints = new SpriteSheet(this);
      hints.init(points, image, frameWidth, frameHeight, anchor);
   }

   /** NPCs of the stage, one row each: {sprite id, x, y, animation, ...}. */
   public void addSpawns(int[][] rows) {
      for (int i = 0; i < rows.length; i++)
         spawns.addElement(newActor(rows[i]));
   }

   /** Story actors, one row each: {sprite id, x, y, animation [, dx, dy]}; x = y = -1 are placed later. */
   public void spawnActors(int[][] rows) {
      for (int i = 0; i < rows.length; i++)
         actors.add(newActor(rows[i]));
   }

   /** Rows {actor index, x1, y1, x2, y2, ...}: the actor is drawn at each point whose flag is set. */
   public void placeActors(int[][] rows, boolean[][] shown) {
      for (int i = 0; i < rows.length; i++) {
         Actor actor = actors.list[rows[i][0]];
         // The first value of the row is the actor index and the rest are its points; shown[i] is
         // kept, not copied, so later changes to it show at once.
         actor.points = new int[rows[i].length - 1];
         System.arraycopy(rows[i], 1, actor.points, 0, actor.points.length);
         actor.shown = shown[i];
      }
   }

   private Actor newActor(int[] row) {
      // Sprite ids below 0 are monsters; the others are people.
      String name = row[0] < 0 ? "/monster/" + (-row[0]) : "/npc/" + row[0];
      Sprite sprite = new Sprite(name + ".sprite", name + ".png");
      sprite.setAnimation(row[3]);
      return new Actor(sprite, row[1], row[2]);
   }

   public void setTriggered(boolean triggered) {
      this.triggered = triggered;
   }

   public void addMarkers(int[][] points, int[] values, String image) {
      markers = points;
      markerValues = values;
      markerImage = Draw.loadImage(image);
   }

   /** The only state the stages read is "shijian" (event): the zone the hero touched. */
   public int readState(String name) {
      // The name is not read; every caller gets the zone index.
      return zoneIndex;
   }

   /** Opens the world map at place n. */
   public void openWorldMap(int place) {
      world.mapPlace = place;
      world.showScreen(AppMidlet.STATE_MAP);
   }

   /**
    * Key 9 summons the dragon once flight is bought: it flies to the world map, but cannot land
    * on a stage without a way out or while a story event waits there.
    */
   public void fly() {
      // flightBlocked up means flight was bought; messages needs entries 1 and 2.
      if (!world.flightBlocked)
         message = messages[1];
      else if (exits.length == 0 || triggered)
         message = messages[2];
      else
         openWorldMap(0);
   }

   /** A blocking event: the way is closed, so the hero steps back out of the zone. */
   public void playEvent(int event) {
      stepBack();
   }

   /** No exit case matched: the way is closed. */
   public void fallback() {
      stepBack();
   }

   public void setMessages(String[] messages) {
      this.messages = messages;
   }

   public void setTexts(String[][] texts) {
      this.texts = texts;
   }

   /** The objective of the current progress: the last row at or below it. */
   public String objective() {
      String text = null;
      // Rows must rise by progress: with rows 0, 10 and 20 and progress 15, the text of 10 shows;
      // before the first row the result is null.
      for (int i = 0; i < texts.length && Integer.parseInt(texts[i][0]) <= Phase.current; i++)
         text = texts[i][1];
      return text;
   }

   /** Starts the story event of the current progress: its battle, or the cut-scene that follows it. */
   public void startStory() {
      // Cleared first, so one trigger starts one event.
      triggered = false;
      level = Hero.getLevel(party.firstMember);
      if (Phase.reached(BattleData.getTriggerIds()))
         battle = new GameEngine(this, true, GameEngine.storySteps());
      else
         beginScene();
   }

   /**
    * The battle is over. A won story battle, or one the story means to lose, goes on with the
    * story; a lost one ends the game. A roaming monster that lost leaves the map.
    */
   public void battleOver() {
      GameEngine over = battle;
      // Cleared before the outcome is handled, so beginScene may start another battle.
      battle = null;
      if (sceneBattle) {
         sceneBattle = false;
         // A battle of the scene leaves its outcome to the scene through defeated; no story step
         // or enemy removal follows.
         defeated = over.won;
         return;
      }
      // Reads as won, or a story battle whose loss the script expects.
      if (over.won || over.story && Phase.reached(BattleData.getScriptedLossIds())) {
         if (over.story)
            beginScene();
         else
            removeEnemy(battleZone);
      } else if (over.escaped)
         stepBack();
      else {
         // Any other loss goes straight to the title.
         world.state = AppMidlet.STATE_TITLE;
         world.stateChanged = true;
      }
   }

   private void removeEnemy(int[] zone) {
      // zone must be one of the rows of enemies, matched by identity; the array shrinks by one.
      int[][] left = new int[enemies.length - 1][];
      for (int i = 0, k = 0; i < enemies.length; i++)
         if (enemies[i] != zone)
            left[k++] = enemies[i];
      enemies = left;
   }

   public void setSpawn(int spawn) {
      this.spawn = spawn;
   }

   /** A fight inside a scene against story step id; the scene goes on with defeated set if it was won. */
   public void startBattle(int id, int minLevel, int maxLevel, boolean escapable) {
      sceneBattle = true;
      battle = new GameEngine(this, true, new int[] { id });
   }

   /**
    * The scene is over: the progress moves on and the field comes back where the scene left the
    * hero and the camera, or the scene's stage comes.
    */
   public void endScene() {
      // The camera of the scene is clamped inside the map: with a 240-pixel screen and a 600-pixel
      // map, camX stays between -360 and 0.
      camX = Math.max(GameConstants.screenWidth - map.getWidth(), Math.min(0, storyScene.camX));
      camY = Math.max(GameConstants.screenHeight - map.getHeight(), Math.min(0, storyScene.camY));
      storyScene = null;
      sceneDone = player.restored = false;
      cutscene = false;
      // An odd progress is a scene playing; its end moves to the next even value, 133 to 134.
      if ((Phase.current & 1) == 1)
         Phase.current++;
      // The story reaches the second world map: its intro plays over the big maps.
      if (Phase.current == SECOND_MAP)
         world.showScreen(AppMidlet.STATE_INTRO);
      player.setActive(true);
      player.sprite.visible = true;
      // Only the leader walks the field; companions 1 and 2 are hidden again.
      party.members[1].active = party.members[2].active = false;
      party.showLeft(false);
      // A story event fills every companion's life and 真气.
      for (int id = 0; id < Hero.COUNT; id++)
         Hero.refill(id);
      // A pending stage change rebuilds everything, so this stage is not restored.
      if (nextStage != 0)
         return;
      playMusic();
      actors = new ActorList();
      // The actors and markers of the scene go; refreshOverlay may set markers again and can set
      // triggered for the next event.
      markers = new int[0][];
      triggered = false;
      refreshOverlay();
      lastZone = zoneAt(player.x, player.y);
      if (triggered)
         startStory();
   }

   /** One frame: a pending stage change, then the story scene or the field. */
   public void frame(Graphics g) {
      // The open menu, then a battle, hold the frame; a pending stage change waits until both are
      // gone.
      if (menu != null && menu.open) {
         menu.paint(g);
         return;
      }
      if (battle != null) {
         if (battle.frame(g))
            battleOver();
         return;
      }
      if (nextStage != 0) {
         // The scene is ended first, so its clean-up runs before the new stage.
         if (storyScene != null)
            endScene();
         buildStage(nextStage, nextMode);
      }
      // A scene plays only while progress is odd; otherwise the field runs even with storyScene
      // set.
      if (storyScene != null && (Phase.current & 1) == 1) {
         if (sceneDone || player.restored)
            endScene();
         else {
            storyScene.frame(g);
            return;
         }
      }
      // The hero does not walk while a message shows.
      if (message == null && walkKey != 0)
         walk();
      paintField(g);
      if (message != null && messageBox.show(message, g, false)) {
         message = null;
         messageBox.close();
      }
   }

   private void walk() {
      int dx = 0, dy = 0;
      if (walkKey == GameConstants.keyUp) {
         dy = -GameConstants.walkStep;
         heroDir = 5;
      } else if (walkKey == GameConstants.keyDown) {
         dy = GameConstants.walkStep;
         heroDir = 4;
      } else if (walkKey == GameConstants.keyLeft) {
         dx = -GameConstants.walkStep;
         heroDir = 6;
      } else if (walkKey == GameConstants.keyRight) {
         dx = GameConstants.walkStep;
         heroDir = 7;
      }
      player.sprite.setAnimation(heroDir);
      // The hero stays inside the map, 0 to width - 1 and 0 to height - 1.
      player.x = Math.max(0, Math.min(map.getWidth() - 1, player.x + dx));
      player.y = Math.max(0, Math.min(map.getHeight() - 1, player.y + dy));
      // The camera keeps the hero in the middle of the screen, inside the map.
      camX = Math.max(GameConstants.screenWidth - map.getWidth(), Math.min(0, GameConstants.screenWidth / 2 - player.x));
      camY = Math.max(GameConstants.screenHeight - map.getHeight(), Math.min(0, GameConstants.screenHeight / 2 - player.y));
      Object zone = zoneAt(player.x, player.y);
      // A zone acts once when the hero steps into it, not while he stays in it.
      if (zone != null && zone != lastZone)
         touch(zone);
      lastZone = zone;
   }

   private void stepBack() {
      // Eight steps against the facing; any direction other than 4, 5 and 6 is taken as right, so
      // the hero goes left.
      if (heroDir == 5)
         player.y += 8 * GameConstants.walkStep;
      else if (heroDir == 4)
         player.y -= 8 * GameConstants.walkStep;
      else if (heroDir == 6)
         player.x += 8 * GameConstants.walkStep;
      else
         player.x -= 8 * GameConstants.walkStep;
      // The landing point counts as already touched.
      lastZone = zoneAt(player.x, player.y);
   }

   /** The zone under a map point: the row of its points array, which is unique for every zone. */
   private Object zoneAt(int x, int y) {
      // Priority: exits, reached markers, saves, boxes, chests, enemies; where zones overlap, the
      // first wins.
      Object zone = find(exits, exitImage, x, y);
      for (int i = 0; zone == null && i < markers.length; i++)
         if (Phase.reached(markerValues[i]) && inside(markers[i], markerImage, x, y))
            zone = markers[i];
      if (zone == null)
         zone = find(saves, saveImage, x, y);
      if (zone == null)
         zone = find(boxes, boxImage, x, y);
      if (zone == null)
         zone = find(chests, chestImage, x, y);
      if (zone == null)
         zone = find(enemies, enemyImage, x, y);
      return zone;
   }

   private static int[] find(int[][] points, Image image, int x, int y) {
      for (int i = 0; i < points.length; i++)
         if (inside(points[i], image, x, y))
            return points[i];
      return null;
   }

   private static boolean inside(int[] point, Image image, int x, int y) {
      // Each points row needs its image loaded, since the size of the image is the size of the
      // zone.
      return x >= point[0] && y >= point[1] && x < point[0] + image.getWidth() && y < point[1] + image.getHeight();
   }

   private static int indexOf(int[][] points, Object zone) {
      for (int i = 0; i < points.length; i++)
         if (points[i] == zone)
            return i;
      return -1;
   }

   private void touch(Object zone) {
      int i;
      if ((i = indexOf(exits, zone)) >= 0) {
         zoneIndex = i;
         stageController.exitStage();
         runStageAction();
      } else if ((i = indexOf(markers, zone)) >= 0) {
         // Markers number on after the exits: with 3 exits, marker 0 reads as 3.
         zoneIndex = exits.length + i;
         stageController.exitStage();
         startStory();
      } else if (indexOf(saves, zone) >= 0) {
         message = save() ? "游戏已保存" : "保存失败";
      } else if ((i = indexOf(boxes, zone)) >= 0) {
         open(boxIds[i], boxContents[i]);
      } else if ((i = indexOf(chests, zone)) >= 0) {
         open(chestIds[i], chestContents[i]);
      } else {
         // Only enemy rows reach here, as zoneAt returns rows of these arrays alone.
         battleZone = (int[]) zone;
         battle = new GameEngine(this, false, GameEngine.randomRows(stageNo));
      }
   }

   /** A box or chest gives its content once: {kind, id}, kind 1 an item, 2 equipment. */
   private void open(int id, int[] content) {
      // Boxes and chests share opened, so their ids must differ across both kinds.
      if (Bag.opened[id])
         return;
      Bag.opened[id] = true;
      // Kind 1 goes to lists[0], kind 2 to lists[1].
      Bag.lists[content[0] - 1].addElement(String.valueOf(content[1]));
      message = "获得物品";
   }

   private void paintField(Graphics g) {
      // Black shows where the map is smaller than the screen.
      g.setColor(0);
      g.fillRect(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
      g.drawImage(map, camX, camY, Graphics.TOP | Graphics.LEFT);
      paintZones(g, exits, exitImage);
      paintZones(g, saves, saveImage);
      // An opened box is not drawn but is still a zone; stepping on it again does nothing.
      for (int i = 0; i < boxes.length; i++)
         if (!Bag.opened[boxIds[i]])
            g.drawImage(boxImage, boxes[i][0] + camX, boxes[i][1] + camY, Graphics.TOP | Graphics.LEFT);
      for (int i = 0; i < chests.length; i++)
         if (!Bag.opened[chestIds[i]])
            g.drawImage(chestImage, chests[i][0] + camX, chests[i][1] + camY, Graphics.TOP | Graphics.LEFT);
      paintZones(g, enemies, enemyImage);
      for (int i = 0; i < markers.length; i++)
         if (Phase.reached(markerValues[i]))
            g.drawImage(markerImage, markers[i][0] + camX, markers[i][1] + camY, Graphics.TOP | Graphics.LEFT);
      if (hints != null)
         hints.paint(g);
      // Later draws cover earlier ones, so the hero is drawn over everyone.
      for (int i = 0; i < spawns.size(); i++) {
         ((Actor) spawns.elementAt(i)).paint(g, camX, camY);
         ((Actor) spawns.elementAt(i)).sprite.advance();
      }
      for (int i = 0; i < actors.list.length; i++) {
         actors.list[i].paint(g, camX, camY);
         actors.list[i].sprite.advance();
      }
      player.paint(g, camX, camY);
      player.sprite.advance();
   }

   private void paintZones(Graphics g, int[][] points, Image image) {
      for (int i = 0; i < points.length; i++)
         g.drawImage(image, points[i][0] + camX, points[i][1] + camY, Graphics.TOP | Graphics.LEFT);
   }

   /** Draws entry i of an animated strip at its map point; frames[i] is its frame, timers[i] counts to the next. */
   public void drawSprite(Image image, int i, int x, int y, int w, int h, Graphics g, int anchor, int[] frames, int[] timers) {
      g.drawRegion(image, frames[i] * w, 0, w, h, 0, x + camX, y + camY, anchor | Graphics.TOP);
      // A frame shows for 3 calls; the frame count is the image width over w, so 96 / 32 gives 3
      // frames.
      if (++timers[i] >= 3) {
         timers[i] = 0;
         frames[i] = (frames[i] + 1) % (image.getWidth() / w);
      }
   }

   public void keyPressed(int keyCode) {
      // Keys go to the battle, then a message, then a playing scene, then the menu, and only then
      // to the field.
      if (battle != null) {
         battle.keyPressed(keyCode);
         return;
      }
      if (message != null) {
         messageBox.keyPressed(keyCode);
         return;
      }
      if (storyScene != null && (Phase.current & 1) == 1) {
         storyScene.keyPressed(keyCode);
         return;
      }
      if (menu != null && menu.open)
         menu.keyPressed(keyCode);
      else if (keyCode == GameConstants.keySoftLeft && menu != null) {
         menu.open = true;
         menu.page = MenuPanel.LIST;
         menu.list.reset();
      } else if (keyCode == GameConstants.keyNum7 && objective() != null)
         message = objective();
      else if (keyCode == GameConstants.keyNum9)
         fly();
      else if (keyCode == GameConstants.keyUp || keyCode == GameConstants.keyDown || keyCode == GameConstants.keyLeft || keyCode == GameConstants.keyRight)
         walkKey = keyCode;
   }

   public void keyReleased(int keyCode) {
      if (menu != null && menu.open)
         menu.keyReleased(keyCode);
      // Only releasing the walking key stops the walk; pressing another direction switches it at
      // once.
      if (keyCode == walkKey)
         walkKey = 0;
   }

   /** Saves the game where the hero stands. */
   public boolean save() {
      return save(stageNo, mode, Phase.current, player.x, player.y, camX, camY, heroDir);
   }

   /**
    * Stores the game in the phone's record store: the stage and entry mode, the progress, where the
    * hero stands, the party with its statistics, upgrades, skills and equipment, the money, bought
    * flight, the bag and the opened boxes.
    */
   public boolean save(int stage, int mode, int progress, int x, int y, int camX, int camY, int dir) {
      try {
         ByteArrayOutputStream bytes = new ByteArrayOutputStream();
         DataOutputStream out = new DataOutputStream(bytes);
         // The order of the head is head[0] to head[13] in restore; both must change together.
         writeInts(out, new int[] { stage, mode, progress, x, y, camX, camY, dir, party.firstMember, party.secondMember, party.thirdMember, Hero.score, Hero.silver, world.flightBlocked ? 1 : 0 });
         for (int id = 0; id < Hero.COUNT; id++) {
            writeInts(out, Hero.stats[id]);
            writeInts(out, CardSlots.slots[id]);
            for (int k = 0; k < 3; k++)
               writeVector(out, UnitLists.lists[id][k]);
         }
         // Same order as restore reads them back.
         int[][] arrays = { Hero.favour, Hero.progress, Hero.savedValues, Hero.gold, Hero.attack, Hero.defense, Hero.speed, Hero.magic };
         for (int a = 0; a < arrays.length; a++)
            writeInts(out, arrays[a]);
         for (int id = 0; id < Hero.COUNT; id++) {
            out.writeBoolean(Hero.maxed[id]);
            // The flags carry no length, so restore reads as many as unlocked holds at that time.
            for (int k = 0; k < Hero.unlocked[id].length; k++)
               out.writeBoolean(Hero.unlocked[id][k]);
         }
         for (int l = 0; l < Bag.lists.length; l++)
            writeVector(out, Bag.lists[l]);
         for (int i = 0; i < Bag.opened.length; i++)
            out.writeBoolean(Bag.opened[i]);
         byte[] data = bytes.toByteArray();
         RecordStore store = RecordStore.openRecordStore("save", true);
         // One record only; the first record a store gets has id 1.
         if (store.getNumRecords() == 0)
            store.addRecord(data, 0, data.length);
         else
            store.setRecord(1, data, 0, data.length);
         store.closeRecordStore();
         return true;
      } catch (Exception e) {
         return false;
      }
   }

   /** Reads the saved game back and enters its stage where the hero stood; false when there is none. */
   public boolean restore() {
      try {
         RecordStore store = RecordStore.openRecordStore("save", false);
         DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
         // The record is already in memory, so the store can close before parsing.
         store.closeRecordStore();
         int[] head = readInts(in);
         Phase.current = head[2];
         // Kept until buildStage places the hero, camera and facing from it.
         resume = head;
         party.join(1, head[8]);
         // A negative id is an empty slot; slot 1 always gets a member.
         if (head[9] < 0)
            party.leave(2);
         else
            party.join(2, head[9]);
         if (head[10] < 0)
            party.leave(3);
         else
            party.join(3, head[10]);
         Hero.score = head[11];
         Hero.silver = head[12];
         world.flightBlocked = head[13] == 1;
         for (int id = 0; id < Hero.COUNT; id++) {
            Hero.stats[id] = readInts(in);
            CardSlots.slots[id] = readInts(in);
            for (int k = 0; k < 3; k++)
               readVector(in, UnitLists.lists[id][k], true);
         }
         Hero.favour = readInts(in);
         Hero.progress = readInts(in);
         Hero.savedValues = readInts(in);
         Hero.gold = readInts(in);
         Hero.attack = readInts(in);
         Hero.defense = readInts(in);
         Hero.speed = readInts(in);
         Hero.magic = readInts(in);
         for (int id = 0; id < Hero.COUNT; id++) {
            Hero.maxed[id] = in.readBoolean();
            for (int k = 0; k < Hero.unlocked[id].length; k++)
               Hero.unlocked[id][k] = in.readBoolean();
         }
         for (int l = 0; l < Bag.lists.length; l++)
            readVector(in, Bag.lists[l], false);
         for (int i = 0; i < Bag.opened.length; i++)
            Bag.opened[i] = in.readBoolean();
         // The stage is built on the next frame, where resume is applied.
         enterSub(head[0], head[1]);
         return true;
      } catch (Exception e) {
         return false;
      }
   }

   private static void writeInts(DataOutputStream out, int[] values) throws java.io.IOException {
      // Length-prefixed, so an array comes back at its saved length and replaces the current one.
      out.writeInt(values.length);
      for (int i = 0; i < values.length; i++)
         out.writeInt(values[i]);
   }

   private static int[] readInts(DataInputStream in) throws java.io.IOException {
      int[] values = new int[in.readInt()];
      for (int i = 0; i < values.length; i++)
         values[i] = in.readInt();
      return values;
   }

   /** Bag entries are ids as text, skill entries Integers: both are stored as text. */
   private static void writeVector(DataOutputStream out, Vector entries) throws java.io.IOException {
      out.writeInt(entries.size());
      for (int i = 0; i < entries.size(); i++)
         out.writeUTF(entries.elementAt(i).toString());
   }

   private static void readVector(DataInputStream in, Vector entries, boolean numbers) throws java.io.IOException {
      // The Vector objects are kept and refilled, so others holding them see the restored entries.
      entries.removeAllElements();
      for (int i = in.readInt(); i > 0; i--) {
         String entry = in.readUTF();
         // Skill entries come back as Integers and bag entries as text, as they were before
         // saving.
         entries.addElement(numbers ? Integer.valueOf(entry) : entry);
      }
   }
}
