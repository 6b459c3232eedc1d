package android.support.v7.app;

import android.support.v4.app.FragmentManager;

/** Bridge for AppCompatActivity under its short name: f() is the fragment manager, g() the action bar. */
public class t extends AppCompatActivity {
    public FragmentManager f() {
        return getSupportFragmentManager();
    }

    public ActionBar g() {
        return getSupportActionBar();
    }
}
