/*
 * Checks that getNearst returns the closest intersection within the radius, or null when none lies
 * that close.
 */
package org.obvavik.skeletonprocessor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Point;

import org.junit.jupiter.api.Test;

class SkeletonTest
{
	@Test
	void getNearstReturnsTheNearestPointInRange()
	{
		Skeleton single = new Skeleton();
		single.addIntersectionPoint(new Point(5, 5));
		assertEquals(new Point(5, 5), single.getNearst(new Point(5, 5), 2));

		Skeleton three = new Skeleton();
		three.addIntersectionPoint(new Point(0, 0));
		three.addIntersectionPoint(new Point(11, 11));
		three.addIntersectionPoint(new Point(10, 11));
		// (10,11) is 1 away against 1.41 for (11,11), so it wins though added later, while (30,30)
		// has nothing within 2.
		assertEquals(new Point(10, 11), three.getNearst(new Point(10, 10), 2));
		assertNull(three.getNearst(new Point(30, 30), 2));
	}
}
