/*
 * Collects settings through setters, each returning the builder so calls chain, and uses them only
 * in showAsDropDown. That method inflates the layout, builds the PopupWindow, lets the listener
 * bind views, shows the popup below the anchor, then turns on dimming for the popup's own window.
 * The context and layout must be set first. Width, height and dimAmount that were never set stay
 * 0.
 */
package popup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Builds a PopupWindow from a layout and shows it below an anchor, dimming what lies behind it
 * while it is open.
 */
public class PopupWindowBuilder {
    private int layoutId;
    private Drawable background;
    private int width;
    private int height;
    private PopupViewListener viewListener;
    private boolean focusable;
    /**
     * This is the window's dim level, from 0 (no dimming) to 1 (black); left at 0, the flag is set
     * but nothing darkens.
     */
    private float dimAmount;
    private Context context;

    public static PopupWindowBuilder create() {
        return new PopupWindowBuilder();
    }

    public PopupWindowBuilder setContentView(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public PopupWindowBuilder setBackgroundDrawable(Drawable background) {
        this.background = background;
        return this;
    }

    public PopupWindowBuilder setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public PopupWindowBuilder setViewListener(PopupViewListener viewListener) {
        this.viewListener = viewListener;
        return this;
    }

    public PopupWindowBuilder setFocusable(boolean focusable) {
        this.focusable = focusable;
        return this;
    }

    public PopupWindowBuilder setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public PopupWindowBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public void showAsDropDown(View anchor) {
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        PopupWindow popupWindow = new PopupWindow(view, width, height, focusable);
        popupWindow.setBackgroundDrawable(background);
        if (viewListener != null) {
            // The listener runs before showing, so it can find views and set click handlers, and
            // it keeps the window so it can dismiss it later.
            viewListener.onViewCreated(popupWindow, view, layoutId);
        }
        // Showing comes first because the popup's window exists only once it is shown, and the
        // root view's params below are that window's params.
        popupWindow.showAsDropDown(anchor);
        // The popup's own window dims everything behind it, until it is dismissed.
        View container = popupWindow.getContentView().getRootView();
        // The root view is the top view of the popup's own window, so its layout params are
        // WindowManager.LayoutParams.
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) container.getLayoutParams();
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // The changed params take effect only once they are passed to updateViewLayout on the next
        // line.
        params.dimAmount = dimAmount;
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(container, params);
    }

    public interface PopupViewListener {
        void onViewCreated(PopupWindow popupWindow, View view, int layoutId);
    }
}
