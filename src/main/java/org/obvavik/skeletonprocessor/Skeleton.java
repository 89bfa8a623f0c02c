/*
 * Holds one thinned shape as point lists: every shape point goes in slaps, and the points with one
 * neighbour or with many are also listed in endpoints or intersections. A point's kind is read
 * back by list membership. Neighbours are found by probing the block around a point against slaps,
 * so slaps must hold every structure point for lookups to work. The constructors build a skeleton
 * empty, from an image scan or from a ready list, and getNearst and clearSpikes query or prune the
 * key points.
 */
package org.obvavik.skeletonprocessor;

import java.awt.Point;
import java.util.ArrayList;

import org.obvavik.imageprocessor.AImage;

public class Skeleton
{

	/**
	 * getPixelType(int[][]) treats this pixel value as background; any other value counts as
	 * structure.
	 */
	static final int BACKGRGOUND_PIXEL = 0;
	ArrayList<Point> intersections;
	ArrayList<Point> slaps;
	ArrayList<Point> endpoints;

	/**
	 * define the pixle type: background / intersection / slap / endpoint
	 * 
	 */
	public enum PIXEL_TYPE
	{
		INTERSECTION, SLAP, ENDPOINT, BACKGROURND
	};

	public int getLength()
	{
		return slaps.size();
	}

	public ArrayList<Point> getEndpoints()
	{
		return endpoints;
	}

	public ArrayList<Point> getIntersections()
	{
		return intersections;
	}

	public ArrayList<Point> getSlaps()
	{
		return slaps;
	}

	public Skeleton()
	{
		intersections = new ArrayList<Point>();
		slaps = new ArrayList<Point>();
		endpoints = new ArrayList<Point>();
	}

	/**
	 * Each add skips a point already in its list, found by a linear contains scan, so the lists
	 * hold no duplicates and adding costs time in proportion to list length.
	 */
	public void addSlapPoint(Point p)
	{
		if (!slaps.contains(p))
			slaps.add(p);
	}

	public void addIntersectionPoint(Point p)
	{
		if (!intersections.contains(p))
			intersections.add(p);
	}

	public void addEndPoint(Point p)
	{
		if (!endpoints.contains(p))
			endpoints.add(p);
	}

	public void removeSlapPoint(Point p)
	{
		this.slaps.remove(p);
	}

	public void removeIntersectionPoint(Point p)
	{
		this.intersections.remove(p);
	}

	public void removeEndPoint(Point p)
	{
		this.endpoints.remove(p);
	}

	/**
	 * Scans rows and columns starting from 1 and stores each non-background centre as
	 * Point(column, row). Only slaps is filled here; endpoints and intersections stay empty.
	 */
	public Skeleton(AImage img, int windowsize)
	{
		intersections = new ArrayList<Point>();
		slaps = new ArrayList<Point>();
		endpoints = new ArrayList<Point>();
		int h = img.height();
		int w = img.width();
		for (int i = 1; i < h; i++)
		{
			for (int j = 1; j < w; j++)
			{
				int[][] mat = img.getNbyNsubmatrix(i, j, windowsize);
				if (getPixelType(mat) != PIXEL_TYPE.BACKGROURND)
				{
					slaps.add(new Point(j, i));
				}

			}

		}
	}

	/**
	 * The given list itself becomes slaps. One neighbour makes an endpoint, three or more make an
	 * intersection, and an isolated point goes in neither list.
	 */
	public Skeleton(ArrayList<Point> points)
	{
		intersections = new ArrayList<Point>();
		endpoints = new ArrayList<Point>();
		this.slaps = points;

		int size = points.size();

		for (int i = 0; i < size; i++)
		{
			Point currentPoint = points.get(i);
			ArrayList<Point> neighbors = getNeighbors(currentPoint, 3);

			if (neighbors.size() == 1)
			{
				endpoints.add(currentPoint);

			} else if (neighbors.size() > 2)
			{
				intersections.add(currentPoint);

			}

		}
	}

	public PIXEL_TYPE getPixelType(Point p)
	{
		if (!slaps.contains(p))
			return PIXEL_TYPE.BACKGROURND;
		if (intersections.contains(p))
			return PIXEL_TYPE.INTERSECTION;
		if (endpoints.contains(p))
			return PIXEL_TYPE.ENDPOINT;
		return PIXEL_TYPE.SLAP;

	}

	/**
	 * Unlike the one-argument form, this never returns BACKGROURND: a point in neither key list is
	 * reported as SLAP, and neighbors_size is not read.
	 */
	public PIXEL_TYPE getPixelType(Point p, int neighbors_size)
	{
		if (intersections.contains(p))
			return PIXEL_TYPE.INTERSECTION;
		if (endpoints.contains(p))
			return PIXEL_TYPE.ENDPOINT;
		return PIXEL_TYPE.SLAP;

	}

	/**
	 * Counts non-background cells around the centre cell; in a 3x3 window the centre is mat[1][1].
	 * A count of 1 gives ENDPOINT, 3 or more gives INTERSECTION, and 0 or 2 gives SLAP.
	 */
	public PIXEL_TYPE getPixelType(int[][] mat)
	{
		int isize = mat.length;
		int jsize = mat[0].length;

		int imid = isize / 2;
		int jmid = jsize / 2;
		if (mat[imid][jmid] == Skeleton.BACKGRGOUND_PIXEL)
			return PIXEL_TYPE.BACKGROURND;

		int count = 0;
		for (int i = 0; i < isize; i++)
		{
			for (int j = 0; j < jsize; j++)
			{
				if (!(i == imid && j == jmid))
				{
					if (mat[i][j] != Skeleton.BACKGRGOUND_PIXEL)
					{
						count++;
					}
				}
			}

		}

		if (count == 1)
			return PIXEL_TYPE.ENDPOINT;
		if (count > 2)
			return PIXEL_TYPE.INTERSECTION;
		return PIXEL_TYPE.SLAP;

	}

	/**
	 * Offsets run from -1 to neighborhoodRange - 2, so a range of 3 covers the full 3x3 block
	 * around p. A probed point counts as a neighbour only if it is in slaps.
	 */
	public ArrayList<Point> getNeighbors(Point p, int neighborhoodRange)
	{
		ArrayList<Point> neighbors = new ArrayList<Point>();

		for (int i = -1; i < neighborhoodRange - 1; i++)
			for (int j = -1; j < neighborhoodRange - 1; j++)
			{
				Point point = new Point(i + p.x, j + p.y);
				if (!p.equals(point)
						&& getPixelType(point) != PIXEL_TYPE.BACKGROURND)
				{
					neighbors.add(point);
				}

			}

		return neighbors;

	}

	/**
	 * Returns the intersection or endpoint nearest to p, counting only points strictly closer than
	 * range. On a tie the first met wins, intersections before endpoints. Returns null when nothing
	 * qualifies.
	 */
	public Point getNearst(Point p, int range)
	{
		int size = this.intersections.size();
		Point nearst = null;

		for (int i = 0; i < size; i++)
		{
			Point point = this.intersections.get(i);
			if (point.distance(p) < range)
			{
				if (nearst == null || point.distance(p) < nearst.distance(p))
				{
					nearst = point;
				}
			}
		}

		size = this.endpoints.size();

		for (int i = 0; i < size; i++)
		{
			Point point = this.endpoints.get(i);
			if (point.distance(p) < range)
			{
				if (nearst == null || point.distance(p) < nearst.distance(p))
				{
					nearst = point;
				}
			}
		}
		return nearst;
	}

	/**
	 * Keeps only the endpoints that lie farther than length from every intersection; with a length
	 * of 5, an endpoint exactly 5 away is dropped. Intersections and slaps are left unchanged.
	 */
	public void clearSpikes(double length)
	{
		int intersectionsSize = intersections.size();
		int endpointSize = endpoints.size();
		ArrayList<Point> newendpoints = new ArrayList<Point>();

		for (int j = 0; j < endpointSize; j++)

		{
			boolean add = true;
			Point p1 = endpoints.get(j);
			for (int i = 0; i < intersectionsSize; i++)
			{
				Point p2 = intersections.get(i);
				if (p1.distance(p2) <= length)
				{
					add = false;
					break;
				}
			}
			if (add)
			{
				newendpoints.add(p1);
			}

		}

		this.endpoints = newendpoints;
	}
	

}
