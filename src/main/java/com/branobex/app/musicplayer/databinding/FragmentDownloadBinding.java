package com.branobex.app.musicplayer.databinding;

import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

/**
 * Fields are final; the binding keeps the same views for its life.
 */
public final class FragmentDownloadBinding implements ViewBinding {

    @NonNull
    public final Button btnGrantPermisson;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TabLayout tabLayout;

    /**
     * The three argument types differ, so the compiler rejects any misordering.
     */
    public FragmentDownloadBinding(@NonNull Button btnGrantPermisson,
            @NonNull RecyclerView recyclerView, @NonNull TabLayout tabLayout) {
        this.btnGrantPermisson = btnGrantPermisson;
        this.recyclerView = recyclerView;
        this.tabLayout = tabLayout;
    }
}
