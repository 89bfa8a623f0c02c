package org.obvavik.imageprocessor;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

public class ImageIO
{

	/**
	 * Each pixel becomes the mean of its red, green and blue. A file that cannot be read is
	 * rethrown unchecked.
	 */
	public static AImage getImageAsGrayscaledAImage(File file)
	{
		BufferedImage img;
		try
		{
			img = javax.imageio.ImageIO.read(file);
			if (img == null)
				throw new IOException("not a readable picture: " + file);
		} catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
		AImage gray = new AImage(img.getHeight(), img.getWidth());
		for (int i = 0; i < img.getHeight(); i++)
			for (int j = 0; j < img.getWidth(); j++)
			{
				int rgb = img.getRGB(j, i);
				gray.setPixel(i, j, (((rgb >> 16) & 255) + ((rgb >> 8) & 255) + (rgb & 255)) / 3);
			}
		return gray;
	}
}
