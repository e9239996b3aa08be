/*
 * Shows a party-member upgrade page whose int state decides both what render draws and where input
 * goes. In state 0 the overview draws the members, the selected member's stats, upgrade count and
 * gold, and left/right input cycles selectedIndex; confirming opens the dialog, state 1, unless
 * all ten upgrades are bought. Confirming the dialog sets state 2, which the next render settles
 * into message state 4 on success or 5 or 3 otherwise, and finished messages return to state 0 or
 * 1. Input acts on the heroIndex last set by render.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class UpgradePanel
{
  /**
   * Owning menu; supplies party, labels, price, rewards and messages, and setting its page to
   * MenuPanel.LIST leaves this panel.
   */
  public MenuPanel game;
  /**
   * Party slot being viewed, 0 to slotSprites.length - 1; left and right wrap around.
   */
  public int selectedIndex;
  /**
   * Hero id of the selected member, refreshed from selectedIndex at the start of every render and
   * used to index Hero's per-hero arrays.
   */
  public int heroIndex;
  /**
   * Copies of the members' own sprites; only the selected slot's is animated and painted.
   */
  public Sprite[] slotSprites;
  /**
   * Icons for the members; the selected member's icon is parked at hiddenPos.
   */
  public Sprite[] memberIcons;
  public Sprite highlightSprite;
  public Image digitImage;
  public Image wordImage;
  public Image attrImage;
  public Image coinImage;
  public Image hlImage;
  public Image frameImage;
  public Image mirroredFrame;
  public Image buttonImage;
  public Image button2Image;
  public Image badgeImage;
  /**
   * Panel-relative places: hiddenPos lies far off screen, leftPos and rightPos are the two side
   * places for unselected members.
   */
  public int[] hiddenPos = { -999, -999 };
  public int[] leftPos = { 60, 203 };
  public int[] rightPos = { 180, 203 };
  /**
   * Reset each time the dialog opens and fed key and pointer events only in state 1.
   */
  public KeyInput keys;
  public MessageBox messageBox;
  /**
   * Draws the dialog contents from the level and cost drawUpgradePanel passes.
   */
  public StatsPanel statsPanel;
  // 0 = overview, 1 = upgrade dialog, 2 = upgrade confirmed, 3-5 = message screens
  public int state;
  
  /**
   * Builds one slot sprite per hero slot and one member icon per slot; the loop below dereferences
   * every slot, so party.size() must not exceed the number of non-null member sprites
   * assigned here (at most 3).
   */
  public UpgradePanel(MenuPanel game)
  {
    this.game = game;
    // One slot per party member; only slots 0 to 2 receive a sprite below.
    slotSprites = new Sprite[game.world.party.size()];
    if (game.world.party.members[0].sprite != null) {
      slotSprites[0] = new Sprite(game.world.party.members[0].sprite);
    }
    if (game.world.party.members[1].sprite != null) {
      slotSprites[1] = new Sprite(game.world.party.members[1].sprite);
    }
    if (game.world.party.members[2].sprite != null) {
      slotSprites[2] = new Sprite(game.world.party.members[2].sprite);
    }
    // The centre position set here is overridden per frame only in the two-member layout.
    for (int i = 0; i < slotSprites.length; i = i + 1)
    {
      slotSprites[i].visible = true;
      slotSprites[i].setAnimation(4);
      slotSprites[i].setPosition(120 + GameConstants.gameAreaX, 213 + GameConstants.gameAreaY);
    }
    memberIcons = new Sprite[slotSprites.length];
    for (int i = 0; i < memberIcons.length; i = i + 1)
    {
      // Every icon loads the same sheet; the member's hero id, set as the animation below, picks
      // which icon shows.
      memberIcons[i] = new Sprite("/ui/bl.sprite", "/ui/bl.png");
      memberIcons[i].visible = true;
    }
    // Member icon 0 starts off-screen because slot 0 is selected initially; sprites 1 and 2 take
    // the left and right positions.
    memberIcons[0].setAnimation(game.world.party.firstMember);
    memberIcons[0].setPosition(hiddenPos[0] + GameConstants.gameAreaX, hiddenPos[1] + GameConstants.gameAreaY);
    if (memberIcons.length > 1)
    {
      memberIcons[1].setAnimation(game.world.party.secondMember);
      memberIcons[1].setPosition(leftPos[0] + GameConstants.gameAreaX, leftPos[1] + GameConstants.gameAreaY);
    }
    if (memberIcons.length > 2)
    {
      memberIcons[2].setAnimation(game.world.party.thirdMember);
      memberIcons[2].setPosition(rightPos[0] + GameConstants.gameAreaX, rightPos[1] + GameConstants.gameAreaY);
    }
    // The highlight keeps this place and is advanced and painted every overview frame.
    highlightSprite = new Sprite("/ui/xuan.sprite", "/ui/xuan.png");
    highlightSprite.setPosition(120 + GameConstants.gameAreaX, 153 + GameConstants.gameAreaY);
    highlightSprite.visible = true;
    
    digitImage = Draw.loadImage("/ui/num2");
    wordImage = Draw.loadImage("/ui/word");
    attrImage = Draw.loadImage("/ui/atti");
    coinImage = Draw.loadImage("/ui/mon");
    hlImage = Draw.loadImage("/ui/hl");
    frameImage = Draw.loadImage("/ui/zb");
    // The transform mirrors the frame horizontally so the two halves drawn side by side form a
    // symmetric border.
    mirroredFrame = Image.createImage(frameImage, 0, 0, frameImage.getWidth(), frameImage.getHeight(), javax.microedition.lcdui.game.Sprite.TRANS_MIRROR);
    buttonImage = Draw.loadImage("/ui/b1");
    button2Image = Draw.loadImage("/ui/b2");
    badgeImage = Draw.loadImage("/ui/blw");
    
    keys = new KeyInput('/', '*', '#');
    messageBox = new MessageBox();
    statsPanel = new StatsPanel(this);
  }
  
  /**
   * The badge image is a vertical strip of 13-pixel rows; the clip shows only row "heroId", e.g.
   * heroId 3 shifts the image up 39 pixels.
   */
  private void drawNameBadge(Graphics g, int x, int y, int heroId)
  {
    g.setClip(x, y, 37, 13);
    g.drawImage(badgeImage, x, y - 13 * heroId, Graphics.TOP | Graphics.LEFT);
    g.setClip(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
  }
  
  /**
   * Paints back to front: background, frame and highlight, then member icons, then the selected
   * slot sprite over them, then stats, caption and gold.
   */
  private void drawMainPanel(Graphics g, int x, int y)
  {
    UiDraw.drawBackground(g);
    Draw.drawOutlinedString(g, "<" + game.labels[3] + ">", x + 153, y + 17, Graphics.HCENTER | Graphics.TOP, GameConstants.colorWhite, 0);
    
    g.drawImage(frameImage, x + 18, y + 59, Graphics.TOP | Graphics.LEFT);
    g.drawImage(mirroredFrame, x + 18 + frameImage.getWidth(), y + 59, Graphics.TOP | Graphics.LEFT);
    UiDraw.drawFrame(g, x + 18, y + 59, 204, 235, false);
    int i;
    // Before Phase.current reaches phaseThreshold only game.message is shown, and the input
    // handlers then accept only soft-right.
    if (Phase.current < GameConstants.phaseThreshold)
    {
      Draw.drawOutlinedString(g, game.message, GameConstants.screenWidth >> 1, GameConstants.screenHeight >> 1, Graphics.HCENTER | Graphics.TOP, GameConstants.colorRed, 0);
      UiDraw.endPanel(g, 0);
      return;
    }
    highlightSprite.advance();
    highlightSprite.paint(g);
    // Layout depends on party size; positions are set every frame so a change of selectedIndex
    // shows at once.
    if (slotSprites.length == 3)
    {
      g.drawImage(buttonImage, x + 99, y + 216, Graphics.TOP | Graphics.LEFT);
      
      g.drawImage(buttonImage, x + leftPos[0] - 21, y + leftPos[1] + 3, Graphics.TOP | Graphics.LEFT);
      g.drawImage(buttonImage, x + rightPos[0] - 21, y + rightPos[1] + 3, Graphics.TOP | Graphics.LEFT);
      // The selected member's icon goes to hiddenPos and the other two fill the sides: left shows
      // slot (selectedIndex + 1) % 3 and right slot (selectedIndex + 2) % 3, e.g. selection 2 puts
      // slot 0 left and slot 1 right.
      if (selectedIndex == 0)
      {
        memberIcons[0].setPosition(x + hiddenPos[0], y + hiddenPos[1]);
        memberIcons[1].setPosition(x + leftPos[0], y + leftPos[1]);
        // Each badge sits 18 pixels left of and 5 below its icon's position.
        drawNameBadge(g, x + leftPos[0] - 18, y + leftPos[1] + 5, game.world.party.secondMember);
        
        memberIcons[2].setPosition(x + rightPos[0], y + rightPos[1]);
        drawNameBadge(g, x + rightPos[0] - 18, y + rightPos[1] + 5, game.world.party.thirdMember);
      }
      else if (selectedIndex == 1)
      {
        memberIcons[0].setPosition(x + rightPos[0], y + rightPos[1]);
        drawNameBadge(g, x + rightPos[0] - 18, y + rightPos[1] + 5, game.world.party.firstMember);
        
        memberIcons[1].setPosition(x + hiddenPos[0], y + hiddenPos[1]);
        memberIcons[2].setPosition(x + leftPos[0], y + leftPos[1]);
        drawNameBadge(g, x + leftPos[0] - 18, y + leftPos[1] + 5, game.world.party.thirdMember);
      }
      else if (selectedIndex == 2)
      {
        memberIcons[0].setPosition(x + leftPos[0], y + leftPos[1]);
        drawNameBadge(g, x + leftPos[0] - 18, y + leftPos[1] + 5, game.world.party.firstMember);
        
        memberIcons[1].setPosition(x + rightPos[0], y + rightPos[1]);
        drawNameBadge(g, x + rightPos[0] - 18, y + rightPos[1] + 5, game.world.party.secondMember);
        
        memberIcons[2].setPosition(x + hiddenPos[0], y + hiddenPos[1]);
      }
      // heroIndex chooses the word drawn over the centre button.
      UiDraw.drawWord(g, wordImage, x + 102, y + 218, 2, heroIndex);
      
      UiDraw.drawTag(g, x + 90, y + 182, 60, true);
    }
    else if (slotSprites.length == 2)
    {
      g.drawImage(buttonImage, x + 59, y + 216, Graphics.TOP | Graphics.LEFT);
      g.drawImage(buttonImage, x + 139, y + 216, Graphics.TOP | Graphics.LEFT);
      drawNameBadge(g, x + 62, y + 218, game.world.party.firstMember);
      drawNameBadge(g, x + 142, y + 218, game.world.party.secondMember);
      // With two members the selected slot sprite moves over its own button, x 80 or 160, and the
      // other member's icon takes the other place.
      if (selectedIndex == 0)
      {
        slotSprites[selectedIndex].setPosition(x + 80, y + 213);
        memberIcons[1].setPosition(x + 160, y + 213);
        memberIcons[0].setPosition(x + hiddenPos[0], y + hiddenPos[1]);
        UiDraw.drawWord(g, wordImage, x + 62, y + 218, 2, heroIndex);
        
        UiDraw.drawTag(g, x + 50, y + 182, 60, true);
      }
      else if (selectedIndex == 1)
      {
        slotSprites[selectedIndex].setPosition(x + 160, y + 213);
        memberIcons[0].setPosition(x + 80, y + 213);
        memberIcons[1].setPosition(x + hiddenPos[0], y + hiddenPos[1]);
        UiDraw.drawWord(g, wordImage, x + 142, y + 218, 2, heroIndex);
        
        UiDraw.drawTag(g, x + 130, y + 182, 60, true);
      }
    }
    else if (slotSprites.length == 1)
    {
      // A lone member keeps its slot sprite at the constructor's centre position and its icon off
      // screen.
      g.drawImage(buttonImage, x + 99, y + 216, Graphics.TOP | Graphics.LEFT);
      UiDraw.drawWord(g, wordImage, x + 102, y + 218, 2, heroIndex);
      
      UiDraw.drawTag(g, x + 90, y + 182, 60, true);
    }
    // Every icon is painted, the parked one landing off screen.
    for (i = 0; i < memberIcons.length; i = i + 1) {
      memberIcons[i].paint(g);
    }
    // Only the selected slot's sprite is animated and drawn, over the icons.
    slotSprites[selectedIndex].advance();
    slotSprites[selectedIndex].paint(g);
    
    g.drawImage(button2Image, x + 21, y + 239, Graphics.TOP | Graphics.LEFT);
    g.drawImage(button2Image, x + 21, y + 262, Graphics.TOP | Graphics.LEFT);
    
    // drawStatIcon picks a cell from a strip of 20-pixel icons; cells 0, 1, 3 and 4 are drawn
    // beside the attack, defense, speed and magic values.
    drawStatIcon(g, x + 39, y + 238, 0);
    UiDraw.drawWord(g, wordImage, x + 60, y + 242, 0, 2);
    UiDraw.drawWord(g, wordImage, x + 85, y + 242, 0, 12);
    Draw.drawNumber(digitImage, g, Hero.attackValue(heroIndex), x + 91, y + 244, 7, 10, true, false, 0);
    
    drawStatIcon(g, x + 128, y + 238, 1);
    UiDraw.drawWord(g, wordImage, x + 149, y + 242, 0, 3);
    UiDraw.drawWord(g, wordImage, x + 174, y + 242, 0, 12);
    Draw.drawNumber(digitImage, g, Hero.defenseValue(heroIndex), x + 180, y + 244, 7, 10, true, false, 0);
    
    drawStatIcon(g, x + 39, y + 261, 3);
    UiDraw.drawWord(g, wordImage, x + 60, y + 265, 0, 6);
    UiDraw.drawWord(g, wordImage, x + 85, y + 265, 0, 12);
    Draw.drawNumber(digitImage, g, Hero.speedValue(heroIndex), x + 91, y + 267, 7, 10, true, true, 0);
    
    drawStatIcon(g, x + 128, y + 261, 4);
    UiDraw.drawWord(g, wordImage, x + 149, y + 265, 0, 5);
    UiDraw.drawWord(g, wordImage, x + 174, y + 265, 0, 12);
    Draw.drawNumber(digitImage, g, Hero.magicValue(heroIndex), x + 180, y + 267, 7, 10, true, true, 0);
    
    UiDraw.endPanel(g, 0);
    
    // getLevel starts at 1, so level - 1 is the number of unlocked upgrades; 10 means fully upgraded,
    // 0 shows no caption.
    int level = getLevel();
    // E.g. three unlocked upgrades show 3级, none shows no caption, and all ten show the full-level
    // text.
    if (level - 1 != 10)
    {
      UiDraw.setStyle(g, 2);
      if (level - 1 != 0) {
        Draw.drawOutlinedString(g, level - 1 + "级", x + 26, y + 66, Graphics.TOP | Graphics.LEFT, GameConstants.colorRed, 0);
      }
    }
    else
    {
      Draw.drawOutlinedString(g, "已满级!", x + 26, y + 66, Graphics.TOP | Graphics.LEFT, GameConstants.colorRed, 0);
    }
    g.drawImage(coinImage, x + 66, y + 293 + GameConstants.goldOffsetY, Graphics.TOP | Graphics.LEFT);
    g.drawImage(hlImage, x + 66, y + 293 + GameConstants.goldOffsetY, Graphics.TOP | Graphics.LEFT);
    // Gold is per hero, read by heroIndex, the same pool a purchase spends from.
    Draw.drawNumber(digitImage, g, Hero.gold[heroIndex], x + 118, y + 302 + GameConstants.goldOffsetY, 7, 10, true, false, 0);
  }
  
  /**
   * Clips to one 20 by 20 cell and shifts the strip left by icon * 20, e.g. icon 3 shows strip
   * pixels 60 to 79, then restores the full-screen clip.
   */
  private void drawStatIcon(Graphics g, int x, int y, int icon)
  {
    g.setClip(x, y, 20, 20);
    g.drawImage(attrImage, x - icon * 20, y, Graphics.TOP | Graphics.LEFT);
    g.setClip(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
  }
  
  /**
   * Returns 1 plus the number of set flags among the hero's ten, so 1 to 11; 11 means every
   * upgrade is bought, which callers test as level - 1 == 10.
   */
  private int getLevel()
  {
    int level = 1;
    for (int j = 0; j < 10; j = j + 1) {
      if (Hero.unlocked[heroIndex][j]) {
        level = level + 1;
      }
    }
    return level;
  }
  
  /**
   * Overview input: right/6 and left/4 step selectedIndex with wraparound, e.g. right from the
   * last slot returns to 0.
   */
  private void handleKey(int key)
  {
    if (Phase.current < GameConstants.phaseThreshold)
    {
      if (key == GameConstants.keySoftRight) {
        game.page = MenuPanel.LIST;
      }
      return;
    }
    if ((key == GameConstants.keyRight) || (key == GameConstants.keyNum6))
    {
      selectedIndex = (selectedIndex + 1);
      if (selectedIndex > slotSprites.length - 1) {
        selectedIndex = 0;
      }
    }
    else if ((key == GameConstants.keyLeft) || (key == GameConstants.keyNum4))
    {
      selectedIndex = (selectedIndex - 1);
      if (selectedIndex < 0) {
        selectedIndex = (slotSprites.length - 1);
      }
    }
    else if ((key == GameConstants.keyFire) || (key == GameConstants.keySoftLeft) || (key == GameConstants.keyNum5))
    {
      // The dialog opens only while an upgrade remains, and keys is reset so the dialog starts
      // from a fresh input state.
      if (getLevel() - 1 != 10)
      {
        keys.reset();
        state = 1;
      }
    }
    else if (key == GameConstants.keySoftRight) {
      game.page = MenuPanel.LIST;
    }
  }
  
  /**
   * Touch counterpart of handleKey; with no zone for fire or 5, the soft-left zone alone opens the
   * dialog.
   */
  private void handlePointer(int x, int y)
  {
    if (Phase.current < GameConstants.phaseThreshold)
    {
      if (Draw.isPointerInButton(x, y, GameConstants.zoneSoftRight, true)) {
        game.page = MenuPanel.LIST;
      }
      return;
    }
    if (Draw.isPointerInButton(x, y, GameConstants.zoneRight, true))
    {
      selectedIndex = (selectedIndex + 1);
      if (selectedIndex > slotSprites.length - 1) {
        selectedIndex = 0;
      }
    }
    else if (Draw.isPointerInButton(x, y, GameConstants.zoneLeft, true))
    {
      selectedIndex = (selectedIndex - 1);
      if (selectedIndex < 0) {
        selectedIndex = (slotSprites.length - 1);
      }
    }
    else if (Draw.isPointerInButton(x, y, GameConstants.zoneSoftLeft, true))
    {
      if (getLevel() - 1 != 10)
      {
        keys.reset();
        state = 1;
      }
    }
    else if (Draw.isPointerInButton(x, y, GameConstants.zoneSoftRight, true)) {
      game.page = MenuPanel.LIST;
    }
  }
  
  /**
   * Draws the dialog for states 1 and 2; in state 2 it also settles the purchase during the draw
   * and moves state on, so the purchase runs once.
   */
  private void drawUpgradePanel(Graphics g, int x, int y)
  {
    UiDraw.drawBackground(g);
    Draw.drawOutlinedString(g, "<" + game.labels[3] + ">", x + 153, y + 17, Graphics.HCENTER | Graphics.TOP, GameConstants.colorWhite, 0);
    
    int level = getLevel();
    // Cost scales linearly with the level being bought, e.g. level 3 costs three times price.
    int cost = level * game.price;
    statsPanel.draw(g, level, cost);
    UiDraw.endPanel(g, 0);
    UiDraw.setStyle(g, 2);
    if (state == 2) {
      // With enough gold the purchase applies; otherwise Bag.add with the last index of
      // TableLoader.names chooses between message states 5 and 3, and gold and stats stay
      // unchanged.
      if (Hero.gold[heroIndex] >= cost)
      {
        // Buying at level 10 sets the tenth flag, so the hero is also marked maxed.
        if (level == 10) {
          Hero.maxed[heroIndex] = true;
        }
        // Unlocking entry level - 1 raises getLevel by one, so the next purchase uses the next reward
        // row and a higher price.
        Hero.unlocked[heroIndex][(level - 1)] = true;
        Hero.gold[heroIndex] -= cost;
        // Row level - 1 of game.rewards holds the gains in the order attack, defense, speed,
        // magic; e.g. the third purchase adds row 2.
        Hero.attack[heroIndex] += game.rewards[(level - 1)][0];
        Hero.defense[heroIndex] += game.rewards[(level - 1)][1];
        Hero.speed[heroIndex] += game.rewards[(level - 1)][2];
        Hero.magic[heroIndex] += game.rewards[(level - 1)][3];
        Hero.startTimer(GameConstants.timerD);
        state = 4;
      }
      else if (Bag.add(TableLoader.names.length - 1, false))
      {
        state = 5;
      }
      else
      {
        state = 3;
      }
    }
  }
  
  /**
   * Dialog input: keys sees every press; confirm keys set state 2 for the next render to settle,
   * and soft-right cancels to the overview.
   */
  private void handleSoftKey(int key)
  {
    keys.keyPressed(key);
    if ((key == GameConstants.keySoftLeft) || (key == GameConstants.keyFire) || (key == GameConstants.keyNum5)) {
      state = 2;
    } else if (key == GameConstants.keySoftRight) {
      state = 0;
    }
  }
  
  /**
   * Touch counterpart: the soft-left zone confirms, the soft-right zone cancels.
   */
  private void handleSoftPointer(int x, int y)
  {
    keys.pointerPressed(x, y);
    if (Draw.isPointerInButton(x, y, GameConstants.zoneSoftLeft, true)) {
      state = 2;
    } else if (Draw.isPointerInButton(x, y, GameConstants.zoneSoftRight, true)) {
      state = 0;
    }
  }
  
  /**
   * heroIndex is refreshed before drawing, so drawing and later input use the member now selected.
   */
  public final void render(Graphics g, int x, int y)
  {
    if (selectedIndex == 0) {
      heroIndex = game.world.party.firstMember;
    } else if (selectedIndex == 1) {
      heroIndex = game.world.party.secondMember;
    } else if (selectedIndex == 2) {
      heroIndex = game.world.party.thirdMember;
    }
    // States 1 and 2 draw the same dialog; only state 2 triggers the purchase inside it.
    switch (state)
    {
    case 0: 
      drawMainPanel(g, x, y);
      break;
    case 1: 
    case 2: 
      drawUpgradePanel(g, x, y);
      break;
    case 3: 
      // States 3 to 5 play a message animation and leave the state only when show reports
      // completion.
      if (messageBox.show(game.upgradeMessages[0], g, false))
      {
        messageBox.close();
        state = 1;
        // After this message, when flagA and world.ready are both set, world.useArt runs with
        // levelB and the current scene passed twice.
        if ((GameConstants.flagA) && (game.world.ready)) {
          game.world.useArt(GameConstants.levelB, game.world.currentScene, game.world.currentScene, false);
        }
      }
      break;
    case 4: 
      if (messageBox.show(game.upgradeMessages[1], g, false))
      {
        messageBox.close();
        // A successful purchase returns to the overview, while the other two messages return to
        // the dialog.
        state = 0;
      }
      break;
    case 5: 
      if (messageBox.show(game.upgradeMessages[2], g, false))
      {
        messageBox.close();
        state = 1;
      }
      break;
    }
  }
  
  /**
   * State 2 has no case, so input arriving before render settles the purchase is dropped.
   */
  public final void keyPressed(int key)
  {
    switch (state)
    {
    case 0: 
      handleKey(key);
      break;
    case 1: 
      handleSoftKey(key);
      break;
    case 3: 
    case 4: 
    case 5: 
      messageBox.keyPressed(key);
    }
  }
  
  /**
   * Releases reach keys only while the dialog is open.
   */
  public final void keyReleased(int key)
  {
    switch (state)
    {
    case 1: 
      keys.keyReleased(key);
      break;
    }
  }
  
  public final void pointerPressed(int x, int y)
  {
    switch (state)
    {
    case 0: 
      handlePointer(x, y);
      break;
    case 1: 
      handleSoftPointer(x, y);
      break;
    case 3: 
    case 4: 
    case 5: 
      messageBox.pointerPressed(x, y);
    }
  }
  
  public final void pointerReleased(int x, int y)
  {
    switch (state)
    {
    case 1: 
      keys.pointerReleased(x);
      break;
    }
  }
  
  /**
   * Drops every reference, clearing sprite images first and letting statsPanel release its own;
   * render or input would then dereference null fields.
   */
  public final void dispose()
  {
    if (game != null) {
      game = null;
    }
    int i;
    if (slotSprites != null)
    {
      for (i = 0; i < slotSprites.length; i = i + 1)
      {
        slotSprites[i].image = null;
        slotSprites[i] = null;
      }
      slotSprites = null;
    }
    if (memberIcons != null)
    {
      for (i = 0; i < memberIcons.length; i = i + 1)
      {
        memberIcons[i].image = null;
        memberIcons[i] = null;
      }
      memberIcons = null;
    }
    if (highlightSprite != null)
    {
      highlightSprite.image = null;
      highlightSprite = null;
    }
    if (digitImage != null) {
      digitImage = null;
    }
    if (wordImage != null) {
      wordImage = null;
    }
    if (attrImage != null) {
      attrImage = null;
    }
    if (coinImage != null) {
      coinImage = null;
    }
    if (hlImage != null) {
      hlImage = null;
    }
    if (frameImage != null) {
      frameImage = null;
    }
    if (mirroredFrame != null) {
      mirroredFrame = null;
    }
    if (buttonImage != null) {
      buttonImage = null;
    }
    if (button2Image != null) {
      button2Image = null;
    }
    if (badgeImage != null) {
      badgeImage = null;
    }
    if (keys != null) {
      keys = null;
    }
    if (messageBox != null) {
      messageBox = null;
    }
    if (statsPanel != null)
    {
      statsPanel.dispose();
      statsPanel = null;
    }
    if (hiddenPos != null) {
      hiddenPos = null;
    }
    if (leftPos != null) {
      leftPos = null;
    }
    if (rightPos != null) {
      rightPos = null;
    }
  }
}
