/*
 * Checks ImageResizer's scaling against real PNG files and byte arrays written into a temporary
 * directory. Each case derives the output size from one uniform factor that keeps the aspect
 * ratio. Images already within the limit come back byte for byte unchanged.
 */
package com.alvivex.cm.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.alvivex.cm.utils.image.ImageResizer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;

public class PsImageResizerTest {

	/**
	 * Files.createTempDirectory throws a checked IOException from this initializer, which is why
	 * the constructor declares throws Exception.
	 */
	private final File dir = Files.createTempDirectory("img").toFile();

	public PsImageResizerTest() throws Exception {
	}

	private File image(String name, int width, int height) throws Exception {
		File f = new File(dir, name);
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", f);
		return f;
	}

	private static String size(BufferedImage img) {
		return img.getWidth() + "x" + img.getHeight();
	}

	@Test
	public void scalesFileByWidthAndKeepsSmallOnes() throws Exception {
		File wide = image("wide.png", 200, 100);
		File out = new File(dir, "out.png");
		// A width limit of 50 against 200 gives factor 0.25, so 200x100 becomes 50x25.
		ImageResizer.resize(wide, out, 50);
		assertEquals("50x25", size(ImageIO.read(out)));

		ImageResizer.resize(wide, out, 400);
		// A limit wider than the image produces an exact copy of the source, not a re-encoded
		// image.
		assertArrayEquals(Files.readAllBytes(wide.toPath()), Files.readAllBytes(out.toPath()));
	}

	@Test
	public void scalesFileIntoBox() throws Exception {
		File out = new File(dir, "out.png");
		ImageResizer.resize(image("wide.png", 200, 100), out, 100, 100);
		assertEquals("100x50", size(ImageIO.read(out)));
		ImageResizer.resize(image("tall.png", 50, 200), out, 100, 100);
		assertEquals("25x100", size(ImageIO.read(out)));
		// Factors are 800/1000 = 0.8 and 600/2000 = 0.3; the smaller one wins, giving 300x600.
		ImageResizer.resize(image("large.png", 1000, 2000), out, 800, 600);
		assertEquals("300x600", size(ImageIO.read(out)));

		File small = image("small.png", 20, 10);
		ImageResizer.resize(small, out, 100, 100);
		assertArrayEquals(Files.readAllBytes(small.toPath()), Files.readAllBytes(out.toPath()));
	}

	@Test
	public void scalesBytes() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(300, 150, BufferedImage.TYPE_INT_RGB), "png", png);
		byte[] data = png.toByteArray();

		// A 300x150 image in a 60x60 box scales by 0.2 to 60x30, and the ".jpg" name makes the
		// output JPEG even though the input bytes are PNG.
		byte[] scaled = ImageResizer.resize(data, "photo.jpg", 60, 60);
		assertEquals("60x30", size(ImageIO.read(new ByteArrayInputStream(scaled))));
		assertEquals("image/jpeg", java.net.URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(scaled)));
		// A box larger than the image returns content equal to the input bytes.
		assertArrayEquals(data, ImageResizer.resize(data, "photo.png", 600, 600));

		byte[] tall = Files.readAllBytes(image("tall.png", 50, 200).toPath());
		assertEquals("25x100", size(ImageIO.read(new ByteArrayInputStream(ImageResizer.resize(tall, "tall.png", 100, 100)))));
	}
}
