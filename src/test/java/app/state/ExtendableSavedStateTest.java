/*
 * Checks that ExtendableSavedState writes its name-to-Bundle map into a Parcel and that CREATOR
 * reads every entry back under the same key.
 */
package app.state;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;
import androidx.customview.view.AbsSavedState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExtendableSavedStateTest {

    @Test
    public void namedBundlesSurviveParcel() {
        // EMPTY_STATE as super state means no parent view state is nested in the parcel.
        ExtendableSavedState state = new ExtendableSavedState(AbsSavedState.EMPTY_STATE);
        for (String name : new String[] {"sheet", "dialog", "app_bar"}) {
            Bundle bundle = new Bundle();
            bundle.putString("owner", name);
            state.states.put(name, bundle);
        }
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // Rewinds to the start; reading from the write position would find no data.
        parcel.setDataPosition(0);
        ExtendableSavedState read = ExtendableSavedState.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(3, read.states.size());
        for (String name : new String[] {"sheet", "dialog", "app_bar"}) {
            assertEquals(name, read.states.get(name).getString("owner"));
        }
    }
}
