/*
 * Draws a Board model as a grid of block images and plays its animations by stepping a frame
 * counter and repainting synchronously. Each protected event method stores the blocks, moves or
 * flags for one animation in fields. It then runs a loop that raises ivAnimStep towards
 * ivMaxAnimSteps, calling paintImmediately and sleeping briefly on each frame, and clears those
 * fields at the end. paint reads the same fields to choose which draw methods run and with what
 * opacity, offset or image. Mouse presses and moves become board cells through getLocation, which
 * mirrors getPoint for square, octogon and hex layouts, and reach the board only while its game
 * status is PLAYING.
 */
package gui;

import data.Block;
import data.Board;
import data.Game;
import data.Location;
import data.Move;

import java.awt.AlphaComposite;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;

public final class BoardUI extends JComponent {
    /**
     * Speed values for setAnimSpeed; ivAnimSpeed starts at SPEED_SLOW.
     */
    public static final int SPEED_SLOW 			=   12;
    public static final int SPEED_FAST    		=    3;
    /**
     * The hand cursor is shown when the cell under the pointer gets no marker; CURSOR_MOVING, the
     * default arrow, is shown over cells that testMoveBlock reports as movable or blocked.
     */
    public static final Cursor CURSOR_SELECT    =   new Cursor(Cursor.HAND_CURSOR);
    public static final Cursor CURSOR_MOVING 	=   new Cursor(Cursor.DEFAULT_CURSOR);
    /**
     * Pixel width and height of one cell, used by all coordinate math. It is static and the
     * constructor overwrites it, so every BoardUI shares the size given to the most recently
     * constructed one.
     */
    public static int BLOCKSIZE                 =   50;

    private final Board ivBoard;
    /**
     * Block drawn with the selection ring; set only through eventBoardSelectedBlock and reset.
     */
    private Block ivSelectedBlock;
    /**
     * Cell, with column in x and row in y, where the cancel marker is drawn; null hides it. After
     * eventMouseMoved at most one of this and ivCursorMovingPoint is non-null.
     */
    private Point ivCursorCancelPoint;
    private Point ivCursorMovingPoint;
    private int[][] ivOkTargets;
    /**
     * Move objects animated by drawMovedBlocks or, when ivFillBlocks is true, by drawFillBlocks;
     * drawStaticBlocks skips the blocks these moves carry.
     */
    private List ivMovedBlocks;
    /**
     * Blocks faded out by drawDissolveBlocks while this is non-null.
     */
    private Collection ivDissolveBlocks;
    private Collection ivExplodedBlocks;
    /**
     * Number drawn over a dissolving or exploding group; 0 suppresses the text.
     */
    private int ivExplodedValue;
    private boolean ivGameOver;
    private String ivGameOverText;
    private boolean ivGameLevelCompleted1;
    private boolean ivGameLevelCompleted2;
    private boolean ivGameLevelCompleted3;
    private boolean ivGameMovesOver;
    private int ivAnimSpeed = SPEED_SLOW;
    /**
     * Frame counter shared by every animation; each draw method derives its opacity, offset or
     * image index from ivAnimStep relative to ivMaxAnimSteps.
     */
    private int ivAnimStep;
    private int ivMaxAnimSteps;
    /**
     * Chooses between fading moves in at their targets and the shrink-and-grow animation for
     * ivMovedBlocks.
     */
    private boolean ivFillBlocks;

    /*****************************************************************************************************************/
    /**
     * Construct BoardUI.
     *
     * @param  pBoard  the model.
     * @param  pBlocksize  the size of a block in pixels.
     */
    public BoardUI(final Board pBoard, final int pBlocksize) {
        super();

        BLOCKSIZE = pBlocksize;

        // JComponent properties.
        setOpaque(false);
        // Hints that mouse clicks should not request keyboard focus for the board.
        setRequestFocusEnabled(false);

        // Model.
        ivBoard = pBoard;

        // Listeners.
        initListeners();

        // Default states.
        setCursor(CURSOR_SELECT);
    }

    /*****************************************************************************************************************/
    /**
     * Give a clip for all blocks to be repaint.
     *
     * @see     java.awt.Component#paint
     */
    private Rectangle checkClip(final Collection pBlocks) {
        // Builds the union of the cells of all given blocks so a repaint can be limited to them;
        // returns null for an empty collection. With BLOCKSIZE 50 in a square game, blocks at
        // cells (1,0) and (2,3) give x 50, y 0, width 100, height 200.
        Rectangle tClip = null;

        // determine clip
        final Iterator tIterator = pBlocks.iterator();

        while (tIterator.hasNext()) {
            final Block tBlock = (Block) tIterator.next();
            final Location tLocation = tBlock.getLocation();

            // Initialize clip.
            if (tClip == null) {
                tClip = new Rectangle(getPoint(tLocation.getCol(), tLocation.getRow()), new Dimension(BLOCKSIZE, BLOCKSIZE));
            }
            else {
                tClip.add(new Rectangle(getPoint(tLocation.getCol(), tLocation.getRow()), new Dimension(BLOCKSIZE, BLOCKSIZE)));
            }
        }

        return tClip;
    }

    /*****************************************************************************************************************/
    /**
     * Give a clip for all blocks to be repaint.
     *
     * @see     java.awt.Component#paint
     */
    private Rectangle checkClip(final List pMoves) {
        // Union of the source and target cells of every move, so one clip covers a block both
        // where it leaves and where it arrives; fill moves without a source add only their target.
        // Returns null for an empty list. The first cell seeds the rectangle and is then added
        // again, which leaves the union unchanged.
        Rectangle tClip = null;

        // determine clip
        for (int i = 0; i < pMoves.size(); i++) {
            final Move tMove = (Move) pMoves.get(i);
            final Location sLocation = tMove.getSourceLocation();
            final Location tLocation = tMove.getTargetLocation();

            // for moved blocks (fill new blocks - without source !)
            // we repaint both, the source and the target location !!!!!!
            // Initialize clip.
            if (tClip == null) {
                if (sLocation != null) {
                    tClip = new Rectangle(getPoint(sLocation.getCol(), sLocation.getRow()), new Dimension(BLOCKSIZE, BLOCKSIZE));
                }
                else {
                    tClip = new Rectangle(getPoint(tLocation.getCol(), tLocation.getRow()), new Dimension(BLOCKSIZE, BLOCKSIZE));
                }
            }

            if (sLocation != null) {
                tClip.add(new Rectangle(getPoint(sLocation.getCol(), sLocation.getRow()), new Dimension(BLOCKSIZE, BLOCKSIZE)));
            }

            if (tLocation != null) {
                tClip.add(new Rectangle(getPoint(tLocation.getCol(), tLocation.getRow()), new Dimension(BLOCKSIZE, BLOCKSIZE)));
            }
        }

        return tClip;
    }

    /**
     * Draws the game background.
     */
    private void drawBackground(final Graphics pGraphics) {
        // widget background
        if (getBoard().getGame().getType() == Game.HEXAGON) {
            // hexagon background
            pGraphics.drawImage(Skin.getIcon("BoardUIHexagonIcon").getImage(), 0, 0, null);
        }
    }

    /**
     * Draws the cursors.
     */
    private void drawCursors(final Graphics pGraphics) {
        // cancel cursors
        if (getCursorCancelPoint() != null) {
            // get coordinates
            final Point tPoint = getPoint(getCursorCancelPoint().x, getCursorCancelPoint().y);
            // Get Resource icons.
            final Image tImage = Skin.getCursorCancel();
            // Get icon offsets.
            final int tOffsetX = (BLOCKSIZE - tImage.getWidth(this)) / 2;
            // Together with the x offset this centres the marker in its cell: a 30-pixel icon in a
            // 50-pixel cell is offset by 10 on each axis.
            final int tOffsetY = (BLOCKSIZE - tImage.getHeight(this)) / 2;
            // draw icon
            pGraphics.drawImage(tImage, tPoint.x + tOffsetX, tPoint.y + tOffsetY, this);
        }

        // moving cursor
        if (getCursorMovingPoint() != null) {
            // get coordinates
            final Point tPoint = getPoint(getCursorMovingPoint().x, getCursorMovingPoint().y);
            // Get Resource icons.
            final Image tImage = Skin.getCursorMoving();
            // Get icon offsets.
            final int tOffsetX = (BLOCKSIZE - tImage.getWidth(this)) / 2;
            final int tOffsetY = (BLOCKSIZE - tImage.getHeight(this)) / 2;
            // draw icon
            pGraphics.drawImage(tImage, tPoint.x + tOffsetX, tPoint.y + tOffsetY, this);
        }
    }

    /**
     * Draws the dissolve blocks.
     */
    private void drawDissolveBlocks(final Graphics pGraphics) {
        // Opacity falls linearly as the counter rises: eventBoardDissolveBlocks paints steps 1 to
        // 40, so blocks are drawn at 0.975, 0.95 and so on, down to 0 on the last frame.
        final float tAlphaBlend = 1.0F - (float) ivAnimStep / (float) ivMaxAnimSteps;
        final Iterator tIterator = ivDissolveBlocks.iterator();
        // Tracks the extreme top-left corners of the blocks so the score text can be centred over
        // the group; the minimum starts at 999 and the maximum at 0.
        int tMinX = 999;
        int tMinY = 999;
        int tMaxX = 0;
        int tMaxY = 0;

        // set alpha blend
        Graphics2D g2D = (Graphics2D) pGraphics;
        // The composite stays on the shared Graphics until it is reset after the loop, so every
        // block in the group gets the same opacity and later painting is not faded.
        g2D.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, tAlphaBlend));

        while (tIterator.hasNext()) {
            final Block tBlock = (Block) tIterator.next();
            final Point sPoint = getPoint(tBlock.getLocation().getCol(), tBlock.getLocation().getRow());

            if (sPoint.x < tMinX) {
                tMinX = sPoint.x;
            }
            if (sPoint.y < tMinY) {
                tMinY = sPoint.y;
            }
            if (sPoint.x > tMaxX) {
                tMaxX = sPoint.x;
            }
            if (sPoint.y > tMaxY) {
                tMaxY = sPoint.y;
            }

            // Each block keeps its own type image while fading.
            pGraphics.drawImage(Skin.getBlock(tBlock.getType()), sPoint.x, sPoint.y, null);
        }

        // reset alpha blend
        g2D.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER));

        // exploded value for the collection
        if (ivExplodedValue != 0) {
            final String sMessage = String.valueOf(ivExplodedValue);
            // Text x is the centre of the group's bounding box: corners spanning x 100 to 200 with
            // BLOCKSIZE 50 give 100 + 50 + 25 = 175.
            final int tX = tMinX + (tMaxX - tMinX) / 2 + BLOCKSIZE / 2;
            int tY = tMinY + (tMaxY - tMinY) / 2 + BLOCKSIZE / 2;

            // fly away the text
            if (tY > getWidth() / 2) {
                // When the centre lies below half the component's width the text moves up 2 pixels
                // per frame, otherwise down, so after 40 frames it has travelled 80 pixels.
                tY = tY - ivAnimStep * 2;
            }
            else {
                tY = tY + ivAnimStep * 2;
            }

            final Point sPoint = new Point(tX, tY);

            // blend out the text
            final float sAlphaBlend = 1.0F - (float) ivAnimStep / (float) ivMaxAnimSteps;
            // The text fades with the same ratio as the blocks.
            Skin.drawText(pGraphics, this, sMessage, Skin.getTextPolicy("GameUIBoard"), sPoint, sAlphaBlend);

        }
    }

    /**
     * Draws the exploded blocks.
     */
    private void drawExplodedBlocks(final Graphics pGraphics) {
        // Picks the explosion image index by rounding the step divided by one twentieth of the
        // step count upward. With the 40 steps set by eventBoardExplodedBlocks the divisor is 2,
        // so steps 1 and 2 give image 1, steps 3 and 4 give image 2, and step 40 gives image 20.
        // ivMaxAnimSteps must be at least 20, or the integer division by zero throws.
        final int tFunction = (ivAnimStep + ((ivMaxAnimSteps / 20) - 1)) / (ivMaxAnimSteps / 20);
        int tMinX = 999;
        int tMinY = 999;
        int tMaxX = 0;
        int tMaxY = 0;

        final Iterator tIterator = ivExplodedBlocks.iterator();

        while (tIterator.hasNext()) {
            final Block tBlock = (Block) tIterator.next();
            final Point sPoint = getPoint(tBlock.getLocation().getCol(), tBlock.getLocation().getRow());

            if (sPoint.x < tMinX) {
                tMinX = sPoint.x;
            }
            if (sPoint.y < tMinY) {
                tMinY = sPoint.y;
            }
            if (sPoint.x > tMaxX) {
                tMaxX = sPoint.x;
            }
            if (sPoint.y > tMaxY) {
                tMaxY = sPoint.y;
            }

            // Unlike the dissolve animation, every block shows the same frame image rather than
            // its own block type.
            pGraphics.drawImage(Skin.getExplodedBlock(tFunction), sPoint.x, sPoint.y, null);
        }

        // exploded value for the collection
        if (ivExplodedValue != 0) {
            // Score text is placed and animated as in drawDissolveBlocks.
            final String sMessage = String.valueOf(ivExplodedValue);
            final int tX = tMinX + (tMaxX - tMinX) / 2 + BLOCKSIZE / 2;
            int tY = tMinY + (tMaxY - tMinY) / 2 + BLOCKSIZE / 2;

            // fly away the text
            if (tY > getWidth() / 2) {
                tY = tY - ivAnimStep * 2;
            }
            else {
                tY = tY + ivAnimStep * 2;
            }

            final Point sPoint = new Point(tX, tY);

            // blend out the text
            final float sAlphaBlend = 1.0F - (float) ivAnimStep / (float) ivMaxAnimSteps;
            Skin.drawText(pGraphics, this, sMessage, Skin.getTextPolicy("GameUIBoard"), sPoint, sAlphaBlend);
        }
    }

    /**
     * Draws the fill blocks.
     */
    private void drawFillBlocks(final Graphics pGraphics) {
        // New blocks fade in at their target cells only; the source location is never read, since
        // fill moves may have none.
        final Iterator tIterator = ivMovedBlocks.iterator();
        // eventBoardFillBlocks starts the counter at 1 and paints steps 2 to 20, so opacity climbs
        // from 0.1 to 1.0 in steps of 0.05.
        final float tAlphaBlend = (float) ivAnimStep / (float) ivMaxAnimSteps;

        Graphics2D g2D = (Graphics2D) pGraphics;
        g2D.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, tAlphaBlend));

        while (tIterator.hasNext()) {
            final Move tMove = (Move) tIterator.next();
            final Block tBlock = tMove.getBlock();
            final Point sPoint = getPoint(tMove.getTargetLocation().getCol(), tMove.getTargetLocation().getRow());

            g2D.drawImage(Skin.getBlock(tBlock.getType()), sPoint.x, sPoint.y, null);
        }
        
        // reset alpha blend
        g2D.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER));
    }

    /**
     * Draws the game level completed (animation 1).
     */
    private void drawGameLevelCompleted1(final Graphics pGraphics) {
        // Opacity rises from 0.02 at step 1 to 1.0 at step 50, the count set by
        // eventGameLevelCompleted1; the message is centred on the component and drawn over the
        // static blocks.
        final float tAlphaBlend = (float) ivAnimStep / (float) ivMaxAnimSteps;
        final String sMessage = ResMgr.translate("BOARDUI-LEVEL");
        final int tX = getWidth() / 2;
        final int tY = getHeight() / 2;
        final Point sPoint = new Point(tX, tY);

        // blend in the text
        Skin.drawText(pGraphics, this, sMessage, Skin.getTextPolicy("GameUIBoard"), sPoint, tAlphaBlend);
    }

    /**
     * Draws the game level completed (animation 2).
     */
    private void drawGameLevelCompleted2(final Graphics pGraphics) {
        // Cleared whenever a block is still on screen; it stays true only once every block has
        // been pushed below the bottom edge.
        boolean tFinish = true;

        for (int ix = 0; ix < ivBoard.getCols(); ix++) {
            for (int iy = 0; iy < ivBoard.getRows(); iy++) {
                final Block tBlock = ivBoard.getBlock(ix, iy);

                if (tBlock != null) {
                    // Each frame draws every block ivAnimStep pixels below its cell, so the whole
                    // board slides down one pixel per frame; blocks whose top edge reaches
                    // getHeight are no longer drawn.
                    final Point sPoint = getPoint(ix, iy);

                    // move the block down
                    sPoint.y = sPoint.y + ivAnimStep;

                    // still visible area
                    if (sPoint.y < getHeight()) {
                        pGraphics.drawImage(Skin.getBlock(tBlock.getType()), sPoint.x, sPoint.y, null);
                        tFinish = false;
                    }
                }
            }
        }

        // all blocks fly away
        if (tFinish) {
            // Clearing the flag here is what ends the loop in eventGameLevelCompleted2, which has
            // no step limit of its own; an empty board ends it on the first frame.
            setGameLevelCompleted2(false);
        }
    }

    /**
     * Draws the game level completed (animation 3).
     */
    private void drawGameLevelCompleted3(final Graphics pGraphics) {
        // The counter is split into 75-step phases that alternate between fading in and fading
        // out. Step 30 lies in phase 0 at position 30, giving 0.25 + 0.30 = 0.55; step 100 lies in
        // phase 1 at position 25, giving 1.0 - 0.25 = 0.75.
        final int tFunction = ivAnimStep / 75 % 2;
        final int tPhaseStep = ivAnimStep % 75;
        final String sMessage1 = ResMgr.translate("BOARDUI-BONUS");
        // The second line shows the current step itself as the bonus number.
        final String sMessage2 = String.valueOf(ivAnimStep);
        final int tX = getWidth() / 2;
        final int tY = getHeight() / 2;
        final Point sPoint1 = new Point(tX, tY - 15);
        final Point sPoint2 = new Point(tX, tY + 15);
        float tAlphaBlend;

        // finish animation
        if (ivAnimStep == ivMaxAnimSteps) {
            // On the final step the text is fully opaque whatever the phase, so the last frame
            // shows the final value at full strength.
            tAlphaBlend = 1.0F;
        }
        // blend in
        else if (tFunction == 0) {
            // Fading in spans 0.25 to 0.99 over positions 0 to 74; fading out spans 1.0 down to
            // 0.26.
            tAlphaBlend = 0.25F + (float) tPhaseStep / 100;
        }
        // blend out
        else {
            tAlphaBlend = 1.0F - (float) tPhaseStep / 100;
        }

        Skin.drawText(pGraphics, this, sMessage1, Skin.getTextPolicy("GameUIBoard"), sPoint1, tAlphaBlend);
        Skin.drawText(pGraphics, this, sMessage2, Skin.getTextPolicy("GameUIBoard"), sPoint2, tAlphaBlend);
    }

    /**
     * Draws the game moves over.
     */
    private void drawGameMovesOver(final Graphics pGraphics) {
        // flashing message
        if ((ivAnimStep % 2) == 1) {
            // Odd steps draw nothing, so the message blinks. eventGameMovesOver runs 21 steps 150
            // ms apart, showing it on steps 2 to 20 and hiding it on the final step 21.
            return;
        }

        final String sMessage = ResMgr.translate("BOARDUI-MOVES");
        final int tX = getWidth() / 2;
        final int tY = getHeight() / 2;
        final Point sPoint = new Point(tX, tY);

        // draw the text
        Skin.drawText(pGraphics, this, sMessage, Skin.getTextPolicy("GameUIBoard"), sPoint, 1.0F);
    }

    /**
     * Draws the game over.
     */
    private void drawGameOver(final Graphics pGraphics) {
        // flashing message
        if ((ivAnimStep % 2) == 1) {
            // Blinks as in drawGameMovesOver; eventGameOver runs 20 steps 300 ms apart, so its
            // last frame, step 20, leaves the text visible.
            return;
        }

        // The resource key is built from the text passed to eventGameOver, prefixed with BOARDUI-.
        final String sMessage = ResMgr.translate("BOARDUI-" + getGameOverText());
        final int tX = getWidth() / 2;
        final int tY = getHeight() / 2;
        final Point sPoint = new Point(tX, tY);

        // draw the text
        Skin.drawText(pGraphics, this, sMessage, Skin.getTextPolicy("GameUIBoard"), sPoint, 1.0F);
    }

    /**
     * Draws the moved blocks.
     */
    private void drawMovedBlocks(final Graphics pGraphics) {
        // Each move is drawn scaled and offset within one cell at a time; the block is never drawn
        // between its two cells.
        final Iterator tIterator = ivMovedBlocks.iterator();

        while (tIterator.hasNext()) {
            final Move tMove = (Move) tIterator.next();
            final Block tBlock = tMove.getBlock();
            final Point sPoint;
            final int sWidth;
            final int sHeight;

            // Steps 1 to 12 shrink the block toward the centre of its source cell, and steps 13 to
            // 25 grow it back out from the centre of its target cell. With BLOCKSIZE 50, at step 12
            // it is 2 pixels wide at offset 24, and at step 25 it is 50 wide at offset 0. The 25
            // fits the 25 steps set in eventBoardMovedBlocks.
            if (ivAnimStep < 13) {
                // The source location is read here, so moves handed to eventBoardMovedBlocks need
                // one, unlike fill moves.
                sPoint = getPoint(tMove.getSourceLocation().getCol(), tMove.getSourceLocation().getRow());
                sPoint.x = sPoint.x + ivAnimStep * BLOCKSIZE / 25;
                sPoint.y = sPoint.y + ivAnimStep * BLOCKSIZE / 25;
                sWidth = BLOCKSIZE - 2 * ivAnimStep * BLOCKSIZE / 25;
                sHeight = BLOCKSIZE - 2 * ivAnimStep * BLOCKSIZE / 25;
            }
            else {
                sPoint = getPoint(tMove.getTargetLocation().getCol(), tMove.getTargetLocation().getRow());
                sPoint.x = sPoint.x + (25 - ivAnimStep) * BLOCKSIZE / 25;
                sPoint.y = sPoint.y + (25 - ivAnimStep) * BLOCKSIZE / 25;
                sWidth = BLOCKSIZE - 2 * (25 - ivAnimStep) * BLOCKSIZE / 25;
                sHeight = BLOCKSIZE - 2 * (25 - ivAnimStep) * BLOCKSIZE / 25;
            }

            // Drawing into sWidth by sHeight scales the block image to the shrunken size.
            pGraphics.drawImage(Skin.getBlock(tBlock.getType()), sPoint.x, sPoint.y, sWidth, sHeight, null);
        }
    }

    /**
     * Draws the selected block.
     */
    private void drawSelectedBlock(final Graphics pGraphics) {
        if (ivSelectedBlock == null) {
            return;
        }

        // get coordinates
        final Point tPoint = getPoint(ivSelectedBlock.getLocation().getCol(), ivSelectedBlock.getLocation().getRow());

        // Get Resource icon.
        final Image tImage = Skin.getSelectedBlock();

        // Get icon offsets.
        final int tOffsetX = (BLOCKSIZE - tImage.getWidth(this)) / 2;
        // Together with the x offset this centres the ring image on the selected cell, as with the
        // cursor markers.
        final int tOffsetY = (BLOCKSIZE - tImage.getHeight(this)) / 2;

        // Draw the selected ring.
        pGraphics.drawImage(Skin.getSelectedBlock(), tPoint.x + tOffsetX, tPoint.y + tOffsetY, this);
    }

    /**
     * Draws the static blocks.
     */
    private void drawStaticBlocks(final Graphics pGraphics) {
        // Walks every cell column by column and draws each block at its resting position.
        for (int ix = 0; ix < ivBoard.getCols(); ix++) {
            for (int iy = 0; iy < ivBoard.getRows(); iy++) {
                final Block tBlock = ivBoard.getBlock(ix, iy);

                if (tBlock == null) {
                    continue;
                }

                // A block carried by any current move is skipped, compared by identity, so it
                // appears only where drawMovedBlocks or drawFillBlocks puts it and not also at its
                // board cell. The scan costs one pass over the moves per occupied cell.
                boolean tMove = false;

                // Just draw non-moved blocks.
                if (ivMovedBlocks != null) {
                    for (int i = 0; i < ivMovedBlocks.size(); i++) {
                        if (((Move) ivMovedBlocks.get(i)).getBlock() == tBlock) {
                            tMove = true;
                        }
                    }
                }

                if (tMove == false) {
                    final Point tPoint = getPoint(ix, iy);

                    pGraphics.drawImage(Skin.getBlock(tBlock.getType()), tPoint.x, tPoint.y, null);
                }
            }
        }
    }

    /**
     * Fades out a group of blocks with its score over 40 frames and returns when done. The fields
     * are assigned before the null check, so a null call also clears any group left from before
     * and animates nothing.
     */
    protected void eventBoardDissolveBlocks(final Collection pBlocks, final int pValue) {
        // Initialize variables.
        setDissolveBlocks(pBlocks);
        setExplodedValue(pValue);

        // No blocks to clear?
        if (pBlocks == null) {
            return;
        }

        // Reset variables.
        ivAnimStep = 0;
        ivMaxAnimSteps = 40;

        // Play sound.
        Skin.playSound("ClipDissolveBlocks");

        // Do animation steps.
        while (ivAnimStep < ivMaxAnimSteps) {
            // The counter is raised before painting, so the painted steps are 1 to 40 and the last
            // frame has zero opacity.
            ivAnimStep = ivAnimStep + 1;

            // Animation speed.
            final long tTime = System.currentTimeMillis();

            // Repaint the board fully.
            paintImmediately(0, 0, this.getWidth(), this.getHeight());

            // Allow repaint/events to process.
            try {
                // Sleeps only the part of 20 ms that the repaint did not use, so frames are about
                // 20 ms apart and the fade lasts about 0.8 s; a repaint slower than 20 ms gets no
                // sleep. An interrupted sleep is ignored and the loop goes on.
                final long tSleep = Math.max(0, 20 - (System.currentTimeMillis() - tTime));

                Thread.sleep(tSleep);
            }
            catch (Exception e) {
            }
        }

        // Reset variables.
        setDissolveBlocks(null);
        // Clearing the fields before the final full repaint removes the faded group and its text
        // from the screen.
        setExplodedValue(0);

        // Repaint the board fully.
        paintImmediately(0, 0, this.getWidth(), this.getHeight());
    }

    /**
     * Same frame loop as eventBoardDissolveBlocks, but paint shows explosion images through
     * drawExplodedBlocks.
     */
    protected void eventBoardExplodedBlocks(final Collection pBlocks, final int pValue) {
        // Initialize variables.
        setExplodedBlocks(pBlocks);
        setExplodedValue(pValue);

        // No selected Blocks?
        if (pBlocks == null) {
            return;
        }

        // Reset variables.
        ivAnimStep = 0;
        ivMaxAnimSteps = 40;

        // Play sound.
        Skin.playSound("ClipExplodedBlocks");

        // Do animation steps.
        while (ivAnimStep < ivMaxAnimSteps) {
            ivAnimStep = ivAnimStep + 1;

            // Animation speed.
            final long tTime = System.currentTimeMillis();

            // Repaint the board fully.
            paintImmediately(0, 0, this.getWidth(), this.getHeight());

            // Allow repaint/events to process.
            try {
                final long tSleep = Math.max(0, 20 - (System.currentTimeMillis() - tTime));
                Thread.sleep(tSleep);
            }
            catch (Exception e) {
            }
        }

        // Reset variables.
        setExplodedBlocks(null);
        setExplodedValue(0);

        // Repaint the board fully.
        paintImmediately(0, 0, this.getWidth(), this.getHeight());
    }

    /**
     * Fades new blocks in at their targets over frames 2 to 20, then clears the moves and the fill
     * flag. The fill flag is set before the null check.
     */
    protected void eventBoardFillBlocks(final List pMoves) {
        // Initialize variables.
        setMovedBlocks(pMoves);
        setFillBlocks(true);

        // No moved Blocks?
        if (pMoves == null) {
            return;
        }

        // Reset variables.
        ivAnimStep = 1;
        ivMaxAnimSteps = 20;

        // Play sound.
        Skin.playSound("ClipFillBlocks");

        // Do animation steps.
        Rectangle tClip = checkClip(pMoves);
        // The clip is computed once, since the moves do not change during the loop, and each frame
        // repaints only the cells they touch; the full repaint after the loop redraws the whole
        // board once the moves are cleared.
        while (ivAnimStep < ivMaxAnimSteps) {
            ivAnimStep = ivAnimStep + 1;

            // Animation speed.
            final long tTime = System.currentTimeMillis();

            // Repaint the game widget.
            paintImmediately(tClip);

            // Allow repaint/events to process.
            try {
                final long tSleep = Math.max(0, 20 - (System.currentTimeMillis() - tTime));
                Thread.sleep(tSleep);
            }
            catch (Exception e) {
            }
        }

        // Reset variables.
        setFillBlocks(false);
        setMovedBlocks(null);
        // Repaint the board fully.
        paintImmediately(0, 0, this.getWidth(), this.getHeight());
    }

    /**
     * Animates each move over 25 frames, repainting only the union of source and target cells.
     */
    protected void eventBoardMovedBlocks(final List pMoves, final boolean pAnimation) {
        // Initialise variables.
        setMovedBlocks(pMoves);

        // No moved Blocks?
        if (pMoves == null) {
            return;
        }

        // Reset variables.
        ivAnimStep = 0;
        ivMaxAnimSteps = 25;

        // Play sound.
        Skin.playSound("ClipMovedBlocks");

        // Do animation steps.
        Rectangle tClip = checkClip(pMoves);
        while (ivAnimStep < ivMaxAnimSteps) {
            ivAnimStep = ivAnimStep + 1;

            // Animation speed.
            final long tTime = System.currentTimeMillis();

            // Repaint the game widget.
            paintImmediately(tClip);

            // Allow repaint/events to process.
            try {
                // At 15 ms per frame the 25 frames last about 0.375 s.
                final long tSleep = Math.max(0, 15 - (System.currentTimeMillis() - tTime));
                Thread.sleep(tSleep);
            }
            catch (Exception e) {
            }
        }

        // Reset variables.
        setMovedBlocks(null);
        // Repaint the board fully.
        paintImmediately(0, 0, this.getWidth(), this.getHeight());
    }

    /**
     * Changes the selection ring and repaints the whole board at once, without animation.
     */
    protected void eventBoardSelectedBlock(final Block pSelected) {
        setSelectedBlock(pSelected);
        // Repaint the board fully.
        paintImmediately(0, 0, this.getWidth(), this.getHeight());
    }

    /**
     * Blinks the moves-over message for 21 frames 150 ms apart, about 3.15 s, then clears the
     * flag; this fixed sleep does not subtract paint time.
     */
    protected void eventGameMovesOver() {
        setGameMovesOver(true);

        // Reset variables.
        ivAnimStep = 0;
        ivMaxAnimSteps = 21;

        // Play sound.
        Skin.playSound("ClipGameMovesOver");

        // Allow repaint/events to process.
        while (ivAnimStep < ivMaxAnimSteps) {
            ivAnimStep = ivAnimStep + 1;

            paintImmediately(0, 0, this.getWidth(), this.getHeight());

            try {
                Thread.sleep(150);
            }
            catch (Exception e) {
            }
        }

        setGameMovesOver(false);
    }

    /**
     * Shows the game-over text chosen by pText for 20 frames 300 ms apart, about 6 s, then clears
     * the flag.
     */
    protected void eventGameOver(final String pText) {
        setGameOver(true);
        setGameOverText(pText);

        // Reset variables.
        ivAnimStep = 0;
        ivMaxAnimSteps = 20;

        // Play sound.
        Skin.playSound("ClipGameOver");

        // Allow repaint/events to process.
        while (ivAnimStep < ivMaxAnimSteps) {
            ivAnimStep = ivAnimStep + 1;

            paintImmediately(0, 0, this.getWidth(), this.getHeight());

            try {
                Thread.sleep(300);
            }
            catch (Exception e) {
            }
        }

        setGameOver(false);
    }

    protected void eventGameLevelCompleted1() {
        // Only the first level-completed flag is left on, since paint checks animations 2 and 3
        // before 1 and would otherwise hide it. The message then fades in over 50 frames about 10
        // ms apart.
        setGameLevelCompleted1(true);
        setGameLevelCompleted2(false);
        setGameLevelCompleted3(false);

        // Reset variables.
        ivAnimStep = 0;
        ivMaxAnimSteps = 50;

        // Play sound.
        Skin.playSound("ClipStage1");

        // Allow repaint/events to process.
        while (ivAnimStep < ivMaxAnimSteps) {
            ivAnimStep = ivAnimStep + 1;

            // Animation speed.
            final long tTime = System.currentTimeMillis();

            paintImmediately(0, 0, this.getWidth(), this.getHeight());

            try {
                final long tSleep = Math.max(0, 10 - (System.currentTimeMillis() - tTime));
                Thread.sleep(tSleep);
            }
            catch (Exception e) {
            }
        }

        setGameLevelCompleted1(false);
    }

    protected void eventGameLevelCompleted2() {
        setGameLevelCompleted1(false);
        // Runs until drawGameLevelCompleted2 finds every block slid off the bottom; the counter
        // grows one pixel per frame with frames about 2 ms apart, so a taller component takes
        // longer.
        setGameLevelCompleted2(true);
        setGameLevelCompleted3(false);

        // Reset variables.
        ivAnimStep = 0;

        // Play sound.
        Skin.playSound("ClipStage2");

        // Allow repaint/events to process.
        while (isGameLevelCompleted2() == true) {
            ivAnimStep = ivAnimStep + 1;

            // Animation speed.
            final long tTime = System.currentTimeMillis();

            paintImmediately(0, 0, this.getWidth(), this.getHeight());

            try {
                final long tSleep = Math.max(0, 2 - (System.currentTimeMillis() - tTime));
                Thread.sleep(tSleep);
            }
            catch (Exception e) {
            }
        }

        setGameLevelCompleted2(false);
    }

    /**
     * Paints a single bonus frame for the step and maximum given by the caller, which drives the
     * count by calling repeatedly. paintImmediately draws before returning, which is why the flag
     * can be cleared right after it; a later repaint draws the board without the text.
     */
    protected void eventGameLevelCompleted3(final int pSteps, final int pMaxSteps) {
        setGameLevelCompleted1(false);
        setGameLevelCompleted2(false);
        setGameLevelCompleted3(true);

        // Reset variables.
        ivAnimStep = pSteps;
        ivMaxAnimSteps = pMaxSteps;

        // Play sound.
        Skin.playSound("ClipStage3");

        // Repaint the board fully.
        paintImmediately(0, 0, this.getWidth(), this.getHeight());

        setGameLevelCompleted3(false);
    }

    /**
     * Updates the cursor and markers for the cell under the pointer. Every path that shows no
     * marker sets both points to null and shows the hand cursor, so a marker does not outlive a
     * move off the board or a change of game status.
     */
    final void eventMouseMoved(final MouseEvent pEvent) {
        // No board to alter?
        if (ivBoard == null) {
            updateCursor(CURSOR_SELECT);
            setCursorCancelPoint(null);
            setCursorMovingPoint(null);
            return;
        }

        // Not allowed to make changes?
        if (ivBoard.getGame().getStatus() != Game.PLAYING) {
            // Only PLAYING accepts input. In any other status the markers are hidden and the hand
            // cursor is shown.
            updateCursor(CURSOR_SELECT);
            setCursorCancelPoint(null);
            setCursorMovingPoint(null);
            return;
        }

        // Get position from the event.
        final Point tLocation = getLocation(pEvent.getX(), pEvent.getY());

        // Ignore outside points.
        if (tLocation == null) {
            updateCursor(CURSOR_SELECT);
            setCursorCancelPoint(null);
            setCursorMovingPoint(null);
            return;
        }

        // get the current block state
        final int tState = ivBoard.testMoveBlock(tLocation.x, tLocation.y);

        // block can be moved
        if (tState == 1) {
            updateCursor(CURSOR_MOVING);
            setCursorCancelPoint(null);
            setCursorMovingPoint(new Point(tLocation.x, tLocation.y));
        }
        // block cannot moved
        else if (tState == -1) {
            updateCursor(CURSOR_MOVING);
            setCursorCancelPoint(new Point(tLocation.x, tLocation.y));
            setCursorMovingPoint(null);
        }
        // next block for selection
        else {
            updateCursor(CURSOR_SELECT);
            setCursorCancelPoint(null);
            setCursorMovingPoint(null);
        }
    }

    /**
     * Passes a click on a cell to the board while the game is PLAYING; clicks outside the hex
     * column bands are dropped.
     */
    final void eventMousePressed(final MouseEvent pEvent) {
        // No board to alter?
        if (ivBoard == null) {
            return;
        }

        // Not allowed to make changes?
        if (ivBoard.getGame().getStatus() != Game.PLAYING) {
            return;
        }

        // Get position from the event.
        final Point tLocation = getLocation(pEvent.getX(), pEvent.getY());

        // Ignore outside points.
        if (tLocation == null) {
            return;
        }
        
        // hide the cursor markers immediately
        setCursorCancelPoint(null);
        // The markers are cleared before playBlock, and eventMouseMoved afterwards recomputes them
        // for the board as it stands after the play, using the same click position.
        setCursorMovingPoint(null);

        // set selected block
        ivBoard.playBlock(tLocation.x, tLocation.y);
        // update cursor state after mouseclick
        eventMouseMoved(pEvent);
    }

    private long getAnimSpeed() {
        return ivAnimSpeed;
    }

    public Board getBoard() {
        return ivBoard;
    }

    private Point getCursorCancelPoint() {
        return ivCursorCancelPoint;
    }

    private Point getCursorMovingPoint() {
        return ivCursorMovingPoint;
    }

    private Collection getDissolveBlocks() {
        return ivDissolveBlocks;
    }

    private Collection getExplodedBlocks() {
        return ivExplodedBlocks;
    }

    private int getExplodedValue() {
        return ivExplodedValue;
    }

    private String getGameOverText() {
        return ivGameOverText;
    }

    /**
     * Gets the location of given point.
     */
    private Point getLocation(final int pX, final int pY) {
        // simple x/y raster
        if (getBoard().getGame().getType() == Game.SQUARE) {
            // Plain grid: integer division maps pixel 120 with BLOCKSIZE 50 to cell 2.
            return new Point(pX / BLOCKSIZE, pY / BLOCKSIZE);
        }
        // simple x/y raster
        if (getBoard().getGame().getType() == Game.OCTOGON) {
            return new Point(pX / BLOCKSIZE, pY / BLOCKSIZE);
        }

        // Any game type other than SQUARE and OCTOGON uses a hex layout that mirrors getPoint.
        // Columns are BLOCKSIZE wide, even columns start BLOCKSIZE/4 down and odd columns start
        // 3*BLOCKSIZE/4 down. With BLOCKSIZE 50, even columns start at y 12 and odd columns at y
        // 37. A click at (70, 40) therefore falls in column 1, row (40 - 37) / 50 = 0.
        final int tx = pX / BLOCKSIZE;

        if ((tx % 2) == 0) {
            // Even columns start BLOCKSIZE/4 down and end BLOCKSIZE*3/4 above the bottom, the band
            // getPoint fills for them; clicks outside the band give null.
            if (pY < BLOCKSIZE / 4) {
                return null;
            }
            else if (pY >= (getHeight() - BLOCKSIZE * 3 / 4)) {
                return null;
            }

            final int ty = (pY - BLOCKSIZE / 4) / BLOCKSIZE;

            return new Point(tx, ty);
        }
        else {
            // Odd columns sit half a cell further down, so their band runs from BLOCKSIZE*3/4 down
            // to BLOCKSIZE/4 above the bottom.
            if (pY < BLOCKSIZE * 3 / 4) {
                return null;
            }
            else if (pY >= (getHeight() - BLOCKSIZE / 4)) {
                return null;
            }

            final int ty = (pY - BLOCKSIZE * 3 / 4) / BLOCKSIZE;

            return new Point(tx, ty);
        }
    }

    private List getMovedBlocks() {
        return ivMovedBlocks;
    }

    /**
     * Gets the position of given location.
     */
    private Point getPoint(final int pX, final int pY) {
        // simple x/y raster
        if (getBoard().getGame().getType() == Game.SQUARE) {
            // Cell (3, 2) with BLOCKSIZE 50 starts at pixel (150, 100).
            int tx = pX * BLOCKSIZE;
            int ty = pY * BLOCKSIZE;

            return new Point(tx, ty);
        }
        // simple x/y raster
        if (getBoard().getGame().getType() == Game.OCTOGON) {
            int tx = pX * BLOCKSIZE;
            int ty = pY * BLOCKSIZE;

            return new Point(tx, ty);
        }

        // Hex layout: every column starts BLOCKSIZE/4 down and odd columns half a cell lower, so
        // cell (3, 2) with BLOCKSIZE 50 starts at (150, 100 + 12 + 25) = (150, 137).
        int tx = pX * BLOCKSIZE;
        int ty = pY * BLOCKSIZE + BLOCKSIZE / 4;

        if ((pX % 2) == 1) {
            ty = ty + BLOCKSIZE / 2;
        }

        return new Point(tx, ty);
    }

    private Block getSelectedBlock() {
        return ivSelectedBlock;
    }

    private void initListeners() {
        // Only presses and plain moves are handled; drags produce no marker updates.
        addMouseListener(new MouseAdapter() {
            public void mousePressed(final MouseEvent pEvent) {
                eventMousePressed(pEvent);
            }
        });

        addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseMoved(MouseEvent pEvent) {
                eventMouseMoved(pEvent);
            }
        });
    }

    private boolean isFillBlocks() {
        return ivFillBlocks;
    }

    private boolean isGameLevelCompleted1() {
        return ivGameLevelCompleted1;
    }

    private boolean isGameLevelCompleted2() {
        return ivGameLevelCompleted2;
    }

    private boolean isGameLevelCompleted3() {
        return ivGameLevelCompleted3;
    }

    private boolean isGameMovesOver() {
        return ivGameMovesOver;
    }

    private boolean isGameOver() {
        return ivGameOver;
    }

    /*****************************************************************************************************************/
    /**
     * Paint the board.
     *
     * @see     java.awt.Component#paint
     */
    public void paint(final Graphics pGraphics) {
        // No model to display?
        if (ivBoard == null) {
            return;
        }

        // draw background
        drawBackground(pGraphics);

        // draw cursors
        drawCursors(pGraphics);

        // draw special animations
        if (isGameLevelCompleted2()) {
            // Level-completed animations 2 and 3 replace the board: they return before
            // drawStaticBlocks, so only the background, markers and their own drawing appear.
            drawGameLevelCompleted2(pGraphics);
            return;
        }
        if (isGameLevelCompleted3()) {
            drawGameLevelCompleted3(pGraphics);
            return;
        }

        // draw static blocks
        drawStaticBlocks(pGraphics);

        // draw special animations (otherwise)
        if (isGameLevelCompleted1()) {
            // Level completed 1, game over and moves over are overlays drawn over the static
            // blocks, checked in this order; returning here also hides the selection ring and any
            // block animation.
            drawGameLevelCompleted1(pGraphics);
            return;
        }
        if (isGameOver()) {
            drawGameOver(pGraphics);
            return;
        }
        if (isGameMovesOver()) {
            drawGameMovesOver(pGraphics);
            return;
        }

        // draw selected cursor
        drawSelectedBlock(pGraphics);

        // draw movings
        if (ivMovedBlocks != null) {
            // ivMovedBlocks serves both kinds of move; ivFillBlocks decides which draw method
            // reads it.
            if (isFillBlocks()) {
                drawFillBlocks(pGraphics);
            }
            else {
                drawMovedBlocks(pGraphics);
            }
        }

        // draw dissolve blocks
        if (ivDissolveBlocks != null) {
            // Dissolve and explosion are drawn last, over the static blocks and any moves.
            drawDissolveBlocks(pGraphics);
        }

        // draw exploded blocks
        if (ivExplodedBlocks != null) {
            drawExplodedBlocks(pGraphics);
        }
    }

    /**
     * Clears selection, markers, moves, explosion and the game-over and level-completed flags,
     * then schedules a repaint rather than painting immediately.
     */
    protected void reset() {
        setCursorCancelPoint(null);
        setCursorMovingPoint(null);
        setSelectedBlock(null);
        setMovedBlocks(null);
        setExplodedBlocks(null);
        setExplodedValue(0);
        setGameOver(false);
        setGameLevelCompleted1(false);
        setGameLevelCompleted2(false);
        setGameLevelCompleted3(false);

        // Repaint the board.
        repaint();
    }

    protected void setAnimSpeed(final int pSpeed) {
        ivAnimSpeed = pSpeed;
    }

    /**
     * Unlike the other setters, the marker setters schedule a repaint themselves, so
     * eventMouseMoved needs no explicit repaint.
     */
    private void setCursorCancelPoint(final Point pPoint) {
        ivCursorCancelPoint = pPoint;
        repaint();
    }

    private void setCursorMovingPoint(final Point pPoint) {
        ivCursorMovingPoint = pPoint;
        repaint();
    }

    private void setDissolveBlocks(final Collection pBlocks) {
        ivDissolveBlocks = pBlocks;
    }

    private void setExplodedBlocks(final Collection pBlocks) {
        ivExplodedBlocks = pBlocks;
    }

    private void setExplodedValue(final int pValue) {
        ivExplodedValue = pValue;
    }

    private void setFillBlocks(final boolean pFillBlocks) {
        ivFillBlocks = pFillBlocks;
    }

    private void setGameOver(final boolean pState) {
        ivGameOver = pState;
    }

    private void setGameMovesOver(final boolean pState) {
        ivGameMovesOver = pState;
    }

    private void setGameOverText(final String pText) {
        ivGameOverText = pText;
    }

    private void setGameLevelCompleted1(final boolean pState) {
        ivGameLevelCompleted1 = pState;
    }

    private void setGameLevelCompleted2(final boolean pState) {
        ivGameLevelCompleted2 = pState;
    }

    private void setGameLevelCompleted3(final boolean pState) {
        ivGameLevelCompleted3 = pState;
    }

    private void setMovedBlocks(final List pBlocks) {
        ivMovedBlocks = pBlocks;
    }

    private void setSelectedBlock(final Block pBlock) {
        ivSelectedBlock = pBlock;
    }

    /**
     * Comparing by identity skips setCursor when the same Cursor constant is already in place, so
     * each mouse move does not set it again.
     */
    private void updateCursor(final Cursor pCursor) {
        // Set cursor?
        if (getCursor() != pCursor) {
            setCursor(pCursor);
        }
    }
}
