package com.syvavia.App;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.trello.rxlifecycle3.components.support.RxFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the newer fragments: it shows their layout, binds their views, then injects their
 * dependencies, so that injection can use the bound views.
 */
public abstract class EkoFragmentV2 extends RxFragment {
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getFragmentLayoutRes(), container, false);
        unbinder = ButterKnife.bind(this, view);
        injectDependencies();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public abstract void injectDependencies();

    @LayoutRes
    protected abstract int getFragmentLayoutRes();
}
