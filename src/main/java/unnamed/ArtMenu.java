/*
 * Shows a menu of up to four option codes (0 to 3), each with a list row, a detail panel and an
 * animated or static preview. buildOptions picks the codes from the party's levels, the flight
 * stage and app.flightBlocked, and stores a copy in options. Key and pointer handlers only move
 * selectedIndex or set selectPending and confirmPending. paint acts on those flags on the next
 * frame: it switches to detail mode, or passes the chosen code to app.useArt and rebuilds the
 * list. release drops every resource, and the screen is not used after it.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ArtMenu extends Screen {
    /**
     * Loads every image and sprite the menu draws except skillImage, which drawDetail loads on
     * demand. buildOptions runs last and reads app.party.
     */
    public ArtMenu(AppMidlet app) {
        super(app);
        chevronImage = Draw.loadImage("/sms/ch");
        // cheSprite and upSprite are placed once here, at absolute positions built from the
        // game-area offsets, and nothing moves them later.
        cheSprite = new Sprite("/other/che0.sprite", "/other/che0.png");
        cheSprite.setAnimation(3);
        cheSprite.setPosition(spriteX + GameConstants.gameAreaX, spriteY + GameConstants.gameAreaY);
        upSprite = new Sprite("/sms/up.sprite", "/sms/up.png");
        upSprite.setAnimation(0);
        upSprite.setPosition(upSpriteX + GameConstants.gameAreaX, upSpriteY + GameConstants.gameAreaY);
        // selectSprite and slotSprite use the same sheet, with animation 0 for the highlight and 1
        // for a plain row; drawOptions sets their positions on every frame.
        selectSprite = new Sprite("/sms/d.sprite", "/sms/d.png");
        selectSprite.setAnimation(0);
        slotSprite = new Sprite("/sms/d.sprite", "/sms/d.png");
        slotSprite.setAnimation(1);
        wordImage = Draw.loadImage("/sms/word");
        eqImage = Draw.loadImage("/ui/eq11");
        jinImage = Draw.loadImage("/sms/jin");
        flyImage = Draw.loadImage("/sms/feixing");
        upgradeImage = Draw.loadImage("/sms/shengji");
        cornerImage = Draw.loadImage("/sms/r7");
        buildOptions();
    }

    /**
     * After this call, app, options and the images are null, so the screen must not be painted or
     * given input again.
     */
    public final void release() {
        // Each sprite's image field is cleared before the sprite reference itself is dropped.
        if (slotSprite != null) {
            slotSprite.image = null;
            slotSprite = null;
        }
        if (selectSprite != null) {
            selectSprite.image = null;
            selectSprite = null;
        }
        if (cheSprite != null) {
            cheSprite.image = null;
            cheSprite = null;
        }
        if (upSprite != null) {
            upSprite.image = null;
            upSprite = null;
        }
        if (wordImage != null)
            wordImage = null;
        if (eqImage != null)
            eqImage = null;
        if (jinImage != null)
            jinImage = null;
        if (chevronImage != null)
            chevronImage = null;
        if (flyImage != null)
            flyImage = null;
        if (upgradeImage != null)
            upgradeImage = null;
        if (options != null)
            options = null;
        if (skillImage != null)
            skillImage = null;
        if (cornerImage != null)
            cornerImage = null;
        if (app != null)
            app = null;
    }

    private void buildOptions() {
        // set when every party member has reached the level cap
        boolean flag = false;
        // A party size outside 1 to 3 leaves flag false, so option 3 is then listed.
        if (app.party.size() == 1) {
            if (Hero.getLevel(app.party.firstMember) >= Hero.maxLevel)
                flag = true;
        } else if (app.party.size() == 2) {
            if (Hero.getLevel(app.party.firstMember) >= Hero.maxLevel && Hero.getLevel(app.party.secondMember) >= Hero.maxLevel)
                flag = true;
        } else if (app.party.size() == 3 && Hero.getLevel(app.party.firstMember) >= Hero.maxLevel && Hero.getLevel(app.party.secondMember) >= Hero.maxLevel
                && Hero.getLevel(app.party.thirdMember) >= Hero.maxLevel)
            flag = true;
        // Codes are collected as strings and parsed into ints below, so options holds option codes
        // in display order, not positions.
        Vector v = new Vector();
        // Option 0 is listed only once Phase.current has reached GameConstants.minFlightStage and
        // flight is not blocked; options 1 and 2 are always listed.
        if (Phase.current >= GameConstants.minFlightStage && !app.flightBlocked)
            v.addElement("0");
        v.addElement("1");
        v.addElement("2");
        if (!flag)
            v.addElement("3");
        int[] options = new int[v.size()];
        for (int i = 0; i < options.length; i++)
            options[i] = Integer.parseInt(v.elementAt(i).toString());

        setOptions(options);
        // lowStats is refreshed only here, so drawDetail uses the party levels as they were at the
        // last rebuild.
        lowStats = hasLowStats();
        // This uses the copied field, not the local array. For example, if the list shrinks from
        // four codes to three while selectedIndex is 3, selection resets to the first row.
        if (selectedIndex > this.options.length - 1)
            selectedIndex = 0;
    }

    /**
     * Copies into a fresh array, so later changes to the caller's array do not reach this.options.
     */
    private void setOptions(int[] options) {
        if (this.options != null)
            this.options = null;
        this.options = new int[options.length];
        for (int i = 0; i < this.options.length; i++)
            this.options[i] = options[i];

    }

    /**
     * Rows are 24 pixels apart: the plain slot sprite on every row, then the highlight sprite over
     * the selected row.
     */
    private void drawOptions(Graphics g, int x, int y) {
        for (int i = 0; i < options.length; i++) {
            slotSprite.setPosition(menuX + x, y + menuY + i * 24);
            slotSprite.paint(g);
        }

        selectSprite.setPosition(menuX + x, y + menuY + selectedIndex * 24);
        selectSprite.paint(g);
        // Every label is drawn plain first, then the selected one is drawn again in its
        // highlighted cell, covering the plain one.
        for (int i = 0; i < options.length; i++)
            drawLabel(g, textX + x, y + textY + i * 24, options[i], 0);

        drawLabel(g, textX + x, y + textY + selectedIndex * 24, options[selectedIndex], 1);
        // The 89-pixel blink bar sits one pixel below the selected row's text.
        drawBlinkBar(g, hintX + x, y + textY + 1 + selectedIndex * 24, 89);
    }

    /**
     * Chooses the panel from the selected code, not the row. Layout fields for each code set the
     * translucent panel, its frame, the picture and the corner image.
     */
    private void drawDetail(Graphics g, int x, int y) {
        switch (options[selectedIndex]) {
            case 0:
                Draw.fillAlphaRect(g, opt0PanelX + x, opt0PanelY + y, opt0PanelW, opt0PanelH, -872415232);
                UiDraw.drawFrame(g, opt0PanelX + x, opt0PanelY + y, opt0PanelW, opt0PanelH, false);
                // skillImage is null on the first detail frame because paint clears it when detail
                // mode starts. That frame loads the picture and shows only the empty panel; the
                // picture appears from the next frame.
                if (skillImage == null)
                    skillImage = Draw.loadImage("/sms/r1");
                else {
                    g.drawImage(skillImage, opt0ImgX + x, opt0ImgY + y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(cornerImage, opt0SideX + x, opt0SideY + y, Graphics.TOP | Graphics.LEFT);
                }
                break;

            case 1:
                Draw.fillAlphaRect(g, opt1PanelX + x, opt1PanelY + y, opt1PanelW, opt1PanelH, -872415232);
                UiDraw.drawFrame(g, opt1PanelX + x, opt1PanelY + y, opt1PanelW, opt1PanelH, false);
                if (skillImage == null)
                    skillImage = Draw.loadImage("/sms/r2");
                else {
                    g.drawImage(skillImage, opt1ImgX + x, opt1ImgY + y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(cornerImage, opt1SideX + x, opt1SideY + y, Graphics.TOP | Graphics.LEFT);
                }
                break;

            case 2:
                Draw.fillAlphaRect(g, opt2PanelX + x, opt2PanelY + y, opt2PanelW, opt2PanelH, -872415232);
                UiDraw.drawFrame(g, opt2PanelX + x, opt2PanelY + y, opt2PanelW, opt2PanelH, false);
                if (skillImage == null)
                    skillImage = Draw.loadImage("/sms/r3");
                else {
                    g.drawImage(skillImage, opt2ImgX + x, opt2ImgY + y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(cornerImage, opt2SideX + x, opt2SideY + y, Graphics.TOP | Graphics.LEFT);
                }
                break;

            case 3:
                // Both branches load the same picture for code 3; lowStats only picks the layout,
                // and the non-lowStats one clips the picture to 182 by 41.
                if (!lowStats) {
                    Draw.fillAlphaRect(g, opt3PanelX + x, opt3PanelY + y, opt3PanelW, opt3PanelH, -872415232);
                    UiDraw.drawFrame(g, opt3PanelX + x, opt3PanelY + y, opt3PanelW, opt3PanelH, false);
                    if (skillImage == null)
                        skillImage = Draw.loadImage("/sms/r4");
                    else {
                        g.setClip(opt3ImgX + x, opt3ImgY + y, 182, 41);
                        g.drawImage(skillImage, opt3ImgX + x, opt3ImgY + y, Graphics.TOP | Graphics.LEFT);
                        g.setClip(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
                        g.drawImage(cornerImage, opt3SideX + x, opt3SideY + y, Graphics.TOP | Graphics.LEFT);
                    }
                } else {
                    Draw.fillAlphaRect(g, opt3BusyPanelX + x, opt3BusyPanelY + y, opt3BusyPanelW, opt3BusyPanelH, -872415232);
                    UiDraw.drawFrame(g, opt3BusyPanelX + x, opt3BusyPanelY + y, opt3BusyPanelW, opt3BusyPanelH, false);
                    if (skillImage == null)
                        skillImage = Draw.loadImage("/sms/r4");
                    else {
                        g.drawImage(skillImage, opt3BusyImgX + x, opt3BusyImgY + y, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(cornerImage, opt3BusySideX + x, opt3BusySideY + y, Graphics.TOP | Graphics.LEFT);
                    }
                }
                break;
        }
    }

    /**
     * Runs in both list and detail mode. Codes 0 and 3 animate inside the framed preview box, and
     * codes 1 and 2 draw a still icon at the same spot.
     */
    private void drawEffects(Graphics g, int x, int y) {
        switch (options[selectedIndex]) {
            case 0:
                g.setClip(frameX + x, frameY + y, frameW, frameH);
                // Both copies move 4 pixels left per frame. When one reaches -(cloudSpan - frameX)
                // = -272, it jumps to frameX + cloudSpan = 400. Starting at 64 and 400, both
                // distances to -272 (336 and 672) are multiples of 4, so the equality test is met
                // exactly.
                cloudX -= 4;
                cloudX2 -= 4;
                g.drawImage(flyImage, cloudX + x, frameY + y, Graphics.TOP | Graphics.LEFT);
                g.drawImage(flyImage, cloudX2 + x, frameY + y, Graphics.TOP | Graphics.LEFT);
                if (cloudX == -(cloudSpan - frameX)) {
                    cloudX = frameX + cloudSpan;
                }
                if (cloudX2 == -(cloudSpan - frameX))
                    cloudX2 = frameX + cloudSpan;
                // This clip takes clipX and clipY as they stand, without adding the x and y
                // offsets used by the other clips here.
                g.setClip(clipX, clipY, clipW, clipH);
                cheSprite.paint(g);
                cheSprite.advance();
                g.setClip(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
                g.setColor(0xcccccc);
                // A light grey border one pixel outside the box, then a black one two pixels
                // outside.
                g.drawRect(frameX - 1 + x, frameY - 1 + y, frameW + 1, frameW + 1);
                g.setColor(0);
                g.drawRect(frameX - 2 + x, frameY - 2 + y, frameW + 3, frameW + 3);
                break;

            case 1:
                g.drawImage(eqImage, icon1X + x, icon1Y + y, Graphics.TOP | Graphics.LEFT);
                break;

            case 2:
                g.drawImage(jinImage, icon1X + x, icon1Y + y, Graphics.TOP | Graphics.LEFT);
                break;

            case 3:
                // The upgrade picture is clipped to the preview box; upSprite is painted after the
                // clip is reset, so it may extend past the box.
                g.setClip(frameX + x, frameY + y, frameW, frameH);
                g.drawImage(upgradeImage, icon3X + GameConstants.gameAreaX, icon3Y + GameConstants.gameAreaY, Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
                upSprite.paint(g);
                upSprite.advance();
                g.setColor(0xcccccc);
                g.drawRect(frameX - 1 + x, frameY - 1 + y, frameW + 1, frameW + 1);
                g.setColor(0);
                g.drawRect(frameX - 2 + x, frameY - 2 + y, frameW + 3, frameW + 3);
                break;
        }
    }

    /**
     * Order per frame: pending rebuild, background and title, detail panel or list, preview
     * effects, soft-key labels, and last the pending confirm.
     */
    public final void paint(Graphics g) {
        int x = GameConstants.gameAreaX;
        int y = GameConstants.gameAreaY;
        // Set by a confirm on the previous frame, so the list is recomputed from the current
        // levels and flight flags before anything is drawn.
        if (needsRebuild) {
            buildOptions();
            needsRebuild = false;
        }
        UiDraw.drawBackground(g);
        Draw.drawOutlinedString(g, "<\u79D8\u672F>", 153 + x, 17 + y, Graphics.HCENTER | Graphics.TOP, GameConstants.colorWhite, 0);
        if (detailMode) {
            drawDetail(g, x, y);
        } else {
            drawOptions(g, x, y);
            // Consumed after the list is drawn, so the switch to detail mode shows on the next
            // frame. Clearing skillImage makes drawDetail load the picture for the newly chosen
            // code.
            if (selectPending) {
                selectPending = false;
                if (skillImage != null)
                    skillImage = null;
                detailMode = true;
            }
        }
        drawEffects(g, x, y);
        if (detailMode)
            UiDraw.drawLeftSoftKey(g, 4);
        else
            UiDraw.drawLeftSoftKey(g, 1);
        UiDraw.drawRightSoftKey(g, 0);
        // Passes the selected option code, with app.currentScene for both scene arguments, then
        // returns to list mode and asks for a rebuild on the next paint.
        if (confirmPending) {
            app.useArt(options[selectedIndex], app.currentScene, app.currentScene, false);
            confirmPending = false;
            detailMode = false;
            needsRebuild = true;
        }
    }

    /**
     * In list mode, up and down wrap around the ends of the list. The 2 key moves up, like keyUp.
     */
    public final void keyPressed(int keyCode) {
        // In detail mode only the soft keys act: right goes back to the list, and left confirms.
        // Soft-left in list mode selects instead, so two presses select and then confirm.
        if (detailMode) {
            if (keyCode == GameConstants.keySoftRight) {
                detailMode = false;
                return;
            }
            if (keyCode == GameConstants.keySoftLeft) {
                confirmPending = true;
                return;
            }
        } else {
            if (keyCode == GameConstants.keyDown || keyCode == GameConstants.keyNum8) {
                if (++selectedIndex == options.length) {
                    selectedIndex = 0;
                    return;
                }
            } else if (keyCode == GameConstants.keyUp || keyCode == GameConstants.keyNum2) {
                if (--selectedIndex < 0) {
                    selectedIndex = options.length - 1;
                    return;
                }
            } else if (keyCode == GameConstants.keyFire || keyCode == GameConstants.keySoftLeft || keyCode == GameConstants.keyNum5) {
                // Fire, soft-left and 5 all open the detail panel for the selected row.
                selectPending = true;
                return;
            } else if (keyCode == GameConstants.keySoftRight) {
                // Leaves the menu by restoring the app state saved in returnState and flagging the
                // change.
                app.state = app.returnState;
                app.stateChanged = true;
                return;
            }
        }
    }

    /**
     * Touch zones map to the soft keys. In detail mode, zoneSoftRight goes back and zoneSoftLeft
     * confirms. In list mode, zoneDown moves down, zoneUp moves up, zoneSoftLeft selects and
     * zoneSoftRight leaves.
     */
    public final void pointerPressed(int x, int y) {
        // Zones are tested in order and the first hit returns, so at most one action happens per
        // touch.
        if (detailMode) {
            if (Draw.isPointerInButton(x, y, GameConstants.zoneSoftRight, true)) {
                detailMode = false;
                return;
            }
            if (Draw.isPointerInButton(x, y, GameConstants.zoneSoftLeft, true)) {
                confirmPending = true;
                return;
            }
        } else {
            if (Draw.isPointerInButton(x, y, GameConstants.zoneDown, true)) {
                if (++selectedIndex == options.length) {
                    selectedIndex = 0;
                    return;
                }
            } else {
                if (Draw.isPointerInButton(x, y, GameConstants.zoneUp, true)) {
                    if (--selectedIndex < 0) {
                        selectedIndex = options.length - 1;
                        return;
                    } else {
                        return;
                    }
                }
                if (Draw.isPointerInButton(x, y, GameConstants.zoneSoftLeft, true)) {
                    selectPending = true;
                    return;
                }
                if (Draw.isPointerInButton(x, y, GameConstants.zoneSoftRight, true)) {
                    app.state = app.returnState;
                    app.stateChanged = true;
                    return;
                }
            }
        }
    }

    /**
     * wordImage is a grid of 49 by 13 cells, with the row picked by option code and the column by
     * selected. For example, code 2 highlighted shifts the image by (-49, -26), so the clip window
     * shows the cell at (49, 26).
     */
    private void drawLabel(Graphics g, int x, int y, int option, int selected) {
        g.setClip(x, y, 49, 13);
        g.drawImage(wordImage, x - selected * 49, y - option * 13, Graphics.TOP | Graphics.LEFT);
        g.setClip(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
    }

    /**
     * blinkOffset moves one step per call and reverses at 2 and -2, giving 1, 2, 1, 0, -1, -2, -1,
     * 0 and so on.
     */
    private void drawBlinkBar(Graphics g, int x, int y, int width) {
        int halfW = chevronImage.getWidth() >> 1;
        int h = chevronImage.getHeight();
        if (blinkUp) {
            if (++blinkOffset == 2)
                blinkUp = false;
        } else if (--blinkOffset == -2)
            blinkUp = true;
        // The left half of the chevron is shown at x plus the offset.
        g.setClip(x + blinkOffset, y, halfW, h);
        g.drawImage(chevronImage, x + blinkOffset, y, Graphics.TOP | Graphics.LEFT);
        // The right half is shown mirrored at the far end: the clip starts halfW in from x +
        // width, and the image is drawn a further halfW to the left, so only its right half falls
        // inside the clip. The two halves move apart and together in step.
        g.setClip(x + width - halfW - blinkOffset, y, halfW, h);
        g.drawImage(chevronImage, x + width - halfW - halfW - blinkOffset, y, Graphics.TOP | Graphics.LEFT);
        g.setClip(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
    }

    // true when any party member is above level 65
    private boolean hasLowStats() {
        // A party size outside 1 to 3 returns false.
        boolean flag = false;
        if (app.party.size() == 1) {
            if (Hero.getLevel(app.party.firstMember) <= 65)
                flag = false;
            else
                flag = true;
        } else if (app.party.size() == 2) {
            if (Hero.getLevel(app.party.firstMember) <= 65 && Hero.getLevel(app.party.secondMember) <= 65)
                flag = false;
            else
                flag = true;
        } else if (app.party.size() == 3
                && !(Hero.getLevel(app.party.firstMember) <= 65 && Hero.getLevel(app.party.secondMember) <= 65 && Hero.getLevel(app.party.thirdMember) <= 65))
            flag = true;
        else
            flag = false;
        return flag;
    }

    /**
     * Layout positions, relative to the game area unless a draw call uses them as they stand.
     */
    public int menuX = 120;
    public int menuY = 208;
    public int textX = 95;
    public int textY = 191;
    public int hintX = 75;
    public int frameX = 64;
    public int frameY = 69;
    public int frameW = 112;
    public int frameH = 112;
    public int cloudSpan = 336;
    /**
     * Scroll state for the two cloud copies, changed on every frame while code 0 is selected.
     */
    public int cloudX = 64;
    public int cloudX2 = 400;
    public int spriteX = 123;
    public int spriteY = 182;
    public int clipX = 64;
    public int clipY = 69;
    public int clipW = 112;
    public int clipH = 112;
    public int icon1X = 70;
    public int icon1Y = 74;
    public int upSpriteX = 120;
    public int upSpriteY = 165;
    public int icon3X = 64;
    public int icon3Y = 69;
    public int opt0PanelX = 23;
    public int opt0PanelY = 189;
    public int opt0PanelW = 194;
    public int opt0PanelH = 94;
    public int opt0ImgX = 45;
    public int opt0ImgY = 195;
    public int opt0SideX = 39;
    public int opt0SideY = 253;
    public int opt1PanelX = 23;
    public int opt1PanelY = 187;
    public int opt1PanelW = 194;
    public int opt1PanelH = 94;
    public int opt1ImgX = 33;
    public int opt1ImgY = 193;
    public int opt1SideX = 39;
    public int opt1SideY = 251;
    public int opt2PanelX = 23;
    public int opt2PanelY = 187;
    public int opt2PanelW = 194;
    public int opt2PanelH = 81;
    public int opt2ImgX = 60;
    public int opt2ImgY = 193;
    public int opt2SideX = 39;
    public int opt2SideY = 238;
    public int opt3BusyPanelX = 23;
    public int opt3BusyPanelY = 183;
    public int opt3BusyPanelW = 194;
    public int opt3BusyPanelH = 114;
    public int opt3BusyImgX = 29;
    public int opt3BusyImgY = 187;
    public int opt3BusySideX = 39;
    public int opt3BusySideY = 269;
    public int opt3PanelX = 23;
    public int opt3PanelY = 189;
    public int opt3PanelW = 194;
    public int opt3PanelH = 80;
    public int opt3ImgX = 29;
    public int opt3ImgY = 195;
    public int opt3SideX = 39;
    public int opt3SideY = 239;
    public Sprite slotSprite;
    public Sprite selectSprite;
    public Sprite cheSprite;
    public Sprite upSprite;
    public Image wordImage;
    public Image eqImage;
    public Image jinImage;
    public Image chevronImage;
    public Image flyImage;
    public Image upgradeImage;
    /**
     * Index into options, kept in range by the wrap in the input handlers and the clamp in
     * buildOptions.
     */
    public int selectedIndex;
    public int[] options;
    /**
     * The detail picture for the current selection, loaded lazily by drawDetail and cleared by
     * paint when detail mode starts.
     */
    public Image skillImage;
    public Image cornerImage;
    /**
     * Set by the input handlers and consumed by paint on the next frame.
     */
    public boolean selectPending;
    public boolean detailMode;
    public boolean confirmPending;
    public boolean lowStats;
    public boolean needsRebuild;
    /**
     * Current shift of the blink bar halves, between -2 and 2, and the direction it is moving.
     */
    public int blinkOffset;
    public boolean blinkUp;


}
