// Stand-in for the native TIFF decoder (libtiffdecoder) that the image viewer was built with, which can't be had:
// same class and methods, decoding in pure Java with mil.nga:tiff. A file it can't read gives a 1x1 picture.
package com.talririo.ui;

import java.io.File;
import java.util.List;

import mil.nga.tiff.FileDirectory;
import mil.nga.tiff.Rasters;
import mil.nga.tiff.TiffReader;

public class TiffDecoder {
	private static int[] sPixels = new int[1];
	private static int sWidth = 1;
	private static int sHeight = 1;

	public static int nativeTiffOpen(String path) {
		nativeTiffClose();
		try {
			FileDirectory dir = TiffReader.readTiff(new File(path)).getFileDirectory();
			Rasters rasters = dir.readRasters();
			int width = rasters.getWidth();
			int height = rasters.getHeight();
			Integer photometric = dir.getPhotometricInterpretation();
			List<Integer> colorMap = dir.getColorMap();
			long max = (1L << rasters.getBitsPerSample().get(0)) - 1;
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					Number[] s = rasters.getPixel(x, y);
					int r, g, b;
					if (colorMap != null && photometric != null && photometric == 3) {
						int i = s[0].intValue();
						int n = colorMap.size() / 3;
						r = colorMap.get(i) >> 8;
						g = colorMap.get(n + i) >> 8;
						b = colorMap.get(2 * n + i) >> 8;
					} else if (s.length >= 3) {
						r = scale(s[0], max);
						g = scale(s[1], max);
						b = scale(s[2], max);
					} else {
						r = g = b = (photometric != null && photometric == 0) ? 255 - scale(s[0], max) : scale(s[0], max);
					}
					pixels[y * width + x] = 0xFF000000 | (r << 16) | (g << 8) | b;
				}
			}
			sPixels = pixels;
			sWidth = width;
			sHeight = height;
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	private static int scale(Number sample, long max) {
		return (int) (sample.longValue() * 255 / max);
	}

	public static int[] nativeTiffGetBytes() {
		return sPixels;
	}

	public static int nativeTiffGetWidth() {
		return sWidth;
	}

	public static int nativeTiffGetHeight() {
		return sHeight;
	}

	public static void nativeTiffClose() {
		sPixels = new int[1];
		sWidth = 1;
		sHeight = 1;
	}
}
