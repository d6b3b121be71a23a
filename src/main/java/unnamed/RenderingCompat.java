/*
 * Thin static wrappers over Android graphics, window-inset, WebView and view-transform calls, each
 * forwarding its arguments to one platform method. Some of them form sequences that must run in
 * order. A RenderNode is created, beginRecording yields a canvas, a bitmap is drawn on it, and
 * endRecording closes the recording. For insets, a builder is created or copied from existing
 * insets, its setters fill it, and buildInsets produces the new WindowInsets.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.HardwareRenderer;
import android.graphics.Insets;
import android.graphics.Matrix;
import android.graphics.RecordingCanvas;
import android.graphics.RenderNode;
import android.media.ImageReader;
import android.view.View;
import android.view.WindowInsets;
import android.webkit.WebView;
import android.webkit.WebViewRenderProcessClient;

public abstract class RenderingCompat {

    public static void setWebViewRenderClient(WebView webView, WebViewRenderProcessClient renderProcessClient) {
        webView.setWebViewRenderProcessClient(renderProcessClient);
    }

    /**
     * Each call creates a new node; the name string is only a debug label.
     */
    public static RenderNode createBlurRenderNode() {
        return new RenderNode("BlurEffect");
    }

    public static ImageReader newImageReader(int width, int height) {
        // Allows one image at a time, so a new image can only be acquired after the previous one
        // has been closed.
        return ImageReader.newInstance(width, height, 1, 1, 768L);
    }

    public static RecordingCanvas beginRecording(RenderNode renderNode) {
        // Must be paired with endRecording on the same node; the returned canvas is only valid for
        // drawing until then.
        return renderNode.beginRecording();
    }

    public static void drawBitmapOnCanvas(RecordingCanvas recordingCanvas, Bitmap bitmap) {
        // Draws at the top-left corner with no Paint, so default paint settings apply and the
        // bitmap is not scaled.
        recordingCanvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
    }

    public static void endRecording(RenderNode renderNode) {
        renderNode.endRecording();
    }

    public static WindowInsets.Builder newInsetsBuilderFrom(WindowInsets windowInsets) {
        // Starts from a copy of the given insets' values so only the setters called afterwards
        // change the result.
        return new WindowInsets.Builder(windowInsets);
    }

    public static void setSystemInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemWindowInsets(insets);
    }

    public static void setTappableInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setTappableElementInsets(insets);
    }

    public static void setStableInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setStableInsets(insets);
    }

    public static WindowInsets insetWindowInsets(WindowInsets windowInsets, int left, int top, int right, int bottom) {
        // Returns a new WindowInsets reduced by the given amounts; the argument itself is left
        // unchanged.
        return windowInsets.inset(left, top, right, bottom);
    }

    public static Insets getTappableInsets(WindowInsets windowInsets) {
        return windowInsets.getTappableElementInsets();
    }

    public static void setSystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemGestureInsets(insets);
    }

    public static Insets getSystemGestureInsets(WindowInsets windowInsets) {
        return windowInsets.getSystemGestureInsets();
    }

    public static void setMandatoryGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setMandatorySystemGestureInsets(insets);
    }

    public static Insets getMandatoryGestureInsets(WindowInsets windowInsets) {
        return windowInsets.getMandatorySystemGestureInsets();
    }

    public static WindowInsets.Builder newInsetsBuilder() {
        return new WindowInsets.Builder();
    }

    public static WindowInsets buildInsets(WindowInsets.Builder builder) {
        return builder.build();
    }

    public static void setViewAnimationMatrix(View view, Matrix matrix) {
        view.setAnimationMatrix(matrix);
    }

    public static void transformToGlobal(View view, Matrix matrix) {
        view.transformMatrixToGlobal(matrix);
    }

    public static void transformToLocal(View view, Matrix matrix) {
        view.transformMatrixToLocal(matrix);
    }

    /**
     * Makes the same call as transformToGlobal, just as mapToLocal matches transformToLocal, so
     * either name gives the same result.
     */
    public static void mapToGlobal(View view, Matrix matrix) {
        view.transformMatrixToGlobal(matrix);
    }

    public static void mapToLocal(View view, Matrix matrix) {
        view.transformMatrixToLocal(matrix);
    }

    /**
     * Takes the visibility before the view, unlike the other wrappers here, which take the target
     * object first.
     */
    public static void setTransitionVisibility(int visibility, View view) {
        view.setTransitionVisibility(visibility);
    }

    public static float getTransitionAlpha(View view) {
        return view.getTransitionAlpha();
    }

    public static void setViewBounds(View view, int left, int top, int right, int bottom) {
        view.setLeftTopRightBottom(left, top, right, bottom);
    }

    public static HardwareRenderer createHardwareRenderer() {
        return new HardwareRenderer();
    }

    public static HardwareRenderer.FrameRenderRequest createFrameRenderRequest(HardwareRenderer hardwareRenderer) {
        return hardwareRenderer.createRenderRequest();
    }

    public static HardwareRenderer.FrameRenderRequest requestWaitForPresent(HardwareRenderer.FrameRenderRequest request) {
        // setWaitForPresent returns the same request, so this result can be chained into further
        // request setters.
        return request.setWaitForPresent(true);
    }

    public static void setRenderNodePosition(RenderNode renderNode, int width, int height) {
        // The node is placed at the origin, so width and height become its right and bottom edges;
        // for example 200 and 100 give bounds from (0, 0) to (200, 100).
        renderNode.setPosition(0, 0, width, height);
    }
}
