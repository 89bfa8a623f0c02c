/*
 * Splits a skeleton image into connected point groups and turns the largest group into a Graph of
 * key points. setSkeleton loads every structure pixel. getAllSkeletons peels off groups by
 * following neighbours and replaces the held skeleton with the biggest one. buildGraph then walks
 * that group depth-first, adding an edge whenever it passes near an endpoint or intersection. The
 * visited list is shared across all buildGraph calls, so restVisited must be called before a
 * second walk.
 */
package org.obvavik.skeletonprocessor;

import java.awt.Point;
import java.util.ArrayList;

import org.obvavik.graphprocessor.Edge;
import org.obvavik.graphprocessor.Graph;
import org.obvavik.imageprocessor.AImage;

public class SkeletonProcessor
{
	AImage skeletonimg;
	Graph graph;
	ArrayList<Point> visited;
	Skeleton skeleton;

	public SkeletonProcessor()
	{
		visited = new ArrayList<Point>();
		graph = new Graph();

	}

	public void restVisited()
	{
		visited.clear();
	}

	public Graph getGraph()
	{
		return graph;
	}

	public void setGraph(Graph graph)
	{
		this.graph = graph;
	}

	public Skeleton getSkeleton()
	{
		return skeleton;
	}

	public void setSkeleton(AImage img)
	{
		skeletonimg = img;
		skeleton = new Skeleton(img, 3);
	}

	/**
	 * Recursive depth-first walk over unvisited neighbours. When a neighbour lies closer than 2 to
	 * a key point, which includes one diagonal step of about 1.41, an edge joins that key point to
	 * lastPoint. That key point then becomes lastPoint for the rest of this branch and for the
	 * later neighbours in this frame.
	 */
	public void buildGraph(Point currentPoint, Point lastPoint)
	{

		ArrayList<Point> neighbors = skeleton.getNeighbors(currentPoint, 3);

		int neighbors_size = neighbors.size();

		for (int i = 0; i < neighbors_size; i++)
		{
			Point nPoint = neighbors.get(i);
			if (!visited.contains(nPoint))
			{

				visited.add(nPoint);

				// how to check the last path to nothing?
				Point nearstPoint = skeleton.getNearst(nPoint, 2);

				if (nearstPoint != null)
				{
					Edge edge = new Edge(nearstPoint, lastPoint);
					graph.addEdge(edge);

					lastPoint = nearstPoint;
				}

				buildGraph(nPoint, lastPoint);
			}

		}

	}

	/**
	 * Classifies by neighbour count in the main skeleton: 0 is an endpoint and 2 or more is an
	 * intersection. The point is removed from the main slaps before recursing so later searches do
	 * not find it again, and a neighbour that an earlier branch already took is not followed again.
	 */
	public void follow(Point currentPoint, Skeleton mainskeleton,
			Skeleton newSkeleton)
	{

		ArrayList<Point> neighbors = mainskeleton.getNeighbors(currentPoint, 3);

		int neighbors_size = neighbors.size();
		newSkeleton.addSlapPoint(currentPoint);

		// For a line a-b-c followed from a, a and b each see one remaining neighbour and stay
		// plain slaps, while c sees none once b is gone and so becomes an endpoint.
		if (neighbors_size == 0)
			newSkeleton.addEndPoint(currentPoint);
		else if (neighbors_size >= 2)
			newSkeleton.addIntersectionPoint(currentPoint);
		mainskeleton.slaps.remove(currentPoint);

		for (int i = 0; i < neighbors_size; i++)
		{

			Point np = neighbors.get(i);

			if (mainskeleton.slaps.contains(np))
				follow(np, mainskeleton, newSkeleton);

		}
	}

	/**
	 * Needs at least one component, because sks.get(maxindex) is read even when none were found.
	 * When sizes are equal the earlier component wins, since the comparison is strict.
	 */
	public ArrayList<Skeleton> getAllSkeletons(AImage skeletonImage,
			int minSkeletonSize)
	{
		ArrayList<Skeleton> sks = new ArrayList<Skeleton>();

		AImage copyforDetecingSkeletons = new AImage(skeletonImage);
		ArrayList<ArrayList<Point>> connectedComponents = copyforDetecingSkeletons
				.findconnectedcompnents(null,minSkeletonSize);
		int maxindex = 0;
		int maxskeleton = 0;
		for (int i = 0; i < connectedComponents.size(); i++)
		{
			Skeleton currentSkeleton = new Skeleton(connectedComponents.get(i));
			sks.add(currentSkeleton);
			if (maxskeleton < currentSkeleton.getLength())
			{
				maxskeleton = currentSkeleton.getLength();
				maxindex = i;

			}
			System.out.println("Skeletons Processed %:"
					+ ((double)i/connectedComponents.size()));
		}
		this.skeleton = sks.get(maxindex);
		return sks;
	}

	public ArrayList<Skeleton> getAllSkeletons()
	{

		ArrayList<Skeleton> sks = new ArrayList<Skeleton>();

		ArrayList<Point> points = skeleton.getSlaps();

		int maxindex = 0;
		int maxskeleton = 0;
		int i = 0;
		// Each pass creates a fresh iterator, so it always yields the current first slap. The loop
		// ends because follow removes that point and the rest of its group from the main skeleton.
		for (Point point; points.iterator().hasNext();)
		{
			point = points.iterator().next();
			Skeleton curreSkeleton = new Skeleton();
			curreSkeleton.addEndPoint(point);

			follow(point, skeleton, curreSkeleton);
			sks.add(curreSkeleton);
			if (maxskeleton < curreSkeleton.getLength())
			{
				maxskeleton = curreSkeleton.getLength();
				maxindex = i;

			}
			i++;
		}
		this.skeleton = sks.get(maxindex);

		return sks;
	}

	public void setSkeleton(Skeleton skeleton)
	{
		this.skeleton = skeleton;
	}

	public AImage getSkeletonimg()
	{
		return skeletonimg;
	}

	public void setSkeletonimg(AImage skeletonimg)
	{
		this.skeletonimg = skeletonimg;
	}

	public ArrayList<Point> getVisited()
	{
		return visited;
	}

	public void setVisited(ArrayList<Point> visited)
	{
		this.visited = visited;
	}

	/**
	 * For each edge no longer than threshold whose two ends both have at least two graph
	 * neighbours, only p1 is taken out of the skeleton's intersections.
	 */
	public void Unify(int threshold)
	{
		int graphlength = graph.getLength();
		for (int i = 0; i < graphlength; i++)
		{
			Edge e = graph.getEdge(i);
			Point p1 = e.getP1();
			Point p2 = e.getP2();

			if (p1.distance(p2) <= threshold)
			{
				if (graph.getVertixNeighbors(p1).size() >= 2
						&& graph.getVertixNeighbors(p2).size() >= 2)
				{
					// Unify
					skeleton.removeIntersectionPoint(p1);
				}
			}

		}
	}

	/**
	 * Each edge end with exactly two graph neighbours adds one, so a point that ends two edges is
	 * checked once per edge and can be counted twice.
	 */
	public int removeTransitionVertices()
	{
		int graphlength = graph.getLength();
		int removed = 0;
		for (int i = 0; i < graphlength; i++)
		{
			Edge e = graph.getEdge(i);
			Point p1 = e.getP1();
			Point p2 = e.getP2();

			if (graph.getVertixNeighbors(p1).size() == 2)
			{
				this.skeleton.removeEndPoint(p1);
				this.skeleton.removeIntersectionPoint(p1);
				removed++;

			}
			if (graph.getVertixNeighbors(p2).size() == 2)
			{
				this.skeleton.removeEndPoint(p2);
				this.skeleton.removeIntersectionPoint(p2);
				removed++;
			}

		}
		return removed;
	}

	/**
	 * An edge is a spike when one end has one graph neighbour, the other end has three or more,
	 * and its length is at most threshold. With a threshold of 10, an edge of length 8 qualifies,
	 * and its lone end is dropped from the key lists.
	 */
	public int removeSpikes(double threshold)
	{
		int graphlength = graph.getLength();
		int removed = 0;
		for (int i = 0; i < graphlength; i++)
		{
			Edge e = graph.getEdge(i);
			Point p1 = e.getP1();
			Point p2 = e.getP2();

			if (graph.getVertixNeighbors(p1).size() == 1)
			{
				if (graph.getVertixNeighbors(p2).size() >= 3)
				{
					if (p1.distance(p2) <= threshold)
					{
						this.skeleton.removeEndPoint(p1);
						this.skeleton.removeIntersectionPoint(p1);
						removed++;

					}

				}
			} else if (graph.getVertixNeighbors(p2).size() == 1
					&& graph.getVertixNeighbors(p1).size() >= 3)
			{
				if (p1.distance(p2) <= threshold)
				{
					this.skeleton.removeEndPoint(p2);
					this.skeleton.removeIntersectionPoint(p2);
					removed++;

				}

			}
		}
		return removed;
	}

}
