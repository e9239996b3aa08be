/*
 * Draws one image at a fixed list of screen positions, one entry per position, all sharing one
 * frame size and one anchor. init copies the coordinates and sizes the frames and timers arrays to
 * match, and paint passes all of it to the GameCanvas renderer for each entry. release drops every
 * reference, including the renderer, which only the constructor sets, so the object cannot paint
 * again afterwards.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws one image region per entry at fixed positions. The per-entry int arrays timers and frames
 * are handed to GameCanvas.drawSprite on every paint.
 */
public final class SpriteSheet {
    public GameCanvas renderer;
    private Image image;
    private int[] timers;
    private int[] frames;
    private int[][] positions;
    private int frameWidth;
    private int frameHeight;
    private int anchor;

    public SpriteSheet(GameCanvas renderer) {
        this.renderer = renderer;
    }

    public final void init(int[][] positions, String path, int frameWidth, int frameHeight, int anchor) {
        this.image = Draw.loadImage(path);
        this.timers = new int[positions.length];
        this.frames = new int[positions.length];
        this.positions = new int[positions.length][2];
        // The coordinates are copied, so later changes to the caller's array do not move the
        // sprites.
        for (int i = 0; i < positions.length; i++) {
            this.positions[i][0] = positions[i][0];
            this.positions[i][1] = positions[i][1];
        }
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.anchor = anchor;
    }

    public final void paint(Graphics graphics) {
        // Entries are drawn in index order, so where they overlap, a later entry covers an earlier
        // one.
        for (int i = 0; i < this.timers.length; i++)
            this.renderer.drawSprite(this.image, i, this.positions[i][0], this.positions[i][1], this.frameWidth, this.frameHeight, graphics, this.anchor, this.frames, this.timers);
    }

    public final void release() {
        if (this.image != null)
            this.image = null;
        if (this.timers != null)
            this.timers = null;
        if (this.frames != null)
            this.frames = null;
        if (this.positions != null) {
            for (int i = 0; i < this.positions.length; i++)
                this.positions[i] = null;
            this.positions = null;
        }
        if (this.renderer != null)
            this.renderer = null;
    }
}
