/*
 * Plays a two-part map cutscene as a state machine that paint advances each frame. State 0 reveals
 * the first wave image row by row over the first map. State 1 shows it with the animated player
 * until a key or tap, 2 fades out, 3 pauses, and 4 fades in the second map. States 5 to 7 repeat
 * the reveal, wait and fade with the second wave image, and 8 restarts the stage music and returns
 * the app to its saved state. The input handlers only move state on from the reveal and waiting
 * states, and tick and step are counters shared by both reveals and the pause.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CutsceneScreen extends Screen
{
	public Image bigMap1, bigMap2, wave1,wave2;
	
	public Sprite playerSprite;
	
	/**
	 * Cutscene phase from 0 to 8; paint advances it on timers and fade results, and the input
	 * handlers advance it from 0, 1, 5 and 6.
	 */
	public int state;
	
	/**
	 * Width in pixels of the row being revealed, or frames waited during the pause in state 3.
	 */
	public int tick = 0;
	/**
	 * Index of the wave row being revealed; rows above it are drawn whole.
	 */
	public int step = 0;
	
	// each row: clip x, clip y, revealed width
	public int[][] wave1Clips = { { 54 ,215,132}, { 40 ,231,160}, { 68,247,104}, { 89, 263,71}, { 82, 279, 76 } };
	public int[][] wave2Clips = { { 54 ,215,132}, { 54 ,231,132}, { 68,247,113}, { 40, 263,160}, { 68, 280, 104 } };
    public int bgX = 0;
    public int bgOffsetY = -5; 
    
    public int bg2X = 0;
    public int bg2Y = 0; 
    
    public int wave1X =  40 ;
    public int wave1Y =  215; 
    
    public int wave2X =  40 ;
    public int wave2Y =  215;
    
    public int scrollY;
	
	public CutsceneScreen(AppMidlet app)
	{
		super(app);
		
		bigMap1 = Draw.loadImage("/bigmap/bigmap1");
		bigMap2 = Draw.loadImage("/bigmap/bigmap2");
		wave1 = Draw.loadImage("/bigmap/w1");
		wave2 = Draw.loadImage("/bigmap/w2");
		
		playerSprite = new Sprite("/other/al.sprite", "/other/al.png");
		playerSprite.setAnimation(0);
		playerSprite.loop = true;
		// Puts the sprite just right of the horizontal centre, e.g. screen width 240 and sprite
		// width 32 give x 137, with y 2 px above the bottom edge.
		playerSprite.setPosition((GameConstants.screenWidth>>1) + (playerSprite.getWidth()>>1) + 1,  GameConstants.screenHeight - 2);
		
		app.sound.play("mj1", true);
	}
	
	/**
	 * Drops this screen's references to the images, sprite and clip tables; paint reads them, so
	 * it must not run after this.
	 */
	public final void release()
	{
		if (bigMap1!=null)
			bigMap1 = null;	
		if (bigMap2!=null)
			bigMap2 = null;	
		if (wave1!=null)
			wave1 = null;	
		if (wave2!=null)
			wave2 = null;	
		
		if (playerSprite!=null)
		{
			playerSprite.image = null;
			playerSprite = null;
		}
		
		if (wave1Clips!=null)
		{
			for (int i =0;i<wave1Clips.length;i++)
				wave1Clips[i] = null;
			wave1Clips = null;
		}
		if (wave2Clips!=null)
		{
			for (int i =0;i<wave2Clips.length;i++)
				wave2Clips[i] = null;
			wave2Clips = null;
		}
	}
	
	public final void paint(Graphics graphics)
	{
		graphics.setColor(0);
		graphics.fillRect(0,0, GameConstants.screenWidth, GameConstants.screenHeight);
		
		switch (state)
		{
			case 0:
				graphics.setClip(0,0, GameConstants.screenWidth, GameConstants.screenHeight);
				graphics.drawImage(bigMap1, bgX, bgOffsetY + scrollY, Graphics.TOP | Graphics.LEFT);
				
				// The first clip shows only finished rows, 16 px each, e.g. step 2 shows y 215 to
				// 246.
				graphics.setClip(wave1X, wave1Y, wave1.getWidth(), 16 * step);
				graphics.drawImage(wave1, wave1X, wave1Y,  Graphics.TOP | Graphics.LEFT);
				
				// The second clip grows the current row rightward from its table x, tick pixels
				// wide.
				graphics.setClip(wave1Clips[step][0] , wave1Clips[step][1], tick, 16);
				graphics.drawImage(wave1, wave1X ,  wave1Y,  Graphics.TOP | Graphics.LEFT);
				tick+=2;
				// A row ends 10 frames after its width is covered, e.g. row 0 needs tick 152,
				// which is 76 frames at 2 px each.
				if (tick>=20 + wave1Clips[step][2])
				{
					tick = 0;
					step++;
					// The state moves on at step 5, before wave1Clips is read with index 5 on the next
					// frame.
					if (step == 5)
						state = 1;
				}
			break;
			// State 1 waits for input, and state 2 keeps the same picture under the fade until the
			// fade reports it is done.
			case 1:
			case 2: 
				graphics.setClip(0,0, GameConstants.screenWidth, GameConstants.screenHeight);
				graphics.drawImage(bigMap1, bgX, bgOffsetY + scrollY, Graphics.TOP | Graphics.LEFT);
				
				graphics.drawImage(wave1, wave1X, wave1Y,  Graphics.TOP | Graphics.LEFT);
				
				playerSprite.paint(graphics);
				playerSprite.advance();
				
				if (state == 2)
				{
					if (Draw.fadeOut(graphics))
					{
						// A skipped reveal leaves tick part way; the pause counts from 0.
						tick = 0;
						state = 3;
					}
				}
			break;
			case 3:
				// The post-increment means the check sees 0 to 11, so the pause lasts 12 frames
				// before the second map appears.
				if (tick++>10)
				{
					// Reset so the second reveal starts again at row 0.
					step = 0;
					tick = 0;
					state++;
				}
			break;
			case 4: 
				graphics.setClip(0,0, GameConstants.screenWidth, GameConstants.screenHeight);
				graphics.drawImage(bigMap2, bg2X, bg2Y + scrollY, Graphics.TOP | Graphics.LEFT);
				// The second map stays drawn under the fade-in, and the reveal starts once the
				// fade-in reports it is done.
				if (Draw.fadeIn(graphics))
					state++;
			break;
			case 5: 
				graphics.setClip(0,0, GameConstants.screenWidth, GameConstants.screenHeight);
				graphics.drawImage(bigMap2, bg2X, bg2Y + scrollY, Graphics.TOP | Graphics.LEFT);
				
				graphics.setClip(wave2X, wave2Y, wave2.getWidth(), 16 * step);
				graphics.drawImage(wave2, wave2X, wave2Y,  Graphics.TOP | Graphics.LEFT);
				
				graphics.setClip(wave2Clips[step][0] , wave2Clips[step][1], tick, 16);
				graphics.drawImage(wave2, wave2X ,  wave2Y,  Graphics.TOP | Graphics.LEFT);
				tick+=2;
				
				// Same timing as the first reveal, using wave2Clips.
				if (tick>=20 + wave2Clips[step][2])
				{
					tick = 0;
					step++;
					if (step == 5)
						state++;
				}
			break;
			case 6:
			case 7:  
				graphics.setClip(0,0, GameConstants.screenWidth, GameConstants.screenHeight);
				graphics.drawImage(bigMap2, bg2X, bg2Y + scrollY, Graphics.TOP | Graphics.LEFT);
				
				graphics.drawImage(wave2, wave2X, wave2Y,  Graphics.TOP | Graphics.LEFT);
				
				playerSprite.paint(graphics);
				playerSprite.advance();
				
				if (state == 7)
				{
					if (Draw.fadeOut(graphics))
						state = 8;
				}
			break;
			case 8:
				// Hands control back to the game and its stage's track; this screen draws nothing more.
				app.stageScreen.playMusic();
				app.stateChanged = true;
				app.state = app.returnState;
			break;
		}
		
		if (state==0||state==5)
		{
			graphics.setColor(GameConstants.colorWhite);
			graphics.setClip(0,0, GameConstants.screenWidth, GameConstants.screenHeight);
			// The skip label is drawn in the bottom-left corner during
			// reveals.
			graphics.drawString("跳过", 2, GameConstants.screenHeight - 2, Graphics.BOTTOM | Graphics.LEFT);
		}
	}
	
	/**
	 * Soft-left skips a reveal to its waiting state, and in a waiting state fire, 5 or soft-left
	 * starts the fade-out.
	 */
	public final void keyPressed(int key)
	{
		switch (state)
		{
			case 0:
			case 5:
				if (key==GameConstants.keySoftLeft)
					state++;
			break;
			case 1:
			case 6:
				if (key==GameConstants.keyFire||key==GameConstants.keyNum5||key==GameConstants.keySoftLeft)
					state++;
			break;
		}
	}
	
	public final void pointerPressed(int x, int y)
	{
		switch (state)
		{
			case 0:
			case 5:
				if (Draw.isPointerInButton(x, y, GameConstants.zoneSoftLeft))
					state++;
			break;
			case 1:
			case 6:
				// Any tap at a positive position continues.
				if (x>0&&y>0)
					state++;
			break;
		}
	}
}
