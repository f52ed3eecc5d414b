/*
 * Plain record of an image object's attributes: format codes, image and thumbnail sizes and
 * dimensions, bit depth, channel count, protection, colour space and compression codes,
 * association values, and text fields for the file name, keywords and dates.
 */
package com.main.camera.data;

public class ImageInfo {
    public int objectFormat;
    public long imageSize;
    public int thumbFormat;
    public int thumbCompressedSize;
    public int thumbWidth;
    public int thumbHeight;
    public int imageWidth;
    public int imageHeight;
    public int imagePixelWidth;
    public char bitDepth;
    public int numberOfChannels;
    public char protectionType;
    public char colorSpace;
    public int sequenceNumber;
    public char compressionType;
    public int associationType;
    public int associationDesc;
    public int keywordsLength;
    public int modificationType;
    public String filename;
    public String keywords;
    public String captureDateText;
    public String modificationDateText;
}
