/*
 * Inflates the first fragment's layout and resolves its navigation button once, in the
 * constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dravero.easyrecoverybootloaderreboot.R;

/**
 * View binding over layout/first_fragment.xml.
 */
public final class FirstFragmentBinding {
    private final View rootView;
    public final Button navButton;

    private FirstFragmentBinding(View rootView) {
        this.rootView = rootView;
        this.navButton = rootView.findViewById(R.id.nav_button);
    }

    public static FirstFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true and parent is given, inflate returns the parent instead of
        // the layout root, so rootView is then the parent and the button is found beneath it.
        return new FirstFragmentBinding(inflater.inflate(R.layout.first_fragment, parent, attachToParent));
    }

    public View getRoot() {
        return this.rootView;
    }
}
