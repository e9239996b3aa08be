/*
 * Draws a loading screen each frame: a random tip, a thin progress bar along the bottom with a
 * character sprite riding its end, and a percentage label. The inherited progress value goes up by
 * 3 on each paint and stops at 100, so the bar moves with redraws and not with any loading work
 * shown here.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class LoadingScreen extends Scene implements Drawable
{
	/**
	 * Each tip has one or two lines, and paint picks the layout from the row length.
	 */
	public String[][] hints = { { "灭魂九天", "瞬间秒杀所有敌人" }, { "上传积分", "挑战排行榜" }, { "按7键查看剧情提示" }, { "按9键召唤妖龙飞行" }, { "按0键打开地图" }, { "触发剧情自动加满", "人物生命与真气" }, { "关闭音乐提高", "游戏运行速度" }, { "剧情选项影响结局" }, { "身法影响", "战斗出手顺序" }, { "技能等级越高越强力" }, { "及时更换装备", "避免被敌人羞辱" }, { "神器拥有最强属性" }, { "紫府修炼 斩神灭魔" } };
	
	public Sprite charSprite;
	
	public String text= " ";
	
	public int hintIndex;
	
	public LoadingScreen()
	{
		setDrawable(this);
		
		charSprite = new Sprite("/other/che0.sprite", "/other/che0.png");
		charSprite.setAnimation(3);
		
		// The tip is chosen once, so it stays the same for the life of the screen.
		hintIndex = Draw.random(0, hints.length);
	}
	
	/**
	 * Drops this screen's references, including the tips and the sprite; paint reads them, so it
	 * must not run after this.
	 */
	public final void release()
	{
		if (drawable!=null)
			drawable = null;
		
		if (hints != null)
		{
			for (int i = 0; i < hints.length; i++)
				hints[i] = null;
			hints = null;
		}
		
		if (text != null)
			text = null;
		
		if (charSprite != null)
		{
			charSprite.image = null;
			charSprite = null;
		}
	}
	
	public final void paint(Graphics graphics)
	{
		graphics.setColor(0);
		graphics.fillRect(0,0, GameConstants.screenWidth, GameConstants.screenHeight);
		
		graphics.setColor(0x333333);
		// Two dark rails 3 px apart frame the bar; with base = screenHeight - 8 - font height,
		// they sit at base - 5 and base - 8.
		graphics.fillRect(0, GameConstants.screenHeight - 8 - GameConstants.smallFont.getHeight() - 5, GameConstants.screenWidth, 1);
		graphics.fillRect(0, GameConstants.screenHeight - 8 - GameConstants.smallFont.getHeight() - 5 - 3, GameConstants.screenWidth, 1);
		
		// Scales progress 0..100 to pixels so a full bar covers the screen, e.g. width 240 gives
		// pixelsPerPercent 3 and a 300 px bar at 100%.
		int pixelsPerPercent = GameConstants.screenWidth/100 + 1;
		
		graphics.setColor(0x999999);
		// The two bright rows between the rails grow with progress.
		graphics.fillRect(0, GameConstants.screenHeight - 8 - GameConstants.smallFont.getHeight() - 5 - 1, pixelsPerPercent*progress, 1);
		
		graphics.setColor(0xcccccc);
		graphics.fillRect(0, GameConstants.screenHeight - 8 - GameConstants.smallFont.getHeight() - 5 - 2, pixelsPerPercent*progress, 1);
		
		// The sprite trails the bar's end by 16 px, so it rides the leading edge.
		charSprite.setPosition(pixelsPerPercent*progress - 16, GameConstants.screenHeight - 8 - GameConstants.smallFont.getHeight() - 5 - 2 - 2);
		charSprite.advance();
		charSprite.paint(graphics);
		
		graphics.setColor(GameConstants.colorWhite);
		if (hints[hintIndex].length>1)
		{
			// Each line is centred on the screen.
			graphics.drawString(hints[hintIndex][0], GameConstants.screenWidth >>1, 70, Graphics.HCENTER | Graphics.TOP);
			
			graphics.drawString(hints[hintIndex][1], GameConstants.screenWidth >>1,70 + GameConstants.smallFont.getHeight() + 5, Graphics.HCENTER | Graphics.TOP);
		}
		else
		{
			graphics.drawString(hints[hintIndex][0], GameConstants.screenWidth >>1,100, Graphics.HCENTER | Graphics.TOP);
		}
		
		// The bar used the value before this step and the label shows the value after it; starting
		// from 0, the value reaches 99 after 33 frames and is capped at 100 on the 34th.
		progress+=3;
		if (progress>100)
			progress = 100;
		// The label is pinned 8 px in from the bottom-right corner.
		graphics.drawString("加载中..."+progress+"%", GameConstants.screenWidth -8, GameConstants.screenHeight - 8, Graphics.BOTTOM | Graphics.RIGHT);
	}
}
