/*
 * An undirected segment between two points; joins matches it in either order, which Graph.joined
 * uses to spot repeated edges.
 */
package org.obvavik.graphprocessor;

import java.awt.Point;

public class Edge
{
	Point p1;
	Point p2;

	public Edge(Point p1, Point p2)
	{
		this.p1 = p1;
		this.p2 = p2;
	}

	public Point getP1()
	{
		return p1;
	}

	public Point getP2()
	{
		return p2;
	}

	boolean joins(Point a, Point b)
	{
		return (p1.equals(a) && p2.equals(b)) || (p1.equals(b) && p2.equals(a));
	}
}
