/*
 * Fragment with one button that navigates back to FirstFragment through the nav graph action. The
 * view binding exists only between onCreateView and onDestroyView, and the click listener is set
 * in onViewCreated, so it reads the binding only while the view is alive.
 */
package com.Dravero.easyrecoverybootloaderreboot;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.dravero.easyrecoverybootloaderreboot.R;

import databinding.SecondFragmentBinding;

public class SecondFragment extends Fragment {
    private SecondFragmentBinding binding;

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = SecondFragmentBinding.inflate(inflater, container, false);
        return this.binding.getRoot();
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.binding.navButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view2) {
                NavHostFragment.findNavController(SecondFragment.this).navigate(R.id.action_SecondFragment_to_FirstFragment);
            }
        });
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared because the fragment can outlive its view; keeping the binding would hold the
        // destroyed view hierarchy in memory until the next onCreateView.
        this.binding = null;
    }
}
