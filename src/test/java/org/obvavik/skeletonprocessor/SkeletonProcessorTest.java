/*
 * Tests SkeletonProcessor on picking the longest skeleton, turning a T-shaped skeleton into a
 * three-edge star, and dropping spikes, transition vertices and close intersections together with
 * the Skeleton's point lists.
 */
package org.obvavik.skeletonprocessor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;

import org.junit.jupiter.api.Test;
import org.obvavik.graphprocessor.Edge;
import org.obvavik.graphprocessor.Graph;
import org.obvavik.imageprocessor.AImage;

class SkeletonProcessorTest
{
	@Test
	void keepsTheLongerOfTwoLines()
	{
		// Two unconnected horizontal lines, 10 pixels on row 5 and 30 on row 20.
		AImage img = new AImage(40, 40);
		for (int j = 5; j < 15; j++)
			img.setPixel(5, j, 255);
		for (int j = 5; j < 35; j++)
			img.setPixel(20, j, 255);
		SkeletonProcessor processor = new SkeletonProcessor();

		processor.setSkeleton(img);
		// The 30-pixel line is expected to be chosen, with (20,20), a point on it, among its
		// slaps.
		processor.getAllSkeletons(img, 5);
		assertEquals(30, processor.getSkeleton().getLength());
		assertTrue(processor.getSkeleton().getSlaps().contains(new Point(20, 20)));
		assertTrue(processor.getSkeleton().getIntersections().isEmpty());

		// The no-argument call is expected to return both pieces and still leave the longer one
		// current.
		processor.setSkeleton(img);
		assertEquals(2, processor.getAllSkeletons().size());
		assertEquals(30, processor.getSkeleton().getLength());
	}

	@Test
	void tSkeletonBecomesOneJunctionAndThreeEnds()
	{
		AImage img = new AImage(40, 40);
		for (int j = 5; j < 35; j++)
			img.setPixel(5, j, 255);
		for (int i = 5; i < 35; i++)
			img.setPixel(i, 20, 255);
		SkeletonProcessor processor = new SkeletonProcessor();
		processor.setSkeleton(img);
		processor.getAllSkeletons();
		assertEquals(3, processor.getSkeleton().getEndpoints().size());
		Point start = processor.getSkeleton().getEndpoints().get(0);

		processor.buildGraph(start, start);
		int removed = 1;
		// The clean-ups repeat until removetranstions removes nothing, since a merge or a dropped
		// spike can leave new degree-2 vertices.
		while (removed > 0)
		{
			processor.getGraph().removeDuplicates(2);
			removed = processor.getGraph().removetranstions();
			processor.getGraph().removeSpikes(12);
		}

		Graph graph = processor.getGraph();
		assertEquals(3, graph.getLength());
		// In the star every edge has one degree-1 end, so if P1 is that end the junction is P2.
		Point junction = graph.getEdge(0).getP1();
		if (graph.getVertixNeighbors(junction).size() == 1)
			junction = graph.getEdge(0).getP2();
		assertEquals(3, graph.getVertixNeighbors(junction).size());
		assertTrue(junction.distance(20, 5) <= 2, "junction at " + junction);
	}

	@Test
	void cleanUpsTakePointsOutOfTheSkeleton()
	{
		// a and b lie 2 apart and both have degree 3, m has degree 2, e1 and e2 hang 10 from a,
		// and e4 hangs 30 from b.
		Point a = new Point(10, 10), b = new Point(12, 10), m = new Point(20, 10);
		Point e1 = new Point(10, 0), e2 = new Point(0, 10), e3 = new Point(30, 10), e4 = new Point(12, 40);
		Graph graph = new Graph();
		graph.addEdge(new Edge(a, b));
		graph.addEdge(new Edge(e1, a));
		graph.addEdge(new Edge(a, e2));
		graph.addEdge(new Edge(b, m));
		graph.addEdge(new Edge(m, e3));
		graph.addEdge(new Edge(b, e4));
		Skeleton skeleton = new Skeleton();
		for (Point p : new Point[] { a, b, m })
			skeleton.addIntersectionPoint(p);
		for (Point p : new Point[] { e1, e2, e3, e4 })
			skeleton.addEndPoint(p);
		SkeletonProcessor processor = new SkeletonProcessor();
		processor.setGraph(graph);
		processor.setSkeleton(skeleton);

		// Only e1-a and a-e2 are at most 11 long with a degree-1 end on a degree-3 vertex, and
		// their ends are expected to leave the endpoint list.
		assertEquals(2, processor.removeSpikes(11));
		assertEquals(2, skeleton.getEndpoints().size());
		assertFalse(skeleton.getEndpoints().contains(e1) || skeleton.getEndpoints().contains(e2));

		assertEquals(2, processor.removeTransitionVertices());
		assertFalse(skeleton.getIntersections().contains(m));

		processor.Unify(3);
		// a and b are 2 apart, within 3, so one intersection, b, is expected to remain.
		assertEquals(1, skeleton.getIntersections().size());
		assertTrue(skeleton.getIntersections().contains(b));
	}
}
