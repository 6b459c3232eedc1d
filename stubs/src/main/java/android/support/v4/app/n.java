package android.support.v4.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Bridge for the support Fragment under its short name; onCreateView calls a(inflater, container, state). */
public class n extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public final FragmentActivity e() {
        return getActivity();
    }

    public final Context g() {
        return getContext();
    }

    public final Resources h() {
        return getResources();
    }

    public final View o() {
        return getView();
    }

    public final String a(int resId) {
        return getString(resId);
    }

    public void a(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }
}
