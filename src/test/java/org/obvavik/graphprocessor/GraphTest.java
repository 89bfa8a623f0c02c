/*
 * Tests Graph's clean-ups on small graphs, where graph() reads each four numbers as x1, y1, x2, y2
 * of one edge.
 */
package org.obvavik.graphprocessor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Point;

import org.junit.jupiter.api.Test;

class GraphTest
{
	static Graph graph(int... xy)
	{
		Graph g = new Graph();
		for (int i = 0; i < xy.length; i += 4)
			g.addEdge(new Edge(new Point(xy[i], xy[i + 1]), new Point(xy[i + 2], xy[i + 3])));
		return g;
	}

	@Test
	void removeDuplicatesMergesNearVertices()
	{
		// (1,1) lies 1.41 from (0,0) and merges into it, so the first edge becomes a loop and is
		// dropped and the third repeats the second, leaving (0,0)-(20,0) and (0,0)-(0,30).
		Graph g = graph(0, 0, 1, 1, 1, 1, 20, 0, 20, 0, 0, 0, 0, 0, 0, 30);

		g.removeDuplicates(2);

		assertEquals(2, g.getLength());
		assertEquals(2, g.getVertixNeighbors(new Point(0, 0)).size());
	}

	@Test
	void removetranstionsJoinsChainsAndKeepsLoops()
	{
		// (10,0) and then (20,0) are absorbed, leaving (0,0)-(30,0) with two degree-1 ends.
		Graph chain = graph(0, 0, 10, 0, 10, 0, 20, 0, 20, 0, 30, 0);
		assertEquals(2, chain.removetranstions());
		assertEquals(1, chain.getLength());
		assertEquals(0, chain.removetranstions());

		// Removing (0,0) leaves a triangle whose neighbour pairs are all joined, so nothing more
		// goes.
		Graph loop = graph(0, 0, 10, 0, 10, 0, 10, 10, 10, 10, 0, 10, 0, 10, 0, 0);
		assertEquals(1, loop.removetranstions());
		assertEquals(3, loop.getLength());
		assertEquals(0, loop.removetranstions());
	}

	@Test
	void removeSpikesDropsOnlyShortSpursAtJunctions()
	{
		// (5,0) hangs 5 from the degree-3 origin and goes, while (0,40)-(0,45) stays because
		// (0,40) has degree 2.
		Graph g = graph(0, 0, 5, 0, 0, 0, 0, 40, 0, 0, -40, 0, 0, 40, 0, 45);

		g.removeSpikes(10);

		assertEquals(3, g.getLength());
		assertEquals(0, g.getVertixNeighbors(new Point(5, 0)).size());
		assertEquals(1, g.getVertixNeighbors(new Point(0, 45)).size());
	}
}
