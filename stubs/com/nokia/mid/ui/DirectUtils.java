// Stand-in for the Nokia UI API's DirectUtils, which no registry serves: hands drawing on to the
// MIDP Graphics, turning a DirectGraphics manipulation into the matching Sprite transform.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class DirectUtils {
	public static DirectGraphics getDirectGraphics(final Graphics g) {
		return new DirectGraphics() {
			public void drawImage(Image img, int x, int y, int anchor, int manipulation) {
				int transform;
				switch (manipulation) {
				case FLIP_HORIZONTAL: transform = Sprite.TRANS_MIRROR; break;
				// Sprite turns clockwise, so a counter-clockwise 90 is its 270 and the other way round.
				case ROTATE_90: transform = Sprite.TRANS_ROT270; break;
				case ROTATE_180: transform = Sprite.TRANS_ROT180; break;
				case ROTATE_270: transform = Sprite.TRANS_ROT90; break;
				// Any other value, including a flip combined with a turn, draws unturned in this
				// stub; Nokia's DirectGraphics applies the combination.
				default: transform = Sprite.TRANS_NONE;
				}
				g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), transform, x, y, anchor);
			}

			public void setARGBColor(int argb) {
				g.setColor(argb & 0xFFFFFF);
			}
		};
	}
}
