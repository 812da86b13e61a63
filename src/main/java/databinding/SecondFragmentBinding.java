/*
 * Inflates the second fragment's layout and resolves its navigation button, which uses the same
 * nav_button id as the first fragment's.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dravero.easyrecoverybootloaderreboot.R;

/**
 * View binding over layout/second_fragment.xml.
 */
public final class SecondFragmentBinding {
    private final View rootView;
    public final Button navButton;

    private SecondFragmentBinding(View rootView) {
        this.rootView = rootView;
        this.navButton = rootView.findViewById(R.id.nav_button);
    }

    public static SecondFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true and parent is given, inflate returns the parent, so rootView
        // is then the parent and the button is found beneath it.
        return new SecondFragmentBinding(inflater.inflate(R.layout.second_fragment, parent, attachToParent));
    }

    public View getRoot() {
        return this.rootView;
    }
}
