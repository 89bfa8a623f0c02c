/*
 * End-to-end check: a cross of 7-pixel strokes is drawn on a 200x200 picture, saved as PNG in a
 * temporary folder and turned into a graph, once on a light and once on a dark background; the
 * graph must have five vertices, a degree-4 centre and four degree-1 ends, each within 6 pixels of
 * where it was drawn.
 */
package org.obvavik.skeletonprocessor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.obvavik.graphprocessor.GraphModel;

class GraphProducerTest
{
	@TempDir
	Path folder;

	@Test
	void crossBecomesOneJunctionAndFourEnds() throws Exception
	{
		for (boolean dark : new boolean[] { false, true })
		{
			BufferedImage picture = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = picture.createGraphics();
			g.setColor(dark ? Color.BLACK : Color.WHITE);
			g.fillRect(0, 0, 200, 200);
			g.setColor(dark ? Color.WHITE : Color.BLACK);
			g.setStroke(new BasicStroke(7));
			g.drawLine(100, 30, 100, 170);
			g.drawLine(30, 100, 170, 100);
			File file = folder.resolve("cross" + dark + ".png").toFile();
			javax.imageio.ImageIO.write(picture, "png", file);

			// Smallest branch 12 and smoothing 3, with the dark flag matching the background
			// colour drawn above.
			GraphModel model = GraphProducer.FromImage2GraphModel(file, 12, dark, 3);

			assertEquals(5, model.getVertices().size());
			// Degrees come from how often each vertex index appears in the edge pairs.
			int[] degree = new int[5];
			for (int[] edge : model.getEdges())
			{
				degree[edge[0]]++;
				degree[edge[1]]++;
			}
			Point[] expected = { new Point(100, 100), new Point(100, 30), new Point(100, 170),
					new Point(30, 100), new Point(170, 100) };
			for (Point e : expected)
			{
				int i = nearest(model, e);
				assertEquals(e.equals(expected[0]) ? 4 : 1, degree[i], "degree at " + e);
				assertEquals(0, model.getVertices().get(i).distance(e), 6, "vertex near " + e);
			}
		}
	}

	/**
	 * Linear search, where on equal distances the lower index is kept.
	 */
	static int nearest(GraphModel model, Point p)
	{
		int best = 0;
		for (int i = 1; i < model.getVertices().size(); i++)
			if (model.getVertices().get(i).distance(p) < model.getVertices().get(best).distance(p))
				best = i;
		return best;
	}
}
