package org.obvavik.imageprocessor;

import java.awt.Point;
import java.util.ArrayDeque;
import java.util.ArrayList;

/**
 * A grayscale picture, pixels 0..255 held by row and column. 0 is background, any other value is
 * structure. Points use x = column and y = row.
 */
public class AImage
{
	int[][] pixels;

	public AImage(int height, int width)
	{
		pixels = new int[height][width];
	}

	public AImage(AImage img)
	{
		pixels = new int[img.height()][];
		for (int i = 0; i < pixels.length; i++)
			pixels[i] = img.pixels[i].clone();
	}

	public int height()
	{
		return pixels.length;
	}

	public int width()
	{
		return pixels[0].length;
	}

	public int getPixel(int row, int col)
	{
		return pixels[row][col];
	}

	public void setPixel(int row, int col, int value)
	{
		pixels[row][col] = value;
	}

	boolean inside(int row, int col)
	{
		return row >= 0 && col >= 0 && row < height() && col < width();
	}

	/**
	 * The n x n block centred on the pixel; cells outside the picture are 0.
	 */
	public int[][] getNbyNsubmatrix(int row, int col, int n)
	{
		int[][] mat = new int[n][n];
		for (int i = 0; i < n; i++)
			for (int j = 0; j < n; j++)
				if (inside(row - n / 2 + i, col - n / 2 + j))
					mat[i][j] = pixels[row - n / 2 + i][col - n / 2 + j];
		return mat;
	}

	/**
	 * Each pixel becomes the mean of the n x n window around it, read from an integral image. Only
	 * pixels inside the picture count.
	 */
	public AImage meanLowpass(int n)
	{
		int h = height();
		int w = width();
		long[][] sum = new long[h + 1][w + 1];
		for (int i = 0; i < h; i++)
			for (int j = 0; j < w; j++)
				sum[i + 1][j + 1] = pixels[i][j] + sum[i][j + 1] + sum[i + 1][j] - sum[i][j];

		AImage mean = new AImage(h, w);
		for (int i = 0; i < h; i++)
		{
			int top = Math.max(0, i - n / 2);
			int bottom = Math.min(h, i - n / 2 + n);
			for (int j = 0; j < w; j++)
			{
				int left = Math.max(0, j - n / 2);
				int right = Math.min(w, j - n / 2 + n);
				long total = sum[bottom][right] - sum[top][right] - sum[bottom][left] + sum[top][left];
				mean.pixels[i][j] = (int) Math.round((double) total / ((bottom - top) * (right - left)));
			}
		}
		return mean;
	}

	public void invert()
	{
		for (int[] row : pixels)
			for (int j = 0; j < row.length; j++)
				row[j] = 255 - row[j];
	}

	/**
	 * A pixel darker than the mean of its window minus c becomes structure (255), the rest 0.
	 */
	public AImage fastMeanThresholding(int windowSize, double c)
	{
		AImage mean = meanLowpass(windowSize);
		for (int i = 0; i < height(); i++)
			for (int j = 0; j < width(); j++)
				mean.pixels[i][j] = pixels[i][j] < mean.pixels[i][j] - c ? 255 : 0;
		return mean;
	}

	/**
	 * The 8-connected pieces of pixels equal to value, or of all non-zero pixels when value is
	 * null. Pieces with fewer than minSize points are left out.
	 */
	public ArrayList<ArrayList<Point>> findconnectedcompnents(Integer value, int minSize)
	{
		ArrayList<ArrayList<Point>> components = new ArrayList<ArrayList<Point>>();
		boolean[][] seen = new boolean[height()][width()];
		for (int i = 0; i < height(); i++)
			for (int j = 0; j < width(); j++)
			{
				if (seen[i][j] || !matches(i, j, value))
					continue;
				ArrayList<Point> component = new ArrayList<Point>();
				ArrayDeque<Point> queue = new ArrayDeque<Point>();
				seen[i][j] = true;
				queue.add(new Point(j, i));
				while (!queue.isEmpty())
				{
					Point p = queue.poll();
					component.add(p);
					for (int di = -1; di <= 1; di++)
						for (int dj = -1; dj <= 1; dj++)
						{
							int row = p.y + di;
							int col = p.x + dj;
							if (inside(row, col) && !seen[row][col] && matches(row, col, value))
							{
								seen[row][col] = true;
								queue.add(new Point(col, row));
							}
						}
				}
				if (component.size() >= minSize)
					components.add(component);
			}
		return components;
	}

	boolean matches(int row, int col, Integer value)
	{
		return value == null ? pixels[row][col] != 0 : pixels[row][col] == value;
	}

	/**
	 * Fills with 255 each piece of background that does not touch the border, has fewer than
	 * maxHoleSize pixels and fits in a windowSize x windowSize box. Returns null on an unexpected
	 * error.
	 */
	public AImage fillsmallholes(int windowSize, int maxHoleSize)
	{
		try
		{
			AImage filled = new AImage(this);
			for (ArrayList<Point> hole : findconnectedcompnents(0, 0))
			{
				int top = height(), bottom = -1, left = width(), right = -1;
				for (Point p : hole)
				{
					top = Math.min(top, p.y);
					bottom = Math.max(bottom, p.y);
					left = Math.min(left, p.x);
					right = Math.max(right, p.x);
				}
				if (top > 0 && left > 0 && bottom < height() - 1 && right < width() - 1
						&& hole.size() < maxHoleSize && bottom - top < windowSize
						&& right - left < windowSize)
					for (Point p : hole)
						filled.pixels[p.y][p.x] = 255;
			}
			return filled;
		} catch (RuntimeException e)
		{
			e.printStackTrace();
			return null;
		}
	}
}
