package gui;

import data.Block;

import java.awt.Graphics;

import javax.swing.JComponent;

/**
* The PreviewUI class draws the next blocks side by side.
*
*
* @see GameUI
*/
public final class PreviewUI extends JComponent {
    private final int ivBlockSize;
    private Block[] ivBlocks;
    
    /**
	 * PreviewUI constructor.
	 * 
	 *@param blockSize size of a block in pixels
	 */
    public PreviewUI(int blockSize) {
        ivBlockSize = blockSize;
        setOpaque(false);
        setRequestFocusEnabled(false);
    }
    
    /**
	 * Effective preview drawing.
	 * 
	 *@param g objects to display OBJECT
	 */    
    public void paint(Graphics g) {
        // Nothing to show before the first game
        if (ivBlocks == null) {
            return;
        }
        for (int i = 0; i < ivBlocks.length; i++) {
            g.drawImage(Skin.getBlock(ivBlocks[i].getType()), i * ivBlockSize, 0, ivBlockSize, ivBlockSize, null);
        }
    }
    
    /**
	 * Define the blocks to show.
	 * 
	 *@param blocks the next blocks
	 */
    public void setBlocks(Block[] blocks) {
        ivBlocks = blocks;
        repaint();
    }
}
