/*
 * Runs the game's online score features over an MBox client: a community page, a downloaded
 * top-ten score table and a score upload. Requests go out from paint steps. Replies come back
 * through the listener method a, which puts the reply code in responseCode and the payload in
 * rawBoard or pendingUpload. The paint steps poll those fields, with 999 meaning no reply yet, and
 * give up after a count kept in frameTimer. initClient must run before any step that uses client,
 * and mode picks which of owner, game, holder or menu has its music paused and its state restored.
 */
package unnamed;

import com.tencent.mbox.MBoxClient;
import com.tencent.mbox.cp.InfoListener;
import com.tencent.mbox.cp.ResponseInfo;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.MediaException;
import javax.microedition.midlet.MIDlet;

/**
 * Leaderboard and score-upload screens driven by three independent state machines: communityStep
 * (the QQ community), state (rank table, owner cast to TitleScreen) and uploadStep (score upload). Each is advanced
 * one step per paint call; key and pointer handlers only change the number.
 */
public final class LeaderboardScreen implements InfoListener {
    /**
     * 999 is the no-reply marker the waiting steps poll for; the exit and retry steps put it back
     * before a new request goes out.
     */
    public int responseCode = 999;
    /**
     * Set in initClient: 1 uses owner as a TitleScreen, 2 uses game, 3 uses holder and 4 uses
     * menu; paintMainState ignores it and always casts owner.
     */
    public int mode;
    /**
     * Public and read on every paint, so a replaced text shows on the next frame.
     */
    public String statusText = "连接中...";
    public String failText = "连接失败！";
    public String timeoutText = "连接超时！";
    public String noPointsText = "积分为0,无法上传!";
    public String pointsLabel = "您当前积分:";
    public String uploadHint = "上传积分即可保存至社区并与其他QQ玩家分享！";
    public String retryLabel = "重试";
    public String communityLabel = "QQ社区";
    public String freeUploadLabel = "免费上传";
    public String backLabel = "返回游戏";
    public String pressAnyKeyText = "按任意键返回游戏";
    public MBoxClient client;
    public Screen owner;
    public GameScreen game;
    public MenuPanel menu;
    public StageScreen holder;
    /**
     * Steps 0 to 4 of paintCommunity.
     */
    public int communityStep;
    /**
     * Steps -1 to 10 of paintMainState; 0 is the entry step and is restored when the screen is
     * left through 7.
     */
    public int state;
    /**
     * Text of a type 12 reply; state 3 parses it into rows, and states 7 and 10 drop it.
     */
    public String rawBoard = null;
    /**
     * Ten {score, name} rows once parsed; null before the first parse and after a reset.
     */
    private String[][] rows;
    /**
     * Steps -1 to 11 of paintUpload; 0 is the entry step and is restored when step 6 leaves.
     */
    public int uploadStep;
    /**
     * Text of a type 3 reply; step 2 replaces it with its normalizePunctuation form before step 3
     * shows it.
     */
    public String pendingUpload = null;
    private KeyInput textRenderer;
    private MessageBox dialog;
    /**
     * Shared by all three machines; it is set to 0 when a wait completes or a reply is seen, so
     * each wait counts from zero only when the one before it ended that way.
     */
    private int frameTimer;

    /**
     * Only this constructor leaves textRenderer and dialog null, so phases 3, 10 and 11 must not
     * run on an instance built from a Screen.
     */
    public LeaderboardScreen(Screen owner) {
        this.owner = owner;
    }

    /**
     * Only game is set, and only the mode 2 branches read it; the other modes would reach fields
     * left null.
     */
    public LeaderboardScreen(GameScreen game) {
        this.game = game;
        this.textRenderer = new KeyInput('A', 'B', 'C');
        this.dialog = new MessageBox();
    }

    /**
     * Only menu is set, and only the mode 4 branches of paintUpload read it.
     */
    public LeaderboardScreen(MenuPanel menu) {
        this.menu = menu;
        this.textRenderer = new KeyInput('A', 'B', 'C');
        this.dialog = new MessageBox();
    }

    /**
     * Only holder is set, and only the mode 3 branches of paintUpload read it.
     */
    public LeaderboardScreen(StageScreen holder) {
        this.holder = holder;
        this.textRenderer = new KeyInput('A', 'B', 'C');
        this.dialog = new MessageBox();
    }

    public final void initClient(int mode, MIDlet midlet, Display display, Displayable displayable) {
        // This object is passed as the InfoListener, whose a(int, ResponseInfo) method this class
        // implements to record replies; screen size and soft-key codes come from GameConstants.
        this.client = new MBoxClient(midlet, display, displayable,
                this, GameConstants.screenWidth, GameConstants.screenHeight, GameConstants.keySoftLeft, GameConstants.keySoftRight, GameConstants.countA, 0x54, "");
        this.mode = mode;
    }


    /**
     * Step 0 stops the owner's music and rewinds it to zero, so playBgm in step 4 restarts from
     * the beginning. Step 3 waits for any key or touch, then step 4 hands control back.
     */
    public final void paintCommunity(Graphics graphics) {
        switch (this.communityStep) {
            case 0:
                // flagM stays true until step 4 clears it.
                GameConstants.flagM = true;
                if (this.mode == 1) {
                    if (((TitleScreen) this.owner).sound.volume != 0) {
                        try {
                            ((TitleScreen) this.owner).sound.player.stop();
                            ((TitleScreen) this.owner).sound.player.setMediaTime(0);
                        } catch (MediaException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (this.mode == 2) {
                    if (this.game.game.world.sound.volume != 0) {
                        try {
                            this.game.game.world.sound.player.stop();
                            this.game.game.world.sound.player.setMediaTime(0);
                        } catch (MediaException e) {
                            e.printStackTrace();
                        }
                    }
                }
                this.communityStep = 1;
                break;
            case 1:
                clearScreen(graphics);
                drawTitle(graphics, this.statusText);
                // Holds the connecting message on screen for a short while before the client call
                // in step 2 is made.
                if (waitFrames(2)) {
                    this.communityStep = 2;
                }
                break;
            case 2:
                // Issued once: step 3 only redraws, so the request is not repeated while the
                // screen waits for a key.
                this.client.a(1, 10);
                this.communityStep = 3;
                break;
            case 3:
                clearScreen(graphics);
                drawTitle(graphics, this.pressAnyKeyText);
                break;
            case 4:
                // Mode 1 puts the TitleScreen back in the returnState it saved, and mode 2 puts
                // the game screen back in state 0.
                if (this.mode == 1) {
                    ((TitleScreen) this.owner).state = ((TitleScreen) this.owner).returnState;
                    ((TitleScreen) this.owner).sound.playBgm();
                } else if (this.mode == 2) {
                    this.game.state = 0;
                    this.game.game.world.sound.playBgm();
                }
                // Going back to 0 lets the next entry pause the music again.
                this.communityStep = 0;
                GameConstants.flagM = false;
                break;
        }

    }

    public final void onKeyReleased(int keyCode) {
        switch (this.communityStep) {
            case 3:
                // Only step 3 reacts, and every key code except -999 ends it.
                if (keyCode != -999) {
                    this.communityStep = 4;
                }
                break;
        }

    }

    public final void onPointerReleased(int x, int y) {
        switch (this.communityStep) {
            case 3:
                // A release counts only when both coordinates are above zero, so a touch on row 0
                // or column 0 is ignored.
                if (x > 0 && y > 0) {
                    this.communityStep = 4;
                }
                break;
        }

    }

    /**
     * Mode 1 flow: 0 pauses the TitleScreen music, -1 shows the connecting text for a short wait,
     * 1 sends request 2005 once, 2 polls for the reply, 3 parses it and 6 shows the table. 4 and 5
     * are the failure and timeout screens, 7 leaves, 10 retries, and 8 and 9 open the community
     * page from the table.
     */
    public final void paintMainState(Graphics graphics) {
        switch (this.state) {
            case -1:
                clearScreen(graphics);
                drawTitle(graphics, this.statusText);
                if (waitFrames(2)) {
                    this.state = 1;
                }
                break;
            case 0:
                GameConstants.flagM = true;
                if (((TitleScreen) this.owner).sound.volume != 0) {
                    try {
                        ((TitleScreen) this.owner).sound.player.stop();
                        ((TitleScreen) this.owner).sound.player.setMediaTime(0);
                    } catch (MediaException e) {
                        e.printStackTrace();
                    }
                }
                this.state = -1;
                break;
            case 1:
                clearScreen(graphics);
                drawTitle(graphics, this.statusText);
                this.client.a(2005);
                this.state = 2;
                break;
            case 2:
                clearScreen(graphics);
                drawTitle(graphics, this.statusText);
                // A zero code while rawBoard is still null keeps waiting, so that case can only
                // end through the timeout below.
                if (this.responseCode != 999) {
                    if (this.responseCode == 0) {
                        if (this.rawBoard != null) {
                            this.state = 3;
                            this.frameTimer = 0;
                        }
                    } else {
                        this.state = 4;
                        this.frameTimer = 0;
                    }
                }
                // This runs even after a reply is seen, but the reply resets frameTimer first, so
                // it cannot fire in the same paint. Counting from 0, the timeout comes on the
                // 322nd paint in this state.
                if (waitFrames(10)) {
                    this.state = 5;
                }
                break;
            case 3:
                clearScreen(graphics);
                drawTitle(graphics, this.statusText);
                // rawBoard is non-null here, because state 2 moves to 3 only after checking it.
                parseRanks(this.rawBoard);
                this.state = 6;
                break;
            case 4:
                clearScreen(graphics);
                drawTitle(graphics, this.failText);
                drawSoftLeft(graphics, this.retryLabel);
                drawSoftRight(graphics, backLabel);
                break;
            case 5:
                clearScreen(graphics);
                drawTitle(graphics, this.timeoutText);
                drawSoftLeft(graphics, this.retryLabel);
                drawSoftRight(graphics, backLabel);
                break;
            case 6:
                // rows always has ten entries here, since state 3 runs parseRanks before setting
                // 6.
                paintRankTable(graphics, this.rows);
                break;
            // States 10 and 7 share one reset, so the next request starts from the 999 marker with
            // no old board. State 10 then retries from -1 with the music still stopped, and state
            // 7 leaves.
            case 10:
            case 7:
                this.responseCode = 999;
                if (this.rows != null) {
                    for (int i = 0; i < this.rows.length; i++) {
                        for (int j = 0; j < this.rows[i].length; j++) {
                            this.rows[i][j] = null;
                        }
                        this.rows[i] = null;
                    }
                    this.rows = null;
                }
                if (this.rawBoard != null) {
                    this.rawBoard = null;
                }
                if (this.state == 10) {
                    this.state = -1;
                } else {
                    GameConstants.flagM = false;
                    this.state = 0;
                    ((TitleScreen) this.owner).state = ((TitleScreen) this.owner).returnState;
                    ((TitleScreen) this.owner).sound.playBgm();
                }
                break;
            // From the table: a short wait, one client.a(1, 10) call in state 9, then straight
            // back to state 6 with the parsed rows kept.
            case 8:
                clearScreen(graphics);
                drawTitle(graphics, this.statusText);
                if (waitFrames(2)) {
                    this.state = 9;
                }
                break;
            case 9:
                this.client.a(1, 10);
                this.state = 6;
                break;
        }
    }

    /**
     * Soft keys act only on screens 4, 5 and 6. On 4 and 5, left retries through 10; on 6, left
     * opens the community page through 8; on each, right leaves through 7. The new state takes
     * effect on the next paintMainState call.
     */
    public final void onKeyPressed(int keyCode) {
        switch (this.state) {
            case 4:
            case 5:
                if (keyCode == GameConstants.keySoftLeft) {
                    this.state = 10;
                    return;
                }
                if (keyCode == GameConstants.keySoftRight) {
                    this.state = 7;
                }
                break;
            case 6:
                if (keyCode == GameConstants.keySoftLeft) {
                    this.state = 8;
                    return;
                }
                if (keyCode == GameConstants.keySoftRight) {
                    this.state = 7;
                    return;
                }
                break;
        }
    }

    /**
     * The zones are tested left first, so where they overlap the left action wins.
     */
    public final void onPointerPressed(int x, int y) {
        switch (this.state) {
            case 4:
            case 5:
                // GameConstants.zoneSoftLeft and GameConstants.zoneSoftRight are used as the left and right soft-key
                // hit areas, mirroring keySoftLeft and keySoftRight in onKeyPressed.
                if (Draw.isPointerInButton(x, y, GameConstants.zoneSoftLeft)) {
                    this.state = 10;
                    return;
                }
                if (Draw.isPointerInButton(x, y, GameConstants.zoneSoftRight)) {
                    this.state = 7;
                    break;
                }
                break;
            case 6:
                if (Draw.isPointerInButton(x, y, GameConstants.zoneSoftLeft)) {
                    this.state = 8;
                    return;
                }
                if (Draw.isPointerInButton(x, y, GameConstants.zoneSoftRight)) {
                    this.state = 7;
                    return;
                }
                break;
        }

    }


    /**
     * Draws a 16-pixel checkerboard, then the title, three tinted column bands, the headers, ten
     * rows and the bottom bar. scores needs at least ten rows of two non-null strings: column 0
     * goes under the score header, and column 1, shortened by truncateText, goes under the name
     * header.
     */
    private void paintRankTable(Graphics g, String[][] scores) {
        int color1 = 3363932;
        int color2 = 2836302;
        int blockSize = 16;
        // The extra block covers any remainder: a 250-pixel width gives 15 + 1 = 16 columns,
        // reaching 256 pixels.
        int cols = GameConstants.screenWidth / blockSize + 1;
        int rows = GameConstants.screenHeight / blockSize + 1;

        g.setClip(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < cols; x++) {
                // color2 goes where x and y have the same parity and color1 where they differ, so
                // neighbouring blocks alternate.
                if (x % 2 != 0) {
                    if (y % 2 != 0) {
                        g.setColor(color2);
                    } else {
                        g.setColor(color1);
                    }
                } else if (y % 2 == 0) {
                    g.setColor(color2);
                } else {
                    g.setColor(color1);
                }
                g.fillRect(blockSize * x, blockSize * y, blockSize, blockSize);
            }
        }

        int titleColor = GameConstants.colorRed;
        int headerColor = 0xffa200;
        g.setColor(titleColor);
        g.drawString("*积分榜单*", GameConstants.screenWidth >> 1, 0, Graphics.HCENTER | Graphics.TOP);

        // Widths come from one wide glyph: with charWidth('国') at 12, the rank column gets 24 + 6
        // = 30, score gets 36, and name gets the rest, 174 on a 240-pixel screen.
        int rankWidth = 2 * GameConstants.smallFont.charWidth('国') + (GameConstants.smallFont.charWidth('国') / 2);
        int scoreWidth = 3 * GameConstants.smallFont.charWidth('国');
        int nameWidth = GameConstants.screenWidth - rankWidth - scoreWidth;

        // Draw table background
        Draw.fillAlphaRect(g, 0, GameConstants.smallFont.getHeight() + 2, rankWidth, (GameConstants.smallFont.getHeight() + 2) * 11, -1946157056);
        // Each band starts one text line down and spans eleven lines: the header plus ten rows.
        Draw.fillAlphaRect(g, rankWidth, GameConstants.smallFont.getHeight() + 2, scoreWidth, (GameConstants.smallFont.getHeight() + 2) * 11, -1943470080);
        Draw.fillAlphaRect(g, rankWidth + scoreWidth, GameConstants.smallFont.getHeight() + 2, nameWidth, (GameConstants.smallFont.getHeight() + 2) * 11, -1942345472);

        // Draw headers
        g.setColor(headerColor);
        g.drawString("排名", rankWidth / 2, GameConstants.smallFont.getHeight() + 2, Graphics.HCENTER | Graphics.TOP);
        g.drawString("积分", rankWidth + (scoreWidth / 2), GameConstants.smallFont.getHeight() + 2, Graphics.HCENTER | Graphics.TOP);
        g.drawString("昵称", rankWidth + scoreWidth + (nameWidth / 2), GameConstants.smallFont.getHeight() + 2, Graphics.HCENTER | Graphics.TOP);

        // Draw scores
        g.setColor(GameConstants.colorWhite);
        // Row i sits at (fontHeight + 2) * (i + 2), one line below the header; a 12-pixel font
        // puts row 0 at y 28 and row 9 at y 154.
        for (int i = 0; i < 10; i++) {
            g.drawString(String.valueOf(i + 1),
                    rankWidth / 2,
                    (GameConstants.smallFont.getHeight() + 2) * (i + 2), Graphics.HCENTER | Graphics.TOP);
            g.drawString(scores[i][0],
                    rankWidth + (scoreWidth / 2),
                    (GameConstants.smallFont.getHeight() + 2) * (i + 2), Graphics.HCENTER | Graphics.TOP);
            g.drawString(truncateText(scores[i][1], nameWidth),
                    rankWidth + scoreWidth + (nameWidth / 2),
                    (GameConstants.smallFont.getHeight() + 2) * (i + 2), Graphics.HCENTER | Graphics.TOP);
        }

        // Draw bottom bar
        g.setColor(0);
        // The two labels below are literal text and do not follow communityLabel or backLabel.
        g.fillRect(0, GameConstants.screenHeight - GameConstants.smallFont.getHeight() - 1,
                GameConstants.screenWidth, GameConstants.smallFont.getHeight() + 1);
        g.setColor(GameConstants.colorWhite);
        g.drawString("QQ社区", 0, GameConstants.screenHeight, Graphics.BOTTOM | Graphics.LEFT);
        g.drawString("返回游戏", GameConstants.screenWidth, GameConstants.screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
    }

    /**
     * Returns str unchanged when its width is at most maxWidth - 10. Otherwise it rebuilds the
     * string, counting the width of "..." first, and stops before the character that would pass
     * maxWidth. Example: maxWidth 174, '.' 4 wide and 12-pixel characters give 12 + 13 * 12 = 168,
     * so thirteen characters plus "..." come back. If "..." is narrower than 10 pixels, a string
     * just over the threshold can come back whole. str must be non-null.
     */
    private static String truncateText(String str, int maxWidth) {
        int totalWidth = 0;
        for (int i = 0; i < str.length(); i++) {
            totalWidth += GameConstants.smallFont.charWidth(str.charAt(i));
        }

        if (totalWidth > maxWidth - 10) {
            totalWidth = GameConstants.smallFont.charWidth('.') * 3;
            StringBuffer result = new StringBuffer();
            for (int i = 0; i < str.length(); i++) {
                totalWidth += GameConstants.smallFont.charWidth(str.charAt(i));
                if (totalWidth > maxWidth) {
                    result.append("...");
                    break;
                }
                result.append(str.charAt(i));
            }
            return result.toString();
        }
        return str;
    }

    /**
     * Splits data on '|', drops every '#', and ignores text after the last '|', then pairs the
     * fields into ten {score, name} rows. Example: "#120|Tom|95|Ann|" gives rows {120, Tom} and
     * {95, Ann}, and rows 2 to 9 stay " ". data must be non-null.
     */
    private void parseRanks(String data) {
        StringBuffer input = new StringBuffer(data);
        Vector parts = new Vector();
        StringBuffer current = new StringBuffer();

        // Parse the input string into parts
        for (int i = 0; i < input.length(); i++) {
            if (input.charAt(i) == '|') {
                // Empty fields from "||" are skipped, which shifts every later field and so
                // changes the pairing.
                if (current.length() > 0) {
                    parts.addElement(current.toString());
                }
                current.delete(0, current.length());
            } else if (input.charAt(i) != '#') {
                current.append(input.charAt(i));
            }
        }

        // Clear existing rankings
        if (this.rows != null) {
            for (int i = 0; i < this.rows.length; i++) {
                for (int j = 0; j < this.rows[i].length; j++) {
                    this.rows[i][j] = null;
                }
                this.rows[i] = null;
            }
            this.rows = null;
        }

        // Initialize new rankings (10 entries with 2 columns each)
        this.rows = new String[10][2];
        for (int i = 0; i < this.rows.length; i++) {
            // The " " placeholders keep paintRankTable and truncateText from reading null in rows
            // the data does not fill.
            this.rows[i][0] = " ";
            this.rows[i][1] = " ";
        }

        // Fill in the rankings
        int index = 0;
        // Fields past the tenth pair, and a last field with no pair, are left out.
        for (int i = 0; i < this.rows.length && index + 1 < parts.size(); i++) {
            this.rows[i][0] = parts.elementAt(index).toString();
            this.rows[i][1] = parts.elementAt(index + 1).toString();
            index += 2;
        }
    }

    /**
     * Removes adjacent pairs of commas, ASCII or full-width in any mix, and appends '。' unless the
     * text ends in '.', '。', '!' or '！'. Example: "ok,,go" loses the pair at index 2 and becomes
     * "okgo。", and ",,," keeps one comma and becomes ",。". An empty string comes back empty
     * because the loop never runs.
     */
    private static String normalizePunctuation(String text) {
        StringBuffer buffer = new StringBuffer(text);
        for (int i = 0; i < buffer.length(); i++) {
            if (i != buffer.length() - 1) {
                if ((buffer.charAt(i) == ',' && buffer.charAt(i + 1) == ',')
                        || (buffer.charAt(i) == '，' && buffer.charAt(i + 1) == '，')
                        || (buffer.charAt(i) == ',' && buffer.charAt(i + 1) == '，')
                        || (buffer.charAt(i) == '，' && buffer.charAt(i + 1) == ',')) {
                    // Both deletes use the same index, because the second character moves into
                    // place i after the first is removed; the loop goes on from the character
                    // before them, which may now be the last.
                    buffer.deleteCharAt(i);
                    buffer.deleteCharAt(i);
                    i = Math.max(i - 2, -1);
                }
            } else {
                if (buffer.charAt(i) == '.'
                        || buffer.charAt(i) == '。'
                        || buffer.charAt(i) == '!'
                        || buffer.charAt(i) == '！') {
                    continue;
                } else {
                    // The loop then reaches the appended '。' as the new last character and stops
                    // there.
                    buffer.append('。');
                }
            }
        }

        return buffer.toString();
    }

    /**
     * Upload flow: 0 pauses the music chosen by mode, -1 checks the score, 11 shows it with the
     * upload prompt, 1 sends it after a short wait, 2 polls for the reply and 3 shows the returned
     * text. 4 and 5 are the failure and timeout screens, 10 is the zero-score dialog, 6 leaves, 9
     * retries, and 7 and 8 open the community page.
     */
    public final void paintUpload(Graphics graphics) {
        switch (this.uploadStep) {
            case -1:
                // A score of 0 or less never reaches the request. Higher scores are capped at 9999
                // in Hero.score itself, so the cap stays after this screen closes.
                if (Hero.score <= 0) {
                    this.uploadStep = 10;
                } else {
                    if (Hero.score > 9999) {
                        Hero.score = 9999;
                    }
                    this.uploadStep = 11;
                }
                break;
            case 0:
                GameConstants.flagM = true;
                // Only modes 2 to 4 are handled here and in step 6; with mode 1 the music is left
                // as it is.
                if (this.mode == 2) {
                    if (this.game.game.world.sound.volume != 0) {
                        try {
                            this.game.game.world.sound.player.stop();
                            this.game.game.world.sound.player.setMediaTime(0);
                        } catch (MediaException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (this.mode == 3) {
                    if (this.holder.world.sound.volume != 0) {
                        try {
                            this.holder.world.sound.player.stop();
                            this.holder.world.sound.player.setMediaTime(0);
                        } catch (MediaException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (this.mode == 4) {
                    if (this.menu.world.sound.volume != 0) {
                        try {
                            this.menu.world.sound.player.stop();
                            this.menu.world.sound.player.setMediaTime(0);
                        } catch (MediaException e) {
                            e.printStackTrace();
                        }
                    }
                }
                this.uploadStep = -1;
                break;
            case 1:
                clearScreen(graphics);
                drawTitle(graphics, this.statusText);
                if (waitFrames(2)) {
                    // The request goes out in the paint where the wait completes, and step 2
                    // starts its own count from the reset frameTimer.
                    this.client.a(Hero.score, "", 0, 2, "", "", "");
                    this.uploadStep = 2;
                }
                break;
            case 2:
                clearScreen(graphics);
                drawTitle(graphics, this.statusText);
                // A zero code with pendingUpload still null keeps waiting until the timeout.
                if (this.responseCode != 999) {
                    if (this.responseCode == 0) {
                        if (this.pendingUpload != null) {
                            String temp = this.pendingUpload;
                            this.pendingUpload = null;
                            this.pendingUpload = normalizePunctuation(temp);
                            this.uploadStep = 3;
                            this.frameTimer = 0;
                        }
                    } else {
                        this.uploadStep = 4;
                        this.frameTimer = 0;
                    }
                }
                // Counting from 0, the timeout comes on paint 1922 in this step.
                if (waitFrames(60)) {
                    this.uploadStep = 5;
                }
                break;
            case 3:
                // " A A A" and the 'B' and 'C' markers in step 11 are control letters for the
                // KeyInput built with 'A', 'B', 'C'.
                clearScreen(graphics);
                this.textRenderer.drawText(graphics, " A A A" + this.pendingUpload);
                drawSoftLeft(graphics, this.communityLabel);
                drawSoftRight(graphics, this.backLabel);
                break;
            case 4:
                clearScreen(graphics);
                drawTitle(graphics, this.failText);
                drawSoftLeft(graphics, this.retryLabel);
                drawSoftRight(graphics, this.backLabel);
                break;
            case 5:
                clearScreen(graphics);
                drawTitle(graphics, this.timeoutText);
                drawSoftLeft(graphics, this.retryLabel);
                drawSoftRight(graphics, this.backLabel);
                break;
            // Steps 6 and 9 share the reset of responseCode and pendingUpload. Step 9 goes back to
            // -1, which reads Hero.score again and shows step 11, so a retry needs another
            // confirmation before anything is sent.
            case 6:
            case 9:
                this.responseCode = 999;
                if (this.pendingUpload != null) {
                    this.pendingUpload = null;
                }
                if (this.uploadStep == 9) {
                    this.uploadStep = -1;
                } else {
                    GameConstants.flagM = false;
                    this.uploadStep = 0;
                    // Each mode puts its screen back in a fixed state: the game screen to 0 with
                    // resumed set, the holder to 4 and the menu to MenuPanel.DONE.
                    if (this.mode == 2) {
                        this.game.state = 0;
                        this.game.game.world.resumed = true;
                        this.game.game.world.sound.playBgm();
                    } else if (this.mode == 3) {
                        this.holder.state = 4;
                        this.holder.world.sound.playBgm();
                    } else if (this.mode == 4) {
                        this.menu.state = MenuPanel.DONE;
                        this.menu.world.sound.playBgm();
                    }
                }
                break;
            case 7:
                clearScreen(graphics);
                drawTitle(graphics, this.statusText);
                if (waitFrames(2)) {
                    this.uploadStep = 8;
                }
                break;
            // Sent once, then back to step 3, whose pendingUpload is still set.
            case 8:
                this.client.a(1, 10);
                this.uploadStep = 3;
                break;
            case 10:
                clearScreen(graphics);
                // show is called on every paint until it returns true; meanwhile keys and touches
                // reach the dialog through onKeyUpload and onPointerUpload.
                if (this.dialog.show(this.noPointsText, graphics, false)) {
                    this.dialog.close();
                    this.uploadStep = 6;
                }
                break;
            case 11:
                clearScreen(graphics);
                this.textRenderer.drawText(graphics,
                        " A A A" + this.pointsLabel + "B" + Hero.score + "C" + "A" + this.uploadHint);
                drawSoftLeft(graphics, this.freeUploadLabel);
                drawSoftRight(graphics, this.backLabel);
                break;
        }

    }

    /**
     * On step 11, left sends through 1; on 3, left opens the community page through 7; on 4 and 5,
     * left retries through 9. Right leaves through 6 on each of these, and in step 10 every key
     * goes to the dialog.
     */
    public final void onKeyUpload(int keyCode) {
        switch (this.uploadStep) {
            case 3:
                if (keyCode == GameConstants.keySoftLeft) {
                    this.uploadStep = 7;
                    return;
                }
                if (keyCode == GameConstants.keySoftRight) {
                    this.uploadStep = 6;
                    return;
                }
                break;
            case 4:
            case 5:
                if (keyCode == GameConstants.keySoftLeft) {
                    this.uploadStep = 9;
                    return;
                }
                if (keyCode == GameConstants.keySoftRight) {
                    this.uploadStep = 6;
                    break;
                }
                break;
            case 10:
                this.dialog.keyPressed(keyCode);
                break;
            case 11:
                if (keyCode == GameConstants.keySoftLeft) {
                    this.uploadStep = 1;
                    return;
                }
                if (keyCode == GameConstants.keySoftRight) {
                    this.uploadStep = 6;
                    return;
                }
                break;
        }

    }

    /**
     * These are the same transitions as onKeyUpload, tested on the soft-key zones with the left
     * zone first.
     */
    public final void onPointerUpload(int x, int y) {
        switch (this.uploadStep) {
            case 3:
                if (Draw.isPointerInButton(x, y, GameConstants.zoneSoftLeft)) {
                    this.uploadStep = 7;
                    return;
                }
                if (Draw.isPointerInButton(x, y, GameConstants.zoneSoftRight)) {
                    this.uploadStep = 6;
                    return;
                }
                break;
            case 4:
            case 5:
                if (Draw.isPointerInButton(x, y, GameConstants.zoneSoftLeft)) {
                    this.uploadStep = 9;
                    return;
                }
                if (Draw.isPointerInButton(x, y, GameConstants.zoneSoftRight)) {
                    this.uploadStep = 6;
                    break;
                }
                break;
            case 10:
                this.dialog.pointerPressed(x, y);
                break;
            case 11:
                if (Draw.isPointerInButton(x, y, GameConstants.zoneSoftLeft)) {
                    this.uploadStep = 1;
                    return;
                }
                if (Draw.isPointerInButton(x, y, GameConstants.zoneSoftRight)) {
                    this.uploadStep = 6;
                    return;
                }
                break;
        }

    }

    /**
     * response.a goes into responseCode for every call type, so any reply ends the 999 wait of
     * whichever machine is polling. Only type 12 text goes to rawBoard and only type 3 text to
     * pendingUpload, each replacing the previous one.
     */
    public final void a(int type, ResponseInfo response) {
        this.responseCode = response.a;
        switch (type) {
            case 12:
                if (this.rawBoard != null) {
                    this.rawBoard = null;
                }
                this.rawBoard = response.b;
                break;
            case 3:
                if (this.pendingUpload != null) {
                    this.pendingUpload = null;
                }
                this.pendingUpload = response.b;
                break;
        }

    }

    // Compares the counter before incrementing it; resets once it passes frameCount * 32.
    private boolean waitFrames(int frameCount) {
        // Example with frameCount 2: the paints that see 0 to 64 return false, and the 66th,
        // seeing 65, returns true.
        if (this.frameTimer++ > frameCount * 32) {
            this.frameTimer = 0;
            return true;
        } else {
            return false;
        }
    }

    private static void clearScreen(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
    }

    private static void drawTitle(Graphics g, String title) {
        g.setColor(GameConstants.colorWhite);
        // The top edge sits 20 pixels above the vertical middle.
        g.drawString(title, GameConstants.screenWidth >> 1, (GameConstants.screenHeight >> 1) - 20, Graphics.HCENTER | Graphics.TOP);
    }

    /**
     * The label is anchored to the bottom-left corner; drawSoftRight mirrors it at the
     * bottom-right.
     */
    private static void drawSoftLeft(Graphics g, String label) {
        g.setColor(GameConstants.colorWhite);
        g.drawString(label, 0, GameConstants.screenHeight, Graphics.BOTTOM | Graphics.LEFT);
    }

    private static void drawSoftRight(Graphics g, String label) {
        g.setColor(GameConstants.colorWhite);
        g.drawString(label, GameConstants.screenWidth, GameConstants.screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
    }
}
