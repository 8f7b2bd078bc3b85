package com.syvavia.eko.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.syvavia.App.EkoFragment;
import com.syvavia.eko.intent.EkoIntent;

/**
 * A page for an image: the image at the address its arguments give, cropped to fill the page as a
 * thumbnail, or whole.
 */
public class ImageFragment extends EkoFragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = requireArguments();
        ImageView view = new ImageView(inflater.getContext());
        RequestBuilder request = Glide.with(inflater.getContext()).load(arguments.getString(EkoIntent.EXTRA + "image.id"));
        (arguments.getBoolean(EkoIntent.EXTRA + "show.thumbnail") ? request.centerCrop() : request.fitCenter()).into(view);
        return view;
    }
}
