package stubcamera;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import javax.imageio.ImageIO;

/**
 * Stand-in for the camera's memory card: the JPEG files of a folder, served as the PTP objects
 * DCIM/<folder>/<file> of one storage (a DCIM association, a sub-folder association named like the
 * folder, then the files in name order). It builds the PTP datasets from the files themselves:
 * sizes, pixel sizes and dates from the file, and thumbnails as smaller JPEGs made with javax.imageio.
 */
class ObjectStore {
    static final int STORAGE_ID = 0x00010001;
    static final int ASSOCIATION = 0x3001;
    static final int EXIF_JPEG = 0x3801;
    static final int QUICKTIME = 0x300D;
    static final int JFIF = 0x3808;
    static final int ROOT = 0xFFFFFFFF;
    private static final int THUMB_SIDE = 160;

    /** One object: an association (file null) or a picture. */
    static final class Entry {
        final int handle, parent, format;
        final String name;
        final File file;
        int width, height, thumbWidth, thumbHeight;
        byte[] thumb;
        BufferedImage frame; // a movie's first frame, its thumbnail

        Entry(int handle, int parent, int format, String name, File file) {
            this.handle = handle;
            this.parent = parent;
            this.format = format;
            this.name = name;
            this.file = file;
        }
    }

    private final File folder;
    private final List<Entry> entries = new ArrayList<>();

    ObjectStore(File folder) throws IOException {
        this.folder = folder;
        File[] files = folder.listFiles((dir, name) -> name.toLowerCase().matches(".*\\.jpe?g"));
        if (files == null) throw new IOException("no pictures folder: " + folder);
        Arrays.sort(files);
        entries.add(new Entry(1, 0, ASSOCIATION, "DCIM", null));
        entries.add(new Entry(2, 1, ASSOCIATION, folder.getName(), null));
        for (File f : files) entries.add(new Entry(entries.size() + 1, 2, EXIF_JPEG, f.getName(), f));
    }

    /** Adds a file written to the folder (a capture, or a movie with its first frame) and returns its object. */
    synchronized Entry add(File file, int format, BufferedImage frame) {
        Entry e = new Entry(entries.size() + 1, 2, format, file.getName(), file);
        e.frame = frame;
        entries.add(e);
        return e;
    }

    synchronized Entry get(long handle) {
        for (Entry e : entries) if (e.handle == (int) handle) return e;
        return null;
    }

    /** Handles of the objects with the format (0: any) in the association (ROOT: top level, 0: anywhere). */
    synchronized List<Integer> handles(long format, long parent) {
        List<Integer> list = new ArrayList<>();
        for (Entry e : entries) {
            boolean inParent = parent == 0 || e.parent == ((int) parent == ROOT ? 0 : (int) parent);
            if (inParent && (format == 0 || e.format == (int) format)) list.add(e.handle);
        }
        return list;
    }

    /** The StorageInfo dataset, from the space of the pictures folder's disk. */
    synchronized byte[] storageInfo() {
        long total = 0, count = 0;
        for (Entry e : entries) if (e.file != null) { total += e.file.length(); count++; }
        long free = folder.getUsableSpace();
        ByteBuffer b = buffer();
        b.putShort((short) 4).putShort((short) 3).putShort((short) 0);
        b.putLong(folder.getTotalSpace()).putLong(free).putInt((int) Math.min(Integer.MAX_VALUE, total == 0 ? 0 : free * count / total));
        string(b, "SD card");
        string(b, "");
        return bytes(b);
    }

    /** The ObjectInfo dataset of the object. */
    byte[] objectInfo(Entry e) throws IOException {
        if (e.file != null) thumbnail(e);
        ByteBuffer b = buffer();
        b.putInt(STORAGE_ID).putShort((short) e.format).putShort((short) 0);
        b.putInt(e.file == null ? 0 : (int) e.file.length());
        b.putShort((short) (e.file == null ? 0 : JFIF)).putInt(e.thumb == null ? 0 : e.thumb.length);
        b.putInt(e.thumbWidth).putInt(e.thumbHeight).putInt(e.width).putInt(e.height);
        b.putInt(e.file == null ? 0 : 24).putInt(e.parent);
        b.putShort((short) (e.file == null ? 1 : 0)).putInt(0).putInt(0);
        string(b, e.name);
        String date = new SimpleDateFormat("yyyyMMdd'T'HHmmss").format(new Date(e.file == null ? folder.lastModified() : e.file.lastModified()));
        string(b, date);
        string(b, date);
        string(b, "");
        return bytes(b);
    }

    /** A smaller JPEG of the picture (at most THUMB_SIDE pixels a side), made once. */
    synchronized byte[] thumbnail(Entry e) throws IOException {
        if (e.thumb == null) {
            BufferedImage image = e.frame != null ? e.frame : ImageIO.read(e.file);
            if (image == null) throw new IOException("not a picture: " + e.file);
            e.width = image.getWidth();
            e.height = image.getHeight();
            double scale = Math.min(1.0, (double) THUMB_SIDE / Math.max(e.width, e.height));
            e.thumbWidth = Math.max(1, (int) Math.round(e.width * scale));
            e.thumbHeight = Math.max(1, (int) Math.round(e.height * scale));
            BufferedImage small = new BufferedImage(e.thumbWidth, e.thumbHeight, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = small.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g.drawImage(image, 0, 0, e.thumbWidth, e.thumbHeight, null);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(small, "jpg", out);
            e.thumb = out.toByteArray();
        }
        return e.thumb;
    }

    private static ByteBuffer buffer() {
        return ByteBuffer.allocate(4096).order(ByteOrder.LITTLE_ENDIAN);
    }

    private static byte[] bytes(ByteBuffer b) {
        return Arrays.copyOf(b.array(), b.position());
    }

    /** A PTP string: character count with the closing NUL, then UTF-16LE characters; "" is one 0 byte. */
    static void string(ByteBuffer b, String s) {
        if (s.isEmpty()) {
            b.put((byte) 0);
            return;
        }
        b.put((byte) (s.length() + 1)).put((s + "\0").getBytes(StandardCharsets.UTF_16LE));
    }
}
