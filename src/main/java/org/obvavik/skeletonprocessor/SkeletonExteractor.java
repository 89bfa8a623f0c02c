package org.obvavik.skeletonprocessor;

import java.awt.Point;
import java.util.ArrayList;

import org.obvavik.imageprocessor.AImage;

/**
 * Thins a picture (non-zero pixels are structure) to a one-pixel skeleton. Works on a copy, so the
 * caller's picture is left as it was.
 */
public class SkeletonExteractor
{
	AImage image;

	public SkeletonExteractor(AImage img)
	{
		image = new AImage(img);
	}

	public AImage getImage()
	{
		return image;
	}

	/**
	 * Zhang-Suen thinning, its two sub-iterations repeated until a pass removes nothing. A pixel's
	 * neighbours are counted as one piece when they touch through a corner, so that a diagonal
	 * stroke thins to one pixel, and a pixel needs three neighbours to go, so that the ends of a
	 * stroke two pixels wide are not worn away.
	 */
	public void skeletonizeEXSZ()
	{
		boolean removed = true;
		while (removed)
		{
			removed = thin(true);
			removed = thin(false) || removed;
		}
	}

	/**
	 * One sub-iteration: marks the pixels that the rules remove, then removes each one that still
	 * meets them once the pixels before it are gone, so that no piece is split or lost.
	 */
	boolean thin(boolean first)
	{
		ArrayList<Point> marked = new ArrayList<Point>();
		for (int i = 0; i < image.height(); i++)
			for (int j = 0; j < image.width(); j++)
				if (removable(i, j, first))
					marked.add(new Point(j, i));
		boolean removed = false;
		for (Point p : marked)
			if (removable(p.y, p.x, first))
			{
				image.setPixel(p.y, p.x, Skeleton.BACKGRGOUND_PIXEL);
				removed = true;
			}
		return removed;
	}

	boolean removable(int i, int j, boolean first)
	{
		int[][] m = image.getNbyNsubmatrix(i, j, 3);
		if (m[1][1] == Skeleton.BACKGRGOUND_PIXEL)
			return false;
		// P2..P9, clockwise from the north neighbour
		boolean[] p = { m[0][1] != Skeleton.BACKGRGOUND_PIXEL, m[0][2] != Skeleton.BACKGRGOUND_PIXEL,
				m[1][2] != Skeleton.BACKGRGOUND_PIXEL, m[2][2] != Skeleton.BACKGRGOUND_PIXEL,
				m[2][1] != Skeleton.BACKGRGOUND_PIXEL, m[2][0] != Skeleton.BACKGRGOUND_PIXEL,
				m[1][0] != Skeleton.BACKGRGOUND_PIXEL, m[0][0] != Skeleton.BACKGRGOUND_PIXEL };
		int b = 0;
		int a = 0;
		for (int k = 0; k < 8; k++)
		{
			if (p[k])
				b++;
			if (k % 2 == 0 && !p[k] && (p[k + 1] || p[(k + 2) % 8]))
				a++;
		}
		boolean north = first ? p[0] && p[2] && p[4] : p[0] && p[2] && p[6];
		boolean south = first ? p[2] && p[4] && p[6] : p[0] && p[4] && p[6];
		return b >= 3 && b <= 6 && a == 1 && !north && !south;
	}
}
