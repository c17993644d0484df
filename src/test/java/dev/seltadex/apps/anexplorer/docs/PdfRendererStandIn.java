package dev.seltadex.apps.anexplorer.docs;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Stand-in for the platform's PDF renderer, which can't open a document under Robolectric (it
 * has no shadow, and its native runtime carries no PDFium). It reads the page count and each
 * page's size (its MediaBox, or the one its page tree gives, in points) from the file's page
 * objects, and renders every page plain white. A file that doesn't start as a PDF fails to open
 * with the platform's IOException. Active for every test and the start command through
 * src/test/resources/robolectric.properties.
 */
@Implements(PdfRenderer.class)
public class PdfRendererStandIn {
    /**
     * Non-greedy and DOTALL, so each match is one indirect object's body, across lines, up to its
     * own endobj.
     */
    private static final Pattern OBJECT = Pattern.compile("\\d+\\s+\\d+\\s+obj(.*?)endobj", Pattern.DOTALL);
    /**
     * The lookahead keeps "/Type /Pages" from counting as a page, as "s" is a letter.
     */
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern PAGES = Pattern.compile("/Type\\s*/Pages(?![A-Za-z])");
    /**
     * Four numbers, each possibly negative or fractional, as in [0 0 612 792] or [-10.5 0 601.5
     * 792].
     */
    private static final Pattern MEDIA_BOX = Pattern.compile(
            "/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s*\\]");

    @RealObject
    private PdfRenderer realRenderer;
    private ParcelFileDescriptor input;
    private final List<int[]> pageSizes = new ArrayList<>();

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        this.input = input;
        // ISO-8859-1 maps every byte to one char, so binary streams decode without loss and string
        // offsets equal byte offsets.
        String text = new String(readAll(input), StandardCharsets.ISO_8859_1);
        int header = text.indexOf("%PDF-");
        // The header may sit up to 1024 bytes in; otherwise this is the message the viewer's error
        // line shows.
        if (header < 0 || header > 1024) {
            throw new IOException("file not in PDF format or corrupted");
        }
        // 612 x 792 points (8.5 x 11 in at 72 points per inch), used when neither the page nor any
        // page tree gives a MediaBox.
        int[] treeSize = {612, 792};
        List<String> pages = new ArrayList<>();
        Matcher object = OBJECT.matcher(text);
        while (object.find()) {
            String body = object.group(1);
            // Checked before PAGE; a later page tree's box replaces an earlier one's.
            if (PAGES.matcher(body).find()) {
                int[] size = mediaBox(body);
                treeSize = size != null ? size : treeSize;
            } else if (PAGE.matcher(body).find()) {
                pages.add(body);
            }
        }
        // Sizes are settled only after the scan, so a page tree written after its pages still
        // lends them its box.
        for (String page : pages) {
            int[] size = mediaBox(page);
            pageSizes.add(size != null ? size : treeSize);
        }
    }

    /**
     * Width is x2 - x1 and height y2 - y1, rounded: [0 0 300 1200] gives {300, 1200}, [10.5 0
     * 622.5 792] gives {612, 792}. Null when the body has no box.
     */
    private static int[] mediaBox(String body) {
        Matcher box = MEDIA_BOX.matcher(body);
        if (!box.find()) {
            return null;
        }
        return new int[] {
                Math.round(Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1))),
                Math.round(Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2)))};
    }

    /** The whole file, read from its start; the descriptor stays open, as the renderer owns it until closed. */
    private static byte[] readAll(ParcelFileDescriptor input) throws IOException {
        // Positional reads start at byte 0 whatever the descriptor's offset is, and leave that
        // offset as it was.
        FileChannel channel = new java.io.FileInputStream(input.getFileDescriptor()).getChannel();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteBuffer buffer = ByteBuffer.allocate(65536);
        long position = 0;
        // Stops on 0 or -1, the end of the file.
        for (int n; (n = channel.read(buffer, position)) > 0; position += n) {
            out.write(buffer.array(), 0, n);
            buffer.clear();
        }
        return out.toByteArray();
    }

    @Implementation
    protected int getPageCount() {
        return pageSizes.size();
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        // Checked here, before a Page is built, as the page's constructor indexes pageSizes with
        // it.
        if (index < 0 || index >= pageSizes.size()) {
            throw new IllegalArgumentException("Invalid page index");
        }
        // Builds a real Page so that PageStandIn's constructor runs and takes its size from this
        // renderer.
        return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, realRenderer), ClassParameter.from(int.class, index));
    }

    @Implementation
    protected void close() {
        try {
            // Closes the descriptor handed to the constructor; a second close is ignored.
            input.close();
        } catch (IOException e) {
            // already closed
        }
    }

    /** A page of the stand-in's document: its size from the page object, rendered white. */
    @Implements(PdfRenderer.Page.class)
    public static class PageStandIn {
        private int index;
        private int[] size;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
            this.index = index;
            // The size entry stored for this index by the renderer's constructor.
            this.size = ((PdfRendererStandIn) Shadow.extract(renderer)).pageSizes.get(index);
        }

        @Implementation
        protected int getIndex() {
            return index;
        }

        @Implementation
        protected int getWidth() {
            return size[0];
        }

        @Implementation
        protected int getHeight() {
            return size[1];
        }

        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
            // Clip, transform and mode are ignored: the whole bitmap becomes white.
            destination.eraseColor(Color.WHITE);
        }

        @Implementation
        protected void close() {
        }
    }
}
