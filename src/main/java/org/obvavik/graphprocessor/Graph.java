package org.obvavik.graphprocessor;

import java.awt.Point;
import java.util.ArrayList;

public class Graph
{
	ArrayList<Edge> edges;

	public Graph()
	{
		edges = new ArrayList<Edge>();
	}

	public void addEdge(Edge edge)
	{
		edges.add(edge);
	}

	public int getLength()
	{
		return edges.size();
	}

	public Edge getEdge(int i)
	{
		return edges.get(i);
	}

	/**
	 * One point for each edge at p, so the size is p's degree.
	 */
	public ArrayList<Point> getVertixNeighbors(Point p)
	{
		ArrayList<Point> neighbors = new ArrayList<Point>();
		for (Edge e : edges)
		{
			if (e.getP1().equals(p))
				neighbors.add(e.getP2());
			else if (e.getP2().equals(p))
				neighbors.add(e.getP1());
		}
		return neighbors;
	}

	ArrayList<Point> vertices()
	{
		ArrayList<Point> vertices = new ArrayList<Point>();
		for (Edge e : edges)
		{
			if (!vertices.contains(e.getP1()))
				vertices.add(e.getP1());
			if (!vertices.contains(e.getP2()))
				vertices.add(e.getP2());
		}
		return vertices;
	}

	boolean joined(Point a, Point b)
	{
		for (Edge e : edges)
			if (e.joins(a, b))
				return true;
		return false;
	}

	/**
	 * Vertices no farther apart than distance become the first such vertex met. Edges that then
	 * join a vertex to itself or repeat another edge are dropped.
	 */
	public void removeDuplicates(int distance)
	{
		ArrayList<Point> kept = new ArrayList<Point>();
		ArrayList<Edge> old = edges;
		edges = new ArrayList<Edge>();
		for (Edge e : old)
		{
			Point p1 = merge(e.getP1(), kept, distance);
			Point p2 = merge(e.getP2(), kept, distance);
			if (!p1.equals(p2) && !joined(p1, p2))
				edges.add(new Edge(p1, p2));
		}
	}

	Point merge(Point p, ArrayList<Point> kept, int distance)
	{
		for (Point k : kept)
			if (k.distance(p) <= distance)
				return k;
		kept.add(p);
		return p;
	}

	/**
	 * Removes each vertex of degree 2 and joins its two neighbours, unless they are the same vertex
	 * or already joined. Returns how many vertices it removed.
	 */
	public int removetranstions()
	{
		int removed = 0;
		for (Point p : vertices())
		{
			ArrayList<Point> n = getVertixNeighbors(p);
			if (n.size() == 2 && !n.get(0).equals(n.get(1)) && !joined(n.get(0), n.get(1)))
			{
				edges.removeIf(e -> e.getP1().equals(p) || e.getP2().equals(p));
				edges.add(new Edge(n.get(0), n.get(1)));
				removed++;
			}
		}
		return removed;
	}

	/**
	 * Drops each edge no longer than length with one end of degree 1 and the other of degree 3 or
	 * more, the degrees read before any edge is dropped.
	 */
	public void removeSpikes(int length)
	{
		ArrayList<Edge> spikes = new ArrayList<Edge>();
		for (Edge e : edges)
		{
			int d1 = getVertixNeighbors(e.getP1()).size();
			int d2 = getVertixNeighbors(e.getP2()).size();
			if (((d1 == 1 && d2 >= 3) || (d2 == 1 && d1 >= 3))
					&& e.getP1().distance(e.getP2()) <= length)
				spikes.add(e);
		}
		edges.removeAll(spikes);
	}

	public GraphModel toGraphModel()
	{
		ArrayList<Point> vertices = vertices();
		ArrayList<int[]> indices = new ArrayList<int[]>();
		for (Edge e : edges)
			indices.add(new int[] { vertices.indexOf(e.getP1()), vertices.indexOf(e.getP2()) });
		return new GraphModel(vertices, indices);
	}
}
