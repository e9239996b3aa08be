/*
 * Drives the LeaderboardScreen through the title menu and the field menu's score upload, painting
 * frame after frame until the board's state or the upload's step reaches the wanted number. The
 * last test sets the board's state itself and feeds answers through a. The record store "mbox" is
 * deleted before each test, so each one starts from an empty board.
 */
package unnamed;

import static org.junit.Assert.*;

import com.tencent.mbox.cp.ResponseInfo;
import javax.microedition.rms.RecordStore;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The leaderboard, the score upload and the QQ community, with the MBox stand-in, frame by frame. */
public class LeaderboardTest {
   static AppMidlet app;

   @BeforeClass
   public static void startMidlet() throws Exception {
      app = Phone.startStopped();
   }

   @Before
   public void emptyBoard() {
      try {
         RecordStore.deleteRecordStore("mbox");
      } catch (Exception e) {
         // No board yet.
      }
   }

   /** Frames of the title until the board machine reaches state, the stand-in answering on its thread. */
   static void titleUntil(TitleScreen title, int state) throws InterruptedException {
      // The board's state is checked after each paint, for at most 400 paints with 2 ms pauses.
      for (int i = 0; i < 400 && title.board.state != state; i++) {
         title.paint(Phone.g);
         Thread.sleep(2);
      }
      assertEquals(state, title.board.state);
   }

   static TitleScreen openBoard() throws InterruptedException {
      TitleScreen title = (TitleScreen) app.screen;
      // Choosing the leaderboard entry builds a new board and sets the title to BOARD.
      title.selectedIndex = TitleScreen.LEADERBOARD;
      title.keyPressed(GameConstants.keyFire);
      assertEquals(TitleScreen.BOARD, title.state);
      titleUntil(title, 6);
      return title;
   }

   /** The menu of a new game's field, its upload chosen, with score. */
   static MenuPanel upload(int score) {
      Phone.newParty(app);
      Hero.score = score;
      Phase.current = 20;
      StageScreen field = new StageScreen(app);
      field.buildStage(17, 1);
      // The left soft key opens the field menu, two downs reach its third entry, and fire picks
      // the upload.
      Phone.step(field, GameConstants.keySoftLeft);
      Phone.step(field, GameConstants.keyDown);
      Phone.step(field, GameConstants.keyDown);
      Phone.step(field, GameConstants.keyFire);
      assertEquals(MenuPanel.UPLOAD, field.menu.state);
      return field.menu;
   }

   static void menuUntil(MenuPanel menu, int phase) throws InterruptedException {
      for (int i = 0; i < 3000 && menu.upload != null && menu.upload.uploadStep != phase; i++) {
         menu.paint(Phone.g);
         Thread.sleep(1);
      }
      assertEquals(phase, menu.upload.uploadStep);
   }

   @Test
   public void theBoardIsEmptyThenAnUploadedScoreIsRepliedListedAndTheCommunityCalled() throws Exception {
      TitleScreen title = openBoard();
      // The emptied store gives an empty raw board. The right soft key leaves the board, and one
      // paint lets the title read MENU again.
      assertEquals("", title.board.rawBoard);
      title.keyPressed(GameConstants.keySoftRight);
      title.paint(Phone.g);
      assertEquals(TitleScreen.MENU, title.state);

      MenuPanel menu = upload(1200);
      menuUntil(menu, 11);
      menu.keyPressed(GameConstants.keySoftLeft);
      menuUntil(menu, 3);
      // The board was emptied before the test, so 1200 ranks first.
      assertEquals("上传成功，您的积分1200在排行榜第1名。", menu.upload.pendingUpload);
      // The reply's left soft key calls the community and comes back to the reply; the right one to the game.
      menu.keyPressed(GameConstants.keySoftLeft);
      // Step 8 comes while the community is called, and one paint brings the reply back at step 3.
      menuUntil(menu, 8);
      menu.paint(Phone.g);
      assertEquals(3, menu.upload.uploadStep);
      menu.keyPressed(GameConstants.keySoftRight);
      menu.paint(Phone.g);
      menu.paint(Phone.g);
      assertEquals(0, menu.state);
      assertNull(menu.upload);
      title = openBoard();
      // The raw board holds score and name pairs, each field ended by '|'.
      assertEquals("1200|本机玩家|", title.board.rawBoard);
   }

   @Test
   public void aZeroScoreIsRefusedAndABigOneCappedAt9999() throws Exception {
      MenuPanel menu = upload(0);
      // Score 0 stops at step 10; fire and a few paints close the upload without it being sent.
      menuUntil(menu, 10);
      menu.paint(Phone.g);
      menu.keyPressed(GameConstants.keyFire);
      menu.paint(Phone.g);
      menu.paint(Phone.g);
      menu.paint(Phone.g);
      assertNull(menu.upload);

      menu = upload(123456);
      menuUntil(menu, 11);
      // The score is lowered to 9999 in Hero.score itself.
      assertEquals(9999, Hero.score);
   }

   @Test
   public void aFailedAnswerOffersRetryNoAnswerTimesOutAndALongOrOddBoardShowsItsPairs() throws Exception {
      TitleScreen title = (TitleScreen) app.screen;
      LeaderboardScreen board = new LeaderboardScreen(title);
      board.initClient(1, app, app.display, app.canvas);
      board.state = 2;
      // Answer 12 with result code 1 and no text moves the board to 4 on the next paint. The left
      // soft key there leads to -1 with responseCode 999.
      board.a(12, new ResponseInfo(1, null));
      board.paintMainState(Phone.g);
      assertEquals(4, board.state);
      board.onKeyPressed(GameConstants.keySoftLeft);
      board.paintMainState(Phone.g);
      assertEquals(-1, board.state);
      assertEquals(999, board.responseCode);

      board.state = 2;
      // With no answer, 322 paints (ten times 32, plus two) bring the board to 5.
      for (int i = 0; i < 10 * 32 + 2; i++)
         board.paintMainState(Phone.g);
      assertEquals(5, board.state);

      // Eleven pairs, from 1100|p11| down to 100|p1|, and a reply whose last score has no name.
      // Each reply still reaches 6 within three paints.
      StringBuffer eleven = new StringBuffer();
      for (int i = 11; i > 0; i--)
         eleven.append(i * 100).append("|p").append(i).append('|');
      String[] replies = {eleven.toString(), "300|p1|200|"};
      for (int r = 0; r < replies.length; r++) {
         board.state = 2;
         board.a(12, new ResponseInfo(0, replies[r]));
         for (int i = 0; i < 3; i++)
            board.paintMainState(Phone.g);
         assertEquals(6, board.state);
      }
   }
}
