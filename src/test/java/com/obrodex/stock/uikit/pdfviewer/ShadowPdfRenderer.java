/*
 * Test shadow for android.graphics.pdf.PdfRenderer (Robolectric 4.18.1 has none). On SDK 35 the real class goes
 * through PdfProcessor -> ParcelFileDescriptor.detachFd -> libcore IoUtils.acquireRawFd, which calls
 * FileDescriptor.getOwnerId$ (absent from the JDK: NoSuchMethodError), and then into the native pdfium of
 * libpdfclient, which Robolectric's native runtime does not carry. This shadow reads the file's page objects
 * and their MediaBox sizes; render() paints the page white (no rasterising of content).
 */
package com.obrodex.stock.uikit.pdfviewer;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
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

@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    private static final Pattern OBJ = Pattern.compile("\\d+\\s+\\d+\\s+obj(.*?)endobj", Pattern.DOTALL);
    private static final Pattern BOX = Pattern.compile("/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)");
    @RealObject PdfRenderer real;
    final List<int[]> pages = new ArrayList<>();

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        // the stream is left open: it shares the caller's descriptor (closing a ParcelFileDescriptor under
        // Robolectric on JDK 17 also needs --add-opens java.base/java.io=ALL-UNNAMED)
        String text = new String(new FileInputStream(input.getFileDescriptor()).readAllBytes(), StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF")) throw new IOException("not a PDF");
        Matcher obj = OBJ.matcher(text);
        while (obj.find()) {
            String body = obj.group(1);
            if (body.matches("(?s).*/Type\\s*/Page(?![a-z]).*")) {
                Matcher box = BOX.matcher(body);
                pages.add(box.find() ? new int[] {
                        Math.round(Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1))),
                        Math.round(Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2)))} : new int[] {612, 792});
            }
        }
    }

    @Implementation
    protected int getPageCount() { return pages.size(); }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, real), ClassParameter.from(int.class, index));
    }

    @Implementation
    protected void close() {
    }

    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {
        private ShadowPdfRenderer renderer;
        private int index;

        @Implementation
        protected void __constructor__(PdfRenderer parent, int index) {
            this.renderer = Shadow.extract(parent);
            this.index = index;
        }

        @Implementation protected int getIndex() { return index; }
        @Implementation protected int getWidth() { return renderer.pages.get(index)[0]; }
        @Implementation protected int getHeight() { return renderer.pages.get(index)[1]; }

        @Implementation
        protected void render(Bitmap destination, android.graphics.Rect destClip, android.graphics.Matrix transform, int renderMode) {
            destination.eraseColor(Color.WHITE);
        }

        @Implementation protected void close() { }
    }
}
