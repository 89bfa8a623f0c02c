/*
 * Thins a horizontal bar and a diagonal band, both 9 pixels thick, and expects two separate
 * skeleton pieces, each spanning over 50 columns with no fully set 2x2 block, while the input
 * picture stays untouched.
 */
package org.obvavik.skeletonprocessor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;
import org.obvavik.imageprocessor.AImage;

class SkeletonExteractorTest
{
	@Test
	void barsThinToOneConnectedLine()
	{
		AImage bars = new AImage(100, 100);
		for (int i = 10; i < 19; i++)
			for (int j = 10; j < 90; j++)
				bars.setPixel(i, j, 255);
		for (int i = 30; i < 90; i++)
			for (int j = 100 - i; j < 109 - i; j++)
				bars.setPixel(i, j, 255);

		SkeletonExteractor skeletonizer = new SkeletonExteractor(bars);
		skeletonizer.skeletonizeEXSZ();
		AImage skeleton = skeletonizer.getImage();

		ArrayList<ArrayList<Point>> pieces = skeleton.findconnectedcompnents(null, 0);
		assertEquals(2, pieces.size());
		for (ArrayList<Point> piece : pieces)
		{
			int minX = 100, maxX = 0;
			for (Point p : piece)
			{
				minX = Math.min(minX, p.x);
				maxX = Math.max(maxX, p.x);
				int[][] m = skeleton.getNbyNsubmatrix(p.y, p.x, 3);
				assertTrue(m[1][2] == 0 || m[2][1] == 0 || m[2][2] == 0, "two pixels wide at " + p);
			}
			assertTrue(maxX - minX > 50, "spans " + (maxX - minX));
		}
		assertEquals(255, bars.getPixel(14, 14));
	}
}
