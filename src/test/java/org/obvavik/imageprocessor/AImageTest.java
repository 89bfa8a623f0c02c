/*
 * Tests AImage thresholding, hole filling and component search on small made-up pictures.
 */
package org.obvavik.imageprocessor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class AImageTest
{
	static AImage filled(int height, int width, int value)
	{
		AImage img = new AImage(height, width);
		for (int i = 0; i < height; i++)
			for (int j = 0; j < width; j++)
				img.setPixel(i, j, value);
		return img;
	}

	@Test
	void thresholdingMarksTheDarkLineOnly()
	{
		// At (15,3) the window spans rows 10..20 and columns 0..8, its mean 255*10/11 rounds to
		// 232, and 0 < 227 marks the line, while white pixels never fall below their mean.
		AImage img = filled(30, 30, 255);
		for (int j = 0; j < 30; j++)
			img.setPixel(15, j, 0);

		AImage bw = img.fastMeanThresholding(11, 5.0);

		assertEquals(255, bw.getPixel(15, 3));
		assertEquals(0, bw.getPixel(14, 3));
		assertEquals(0, bw.getPixel(3, 3));
	}

	@Test
	void fillsOnlySmallEnclosedHoles()
	{
		AImage img = filled(30, 30, 255);
		img.setPixel(5, 5, 0);
		img.setPixel(5, 6, 0);
		for (int i = 10; i < 20; i++)
			for (int j = 10; j < 20; j++)
				img.setPixel(i, j, 0);
		img.setPixel(0, 20, 0);

		// The two-pixel hole is filled, the 100-pixel square fails size < 50, the row-0 pixel
		// touches the border, and the source stays unchanged.
		AImage result = img.fillsmallholes(111, 50);

		assertEquals(255, result.getPixel(5, 6));
		assertEquals(0, result.getPixel(15, 15));
		assertEquals(0, result.getPixel(0, 20));
		assertEquals(0, img.getPixel(5, 6));
	}

	@Test
	void componentsJoinDiagonalsAndDropSmallPieces()
	{
		AImage img = new AImage(10, 10);
		img.setPixel(1, 1, 255);
		img.setPixel(2, 2, 255);
		img.setPixel(3, 3, 7);
		img.setPixel(8, 8, 255);

		// The three diagonal pixels form one piece when any non-zero value counts, and the lone
		// (8,8) is too small.
		assertEquals(3, img.findconnectedcompnents(null, 2).get(0).size());
		assertEquals(1, img.findconnectedcompnents(null, 2).size());
		assertEquals(2, img.findconnectedcompnents(255, 0).size());
	}
}
