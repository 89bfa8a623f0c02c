package org.obvavik.graphprocessor;

import java.awt.Point;
import java.util.ArrayList;

/**
 * What the caller reads: the distinct vertices, and each edge as a pair of indices into them.
 */
public class GraphModel
{
	ArrayList<Point> vertices;
	ArrayList<int[]> edges;

	public GraphModel(ArrayList<Point> vertices, ArrayList<int[]> edges)
	{
		this.vertices = vertices;
		this.edges = edges;
	}

	public ArrayList<Point> getVertices()
	{
		return vertices;
	}

	public ArrayList<int[]> getEdges()
	{
		return edges;
	}
}
