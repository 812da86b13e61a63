/*
 * Inflates the download screen's layout and resolves the status text and reboot button once, in
 * the constructor, so callers reach those views through final fields and the layout through
 * getRoot.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dravero.easyrecoverybootloaderreboot.R;

/**
 * View binding over layout/download_activity.xml.
 */
public final class DownloadActivityBinding {
    private final View rootView;
    public final TextView rootStatusText;
    public final Button rebootButton;

    private DownloadActivityBinding(View rootView) {
        this.rootView = rootView;
        this.rootStatusText = rootView.findViewById(R.id.root_status_text);
        this.rebootButton = rootView.findViewById(R.id.dlmodebtn);
    }

    public static DownloadActivityBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller must put getRoot() on screen
        // itself.
        return new DownloadActivityBinding(inflater.inflate(R.layout.download_activity, null, false));
    }

    public View getRoot() {
        return this.rootView;
    }
}
